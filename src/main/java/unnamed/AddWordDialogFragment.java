/*
 * Shows a title-less dialog where a word is typed and looked up. onCreateView only inflates the
 * layout and finds the input and button. onStart runs after the view exists: it reads the list
 * names from the word database into an adapter and attaches AddWordLookupListener, which reads
 * wordInput and dismisses this dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.fragment.app.DialogFragment;

import com.lorviza.wordsplash.R;

import java.util.ArrayList;

public class AddWordDialogFragment extends DialogFragment {

	EditText wordInput;
	ImageButton addButton;
	Context context;
	TextToSpeech tts = null;

	public AddWordDialogFragment() {
		// Empty constructor required for DialogFragment

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Keeps the host activity as this fragment's context from attach time.
		context = activity;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int style = STYLE_NO_TITLE;
		int theme = android.R.style.Theme_Holo_Light_Dialog;

		setStyle(style, theme);

	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			android.view.ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialogue_addword, container, false);

		// get name input
		wordInput = (EditText) view.findViewById(R.id.etenterword);
		addButton = (ImageButton) view.findViewById(R.id.ibadd);

		return view;

	}

	@Override
	public void onStart() {
		super.onStart();

		WordDatabaseHelper dbHelper = new WordDatabaseHelper(
				getActivity().getApplicationContext());
		// The database is queried on every start, so names added since the last start are
		// included.
		ArrayList<String> listNames = dbHelper.getListNames();
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
				getActivity().getApplicationContext(),
				R.layout.dialogue_addword_spinneritem, listNames);
		spinnerAdapter
				.setDropDownViewResource(R.layout.dialogue_addword_spinneritem);

		// Wiring happens in onStart rather than onCreateView, so the listener is attached anew
		// each time the dialog starts.
		addButton.setOnClickListener(new AddWordLookupListener(this));

	}

}
