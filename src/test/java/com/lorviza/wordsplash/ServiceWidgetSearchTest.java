/*
 * Tests the floating search bubble. On create it reads size, colours and position from WSPrefs and
 * adds its icon to the window manager. A tap on the icon opens the search box and stops the
 * service. A drag stores the new position, unless the icon is dropped on the delete area, which
 * stops the service without storing anything. The w360dp-h640dp-mdpi qualifiers make one dp one
 * pixel, so the asserted sizes and positions are plain pixels.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lorviza.wordsplash.Rec.DialogSearchBox;
import com.lorviza.wordsplash.Rec.ServiceWidgetSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ServiceWidgetSearchTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("WSPrefs", 0);
    }

    private void touch(ServiceWidgetSearch service, int action, float x, float y) {
        // Sends one event straight to the icon, stamped with the current uptime.
        service.iconView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Down at the origin, four equal moves, then up at the full offset; drag(50, 20) passes
     * through (12.5, 5), (25, 10), (37.5, 15) and (50, 20).
     */
    private void drag(ServiceWidgetSearch service, float dx, float dy) {
        touch(service, MotionEvent.ACTION_DOWN, 0, 0);
        for (int i = 1; i <= 4; i++) touch(service, MotionEvent.ACTION_MOVE, dx * i / 4, dy * i / 4);
        touch(service, MotionEvent.ACTION_UP, dx, dy);
    }

    @Test
    public void bubbleShowsInStoredSizeColoursAndPosition() {
        prefs.edit().putInt("widget_size", 50).putString("widget_bg_color", "#0000FF")
                .putString("widget_fg_color", "#00FF00").putInt("paramx", 100).putInt("paramy", 200).commit();
        ServiceWidgetSearch service = Robolectric.buildService(ServiceWidgetSearch.class).create().get();
        // The stored position becomes the window layout position.
        assertEquals(100, service.iconParams.x);
        assertEquals(200, service.iconParams.y);
        assertEquals(60, service.iconParams.width); // 50*0.6+30 dp at mdpi
        // The foreground colour tints the icon and the background colour tints its background
        // drawable, both with SRC_IN.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#00FF00"), PorterDuff.Mode.SRC_IN), service.iconView.getColorFilter());
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#0000FF"), PorterDuff.Mode.SRC_IN), service.iconView.getBackground().getColorFilter());
        // The icon has to be attached to the window manager to show as an overlay.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews().contains(service.iconView));
    }

    @Test
    public void unreadableStoredColourFallsBackToRed() {
        // "#12" has neither 6 nor 8 hex digits, so Color.parseColor rejects it.
        prefs.edit().putString("widget_bg_color", "#12").commit();
        ServiceWidgetSearch service = Robolectric.buildService(ServiceWidgetSearch.class).create().get();
        // The background falls back to red, and a toast asks for a different colour.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), service.iconView.getBackground().getColorFilter());
        assertEquals("Choose different background colour", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOpensSearchBoxAndStopsBubble() {
        ServiceWidgetSearch service = Robolectric.buildService(ServiceWidgetSearch.class).create().get();
        // A down and an up at the same point with no moves in between counts as a tap.
        touch(service, MotionEvent.ACTION_DOWN, 10, 10);
        touch(service, MotionEvent.ACTION_UP, 10, 10);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogSearchBox.class.getName(), intent.getComponent().getClassName());
        // The search box is launched with CLEAR_TASK, and the bubble stops itself.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void draggingRemembersPosition() {
        ServiceWidgetSearch service = Robolectric.buildService(ServiceWidgetSearch.class).create().get();
        drag(service, 50, 20); // from (25, 320)
        assertEquals(75, prefs.getInt("paramx", 0));
        // The stored position is the start plus the offset: 25 + 50 = 75 and 320 + 20 = 340.
        assertEquals(340, prefs.getInt("paramy", 0));
        // An ordinary drag leaves the service running.
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void droppingOnDeleteTargetStopsBubble() {
        ServiceWidgetSearch service = Robolectric.buildService(ServiceWidgetSearch.class).create().get();
        drag(service, 155, 280); // to (180, 600): bottom quarter, middle of the width
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A drop on the delete area stores no position.
        assertFalse(prefs.contains("paramx"));
    }
}
