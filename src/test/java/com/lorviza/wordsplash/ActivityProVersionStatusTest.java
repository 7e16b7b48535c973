/*
 * Robolectric tests of the purchase-status screen. Each test seeds either the "WSPrefs"
 * preferences or the TestStore, opens the screen through open(), and checks the order-id text and
 * what the screen writes back under "pk". setUp makes AsyncTask work run inline, so the screen's
 * background query finishes inside setup(). tearDown empties TestStore so an owned purchase from
 * one test does not carry into the next.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.TestStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ActivityProVersionStatusTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        // With AsyncTask bodies run on the calling thread, setup() returns with the background
        // work done; open() then only has to drain the results posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        TestStore.clear();
    }

    private ActivityProVersionStatus open() {
        ActivityProVersionStatus screen = Robolectric.buildActivity(ActivityProVersionStatus.class).setup().get();
        // Idling the main looper delivers callbacks posted during setup, so the order-id text and
        // progress bar are final when the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void unpaidShowsNotPurchasedAndClearsPro() {
        prefs.edit().putString("pk", "123415678").commit();
        ActivityProVersionStatus screen = open();
        assertEquals("Not Purchased", ((TextView) screen.findViewById(R.id.tvorderid)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.pbpur).getVisibility());
        assertEquals("0934040", prefs.getString("pk", ""));
        // Along with rewriting "pk", the screen is expected to stamp "pk_tm"; the check only needs
        // a positive value, not a particular clock reading.
        assertEquals(true, prefs.getLong("pk_tm", 0) > 0);
    }

    @Test
    public void purchaseWhoseSignatureDoesNotVerifyIsShownButGivesNoPro() throws Exception {
        // TestStore is made to own the premium item with this signature string. The screen shows
        // its order id but leaves "pk" at the same value as in the unpaid test.
        TestStore.ownPremium("c2lnbmF0dXJl");
        ActivityProVersionStatus screen = open();
        assertEquals("GPA.1234", ((TextView) screen.findViewById(R.id.tvorderid)).getText().toString());
        assertEquals("0934040", prefs.getString("pk", ""));
        // A null next-started activity shows the screen opened nothing for this purchase.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
