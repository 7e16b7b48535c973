/*
 * Tests the background clipboard watcher. A copied single word opens DialogMeaning tagged
 * copyservice, and a copied sentence after such a word becomes that word's example. Links and
 * e-mail addresses are ignored. setUp only creates the service, which is enough for it to receive
 * clipboard changes. AppState.keepTask is static, so tearDown resets it, and exampleOf is
 * package-visible so the other copy tests reuse it.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import app.words.core.AppState;
import app.words.core.WordDatabase;

import com.lorviza.wordsplash.Rec.ServiceCopyWord;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceCopyWordTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only create() is called; from there the service receives each clipboard change.
        Robolectric.buildService(ServiceCopyWord.class).create();
    }

    @After
    public void tearDown() {
        AppState.keepTask = false;
    }

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    /**
     * Scans every saved row for an exact, case-sensitive match in the words column and returns
     * that row's example, or null if no row matches.
     */
    static String exampleOf(Context context, String word) {
        for (HashMap<String, String> row : new WordDatabase(context).getAllWords()) {
            if (row.get("words").equals(word)) return row.get("example");
        }
        return null;
    }

    @Test
    public void copiedWordOpensMeaningInFreshTask() {
        copy("kite");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogMeaning.class.getName(), intent.getComponent().getClassName());
        assertEquals("Kite", intent.getStringExtra("wordsearched"));
        assertEquals("copyservice", intent.getStringExtra("src"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void opensMeaningOnTopWhileAppScreenShows() {
        AppState.keepTask = true;
        copy("kite");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // With keepTask set, NEW_TASK is present and CLEAR_TASK is not.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void sentenceWithPendingWordIsSavedAsExample() {
        copy("kite");
        new WordDatabase(app).addWord("Kite"); // DialogMeaning saves the word it found
        copy("I fly a kite");
        assertEquals("Sentence copied to Quick Dictionary.", ShadowToast.getTextOfLatestToast());
        assertEquals("I fly a kite", exampleOf(app, "Kite"));
        // After the sentence is saved, the prevword preference must hold exactly this value.
        assertEquals("$#%", app.getSharedPreferences("WSPrefs", 0).getString("prevword", ""));
    }

    @Test
    public void sentenceWithoutPendingWordAsksForWordFirst() {
        copy("I fly a kite");
        // This toast carries a "Quick Dictionary:" prefix, unlike the foreground service's
        // version.
        assertEquals("Quick Dictionary: Copy word first, then sentence", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linksAndEmailAddressesAreIgnored() {
        copy("https://example.com/kite");
        copy("kite@example.com");
        // Neither a link nor an e-mail address starts a lookup or shows a toast, even though each
        // contains a word.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }
}
