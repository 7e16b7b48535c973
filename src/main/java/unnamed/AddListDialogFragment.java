/*
 * Shows a title-less dialog for naming a new word list. The view is inflated in onCreateView, and
 * the add button is wired there to AddListClickListener, which reads the package-visible nameInput
 * field.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.fragment.app.DialogFragment;

import com.lorviza.wordsplash.R;

public class AddListDialogFragment extends DialogFragment {

	EditText nameInput;
	ImageButton addButton;

	/**
	 * Android recreates dialog fragments through this no-argument constructor, so it must stay
	 * public and empty.
	 */
	public AddListDialogFragment() {
		// Empty constructor required for DialogFragment

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int style = STYLE_NO_TITLE;
		int theme = android.R.style.Theme_Holo_Light_Dialog;

		// The style is set in onCreate, before the dialog is built.
		setStyle(style, theme);

	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			android.view.ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialogue_addlist, container, false);

		// get name input
		nameInput = (EditText) view.findViewById(R.id.etenterlistname);
		addButton = (ImageButton) view.findViewById(R.id.ibadd);

		addButton.setOnClickListener(new AddListClickListener(this));

		return view;

	}

}
