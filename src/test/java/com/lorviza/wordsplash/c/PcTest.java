package com.lorviza.wordsplash.c;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.MonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PcTest {

    @Test
    public void theChosenReadingAppIsStoredAndMonitoringStartsOnClose() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo reader = new PackageInfo();
        reader.packageName = "com.example.reader";
        reader.applicationInfo = new ApplicationInfo();
        reader.applicationInfo.packageName = "com.example.reader";
        shadowOf(app.getPackageManager()).installPackage(reader);

        ActivityController<Pc> controller = Robolectric.buildActivity(Pc.class).setup();
        Pc pc = controller.get();
        int row = 0;
        while (!pc.installedApps.get(row).packageName.equals("com.example.reader")) row++;
        ((ListView) pc.findViewById(R.id.packagelist)).performItemClick(null, row, row);
        controller.pause().stop().destroy();

        SharedPreferences prefs = app.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("selectpackagesno", 0));
        assertEquals("com.example.reader", prefs.getString("selectpackage_0", ""));
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
