/*
 * Starts Fss as a foreground service and checks that its notification is titled "Copy Service On".
 * The notification's tap intent, delivered back into Fss, must hand copying over to
 * BackgroundCopyService and write Fssrunning as false in WSPrefs.
 */
package com.lorviza.wordsplash.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.lorviza.wordsplash.activities.BackgroundCopyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FssTest {

    @Test
    public void tappingTheNotificationSwitchesToTheBackgroundCopyService() {
        Application app = RuntimeEnvironment.getApplication();
        // create() followed by startCommand(0, 1) runs the service up to its first start, after
        // which the last foreground notification is read.
        Fss copy = Robolectric.buildService(Fss.class, new Intent(app, Fss.class)).create().startCommand(0, 1).get();
        Notification shown = shadowOf(copy).getLastForegroundNotification();
        assertEquals("Copy Service On", shadowOf(shown).getContentTitle().toString());

        // The intent saved in the notification's PendingIntent is delivered as a second start with
        // id 2, the same call a tap would reach.
        copy.onStartCommand(shadowOf(shown.contentIntent).getSavedIntent(), 0, 2);

        assertEquals(BackgroundCopyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The default is true, so the assert passes only if the key was written as false, not if
        // it is merely absent.
        assertFalse(app.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE).getBoolean("Fssrunning", true));
    }
}
