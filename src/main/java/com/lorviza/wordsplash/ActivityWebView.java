/*
 * Shows a web search for a word's meaning in a WebView or, for the word "##", a page of supported
 * applications. onCreate counts the visit in "WSPrefs", reads the word and wires up the progress
 * bar and link handling. onStart sets the title and loads the page, so the page reloads whenever
 * the screen starts again. onPause and onPostResume keep the shared AppState.keepTask
 * flag in step with visibility.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.words.core.AppState;
import app.shared.util.helpers.AppPrefsHelper;

public class ActivityWebView extends AppCompatActivity {
    public WebView webView;
    public String word;
    public ProgressBar progressBar;
    public SharedPreferences prefs;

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        // The same "webview" counter that ActivityWebViewAny increments, so both screens add to
        // one total.
        prefs.edit().putInt("webview", prefs.getInt("webview", 0) + 1).commit();

        setContentView(R.layout.activity_webview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Bundle data = getIntent().getExtras();
        // Extras with a "word" key must be present, because onStart calls equals on word.
        word = data.getString("word");

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        progressBar = (ProgressBar) findViewById(R.id.wvprogress);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hides the bar once loading reports 100; each new non-store navigation shows it
                // again from 0.
                if (progressBar.getProgress() == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                if (url.contains("https://play.google.com/store/")) {
                    String packageId = url.replace("https://play.google.com/store/apps/details?id=", "");
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId));
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException anf) {
                        //DO ABSOLUTELY NOTHING
                    }
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                }
                // Other links, and store links nothing could open, stay inside this WebView rather
                // than going to an external browser.
                view.loadUrl(url);
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // "##" selects the supported-applications page. Any other word gets the title "Google
        // Define: " plus the word as given, while the search URL uses the lowercased word and the
        // suffix " meaning&qscrl=1"; "Apple" shows "Google Define: Apple" and searches with
        // "apple".
        if (word.equals("##")) {
            getSupportActionBar().setTitle("Supported Applications");
            webView.loadUrl("http://pages.example/2015/09/supported-applications.html");
        } else {
            getSupportActionBar().setTitle(AppPrefsHelper.newBuilder("Google Define: ").append(word).toString());
            webView.loadUrl(AppPrefsHelper.appendAll(AppPrefsHelper.newBuilder("https://www.google.co.in/search?q="), word.toLowerCase(), " meaning&qscrl=1"));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
