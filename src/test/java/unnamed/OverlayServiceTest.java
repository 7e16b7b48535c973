/*
 * Exercises the floating icon that OverlayService creates by feeding synthetic MotionEvents
 * straight to the touch listener the view's shadow exposes. A down and up at one point must start
 * SearchActivity; a drag must store the icon's new place under paramx and paramy, and a drag
 * ending near the bottom centre must make the service stop itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.lorviza.wordsplash.activities.OverlayService;
import com.lorviza.wordsplash.activities.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The floating icon of OverlayService and its FloatingTouchListener.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {
    private OverlayService service;
    private View icon;

    @Before
    public void setUp() {
        service = Robolectric.buildService(OverlayService.class).create().get();
        icon = OverlayService.getIconView(service);
    }

    private void touch(int action, float x, float y) {
        // Both times are 0 and the meta state 0; only the action and the coordinates vary.
        shadowOf(icon).getOnTouchListener().onTouch(icon, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void drag(float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        // Four equal steps: a drag of 20 by -30 moves to (5, -7.5), (10, -15), (15, -22.5) and
        // (20, -30), then lifts at (20, -30).
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, dx * i / 4, dy * i / 4);
        }
        touch(MotionEvent.ACTION_UP, dx, dy);
    }

    @Test
    public void aTapOpensTheSearchBox() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);

        assertEquals(SearchActivity.class.getName(),
                shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDragStoresThePlaceAndADropOnTheTargetStopsTheIcon() {
        int x = service.iconParams.x;
        int y = service.iconParams.y;
        drag(20, -30);
        SharedPreferences prefs = OverlayService.getPrefs(service);
        // The stored place must be the start place shifted by exactly the drag.
        assertEquals(x + 20, prefs.getInt("paramx", 0));
        assertEquals(y - 30, prefs.getInt("paramy", 0));

        int width = service.getResources().getDisplayMetrics().widthPixels;
        int height = service.getResources().getDisplayMetrics().heightPixels;
        // Moves the icon from its current place to the horizontal centre of the screen, 5 pixels
        // above the bottom edge.
        drag(width / 2 - service.iconParams.x, height - 5 - service.iconParams.y);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
