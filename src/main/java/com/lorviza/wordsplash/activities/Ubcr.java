/*
 * Handles a broadcast by restarting the services the preferences mark as running, then checks the
 * dictionary and a rating flag. MonitorService starts only when "cbbind" is 1.
 * BackgroundCopyService and Fss start unless their flags are stored as false, so when the
 * keys are absent both start.
 */
package com.lorviza.wordsplash.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lorviza.wordsplash.c.Fss;

import java.io.File;

import unnamed.DictionaryExtractor;
import unnamed.WordDatabase;

/*

receiver relaunches the services that are set to be running

 */

public class Ubcr extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences prefs = context.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);

        // Relaunch If Pro Window Service is set to be running

        if (prefs.getInt("cbbind", 0) == 1) {
            Intent serviceIntent = new Intent(context, MonitorService.class);
            context.startService(serviceIntent);
        }

        // Relaunch If Smart Snitching is set to be running
        if (prefs.getBoolean("Ssrunning", true)) {
            Intent serviceIntent = new Intent(context, BackgroundCopyService.class);
            context.startService(serviceIntent);
        }

        // Relaunch If copy service is set to be running
        if (prefs.getBoolean("Fssrunning", true)) {
            Intent serviceIntent = new Intent(context, Fss.class);
            context.startService(serviceIntent);
        }

        // check if dictionary is available - if not, install it again
        try {
            // If opening the dictionary throws, DictionaryExtractor is run with an empty argument
            // array to install it again.
            WordDatabase dictionary = new WordDatabase(context);
        } catch (Exception error) {
            // install
            DictionaryExtractor extractor = new DictionaryExtractor(context);
            extractor.execute(new String[0]);
        }

        // CHECK IF RESET TO RATE
        try {
            // When the rating flag is true, a "Rated" folder is created under dictdata/dict on
            // external storage if it is missing; any exception is silently ignored.
            if (prefs.getBoolean("RatingStatus", false)) {
                String filepath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/dictdata/dict";
                File subFolderRated = new File(filepath, "Rated");
                if (!subFolderRated.exists()) {
                    subFolderRated.mkdirs();
                }
            }
        } catch (Exception error) {

        }

    }
}
