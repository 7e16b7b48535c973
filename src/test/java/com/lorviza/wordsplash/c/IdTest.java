/*
 * Tests Id, the import screen opened with "integrate" set. It lists backup.yjm from external
 * storage but leaves out notes.txt. Its mergeDatabases folds a second database into the app's own.
 * The merge test fills that second database directly, then checks that words, list names, meanings
 * and stored timestamps arrive and that a word present in both sides is not duplicated.
 */
package com.lorviza.wordsplash.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.lorviza.wordsplash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import unnamed.WordDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class IdTest {

    @Test
    public void listsTheBackupFilesOnExternalStorage() throws IOException {
        // One matching file and one non-matching file, so a count of exactly 1 shows the filter at
        // work.
        new File(Environment.getExternalStorageDirectory(), "backup.yjm").createNewFile();
        new File(Environment.getExternalStorageDirectory(), "notes.txt").createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Id.class).putExtra("integrate", true);
        Id id = Robolectric.buildActivity(Id.class, intent).setup().get();

        ListView files = id.findViewById(R.id.importlistview);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("backup.yjm", ((File) files.getAdapter().getItem(0)).getName());
    }

    /**
     * Picking a file copies it to the hard-coded /data/data/com.lorviza.wordsplash/databases path,
     * which does not exist here; the merge then reads the temp database, filled here as the copy would.
     */
    @Test
    public void integratingMergesTheImportedListsAndWordsIn() {
        // The one-argument helper opens the destination database; the form with the extra argument
        // 1 opens the one mergeDatabases reads from.
        WordDatabaseHelper mine = new WordDatabaseHelper(RuntimeEnvironment.getApplication());
        mine.ensureSnitchedWordsTable();
        mine.addSnitchedWord("Apple");
        WordDatabaseHelper imported = new WordDatabaseHelper(RuntimeEnvironment.getApplication(), 1);
        imported.ensureSnitchedWordsTable();
        // Apple exists on both sides, so a count of 2 after merging shows it was not added twice.
        imported.addSnitchedWord("Apple");
        imported.addSnitchedWord("Kite");
        imported.addWordList("Fruits");
        imported.addWordWithDate("Fruits", "Mango", "a fruit", "", "", "", "", "2020-01-02 03:04:05");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Id.class).putExtra("integrate", true);
        // mergeDatabases is called directly instead of through a file pick, so no copy step runs
        // before it.
        Robolectric.buildActivity(Id.class, intent).setup().get().mergeDatabases();

        assertEquals(2, mine.countWords("SnitchedWords"));
        assertTrue(mine.getListNames().contains("Fruits"));
        assertEquals("a fruit", mine.getWord("Fruits", "Mango").get("meaning"));
        // The original timestamp must survive the merge, not be replaced by the time of the merge.
        assertEquals("2020-01-02 03:04:05", mine.getWord("Fruits", "Mango").get("added_at"));
    }
}
