/*
 * Exercises the two clipboard-driven copy services through the shadow ClipboardManager. Copying a
 * single word makes either service open Dc with that word, first letter upper-cased. Once the word
 * is in SnitchedWords, copying a sentence that contains it stores the sentence as that word's
 * example1. A sentence copied with no word pending only raises a toast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lorviza.wordsplash.activities.BackgroundCopyService;
import com.lorviza.wordsplash.activities.Dc;
import com.lorviza.wordsplash.c.Fss;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The copy services: Fss (CopyService) with ClipboardWatcher and BackgroundCopyService with
 * ClipboardListener.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyServicesTest {
    private Application app;
    private ClipboardManager clipboard;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each test needs the SnitchedWords table, because the sentence step writes into it.
        new WordDatabaseHelper(app).ensureSnitchedWordsTable();
    }

    /**
     * Setting the primary clip notifies the listeners the service registered, so each copy is
     * handled before the next line runs.
     */
    private void copy(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    @Test
    public void aCopiedWordOpensDcAndTheSentenceAfterItBecomesItsExample() {
        // Only create() is run, so the clipboard listener has to be registered there for this test
        // to pass.
        Robolectric.buildService(Fss.class).create();
        copy("kite");
        Intent meaning = shadowOf(app).getNextStartedActivity();
        assertEquals(Dc.class.getName(), meaning.getComponent().getClassName());
        // The copied "kite" comes back as "Kite", with its first letter upper-cased.
        assertEquals("Kite", meaning.getStringExtra("wordsearched"));

        // Dc is not run here, so the word is put into SnitchedWords directly before the sentence
        // is copied.
        new WordDatabaseHelper(app).addSnitchedWord("Kite");
        copy("The kite flies high");
        // example1 receives the copied sentence unchanged, including its case.
        assertEquals("The kite flies high", new WordDatabaseHelper(app).getWord("SnitchedWords", "Kite").get("example1"));
    }

    @Test
    public void theBackgroundServiceAlsoOpensDcForAWordAndSavesItsSentence() {
        Robolectric.buildService(BackgroundCopyService.class).create();
        copy("lamp");
        assertEquals("Lamp", shadowOf(app).getNextStartedActivity().getStringExtra("wordsearched"));

        // As above, the word is added by hand before its sentence is copied.
        new WordDatabaseHelper(app).addSnitchedWord("Lamp");
        copy("a lamp on the desk");
        assertEquals("a lamp on the desk", new WordDatabaseHelper(app).getWord("SnitchedWords", "Lamp").get("example1"));
    }

    @Test
    public void aSentenceWithNoWordPendingAsksForTheWordFirst() {
        Robolectric.buildService(BackgroundCopyService.class).create();
        copy("the cat sat down");

        // The toast text is the only effect checked for this case.
        assertEquals("Copy word first, then sentence", ShadowToast.getTextOfLatestToast());
    }
}
