/*
 * Types into SearchActivity's field and checks that either the search button or the Enter key
 * starts Dc with the word in "wordsearched". An empty field is expected to start nothing. The
 * expected values show the word normalized to a capital first letter with the rest lower case, so
 * "zEBRA" becomes "Zebra".
 */
package com.lorviza.wordsplash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.lorviza.wordsplash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchButtonOpensTheMeaningOfTheTypedWord() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etsearchword)).setText("zEBRA");
        // The mixed-case input checks that the rest of the word is lowered, and not only that the
        // first letter is raised.
        search.findViewById(R.id.ibsearch).performClick();

        Intent meaning = shadowOf(search).getNextStartedActivity();
        assertEquals(Dc.class.getName(), meaning.getComponent().getClassName());
        assertEquals("Zebra", meaning.getStringExtra("wordsearched"));
    }

    @Test
    public void enterOpensTheMeaningOfTheTypedWord() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.etsearchword);
        input.setText("kite");
        // Only an ACTION_DOWN event is sent, and the test expects that alone to start the lookup.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        assertEquals("Kite", shadowOf(search).getNextStartedActivity().getStringExtra("wordsearched"));
    }

    @Test
    public void emptyTextOpensNothing() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The field is left empty, so no activity should start and getNextStartedActivity returns
        // null.
        search.findViewById(R.id.ibsearch).performClick();

        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
