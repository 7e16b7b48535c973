/*
 * Robolectric tests of the practice-page screen, which loads a fixed article under the title "Try
 * searching meaning". It opens the HowtoGif guide either when loading reaches 100 or from the info
 * menu item. Play Store links are sent to the market scheme. The screen sets the static
 * AppState.keepTask while shown, so tearDown resets it.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lorviza.wordsplash.Dialogs.HowtoGif;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.words.core.AppState;

@RunWith(RobolectricTestRunner.class)
public class ActivityWikiWebviewTest {

    @After
    public void tearDown() {
        AppState.keepTask = false;
    }

    /**
     * Each call builds a new instance through setup(), so the page load has already been requested
     * when it returns.
     */
    private ActivityWikiWebview open() {
        return Robolectric.buildActivity(ActivityWikiWebview.class).setup().get();
    }

    @Test
    public void loadsThePracticePageWithItsTitle() {
        ActivityWikiWebview wiki = open();
        assertEquals("Try searching meaning", wiki.getSupportActionBar().getTitle().toString());
        assertEquals("https://en.wikipedia.org/wiki/World_Health_Organization",
                shadowOf((WebView) wiki.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void finishedLoadOpensTheHowTo() {
        ActivityWikiWebview wiki = open();
        WebView webView = wiki.findViewById(R.id.webView);
        // Calling the chrome client with 100 stands in for a completed load, which must start
        // HowtoGif.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(HowtoGif.class.getName(), shadowOf(wiki).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoItemOpensTheHowTo() {
        ActivityWikiWebview wiki = open();
        // clickMenuItem dispatches to the screen's options-item handler with this id, as a toolbar
        // tap would.
        shadowOf(wiki).clickMenuItem(R.id.action_info);
        assertEquals(HowtoGif.class.getName(), shadowOf(wiki).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playStoreLinksGoToTheStore() {
        ActivityWikiWebview wiki = open();
        WebView webView = wiki.findViewById(R.id.webView);
        // Only the data string of the started intent is checked, which must hold the same id under
        // the market scheme.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://play.google.com/store/apps/details?id=com.example.app");
        assertEquals("market://details?id=com.example.app", shadowOf(wiki).getNextStartedActivity().getDataString());
    }

    @Test
    public void onScreenFlagIsSetWhileShown() {
        // Built through the controller rather than open(), so pause() can be called on it
        // afterwards.
        ActivityController<ActivityWikiWebview> wiki = Robolectric.buildActivity(ActivityWikiWebview.class).setup();
        assertTrue(AppState.keepTask);
        wiki.pause();
        assertFalse(AppState.keepTask);
    }
}
