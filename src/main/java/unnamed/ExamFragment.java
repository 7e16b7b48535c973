/*
 * Exam card for one word, taken from the "word" argument. The word is shown, and the meaning stays
 * hidden until ShowMeaningClickListener fills it in and reveals the web button;
 * ExamWebClickListener then opens a web page for the word. Views are looked up in onStart, after
 * onCreateView has inflated the layout.
 */
package unnamed;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorviza.wordsplash.R;

public class ExamFragment extends Fragment {

	String word;
	TextView meaningView;
	private TextView wordView;
	ImageButton showMeaningButton;
	ImageButton webButton;
	/**
	 * Set to 1 by ExamWebClickListener; any other value hides the web button on each start.
	 */
	int webClicked = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get word
		Bundle extras = getArguments();
		word = extras.getString("word");

	}

	public View onCreateView(
			LayoutInflater inflater,
			android.view.ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exammode, container, false);

		return view;

	}

	@Override
	public void onStart() {
		super.onStart();

		wordView = ((TextView) getView().findViewById(R.id.tvexamword));
		meaningView = ((TextView) getView().findViewById(R.id.tvexammeaning));
		showMeaningButton = (ImageButton) getView().findViewById(
				R.id.ibshowmeaning);
		webButton = (ImageButton) getView().findViewById(R.id.ibexamweb);

		// After returning from the web page, onStart runs again, and this check keeps the web
		// button visible.
		if (webClicked != 1) {
			// default visibility
			webButton.setVisibility(View.INVISIBLE);
			webClicked = 0;

		}

		wordView.setText(word);

		showMeaningButton.setOnClickListener(new ShowMeaningClickListener(this));
		webButton.setOnClickListener(new ExamWebClickListener(this));

	}

}
