/*
 * Runs in the background and watches the system clipboard through a ClipboardListener, registered
 * in onCreate and removed in onDestroy. It loads "WSPrefs" and the "cbsentencedialog" setting. It
 * exposes the last clip text and the preferences through static accessors, so the listener can
 * compare each new clip with the previous one and store it.
 */
package com.lorviza.wordsplash.activities;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import unnamed.ClipboardListener;

/*
Background service that checks if a word has been copied
for prowindow

 */

public class BackgroundCopyService extends Service {

    private ClipboardListener clipListener;

    // search vars and flags

    private String lastClip = "$#%";

    public static String getLastClip(BackgroundCopyService bs) {
        return bs.lastClip;
    }

    /**
     * Stores the value and returns it, so a caller can assign it and use it in one expression.
     */
    public static String setLastClip(BackgroundCopyService bs, String clip) {
        bs.lastClip = clip;
        return clip;
    }

    boolean enabled = true;

    // loading prefs

    private SharedPreferences prefs;

    public static SharedPreferences getPrefs(BackgroundCopyService bs) {
        return bs.prefs;
    }

    int counter = 0;
    private int sentenceDialogEnabled;

    //-------------------------------------------------------------------------------------------------

    // activity manager

    ActivityManager activityManager;

    /**
     * Needs activityManager, which onCreate assigns only below API 20. The match uses contains, so
     * a pkg of "com.a" also matches a foreground package "com.ab".
     */
    public boolean isForegroundPackage(String pkg) {

        boolean isForeground = false;

        String foregroundTaskPackageName = activityManager.getRunningTasks(Integer.MAX_VALUE).get(0).topActivity.
                getPackageName().
                        toString();

        if (foregroundTaskPackageName.contains(pkg)) {
            isForeground = true;
        }

        return isForeground;
    }

    //-------------------------------------------------------------------------------------------------
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //-------------------------------------------------------------------------------------------------

    @Override
    public void onCreate() {
        //load preferences
        prefs = getSharedPreferences("WSPrefs", MODE_PRIVATE);
        // Defaults to 1 when the key is absent.
        sentenceDialogEnabled = prefs.getInt("cbsentencedialog", 1);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        }

        // clip
        if (clipListener == null) {
            // The listener kept in this field is the same object onDestroy later removes, so
            // registration and removal match.
            clipListener = new ClipboardListener(this);
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(clipListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.removePrimaryClipChangedListener(clipListener);
        // Cleared after removal so the service no longer keeps a reference to the listener.
        clipListener = null;
    }
}
