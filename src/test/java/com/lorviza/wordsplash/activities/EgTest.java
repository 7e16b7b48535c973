/*
 * Clicks the third cell of Eg's letter grid and checks that Em is started with that cell's
 * position.
 */
package com.lorviza.wordsplash.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.c.Em;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EgTest {

    @Test
    public void tappingALetterOpensItsWordList() {
        Eg eg = Robolectric.buildActivity(Eg.class).setup().get();
        GridView grid = eg.findViewById(R.id.gridviewalpha);
        // Position and id are both 2, meaning the third cell, and the started intent is expected
        // to carry 2 as its "position" extra.
        grid.performItemClick(grid.getChildAt(2), 2, 2);

        Intent words = shadowOf(eg).getNextStartedActivity();
        assertEquals(Em.class.getName(), words.getComponent().getClassName());
        assertEquals(2, words.getIntExtra("position", -1));
    }
}
