/*
 * Robolectric tests of the search-page screen, which picks its title and address from the "word"
 * extra. A normal word gives a definition search, while "##" gives a fixed page of supported
 * applications. The screen sets the static AppState.keepTask while shown, so tearDown clears it
 * after each test.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.words.core.AppState;

@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewTest {

    @After
    public void tearDown() {
        AppState.keepTask = false;
    }

    private ActivityController<ActivityWebView> open(String word) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWebView.class).putExtra("word", word);
        return Robolectric.buildActivity(ActivityWebView.class, intent).setup();
    }

    /**
     * Reads the last URL handed to the WebView shadow; nothing is fetched.
     */
    private static String loaded(ActivityWebView screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void searchesTheMeaningOfTheWord() {
        ActivityWebView screen = open("Kite").get();
        assertEquals("Google Define: Kite", screen.getSupportActionBar().getTitle().toString());
        // The query uses the lowercased word, while the title keeps "Kite" as given.
        assertEquals("https://www.google.co.in/search?q=kite meaning&qscrl=1", loaded(screen));
    }

    @Test
    public void hashesShowTheSupportedApplications() {
        ActivityWebView screen = open("##").get();
        assertEquals("Supported Applications", screen.getSupportActionBar().getTitle().toString());
        assertEquals("http://pages.example/2015/09/supported-applications.html", loaded(screen));
    }

    @Test
    public void onScreenFlagIsSetWhileShown() {
        ActivityController<ActivityWebView> screen = open("Kite");
        // Set while the screen is resumed, and cleared once it pauses.
        assertTrue(AppState.keepTask);
        screen.pause();
        assertFalse(AppState.keepTask);
    }
}
