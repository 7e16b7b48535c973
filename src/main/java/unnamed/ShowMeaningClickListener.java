/*
 * Fills the exam card's meaning from WordDatabase and renders its HTML, or shows "Can't Find
 * Meaning" when no meaning is found.
 */
package unnamed;

import android.text.Html;
import android.view.View;

class ShowMeaningClickListener implements View.OnClickListener {

	final ExamFragment fragment;

	ShowMeaningClickListener(ExamFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		// set meaning
		try {
			WordDatabase dictionary = new WordDatabase(fragment.getActivity()
					.getApplicationContext());

			String meaning = dictionary.getMeaning(fragment.word);
			if (meaning != null) {
				fragment.meaningView.setText(Html.fromHtml(meaning));

			} else {
				fragment.meaningView.setText("Can't Find Meaning");

			}

		} catch (Exception ex) {
			// do nothing
		}

		// These lines run outside the try, so the buttons swap even if the lookup threw:
		// show-meaning hides and the web button appears.
		fragment.showMeaningButton.setVisibility(View.INVISIBLE);
		fragment.webButton.setVisibility(View.VISIBLE);

	}

}
