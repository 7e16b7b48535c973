/*
 * Starts a Dc lookup for the text in the search field and finishes the search screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorviza.wordsplash.activities.Dc;
import com.lorviza.wordsplash.activities.SearchActivity;

public class SearchClickListener implements View.OnClickListener {

	final SearchActivity activity;
	final EditText input;

	public SearchClickListener(SearchActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;

	}

	public void onClick(View v) {
		String word = input.getText().toString();
		// Only letters stay, e.g. "hello2World" becomes "helloWorld" and then "Helloworld"; input
		// with no letters gives an empty word, and the click does nothing.
		word = word.replaceAll("[^a-zA-Z]", "");

		if (!word.isEmpty()) {
			String uWord = word.substring(0, 1).toUpperCase()
					+ word.substring(1).toLowerCase();
			Bundle extras = new Bundle();
			extras.putString("wordsearched", uWord);
			// "service" false sets this lookup apart from ClipboardListener's, which passes true.
			extras.putBoolean("service", false);
			Intent intent = new Intent(activity, Dc.class);
			intent.putExtras(extras);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// CLEAR_TASK with NEW_TASK leaves Dc alone in its task, and finish closes this screen
			// as well.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
			activity.finish();

		}

	}

}
