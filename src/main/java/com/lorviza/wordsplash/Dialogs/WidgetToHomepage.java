/*
 * Shows a one-loop onboarding animation about adding the widget to the home screen, with a replay
 * icon and a checkbox saved to the WSPrefs store under "cbwidgethomepage". The drawable plays once
 * at 0.7 speed and reveals the icon when it completes. Tapping the icon forwards to the animation,
 * whose click handler resets playback and hides the icon. The checkbox stores 0 when checked and 1
 * when unchecked, committing each change synchronously.
 */
package com.lorviza.wordsplash.Dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lorviza.wordsplash.R;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifImageView;

public class WidgetToHomepage extends AppCompatActivity {

    public GifImageView onboardingGif;
    public ImageView refreshIcon;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_widgethomepage);
        prefs = getSharedPreferences("WSPrefs", MODE_PRIVATE);
        onboardingGif=(GifImageView)findViewById(R.id.givonboarding);
        refreshIcon=(ImageView) findViewById(R.id.ivrefresh);

        // settings for onboarding gif
        ((pl.droidsonroids.gif.GifDrawable) onboardingGif.getDrawable()).setLoopCount(1);
        ((pl.droidsonroids.gif.GifDrawable) onboardingGif.getDrawable()).setSpeed(0.7f);

        // On gif click reset the gif animation
        onboardingGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((pl.droidsonroids.gif.GifDrawable) onboardingGif.getDrawable()).reset();
                // The icon stays hidden during the replay; only the completion listener shows it
                // again.
                refreshIcon.setVisibility(View.GONE);
            }
        });

        // When the gif animation over show then refresh button to re-trigger
        ((pl.droidsonroids.gif.GifDrawable) onboardingGif.getDrawable()).addAnimationListener(
                new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        // With a loop count of 1, this runs once after the last frame of each
                        // playback.
                        refreshIcon.setVisibility(View.VISIBLE);
                    }
                });
        // Trigger the onclick event from the Refresh button click
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onboardingGif.callOnClick();
            }
        });

        // The view id is shared with the other onboarding layouts, but the key written here is
        // "cbwidgethomepage", so each dialog keeps its own flag.
        CheckBox checkBox = (CheckBox) findViewById(R.id.cbcopysentence);
        // Fires only on changes, so an untouched box writes nothing and leaves any earlier stored
        // value in place.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // commit() writes synchronously, so the flag is stored before the activity can
                    // be closed.
                    prefs.edit().putInt("cbwidgethomepage", 0).commit();
                } else {
                    prefs.edit().putInt("cbwidgethomepage", 1).commit();
                }
            }
        });
    }
}
