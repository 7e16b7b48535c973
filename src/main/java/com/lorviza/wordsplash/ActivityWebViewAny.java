/*
 * Opens any page given by URL in a WebView, with the title taken from extras. On creation it
 * probes whether the JWI dictionary in the private "wnetdict" folder opens, and starts
 * DictionaryInstallTask when it does not. Visit counting, progress display and store-link handling
 * match the word-search web screen, and onPause and onPostResume set AppState.keepTask.
 * The page loads in onStart, so it reloads on every start. When the "restart" extra is "true",
 * closing the screen reopens DialogMeaning for the word.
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
import app.words.core.wordnet.DictionaryInstallTask;

import edu.mit.jwi.Dictionary;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class ActivityWebViewAny extends AppCompatActivity {
    public WebView webView;
    /**
     * All four come from extras in onCreate. restartFlag must be non-null, because onDestroy calls
     * equals on it.
     */
    public String url, title, word, restartFlag;
    public ProgressBar progressBar;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        prefs.edit().putInt("webview", prefs.getInt("webview", 0) + 1).commit();

        setContentView(R.layout.activity_webview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Extras must be present; a missing key leaves the matching field null.
        Bundle data = getIntent().getExtras();
        url = data.getString("url");
        title = data.getString("title");
        word = data.getString("word");
        restartFlag = data.getString("restart");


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
                // Hides the bar at 100; the link handler below shows it again from 0 for each
                // non-store navigation.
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
                view.loadUrl(url);
                return false;
            }
        });
        try {
            // Opening fails when the dictionary files are missing; load them in that case
            File dir = new File(getFilesDir(), "wnetdict");
            URL url = null;
            try {
                url = new URL("file", null, dir.getAbsolutePath());
            } catch (MalformedURLException e) {
            }
            // The opened dictionary is not kept; opening it only tests that the files can be used.
            final Dictionary dic = new Dictionary(url);
            dic.open();
            dic.close();


        } catch (Exception e) {
            // Any exception at all, not only missing files, starts DictionaryInstallTask with this
            // activity as its context.
            new DictionaryInstallTask(ActivityWebViewAny.this).execute();
        }
    }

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
    public void onDestroy() {
        super.onDestroy();
        // Sends DialogMeaning the word with src "textreflow" and restart "true", the same bundle
        // ActivitySettings sends, so the dialog comes back after the page closes, not when it is
        // only recreated, as on rotation.
        if (restartFlag.equals("true") && !isChangingConfigurations()) {
            Bundle b = new Bundle();
            b.putString("wordsearched", word);
            b.putString("src", "textreflow");
            b.putString("restart", "true");
            Intent i = new Intent(ActivityWebViewAny.this, DialogMeaning.class);
            i.putExtras(b);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Title and URL are applied on every start, so returning to the screen reloads the
        // original URL, not the last page visited.
        getSupportActionBar().setTitle(title);
        webView.loadUrl(url);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes before delegating to the superclass, so the screen closes and onDestroy's
        // restart check runs.
        finish();
        return super.onSupportNavigateUp();
    }

}
