/*
 * Robolectric tests of the exit dialog's three buttons. Rate opens a view intent for this app's
 * store page, share puts an ACTION_SEND carrying the share_message string inside a chooser, and
 * exit finishes the dialog.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogExitTest {

    private DialogExit open() {
        return Robolectric.buildActivity(DialogExit.class).setup().get();
    }

    @Test
    public void rateOpensTheStorePage() {
        DialogExit dialog = open();
        dialog.findViewById(R.id.btrate).performClick();
        Intent started = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.lorviza.wordsplash", started.getDataString());
    }

    @Test
    public void shareSendsTheShareText() {
        DialogExit dialog = open();
        dialog.findViewById(R.id.btshare).performClick();
        Intent chooser = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is nested as EXTRA_INTENT inside the chooser, so it is unwrapped before
        // checking.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Compared against the string resource, so a change to the message text does not break the
        // test.
        assertEquals(dialog.getString(R.string.share_message), send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void exitClosesTheDialog() {
        DialogExit dialog = open();
        dialog.findViewById(R.id.btexit).performClick();
        // isFinishing shows finish() was called; the activity is not taken through its destroy
        // steps.
        assertTrue(dialog.isFinishing());
    }
}
