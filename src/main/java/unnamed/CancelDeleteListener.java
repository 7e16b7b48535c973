/*
 * Dismisses the delete-list confirmation dialog without deleting anything when its negative button
 * is pressed.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDeleteListener implements  DialogInterface.OnClickListener{
	final DeleteListClickListener parent;
	
	CancelDeleteListener(DeleteListClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
	}
	
}
