/*
 * A broadcast receiver, fired by the alarm that Dc.scheduleAlarm sets, that posts a reminder
 * notification. Tapping the notification opens Em with an alarm extra.
 */
package com.lorviza.wordsplash.activities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.c.Em;


public class Ar extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        showNotification(context);

    }

    public void showNotification(Context context) {

        String contentTitle = "Havn't seen you in a while!";
        String contentMessage = "Are you reading enough! :)";
        Intent intent = new Intent(context, Em.class);
        // The extra lets Em open its Quick Review of every saved word.
        intent.putExtra("alarm",1);

        // FLAG_CANCEL_CURRENT throws away any earlier pending intent with the same request code,
        // so the activity always receives these extras.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(contentTitle)
                .setContentText(contentMessage)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pIntent)
                .setAutoCancel(true);

        // The fixed id UNIQUE_ID means each new reminder replaces the one still showing, so
        // reminders never stack.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        manager.notify(UNIQUE_ID, builder.build());
    }

    private static final int UNIQUE_ID = 0;
}
