/*
 * Checks that launching ShortcutWidget starts ServiceWidgetSearch and then finishes at once, so
 * the shortcut shows no screen of its own.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorviza.wordsplash.Rec.ServiceWidgetSearch;
import com.lorviza.wordsplash.Rec.ShortcutWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutWidgetTest {

    @Test
    public void startsBubbleAndCloses() {
        ShortcutWidget activity = Robolectric.buildActivity(ShortcutWidget.class).setup().get();
        // getNextStartedService pops the first service the activity started, so this fails if any
        // other service was started before it.
        assertEquals(ServiceWidgetSearch.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
