/*
 * One Robolectric test of the letter grid: the tile count must match the Alphabets string array,
 * and tile 2 is "C". Tapping the last tile opens ActivityDeckCards with the tile's position as
 * "index".
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTestPrepDecksTest {

    @Test
    public void everyLetterIsATileAndATapOpensItsDeck() {
        ActivityTestPrepDecks decks = Robolectric.buildActivity(ActivityTestPrepDecks.class).setup().get();
        GridView grid = decks.findViewById(R.id.gridviewalpha);
        String[] letters = decks.getResources().getStringArray(R.array.Alphabets);
        assertEquals(letters.length, grid.getAdapter().getCount());
        assertEquals("C", grid.getAdapter().getItem(2));
        int last = letters.length - 1;
        // Position and id are both set to last, with no view, so the "index" check holds whichever
        // of the two the listener forwards.
        grid.performItemClick(null, last, last);
        Intent deck = shadowOf(decks).getNextStartedActivity();
        assertEquals(ActivityDeckCards.class.getName(), deck.getComponent().getClassName());
        assertEquals(last, deck.getIntExtra("index", -1));
    }
}
