/*
 * Opens Bv for the word Kite at position 1 of the list Apple, Kite from the SnitchedWords table
 * and checks the pager it builds: one page per listed word, the tapped word shown first, its
 * stored details, saving an edit and the web button. The database is filled through
 * WordDatabaseHelper before Bv starts, and the main looper is idled so that fragment transactions
 * have run before any page is looked up. shownPage reaches the current ViewEditWordFragment
 * through the pager and adapter of the WordPagerFragment in content_frame2.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.Awv;
import com.lorviza.wordsplash.activities.Bv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A tapped word of a list opens in Bv: WordPagerFragment with one ViewEditWordFragment per word.
 */
@RunWith(RobolectricTestRunner.class)
public class WordPagerTest {
    private WordDatabaseHelper db;
    private Bv bv;

    @Before
    public void setUp() {
        db = new WordDatabaseHelper(RuntimeEnvironment.getApplication());
        db.ensureSnitchedWordsTable();
        db.addSnitchedWord("Apple");
        db.addSnitchedWord("Kite");
        // As the assertions below read them, the meaning, first example and synonyms go in the
        // third, fourth and sixth arguments; the blanks leave the other two details empty.
        db.updateWordDetails("SnitchedWords", "Kite", "a toy", "fly a kite", "", "flyer", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Bv.class)
                .putExtra("word", "Kite").putExtra("listname", "SnitchedWords").putExtra("position", 1)
                .putStringArrayListExtra("listseries", new ArrayList<String>(Arrays.asList("Apple", "Kite")));
        bv = Robolectric.buildActivity(Bv.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private ViewEditWordFragment shownPage() {
        WordPagerFragment words = (WordPagerFragment) bv.getSupportFragmentManager().findFragmentById(R.id.content_frame2);
        // Asks the adapter for the fragment at the current position, so the page returned is the
        // one the pager shows.
        return (ViewEditWordFragment) words.pagerAdapter.instantiateItem(words.pager, words.pager.getCurrentItem());
    }

    @Test
    public void everyWordOfTheListIsAPageStartingAtTheTappedOne() {
        ViewPager pager = bv.findViewById(R.id.pager);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Kite", pager.getAdapter().getPageTitle(1));
        assertEquals("Kite", ((EditText) shownPage().getView().findViewById(R.id.eteditviewword)).getText().toString());
    }

    @Test
    public void thePageShowsTheWordsStoredDetails() {
        ViewEditWordFragment page = shownPage();

        // Stored as "a toy" and "fly a kite", the meaning and example are expected back with a
        // capital first letter, while the synonyms stay exactly as stored.
        assertEquals("A toy", page.meaningEdit.getText().toString());
        assertEquals("Fly a kite", page.example1Edit.getText().toString());
        assertEquals("flyer", page.synonymsEdit.getText().toString());
    }

    @Test
    public void savingAnEditedWordUpdatesIt() {
        ViewEditWordFragment page = shownPage();
        ((EditText) page.getView().findViewById(R.id.etsynonyms)).setText("glider");
        page.getView().findViewById(R.id.ibsave).performClick();

        assertEquals("glider", db.getWord("SnitchedWords", "Kite").get("synonyms"));
        // The count stays at 2, so saving must change Kite in place rather than add a row.
        assertEquals(2, db.countWords("SnitchedWords"));
    }

    @Test
    public void theWebButtonOpensTheWordsWebDefinition() {
        shownPage().getView().findViewById(R.id.ibweb).performClick();

        Intent web = shadowOf(bv).getNextStartedActivity();
        assertEquals(Awv.class.getName(), web.getComponent().getClassName());
        // The word itself must reach Awv in the word extra.
        assertEquals("Kite", web.getStringExtra("word"));
    }
}
