/*
 * Shows a yes/no confirmation when a list card's delete button is tapped. It passes itself to both
 * button handlers, so the confirm handler can reach the adapter and the card's position.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class DeleteListClickListener implements View.OnClickListener{
		ListsAdapter adapter;
		final int position;
		
		DeleteListClickListener(ListsAdapter adapter, int position) {
			super();
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		
		public void onClick(View vw) {
			AlertDialog.Builder deleteBldr = new AlertDialog.Builder(adapter.fragment.getActivity());
			deleteBldr.setMessage("Are you sure you want to delete this list. (words will be lost)");
			// Cancelable, so back or an outside tap dismisses the dialog without deleting.
			deleteBldr.setCancelable(true);
			deleteBldr.setPositiveButton("Yes", new ConfirmDeleteListener(this));	
			deleteBldr.setNegativeButton("No",  new CancelDeleteListener(this));
			AlertDialog deleteAlert = deleteBldr.create();
			deleteAlert.show();
			
		}
		
	}
