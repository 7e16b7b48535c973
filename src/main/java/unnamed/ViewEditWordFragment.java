/*
 * Shows one word's details from list "listname" for viewing and editing, or a blank form when no
 * word is given. onCreate reads the arguments. onStart finds the fields, loads and formats the
 * stored values and wires both buttons. Saving updates the given word, or adds a new one if the
 * word field has text, then reruns onStart to reload the form. The web button starts the Awv
 * activity with the word.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.Awv;

import java.util.HashMap;

public class ViewEditWordFragment extends Fragment implements View.OnClickListener{

	ImageButton webImage;
	Button saveButton;
	EditText wordEdit, meaningEdit, example1Edit, example2Edit, synonymsEdit, similarEdit;
	/**
	 * originalWord is copied from word in onStart and decides on save whether to update or to add.
	 */
	String word, listName, originalWord; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		word = bundle.getString("word");
		listName = bundle.getString("listname");
			
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_vieweditword,
				container, false);

		return rootView;
	

		
	}
	
	@Override
	public void onStart(){
			
		
		
		super.onStart();
		wordEdit = (EditText)getView().findViewById(R.id.eteditviewword);  
		meaningEdit = (EditText)getView().findViewById(R.id.etmeaning);  
		example1Edit = (EditText)getView().findViewById(R.id.etexamplesentence1);
		example2Edit = (EditText)getView().findViewById(R.id.etexamplesentence2);
		synonymsEdit = (EditText)getView().findViewById(R.id.etsynonyms);
		similarEdit = (EditText)getView().findViewById(R.id.etsimilarto);
		saveButton = (Button)getView().findViewById(R.id.ibsave);
		webImage = (ImageButton)getView().findViewById(R.id.ibweb);
		
	    
	    //set values    
		String meaning, example1;
	    WordDatabaseHelper dbHelper = new WordDatabaseHelper(getActivity());
	    originalWord = word;
	    // A non-empty word means an existing entry: it is shown capitalized, e.g. "aPPLE" as
	    // "Apple", and made unfocusable so it cannot be edited.
	    if(word != null && !word.equals("")){   
	    	wordEdit.setText(word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase());
	    	wordEdit.setFocusable(false);
	    	wordEdit.setBackgroundColor(Color.TRANSPARENT);
	    	HashMap dataMap = (HashMap)dbHelper.getWord(listName, word);
	    	meaning = ""; example1 = "";
	    	if(dataMap.get("meaning") != null){
	    		meaning = (String) dataMap.get("meaning");
	    		// Only meanings of three or more characters get their first letter capitalized.
	    		if(meaning.length() >= 3 ){
	    			meaning = meaning.substring(0, 1).toUpperCase() + meaning.substring(1);	
	    		}
	    	}
	    	// The meaning is rendered as HTML. Save converts it back with Html.toHtml and strips
	    	// the paragraph tags that call adds.
	    	meaningEdit.setText(Html.fromHtml(meaning));
    	
	    	if(dataMap.get("example1") != null){
	    		example1 = (String)dataMap.get("example1");
	    		example1 = example1.replace(word.toLowerCase(), "<font color=\"" +getResources().getColor(R.color.boldtexteditview) + "\">" + word.toLowerCase() + "</font>");
	    		if(example1.length() >= 3){
	    			example1 = example1.substring(0, 1).toUpperCase() + example1.substring(1);
	    		}
	    	}
	    	example1Edit.setText(Html.fromHtml(example1));
	    	
	    	// The casts and the replaceAll sit in try blocks, so a missing or non-text value
	    	// leaves the field empty instead of crashing. A null synonyms value throws on
	    	// replaceAll and is caught.
	    	try{
	    		example2Edit.setText((CharSequence) dataMap.get("example2"));
	    	}catch(Exception e){
	    		example2Edit.setText("");
	    	}
	    	try{
	    		// Underscores are shown as spaces, e.g. "big_cat" as "big cat".
	    		String str = ((String)dataMap.get("synonyms")).replaceAll("_", " ");
	    		synonymsEdit.setText(str);
	    	}catch(Exception e){
	    		synonymsEdit.setText("");
	    	}
	    	try{
	    		similarEdit.setText((CharSequence) dataMap.get("similarto"));
	    	}catch(Exception e){
	    		similarEdit.setText("");
	    	}	    	
	    }else{
	    	wordEdit.setHint("word");
	    }
	    	
	    
	    // add clicklistener
		saveButton.setOnClickListener(this);   
		webImage.setOnClickListener(this);
		
		//close database
		dbHelper.close();	
	}

	@Override
	public void onClick(View view) {
		
		if(view.getId() == R.id.ibsave){
			// save word
			WordDatabaseHelper dbHelper = new WordDatabaseHelper(getActivity().getApplicationContext());
			// Updates use the word passed in rather than the field text, because the field was
			// locked for existing words.
			if(originalWord != null && !originalWord.equals("")){
				dbHelper.updateWordDetails(listName, word, Html.toHtml(meaningEdit.getText()).toString().replaceAll("<p>", "").replaceAll("</p>", ""), example1Edit.getText().toString(), example2Edit.getText().toString(), synonymsEdit.getText().toString(), similarEdit.getText().toString());	
			}else if(!wordEdit.getText().toString().isEmpty()){
				
				// Only reached with a non-empty word field, so an empty new form saves nothing.
				dbHelper.addWord(listName, wordEdit.getText().toString(), meaningEdit.getText().toString(), example1Edit.getText().toString(), example2Edit.getText().toString(), synonymsEdit.getText().toString(), similarEdit.getText().toString());
			
				}
			dbHelper.close();
			// Calling onStart again re-finds the views and reloads the values from the database.
			onStart();
		}
		else if(view.getId() == R.id.ibweb){
			// open in webview
			Bundle args = new Bundle();
			args.putString("word", word);
			Intent intent = new Intent(getActivity(),Awv.class);
		        intent.putExtras(args);
		        startActivity(intent);
		}
		
	}

}
