/*
 * Opens the Id activity, passing the current state of the settings screen's integrate checkbox as
 * the boolean extra "integrate".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorviza.wordsplash.c.Id;
import com.lorviza.wordsplash.activities.ServiceSettingsActivity;

/**
 * Listener for the integration button click.
 */
public class IntegrateClickListener implements View.OnClickListener {
	final ServiceSettingsActivity activity;

	public IntegrateClickListener(ServiceSettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		boolean isOn = ServiceSettingsActivity.getIntegrateCheckBox(activity)
				.isChecked();
		Intent intent = new Intent(activity.getApplicationContext(),
				Id.class);
		Bundle extras = new Bundle();

		extras.putBoolean("integrate", isOn);
		intent.putExtras(extras);
		activity.startActivity(intent);
	}

}
