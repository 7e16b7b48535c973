/*
 * Puts a draggable floating icon over other apps and prepares a red delete target near the bottom
 * of the screen. onCreate sizes both from the screen width in dp and the saved "widgetsize"
 * setting. It places the icon at its saved "paramx"/"paramy" position and gives
 * FloatingTouchListener the delete view and the screen bounds. The listener can change the public
 * iconParams, deleteParams and touchOffset, and reads the window manager, preferences and icon
 * through the static accessors. Only the icon is added to the window here, and onDestroy removes
 * it.
 */
package com.lorviza.wordsplash.activities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorviza.wordsplash.R;

import unnamed.FloatingTouchListener;

/*
Handles Capture Widget for prowindow
 */

public class OverlayService extends Service {

    // Views / widgets

    private WindowManager windowManager;
    private SharedPreferences prefs;
    private ImageView iconView;
    /**
     * Icon and delete sizes are in dp; they are converted to pixels further down.
     */
    private int iconSize;
    private int deleteSize;

    public static WindowManager getWindowManager(OverlayService overlayService) {
        return overlayService.windowManager;
    }

    public static SharedPreferences getPrefs(OverlayService overlayService) {
        return overlayService.prefs;
    }

    public static ImageView getIconView(OverlayService overlayService) {
        return overlayService.iconView;
    }

    // hold touched point and screensize

    public WindowManager.LayoutParams iconParams;
    public WindowManager.LayoutParams deleteParams;
    public int touchOffset;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Oncreate
    // initialize all the overlay widgets and tie them to movement

    //<editor-fold desc="On Create">
    @Override
    public void onCreate() {

        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        prefs = getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);

        //initialize widget
        iconView = new ImageView(this);
        iconView.setImageResource(R.drawable.ic_launcher_s);
        iconView.setMinimumHeight(64);
        iconView.setMinimumWidth(64);

        // initialize delete (red cross at bottom)
        ImageView deleteView = new ImageView(this);
        deleteView.setImageResource(R.drawable.ic_clear_white_48dp);
        deleteView.setColorFilter(Color.RED);
        // Both windows built below use TYPE_PHONE so they float above other apps, and
        // FLAG_NOT_FOCUSABLE so keys and focus stay with the app underneath.
        deleteView.setBackgroundResource(R.drawable.widget_shape_delete);

        // widget view
        iconParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // This is the screen width in dp: pixels divided by the density scale. For example, 1080
        // px at scale 3.0 gives 360, which falls into the smaller branch.
        float widthDp = width / displayMetrics.density;
        // resize delete and widget view using density
        if (widthDp >= 600) {
            deleteSize = 90;
            // With the default widgetsize of 40, 40 × 0.6 = 24. The icon is then 94 dp on screens
            // at least 600 dp wide and 69 dp otherwise, and the delete target is 90 or 66 dp.
            iconSize = (int) (prefs.getInt("widgetsize", 40) * 0.6) + 70;
        } else {
            deleteSize = 66;
            iconSize = (int) (prefs.getInt("widgetsize", 40) * 0.6) + 45;
        }

        // widget view location - saved position
        int middle = (int) (height * 0.25);    // 3/4 from top bottom of screen
        // middle is a quarter of the screen height, e.g. 480 for 1920 px. It sets the delete
        // target's row and is also passed to the touch listener.
        iconParams.gravity = Gravity.TOP | Gravity.LEFT;
        iconParams.x = prefs.getInt("paramx", 25);
        // Because of the top-left gravity, x and y are pixel offsets from the top-left corner.
        // With no saved position the icon starts 25 px from the left and halfway down, e.g. y 960
        // on a 1920 px screen.
        iconParams.y = prefs.getInt("paramy", (int) (height * 0.5));

        // delete view location - middle bottom
        deleteParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        deleteParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // With top gravity, height minus middle puts the delete target three quarters down the
        // screen: 1920 - 480 = 1440 px.
        deleteParams.y = height - middle;

        // Convert dp to pixels
        deleteParams.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                deleteSize, getResources().getDisplayMetrics()));
        // applyDimension multiplies dp by the display density, and the cast truncates the result;
        // for example, 66 dp at scale 3.0 gives 198 px.
        deleteParams.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                deleteSize, getResources().getDisplayMetrics()));
        // -----------------------------------------------------------------------------------
        iconParams.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                iconSize, getResources().getDisplayMetrics()));
        // Same conversion for the icon; for example, 69 dp at scale 3.0 gives 207 px.
        iconParams.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                iconSize, getResources().getDisplayMetrics()));

        // Pad so that they don't overlap on small screens
        deleteView.setPadding(25, 25, 25, 25);
        // 25 px of padding on every side shrinks the drawn image inside each fixed window size.
        iconView.setPadding(25, 25, 25, 25);

        // The listener receives the delete view, which has not been added to the window, together
        // with the screen height, middle row and width.
        iconView.setOnTouchListener(new FloatingTouchListener(this, deleteView, height, middle, width));

        // Add widget
        windowManager.addView(iconView, iconParams);

    }//</editor-fold>

    //---------------------------------------------------------------------------------------------------------------------

    //<editor-fold desc="On Destroy">
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the icon is removed, matching the single addView call in onCreate.
        if (iconView != null) windowManager.removeView(iconView);
    }//</editor-fold>

}
