/*
 * Exercises the export and import screen. Exporting, deleting the words, then importing the
 * written CSV must restore both words and their meanings. An imported document must skip blank
 * rows and rows with fewer than three fields. A missing file must report failure and add nothing.
 * Import without storage permission must request that permission under code 101 instead of opening
 * the picker.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.words.core.WordDatabase;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityExportImportDataTest {
    private Application app;
    private ActivityExportImportData screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        screen = Robolectric.buildActivity(ActivityExportImportData.class).setup().get();
    }

    /** Taps import and answers the file picker with the given file path. */
    private void importFile(String uri) {
        // The permission is granted first so that the click opens the picker rather than the
        // permission request covered by the last test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.ibimport).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // The chosen Uri comes back as the data of an OK result to the chooser request.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    @Test
    public void exportedWordsImportIntoAnEmptiedStore() {
        WordDatabase db = new WordDatabase(app);
        db.addWord("Kite");
        db.setMeaning("Kite", "a toy, flown in the wind");
        db.addWord("Lamp");
        db.setMeaning("Lamp", "a source of light");
        db.close();
        // AsyncTasks run inline, and idling the main looper lets the export finish and post its
        // toast before the toast is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        screen.findViewById(R.id.ibexport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String told = ShadowToast.getTextOfLatestToast();
        assertTrue(told, told.startsWith("Exported to ") && told.endsWith(".csv"));
        // The text after the "Exported to " prefix is the path of the written CSV, which is reused
        // for the import.
        String path = told.substring("Exported to ".length());

        db = new WordDatabase(app);
        db.deleteWord("Kite");
        db.deleteWord("Lamp");
        db.close();
        // The test expects the screen to resolve a downloads-provider document Uri by the file
        // path after its "raw:" segment.
        importFile("content://com.android.providers.downloads.documents/document/raw:" + path);
        assertEquals("Import successful- refresh list", ShadowToast.getTextOfLatestToast());
        ArrayList<HashMap<String, String>> rows = new WordDatabase(app).getAllWords();
        assertEquals(2, rows.size());
        // Rows are expected in insertion order, Kite first, and the meaning containing a comma
        // must survive the CSV round trip intact.
        assertEquals("Kite", rows.get(0).get("words"));
        assertEquals("a toy, flown in the wind", rows.get(0).get("meaning"));
        assertEquals("a source of light", rows.get(1).get("meaning"));
    }

    @Test
    public void importReadsAPickedDocumentAndSkipsBlankAndShortRows() {
        // The input holds a header, a blank line, a row with only id and word, and one full row.
        // Only Lamp may be stored, so the header must not become a word either.
        String csv = "\"id\",\"word\",\"meaning\"\n\n\"1\",\"Kite\"\n\"2\",\"Lamp\",\"a source of light\"\n";
        // The content resolver returns these bytes when the screen opens this Uri.
        shadowOf(screen.getContentResolver()).registerInputStream(Uri.parse("content://files.example/document/42"),
                new ByteArrayInputStream(csv.getBytes()));
        importFile("content://files.example/document/42");
        assertEquals("Import successful- refresh list", ShadowToast.getTextOfLatestToast());
        ArrayList<HashMap<String, String>> rows = new WordDatabase(app).getAllWords();
        assertEquals(1, rows.size());
        assertEquals("a source of light", rows.get(0).get("meaning"));
    }

    @Test
    public void importOfAMissingFileSaysSo() {
        importFile("file:///no/such/words.csv");
        assertEquals("Import Failed!Filenotfound", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new WordDatabase(app).getAllWords().size());
    }

    @Test
    public void importWithoutStoragePermissionAsksForIt() {
        screen.findViewById(R.id.ibimport).performClick();
        // Without a granted permission, the click asks for WRITE_EXTERNAL_STORAGE and starts no
        // picker.
        assertEquals(101, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }
}
