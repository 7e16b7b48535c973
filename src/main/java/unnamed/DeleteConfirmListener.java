/*
 * Positive button of the delete-all confirmation: it deletes every word list the database helper
 * reports, then calls ensureSnitchedWordsTable and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteWordsClickListener parent;

	DeleteConfirmListener(DeleteWordsClickListener parent) {
		this.parent = parent;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WordDatabaseHelper dbHelper = new WordDatabaseHelper(parent.activity);

		// The names are read once, so the loop walks a fixed snapshot while lists are being
		// deleted.
		ArrayList<String> listNames = dbHelper.getListNames();

		for (int i = 0; i < listNames.size(); i++) {
			dbHelper.deleteWordList(listNames.get(i));
		}

		dbHelper.ensureSnitchedWordsTable();

		dialog.cancel();

	}

}
