/*
 * Robolectric tests walk the onboarding screen through its five pages with the next and previous
 * buttons. They check which static image, GIF and action buttons each page shows, and the GIF
 * refresh after a loop. They also check the three ways onboarding ends: a GIF that cannot load,
 * the wiki button and the home button, each of which sets onboarding_complete and finishes the
 * screen. setUp builds a fresh screen for every test after installing an AsyncTask executor that
 * drops its tasks.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@RunWith(RobolectricTestRunner.class)
public class ActivityOnboardingTest {

    private SharedPreferences prefs;
    private ActivityController<ActivityOnboarding> controller;
    private ActivityOnboarding onboarding;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        // The WordNet install it starts is not run here: ActivityHomeTest covers it.
        ShadowPausedAsyncTask.overrideExecutor(runnable -> { });
        controller = Robolectric.buildActivity(ActivityOnboarding.class).setup();
        onboarding = controller.get();
    }

    /**
     * Taps next once. Tests repeat it to reach a page, and four taps from the first page reach the
     * last.
     */
    private void next() {
        onboarding.findViewById(R.id.btnext).performClick();
    }

    private int visibility(int id) {
        return onboarding.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) onboarding.findViewById(id)).getText().toString();
    }

    @Test
    public void fivePagesWithTheirHeadingsImagesAndButtons() {
        // The first page shows a static image and hides prev as INVISIBLE, which keeps its layout
        // space. Pages 2 to 4 show a GIF in the image's place.
        assertEquals("Welcome!", text(R.id.tvheading));
        assertEquals(View.VISIBLE, visibility(R.id.ivonboarding));
        assertEquals(View.GONE, visibility(R.id.givonboarding));
        assertEquals(View.INVISIBLE, visibility(R.id.btprev));

        String[] headings = {"1. Quick Look", "2. Share Word", "3. Typing Widget"};
        for (int i = 0; i < 3; i++) {
            next();
            assertEquals(headings[i], text(R.id.tvheading));
            assertEquals(View.VISIBLE, visibility(R.id.givonboarding));
            assertEquals(View.GONE, visibility(R.id.ivonboarding));
            assertTrue(((GifImageView) onboarding.findViewById(R.id.givonboarding)).getDrawable() instanceof GifDrawable);
        }

        // On the fifth page next gives way to the wiki and home buttons, and going back restores
        // next.
        next();
        assertEquals("Try it yourself", text(R.id.tvheading));
        assertEquals(View.GONE, visibility(R.id.btnext));
        assertEquals(View.VISIBLE, visibility(R.id.btwiki));
        assertEquals(View.VISIBLE, visibility(R.id.bthome));

        onboarding.findViewById(R.id.btprev).performClick();
        assertEquals("3. Typing Widget", text(R.id.tvheading));
        assertEquals(View.GONE, visibility(R.id.btwiki));
        assertEquals(View.GONE, visibility(R.id.bthome));
        assertEquals(View.VISIBLE, visibility(R.id.btnext));
    }

    @Test
    public void endOfGifLoopShowsRefreshWhichReplaysIt() {
        next();
        assertEquals(View.GONE, visibility(R.id.ivrefresh));
        // Idling 30 seconds of main-looper time lets the GIF reach the end of its loop, which
        // shows the refresh icon. Tapping the icon hides it and restarts the GIF until the next
        // loop ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, visibility(R.id.ivrefresh));
        assertEquals(View.VISIBLE, visibility(R.id.btnext));

        onboarding.findViewById(R.id.ivrefresh).performClick();
        assertEquals(View.GONE, visibility(R.id.ivrefresh));
        assertTrue(((GifDrawable) ((GifImageView) onboarding.findViewById(R.id.givonboarding)).getDrawable()).isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, visibility(R.id.ivrefresh));
    }

    @Test
    public void gifThatCannotLoadEndsOnboarding() {
        // Setting the second images entry to 0 leaves page 2 with nothing to load, so moving there
        // marks onboarding complete and finishes the screen.
        onboarding.images.set(1, 0);
        next();
        assertTrue(prefs.getBoolean("onboarding_complete", false));
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void wikiEndsOnboardingAndOpensTheWikiPage() {
        // Four taps reach the last page, where the wiki button appears.
        for (int i = 0; i < 4; i++) {
            next();
        }
        onboarding.findViewById(R.id.btwiki).performClick();
        Intent started = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(ActivityWikiWebview.class.getName(), started.getComponent().getClassName());
        assertTrue(prefs.getBoolean("onboarding_complete", false));
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void homeEndsOnboardingAndOpensHome() {
        // Four taps reach the last page, where the home button appears.
        for (int i = 0; i < 4; i++) {
            next();
        }
        onboarding.findViewById(R.id.bthome).performClick();
        Intent started = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), started.getComponent().getClassName());
        assertTrue(prefs.getBoolean("onboarding_complete", false));
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void visibleFlagIsSetWhileOpen() {
        // onboardingvisible must be true after setup and false after pause, stop and destroy. The
        // opposite defaults in the two checks make each one fail if the key is missing.
        assertTrue(prefs.getBoolean("onboardingvisible", false));
        controller.pause().stop().destroy();
        assertFalse(prefs.getBoolean("onboardingvisible", true));
    }
}
