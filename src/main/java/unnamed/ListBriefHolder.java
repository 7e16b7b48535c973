/*
 * View holder for one list card in the grid, caching its child views so recycled cards skip
 * repeated lookups.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

public class ListBriefHolder {
	
	final WordListFragment owner;
	public ListBriefHolder(WordListFragment owner){
		this.owner = owner;
	}
	TextView nameText, wordCountText, recentText, listNumberText;
	ImageButton deleteButton;
	
}
