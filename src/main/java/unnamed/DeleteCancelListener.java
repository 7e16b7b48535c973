/*
 * Negative button of the delete-all confirmation: it only cancels the dialog, leaving every word
 * and list in place.
 */
package unnamed;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

	final DeleteWordsClickListener parent;

	DeleteCancelListener(DeleteWordsClickListener parent) {
		this.parent = parent;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
