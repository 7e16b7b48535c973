/*
 * Drives Em, the word-card pager, through three ways of opening it. A "position" extra picks a
 * slice of the frequent-word array and shuffles it. An "alarm" extra reviews the SnitchedWords
 * list with the newest word first. The add button copies the card on screen into that list along
 * with its meaning and synonyms. Each test builds Em with setup(), so onCreate through onResume
 * have run before any view is touched.
 */
package com.lorviza.wordsplash.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.DcTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.ExamFragment;

import unnamed.WordDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class EmTest {

    @Test
    public void addToListSavesTheShownWordWithItsMeaningAndSynonymsAndCountsIt() {
        // Without the extracted dictionary there would be no meaning or synonyms for the asserts
        // below to match, and the add button needs the SnitchedWords table to write into.
        DcTest.extractDictionary();
        new WordDatabaseHelper(RuntimeEnvironment.getApplication()).ensureSnitchedWordsTable();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Em.class);
        intent.putExtra("position", 0);
        Em em = Robolectric.buildActivity(Em.class, intent).setup().get();
        ((ViewPager) em.findViewById(R.id.wordpager)).setCurrentItem(em.words.indexOf("Abandon"));
        em.findViewById(R.id.btaddtolist).performClick();

        // After a single click the counter view reads "1 Added".
        assertEquals("1 Added", ((TextView) em.findViewById(R.id.tvno)).getText().toString());
        HashMap<String, String> saved = new WordDatabaseHelper(em).getWord("SnitchedWords", "Abandon");
        // The saved text is passed as the failure message, so a mismatch shows what was actually
        // stored.
        assertTrue(saved.get("meaning"), saved.get("meaning").contains("give up"));
        assertTrue(saved.get("synonyms"), saved.get("synonyms").contains("desert"));
    }

    @Test
    public void theReminderReviewsEverySavedWordNewestFirst() {
        WordDatabaseHelper db = new WordDatabaseHelper(RuntimeEnvironment.getApplication());
        db.ensureSnitchedWordsTable();
        db.addSnitchedWord("Apple");
        db.addSnitchedWord("Zebra");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Em.class);
        // With "alarm" set and no "position", Em uses the review title and takes its words from
        // SnitchedWords.
        intent.putExtra("alarm", 1);
        Em em = Robolectric.buildActivity(Em.class, intent).setup().get();

        assertEquals("Quick Review", em.getSupportActionBar().getTitle().toString());
        // Zebra was added after Apple, so newest-first puts it at index 0. Only the first two
        // entries are compared, so any other rows in the list don't affect the result.
        assertEquals(Arrays.asList("Zebra", "Apple"), em.words.subList(0, 2));
    }

    @Test
    public void aLetterGivesItsSliceOfTheFrequentWordsShuffledOneCardEach() {
        // A bare Intent is enough because buildActivity sets Em as its target.
        Em em = Robolectric.buildActivity(Em.class, new Intent().putExtra("position", 1)).setup().get();
        ViewPager pager = em.findViewById(R.id.wordpager);
        String[] index = em.getResources().getStringArray(R.array.WordIndex);
        // Entries 1 and 2 of WordIndex, parsed as ints, bound the slice of Words812 for position
        // 1, with the end excluded as subList takes it. For example, "40" and "75" would give 35
        // cards.
        List<String> slice = Arrays.asList(em.getResources().getStringArray(R.array.Words812))
                .subList(Integer.parseInt(index[1]), Integer.parseInt(index[2]));

        assertEquals(slice.size(), pager.getAdapter().getCount());
        assertTrue(em.words.containsAll(slice));
        // Same members but a different order shows the shuffle happened. This assert can fail only
        // if the shuffle happens to return the original order.
        assertNotEquals(slice, em.words);
        // Each page the adapter creates is an ExamFragment card.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof ExamFragment);
    }
}
