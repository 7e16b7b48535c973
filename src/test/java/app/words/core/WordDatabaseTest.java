package app.words.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {
    private final WordDatabase db = new WordDatabase(RuntimeEnvironment.getApplication());

    @After
    public void closeDatabase() {
        db.close();
    }

    @Test
    public void addWordKeepsOneRowPerWordAtLevelZero() {
        db.addWord("Kite");
        db.addWord("Kite");
        assertEquals(1, db.getAllWords().size());
        assertEquals("0", db.getAllWords().get(0).get("quiz_revise"));
    }

    @Test
    public void addSentenceIsStoredAsTheWordsExample() {
        db.addWord("Kite");
        db.addSentence("Kite", "The kite flew high.");
        assertEquals("The kite flew high.", db.getAllWords().get(0).get("example"));
    }

    @Test
    public void updateQuizReviseSetsLevelAndStampsToday() {
        db.addWord("Kite");
        db.updateQuizRevise("Kite", 3);
        assertEquals("3", db.getAllWords().get(0).get("quiz_revise"));
        assertTrue(db.getAllWords().get(0).get("review_at")
                .startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void deleteWordRemovesOnlyThatWord() {
        db.addWord("Kite");
        db.addWord("Apple");
        db.deleteWord("Kite");
        assertEquals("[Apple]", db.getWordIds().toString());
    }
}
