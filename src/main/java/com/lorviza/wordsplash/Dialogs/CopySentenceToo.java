/*
 * Shows an onboarding animation about copying a sentence, with a refresh icon that replays it and
 * a checkbox whose state is saved to the "WSPrefs" store. The animation plays once at reduced
 * speed. When it completes, the refresh icon appears. Tapping the icon or the animation resets
 * playback and hides the icon again. The checkbox writes an int flag under "cbsentencedialog" on
 * every toggle.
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

public class CopySentenceToo extends AppCompatActivity {

    public GifImageView onboardingGif;
    public ImageView refreshIcon;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sentencecopy);
        // Opened here so the checkbox listener below can commit into it. Every dialog in this
        // package uses the same store name.
        prefs = getSharedPreferences("WSPrefs", MODE_PRIVATE);
        onboardingGif=(GifImageView)findViewById(R.id.givonboarding);
        refreshIcon=(ImageView) findViewById(R.id.ivrefresh);

        //settings for gif
        ((pl.droidsonroids.gif.GifDrawable)onboardingGif.getDrawable()).setLoopCount(1);
        ((pl.droidsonroids.gif.GifDrawable)onboardingGif.getDrawable()).setSpeed(0.7f);

        // Reset the gif animation
        onboardingGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ((pl.droidsonroids.gif.GifDrawable)onboardingGif.getDrawable()).reset();
                // The icon stays hidden while the animation replays; only the completion listener
                // makes it visible again.
                refreshIcon.setVisibility(View.GONE);
            }
        });

        // If gif stops on last frame, make the refresh icon visible
        ((pl.droidsonroids.gif.GifDrawable)onboardingGif.getDrawable()).addAnimationListener(
                new AnimationListener() {
                    // With a loop count of 1, this fires after the last frame of each playback, so
                    // the icon appears once per replay.
                    @Override
                    public void onAnimationCompleted(int loopNumber)
                    {
                        refreshIcon.setVisibility(View.VISIBLE);
                    }
                });

        // Call click on gif when refresh icon is clicked
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Forwards to the animation's own click listener, so both taps share one
                // reset-and-hide path.
                onboardingGif.callOnClick();
            }
        });

        //Store the checkbox state in shared preferences: '0' when checked, '1' when unchecked
        CheckBox checkBox = (CheckBox) findViewById(R.id.cbcopysentence);
        // This listener fires only when the state changes, so nothing is written until the user
        // toggles the box; an untouched box leaves any earlier stored value in place.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // commit() writes synchronously, so the flag is on disk before the activity
                    // can finish.
                    prefs.edit().putInt("cbsentencedialog", 0).commit();
                } else {
                    prefs.edit().putInt("cbsentencedialog", 1).commit();
                }
            }
        });
    }
}
