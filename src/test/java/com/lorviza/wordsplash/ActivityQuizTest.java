/*
 * Robolectric tests of the quiz screen over words saved with WordNet's local store, WordDatabase,
 * sometimes with the dictionary installed first through installWordNet. Each test saves words and
 * sets the "cleaned" flag in "WSPrefs" when it wants to skip the one-time removal of undefined
 * words. It then starts ActivityQuiz and answers through option(), which reads the current answer
 * from the screen's quizWords list and its counter i. level() reads a word's "quiz_revise" column
 * back afterwards, to check how answering changed it.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.words.core.WordDatabase;
import app.words.core.wordnet.DictionaryInstallTask;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityQuizTest {
    /**
     * The four answer buttons; option() scans them in this order.
     */
    private static final int[] OPTIONS = {R.id.btoption1, R.id.btoption2, R.id.btoption3, R.id.btoption4};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the dictionary install task and blocks on get() until its background work ends, then
     * idles the main looper so its main-thread completion runs too. It is package-private and
     * static, so it can be called without a test instance.
     */
    static void installWordNet(Application app) throws Exception {
        new DictionaryInstallTask(app).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens and closes its own database handle, so the activity started afterwards reads the rows
     * back from storage.
     */
    private void save(String... words) {
        WordDatabase db = new WordDatabase(app);
        for (String word : words) db.addWord(word);
        db.close();
    }

    /**
     * With "cleaned" already true, the quiz is expected to skip removing words WordNet cannot
     * define, so tests without the dictionary keep their saved words.
     */
    private void markCleaned() {
        app.getSharedPreferences("WSPrefs", 0).edit().putBoolean("cleaned", true).commit();
    }

    private ActivityQuiz start(Intent intent) {
        return Robolectric.buildActivity(ActivityQuiz.class, intent).setup().get();
    }

    /**
     * The current answer is at index i - 1; for example, on question 1, i is 1 and the answer is
     * quizWords.get(0). A button qualifies when "its text equals the answer" has the same truth
     * value as right, so right=false returns the first button whose text differs. Throws
     * AssertionError when no button qualifies.
     */
    private Button option(ActivityQuiz quiz, boolean right) {
        String answer = quiz.quizWords.get(quiz.i - 1).get("words");
        for (int id : OPTIONS) {
            Button b = quiz.findViewById(id);
            if (b.getText().toString().equals(answer) == right) return b;
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " option");
    }

    /**
     * Scans every stored row and returns "quiz_revise" as stored text, so levels compare as
     * strings such as "1". Returns null when the word is absent.
     */
    private String level(String word) {
        for (HashMap<String, String> row : new WordDatabase(app).getAllWords()) {
            if (row.get("words").equals(word)) return row.get("quiz_revise");
        }
        return null;
    }

    @Test
    public void questionBlanksTheWordInItsExampleAndOffersFourOptions() throws Exception {
        installWordNet(app);
        markCleaned();
        save("Abandon");
        ActivityQuiz quiz = start(new Intent(app, ActivityQuiz.class));
        String question = ((TextView) quiz.findViewById(R.id.tvquestion)).getText().toString();
        // The first argument is the failure message, so a failing assert prints the whole
        // question.
        assertTrue(question, question.contains("_______"));
        // The check uses the lowercase spelling, the form expected inside the example sentence,
        // while the saved word "Abandon" is capitalised.
        assertFalse(question, question.contains("abandon"));
        assertEquals("Question: 1/1", ((TextView) quiz.findViewById(R.id.tvqnumber)).getText().toString());
        // Called only for its AssertionError, which fails the test if no button carries the
        // answer.
        option(quiz, true); // the answer is one of them
        for (int id : OPTIONS) {
            assertEquals(View.VISIBLE, quiz.findViewById(id).getVisibility());
            String option = ((Button) quiz.findViewById(id)).getText().toString();
            assertTrue(option, Character.isUpperCase(option.charAt(0))); // like the saved answer
        }
    }

    @Test
    public void scoreCountsRightFirstPicksOnly() {
        markCleaned();
        save("Serendipity", "Ephemeral");
        ActivityQuiz quiz = start(new Intent(app, ActivityQuiz.class));
        Button right = option(quiz, true);
        // Question 1 is answered right on the first pick and then clicked again. Question 2 is
        // picked wrong first, then right. Only right first picks count, which gives "1 Correct
        // Answers".
        right.performClick();
        right.performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btnext).getVisibility());
        quiz.findViewById(R.id.btnext).performClick();
        Button wrong = option(quiz, false);
        wrong.performClick();
        // A wrong pick is expected to change its text colour to the parsed #A44744.
        assertEquals(Color.parseColor("#A44744"), wrong.getCurrentTextColor());
        option(quiz, true).performClick();
        quiz.findViewById(R.id.btnext).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.cdresult).getVisibility());
        assertEquals("1 Correct Answers", ((TextView) quiz.findViewById(R.id.tvcorrect)).getText().toString());
    }

    @Test
    public void nextRaisesLevelOnceADayUpToTen() {
        markCleaned();
        save("Serendipity", "Ephemeral", "Ubiquitous");
        WordDatabase db = new WordDatabase(app);
        // Puts every word's last review well in the past, so the once-a-day limit does not block a
        // raise.
        db.getWritableDatabase().execSQL("UPDATE words SET review_at = '2020-01-01 10:00:00'");
        // Ephemeral starts at the cap of 10. Ubiquitous is set to 3 through updateQuizRevise,
        // which runs after the review_at update; the expectations show it is not raised again the
        // same day.
        db.getWritableDatabase().execSQL("UPDATE words SET quiz_revise = 10 WHERE words = 'Ephemeral'");
        db.updateQuizRevise("Ubiquitous", 3);
        db.close();
        ActivityQuiz quiz = start(new Intent(app, ActivityQuiz.class));
        // One right answer and one Next per saved word; the last Next ends the quiz.
        for (int q = 0; q < 3; q++) {
            option(quiz, true).performClick();
            quiz.findViewById(R.id.btnext).performClick();
        }
        // Serendipity rises from the starting level 0 to 1, Ephemeral stays at the cap of 10, and
        // Ubiquitous stays at 3.
        assertEquals("1", level("Serendipity"));
        assertEquals("10", level("Ephemeral"));
        assertEquals("3", level("Ubiquitous"));
    }

    @Test
    public void restartStartsANewQuizAndCloseLeaves() {
        markCleaned();
        save("Serendipity");
        ActivityQuiz quiz = start(new Intent(app, ActivityQuiz.class));
        option(quiz, true).performClick();
        quiz.findViewById(R.id.btnext).performClick();
        // Restart is expected to start a fresh ActivityQuiz and finish this one. In a second
        // instance, Close only finishes.
        quiz.findViewById(R.id.btrestart).performClick();
        assertEquals(ActivityQuiz.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());

        ActivityQuiz other = start(new Intent(app, ActivityQuiz.class));
        other.findViewById(R.id.btclose).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void wordsWordNetDoesNotDefineAreRemovedOnce() throws Exception {
        installWordNet(app);
        // "Qzxwv" has no WordNet entry. Without the "cleaned" flag, starting the quiz deletes it,
        // keeps "Kite" at level 0 and sets the flag, so the removal runs once.
        save("Kite", "Qzxwv");
        start(new Intent(app, ActivityQuiz.class));
        assertEquals(1, new WordDatabase(app).getAllWords().size());
        assertEquals("0", level("Kite"));
        assertTrue(app.getSharedPreferences("WSPrefs", 0).getBoolean("cleaned", false));
    }

    @Test
    public void withNoSavedWordsTheScreenSaysSo() {
        markCleaned();
        // With no saved words, the end message and close button are shown in place of the answer
        // buttons.
        ActivityQuiz quiz = start(new Intent(app, ActivityQuiz.class));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.tvendmsg).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btclose).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.btoption1).getVisibility());
    }

    @Test
    public void openedFromAMeaningItReopensItWhenClosedNotWhenRotated() {
        save("Serendipity");
        // recreate() stands in for a rotation, and no DialogMeaning start may be recorded for it.
        ActivityController<ActivityQuiz> controller = Robolectric.buildActivity(ActivityQuiz.class,
                new Intent(app, ActivityQuiz.class).putExtra("word", "kite")).setup().recreate();
        assertNull(shadowOf(app).getNextStartedActivity());
        // finish() makes the teardown that follows count as closing the screen, which must reopen
        // DialogMeaning; shadowOf(app) sees starts from both instances.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertEquals(DialogMeaning.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
