/*
 * Checks the version lookup Dc starts on closing, pointed at a local UpdateServer through the
 * versionserver preference. AsyncTask work goes to a PausedExecutorService, so lookUpAndClose runs
 * it to completion and then drains the main looper, where an AsyncTask's result is delivered,
 * before the preferences are read. A server reporting version 2 must set updateavailable, version
 * 1 must leave it false, and an unreachable server must leave it false while still stamping
 * versionchecktime.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lorviza.wordsplash.activities.Dc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The weekly update check Dc starts when it closes, against the update-server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTaskTest {
    private SharedPreferences prefs;
    private PausedExecutorService background;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", 0);
        background = new PausedExecutorService();
        // Background work now waits until runAll is called, so lookUpAndClose decides when it
        // happens.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    private void lookUpAndClose() {
        Intent intent = new Intent().putExtra("wordsearched", "Kite").putExtra("service", false);
        Robolectric.buildActivity(Dc.class, intent).setup().destroy();
        // The fetch must run before the looper is idled, or there would be no posted result yet
        // for the main thread to handle.
        background.runAll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aHigherVersionMarksAnUpdateAndTheSameVersionClearsIt() throws Exception {
        UpdateServer server = new UpdateServer(2);
        prefs.edit().putString("versionserver", server.getUrl()).commit();
        lookUpAndClose();
        assertTrue(prefs.getBoolean("updateavailable", false));
        server.close();

        server = new UpdateServer(1);
        // Setting versionchecktime back to 0 makes the last check look as old as possible before
        // the second close.
        prefs.edit().putString("versionserver", server.getUrl())
                .putBoolean("updateavailable", false).putLong("versionchecktime", 0).commit();
        lookUpAndClose();
        assertFalse(prefs.getBoolean("updateavailable", true));
        server.close();
    }

    @Test
    public void withNoServerTheCheckIsStampedAndNoUpdateIsKnown() throws Exception {
        UpdateServer server = new UpdateServer(2);
        prefs.edit().putString("versionserver", server.getUrl()).commit();
        // Closing the server before Dc closes leaves the stored URL pointing at nothing, so the
        // fetch fails.
        server.close();
        lookUpAndClose();

        assertFalse(prefs.getBoolean("updateavailable", true));
        assertTrue(prefs.getLong("versionchecktime", 0) > 0);
    }
}
