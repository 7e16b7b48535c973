/*
 * On any broadcast it receives, restarts up to three services according to flags in WSPrefs. Each
 * flag is checked on its own, so any combination of MonitorService, BackgroundCopyService and Fss
 * may be started.
 */
package com.lorviza.wordsplash.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorviza.wordsplash.c.Fss;

public class Bcr extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences prefs = context.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        // MonitorService starts only when cbbind is exactly 1. The default of 0 leaves it off until that
        // preference is set.
        if (prefs.getInt("cbbind", 0) == 1) {
            Intent mIntent = new Intent(context, MonitorService.class);
            context.startService(mIntent);
        }
        // BackgroundCopyService and Fss default to true, so they are started unless their running
        // flag was explicitly stored as false.
        if(prefs.getBoolean("Ssrunning",true))
        {
            Intent mIntent = new Intent(context, BackgroundCopyService.class);
            context.startService(mIntent);

        }
        if(prefs.getBoolean("Fssrunning",true))
        {
            Intent mIntent = new Intent(context, Fss.class);
            context.startService(mIntent);

        }

    }
}
