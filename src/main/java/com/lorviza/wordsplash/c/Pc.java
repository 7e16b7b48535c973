package com.lorviza.wordsplash.c;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.lorviza.wordsplash.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppListAdapter;
import unnamed.AppSelectClickListener;
import unnamed.ToolbarActivity;

public class Pc extends ToolbarActivity {
    private ListView packageList;
    public List installedApps = new ArrayList<ApplicationInfo>();

    public ArrayList selectedPackages = new ArrayList<String>();
    public ArrayList checkStates = new ArrayList<Boolean>();

    private SharedPreferences prefs;

    private void saveSelectedPackages() {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("selectpackagesno", selectedPackages.size());

        int i = 0;

        while (i < selectedPackages.size()) {
            editor.putString("selectpackage_" + i, (String) selectedPackages.get(i));
            i++;
        }

        editor.commit();

    }

    private void loadSelectedPackages() {
        int size = prefs.getInt("selectpackagesno", 0);

        int i = 0;

        while (i < size) {
            selectedPackages.add(prefs.getString("selectpackage_" + i, ""));
            i++;
        }

        selectedPackages.remove("");

        for (int x = 0; x < installedApps.size(); x++) {
            String packageName = ((ApplicationInfo) installedApps.get(x)).packageName;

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

            for (ApplicationInfo ai : apps) {
                if (ai.packageName.equals("com.google.android.gm") |
                        ai.packageName.equals("com.android.chrome")) {
                    installedApps.add(ai);
                } else if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    installedApps.add(ai);
                }
            }
        }

        prefs = getApplicationContext().getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);

        loadSelectedPackages();

        AppListAdapter appListAdapter = new AppListAdapter(this, this);

        packageList.setAdapter(appListAdapter);
        packageList.setOnItemClickListener(new AppSelectClickListener(this, appListAdapter));

        Wsa.getTracker().setScreenName("3.Pc");
        Wsa.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!selectedPackages.isEmpty()) {
            saveSelectedPackages();
            startService(new Intent(this, Sad.class));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
