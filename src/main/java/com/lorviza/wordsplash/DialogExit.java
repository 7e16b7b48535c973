/*
 * Exit dialog with three buttons: rate the app on Google Play, share it as plain text, or leave
 * the app. Each click handler first records a named analytics event and then acts. The only state
 * the handlers share is the analytics instance, which onCreate sets before any listener is
 * attached.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.shared.util.helpers.AppPrefsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * A Dialog that will allow users to review the app, share the app or exit.
 */

public class DialogExit extends AppCompatActivity {
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Creating the exit dialog
        setContentView(R.layout.dialog_exit);

        // Initializing all the UI elements
        final Button btnrate = (Button) findViewById(R.id.btrate);
        final Button btnshare = (Button) findViewById(R.id.btshare);
        final Button btnexit = (Button) findViewById(R.id.btexit);
        analytics = FirebaseAnalytics.getInstance(this);

        btnrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("exit_rateus", null);
                try {
                    // Tries the store app through a market URI for this package; if no activity
                    // can take it, the catch opens the same details page as a web address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppPrefsHelper.newBuilder("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                }
            }
        });


        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("exit_share", null);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text comes from the share_message string resource, and the chooser
                // lets the user pick the receiving app each time.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.share_message));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share"));


            }
        });


        btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("exit_exit", null);
                // bringing the app to the background and then closing it.
                moveTaskToBack(true);
                // finish runs after the task has been moved back, so this dialog is gone when the
                // app is next brought forward.
                finish();
            }
        });


    }


}
