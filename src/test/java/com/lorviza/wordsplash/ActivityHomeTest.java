/*
 * Robolectric tests for the home screen cover the onboarding redirect, search input and
 * suggestions, the study and widget buttons, the menu, and the back-press threshold. They also
 * cover start-up work: WordNet install, removal of saved words WordNet does not define, choice of
 * a second language by network country, and the periodic billing recheck that can revoke pro.
 * setUp makes AsyncTask work run inline, so opening the screen and then draining the main looper
 * completes both the background work and its posted results. Most tests open through
 * openOnboardedHome so that the onboarding redirect is skipped. All state is read through the
 * WSPrefs preferences and WordDatabase.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lorviza.wordsplash.Dialogs.DialogRemember;
import com.lorviza.wordsplash.Dialogs.WidgetPermission;
import com.lorviza.wordsplash.Rec.ServiceCopyWord;
import com.lorviza.wordsplash.Rec.ServiceWidgetSearch;

import com.android.billingclient.api.TestStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.ArrayList;

import app.words.core.WordDatabase;
import app.words.core.arabic.ArabicDictionary;
import app.words.core.hindi.HindiDictionary;
import app.words.core.wordnet.DictionaryInstallTask;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        // AsyncTasks run their background part on the calling thread; results arrive on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Clears TestStore so that an owned purchase set by one test is not seen by the next.
        TestStore.clear();
    }

    /**
     * A null intent gives a plain launch. Draining the looper delivers results posted by start-up
     * tasks before the test inspects the screen.
     */
    private ActivityHome openHome(Intent intent) {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private ActivityHome openOnboardedHome() {
        // Pre-sets onboarding_complete and reminder_frequency_index to 1, so the screen opens as
        // it would for a returning user.
        prefs.edit().putBoolean("onboarding_complete", true).putInt("reminder_frequency_index", 1).commit();
        return openHome(null);
    }

    private void installWordNet() {
        // Runs the install task inline, as set up in setUp, then delivers its result on the main
        // looper.
        new DictionaryInstallTask(app).execute(new String[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the text, taps the search button, and returns the next started intent, or null when
     * the search started nothing.
     */
    private Intent search(ActivityHome home, String text) {
        ((AutoCompleteTextView) home.findViewById(R.id.actsearchword)).setText(text);
        home.findViewById(R.id.ibsearch).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Pops started intents until one targets the given screen, or until none are left. Any intents
     * before it are consumed, so later checks on this activity see only what comes after.
     */
    private Intent nextStartedOf(ActivityHome home, Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(home).getNextStartedActivity()) != null) {
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void newUserLandsInOnboardingAndWordNetGetsInstalled() {
        ActivityHome home = openHome(null);
        // A fresh install has no onboarding_complete flag, so the first screen started is
        // onboarding. Once that screen is set up and the looper drained, wnetdict must contain
        // files.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityOnboarding.class.getName(), started.getComponent().getClassName());

        Robolectric.buildActivity(ActivityOnboarding.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(app.getFilesDir(), "wnetdict").list().length > 0);
    }

    @Test
    public void onboardedUserSeesSearchFieldAndFourButtons() {
        ActivityHome home = openOnboardedHome();
        // Started intents for other screens are skipped. isShown also requires every parent to be
        // visible, so each view must really be on screen and not just marked VISIBLE.
        assertNull(nextStartedOf(home, ActivityOnboarding.class));
        int[] ids = {R.id.actsearchword, R.id.ibsearch, R.id.cdrevision, R.id.cdexam, R.id.cdquiz, R.id.cdwidget};
        for (int id : ids) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void searchingKiteShowsWordNetsMeaning() {
        installWordNet();
        ActivityHome home = openOnboardedHome();
        Intent started = search(home, "kite");
        assertEquals(DialogMeaning.class.getName(), started.getComponent().getClassName());

        DialogMeaning dialog = Robolectric.buildActivity(DialogMeaning.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String meaning = ((TextView) dialog.findViewById(R.id.dtvmeaning)).getText().toString();
        // The meaning text itself is the assertion message, so a failure shows what was displayed.
        assertTrue(meaning, meaning.contains("plaything consisting of a light frame covered with tissue paper"));
    }

    @Test
    public void searchStripsAndCapitalises() {
        // Digits and punctuation are removed and the case is normalised: "wO4RD!" becomes "Word".
        // src is "inapp" for a search typed on this screen.
        Intent started = search(openOnboardedHome(), "wO4RD!");
        assertEquals(DialogMeaning.class.getName(), started.getComponent().getClassName());
        assertEquals("Word", started.getStringExtra("wordsearched"));
        assertEquals("inapp", started.getStringExtra("src"));
    }

    @Test
    public void searchWithoutLettersOpensNothing() {
        // Nothing is left after the digits are removed, so no screen starts and the helper returns
        // null.
        assertNull(search(openOnboardedHome(), "123"));
    }

    @Test
    public void enterSearches() {
        ActivityHome home = openOnboardedHome();
        AutoCompleteTextView input = home.findViewById(R.id.actsearchword);
        input.setText("kite");
        // An Enter key-down on the field searches just as the button does, capitalising "kite" to
        // "Kite".
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("Kite", shadowOf(home).getNextStartedActivity().getStringExtra("wordsearched"));
    }

    @Test
    public void twoLettersSuggestWordNetWordsAndPickingOneSearches() {
        installWordNet();
        ActivityHome home = openOnboardedHome();
        AutoCompleteTextView input = home.findViewById(R.id.actsearchword);
        // Suggestions come from WordNet and appear only after the looper runs.
        input.setText("kit");
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < input.getAdapter().getCount(); i++) {
            shown.add(input.getAdapter().getItem(i).toString());
        }
        assertTrue(shown.toString(), shown.contains("kite"));
        assertTrue(input.isPopupShowing());

        // Selecting the kite row and completing stands in for a tap on it. The completion alone
        // must start the search for "Kite".
        input.setListSelection(shown.indexOf("kite"));
        input.performCompletion();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("Kite", started.getStringExtra("wordsearched"));
    }

    @Test
    public void oneLetterClosesSuggestions() {
        installWordNet();
        ActivityHome home = openOnboardedHome();
        AutoCompleteTextView input = home.findViewById(R.id.actsearchword);
        input.setText("kit");
        shadowOf(Looper.getMainLooper()).idle();
        // Dropping to a single letter must close the popup at once, without running the looper.
        input.setText("k");
        assertFalse(input.isPopupShowing());
    }

    @Test
    public void studyButtonsOpenTheirScreens() {
        ActivityHome home = openOnboardedHome();
        int[] buttons = {R.id.cdrevision, R.id.cdexam, R.id.cdquiz};
        // Buttons and expected screens are paired by index. Each click's intent is taken before
        // the next click, so the queue holds only that one.
        Class<?>[] screens = {ActivityFlashCards.class, ActivityTestPrepDecks.class, ActivityQuiz.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void widgetButtonStartsTheWidgetAndSetsItsShortcut() {
        // With overlay permission, the widget button must start ServiceWidgetSearch and publish a
        // dynamic shortcut whose first entry has the id "id1".
        ShadowSettings.setCanDrawOverlays(true);
        ActivityHome home = openOnboardedHome();
        home.findViewById(R.id.cdwidget).performClick();
        assertEquals(ServiceWidgetSearch.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        assertEquals("id1", home.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0).getId());
    }

    @Test
    public void widgetButtonWithoutOverlayPermissionAsksForIt() {
        // Without the permission it must open WidgetPermission and start no service.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityHome home = openOnboardedHome();
        home.findViewById(R.id.cdwidget).performClick();
        assertEquals(WidgetPermission.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedService());
    }

    @Test
    public void menuOpensReminderAndSettings() {
        ActivityHome home = openOnboardedHome();
        shadowOf(home).clickMenuItem(R.id.action_alarm);
        assertEquals(DialogRemember.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(ActivitySettings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyProWhenNotProKeepsTheBuyIconOpensPurchaseAndChecksBilling() {
        ActivityHome home = openOnboardedHome();
        // A PopupMenu supplies a real Menu for the screen to inflate and prepare, so the buy-pro
        // icon can be inspected. For a user without pro it must not be the save icon.
        Menu menu = new PopupMenu(home, null).getMenu();
        home.onCreateOptionsMenu(menu);
        home.onPrepareOptionsMenu(menu);
        assertFalse(R.drawable.ic_save_white_24dp
                == shadowOf(menu.findItem(R.id.action_buypro).getIcon()).getCreatedFromResId());

        // Clearing pk_tm and n_d resets the recheck state before the tap. Afterwards pk_tm must
        // hold a positive time and pk must still lack pro.
        prefs.edit().remove("pk_tm").remove("n_d").commit();
        shadowOf(home).clickMenuItem(R.id.action_buypro);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityGooglePurcahseNew.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the unpaid stand-in's empty answer is counted and stamped
        assertEquals(1, prefs.getInt("n_d", 0));
        assertTrue(prefs.getLong("pk_tm", 0) > 0);
        assertFalse(prefs.getString("pk", "00000").charAt(4) == '1');
    }

    @Test
    public void buyProWhenProOpensBackupAndShowsTheSaveIcon() {
        // This pk has '1' at index 4, and a current pk_tm means no recheck is due. The menu then
        // shows the save icon, and buy-pro opens export/import instead of the purchase screen.
        prefs.edit().putString("pk", "123415678").putLong("pk_tm", System.currentTimeMillis()).commit();
        ActivityHome home = openOnboardedHome();
        Menu menu = new PopupMenu(home, null).getMenu();
        home.onCreateOptionsMenu(menu);
        home.onPrepareOptionsMenu(menu);
        assertEquals(R.drawable.ic_save_white_24dp,
                shadowOf(menu.findItem(R.id.action_buypro).getIcon()).getCreatedFromResId());

        shadowOf(home).clickMenuItem(R.id.action_buypro);
        assertEquals(ActivityExportImportData.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAfterMoreThanFourSearchesOpensExitDialog() {
        // The threshold is strict. With 5 searches, back opens DialogExit and keeps the activity;
        // with 4, back finishes it.
        prefs.edit().putInt("Totalwordssearched", 5).commit();
        ActivityHome home = openOnboardedHome();
        home.onBackPressed();
        assertEquals(DialogExit.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());
    }

    @Test
    public void backAfterFourSearchesCloses() {
        prefs.edit().putInt("Totalwordssearched", 4).commit();
        ActivityHome home = openOnboardedHome();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void missingWordNetIsInstalledOnStart() {
        openOnboardedHome();
        // Opening alone must install WordNet when none is present.
        assertTrue(new File(app.getFilesDir(), "wnetdict").list().length > 0);
    }

    @Test
    public void savedWordsWordNetDoesNotDefineAreRemovedOnce() {
        // With WordNet installed, saved words it does not define are deleted on start, leaving
        // only "kite". The cleaned flag is then set to true.
        installWordNet();
        WordDatabase db = new WordDatabase(app);
        db.addWord("kite");
        db.addWord("qzxvbn");
        db.close();
        openOnboardedHome();
        db = new WordDatabase(app);
        assertEquals("[kite]", db.getWordIds().toString());
        db.close();
        assertTrue(prefs.getBoolean("cleaned", false));
    }

    @Test
    public void indianNetworkChoosesAndInstallsHindi() throws Exception {
        // The network country picks the second language: "in" gives hindi at index 1. The test
        // fails if HindiDictionary cannot then be opened.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("in");
        openOnboardedHome();
        assertEquals("hindi", prefs.getString("seclang", ""));
        assertEquals(1, prefs.getInt("seclangidx", -1));
        new HindiDictionary(app).close();
    }

    @Test
    public void egyptianNetworkChoosesArabic() throws Exception {
        // "eg" gives arabic at index 0, and ArabicDictionary must then open.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("eg");
        openOnboardedHome();
        assertEquals("arabic", prefs.getString("seclang", ""));
        assertEquals(0, prefs.getInt("seclangidx", -1));
        new ArabicDictionary(app).close();
    }

    @Test
    public void reminderDialogOpensAfterMoreThanFiveSearches() {
        // reminder_frequency_index is not set here. Above five searches, DialogRemember opens and
        // "3 Days" is stored as reminder_frequency; at exactly five it does not open.
        prefs.edit().putBoolean("onboarding_complete", true).putInt("Totalwordssearched", 6).commit();
        ActivityHome home = openHome(null);
        assertEquals(DialogRemember.class.getName(), nextStartedOf(home, DialogRemember.class).getComponent().getClassName());
        assertEquals("3 Days", prefs.getString("reminder_frequency", ""));
    }

    @Test
    public void noReminderDialogAtFiveSearches() {
        prefs.edit().putBoolean("onboarding_complete", true).putInt("Totalwordssearched", 5).commit();
        assertNull(nextStartedOf(openHome(null), DialogRemember.class));
    }

    @Test
    public void pageExtraOpensItsScreen() {
        prefs.edit().putBoolean("onboarding_complete", true).putInt("reminder_frequency_index", 1).commit();
        // The page extra "flash_cards" makes home start ActivityFlashCards right away.
        Intent intent = new Intent(app, ActivityHome.class).putExtra("page", "flash_cards");
        ActivityHome home = openHome(intent);
        assertEquals(ActivityFlashCards.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billingRecheckRevokesProAfterThreeEmptyAnswers() {
        // pk_tm of 0 makes the recheck due. Each empty billing answer adds one to n_d: 2 + 1
        // reaches 3 and replaces pk with "0934040", while 1 + 1 = 2 keeps pro.
        prefs.edit().putString("pk", "123415678").putLong("pk_tm", 0).putInt("n_d", 2).commit();
        openOnboardedHome();
        assertEquals(3, prefs.getInt("n_d", 0));
        assertEquals("0934040", prefs.getString("pk", ""));
    }

    @Test
    public void billingRecheckKeepsProAfterTwoEmptyAnswers() {
        prefs.edit().putString("pk", "123415678").putLong("pk_tm", 0).putInt("n_d", 1).commit();
        openOnboardedHome();
        assertEquals(2, prefs.getInt("n_d", 0));
        assertEquals("123415678", prefs.getString("pk", ""));
    }

    @Test
    public void billingRecheckRevokesProWhenThePurchaseDoesNotVerify() throws Exception {
        // An owned purchase whose signature does not verify revokes pro and resets n_d to 0, even
        // though n_d starts at 2.
        TestStore.ownPremium("c2lnbmF0dXJl");
        prefs.edit().putString("pk", "123415678").putLong("pk_tm", 0).putInt("n_d", 2).commit();
        openOnboardedHome();
        assertEquals("0934040", prefs.getString("pk", ""));
        assertEquals(0, prefs.getInt("n_d", -1));
    }

    @Test
    public void recentBillingCheckIsNotRepeated() {
        // A current pk_tm means the recheck is not due, so n_d stays at 2.
        prefs.edit().putString("pk", "123415678").putLong("pk_tm", System.currentTimeMillis()).putInt("n_d", 2).commit();
        openOnboardedHome();
        assertEquals(2, prefs.getInt("n_d", 0));
    }

    @Test
    public void closingStartsTheCopyServiceOnlyWhenEnabled() {
        // The copy service must start on destroy only when enable_copyservice is true. The flag is
        // committed before each activity is built.
        prefs.edit().putBoolean("enable_copyservice", false).commit();
        ActivityController<ActivityHome> off = Robolectric.buildActivity(ActivityHome.class).setup();
        off.destroy();
        assertNull(shadowOf(off.get()).getNextStartedService());

        prefs.edit().putBoolean("enable_copyservice", true).commit();
        ActivityController<ActivityHome> on = Robolectric.buildActivity(ActivityHome.class).setup();
        on.destroy();
        Intent service = shadowOf(on.get()).getNextStartedService();
        assertEquals(ServiceCopyWord.class.getName(), service.getComponent().getClassName());
    }
}
