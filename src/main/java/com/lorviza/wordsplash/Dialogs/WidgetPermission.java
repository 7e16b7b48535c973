/*
 * Shows a widget onboarding animation with a replay icon, plus a button that opens the system
 * screen for granting this app permission to draw over other apps. The animation plays one loop at
 * 0.7 speed. Completion shows the icon, and tapping the icon or the animation resets playback and
 * hides the icon. The button builds a package: URI from the app's package name, starts the
 * settings screen for a result with request code 102, and closes right away.
 */
package com.lorviza.wordsplash.Dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.shared.util.helpers.AppPrefsHelper;

import com.lorviza.wordsplash.R;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifImageView;

public class WidgetPermission extends AppCompatActivity {

    public GifImageView onboardingGif;
    public ImageView refreshIcon;
    public Button permissionButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Only passes the result on to the superclass; no request code, including 102, is handled
       // here.
       super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_widgetpermission);
        getSharedPreferences("WSPrefs", MODE_PRIVATE);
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
                // The icon stays hidden during the replay; only the completion listener shows it
                // again.
                refreshIcon.setVisibility(View.GONE);
            }
        });

        // If gif stops on last frame, make the refresh icon visible
        ((pl.droidsonroids.gif.GifDrawable)onboardingGif.getDrawable()).addAnimationListener(
                new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) { refreshIcon.setVisibility(View.VISIBLE); }
                });

        // Call click on gif when refresh icon is clicked
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { onboardingGif.callOnClick(); }
        });

        permissionButton = (Button)findViewById(R.id.btpermission);
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //request android for permission
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse(AppPrefsHelper.newBuilder("package:").append(getPackageName()).toString()));
                // The URI has the form package:<package name>, which points the overlay settings
                // screen at this app.
                startActivityForResult(intent, 102);
                // finish() runs right after the settings screen is started, so returning from
                // settings does not land on this dialog again.
                finish();
            }
        });
    }
}
