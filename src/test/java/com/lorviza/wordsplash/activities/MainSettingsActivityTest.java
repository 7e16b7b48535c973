/*
 * Checks MainSettingsActivity's controls under Robolectric. Each control is judged by the intent
 * it starts, the dialog it shows, the "WSPrefs" value it stores, or the lists left in
 * WordDatabaseHelper. setUp creates the SnitchedWords table before the screen starts, and the
 * delete test reads the lists back through the same helper.
 */
package com.lorviza.wordsplash.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.c.Pc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WordDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsActivityTest {
    private WordDatabaseHelper db;
    private MainSettingsActivity settings;

    @Before
    public void setUp() {
        // The table is created before the activity is built, so the screen starts with that list
        // already in place.
        db = new WordDatabaseHelper(RuntimeEnvironment.getApplication());
        db.ensureSnitchedWordsTable();
        settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
    }

    @Test
    public void serviceBoxOpensTheAppChoiceAndStoresIt() {
        ((CheckBox) settings.findViewById(R.id.cbbind)).setChecked(true);

        // Ticking the box both starts Pc and stores 1 under "cbbind".
        assertEquals(Pc.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, settings.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE).getInt("cbbind", 0));
    }

    @Test
    public void aboutButtonShowsTheAboutDialog() {
        settings.findViewById(R.id.btabout).performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deleteAllAfterConfirmingLeavesAnEmptyRecentWords() {
        // One word in SnitchedWords and one extra list, "Fruits", give delete-all something to
        // remove from each.
        db.addSnitchedWord("Kite");
        db.addWordList("Fruits");
        settings.findViewById(R.id.btresetall).performClick();
        // Deletion happens only after the positive button of the confirmation dialog is pressed;
        // the idle then runs any work that press posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        // After deletion only SnitchedWords remains and it holds no words: the extra list is
        // dropped while the recent-words list is kept but emptied.
        assertEquals(1, db.getListNames().size());
        assertEquals("SnitchedWords", db.getListNames().get(0));
        assertEquals(0, db.countWords("SnitchedWords"));
    }

    @Test
    public void featureRequestWritesAMailWithTheDeviceDetails() {
        settings.findViewById(R.id.btrequestfeature).performClick();

        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Feature Request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("text/plain", mail.getType());
        // The body is expected to contain whatever getDeviceName() returns on the test device.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(settings.getDeviceName()));
    }

    @Test
    public void rateOpensTheStorePage() {
        settings.findViewById(R.id.btrateus).performClick();

        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lorviza.wordsplash", store.getDataString());
    }
}
