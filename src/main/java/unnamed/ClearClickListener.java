package unnamed;

import android.view.View;

import com.lorviza.wordsplash.activities.MainSettingsActivity;

public class ClearClickListener implements View.OnClickListener {
	final MainSettingsActivity activity;

	public ClearClickListener(MainSettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * The about dialog is opened by the activity's static helper.
	 */
	public void onClick(View view) {
		MainSettingsActivity.openAboutDialog(activity);
	}
}
