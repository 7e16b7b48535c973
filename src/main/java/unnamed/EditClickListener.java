/*
 * Opens the Ed activity when the settings edit button is pressed. The intent is built from the
 * application context but started from the activity, so no new-task flag is needed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorviza.wordsplash.activities.Ed;
import com.lorviza.wordsplash.activities.ServiceSettingsActivity;

/**
 * Listener for the settings edit button click.
 */
public class EditClickListener implements View.OnClickListener {

	final ServiceSettingsActivity activity;

	public EditClickListener(ServiceSettingsActivity activity) {
		this.activity = activity;

	}

	public void onClick(View view) {
		Intent intent = new Intent(activity.getApplicationContext(),
				Ed.class);
		activity.startActivity(intent);

	}

}
