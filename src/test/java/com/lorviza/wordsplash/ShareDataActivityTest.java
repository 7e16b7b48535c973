/*
 * Drives ShareDataActivity with plain-text ACTION_SEND intents under Robolectric and checks where
 * the shared text goes. A shared word launches DialogMeaning and the activity then finishes. A
 * sentence shared after a stored word is saved as that word's example. The static
 * AppState.keepTask flag decides whether the launch clears the task, so tests that set it rely on
 * tearDown to put it back.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.words.core.AppState;
import app.words.core.WordDatabase;

import com.lorviza.wordsplash.Rec.ShareDataActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDataActivityTest {

    @After
    public void tearDown() {
        // keepTask is static and outlives each test, so without this reset a later test would see
        // the meaning screen opened without FLAG_ACTIVITY_CLEAR_TASK.
        AppState.keepTask = false;
    }

    private ShareDataActivity share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // setup() runs create, start and resume, so the activity has already handled the shared
        // text by the time get() returns.
        return Robolectric.buildActivity(ShareDataActivity.class, intent).setup().get();
    }

    @Test
    public void sharedWordOpensMeaningAndCloses() {
        ShareDataActivity activity = share("kite\nfrom a web page");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogMeaning.class.getName(), intent.getComponent().getClassName());
        // Only the first line, "kite", is looked up, and its first letter is raised, giving
        // "Kite".
        assertEquals("Kite", intent.getStringExtra("wordsearched"));
        assertEquals("shareword", intent.getStringExtra("src"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensMeaningOnTopWhileAppScreenShows() {
        AppState.keepTask = true;
        Intent intent = shadowOf(share("kite")).getNextStartedActivity();
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void sharedSentenceWithPendingWordIsSavedAsExample() {
        // The first share makes "Kite" the pending word, and adding it to WordDatabase gives the
        // second share a stored entry to attach the sentence to.
        ShareDataActivity first = share("kite");
        new WordDatabase(first).addWord("Kite"); // DialogMeaning saves the word it found
        share("I fly a kite");
        assertEquals("Sentence copied to Quick Dictionary.", ShadowToast.getTextOfLatestToast());
        assertEquals("I fly a kite", ServiceCopyWordTest.exampleOf(first, "Kite"));
    }
}
