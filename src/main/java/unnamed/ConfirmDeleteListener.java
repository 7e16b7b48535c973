/*
 * Positive-button handler for the delete-list confirmation: it deletes the list at the parent
 * listener's position, gives the grid a fresh ListsAdapter so the grid reloads from the database,
 * then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmDeleteListener implements  DialogInterface.OnClickListener{
	final  DeleteListClickListener parent;
	
	ConfirmDeleteListener(DeleteListClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The name is looked up before the adapter is rebuilt, because the new adapter's
		// constructor replaces listNames.
		parent.adapter.db.deleteWordList(parent.adapter.fragment.listNames.get(parent.position));
		parent.adapter.fragment.gridView.setAdapter(new ListsAdapter(parent.adapter.fragment, parent.adapter.fragment.getActivity().getApplicationContext()));
		dialog.cancel();
		
	}
	
}
