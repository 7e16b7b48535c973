package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lorviza.wordsplash.app.WordPagerActivity;

public class SaveWordListener implements View.OnClickListener {
    final WordPagerActivity activity;

    public SaveWordListener(WordPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WordPagerActivity.setCurrentWord(this.activity, (String) this.activity.words.get(WordPagerActivity.getPager(this.activity).getCurrentItem()));
        if (!WordPagerActivity.getSavedWord(this.activity).equals(WordPagerActivity.getCurrentWord(this.activity))) {
            this.activity.addedCount++;
            WordPagerActivity.getCountView(this.activity).setText("" + this.activity.addedCount + " Added");
        }
        this.activity.dbHelper.addSnitchedWord(WordPagerActivity.getCurrentWord(this.activity));
        Toast.makeText(this.activity.getApplicationContext(), "Saved to SnitchedWords", 0).show();
        WordPagerActivity.setSavedWord(this.activity, WordPagerActivity.getCurrentWord(this.activity));
        try {
            if (this.activity.wordDatabase == null) {
                this.activity.wordDatabase = new WordDatabase(this.activity.getApplicationContext());
            }
            this.activity.dbHelper.updateSnitchedWordField(WordPagerActivity.getCurrentWord(this.activity), this.activity.wordDatabase.getMeaning(WordPagerActivity.getCurrentWord(this.activity)), 2);
            this.activity.dbHelper.updateSnitchedWordField(WordPagerActivity.getCurrentWord(this.activity), this.activity.wordDatabase.getWordType(WordPagerActivity.getCurrentWord(this.activity)), 5);
        } catch (Exception e) {
        }
    }
}
