/*
 * Tests the activity reached from the system text-selection menu through ACTION_PROCESS_TEXT. A
 * selected word is passed to DialogMeaning and the activity finishes. A selected sentence is
 * instead stored as the example of the word selected just before. AppState.keepTask is a static
 * flag, so tearDown resets it after the test that sets it.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.words.core.AppState;
import app.words.core.WordDatabase;

import com.lorviza.wordsplash.Rec.QuickLookExternalMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickLookExternalMenuTest {

    @After
    public void tearDown() {
        AppState.keepTask = false;
    }

    /**
     * Builds the intent as the selection menu sends it; the activity acts on the text during
     * setup, so results can be checked at once.
     */
    private QuickLookExternalMenu select(String text) {
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, text);
        return Robolectric.buildActivity(QuickLookExternalMenu.class, intent).setup().get();
    }

    @Test
    public void selectedWordOpensMeaningInAFreshTaskAndCloses() {
        QuickLookExternalMenu activity = select("kite");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogMeaning.class.getName(), intent.getComponent().getClassName());
        assertEquals("Kite", intent.getStringExtra("wordsearched"));
        assertEquals("textreflow", intent.getStringExtra("src"));
        // Both NEW_TASK and CLEAR_TASK are set, so the meaning opens in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensMeaningOnTopWhileAppScreenShows() {
        AppState.keepTask = true;
        Intent onTop = shadowOf(select("lamp")).getNextStartedActivity();
        // With keepTask on, only NEW_TASK is set and CLEAR_TASK is left off.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK,
                onTop.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void selectedSentenceWithPendingWordIsSavedAsExample() {
        // The first selection makes Kite the pending word; its database row is added by hand
        // because no DialogMeaning actually runs.
        QuickLookExternalMenu first = select("kite");
        new WordDatabase(first).addWord("Kite"); // DialogMeaning saves the word it found
        select("I fly a kite");
        assertEquals("Sentence copied to Quick Dictionary.", ShadowToast.getTextOfLatestToast());
        // The multi-word selection became that row's example, read back through
        // ServiceCopyWordTest's helper.
        assertEquals("I fly a kite", ServiceCopyWordTest.exampleOf(first, "Kite"));
    }
}
