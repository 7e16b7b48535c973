/*
 * Opens the deck screen with an "index" extra that picks a letters group. Deck i must hold the
 * Words812 entries from offset(i) up to, but not including, offset(i+1). Each card must show its
 * word with a non-empty WordNet meaning and keep its details hidden until tapped. The seek bar and
 * pager must follow each other, and the last group must open.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityDeckCardsTest {
    private Application app;
    private Resources res;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        res = app.getResources();
    }

    private ActivityDeckCards open(int index) {
        return Robolectric.buildActivity(ActivityDeckCards.class,
                new Intent(app, ActivityDeckCards.class).putExtra("index", index)).setup().get();
    }

    /**
     * WordIndex stores start offsets as strings. For index 1 the deck spans all[offset(1)] through
     * all[offset(2) - 1].
     */
    private int offset(int index) {
        return Integer.parseInt(res.getStringArray(R.array.WordIndex)[index]);
    }

    @Test
    public void deckShowsItsLettersWordsWithWordNetMeaningAndTapRevealsDetails() throws Exception {
        // WordNet is installed first, so the card's meaning view can be filled.
        ActivityQuizTest.installWordNet(app);
        ActivityDeckCards deck = open(1);
        String[] all = res.getStringArray(R.array.Words812);
        assertEquals(Arrays.asList(all).subList(offset(1), offset(2)), deck.words);
        View card = deck.viewPager.getChildAt(0);
        assertEquals(all[offset(1)], ((TextView) card.findViewById(R.id.tvword)).getText().toString());
        assertFalse(((TextView) card.findViewById(R.id.dtvmeaning)).getText().toString().isEmpty());
        // Details start hidden; a tap on the llbase area must reveal them.
        assertEquals(View.GONE, card.findViewById(R.id.lldetails).getVisibility());
        card.findViewById(R.id.llbase).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.lldetails).getVisibility());
    }

    @Test
    public void seekBarMovesThePagerAndThePagerMovesTheBar() {
        ActivityDeckCards deck = open(0);
        SeekBar bar = deck.findViewById(R.id.seekBar);
        // Progress set from code reaches SeekBarProgressListener, which calls setCurrentItem(5) on
        // the pager.
        bar.setProgress(5);
        assertEquals(5, deck.viewPager.getCurrentItem());
        // The opposite direction needs the screen to keep the bar in step with the selected page.
        deck.viewPager.setCurrentItem(2);
        assertEquals(2, bar.getProgress());
    }

    @Test
    public void lastLettersDeckOpens() {
        int last = res.getStringArray(R.array.Alphabets).length - 1;
        // WordIndex has one more entry than Alphabets has groups. The extra entry closes the last
        // group, so offset(last + 1) exists.
        assertEquals(last + 2, res.getStringArray(R.array.WordIndex).length);
        ActivityDeckCards deck = open(last);
        assertEquals(offset(last + 1) - offset(last), deck.viewPager.getAdapter().getCount());
        // The last group's words must start with Z.
        assertTrue(deck.words.get(0).startsWith("Z"));
    }
}
