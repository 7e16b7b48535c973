/*
 * Builds the main settings screen. It reports a screen view to the shared analytics tracker and
 * hides one block of options on newer platform levels. It sets the service checkbox from the
 * "cbbind" preference, after checking that MonitorService is really running. Each control is wired
 * to a listener class that receives this activity. Those listeners reach the preferences through
 * the static getPrefs accessor and can open the about dialog through openAboutDialog.
 * capitalizeFirst and getDeviceName turn the build fields into a readable device name such as
 * "Maker Z5".
 */
package com.lorviza.wordsplash.activities;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.lorviza.wordsplash.R;

import unnamed.ServiceToggleListener;
import unnamed.DeleteWordsClickListener;
import unnamed.ClearClickListener;
import unnamed.RateClickListener;
import unnamed.FeedbackClickListener;
import unnamed.AboutClickListener;

public class MainSettingsActivity extends AppCompatActivity {

    // -----------------------------------------------------------------------------------------------------------------

    private Button resetAllButton, aboutButton, rateButton, requestFeatureButton;
    private CheckBox bindCheckBox;
    private ImageButton aboutImageButton;
    private SharedPreferences prefs;

    /**
     * Gives listener classes the preferences object; it is null until onCreate has assigned it.
     */
    public static SharedPreferences getPrefs(MainSettingsActivity mainsettingsactivity) {
        return mainsettingsactivity.prefs;
    }

    // -----------------------------------------------------------------------------------------------------------------

    // Capitalize first letter

    private String capitalizeFirst(String s) {
        // Null and empty input both return "" instead of throwing.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            // Only the first character changes and the rest keeps its case, so "maker" becomes
            // "Maker" and "mAKER" becomes "MAKER".
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------

    //Check if service is running

    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service with no cap. A match is made on the
        // fully qualified class name, so only a service of exactly that class counts.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // -----------------------------------------------------------------------------------------------------------------

    // Initialize About

    public static void openAboutDialog(MainSettingsActivity mainsettingsactivity) {
        // Static entry point so listener classes can open the dialog without access to the private
        // method.
        mainsettingsactivity.showAboutDialog();
    }

    private void showAboutDialog() {
        final Dialog aboutDialog = new Dialog(this);
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aboutDialog.setContentView(R.layout.dialog_aboutus);
        // The dialog has no title bar and closes when the user taps outside it.
        aboutDialog.setCanceledOnTouchOutside(true);
        aboutDialog.show();

    }

    // -----------------------------------------------------------------------------------------------------------------

    // Returns the consumer friendly device name
    public String getDeviceName() {

        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // startsWith is case-sensitive. Manufacturer "maker" with model "maker Z5" gives "Maker
        // Z5" with no repetition, and model "Z5" gives "Maker Z5". Manufacturer "Maker" with model
        // "maker Z5" does not match and gives "Maker maker Z5".
        if (model.startsWith(manufacturer)) {
            return capitalizeFirst(model);
        } else {
            return capitalizeFirst(manufacturer) + " " + model;
        }
    }


    // ------------------------------------------------------------------------------------------------------------------
    //Initilize Main Layout Views and add tracking

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.settings);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");

        // Reports this screen as "3.Set". The tracker is a static set in the application's
        // onCreate, which runs before any activity is created.
        AnalyticsTracker.getTracker().setScreenName("3.Set");
        AnalyticsTracker.getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        //Finds Views
        bindCheckBox = (CheckBox) findViewById(R.id.cbbind);
        resetAllButton = (Button) findViewById(R.id.btresetall);
        aboutButton = (Button) findViewById(R.id.btabout);
        rateButton = (Button) findViewById(R.id.btrateus);
        requestFeatureButton = (Button) findViewById(R.id.btrequestfeature);
        aboutImageButton = (ImageButton) findViewById(R.id.ibaboutsmartsnitching);

        // 20+ Linear Layout
        LinearLayout hiddenLayout = (LinearLayout) findViewById(R.id.hidell);

        // Hide Capture from hidden clips if > 20
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            hiddenLayout.setVisibility(View.GONE);
        }

        //bind check box loaded on settings

        prefs = getSharedPreferences("WSPrefs", MODE_PRIVATE);
        // A stored 1 is reset to 0 and committed synchronously when MonitorService is not running,
        // so the checkbox below never shows the service as on while it is off.
        if (prefs.getInt("cbbind", 0) == 1 && !isServiceRunning(MonitorService.class)) {
            prefs.edit().putInt("cbbind", 0).commit();
        }
        // Any stored value other than 1 leaves the box unchecked.
        if (prefs.getInt("cbbind", 0) == 1) {
            bindCheckBox.setChecked(true);
        } else {
            bindCheckBox.setChecked(false);
        }

        // Listen for check

        bindCheckBox.setOnCheckedChangeListener(new ServiceToggleListener(this));

        // Button Listeners

        resetAllButton.setOnClickListener(new DeleteWordsClickListener(this));
        aboutButton.setOnClickListener(new ClearClickListener(this));
        rateButton.setOnClickListener(new RateClickListener(this));
        requestFeatureButton.setOnClickListener(new FeedbackClickListener(this));
        aboutImageButton.setOnClickListener(new AboutClickListener(this));

    }// on create end


    //Handle menu clicks

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
