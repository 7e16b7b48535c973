package com.lorviza.wordsplash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.CheckBox;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.c.Pc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
}
