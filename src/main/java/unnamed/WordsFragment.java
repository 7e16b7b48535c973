/*
 * Screen listing the words of the list named by the "listname" argument. onCreate creates the
 * database helper once. onStart builds a WordsAdapter that loads this fragment's word, meaning and
 * date lists, then attaches it with a tap handler that opens a word and a multi-choice mode for
 * selecting, deleting and moving words.
 */
package unnamed;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorviza.wordsplash.R;

import java.util.ArrayList;

public class WordsFragment extends Fragment{

	ListView listView;
	/**
	 * Shared with WordsAdapter, WordEditorOpener and WordsActionModeCallback. The adapter replaces
	 * these lists, so positions index its current order.
	 */
	ArrayList words = new ArrayList();
	ArrayList meanings = new ArrayList();
	ArrayList dates = new ArrayList();
	String listName;
	WordDatabaseHelper db;
	WordsAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getArguments();
		listName = extras.getString("listname");
		
		//create database
		if(db == null){
			db = new WordDatabaseHelper(getActivity().getApplicationContext());
		}
		
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_words,
				container, false);

		return rootView;
	}
	
	@Override
	public void onStart(){
		
		
		
		super.onStart();
		adapter = new WordsAdapter(this, this.getActivity().getApplicationContext());
		listView = (ListView)getView().findViewById(R.id.listview); 
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WordEditorOpener(this));
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setMultiChoiceModeListener(new WordsActionModeCallback(this));
		
	}
	
	   
	
}
