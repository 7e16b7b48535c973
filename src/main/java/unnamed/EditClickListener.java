package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorviza.wordsplash.c.Ed;
import com.lorviza.wordsplash.c.Pf;

/**
 * Listener for the settings edit button click.
 */
public class EditClickListener implements View.OnClickListener {

	final Pf activity;

	public EditClickListener(Pf activity) {
		this.activity = activity;

	}

	/**
	 * Opens the settings editor with no extras.
	 */
	public void onClick(View view) {
		Intent intent = new Intent(activity.getApplicationContext(),
				Ed.class);
		activity.startActivity(intent);

	}

}
