/*
 * Feeds the grid of word lists from the word database. The constructor loads all list names into
 * the owning fragment's listNames, which then maps positions for getCount, getView and the click
 * and delete listeners. Each getView fills a new or recycled card with a two-digit number, the
 * name with underscores shown as spaces, the word count and the list's words. It queries the
 * database for each card. Position 0 is labeled "Recent Words" and gets no delete listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorviza.wordsplash.R;

import java.util.ArrayList;
import java.util.Collections;

public class ListsAdapter extends BaseAdapter implements View.OnClickListener{
	
	WordDatabaseHelper db;
	private ArrayList recentWords;
	final WordListFragment fragment;
	private final Context context;
	private LayoutInflater inflater;
	
	public ListsAdapter(WordListFragment thisFragment, Context context) {
		
		fragment = thisFragment;
		this.context = context;
		
		// get list names
		db =new WordDatabaseHelper(fragment.getActivity().getApplicationContext());
		// Overwrites the fragment's listNames, so building a new adapter also refreshes what each
		// position means for the other listeners.
		fragment.listNames = db.getListNames();
		
		// close database
		db.close();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		
		return fragment.listNames.size();
	}

	@Override
	public Object getItem (int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View mnView, ViewGroup parent) {
		
		
		ListBriefHolder holder;
		
		if(mnView == null){
		holder = new ListBriefHolder(fragment);
		mnView = inflater.inflate(R.layout.card_listbrief, parent, false);
		
		holder.nameText = (TextView)mnView.findViewById(R.id.tvnotelistname);
		holder.wordCountText = (TextView)mnView.findViewById(R.id.tvnoofwordsinlist);
		holder.recentText  = (TextView)mnView.findViewById(R.id.tvrecentwords);
		holder.deleteButton = (ImageButton)mnView.findViewById(R.id.ibdelete);
		holder.listNumberText = (TextView)mnView.findViewById(R.id.tvlistnum);
		     
		mnView.setTag(holder);
		}else{
			holder = (ListBriefHolder) mnView.getTag();
		}
		
		// list number
		if(position + 1 < 10){
			// Pads to two digits: position 4 shows "05", and position 11 shows "12".
			holder.listNumberText.setText("0" + (position+1));
		}
		else{
			holder.listNumberText.setText("" + (position+1));
		}
		
		
		//list name
		String listName = fragment.listNames.get(position).replaceAll("_", " ");
		holder.nameText.setText(listName);
		
		//no of words
		int noOfWords = db.countWords(fragment.listNames.get(position));
		holder.wordCountText.setText(""+ noOfWords + " Words");

		//recent words
		recentWords = db.getColumnValues(fragment.listNames.get(position),1);
		// Reversing shows the last returned word first, and toString without the brackets joins
		// them, e.g. [cat, dog] becomes "dog, cat".
		Collections.reverse(recentWords);
		String recentWordsCommaSeperated = recentWords.toString().replace("[", "").replace("]","");
		holder.recentText.setText(recentWordsCommaSeperated);
		
		db.close();
		
		// Position 0 is handled after the common setup, so its name text is replaced with "Recent
		// Words" and its delete button is hidden.
		if(position == 0){
			holder.deleteButton.setVisibility(View.INVISIBLE);
			holder.nameText.setText("Recent Words");
		}else{
			holder.deleteButton.setColorFilter(Color.GRAY,PorterDuff.Mode.MULTIPLY);
			holder.deleteButton.setOnClickListener(new DeleteListClickListener(this, position));
		}
		
		return mnView;
	}
	
	@Override
	public void onClick(View vw) {
		
		
	}
}
