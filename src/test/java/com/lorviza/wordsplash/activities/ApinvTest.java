package com.lorviza.wordsplash.activities;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.lorviza.wordsplash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApinvTest {

    @Test
    public void invitingThreeFriendsGrantsTheAdFreeTime() {
        Apinv apinv = Robolectric.buildActivity(Apinv.class).setup().get();
        apinv.findViewById(R.id.imageButtonshare).performClick();
        Intent invite = shadowOf(apinv).getNextStartedActivityForResult().intent;

        Intent sent = new Intent().putExtra(AppInviteInvitation.EXTRA_INVITATION_IDS, new String[]{"a", "b", "c"});
        shadowOf(apinv).receiveResult(invite, Activity.RESULT_OK, sent);

        assertNotEquals(0, apinv.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE).getLong("adtime", 0));
        assertTrue(apinv.isFinishing());
    }
}
