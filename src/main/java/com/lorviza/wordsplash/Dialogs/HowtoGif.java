/*
 * Shows a how-to animation chosen by Android version, plays it once at reduced speed, and offers a
 * refresh icon that replays it. Below API 23 the copyservice drawable is used, otherwise
 * quicklook. The loop and speed settings are applied after that choice, so they act on whichever
 * drawable was set. Tapping the animation resets it and hides the icon, completion shows the icon,
 * and tapping the icon forwards to the animation's click.
 */
package com.lorviza.wordsplash.Dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorviza.wordsplash.R;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HowtoGif extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dailog_howtogif);

        final GifImageView onboardingGif=(GifImageView)findViewById(R.id.gifbox);

        // Pick the gif matching the Android version
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
            onboardingGif.setImageResource(R.drawable.copyservice);
        }
        else{
            onboardingGif.setImageResource(R.drawable.quicklook);
        }
        // Both views are final locals so the anonymous listeners below can capture them.
        final ImageView refreshIcon=(ImageView)findViewById(R.id.ibrefresh);

        ((GifDrawable)onboardingGif.getDrawable()).setLoopCount(1);
        ((GifDrawable)onboardingGif.getDrawable()).setSpeed(0.7f);

        onboardingGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GifDrawable)onboardingGif.getDrawable()).reset();
                // The icon stays hidden during the replay until the completion listener shows it
                // again.
                refreshIcon.setVisibility(View.GONE);
            }
        });

        // If gif stops on last frame, make the refresh icon visible
        ((GifDrawable)onboardingGif.getDrawable()).addAnimationListener(
                new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        refreshIcon.setVisibility(View.VISIBLE);
                    }
                });

        // Call click on gif when refresh icon is clicked
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onboardingGif.callOnClick();
            }
        });
    }
}
