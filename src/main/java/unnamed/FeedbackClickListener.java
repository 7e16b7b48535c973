/*
 * Sends a feature request by starting an ACTION_SEND intent with a fixed recipient, a subject, and
 * a plain-text body giving the device model from the activity and the Android release.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.lorviza.wordsplash.activities.MainSettingsActivity;

/**
 * Listener for the feature request menu entry click.
 */
public class FeedbackClickListener implements View.OnClickListener {
	final MainSettingsActivity activity;
	private String[] recipients;

	public FeedbackClickListener(MainSettingsActivity activity) {
		this.activity = activity;
		recipients = new String[] { "support@app.example" };
	}

	public void onClick(View view) {

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		// EXTRA_EMAIL takes a String array, hence the one-element recipients array.
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
		intent.putExtra(Intent.EXTRA_TEXT, "App version:4.4 "
				+ "\nDevice Model:" + activity.getDeviceName()
				+ "\nAndorid Version: " + Build.VERSION.RELEASE);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Feature Request");

		// The text/plain type lets any app that handles plain-text sends answer, not only mail
		// apps.
		intent.setType("text/plain");

		activity.startActivity(intent);

	}

}
