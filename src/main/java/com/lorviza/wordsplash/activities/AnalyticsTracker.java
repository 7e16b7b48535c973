/*
 * Application subclass that creates one analytics tracker when the process starts and shares it
 * statically; getTracker returns null only before onCreate has run.
 */
package com.lorviza.wordsplash.activities;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/*
 Creates all Instances of the Analytics tracker object to share throughout all activities
 */

public class AnalyticsTracker extends Application {
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    public static Tracker getTracker() {
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = GoogleAnalytics.getInstance(this);
        // Hits are batched and sent every 1800 seconds, that is every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);

        tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(true);
        // Also reports uncaught exceptions and collects the advertising ID.
        tracker.enableAdvertisingIdCollection(true);
    }
}
