/*
 * Lets the user choose which installed apps to watch. onCreate builds installedApps from
 * user-installed apps plus two named packages, then loadSelectedPackages reads the saved package
 * names from "WSPrefs" and fills checkStates so that index x lines up with installedApps index x.
 * The public lists are shared with AppListAdapter and AppSelectClickListener. onDestroy saves the
 * selection and starts MonitorService when at least one package is selected.
 */
package com.lorviza.wordsplash.c;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.AnalyticsTracker;
import com.lorviza.wordsplash.activities.MonitorService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppListAdapter;
import unnamed.AppSelectClickListener;

public class Pc extends AppCompatActivity {
    private ListView packageList;
    /**
     * Apps offered in the list; checkStates is kept index-aligned with it.
     */
    public List<ApplicationInfo> installedApps = new ArrayList<ApplicationInfo>();

    /**
     * Package names currently chosen; this is what gets saved and restored.
     */
    public ArrayList<String> selectedPackages = new ArrayList<String>();
    public ArrayList<Boolean> checkStates = new ArrayList<Boolean>();

    private SharedPreferences prefs;

    /**
     * Stores the count under selectpackagesno and each name under selectpackage_<i>, so three
     * names become selectpackage_0 to selectpackage_2. Keys left over from a longer earlier save
     * stay stored but are never read, because loading stops at the count.
     */
    private void saveSelectedPackages() {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("selectpackagesno", selectedPackages.size());

        int i = 0;

        while (i < selectedPackages.size()) {
            editor.putString("selectpackage_" + i, selectedPackages.get(i));
            i++;
        }

        editor.commit();

    }

    /**
     * Appends to both lists, so it must run only once per instance; onCreate calls it once, after
     * installedApps is built.
     */
    private void loadSelectedPackages() {
        int size = prefs.getInt("selectpackagesno", 0);

        int i = 0;

        // A missing key yields "", and the loop below removes every such empty entry.
        while (i < size) {
            selectedPackages.add(prefs.getString("selectpackage_" + i, ""));
            i++;
        }

        while (selectedPackages.remove("")) ;

        // checkStates starts empty, so add(x, ...) appends; this keeps one flag per installed app
        // in the same order.
        for (int x = 0; x < installedApps.size(); x++) {
            String packageName = installedApps.get(x).packageName;

            if (selectedPackages.contains(packageName)) {
                checkStates.add(x, true);
            } else {
                checkStates.add(x, false);
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // GET_META_DATA asks for each app's metadata along with the list.
        final List<ApplicationInfo> apps = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        setContentView(R.layout.activity_packagenames);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setTitle("Select Reading Apps");

        packageList = (ListView) findViewById(R.id.packagelist);

        // Gmail and Chrome are listed even though they may be system apps
        if (installedApps.isEmpty()) {

            // The isEmpty guard prevents adding twice. The two named packages are listed whatever
            // their flags; any other app is kept only when FLAG_SYSTEM is clear, meaning it is not
            // a system app.
            for (ApplicationInfo ai : apps) {
                if (ai.packageName.equals("com.google.android.gm") |
                        ai.packageName.equals("com.android.chrome")) {
                    installedApps.add(ai);
                } else if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    installedApps.add(ai);
                }
            }
        }

        // Must be assigned before loadSelectedPackages reads it.
        prefs = getApplicationContext().getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);

        loadSelectedPackages();

        // The activity is passed twice, once as the context and once for access to the public
        // lists.
        AppListAdapter appListAdapter = new AppListAdapter(this, this);

        packageList.setAdapter(appListAdapter);
        packageList.setOnItemClickListener(new AppSelectClickListener(this, appListAdapter));

        AnalyticsTracker.getTracker().setScreenName("3.Pc");
        AnalyticsTracker.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, configuration changes included, so the current selection is
        // always written back.
        saveSelectedPackages();
        if (!selectedPackages.isEmpty()) {
            // MonitorService is started only when the selection is not empty.
            startService(new Intent(this, MonitorService.class));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen, which triggers the save in onDestroy.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
