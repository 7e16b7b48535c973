/*
 * Opens Awv with the exam word under "word" and sets webClicked to 1, so when ExamFragment starts
 * again after the page its web button stays visible.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorviza.wordsplash.activities.Awv;

class ExamWebClickListener implements View.OnClickListener {

	final ExamFragment fragment;

	ExamWebClickListener(ExamFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		// start web page activity
		Bundle extras = new Bundle();
		extras.putString("word", fragment.word);
		Intent intent = new Intent(fragment.getActivity(), Awv.class);
		intent.putExtras(extras);
		fragment.startActivity(intent);

		// set webclicked
		fragment.webClicked = 1;

	}

}
