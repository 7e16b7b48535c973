/*
 * Calls Ar.onReceive directly with the application context and checks the notification it posts:
 * its content intent must open Em with the "alarm" extra set to 1.
 */
package com.lorviza.wordsplash.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorviza.wordsplash.c.Em;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArTest {

    @Test
    public void reminderNotificationOpensEmInReviewMode() {
        Context context = RuntimeEnvironment.getApplication();
        // onReceive is called directly rather than through a broadcast, so no receiver
        // registration is involved.
        new Ar().onReceive(context, new Intent(context, Ar.class));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        // getSavedIntent recovers the intent the notification's content PendingIntent was built
        // from, which the PendingIntent itself does not expose.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(Em.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("alarm", 0));
    }
}
