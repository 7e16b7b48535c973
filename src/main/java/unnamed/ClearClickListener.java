package unnamed;

import android.view.View;

import com.lorviza.wordsplash.c.S;

public class ClearClickListener implements View.OnClickListener {
	final S activity;

	public ClearClickListener(S activity) {
		this.activity = activity;
	}

	/**
	 * The clearing itself is done by the activity's static helper.
	 */
	public void onClick(View view) {
		S.clearWords(activity);
	}
}
