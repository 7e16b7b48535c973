/*
 * Checks ServiceSettingsActivity and the Ed screen it opens. The word, list and last-change texts
 * are built from WordDatabaseHelper, and the import button starts Id with an "integrate" flag. The
 * share button starts Ed, and Ed's mail button finishes without sending mail when the backup
 * cannot be written. The @Before step creates the SnitchedWords table, so each screen starts with
 * that list present.
 */
package com.lorviza.wordsplash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.c.Id;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WordDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsActivityTest {

    @Before
    public void createTheListsAsLaDoes() {
        // After this the database holds exactly one list, which the list count text below reports
        // as 1.
        new WordDatabaseHelper(RuntimeEnvironment.getApplication()).ensureSnitchedWordsTable();
    }

    @Test
    public void showsTheWordAndListCountsAndTheLastCaptureDate() {
        WordDatabaseHelper db = new WordDatabaseHelper(RuntimeEnvironment.getApplication());
        db.addSnitchedWord("Zebra");
        ServiceSettingsActivity pro = Robolectric.buildActivity(ServiceSettingsActivity.class).setup().get();

        // One added word gives "Number of Words: 1"; the list text and the date text each have two
        // spaces after the colon.
        assertEquals("Number of Words: 1", ((TextView) pro.findViewById(R.id.protV2)).getText().toString());
        assertEquals("Number of Lists:  1", ((TextView) pro.findViewById(R.id.protV3)).getText().toString());
        // The date shown is the first ten characters of the word's stored "added_at" value, so the
        // expected text is built from that value instead of a fixed date.
        assertEquals("Last Modified:  " + db.getWord("SnitchedWords", "Zebra").get("added_at").substring(0, 10),
                ((TextView) pro.findViewById(R.id.protV1)).getText().toString());
    }

    @Test
    public void importWithTheBoxTickedOpensTheMergingImport() {
        ServiceSettingsActivity pro = Robolectric.buildActivity(ServiceSettingsActivity.class).setup().get();
        ((CheckBox) pro.findViewById(R.id.cbintegrate)).setChecked(true);
        // The ticked box is passed on as the "integrate" extra set to true.
        pro.findViewById(R.id.btimport).performClick();

        Intent open = shadowOf(pro).getNextStartedActivity();
        assertEquals(Id.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("integrate", false));
    }

    @Test
    public void shareButtonOpensTheBackupScreen() {
        ServiceSettingsActivity pro = Robolectric.buildActivity(ServiceSettingsActivity.class).setup().get();
        pro.findViewById(R.id.btlistshare).performClick();

        assertEquals(Ed.class.getName(), shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mailingTheBackupWhenItCannotBeWrittenSendsNoMail() {
        // Here the app's database file is not at the fixed path the backup copies from.
        Ed backup = Robolectric.buildActivity(Ed.class).setup().get();
        ((EditText) backup.findViewById(R.id.etfilename)).setText("words");
        // With the backup not written, the mail button starts no activity and the screen finishes.
        backup.findViewById(R.id.btemailfriend).performClick();

        assertNull(shadowOf(backup).getNextStartedActivity());
        assertTrue(backup.isFinishing());
    }
}
