/*
 * Screen showing all word lists as a grid. onCreateView only inflates the layout. onStart runs on
 * each start of the fragment: it looks up the views and attaches a new ListsAdapter, the add-list
 * handler and the item tap handler. As a result, the grid is reloaded from the database on each
 * start.
 */
package unnamed;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import com.lorviza.wordsplash.R;

import java.util.ArrayList;

public class WordListFragment extends Fragment{

	GridView gridView;
	EditText listNameEdit;
	private ImageButton addListButton;
	/**
	 * Filled by ListsAdapter's constructor. The tap and delete listeners read it to map grid
	 * positions to list names.
	 */
	ArrayList<String>listNames = new ArrayList();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_wordlist,
				container, false);

		return rootView;
		
	}
	
	@Override
	public void onStart(){
		
		super.onStart();
		gridView = (GridView)getView().findViewById(R.id.gridview); 
		listNameEdit = (EditText)getView().findViewById(R.id.etenterlistname);

		gridView.setAdapter(new ListsAdapter(this, this.getActivity().getApplicationContext()));
		
		addListButton = (ImageButton)getView().findViewById(R.id.ibaddlist);
		addListButton.setOnClickListener(new AddListDialogOpener(this));

		gridView.setOnItemClickListener(new ListItemClickListener(this));


	}

}
