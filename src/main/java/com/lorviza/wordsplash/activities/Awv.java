/*
 * Shows a web page for a word inside a WebView under a toolbar. It reads the word extra in
 * onCreate and loads the page in onStart. The special word "##" switches both the analytics screen
 * name and the page to a supported-applications page. Otherwise a define query is built from the
 * word. Page progress is shown through ProgressChromeClient, which is given this activity, and
 * navigation is handled by ExamWebViewClient.
 */
package com.lorviza.wordsplash.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.lorviza.wordsplash.R;

import unnamed.ExamWebViewClient;
import unnamed.ProgressChromeClient;

public class Awv extends AppCompatActivity {
    private WebView webView;
    private String word;
    private ProgressBar progressBar;

    /**
     * A static accessor that exposes the private progress bar to code holding an Awv reference.
     */
    public static ProgressBar getProgressBar(Awv activity) {
        return activity.progressBar;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_webview);
        // Set a Toolbar to replace the ActionBar.

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // The launching intent must carry a string extra named word, because both onCreate and
        // onStart call equals on it.
        word = getIntent().getExtras().getString("word");
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript and multiple windows are turned on before any page loads, so the loaded pages
        // render with scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        progressBar = (ProgressBar) findViewById(R.id.wvprogress);
        // The bar starts visible at zero, and progress updates after that come through the chrome
        // client set below.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new ExamWebViewClient(this));
        // "##" opens the list of supported applications instead of a definition
        if(word.equals("##"))
        {
            AnalyticsTracker.getTracker().setScreenName("4.Supported Applications");
            AnalyticsTracker.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        }
        else
        {
            AnalyticsTracker.getTracker().setScreenName("3.WebView");
            AnalyticsTracker.getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // The home item finishes the activity and still falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStart() {
        super.onStart();
        // The page loads in onStart rather than onCreate, so it reloads each time the activity
        // becomes visible again.
        if(word.equals("##"))
        {
            getSupportActionBar().setTitle("Supported Applications");
            webView.loadUrl("http://blog.example/2015/09/supported-applications.html");
        }
        else
        {
            // The title is set before lowercasing. The first start of "Apple" shows "Google
            // Define: Apple", but later starts show "apple" because the field has been
            // overwritten.
            getSupportActionBar().setTitle("Google Define: " + word);
            word = word.toLowerCase();
            webView.loadUrl("https://www.google.co.in/search?q=define:" + Uri.encode(word) + "&qscrl=1");

        }

    }
}
