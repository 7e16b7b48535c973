/*
 * Puts a one-button home-screen widget on each requested widget id and turns a tap on it into a
 * start of ServiceWidgetSearch. onUpdate gives every widget a broadcast PendingIntent that carries
 * the custom "YourAwesomeAction" action and is addressed back to this provider. onReceive then
 * matches that action and starts the service. Both sides must use the same action string, or taps
 * start nothing.
 */
package com.lorviza.wordsplash;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorviza.wordsplash.Rec.ServiceWidgetSearch;

public class WidgetHomeScreeProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // lets the provider dispatch widget updates to onUpdate
        super.onReceive(context, intent);
        // Only the custom action from the widget button starts the search service; other
        // broadcasts end after the superclass handling.
        if (context != null && intent.getAction().equals("YourAwesomeAction")) {
            FirebaseAnalytics.getInstance(context).logEvent("homescreenwidget_click", null);
            //calling the service;
            Intent service = new Intent(context, ServiceWidgetSearch.class);
            context.startService(service);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i = 0; i < appWidgetIds.length; i++) {
            int widgetId = appWidgetIds[i]; // id of the widget

            //creating an intent
            Intent intent = new Intent(context, WidgetHomeScreeProvider.class);
            //our side of the action string identifier
            intent.setAction("YourAwesomeAction");
            //creating pending intent
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            //getting the remoteviews
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widgeticon);
            //attaching the pending intent
            views.setOnClickPendingIntent(R.id.widgetbutton, pendingIntent);
            // Every widget gets the same broadcast with request code 0, so a tap on any widget is
            // handled alike; the view is pushed separately for each widget id.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

}
