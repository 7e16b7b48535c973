/*
 * Invites the user to share the app through the system share sheet and records whether they did.
 * The button logs an analytics event with the stored total of words searched, marks the request as
 * shared, opens a chooser with a plain-text message and closes. onDestroy runs however the screen
 * ends. If the shared flag is still false at that point, it stores one more than the current
 * search total under "sharingskippedat".
 */
package com.lorviza.wordsplash.Dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.shared.util.helpers.AppPrefsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorviza.wordsplash.R;

public class ShareTheApp extends AppCompatActivity
{
    public SharedPreferences prefs;

    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        prefs= getSharedPreferences("WSPrefs",MODE_PRIVATE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ShareTheApp.this);

        TextView textView= (TextView) findViewById(R.id.tvmsg);
        Button button= (Button) findViewById(R.id.btrate);

        textView.setText("Sharing is Caring!");
        button.setText("Invite Friends");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Bundle count = new Bundle();
                count.putInt("totalwordssearched", prefs.getInt("Totalwordssearched",0));
                mFirebaseAnalytics.logEvent("shared_at", count);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The message comes from a string resource, so its wording is changed there, not
                // here.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.share_message));
                sendIntent.setType("text/plain");
                // Saved before the chooser starts, so the flag is already true when finish() leads
                // to onDestroy.
                AppPrefsHelper.putBoolean(prefs, "requestto_share_shared",true);
                startActivity(Intent.createChooser(sendIntent, "Share"));
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int wordsSearched = prefs.getInt("Totalwordssearched", 0);
        boolean isShared = prefs.getBoolean("requestto_share_shared",false);
        // The flag is never reset here. Once a share has been recorded, later dismissals write
        // nothing.
        if(!isShared) {
            // For example, with 40 words searched and no share, 41 is stored.
            prefs.edit().putInt("sharingskippedat", wordsSearched+1).commit();
        }
    }
}
