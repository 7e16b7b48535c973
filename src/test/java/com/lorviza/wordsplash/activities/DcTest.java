package com.lorviza.wordsplash.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.AlarmManager;
import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.widget.CheckBox;
import android.view.View;
import android.widget.TextView;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.c.Gp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.DictionaryExtractor;
import unnamed.WordDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class DcTest {

    private static ActivityController<Dc> lookUp(String word, boolean fromService) {
        new WordDatabaseHelper(RuntimeEnvironment.getApplication()).ensureSnitchedWordsTable();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dc.class);
        intent.putExtra("wordsearched", word);
        intent.putExtra("service", fromService);
        return Robolectric.buildActivity(Dc.class, intent).setup();
    }

    private static Dc lookUp(String word) {
        return lookUp(word, false).get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
    }

    private static void extractDictionary() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        new DictionaryExtractor(RuntimeEnvironment.getApplication()).execute(new String[0]);
        background.runAll();
        shadowOf(getMainLooper()).idle();
        // The extractor reopens La when it is done.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsWordNetMeaningSavesAndCountsTheWord() {
        extractDictionary();
        Dc dc = lookUp("Zebra");

        String meaning = ((TextView) dc.findViewById(R.id.dtvmeaning)).getText().toString();
        assertTrue(meaning, meaning.contains("striped African equines"));
        assertEquals(View.GONE, dc.findViewById(R.id.dtvsyn).getVisibility());
        String saved = new WordDatabaseHelper(dc).getWord("SnitchedWords", "Zebra").get("meaning");
        assertTrue(saved.contains("striped African equines"));
        assertEquals(1, dc.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE).getInt("wordssearched", 0));
    }

    @Test
    public void aWordWordNetLacksShowsTheOpenClassHint() {
        extractDictionary();
        Dc dc = lookUp("The");

        String meaning = ((TextView) dc.findViewById(R.id.dtvmeaning)).getText().toString();
        assertTrue(meaning, meaning.startsWith("Offline database contains"));
        assertEquals(View.INVISIBLE, dc.findViewById(R.id.ibnarrate).getVisibility());
    }

    @Test
    public void webButtonOpensTheWebDefinitionOfTheWord() {
        Dc dc = lookUp("Zebra");
        dc.findViewById(R.id.ibweb).performClick();

        Intent web = shadowOf(dc).getNextStartedActivity();
        assertEquals(Awv.class.getName(), web.getComponent().getClassName());
        assertEquals("Zebra", web.getStringExtra("word"));
    }

    @Test
    public void buyButtonOpensThePurchaseScreen() {
        Dc dc = lookUp("Zebra");
        dc.findViewById(R.id.ibshouldbuy).performClick();

        assertEquals(Gp.class.getName(), shadowOf(dc).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void narrateSpeaksTheWord() {
        Dc dc = lookUp("Zebra");
        dc.findViewById(R.id.ibnarrate).performClick();
        shadowOf(dc.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        assertEquals("Zebra", shadowOf(dc.tts).getLastSpokenText());
    }

    @Test
    public void theReminderAlarmFiresAr() {
        Dc dc = lookUp("Zebra");

        AlarmManager alarms = (AlarmManager) dc.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(Ar.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void theCopySentenceTipShowsUntilItsBoxIsTicked() {
        lookUp("Zebra", true).pause().stop().destroy();
        Dialog tip = ShadowDialog.getLatestDialog();
        ((CheckBox) tip.findViewById(R.id.cbcopysentence)).setChecked(true);

        assertEquals(0, prefs().getInt("cbsentencedialog", 1));
        assertFalse(tip.isShowing());
    }

    @Test
    public void theRatingDialogIsDueAfterEnoughLookupsAndRateOpensTheStore() {
        extractDictionary();
        prefs().edit().putInt("wordssearched", 7).putInt("interaddinteval", 3).commit();
        lookUp("Zebra", false).pause().stop().destroy();
        ShadowDialog.getLatestDialog().findViewById(R.id.btrate).performClick();

        assertTrue(prefs().getBoolean("RatingStatus", false));
        assertEquals("market://details?id=com.lorviza.wordsplash",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aKnownUpdateShowsTheUpdateDialog() {
        prefs().edit().putBoolean("updateavailable", true).commit();
        lookUp("Zebra", false).pause().stop().destroy();
        ShadowDialog.getLatestDialog().findViewById(R.id.btupdate).performClick();

        assertEquals("market://details?id=com.lorviza.wordsplash",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
