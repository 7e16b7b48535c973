/*
 * Tests La's repeated purchase check and how LicenseCheckListener handles failed results. After
 * extraction, the reopened La runs the check and writes pk and its time pk_tm. A reopen while
 * pk_tm is recent leaves pk alone, while clearing pk_tm forces a new check that picks up an owned
 * premium SKU. Fed null results by hand, the listener counts them in vskip. The sixth one replaces
 * pk, zeroes vskip and sets pk_tm.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lorviza.wordsplash.c.La;
import com.lorviza.wordsplash.c.Mtma;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * La's weekly purchase re-check: BillingHelper (stand-in, unpaid) -> InventoryListener ->
 * LicenseCheckListener.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest {
    private SharedPreferences prefs;
    private PausedExecutorService background;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", 0);
        background = new PausedExecutorService();
        // AsyncTask work waits on this executor until runAll is called.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDown() {
        // ownedSkus is static and outlives a single test, so it is emptied afterwards; otherwise
        // the premium SKU added below would carry into the next test.
        BillingHelper.ownedSkus.clear();
    }

    @Test
    public void withoutPremiumTheUserIsNotProAndOnlyTestCodeMakesItPaid() {
        La first = Robolectric.buildActivity(La.class).setup().get();
        // The first La only extracts the dictionary; runAll and idle finish that and yield the
        // restart intent reused below.
        background.runAll();
        shadowOf(getMainLooper()).idle();
        Intent reopen = shadowOf(first).getNextStartedActivity();

        Robolectric.buildActivity(La.class, reopen).setup();
        shadowOf(getMainLooper()).idle();
        // With no SKU owned, the check writes this pk value.
        assertEquals("0934040", prefs.getString("pk", ""));
        // pk_tm is set above 0, recording when the check ran.
        assertTrue(prefs.getLong("pk_tm", 0) > 0);

        BillingHelper.ownedSkus.add("com.lorviza.premium");
        // checked less than a week ago: no new check
        Robolectric.buildActivity(La.class, reopen).setup();
        shadowOf(getMainLooper()).idle();
        // pk is unchanged even though the premium SKU is now owned, which shows no check ran.
        assertEquals("0934040", prefs.getString("pk", ""));

        // Zeroing pk_tm makes the last check look old, so the next La checks again.
        prefs.edit().putLong("pk_tm", 0).commit();
        La paid = Robolectric.buildActivity(La.class, reopen).setup().get();
        shadowOf(getMainLooper()).idle();
        // Only the fifth character is asserted: it becomes '1' once the premium SKU is owned.
        assertEquals('1', prefs.getString("pk", "").charAt(4));
        // Mtma still opens after a check that ran.
        assertEquals(Mtma.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedChecksAreCountedAndTheSixthRevokesPro() {
        // pk starts as a value different from the one written on revocation, so the sixth call's
        // change is visible.
        prefs.edit().putString("pk", "123410000").commit();
        La loading = Robolectric.buildActivity(La.class).setup().get();
        // The listener is built directly on the loading La, and null arguments are counted as
        // failed checks, as the asserts below show.
        LicenseCheckListener check = new LicenseCheckListener(loading);
        for (int i = 0; i < 5; i++) {
            check.onResult(null, null);
        }
        // Five failures only raise vskip to 5; pk is left unchanged.
        assertEquals(5, prefs.getInt("vskip", 0));
        assertEquals("123410000", prefs.getString("pk", ""));

        // The sixth failure replaces pk, resets vskip to 0 and sets pk_tm.
        check.onResult(null, null);
        assertEquals("0934040", prefs.getString("pk", ""));
        // The default is -1, so 0 proves the reset was written.
        assertEquals(0, prefs.getInt("vskip", -1));
        assertFalse(prefs.getLong("pk_tm", 0) == 0);
    }
}
