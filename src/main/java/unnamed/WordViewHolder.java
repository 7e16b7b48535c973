/*
 * View holder for one word card, caching its child views and background layout so recycled rows
 * skip lookups.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class WordViewHolder {

	TextView wordText, exampleText, addedText, numberText;
	RelativeLayout cardLayout;
	final WordsAdapter adapter;
	public WordViewHolder(WordsAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	

}
