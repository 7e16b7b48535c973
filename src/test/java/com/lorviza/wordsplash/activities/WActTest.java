/*
 * Checks the home-screen widget path in one Robolectric run. A click on the widget button must
 * send a broadcast addressed to WAct, and that same broadcast, handed to WAct's onReceive, must
 * start OverlayService.
 */
package com.lorviza.wordsplash.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.lorviza.wordsplash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WActTest {

    @Test
    public void widgetButtonBroadcastStartsTheFloatingIcon() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WAct.class, R.layout.widgeticon);
        // getViewFor returns the view built for this widget id, so the click fires whatever intent
        // WAct attached to the button.
        widgets.getViewFor(id).findViewById(R.id.widgetbutton).performClick();
        // get(0) is the first recorded broadcast, so the click must be the only broadcast sent up
        // to this point.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(WAct.class.getName(), broadcast.getComponent().getClassName());

        // Robolectric hands manifest receivers only the broadcasts their filters list, so WAct gets it here
        new WAct().onReceive(app, broadcast);
        // getNextStartedService returns null if onReceive started nothing, and getComponent then
        // throws NullPointerException rather than failing the assert.
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
