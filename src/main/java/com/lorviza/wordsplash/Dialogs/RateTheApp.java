/*
 * Asks the user to rate the app, picks its message from a stored skip count, and opens the app's
 * store page on tap. Counts below 9 get the first message, 9 to 16 the second, and 17 or more the
 * third. The tap logs an analytics event carrying the stored total of words searched. It tries the
 * market: link first and falls back to the web page if that start throws. It then marks the rating
 * as done and closes.
 */
package com.lorviza.wordsplash.Dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.shared.util.helpers.AppPrefsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorviza.wordsplash.R;

public class RateTheApp extends AppCompatActivity
{
    public SharedPreferences prefs;

    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rateus);

        prefs= getSharedPreferences("WSPrefs",MODE_PRIVATE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(RateTheApp.this);

        TextView textView= (TextView) findViewById(R.id.tvmsg);
        Button button= (Button) findViewById(R.id.btrate);

        // rskip is only read here. For example, 12 fails skip<9, passes skip<17 and shows the
        // second message.
        int skip =prefs.getInt("rskip",0);

        if(skip<9){
            textView.setText("Kindly make time to rate our App.");
        }
        else if(skip<17){
            textView.setText("Good Ratings keep us motivated.");
        }
        else {
            textView.setText("Good Ratings keep us motivated to improve the app.");
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Bundle count = new Bundle();
                count.putInt("totalwordssearched", prefs.getInt("Totalwordssearched",0));
                mFirebaseAnalytics.logEvent("rated_at", count);
                try {
                    // A market: link needs an installed app that handles it; without one,
                    // startActivity throws and the catch opens the https page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorviza.wordsplash")));
                }catch (Exception e){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lorviza.wordsplash")));
                }
                // Set once either link has been started, whether or not the user actually rates.
                AppPrefsHelper.putBoolean(prefs, "RatingStatus",true);
                finish();
            }
        });

    }
}
