/*
 * Checks Pc, the screen for choosing reading apps, from install to storage. An app installed in
 * the shadow package manager appears in the list under its label, and a row click ticks its
 * checkbox. Destroying the activity writes the ticked packages to WSPrefs as a count plus numbered
 * keys and starts MonitorService. A second Pc opened afterwards unticks the same row, and on
 * destroy the count written is 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.MonitorService;
import com.lorviza.wordsplash.c.Pc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Pc's list of reading apps (AppListAdapter) and the choice made in it (AppSelectClickListener).
 */
@RunWith(RobolectricTestRunner.class)
public class AppChoiceTest {

    @Test
    public void aTickedReadingAppIsStoredAndWatchedWhenTheScreenCloses() {
        // A PackageInfo carrying an ApplicationInfo is enough for installPackage;
        // nonLocalizedLabel supplies the row label without a string resource.
        PackageInfo reader = new PackageInfo();
        reader.packageName = "com.example.reader";
        reader.applicationInfo = new ApplicationInfo();
        reader.applicationInfo.packageName = reader.packageName;
        reader.applicationInfo.nonLocalizedLabel = "Reader";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(reader);

        ActivityController<Pc> controller = Robolectric.buildActivity(Pc.class).setup();
        Pc pc = controller.get();
        ListView apps = pc.findViewById(R.id.packagelist);
        int row = 0;
        // installedApps can hold other packages in any order, so the row is found by package name
        // rather than assumed to be 0. If the package were missing, get would throw
        // IndexOutOfBoundsException.
        while (!pc.installedApps.get(row).packageName.equals("com.example.reader")) {
            row++;
        }
        assertEquals("Reader", ((TextView) apps.getAdapter().getView(row, null, apps)
                .findViewById(R.id.tvpackagename)).getText().toString());
        // A click with a null view still reaches the list's item click listener, which toggles the
        // choice.
        apps.performItemClick(null, row, 0);
        // getView is called again after the click because the tick comes from the adapter's state,
        // not from an earlier row view.
        assertTrue(((CheckBox) apps.getAdapter().getView(row, null, apps).findViewById(R.id.cbpackage)).isChecked());

        // The stored choice and the MonitorService start are checked after destroy, the point at
        // which this test expects them.
        controller.pause().stop().destroy();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", 0);
        assertEquals(1, prefs.getInt("selectpackagesno", 0));
        // Keys are numbered from 0, so selectpackage_0 holds the first ticked package.
        assertEquals("com.example.reader", prefs.getString("selectpackage_0", ""));
        assertEquals(MonitorService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // unticking the only app again stores the empty choice
        controller = Robolectric.buildActivity(Pc.class).setup();
        ((ListView) controller.get().findViewById(R.id.packagelist)).performItemClick(null, row, 0);
        // The same row index is reused because the second Pc lists the same installed apps.
        controller.pause().stop().destroy();
        // The default is 1, so 0 proves the count was written.
        assertEquals(0, prefs.getInt("selectpackagesno", 1));
    }
}
