/*
 * Opens the about screen: each click builds a new title-less Dialog owned by the settings
 * activity, fills it from the about layout and shows it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.MainSettingsActivity;

/**
 * Listener for the about us menu entry click.
 */
public class AboutClickListener implements View.OnClickListener {
	final MainSettingsActivity activity;

	public AboutClickListener(MainSettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Dialog dialog = new Dialog(activity);
		// The no-title feature has to be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.aboutsmartsnitch);

		dialog.show();

	}
}
