/*
 * Turns the word typed in the add-word dialog into a dictionary lookup by starting Dc with the
 * cleaned word, then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorviza.wordsplash.activities.Dc;

class AddWordLookupListener implements View.OnClickListener {

	final AddWordDialogFragment fragment;

	AddWordLookupListener(AddWordDialogFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		String word = fragment.wordInput.getText().toString().trim();
		// Every non-letter is removed, e.g. " re-do! " becomes "redo"; input of only digits or
		// symbols ends up empty, so nothing happens.
		word = word.replaceAll("[^a-zA-Z]", "");

		if (!word.isEmpty()) {
			// The first letter is upper-cased and the rest lower-cased, so "reDO" becomes "Redo".
			String uWord = word.substring(0, 1).toUpperCase()
					+ word.substring(1).toLowerCase();
			Bundle extras = new Bundle();
			extras.putString("wordsearched", uWord);
			extras.putBoolean("inside", true);

			Context context = fragment.getActivity().getApplicationContext();
			Intent intent = new Intent(context, Dc.class);
			intent.putExtras(extras);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			fragment.startActivity(intent);
			fragment.dismiss();

		}

	}

}
