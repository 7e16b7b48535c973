/*
 * Opens each tip and settings dialog activity under Robolectric and checks three things: what it
 * writes to the shared "WSPrefs" preferences, which intents it starts, and how its looping GIFs
 * offer a replay. Values seeded with commit() before open() are what a dialog sees when it starts,
 * because the tests read the same preferences file the dialogs write. The Hindi install runs its
 * background task inline by swapping the AsyncTask executor. The GIF checks advance the paused
 * main looper in fixed ten-second steps.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorviza.wordsplash.Dialogs.AboutUs;
import com.lorviza.wordsplash.Dialogs.CopySentenceToo;
import com.lorviza.wordsplash.Dialogs.DialogRemember;
import com.lorviza.wordsplash.Dialogs.HowtoGif;
import com.lorviza.wordsplash.Dialogs.LanguageSelection;
import com.lorviza.wordsplash.Dialogs.RateTheApp;
import com.lorviza.wordsplash.Dialogs.ShareTheApp;
import com.lorviza.wordsplash.Dialogs.WidgetPermission;
import com.lorviza.wordsplash.Dialogs.WidgetSize;
import com.lorviza.wordsplash.Dialogs.WidgetToHomepage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.words.core.hindi.HindiDictionary;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@RunWith(RobolectricTestRunner.class)
public class TipDialogsTest {

    /**
     * Uses the same file name and mode as the code under test, so reads here see the dialogs'
     * writes.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);

    /**
     * Returns the activity after create, start and resume, with its layout inflated and its
     * listeners attached.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void aboutUsShowsItsVersion() {
        AboutUs about = open(AboutUs.class);
        assertEquals("Version 8.2", ((TextView) about.findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void rememberStoresTheChoice() {
        DialogRemember dialog = open(DialogRemember.class);
        RadioGroup group = dialog.findViewById(R.id.rg);
        // Clicks the third radio button; the test expects its index, 2, to be stored together with
        // the label "7 Days".
        group.getChildAt(2).performClick();
        dialog.findViewById(R.id.btconfirm).performClick();
        assertEquals(2, prefs.getInt("reminder_frequency_index", -1));
        assertEquals("7 Days", prefs.getString("reminder_frequency", ""));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void languageSelectionStoresHindiAndInstallsIt() throws Exception {
        // With Runnable::run, AsyncTask work runs on the calling thread, so the Hindi install
        // started by confirm completes inside the click; idling the main looper afterwards
        // delivers its completion step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LanguageSelection dialog = open(LanguageSelection.class);
        RadioGroup group = dialog.findViewById(R.id.rg);
        group.getChildAt(1).performClick();
        dialog.findViewById(R.id.btconfirm).performClick();
        assertEquals("hindi", prefs.getString("seclang", ""));
        assertEquals(1, prefs.getInt("seclangidx", -1));
        shadowOf(Looper.getMainLooper()).idle();
        // Opening and closing HindiDictionary afterwards checks that the installed data opens
        // without an exception.
        new HindiDictionary(dialog).close();
    }

    @Test
    public void rateOpensTheStoreAndHidesTheMenuEntry() {
        // Seeds a skip count of 12 before the dialog opens; with it the dialog is expected to show
        // the motivating message rather than another text.
        prefs.edit().putInt("rskip", 12).commit();
        RateTheApp dialog = open(RateTheApp.class);
        assertEquals("Good Ratings keep us motivated.", ((TextView) dialog.findViewById(R.id.tvmsg)).getText().toString());
        dialog.findViewById(R.id.btrate).performClick();
        assertEquals("market://details?id=com.lorviza.wordsplash", shadowOf(dialog).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("RatingStatus", false));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void shareSendsTheShareText() {
        ShareTheApp dialog = open(ShareTheApp.class);
        dialog.findViewById(R.id.btrate).performClick();
        // The started activity is a chooser, and the actual send intent is wrapped in its
        // EXTRA_INTENT extra.
        Intent send = shadowOf(dialog).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(dialog.getString(R.string.share_message), send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        assertTrue(prefs.getBoolean("requestto_share_shared", false));
    }

    @Test
    public void shareClosedWithoutSharingStoresTheSkip() {
        prefs.edit().putInt("Totalwordssearched", 40).commit();
        // destroy() runs without share being pressed, and the stored skip point is one above the
        // seeded search count: 40 + 1 = 41.
        Robolectric.buildActivity(ShareTheApp.class).setup().destroy();
        assertEquals(41, prefs.getInt("sharingskippedat", 0));
    }

    @Test
    public void widgetPermissionOpensTheOverlaySettings() {
        WidgetPermission dialog = open(WidgetPermission.class);
        dialog.findViewById(R.id.btpermission).performClick();
        Intent started = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        assertEquals("package:com.lorviza.wordsplash", started.getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void tipBoxesStoreTheirFlags() {
        ((CheckBox) open(CopySentenceToo.class).findViewById(R.id.cbcopysentence)).setChecked(true);
        ((CheckBox) open(WidgetSize.class).findViewById(R.id.cbcopysentence)).setChecked(true);
        // The first two boxes stay ticked and are expected to store 0, while this one is ticked
        // then unticked and is expected to store 1, so the stored value is 0 for ticked and 1 for
        // unticked.
        CheckBox home = open(WidgetToHomepage.class).findViewById(R.id.cbcopysentence);
        home.setChecked(true);
        home.setChecked(false);
        assertEquals(0, prefs.getInt("cbsentencedialog", -1));
        assertEquals(0, prefs.getInt("cbwidgetsize", -1));
        assertEquals(1, prefs.getInt("cbwidgethomepage", -1));
    }

    @Test
    public void tipGifsShowReplayAtTheEndOfALoop() {
        replays(open(HowtoGif.class), R.id.gifbox, R.id.ibrefresh);
        replays(open(CopySentenceToo.class), R.id.givonboarding, R.id.ivrefresh);
        replays(open(WidgetPermission.class), R.id.givonboarding, R.id.ivrefresh);
        replays(open(WidgetSize.class), R.id.givonboarding, R.id.ivrefresh);
        replays(open(WidgetToHomepage.class), R.id.givonboarding, R.id.ivrefresh);
    }

    /**
     * Checks one tip screen: the GIF view holds a GifDrawable and the replay control is hidden
     * while it plays. The control appears after ten seconds of looper time, hides when tapped, and
     * appears again after another ten seconds.
     */
    private static void replays(Activity tip, int gifId, int refreshId) {
        GifImageView gif = tip.findViewById(gifId);
        View refresh = tip.findViewById(refreshId);
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        assertFalse(refresh.getVisibility() == View.VISIBLE);
        // The test relies on ten seconds covering at least one loop of every GIF checked here;
        // idleFor runs each main-looper task that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // Tapping replay hides the control again, so the second wait shows the end-of-loop
        // callback fires on later loops and not only the first.
        refresh.performClick();
        assertEquals(View.GONE, refresh.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }
}
