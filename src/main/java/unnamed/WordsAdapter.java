/*
 * Loads one list's words for WordsFragment and renders each as a card. The constructor replaces
 * the fragment's words, meanings and dates with database columns 1, 3 and 7, reverses them
 * together, and colors the word inside its meaning. getView numbers cards counting down, renders
 * the meaning as HTML, highlights checked positions and shows how long ago the word was added. The
 * action-mode callback maintains checkedPositions through addChecked, removeChecked and
 * clearChecked, and each of these redraws the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviza.wordsplash.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class WordsAdapter extends BaseAdapter{
	
	final WordsFragment fragment;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Holds boxed Integer positions. removeChecked finds the index of the position value and
	 * removes the entry at that index.
	 */
	ArrayList checkedPositions;
	
	public WordsAdapter(WordsFragment mnFragment, Context context) {
		fragment = mnFragment;
		checkedPositions =  new ArrayList();
		//initiate arraychanges
		mnFragment.words.clear();
		mnFragment.meanings.clear();
		mnFragment.dates.clear();
		
		
		this.context = context;
		
		
		mnFragment.words = mnFragment.db.getColumnValues(mnFragment.listName,1);
		mnFragment.meanings = mnFragment.db.getColumnValues(mnFragment.listName,3);
		mnFragment.dates = mnFragment.db.getColumnValues(mnFragment.listName, 7);
		// All three columns are reversed together so index i refers to the same row in each.
		Collections.reverse(mnFragment.words);
		Collections.reverse(mnFragment.meanings);
		Collections.reverse(mnFragment.dates);
		
		for(int i=0; i<mnFragment.words.size(); i++) {
			// Each lowercase occurrence of the word in its meaning is wrapped in bold with the
			// boldtext color, e.g. word "Run" marks "run" in "to run fast".
			mnFragment.meanings.set(i,((String) mnFragment.meanings.get(i)).replace(((String) mnFragment.words.get(i)).toLowerCase(), "<b><font color=\"" + mnFragment.getResources().getColor(R.color.boldtext) + "\">"+ ((String) mnFragment.words.get(i)).toLowerCase()+"</b></font>"));
		}

		inflater =LayoutInflater.from(context);
	}
	
	public void clearChecked(){
		checkedPositions.clear();
		// notifyDataSetChanged makes the visible cards rebind and pick up their new highlight.
		notifyDataSetChanged();
		
	}
	public void removeChecked(int i ){
		checkedPositions.remove(checkedPositions.indexOf(i));
		notifyDataSetChanged();
		
	}
	public void addChecked(int i ){
		checkedPositions.add(i);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		return fragment.words.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(int position, View mnView, ViewGroup parent) {
		
		WordViewHolder holder;
		
			if(mnView == null){
				mnView = inflater.inflate(R.layout.card_wordbrief, parent, false);
				holder = new WordViewHolder(this);
			 	holder.wordText =(TextView) mnView.findViewById(R.id.tvnotewordbrief);
			 	holder.exampleText =  (TextView)mnView.findViewById(R.id.tvnoteexamplebrief);
			 	holder.addedText =  (TextView)mnView.findViewById(R.id.tvnoteaddedatbrief);
			 	holder.numberText =  (TextView)mnView.findViewById(R.id.tvnumber);
			 	holder.cardLayout = (RelativeLayout)mnView.findViewById(R.id.flashcard);
			 	mnView.setTag(holder);
			}else{
				holder = (WordViewHolder)mnView.getTag();
			}
		
			 	// Numbering counts down: with 12 words, position 0 shows "12" and position 11
			 	// shows "01".
			 	if(fragment.words.size()- position < 10){
			 		holder.numberText.setText("0" + (fragment.words.size() -position));
			 	}
			 	else{
			 		holder.numberText.setText("" + (fragment.words.size() -position));
			 	}
			 	holder.wordText.setText((CharSequence) fragment.words.get(position));
			 	holder.exampleText.setText(Html.fromHtml(((String) fragment.meanings.get(position))));
			 	// The background is set in both branches, because a recycled card keeps the color
			 	// of its previous position.
			 	if(checkedPositions.contains(position)){
			 		holder.cardLayout.setBackgroundColor(Color.parseColor("#E9FFD6"));
			 	}
			 	else{
			 		holder.cardLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			 	}
			 	
			 	
			 	try {
					
					// current date
			 	    Calendar cal = Calendar.getInstance();
			 	    // The age is whole days between now and the stored yyyy-MM-dd date, truncated
			 	    // by integer division.
			 	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			 	    Date currentDate = cal.getTime();
			 	    //date added
			 	    Date dateAdded = sdf.parse((String) fragment.dates.get(position));
			 	    // convert into days it was added before
					int noOfDays = (int)((currentDate.getTime() - dateAdded.getTime())/(1000*60*60*24));
					
					// Ages of 7 days or more are shown in whole weeks: 10 days gives "1 week",
					// while 3 days gives "3 days".
					if(noOfDays >6){
						int weeks = noOfDays/7;
						holder.addedText.setText(weeks + " week");
						}else
						holder.addedText.setText(noOfDays + " days");		

				} catch ( ParseException e ) {
					
				}
			return mnView;
			
	}
	

}
