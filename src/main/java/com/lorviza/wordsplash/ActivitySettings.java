/*
 * Builds the settings screen: switches for the copy, foreground copy and typing-widget services,
 * and text buttons that open other screens, web pages, mail and the store, each tap passing an
 * event name to firebaseAnalytics. The switches start with the live service state from
 * isServiceRunning, and then their listeners start or stop services, first asking for a
 * battery-optimization exemption or overlay access where needed. onResume and
 * onActivityResult uncheck switches whose service is not running or whose permission is
 * missing. Stored values go to the shared "WSPrefs" file. When the screen was opened with extras,
 * closing it reopens DialogMeaning for the word.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.shared.util.helpers.AppPrefsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorviza.wordsplash.Dialogs.AboutUs;
import com.lorviza.wordsplash.Dialogs.DialogRemember;
import com.lorviza.wordsplash.Dialogs.LanguageSelection;
import com.lorviza.wordsplash.Rec.ServiceCopyForeground;
import com.lorviza.wordsplash.Rec.ServiceCopyWord;
import com.lorviza.wordsplash.Rec.ServiceWidgetSearch;
import com.lorviza.wordsplash.Rec.ShortcutWidget;

import java.util.Arrays;

public class ActivitySettings extends AppCompatActivity {

    /**
     * Service toggles; their initial state is set in onCreate before their listeners are attached.
     */
    public Switch swCopyService, swForegroundService, swTypingWidget;
    public TextView btPrivacyPolicy, btRateus, btAboutUs, btSecondLanguage, btPro, btEmailus, btHowto;
    public TextView btReminders, btResetWidget, btQuickLink, btFAQs;
    /**
     * The "WSPrefs" preferences shared with the other screens in this package, holding widget
     * style, the search counter and the copy-service flag.
     */
    public SharedPreferences sp;
    /**
     * Word from the "word" extra; it stays null without extras and is handed back to DialogMeaning
     * in onDestroy.
     */
    public String word;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        sp = getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);

        firebaseAnalytics = FirebaseAnalytics.getInstance(ActivitySettings.this);

        swCopyService = (Switch) findViewById(R.id.swcopyservice);
        swForegroundService = (Switch) findViewById(R.id.swforegroundcopyservice);
        swTypingWidget = (Switch) findViewById(R.id.swtypingwidget);
        btPrivacyPolicy = (TextView) findViewById(R.id.btprivacypolicy);
        btSecondLanguage = (TextView) findViewById(R.id.btsecondlang);
        btPro = (TextView) findViewById(R.id.btpro);
        btRateus = (TextView) findViewById(R.id.btrateus);
        btEmailus = (TextView) findViewById(R.id.btemailus);
        btAboutUs = (TextView) findViewById(R.id.btaboutus);
        btHowto = (TextView) findViewById(R.id.bthowto);
        btReminders = (TextView) findViewById(R.id.btreminders);
        btResetWidget = (TextView) findViewById(R.id.btresetwidget);
        btQuickLink = (TextView) findViewById(R.id.btquicklinks);
        btFAQs = (TextView) findViewById(R.id.btfaq);

        // onDestroy tests the same condition, extras present or not, to decide whether to reopen
        // DialogMeaning.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            word = data.getString("word");
        }
        // On Android 10 (Q) and later both copy-service cards are hidden, so those switches cannot
        // be reached there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CardView cardCopyForeground = (CardView) findViewById(R.id.cdcopyfg);
            CardView cardCopy = (CardView) findViewById(R.id.cdcopy);
            cardCopyForeground.setVisibility(View.GONE);
            cardCopy.setVisibility(View.GONE);
        }

        btFAQs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent faq = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/2020/07/faqs.html"));
                startActivity(faq);
            }
        });

        // Overlay access is taken as granted below Android 6 (M), which has no runtime check; from
        // M on, Settings.canDrawOverlays decides.
        boolean canDrawOver = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(ActivitySettings.this))
            canDrawOver = true;

        // The check runs only in onCreate, so without overlay access the reset button stays hidden
        // for this whole visit.
        if (canDrawOver) {

            btResetWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firebaseAnalytics.logEvent("settings_resetwidget", null);
                    // Writes the default style: size 40 and fixed background and foreground
                    // colors. commit writes synchronously, so the values are stored before the
                    // service restarts.
                    sp.edit().putInt("widget_size", 40).commit();
                    AppPrefsHelper.putString(sp, "widget_bg_color", "#FF0000");
                    AppPrefsHelper.putString(sp, "widget_fg_color", "#FFFFFF");
                    Intent widgetIntent = new Intent(ActivitySettings.this, ServiceWidgetSearch.class);
                    // Stopping and then starting the same intent restarts the widget service; if
                    // it was not running, it simply starts.
                    stopService(widgetIntent);
                    startService(widgetIntent);
                }
            });
        } else {
            btResetWidget.setVisibility(View.GONE);
        }


        btSecondLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseAnalytics.logEvent("settings_offineDict", null);
                Intent languageActivity = new Intent(ActivitySettings.this, LanguageSelection.class);
                startActivity(languageActivity);
            }
        });
        btReminders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseAnalytics.logEvent("settings_dialogremember", null);
                Intent intent = new Intent(ActivitySettings.this, DialogRemember.class);
                startActivity(intent);
            }
        });
        btHowto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseAnalytics.logEvent("settings_onboarding", null);
                startActivity(new Intent(ActivitySettings.this, ActivityOnboarding.class));
            }
        });
        btAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseAnalytics.logEvent("settings_about", null);
                Intent aboutUs = new Intent(ActivitySettings.this, AboutUs.class);
                startActivity(aboutUs);
            }
        });

        btPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseAnalytics.logEvent("settings_buypro", null);
                Intent buy = new Intent(ActivitySettings.this, ActivityProVersionStatus.class);
                startActivity(buy);
            }
        });
        btEmailus.setOnClickListener(new View.OnClickListener() {
            public String[] emailRecipients = new String[]{"contact@feedback.example"};

            @Override
            public void onClick(View v) {
                firebaseAnalytics.logEvent("settings_emailus", null);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, emailRecipients);
                // The body collects diagnostics: the fixed version string, the device name, the OS
                // release and the "Totalwordssearched" counter, which is 0 if it was never stored.
                String body = "App version: 8.2\nDevice Model:";

                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                // Avoids repeating the maker. Manufacturer "maker" with model "maker X1" gives
                // "Maker X1", and model "X1" gives "Maker X1". startsWith is case-sensitive, so
                // manufacturer "Maker" with model "maker X1" gives "Maker maker X1".
                if (model.startsWith(manufacturer)) {
                    model = capitalize(model);
                } else {
                    model = capitalize(manufacturer) + " " + model;
                }

                body = body.concat(model);
                body = body.concat("\nAndorid Version: " + Build.VERSION.RELEASE);
                body = body.concat("\nTotal Words Searched: " + sp.getInt("Totalwordssearched", 0));
                emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feature Request");
                emailIntent.setType("text/plain");
                startActivity(emailIntent);
            }
        });
        btPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseAnalytics.logEvent("settings_privacypolicy", null);
                Intent privacyPolicy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/2020/07/privacy-policy.html"));
                startActivity(privacyPolicy);
            }
        });
        btRateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseAnalytics.logEvent("settings_rateus", null);
                // The market: scheme opens the store app. If no app handles it,
                // ActivityNotFoundException falls back to the store web page for the same package
                // name.
                try {
                    Intent rateGoogle = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(rateGoogle);
                } catch (ActivityNotFoundException e) {
                    Intent rateotherpackages = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                            getPackageName()));
                    startActivity(rateotherpackages);
                }
            }
        });

        btQuickLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseAnalytics.logEvent("settings_quicklinks",null);
                Intent quickLinks = new Intent(ActivitySettings.this, ActivityQuickLinks.class);
                startActivity(quickLinks);
            }
        });

        // Switches mirror the live service state. Setting them before the listeners below are
        // attached keeps this step from starting or stopping anything.
        swCopyService.setChecked(isServiceRunning(ServiceCopyWord.class));
        swForegroundService.setChecked(isServiceRunning(ServiceCopyForeground.class));
        swTypingWidget.setChecked(isServiceRunning(ServiceWidgetSearch.class));

        swCopyService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                firebaseAnalytics.logEvent("settings_copyservice",null);
                Intent copyService = new Intent(ActivitySettings.this, ServiceCopyWord.class);
                // On Android 6+ without a battery-optimization exemption, the service is not
                // started here; instead the system exemption screen opens with request code 101,
                // and the switch stays checked meanwhile.
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isBatteryOptimizationIgnored()) {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 101);
                    } else {
                        // Exempt, or below Android 6: start the service and record
                        // enable_copyservice as true. Unchecking stops the service and records the
                        // flag as false.
                        Toast.makeText(ActivitySettings.this, "Turning On: Copy Service", Toast.LENGTH_SHORT).show();
                        startService(copyService);
                        AppPrefsHelper.putBoolean(sp, "enable_copyservice", true);
                    }

                } else {
                    stopService(copyService);
                    AppPrefsHelper.putBoolean(sp, "enable_copyservice", false);
                }
            }
        });
        swForegroundService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                firebaseAnalytics.logEvent("settings_copyforegroundservice",null);
                Intent copyForegroundService = new Intent(ActivitySettings.this, ServiceCopyForeground.class);

                if (isChecked) {
                    Toast.makeText(ActivitySettings.this, "Turning On: Copy Service", Toast.LENGTH_SHORT).show();
                    startService(copyForegroundService);
                } else {
                    Toast.makeText(ActivitySettings.this, "Switching Off: Copy Service", Toast.LENGTH_SHORT).show();
                    stopService(copyForegroundService);
                }
            }
        });

        swTypingWidget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                firebaseAnalytics.logEvent("settings_typingwidget",null);
                // On Android 7.1 (N_MR1) and later, every toggle, on or off, replaces the app's
                // dynamic shortcuts with a single "id1" entry that opens ShortcutWidget.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                    ShortcutInfo widgetShortcut = new ShortcutInfo.Builder(ActivitySettings.this, "id1")
                            .setShortLabel("QuickLook")
                            .setLongLabel("QuickLook Widget")
                            .setIcon(Icon.createWithResource(ActivitySettings.this, R.drawable.ic_widget))
                            .setIntent(new Intent(getApplicationContext(), ShortcutWidget.class)
                                    .setAction(Intent.ACTION_VIEW)).build();
                    shortcutManager.setDynamicShortcuts(Arrays.asList(widgetShortcut));
                }

                // Recomputed on each toggle because overlay access may have changed since
                // onCreate.
                boolean canDrawOver = false;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(ActivitySettings.this))
                    canDrawOver = true;
                // With overlay access the switch starts or stops the widget service; without it,
                // checking the switch opens the overlay settings screen with request code 102.
                if (isChecked || canDrawOver) {
                    if (canDrawOver) {

                        Intent typingWidget = new Intent(ActivitySettings.this, ServiceWidgetSearch.class);
                        if (isChecked) {
                            startService(typingWidget);
                        } else {
                            stopService(typingWidget);
                        }

                    } else {
                        //ask for overdraw permission
                        Intent drawOverPermission = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(drawOverPermission, 102);

                    }
                }


            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only when the screen was opened with extras and is not just being recreated by a
        // rotation. It starts DialogMeaning again with the stored word, src "textreflow" and
        // restart "true", adding FLAG_ACTIVITY_NEW_TASK.
        if (getIntent().getExtras() != null && !isChangingConfigurations()) {
            Bundle b = new Bundle();
            b.putString("wordsearched", word);
            b.putString("src", "textreflow");
            b.putString("restart", "true");
            Intent i = new Intent(ActivitySettings.this, DialogMeaning.class);
            i.putExtras(b);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 102 matches the overlay-permission request. If access is still missing, the switch
        // is unchecked, which fires its listener with false.
        if (requestCode == 102) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(ActivitySettings.this)) {
                    startService(new Intent(ActivitySettings.this, ServiceWidgetSearch.class));
                } else {

                    Toast.makeText(ActivitySettings.this, "App needs permission to work", Toast.LENGTH_LONG).show();
                    swTypingWidget.setChecked(false);
                }
            }

        }

        // Code 101 matches the battery-exemption request. Without the exemption the copy switch is
        // unchecked, and its listener then calls stopService.
        if (requestCode == 101) {
            if (isBatteryOptimizationIgnored())
                startService(new Intent(ActivitySettings.this, ServiceCopyWord.class));
            else
                swCopyService.setChecked(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Unchecks switches whose service stopped while the screen was away. setChecked fires the
        // listener only on a real change, so a switch that is already off triggers nothing.
        if (!isServiceRunning(ServiceWidgetSearch.class)) {
            swTypingWidget.setChecked(false);
        }
        if (!isServiceRunning(ServiceCopyWord.class)) {
            swCopyService.setChecked(false);
        }
    }

    //Check if service is running
    public final boolean isServiceRunning(Class<?> serviceClass) {
        // Scans every running service the system reports (Integer.MAX_VALUE sets no limit) and
        // compares fully qualified class names; returns false when none matches.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public final String capitalize(String str) {
        // Null or empty input gives "" instead of throwing. A first letter that is already upper
        // case returns the string unchanged; otherwise only the first character changes, e.g.
        // "maker" becomes "Maker".
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    public boolean isBatteryOptimizationIgnored() {
        // Below Android 6 there is no battery optimization to escape, so this reports true and
        // callers start the service directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            return pm.isIgnoringBatteryOptimizations(getPackageName());
        } else {
            return true;
        }
    }

}
