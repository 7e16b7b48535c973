/*
 * Drives Dc, opened with a "wordsearched" extra, through lookups under Robolectric. It checks the
 * meaning and synonym views, the word saved to SnitchedWords, the "wordssearched" counter, the
 * buttons, the scheduled alarm and what happens on close. Tests that need offline meanings first
 * unpack the dictionary with extractDictionary(), which runs DictionaryExtractor's background work
 * on a paused executor and then idles the main looper. Without that step the lookup finds no
 * meaning, and the ad test relies on this so that the ad, not the rating request, comes due.
 */
package com.lorviza.wordsplash.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

    /**
     * Ensures the SnitchedWords table exists before launch, since tests read saved words from it.
     * It returns the controller so callers can drive later lifecycle steps such as pause, stop and
     * destroy.
     */
    private static ActivityController<Dc> lookUp(String word) {
        new WordDatabaseHelper(RuntimeEnvironment.getApplication()).ensureSnitchedWordsTable();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dc.class);
        intent.putExtra("wordsearched", word);
        intent.putExtra("service", false);
        return Robolectric.buildActivity(Dc.class, intent).setup();
    }

    /**
     * Opens the same preferences file Dc writes its counters to, so values seeded here are what Dc
     * reads.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
    }

    /** Unpacks WordNet as the older version's DictionaryExtractor does on first start. */
    public static void extractDictionary() {
        // Background work queues on this executor until runAll(), so extraction finishes at a
        // known point instead of on another thread mid-test.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        new DictionaryExtractor(RuntimeEnvironment.getApplication()).execute();
        background.runAll();
        // Idling the main looper runs the task's completion step, which starts another activity.
        shadowOf(getMainLooper()).idle();
        // The extractor reopens La when it is done.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsWordNetMeaningAndSynonymsSavesAndCountsTheWord() {
        extractDictionary();
        // "Zebra" is expected to get a dictionary meaning with the synonym view hidden, while
        // "Happy" below is expected to show synonyms.
        Dc dc = lookUp("Zebra").get();

        String meaning = ((TextView) dc.findViewById(R.id.dtvmeaning)).getText().toString();
        assertTrue(meaning, meaning.contains("striped African equines"));
        assertEquals(View.GONE, dc.findViewById(R.id.dtvsyn).getVisibility());
        String saved = new WordDatabaseHelper(dc).getWord("SnitchedWords", "Zebra").get("meaning");
        assertTrue(saved.contains("striped African equines"));
        // One lookup raises the counter from 0 to 1.
        assertEquals(1, dc.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE).getInt("wordssearched", 0));

        String synonyms = ((TextView) lookUp("Happy").get().findViewById(R.id.dtvsyn)).getText().toString();
        assertTrue(synonyms, synonyms.contains("glad"));
    }

    @Test
    public void aWordWordNetLacksShowsTheOpenClassHint() {
        extractDictionary();
        // The offline data lacks "The", so the meaning view shows the hint text and the narrate
        // button is INVISIBLE, keeping its layout space, rather than GONE.
        Dc dc = lookUp("The").get();

        String meaning = ((TextView) dc.findViewById(R.id.dtvmeaning)).getText().toString();
        assertTrue(meaning, meaning.startsWith("Offline database contains"));
        assertEquals(View.INVISIBLE, dc.findViewById(R.id.ibnarrate).getVisibility());
    }

    @Test
    public void webButtonOpensTheWebDefinitionOfTheWord() {
        // No dictionary is extracted here, so the web button is expected to work even when the
        // word has no offline meaning.
        Dc dc = lookUp("Zebra").get();
        dc.findViewById(R.id.ibweb).performClick();

        Intent web = shadowOf(dc).getNextStartedActivity();
        assertEquals(Awv.class.getName(), web.getComponent().getClassName());
        assertEquals("Zebra", web.getStringExtra("word"));
    }

    @Test
    public void buyButtonOpensThePurchaseScreen() {
        Dc dc = lookUp("Zebra").get();
        dc.findViewById(R.id.ibshouldbuy).performClick();

        assertEquals(Gp.class.getName(), shadowOf(dc).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReminderAlarmFiresAr() {
        Dc dc = lookUp("Zebra").get();

        AlarmManager alarms = (AlarmManager) dc.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm's PendingIntent is unwrapped to the intent it fires, which is
        // expected to name Ar.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(Ar.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void theRatingRequestComesDueAfterTheEighthLookup() {
        extractDictionary();
        // Seven earlier lookups make this one the eighth, with "interaddinteval" seeded at 3;
        // because the dictionary is present the word has a meaning, so closing is expected to show
        // the rating dialog.
        prefs().edit().putInt("wordssearched", 7).putInt("interaddinteval", 3).commit();
        // Running pause, stop and destroy drives Dc through its closing path, and the dialog is
        // then read back through ShadowDialog.
        lookUp("Zebra").pause().stop().destroy();

        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals("Kindly make time to rate our App.", ((TextView) rate.findViewById(R.id.tvmsg)).getText().toString());
    }

    @Test
    public void closingOnAnAdTurnShowsTheAdThenOffersToRemoveAds() {
        // No dictionary: the word has no meaning, so the ad is due rather than the rating.
        prefs().edit().putInt("wordssearched", 7).putInt("interaddinteval", 3).commit();
        ActivityController<Dc> closing = lookUp("Zebra");
        // The ad object is expected to exist before closing; the closing steps then show it
        // instead of any dialog.
        assertNotNull(closing.get().interstitialAd);
        closing.pause().stop().destroy();

        assertNull(ShadowDialog.getLatestDialog());
        // After the ad turn "interaddinteval" goes from 3 to 0, and the next started activity is
        // expected to be the Apinv offer.
        assertEquals(0, prefs().getInt("interaddinteval", -1));
        Intent offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Apinv.class.getName(), offer.getComponent().getClassName());
    }
}
