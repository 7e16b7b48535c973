/*
 * Calls Ubcr.onReceive directly and checks what it restarts. With "cbbind" 1 and "Ssrunning" false
 * it starts MonitorService, then Fss. When the dictionary is absent it extracts it again, so
 * WordDatabase finds "kite". Both tests swap AsyncTask's executor for a paused one, so no
 * background work runs until the test calls runAll().
 */
package com.lorviza.wordsplash.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lorviza.wordsplash.c.Fss;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import unnamed.WordDatabase;

@RunWith(RobolectricTestRunner.class)
public class UbcrTest {

    @Test
    public void restartsTheServicesMarkedRunning() {
        // The paused executor holds back any extraction onReceive queues, so only the service
        // starts are checked.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE).edit()
                .putInt("cbbind", 1).putBoolean("Ssrunning", false).commit();
        new Ubcr().onReceive(app, new Intent());

        // Services are popped in start order, so MonitorService must have been started before Fss.
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Fss.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void reExtractsAMissingDictionary() throws IOException {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Application app = RuntimeEnvironment.getApplication();
        // No preferences are seeded here, and the receiver is expected to find the dictionary
        // missing and queue its extraction.
        new Ubcr().onReceive(app, new Intent());
        background.runAll();
        // runAll finishes the background extraction, and the idle runs its main-thread completion
        // before the lookup.
        shadowOf(getMainLooper()).idle();

        // A non-null meaning for "kite" shows the dictionary data can be read again.
        assertNotNull(new WordDatabase(app).getMeaning("kite"));
    }
}
