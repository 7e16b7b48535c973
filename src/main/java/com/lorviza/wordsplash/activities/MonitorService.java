/*
 * Runs in the background without binding and holds two things: the list of packages chosen in
 * settings and an Intent that starts OverlayService. On creation it loads the package list from
 * "WSPrefs" and registers a ScreenStateReceiver for screen on and off broadcasts. It then starts
 * that receiver's timer. The receiver and other classes read the list and the intent through the
 * static accessors and can ask getForegroundPackage for the top package. onDestroy unregisters the
 * receiver and cancels the timer.
 */
package com.lorviza.wordsplash.activities;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.ScreenStateReceiver;

/*
Background service to determine which packages you are on for prowindow

 */

public class MonitorService extends Service {

    public Timer timer;
    private ScreenStateReceiver screenReceiver;

    // monitor top package

    private ActivityManager activityManager;
    private List selectedPackages;
    final String prefsName = "WSPrefs";

    // prowindow intent

    private Intent floatingIntent;

    /**
     * Returns the field itself, so every caller shares and sees changes to the same list.
     */
    public static List getSelectedPackages(MonitorService monitorService) {
        return monitorService.selectedPackages;
    }

    public static Intent getFloatingIntent(MonitorService monitorService) {
        return monitorService.floatingIntent;
    }

    //load list saved by settings on create

    private void loadSelectedPackages() {
        selectedPackages = new ArrayList();
        final SharedPreferences settings = getApplicationContext().getSharedPreferences(prefsName, MODE_PRIVATE);
        // Packages are stored as a count under "selectpackagesno" plus one key per index,
        // "selectpackage_0" up to the count minus one. A count of 0 or a missing count gives an
        // empty list.
        int num = settings.getInt("selectpackagesno", 0);
        for (int i = 0; i < num; i++) {
            selectedPackages.add(settings.getString("selectpackage_" + i, ""));
        }
        // A missing index reads as "" and is dropped. With count 3 and values "a", missing, "b",
        // the list ends as ["a", "b"].
        while (selectedPackages.remove("")) ;
    }


    // Detect top package
    public String getForegroundPackage() {
        String currentApp = "";
        try {
            // Index 0 of getRunningTasks is the most recent task, and its top activity's package
            // is returned. A SecurityException is logged and leaves the result as "".
            currentApp = activityManager.getRunningTasks(Integer.MAX_VALUE).get(0).topActivity.getPackageName().toString();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return currentApp;
    }

    //---------------------------------------------------------------------------------------------------------------------

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only through startService.
        return null;
    }

    //---------------------------------------------------------------------------------------------------------------------

    //<editor-fold desc="On Create Service">
    @Override
    public void onCreate() {
        super.onCreate();

        // prowindow intent

        floatingIntent = new Intent(this, OverlayService.class);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        //load package list

        loadSelectedPackages();

        //----------------------------------------------------------------------------------------------------

        final IntentFilter theFilter = new IntentFilter();

        // Listen for screen on and off
        theFilter.addAction(Intent.ACTION_SCREEN_ON);
        theFilter.addAction(Intent.ACTION_SCREEN_OFF);

        this.screenReceiver = new ScreenStateReceiver(this);

        registerReceiver(screenReceiver, theFilter);

        ScreenStateReceiver.startTimer(screenReceiver);

    }//</editor-fold>

    //---------------------------------------------------------------------------------------------------------------------

    //<editor-fold desc="On Destroy Service">
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception here is swallowed; if unregisterReceiver throws, the timer.cancel call
            // is skipped.
            unregisterReceiver(screenReceiver);
            timer.cancel();
        } catch (Exception error) {

        }
    }//</editor-fold>


}
