/*
 * Checks that adding the same word twice keeps a single row, and that a new word's quiz_revise
 * level is stored as the string "0".
 */
package app.words.core;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {
    private final WordDatabase db = new WordDatabase(RuntimeEnvironment.getApplication());

    @After
    public void closeDatabase() {
        // Closes the database that the field opened, after each test.
        db.close();
    }

    @Test
    public void addWordKeepsOneRowPerWordAtLevelZero() {
        db.addWord("Kite");
        db.addWord("Kite");
        assertEquals(1, db.getAllWords().size());
        assertEquals("0", db.getAllWords().get(0).get("quiz_revise"));
    }
}
