package com.lorviza.wordsplash.c;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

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

import unnamed.WordDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MtmaTest {

    @Before
    public void createTheListsAsLaDoes() {
        new WordDatabaseHelper(RuntimeEnvironment.getApplication()).ensureSnitchedWordsTable();
    }

    @Test
    public void decliningTheLicenceClosesTheApp() {
        Mtma mtma = Robolectric.buildActivity(Mtma.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(mtma.isFinishing());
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
        shadowOf(getMainLooper()).idle();
        shadowOf(mtma).clickMenuItem(R.id.action_buypro);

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
