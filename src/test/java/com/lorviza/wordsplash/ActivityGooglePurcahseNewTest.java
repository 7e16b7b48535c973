/*
 * Robolectric tests for the purchase screen check what it writes to WSPrefs and that no unpaid or
 * unverified purchase grants pro. TestStore, from the billingclient package, supplies the billing
 * results and purchases. tearDown clears it so that an owned purchase does not carry over into the
 * next test.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.TestStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import lib.wordsplash.helpers.PurchaseUpdateListener;

@RunWith(RobolectricTestRunner.class)
public class ActivityGooglePurcahseNewTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        TestStore.clear();
    }

    @Test
    public void openingStoresTheSearchCountItWasShownAt() {
        // The Totalwordssearched value at the moment the screen opens, 12 here, must be copied to
        // buyproskippedat.
        prefs.edit().putInt("Totalwordssearched", 12).commit();
        Robolectric.buildActivity(ActivityGooglePurcahseNew.class).setup();
        assertEquals(12, prefs.getInt("buyproskippedat", -1));
    }

    @Test
    public void unpaidPurchaseFlowEndsWithoutPro() {
        ActivityGooglePurcahseNew screen = Robolectric.buildActivity(ActivityGooglePurcahseNew.class).setup().get();
        screen.findViewById(R.id.btbuypro).performClick();
        // Draining the main looper lets any posted billing callbacks run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.billingClient);
        // Index 4 of pk is compared with '1'. A missing pk reads as "00000", which passes.
        assertFalse(prefs.getString("pk", "00000").charAt(4) == '1');
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void purchaseWhoseSignatureDoesNotVerifyGivesNoPro() throws Exception {
        ActivityGooglePurcahseNew screen = Robolectric.buildActivity(ActivityGooglePurcahseNew.class).setup().get();
        // Passes the listener a successful result that holds a premium purchase whose signature
        // does not verify. pk must then be "0934040", and the screen must stay open without
        // starting another one.
        new PurchaseUpdateListener(screen).onPurchasesUpdated(TestStore.ok(),
                Collections.singletonList(TestStore.ownPremium("c2lnbmF0dXJl")));
        assertEquals("0934040", prefs.getString("pk", ""));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
