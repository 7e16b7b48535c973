/*
 * Lets the Enter key in the search field run the same action as tapping the given button.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lorviza.wordsplash.activities.SearchActivity;

public class EnterKeyListener implements View.OnKeyListener {

	final SearchActivity activity;
	final ImageButton button;

	public EnterKeyListener(SearchActivity activity, ImageButton button) {
		this.activity = activity;
		this.button = button;

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down event counts, so one press fires one click rather than two. Returning
		// true consumes the key, so the field does not handle Enter itself.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			button.performClick();

			return true;
		}
		return false;

	}

}
