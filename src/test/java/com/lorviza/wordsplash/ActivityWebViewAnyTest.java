/*
 * Robolectric tests of the general web-page screen. Each test is fed the exact intent
 * DialogMeaning starts, so the handoff between the two screens is tested too. noMeaningPage builds
 * that intent for a word with no WordNet entry, and the last test installs WordNet and uses the
 * first menu-bar button instead. AppState.keepTask is a static flag the screen sets while it is
 * shown, and tearDown resets it so tests stay independent.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import app.words.core.AppState;
import app.words.core.wordnet.DictionaryInstallTask;

@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewAnyTest {

    @After
    public void tearDown() {
        AppState.keepTask = false;
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** The page DialogMeaning opens for a word WordNet does not have (installed or not). */
    private Intent noMeaningPage(String word) {
        Intent lookup = new Intent(app, DialogMeaning.class).putExtra("wordsearched", word).putExtra("src", "inapp");
        DialogMeaning dialog = Robolectric.buildActivity(DialogMeaning.class, lookup).setup().get();
        // Reads the dialog's own start record, so the target, word and title come from
        // DialogMeaning, not from this test.
        return shadowOf(dialog).getNextStartedActivity();
    }

    @Test
    public void opensThePageWithItsTitleAndProgress() {
        // The expected address ends in the lowercased word, and the bar title is "English".
        ActivityWebViewAny page = Robolectric.buildActivity(ActivityWebViewAny.class, noMeaningPage("Qwxz")).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("https://www.oxfordlearnersdictionaries.com/definition/english/qwxz", shadowOf(webView).getLastLoadedUrl());
        assertEquals("English", page.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.wvprogress).getVisibility());
        // Calling the chrome client directly stands in for a finished load; at 100 the progress
        // bar must hide.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, page.findViewById(R.id.wvprogress).getVisibility());
    }

    @Test
    public void playStoreLinksGoToTheStore() {
        ActivityWebViewAny page = Robolectric.buildActivity(ActivityWebViewAny.class, noMeaningPage("Qwxz")).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // Starts recorded during setup are cleared, so the next read returns only the start caused
        // by the link.
        shadowOf(page).clearNextStartedActivities();
        // A Play Store web link must be turned into a market-scheme view intent that keeps the
        // same id query.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://play.google.com/store/apps/details?id=com.example.app");
        assertEquals("market://details?id=com.example.app", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void missingWordNetIsInstalled() {
        // With an inline executor, the install task the screen starts for a missing dictionary
        // runs during setup, and idling then delivers its completion; the noun index file is the
        // evidence.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(ActivityWebViewAny.class, noMeaningPage("Qwxz")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(app.getFilesDir(), "wnetdict/index.noun").exists());
    }

    @Test
    public void onScreenFlagIsSetWhileShown() {
        ActivityController<ActivityWebViewAny> page = Robolectric.buildActivity(ActivityWebViewAny.class, noMeaningPage("Qwxz")).setup();
        // True once setup has resumed the screen, and false again after pause.
        assertTrue(AppState.keepTask);
        page.pause();
        assertFalse(AppState.keepTask);
    }

    @Test
    public void closingAPageFromTheMenuBarBringsTheDialogBack() throws Exception {
        // Blocks until WordNet is installed, so the dialog finds "Kite" and builds its menu bar.
        new DictionaryInstallTask(app).execute().get();
        Intent lookup = new Intent(app, DialogMeaning.class).putExtra("wordsearched", "Kite").putExtra("src", "inapp");
        DialogMeaning dialog = Robolectric.buildActivity(DialogMeaning.class, lookup).setup().get();
        RecyclerView bar = dialog.findViewById(R.id.rvbar);
        // Clicks the button in the first bar item. Its intent carries "restart" as "true", which
        // on teardown makes the page start DialogMeaning again with the word.
        bar.getChildAt(0).findViewById(R.id.cbutton).performClick();
        Intent more = shadowOf(dialog).getNextStartedActivity();
        assertEquals("true", more.getStringExtra("restart"));
        ActivityController<ActivityWebViewAny> page = Robolectric.buildActivity(ActivityWebViewAny.class, more).setup();
        // The query lowercases the word and keeps a literal space before "meaning".
        assertEquals("https://www.google.co.in/search?q=kite meaning&qscrl=1",
                shadowOf((WebView) page.get().findViewById(R.id.webView)).getLastLoadedUrl());
        page.pause().stop().destroy();
        Intent back = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(DialogMeaning.class.getName(), back.getComponent().getClassName());
        assertEquals("Kite", back.getStringExtra("wordsearched"));
    }
}
