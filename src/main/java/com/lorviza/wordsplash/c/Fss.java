/*
 * Runs a foreground service that listens for clipboard changes while it is alive and shows a
 * persistent notification. onCreate loads the "WSPrefs" preferences and attaches a
 * ClipboardWatcher to the clipboard, and onDestroy detaches it again. Any start without the
 * "close" extra puts the service in the foreground. Tapping the notification restarts this same
 * service with "close", which starts BackgroundCopyService, updates the Ssrunning and Fssrunning
 * flags and stops this service. The watcher is given this instance and can read and change
 * lastWord and prefs through the static accessors.
 */
package com.lorviza.wordsplash.c;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.BackgroundCopyService;

import java.util.List;

import unnamed.ClipboardWatcher;

public class Fss extends Service {
    /**
     * Id shared by startForeground, so each start reuses one notification.
     */
    private static int NOTIFICATION_ID = 1334;
    /**
     * Starts as a fixed placeholder instead of null, so comparisons against it need no null check.
     */
    private String lastWord = "$#%";
    private ClipboardWatcher clipListener;
    private SharedPreferences prefs;
    /**
     * Holds the cbsentencedialog preference, defaulting to 1.
     */
    private int sentenceDialogFlag;

    ActivityManager activityManager;

    int counter = 0;

    /**
     * The notification's content intent is a PendingIntent that restarts this service carrying the
     * "close" extra.
     */
    private Notification buildNotification() {
        //Create a close intent that closes this service
        PendingIntent closeIntent;
        Intent cIntent = new Intent(this, Fss.class);
        cIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        cIntent.putExtra("close", "yup");
        // A request code derived from the current time gives each build its own PendingIntent;
        // under FLAG_UPDATE_CURRENT a matching one would only have its extras replaced.
        int cRequestCode = (int) System.currentTimeMillis();
        closeIntent = PendingIntent.getService(this, cRequestCode, cIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("Copy Service On")
                .setContentText("Tap to remove notification")
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker("Copy Service On")
                .setContentIntent(closeIntent);
        return (builder.build());
    }

    public static String getLastWord(Fss mCopyService) {
        return mCopyService.lastWord;
    }

    public static String setLastWord(Fss mCopyService, String word) {
        mCopyService.lastWord = word;

        return word;
    }

    public static SharedPreferences getPrefs(Fss mCopyService) {
        return mCopyService.prefs;
    }

    @Override
    public void onCreate() {
        prefs = getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);

        sentenceDialogFlag = prefs.getInt("cbsentencedialog", 1);

        // Fetched only below API 20; isPackageOnTop reads this field.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        }

        // Guard keeps one listener per service instance.
        if (clipListener == null) {
            clipListener = new ClipboardWatcher(this);
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The listener fires on every primary clip change until onDestroy removes it.
        clipboard.addPrimaryClipChangedListener(clipListener);
    }

    /**
     * Looks only at the first entry from getRunningTasks, and contains() means a partial package
     * name also matches.
     */
    public boolean isPackageOnTop(final String packageName) {
        final List<RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        final RunningTaskInfo taskInfo = tasks.get(0);
        final String topPackage = taskInfo.topActivity.getPackageName().toString();

        return topPackage.contains(packageName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.removePrimaryClipChangedListener(clipListener);
        // Dropped after removal so the old listener is no longer referenced.
        clipListener = null;
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound, so no binder is offered.
        return (null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returned on the close path, where the service is stopping anyway.
        int returnValue = Service.START_STICKY_COMPATIBILITY;

        // The notification's tap sends "close": switch back to the background service
        if (intent.hasExtra("close")) {
            startService(new Intent(this, BackgroundCopyService.class));
            // Both flags use commit, which writes synchronously, so the new values are stored
            // before this method returns.
            prefs.edit().putBoolean("Ssrunning", true).commit();
            stopSelf();
            prefs.edit().putBoolean("Fssrunning", false).commit();
        } else {
            // START_REDELIVER_INTENT makes the system redeliver the last intent after a kill, so
            // the restart goes through this branch and returns to the foreground.
            startForeground(NOTIFICATION_ID, buildNotification());
            returnValue = Service.START_REDELIVER_INTENT;
        }

        return returnValue;
    }

}
