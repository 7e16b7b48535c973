package com.lorviza.wordsplash.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.c.Pc;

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

    @Test
    public void serviceBoxOpensTheAppChoiceAndStoresIt() {
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        ((CheckBox) settings.findViewById(R.id.cbbind)).setChecked(true);

        assertEquals(Pc.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, settings.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE).getInt("cbbind", 0));
    }

    @Test
    public void aboutButtonShowsTheAboutDialog() {
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        settings.findViewById(R.id.btabout).performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetAllAfterConfirmingEmptiesRecentWords() {
        WordDatabaseHelper db = new WordDatabaseHelper(RuntimeEnvironment.getApplication());
        db.ensureSnitchedWordsTable();
        db.addSnitchedWord("Zebra");
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        settings.findViewById(R.id.btresetall).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(db.getColumnValues("SnitchedWords", 1).isEmpty());
    }

    @Test
    public void requestFeatureWritesAMailWithTheDevice() {
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        settings.findViewById(R.id.btrequestfeature).performClick();

        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Feature Request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device Model:" + settings.getDeviceName()));
    }

    @Test
    public void rateUsOpensTheStorePage() {
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        settings.findViewById(R.id.btrateus).performClick();

        assertEquals("market://details?id=com.lorviza.wordsplash", shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
