/*
 * Opens the word pager activity when a list row is tapped, passing the row's position in the
 * "position" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorviza.wordsplash.activities.Eg;
import com.lorviza.wordsplash.c.Em;

public class WordItemClickListener implements AdapterView.OnItemClickListener {
    final Eg activity;

    public WordItemClickListener(Eg activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent wordPagerIntent = new Intent(this.activity.getApplicationContext(), Em.class);
        wordPagerIntent.putExtra("position", position);
        this.activity.startActivity(wordPagerIntent);
    }
}
