package lib.wordsplash.helpers;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lorviza.wordsplash.ActivityFlashCards;
import com.lorviza.wordsplash.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Reorders the flash cards by the item picked in the sort popup (the word, the learning level or
 * the order the words were saved in) and shows the cards again from the first one.
 */
public class SortMenuListener implements PopupMenu.OnMenuItemClickListener {

	public ActivityFlashCards activity;

	public SortMenuListener(ActivityFlashCards activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Comparator<HashMap<String, String>> order;
		switch (item.getItemId()) {
			case R.id.sort_word:
				order = new Comparator<HashMap<String, String>>() {
					@Override
					public int compare(HashMap<String, String> a, HashMap<String, String> b) {
						return a.get("words").compareToIgnoreCase(b.get("words"));
					}
				};
				break;
			case R.id.sort_level:
				order = new Comparator<HashMap<String, String>>() {
					@Override
					public int compare(HashMap<String, String> a, HashMap<String, String> b) {
						return Integer.parseInt(a.get("quiz_revise")) - Integer.parseInt(b.get("quiz_revise"));
					}
				};
				break;
			default: // R.id.sort_saved
				order = new Comparator<HashMap<String, String>>() {
					@Override
					public int compare(HashMap<String, String> a, HashMap<String, String> b) {
						return activity.allWords.indexOf(a) - activity.allWords.indexOf(b);
					}
				};
		}
		Collections.sort(activity.visibleWords, order);
		// A new adapter, as after a delete, since the pager keeps its pages otherwise.
		activity.cardPager.setAdapter(activity.new CardPagerAdapter(activity));
		activity.setupSeekBar();
		return true;
	}
}
