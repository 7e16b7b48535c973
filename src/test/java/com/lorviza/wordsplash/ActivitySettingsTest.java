/*
 * Robolectric tests of the settings screen, whose switches start and stop services and store flags
 * in "WSPrefs". Its buttons open other screens, web pages, the store or a mail composer. The copy
 * switch is tried with and without the battery-optimisation exemption, and the typing-widget
 * switch with and without overlay access, each set through shadows before the switch changes.
 * started() clicks a button and reduces the intent it started to one string, so explicit and
 * implicit intents are checked with a single comparison.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import com.lorviza.wordsplash.Dialogs.AboutUs;
import com.lorviza.wordsplash.Dialogs.DialogRemember;
import com.lorviza.wordsplash.Dialogs.LanguageSelection;
import com.lorviza.wordsplash.Rec.ServiceCopyForeground;
import com.lorviza.wordsplash.Rec.ServiceCopyWord;
import com.lorviza.wordsplash.Rec.ServiceWidgetSearch;
import com.lorviza.wordsplash.Rec.ShortcutWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
    }

    private ActivitySettings start() {
        return Robolectric.buildActivity(ActivitySettings.class).setup().get();
    }

    /**
     * Explicit intents give their class name. Implicit ones give their action and data joined by a
     * space, for example ACTION_VIEW plus the market URI for the rate button. Each call consumes
     * one entry from the activity's start record, and fails with a NullPointerException if the
     * click started nothing.
     */
    private String started(ActivitySettings settings, int button) {
        settings.findViewById(button).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void copySwitchStartsAndStopsTheServiceAndStoresTheFlag() {
        // Granting the exemption before the screen starts lets the switch start the service
        // directly instead of asking first.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        Switch copy = start().findViewById(R.id.swcopyservice);
        // setChecked fires the change listener as a tap does, so no click is needed.
        copy.setChecked(true);
        assertEquals(ServiceCopyWord.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("enable_copyservice", false));
        copy.setChecked(false);
        // getNextStoppedService records stopService calls, so switching off is checked as an
        // explicit stop.
        assertEquals(ServiceCopyWord.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The read defaults to true, so a missing key fails the check; the screen must write
        // false.
        assertFalse(prefs.getBoolean("enable_copyservice", true));
    }

    @Test
    public void copySwitchAsksForTheBatteryExemptionFirstThenStarts() {
        ActivitySettings settings = start();
        ((Switch) settings.findViewById(R.id.swcopyservice)).setChecked(true);
        Intent ask = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, ask.getAction());
        assertNull(shadowOf(app).getNextStartedService());
        // The exemption is granted before the result arrives, as if the user accepted. Delivering
        // RESULT_OK for the same request intent must then lead the screen to start the service.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(settings).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(ServiceCopyWord.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void foregroundCopySwitchStartsAndStopsItsService() {
        // No exemption is granted here, yet the foreground variant is expected to start and stop
        // its service from the switch alone.
        Switch foreground = start().findViewById(R.id.swforegroundcopyservice);
        foreground.setChecked(true);
        assertEquals(ServiceCopyForeground.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        foreground.setChecked(false);
        assertEquals(ServiceCopyForeground.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void typingWidgetSwitchStartsAndStopsTheWidgetAndSetsTheShortcut() {
        // With overlay drawing allowed, switching on starts the widget service instead of opening
        // the permission screen.
        ShadowSettings.setCanDrawOverlays(true);
        ActivitySettings settings = start();
        ((Switch) settings.findViewById(R.id.swtypingwidget)).setChecked(true);
        assertEquals(ServiceWidgetSearch.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ((Switch) settings.findViewById(R.id.swtypingwidget)).setChecked(false);
        assertEquals(ServiceWidgetSearch.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // After the toggles, a dynamic shortcut with id "id1" pointing at ShortcutWidget is
        // expected; get(0) assumes it is the first entry.
        assertEquals("id1", shortcuts.getDynamicShortcuts().get(0).getId());
        assertEquals(ShortcutWidget.class.getName(), shortcuts.getDynamicShortcuts().get(0).getIntent().getComponent().getClassName());
    }

    @Test
    public void typingWidgetWithoutOverlayAccessOpensItsSettings() {
        ActivitySettings settings = start();
        ((Switch) settings.findViewById(R.id.swtypingwidget)).setChecked(true);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(settings).getNextStartedActivity().getAction());
        // Without overlay access, the widget reset button stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.btresetwidget).getVisibility());
    }

    @Test
    public void resetWidgetStoresTheDefaultStyleAndRestartsIt() {
        ShadowSettings.setCanDrawOverlays(true);
        // Non-default values are stored first, so the assertions prove the reset overwrote them:
        // size 70 becomes 40, and the background and foreground colours are set to the given
        // defaults.
        prefs.edit().putInt("widget_size", 70).putString("widget_bg_color", "#000000").commit();
        start().findViewById(R.id.btresetwidget).performClick();
        assertEquals(40, prefs.getInt("widget_size", 0));
        assertEquals("#FF0000", prefs.getString("widget_bg_color", null));
        assertEquals("#FFFFFF", prefs.getString("widget_fg_color", null));
        // The widget service is stopped and then started again; both records must be present.
        assertEquals(ServiceWidgetSearch.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(ServiceWidgetSearch.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        ActivitySettings settings = start();
        // Each started() call consumes one intent, so every click here must start exactly one
        // activity.
        assertEquals(LanguageSelection.class.getName(), started(settings, R.id.btsecondlang));
        assertEquals(DialogRemember.class.getName(), started(settings, R.id.btreminders));
        assertEquals(ActivityOnboarding.class.getName(), started(settings, R.id.bthowto));
        assertEquals(AboutUs.class.getName(), started(settings, R.id.btaboutus));
        assertEquals(ActivityProVersionStatus.class.getName(), started(settings, R.id.btpro));
        assertEquals(ActivityQuickLinks.class.getName(), started(settings, R.id.btquicklinks));
    }

    @Test
    public void pagesAndFeatureRequestMail() {
        ActivitySettings settings = start();
        // The page buttons open view intents; only the file name at the end of each data string is
        // checked.
        assertTrue(started(settings, R.id.btfaq).endsWith("faqs.html"));
        assertTrue(started(settings, R.id.btprivacypolicy).endsWith("privacy-policy.html"));
        // The rate button opens the market scheme with this app's own package name.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + app.getPackageName(), started(settings, R.id.btrateus));
        settings.findViewById(R.id.btemailus).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Feature Request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the "Device Model:" label in the mail body is checked, not the value after it.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device Model:"));
    }

    @Test
    public void copyCardsAreHiddenFromAndroid10() {
        // No SDK level is set on this test, so it relies on the emulated level being one at which
        // both copy cards are hidden.
        ActivitySettings settings = start();
        assertEquals(View.GONE, settings.findViewById(R.id.cdcopy).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.cdcopyfg).getVisibility());
    }

    @Test
    public void closingAfterStartFromMeaningReopensIt() {
        // A full teardown after starting with a "word" extra reopens DialogMeaning with that word.
        // The second instance is only recreated and must start nothing.
        Robolectric.buildActivity(ActivitySettings.class,
                new Intent(app, ActivitySettings.class).putExtra("word", "Kite")).setup().pause().stop().destroy();
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogMeaning.class.getName(), reopen.getComponent().getClassName());
        assertEquals("Kite", reopen.getStringExtra("wordsearched"));
        Robolectric.buildActivity(ActivitySettings.class,
                new Intent(app, ActivitySettings.class).putExtra("word", "Kite")).setup().recreate();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
