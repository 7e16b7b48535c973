/*
 * Opens a tapped word in the Bv activity. It passes the word, its list name, the whole displayed
 * word list and the tapped position, so the opened screen knows the word's place in the series.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorviza.wordsplash.activities.Bv;

class WordEditorOpener implements AdapterView.OnItemClickListener{
	
	   final WordsFragment f;
	   
	   WordEditorOpener(WordsFragment f){
	      this.f = f;
	   }
	
	   @Override
	   public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		   
	       Bundle extras = new Bundle();
	       // Positions index WordsFragment.words, which WordsAdapter fills in display order.
	       extras.putString("word", (String) f.words.get(position));
	       extras.putString("listname", f.listName);
	       extras.putStringArrayList("listseries", f.words);
	       extras.putInt("position", position);
	       Intent intent = new Intent(f.getActivity(),Bv.class);
	       intent.putExtras(extras);
	       f.startActivity(intent);
	       
	   }
	   
	   
	 
	}
