/*
 * Home screen widget provider: onUpdate binds each widget's button to a broadcast back to this
 * class, and onReceive starts OverlayService when that broadcast arrives.
 */
package com.lorviza.wordsplash.activities;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lorviza.wordsplash.R;

/*

WIDGET LISTENER

 */

public class WAct extends AppWidgetProvider {
    /**
     * Custom action string that links the widget button's broadcast to the check in onReceive.
     */
    public static String widgetAction = "YourAwesomeAction"; //custom action

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass first handles the standard widget broadcasts, such as updates.
        super.onReceive(context, intent);
        if (intent.getAction().equals(widgetAction)) {
            Intent floating = new Intent(context, OverlayService.class);
            context.startService(floating);
        }
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int i = 0; i!= appWidgetIds.length;i++){
            int appWidgetId = appWidgetIds[i];
            //create intent for action
            Intent intent = new Intent(context, WAct.class);
            intent.setAction(widgetAction);
            // The same intent with request code 0 and flags 0 gives every widget instance the same
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            //create widget with intent
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widgeticon);
            views.setOnClickPendingIntent(R.id.widgetbutton, pendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

    }
}
