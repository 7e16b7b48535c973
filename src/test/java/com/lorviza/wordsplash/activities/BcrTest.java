/*
 * Calls Bcr.onReceive directly, with "Fssrunning" stored as false in "WSPrefs", and checks which
 * services it restarts.
 */
package com.lorviza.wordsplash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lorviza.wordsplash.c.Fss;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BcrTest {

    @Test
    public void restartsOnlyTheCopyServicesNotStoredAsStopped() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is in place before onReceive reads the
        // preferences.
        app.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE).edit().putBoolean("Fssrunning", false).commit();
        new Bcr().onReceive(app, new Intent());

        assertEquals(BackgroundCopyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The queue is empty after one pop, so BackgroundCopyService is the only service started
        // when "Fssrunning" is false.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
