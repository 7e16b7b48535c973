/*
 * Drives the bulk delete screen over three stored words. Ticking rows and pressing delete must
 * remove exactly the ticked words, start the flash cards screen in a cleared task, and finish this
 * screen. A tick must stay with its own word when the list recycles a row view for another
 * position.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import app.words.core.WordDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityBulkDeleteTest {
    private Application app;
    private ActivityBulkDelete screen;
    private ListView list;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The words are written and the database closed before the activity is built, so its list
        // loads all three; the assertions expect positions 0, 1 and 2 to hold One, Two and Three.
        WordDatabase db = new WordDatabase(app);
        db.addWord("One");
        db.addWord("Two");
        db.addWord("Three");
        db.close();
        screen = Robolectric.buildActivity(ActivityBulkDelete.class).setup().get();
        list = screen.findViewById(R.id.lvwords);
    }

    private CheckBox box(View row) {
        return row.findViewById(R.id.cbword);
    }

    private String savedWords() {
        // Opens a fresh database on each call, so the ids reflect what the delete committed.
        return new WordDatabase(app).getWordIds().toString();
    }

    @Test
    public void deleteRemovesExactlyTheTickedWordsAndReturnsToFlashCards() {
        // Passing null as the convertView inflates a new row for position 1, which is Two.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Two", box(row).getText().toString());
        box(row).performClick();
        screen.findViewById(R.id.btdelete).performClick();
        assertEquals("[One, Three]", savedWords());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityFlashCards.class.getName(), next.getComponent().getClassName());
        // The flags are masked because other flags may also be set; only the clear-task bit is
        // required.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recycledRowShowsItsOwnWordsTick() {
        View row = list.getAdapter().getView(0, null, list);
        box(row).performClick();
        // The ticked row for One is handed back as convertView for Three. Its box must show
        // Three's own unticked state, and asking again for position 0 must bring One's tick back.
        View recycled = list.getAdapter().getView(2, row, list);
        assertEquals("Three", box(recycled).getText().toString());
        assertFalse(box(recycled).isChecked());
        assertTrue(box(list.getAdapter().getView(0, recycled, list)).isChecked());
        screen.findViewById(R.id.btdelete).performClick();
        // Only One, ticked before the recycling, is removed, so a tick that leaked to Three would
        // show up here.
        assertEquals("[Two, Three]", savedWords());
    }
}
