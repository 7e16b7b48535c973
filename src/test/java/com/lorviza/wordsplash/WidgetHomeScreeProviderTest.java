/*
 * Creates a home-screen widget from WidgetHomeScreeProvider with the widgeticon layout through
 * Robolectric's shadow AppWidgetManager. It clicks the widget's button and checks that
 * ServiceWidgetSearch is started.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;

import com.lorviza.wordsplash.Rec.ServiceWidgetSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetHomeScreeProviderTest {

    @Test
    public void widgetButtonStartsBubble() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update for a new widget id, so the views returned for
        // that id already carry the button's click handling.
        int id = widgets.createWidget(WidgetHomeScreeProvider.class, R.layout.widgeticon);
        View button = widgets.getViewFor(id).findViewById(R.id.widgetbutton);
        button.performClick();
        // Idling the main looper runs any work the click posted, so the service start is recorded
        // before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(ServiceWidgetSearch.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
