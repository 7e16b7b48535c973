/*
 * Opens a list when its grid card is tapped. It builds a WordsFragment whose "listname" argument
 * is the name at the tapped position, and passes it with 2 to the host Mtma activity's
 * setPageFragment.
 */
package unnamed;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.lorviza.wordsplash.c.Mtma;

class ListItemClickListener implements AdapterView.OnItemClickListener{
	
	   final WordListFragment f;
	   
	   ListItemClickListener(WordListFragment f){
	      this.f = f;
	   }
	
	   @Override
	   public void onItemClick(
	      AdapterView<?> parent, View v, int position, long id) {
		   
		   Bundle extras = new Bundle();
	       // Tapped positions index listNames directly, because ListsAdapter builds its cards from
	       // that same list.
	       extras.putString("listname", f.listNames.get(position));
	       Fragment fragment = new WordsFragment();
	       fragment.setArguments(extras); 
	       ((Mtma) f.getActivity()).setPageFragment(fragment, 2);
	   }
	}
