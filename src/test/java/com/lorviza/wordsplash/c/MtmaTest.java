/*
 * Covers Mtma's start-up dialogs and its options menu. A fresh Mtma shows a licence dialog.
 * Declining finishes the activity. Accepting stores acceptLicence and shows a usage dialog, whose
 * checkbox writes cbusageshow3.3 as false and closes it. The menu items open a share chooser, Gp
 * (or ServiceSettingsActivity once a pk value is stored) and MainSettingsActivity.
 */
package com.lorviza.wordsplash.c;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.MainSettingsActivity;
import com.lorviza.wordsplash.activities.ServiceSettingsActivity;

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
public class MtmaTest {

    @Before
    public void createTheListsAsLaDoes() {
        // Runs before each test; Robolectric gives each test a fresh application and database, so
        // the table has to be created every time.
        new WordDatabaseHelper(RuntimeEnvironment.getApplication()).ensureSnitchedWordsTable();
    }

    @Test
    public void decliningTheLicenceClosesTheApp() {
        Mtma mtma = Robolectric.buildActivity(Mtma.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog button clicks dispatch their listener through the main looper, so idling is
        // needed before isFinishing reflects the finish() call.
        shadowOf(getMainLooper()).idle();

        assertTrue(mtma.isFinishing());
    }

    @Test
    public void acceptingTheLicenceShowsHowToUseUntilDontShowIsTicked() {
        Mtma mtma = Robolectric.buildActivity(Mtma.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The latest dialog is now the usage dialog shown after the licence was accepted.
        Dialog usage = ShadowDialog.getLatestDialog();
        ((CheckBox) usage.findViewById(R.id.cbnotshow)).setChecked(true);

        SharedPreferences prefs = mtma.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("acceptLicence", false));
        // The default is true, so false here means the checkbox wrote the key rather than leaving
        // it unset.
        assertFalse(prefs.getBoolean("cbusageshow3.3", true));
        // Ticking the box by itself closes the dialog; no button is pressed.
        assertFalse(usage.isShowing());
    }

    @Test
    public void shareSendsTheShareMessage() {
        Mtma mtma = Robolectric.buildActivity(Mtma.class).setup().get();
        shadowOf(mtma).clickMenuItem(R.id.action_share);

        // The started activity is a chooser, and the share intent itself travels in its
        // EXTRA_INTENT extra, so the text is read from there.
        Intent share = shadowOf(mtma).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(mtma.getText(R.string.share_message).toString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void buyProOpensThePurchaseScreen() {
        Mtma mtma = Robolectric.buildActivity(Mtma.class).setup().get();
        shadowOf(mtma).clickMenuItem(R.id.action_buypro);

        assertEquals(Gp.class.getName(), shadowOf(mtma).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyProOpensTheProScreenForAProUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", Context.MODE_PRIVATE)
                .edit().putString("pk", "123415678").commit();
        Mtma mtma = Robolectric.buildActivity(Mtma.class).setup().get();
        // Idling lets work Mtma posted while starting run before the menu click, so the click sees
        // the state derived from the stored pk.
        shadowOf(getMainLooper()).idle();
        shadowOf(mtma).clickMenuItem(R.id.action_buypro);

        // With that pk stored, the same menu item opens ServiceSettingsActivity instead of Gp.
        assertEquals(ServiceSettingsActivity.class.getName(),
                shadowOf(mtma).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpensTheSettingsScreen() {
        Mtma mtma = Robolectric.buildActivity(Mtma.class).setup().get();
        shadowOf(mtma).clickMenuItem(R.id.action_settings);

        assertEquals(MainSettingsActivity.class.getName(),
                shadowOf(mtma).getNextStartedActivity().getComponent().getClassName());
    }
}
