/*
 * Checks that MonitorService, once created, starts OverlayService when the task at the front
 * belongs to a package chosen in "WSPrefs", where selectpackagesno holds the count and
 * selectpackage_0 the first name. The running tasks are faked through the ActivityManager shadow.
 * Since the service polls on a schedule, the test waits in real time for a started service to be
 * recorded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lorviza.wordsplash.activities.MonitorService;
import com.lorviza.wordsplash.activities.OverlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * MonitorService with ScreenStateReceiver and ServiceStarterTask: a chosen app in front brings up
 * the floating icon.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {

    @Test
    public void aChosenAppInFrontStartsTheFloatingIcon() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("WSPrefs", 0).edit()
                .putInt("selectpackagesno", 1).putString("selectpackage_0", "com.example.reader").commit();
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName("com.example.reader", "com.example.reader.Main");
        // A single running task whose top activity lies in the chosen package.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));

        Robolectric.buildService(MonitorService.class).create();
        // the first poll comes a second after the screen is on
        Intent started = null;
        // At most 50 waits of 100 ms, five seconds in all; the loop ends at the first recorded
        // service, and if none comes, started stays null and the assertion throws.
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(100);
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(OverlayService.class.getName(), started.getComponent().getClassName());
    }
}
