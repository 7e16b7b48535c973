/*
 * Opens Awv with a "word" extra and checks its action bar title and the URL its WebView loads. An
 * ordinary word gives a define search for the word in lower case. The text "##" switches to a
 * fixed page titled "Supported Applications".
 */
package com.lorviza.wordsplash.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lorviza.wordsplash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AwvTest {

    /**
     * Builds the launch intent with only the "word" extra and returns the activity after it has
     * resumed.
     */
    private static Awv open(String word) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Awv.class);
        intent.putExtra("word", word);
        return Robolectric.buildActivity(Awv.class, intent).setup().get();
    }

    @Test
    public void showsTheWebDefinitionOfTheWord() {
        Awv awv = open("Zebra");

        assertEquals("Google Define: Zebra", awv.getSupportActionBar().getTitle().toString());
        // The title keeps the word as given, "Zebra", but the query uses "zebra", so the expected
        // URL depends on the word being lower-cased.
        assertEquals("https://www.google.co.in/search?q=define:zebra&qscrl=1",
                shadowOf((WebView) awv.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void hashesShowTheSupportedApplicationsPage() {
        // With "##" no search query is built; both the title and the loaded URL come from the
        // fixed page.
        Awv awv = open("##");

        assertEquals("Supported Applications", awv.getSupportActionBar().getTitle().toString());
        assertEquals("http://blog.example/2015/09/supported-applications.html",
                shadowOf((WebView) awv.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
