/*
 * Checks one ExamFragment card in Em's pager. The show-meaning button fills meaningView from the
 * extracted dictionary and makes webButton visible. webButton then starts Awv, passing the word
 * printed on the card as its "word" extra.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.DcTest;
import com.lorviza.wordsplash.activities.Awv;
import com.lorviza.wordsplash.c.Em;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A word card of Em's in-built list (ExamFragment): show meaning, then the web definition.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamCardTest {

    @Test
    public void showMeaningRevealsTheWordNetMeaningThenTheWebButtonOpensAwv() {
        // The meaning comes from the extracted dictionary, so extraction has to happen before Em
        // is built.
        DcTest.extractDictionary();
        new WordDatabaseHelper(RuntimeEnvironment.getApplication()).ensureSnitchedWordsTable();

        Em em = Robolectric.buildActivity(Em.class, new Intent().putExtra("position", 0)).setup().get();
        // Idling runs work Em posted while starting, so the pager's current card is attached
        // before it is looked up.
        shadowOf(getMainLooper()).idle();
        ViewPager pager = em.findViewById(R.id.wordpager);
        // instantiateItem for the current position returns the fragment already in place for that
        // page, whose view is live.
        ExamFragment card = (ExamFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        card.getView().findViewById(R.id.ibshowmeaning).performClick();

        assertNotEquals("", card.meaningView.getText().toString());
        // Both checks are needed: empty text means nothing was filled in, and "Can't Find Meaning"
        // means the lookup failed.
        assertNotEquals("Can't Find Meaning", card.meaningView.getText().toString());
        assertEquals(View.VISIBLE, card.webButton.getVisibility());
        card.webButton.performClick();
        Intent web = shadowOf(em).getNextStartedActivity();
        assertEquals(Awv.class.getName(), web.getComponent().getClassName());
        // The "word" extra must equal the word printed on the card.
        assertEquals(((TextView) card.getView().findViewById(R.id.tvexamword)).getText().toString(), web.getStringExtra("word"));
    }
}
