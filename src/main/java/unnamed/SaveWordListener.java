/*
 * Save button in the word pager. It takes the word on the current page and bumps the added-count
 * display when that word differs from the last saved one. It then saves the word to the
 * snitched-words list and fills in its meaning and synonyms from the dictionary.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lorviza.wordsplash.c.Em;

public class SaveWordListener implements View.OnClickListener {
    final Em activity;

    public SaveWordListener(Em activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Em.setCurrentWord(this.activity, (String) this.activity.words.get(Em.getWordPager(this.activity).getCurrentItem()));
        // Comparing with the last saved text stops repeated taps on the same page from raising the
        // count, e.g. saving "Apt" twice still shows "1 Added".
        if (!Em.getCurrentText(this.activity).equals(Em.getCurrentWord(this.activity))) {
            this.activity.selectedIndex++;
            Em.getCountView(this.activity).setText("" + this.activity.selectedIndex + " Added");
        }
        this.activity.wordDb.addSnitchedWord(Em.getCurrentWord(this.activity));
        Toast.makeText(this.activity.getApplicationContext(), "Saved to SnitchedWords", Toast.LENGTH_SHORT).show();
        Em.setCurrentText(this.activity, Em.getCurrentWord(this.activity));
        // The dictionary is opened lazily; if a lookup or update throws, the word stays saved
        // without meaning or synonyms.
        try {
            if (this.activity.dictionary == null) {
                this.activity.dictionary = new WordDatabase(this.activity.getApplicationContext());
            }
            this.activity.wordDb.updateSnitchedWordField(Em.getCurrentWord(this.activity), this.activity.dictionary.getMeaning(Em.getCurrentWord(this.activity)), 2);
            this.activity.wordDb.updateSnitchedWordField(Em.getCurrentWord(this.activity), this.activity.dictionary.getSynonyms(Em.getCurrentWord(this.activity)), 5);
        } catch (Exception e) {
        }
    }
}
