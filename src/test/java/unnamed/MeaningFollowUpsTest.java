/*
 * Drives the word-meaning activity Dc under Robolectric and checks its narrate button, its rating
 * dialog and the dialogs it shows on closing. Each test builds Dc through lookUp with the word
 * "Kite", so the narrate test can expect that exact word to be spoken. Results are read back from
 * the "WSPrefs" preferences and from the shadow's record of started activities. Dialogs are
 * reached through ShadowDialog.getLatestDialog, so each check relies on the wanted dialog being
 * the last one shown. The tests reach the copy-sentence tip with the service flag set, and the
 * update dialog with updateavailable stored beforehand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.widget.CheckBox;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.Dc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Dc's narrate button and the dialogs it shows on closing: rating, copy-sentence tip, update.
 */
@RunWith(RobolectricTestRunner.class)
public class MeaningFollowUpsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Mode 0 is MODE_PRIVATE, and the file name matches the one whose keys the assertions
        // expect Dc to write.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", 0);
        // Runs before any lookUp, so the table exists by the time Dc is created.
        new WordDatabaseHelper(RuntimeEnvironment.getApplication()).ensureSnitchedWordsTable();
    }

    private ActivityController<Dc> lookUp(boolean fromService) {
        Intent intent = new Intent().putExtra("wordsearched", "Kite").putExtra("service", fromService);
        // setup() takes Dc through create, start, resume and visible, so its views and its tts
        // field exist when a test reads them.
        return Robolectric.buildActivity(Dc.class, intent).setup();
    }

    @Test
    public void narrateSpeaksTheWord() {
        Dc dc = lookUp(false).get();
        dc.findViewById(R.id.ibnarrate).performClick();
        // the engine reports that it is ready
        shadowOf(dc.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        assertEquals("Kite", shadowOf(dc.tts).getLastSpokenText());
    }

    @Test
    public void rateOpensTheStorePageAndSkipPostponesTheRequest() {
        Dc dc = lookUp(false).get();
        dc.showRateDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btrate).performClick();
        // Rating must start an activity with the store URI for this package and store RatingStatus
        // as true.
        assertEquals("market://details?id=com.lorviza.wordsplash", shadowOf(dc).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("RatingStatus", false));

        // Twelve searches are stored first so the test can check that skipping copies this count
        // into skippedat, while rskip must become 8.
        prefs.edit().putInt("wordssearched", 12).commit();
        dc.showRateDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btskip).performClick();
        assertEquals(8, prefs.getInt("rskip", 0));
        assertEquals(12, prefs.getInt("skippedat", 0));
    }

    @Test
    public void theCopySentenceTipStopsOnceItsBoxIsTicked() {
        // Building with the service flag true and then destroying is the path that shows the
        // copy-sentence tip.
        lookUp(true).destroy();
        Dialog tip = ShadowDialog.getLatestDialog();
        ((CheckBox) tip.findViewById(R.id.cbcopysentence)).setChecked(true);

        // The default of 1 makes a missing key fail, so the tick must really store 0 and dismiss
        // the tip.
        assertEquals(0, prefs.getInt("cbsentencedialog", 1));
        assertFalse(tip.isShowing());
    }

    @Test
    public void theUpdateDialogOpensTheStorePage() {
        // Stored before Dc is built so that closing it shows the update dialog.
        prefs.edit().putBoolean("updateavailable", true).commit();
        // The controller is kept because the store intent is recorded on the destroyed Dc's
        // shadow.
        ActivityController<Dc> closing = lookUp(false).destroy();
        ShadowDialog.getLatestDialog().findViewById(R.id.btupdate).performClick();

        assertEquals("market://details?id=com.lorviza.wordsplash",
                shadowOf(closing.get()).getNextStartedActivity().getDataString());
    }
}
