/*
 * Asks for confirmation before wiping all user words and lists. Yes is wired to
 * DeleteConfirmListener and No to DeleteCancelListener; both receive this listener and reach the
 * activity through it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.lorviza.wordsplash.activities.MainSettingsActivity;

public class DeleteWordsClickListener implements View.OnClickListener {

	final MainSettingsActivity activity;

	public DeleteWordsClickListener(MainSettingsActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		// alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle("CAUTION");
		builder.setMessage("Are you sure you want to delete all user created words and lists.");
		// The dialog is cancelable, so the back key closes it with nothing deleted.
		builder.setCancelable(true);
		builder.setPositiveButton("Yes", new DeleteConfirmListener(this));
		builder.setNegativeButton("No", new DeleteCancelListener(this));

		AlertDialog d = builder.create();
		d.show();

	}

}
