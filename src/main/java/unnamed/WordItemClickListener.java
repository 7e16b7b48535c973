package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorviza.wordsplash.app.InbuiltListsActivity;
import com.lorviza.wordsplash.app.WordPagerActivity;

public class WordItemClickListener implements AdapterView.OnItemClickListener {
    final InbuiltListsActivity activity;

    public WordItemClickListener(InbuiltListsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent wordPagerIntent = new Intent(this.activity.getApplicationContext(), WordPagerActivity.class);
        wordPagerIntent.putExtra("position", position);
        this.activity.startActivity(wordPagerIntent);
    }
}
