package com.lorviza.wordsplash.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WActTest {

    @Test
    public void widgetButtonBroadcastStartsTheFloatingIcon() {
        Application app = RuntimeEnvironment.getApplication();
        new WAct().onReceive(app, new Intent(app, WAct.class).setAction(WAct.widgetAction));

        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
