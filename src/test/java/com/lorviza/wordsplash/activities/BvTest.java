package com.lorviza.wordsplash.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.lorviza.wordsplash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.WordDatabaseHelper;
import unnamed.WordPagerFragment;

@RunWith(RobolectricTestRunner.class)
public class BvTest {

    @Test
    public void aTappedWordOpensTheWordPagerOfItsList() {
        WordDatabaseHelper db = new WordDatabaseHelper(RuntimeEnvironment.getApplication());
        db.ensureSnitchedWordsTable();
        db.addSnitchedWord("Apple");
        db.addSnitchedWord("Zebra");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Bv.class);
        intent.putExtra("word", "Zebra");
        intent.putExtra("listname", "SnitchedWords");
        intent.putStringArrayListExtra("listseries", new ArrayList<String>(Arrays.asList("Apple", "Zebra")));
        intent.putExtra("position", 1);
        Bv bv = Robolectric.buildActivity(Bv.class, intent).setup().get();

        WordPagerFragment words = (WordPagerFragment) bv.getSupportFragmentManager().findFragmentById(R.id.content_frame2);
        ViewPager pager = words.getView().findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
