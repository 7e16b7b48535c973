/*
 * Shows a fixed Wikipedia page in a WebView with a progress bar, and counts each creation of the
 * screen in the "wikiwebview" preference. onCreate builds the view and wires two clients: a chrome
 * client that drives the progress bar, and a view client that routes followed links. onStart then
 * loads the page, so onCreate must have set webView before onStart runs. Google Play links are
 * handed to the store app when one can take them; every other link loads in this same WebView. The
 * lifecycle methods set the shared AppState.keepTask flag: false on pause, true on start and
 * post-resume.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.words.core.AppState;

import com.lorviza.wordsplash.Dialogs.HowtoGif;

public class ActivityWikiWebview extends AppCompatActivity {
    public WebView webView;
    public SharedPreferences prefs;
    public ProgressBar progressBar;

    @Override
    public void onPause() {
        super.onPause();
        AppState.keepTask = false;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        AppState.keepTask = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the page below is reloaded on
        // every return to this screen, not only on first launch.
        AppState.keepTask = true;
        // must call after set view
        webView.loadUrl("https://en.wikipedia.org/wiki/World_Health_Organization");
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("WSPrefs", MODE_PRIVATE);
        //we count the instances of wikiwebview setting
        int visitCount = prefs.getInt("wikiwebview", 0);
        // Read, increment and write back: an empty store gives 0, so the first visit stores 1.
        // commit writes synchronously before the layout is set.
        visitCount = visitCount + 1;
        prefs.edit().putInt("wikiwebview", visitCount).commit();


        //setting the main view
        setContentView(R.layout.activity_webview);
        //setting up the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Try searching meaning");

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);

        // the progress bar is shown until the page has loaded
        progressBar = (ProgressBar) findViewById(R.id.wvprogress);
        // The bar is shown at 0 before the first load; the chrome client below fills it and hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The check runs on every progress update, so HowtoGif is started each time any
                // load reaches 100, including links followed inside the view.
                if (progressBar.getProgress() == 100) {
                    progressBar.setVisibility(View.GONE);
                    startActivity(new Intent(ActivityWikiWebview.this, HowtoGif.class));
                }
            }
        });


        /**
         * Play Store links are opened in the store app when one is installed.
         */
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains("https://play.google.com/store/")) {
                    // Cutting the details-page prefix leaves the package id, e.g. a link ending in
                    // details?id=pkg gives pkg; a store link of any other form keeps its full
                    // text.
                    String packageid = url.replace("https://play.google.com/store/apps/details?id=", "");
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageid)));
                        // Once the store app has opened the link, the WebView does not load it
                        // itself.
                        return true;
                    } catch (ActivityNotFoundException anfe) {
                        // no store app: the link is loaded in the WebView
                    }
                } else {
                    // A new navigation restarts the bar at 0 so the chrome client can track this
                    // load too.
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);

                }
                // Reached for non-store links and for store links when no store app exists; the
                // link is loaded into this same WebView.
                view.loadUrl(url);
                return false;

            }
        });
    }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webviewinfo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The info item opens the same HowtoGif screen that a finished page load starts.
            case R.id.action_info:
                Intent helpIntent = new Intent(ActivityWikiWebview.this, HowtoGif.class);
                startActivity(helpIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen before returning the superclass result.
        finish();
        return super.onSupportNavigateUp();
    }
}
