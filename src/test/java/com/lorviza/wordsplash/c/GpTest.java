/*
 * Covers Gp, the purchase screen, which counts its openings in the "offershow" preference. Below
 * the threshold it shows an offer page whose buy button ends the flow finished and without a "pk"
 * key. With the count preset to 100 it inflates no offer page and goes straight into the purchase,
 * which also ends finished.
 */
package com.lorviza.wordsplash.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorviza.wordsplash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GpTest {

    @Test
    public void buyButtonOnTheOfferPageEndsCancelledWithoutPro() {
        Gp gp = Robolectric.buildActivity(Gp.class).setup().get();
        SharedPreferences prefs = gp.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        // The first opening raises offershow from its default 0 to 1.
        assertEquals(1, prefs.getInt("offershow", 0));

        gp.findViewById(R.id.btbuypro).performClick();

        assertTrue(gp.isFinishing());
        // A cancelled purchase leaves no pk key at all, not even an empty one.
        assertFalse(prefs.contains("pk"));
    }

    @Test
    public void afterAHundredVisitsThePurchaseStartsAtOnce() {
        // commit() writes synchronously, so Gp reads 100 when it is created on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", Context.MODE_PRIVATE)
                .edit().putInt("offershow", 100).commit();
        Gp gp = Robolectric.buildActivity(Gp.class).setup().get();

        // No offer layout was inflated, so btbuypro cannot be found.
        assertNull(gp.findViewById(R.id.btbuypro));
        assertTrue(gp.isFinishing());
    }
}
