/*
 * Handles the add button of the new-list dialog. It saves the typed name as a new list in the word
 * database, closes the dialog and switches the host activity to the word-list page.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.lorviza.wordsplash.c.Mtma;

class AddListClickListener implements View.OnClickListener {

	final AddListDialogFragment fragment;

	AddListClickListener(AddListDialogFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		String name = fragment.nameInput.getText().toString().trim();
		// String.replace swaps every space, e.g. "my new list" becomes "my_new_list"; the text is
		// trimmed first, so a name of only spaces ends up empty and the click does nothing.
		name = name.replace(" ", "_");

		if (!name.isEmpty()) {
			WordDatabaseHelper dbHelper = new WordDatabaseHelper(
					fragment.getActivity().getApplicationContext());
			dbHelper.addWordList(name);
			dbHelper.close();

			FragmentTransaction fragTransaction = fragment.getFragmentManager()
					.beginTransaction();
			// Removal only finds the dialog if it was shown under the tag "dialog".
			Fragment prev = fragment.getFragmentManager().findFragmentByTag("dialog");

			if (prev != null) {
				fragTransaction.remove(prev);

			}

			fragTransaction.commit();

			// start word list fragment programatically
			WordListFragment wListFragment = new WordListFragment();
			// The host activity must be an Mtma, or this cast throws.
			Mtma activity = (Mtma) fragment.getActivity();
			activity.setPageFragment(wListFragment, 1);

		}

	}

}
