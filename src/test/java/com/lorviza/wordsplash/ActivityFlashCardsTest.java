/*
 * Robolectric tests run the flash-card screen against a real WordDatabase in the test application.
 * Each test stores words through save or direct database calls, launches the activity with start,
 * and then checks card pages, the seek bar, the sort popup, shared preferences or started intents.
 * Every test that stores words does so before start, so the screen is built with those words
 * already saved. The helpers find a rendered page by the 1-based number printed on it, and read
 * the card order from the activity's visibleWords rows.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.words.core.WordDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityFlashCardsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Opens its own WordDatabase, adds each word in argument order and closes it before any screen
     * is started. With no arguments nothing is added.
     */
    private void save(String... words) {
        WordDatabase db = new WordDatabase(app);
        for (String word : words) db.addWord(word);
        db.close();
    }

    /**
     * Runs create, start and resume with an explicit intent that carries no extras. Calling it a
     * second time builds another, independent activity, which the seek-bar test uses to check the
     * remembered card.
     */
    private ActivityFlashCards start() {
        return Robolectric.buildActivity(ActivityFlashCards.class, new Intent(app, ActivityFlashCards.class)).setup().get();
    }

    /**
     * Only attached pages are children of the pager, so this scans them and matches the
     * tvwposition text, which is 1-based: position 0 matches the page showing "1". It throws
     * AssertionError when no attached page matches.
     */
    private View card(ActivityFlashCards cards, int position) {
        for (int i = 0; i < cards.cardPager.getChildCount(); i++) {
            View page = cards.cardPager.getChildAt(i);
            TextView number = page.findViewById(R.id.tvwposition);
            if (number.getText().toString().equals("" + (position + 1))) return page;
        }
        throw new AssertionError("card " + position + " not shown");
    }

    /** Opens the sort popup and picks its item at the given place, as a tap would. */
    private void sortBy(ActivityFlashCards cards, int item) {
        cards.findViewById(R.id.btsort).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = findList(popup.getContentView());
        // The popup must offer exactly three sort choices. The item index is passed as both the
        // position and the id of the click.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, item, item);
        // Picking an entry must dismiss the popup, so a popup that is still showing fails the
        // test.
        assertFalse(popup.isShowing());
    }

    /**
     * Searches the popup's view tree depth-first for the first ListView, because the content view
     * may wrap the list in other layouts. It returns null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /**
     * Collects the "words" value of each visible row in adapter order, so toString gives the card
     * order, e.g. "[Apple, Mango, Pear]".
     */
    private ArrayList<String> shownWords(ActivityFlashCards cards) {
        ArrayList<String> words = new ArrayList<>();
        for (HashMap<String, String> row : cards.visibleWords) words.add(row.get("words"));
        return words;
    }

    @Test
    public void cardShowsWordNetDetailsOwnSentenceAndLevelAndExpandsOnTap() throws Exception {
        // WordNet is installed first so that the meaning text can contain the dictionary
        // definition checked below.
        ActivityQuizTest.installWordNet(app);
        save("Kite");
        WordDatabase db = new WordDatabase(app);
        db.addSentence("Kite", "I fly a kite");
        // A quiz_revise of 7 must show as "Learning level: 70%", ten percent per step.
        db.updateQuizRevise("Kite", 7);
        db.close();
        View card = card(start(), 0);
        assertEquals("Kite", ((TextView) card.findViewById(R.id.tvword)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.dtvmeaning)).getText().toString().contains("plaything"));
        assertEquals("I fly a kite", ((TextView) card.findViewById(R.id.dtvownsentences)).getText().toString());
        assertEquals("Learning level: 70%", ((TextView) card.findViewById(R.id.tvprogress)).getText().toString());
        // Details start collapsed. Tapping the base layout expands them and reveals the delete
        // button.
        assertEquals(View.GONE, card.findViewById(R.id.lldetails).getVisibility());
        card.findViewById(R.id.llbase).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.lldetails).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.btdelete).getVisibility());
    }

    @Test
    public void seekBarAndPagerMoveTogetherAndLastCardIsRemembered() {
        save("One", "Two", "Three", "Four", "Five", "Six");
        ActivityFlashCards cards = start();
        SeekBar bar = cards.findViewById(R.id.seekBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Setting the bar to 4 moves the pager to index 4, and setting the pager to 2 moves the
        // bar back. Index 2 is also stored as lcard in WSPrefs, and a second activity started
        // afterwards opens on card 2.
        bar.setProgress(4);
        assertEquals(4, cards.cardPager.getCurrentItem());
        cards.cardPager.setCurrentItem(2);
        assertEquals(2, bar.getProgress());
        assertEquals(2, app.getSharedPreferences("WSPrefs", 0).getInt("lcard", -1));
        assertEquals(2, start().cardPager.getCurrentItem());
    }

    @Test
    public void selectingACardRaisesItsLevelOnceADay() {
        save("One", "Two");
        WordDatabase db = new WordDatabase(app);
        // Sets every review_at to a fixed past timestamp so that both words are due for a level
        // raise when shown.
        db.getWritableDatabase().execSQL("UPDATE words SET review_at = '2020-01-01 10:00:00'");
        db.close();
        ActivityFlashCards cards = start();
        // Card 0 shows first, then cards 1, 0 and 1 again. Each word must end at quiz_revise 1, so
        // returning to card 1 on the same day raises nothing more.
        cards.cardPager.setCurrentItem(1);
        cards.cardPager.setCurrentItem(0);
        cards.cardPager.setCurrentItem(1);
        ArrayList<HashMap<String, String>> rows = new WordDatabase(app).getAllWords();
        assertEquals("1", rows.get(0).get("quiz_revise"));
        assertEquals("1", rows.get(1).get("quiz_revise"));
    }

    @Test
    public void deleteIconRemovesThatWord() {
        save("One", "Two");
        ActivityFlashCards cards = start();
        // Deleting card 0 ("One") must leave one adapter page and one stored word, "Two".
        card(cards, 0).findViewById(R.id.btdelete).performClick();
        assertEquals(1, cards.cardPager.getAdapter().getCount());
        assertEquals("Two", new WordDatabase(app).getAllWords().get(0).get("words"));
        assertEquals(1, new WordDatabase(app).getAllWords().size());
    }

    @Test
    public void sortMenuReordersTheCards() {
        save("Pear", "Apple", "Mango");
        WordDatabase db = new WordDatabase(app);
        // The words are stored as Pear, Apple, Mango; Pear is at level 1, Mango at 5, and Apple
        // keeps its default level.
        db.updateQuizRevise("Pear", 1);
        db.updateQuizRevise("Mango", 5);
        db.close();
        ActivityFlashCards cards = start();
        // Item 0 sorts alphabetically. Item 1 sorts by rising level (Apple, then Pear at 1, then
        // Mango at 5). Item 2 gives the order in which the words were saved.
        sortBy(cards, 0);
        assertEquals("[Apple, Mango, Pear]", shownWords(cards).toString());
        assertEquals("Apple", ((TextView) card(cards, 0).findViewById(R.id.tvword)).getText().toString());
        sortBy(cards, 1);
        assertEquals("[Apple, Pear, Mango]", shownWords(cards).toString());
        sortBy(cards, 2);
        assertEquals("[Pear, Apple, Mango]", shownWords(cards).toString());
    }

    @Test
    public void manageOpensBulkDelete() {
        save("One");
        ActivityFlashCards cards = start();
        cards.findViewById(R.id.btmanage).performClick();
        // Only the component of the started intent is checked.
        assertEquals(ActivityBulkDelete.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoSavedWordsTheDefaultCardShows() {
        ActivityFlashCards cards = start();
        // With an empty database the default card replaces the pager, and its close button
        // finishes the activity.
        assertEquals(View.VISIBLE, cards.findViewById(R.id.defultcard).getVisibility());
        assertEquals(View.GONE, cards.cardPager.getVisibility());
        cards.findViewById(R.id.btclose).performClick();
        assertTrue(cards.isFinishing());
    }

    @Test
    public void openedFromAMeaningItReopensItWhenClosedNotWhenRotated() {
        save("Serendipity");
        // The word extra marks the screen as opened from a meaning. Recreate rebuilds the activity
        // as a configuration change does and must start nothing. A real finish followed by destroy
        // must start DialogMeaning.
        ActivityController<ActivityFlashCards> controller = Robolectric.buildActivity(ActivityFlashCards.class,
                new Intent(app, ActivityFlashCards.class).putExtra("word", "kite")).setup().recreate();
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.get().finish();
        controller.pause().stop().destroy();
        assertEquals(DialogMeaning.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
