/*
 * Covers Apinv's two buttons: the share button must start an App Invite for a result with request
 * code 123, and the buy button must start Gp. Invite results are handed back through the activity
 * shadow's receiveResult, and the outcome is read from the adtime entry of "WSPrefs" and from
 * whether Apinv is finishing. Each of the three paths tested is expected to finish the activity,
 * whether or not the ad-free time is given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.Apinv;
import com.lorviza.wordsplash.c.Gp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Apinv, the remove-ads options: invite friends (App Invites stand-in) or buy pro.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    private Apinv options;

    @Before
    public void setUp() {
        options = Robolectric.buildActivity(Apinv.class).setup().get();
    }

    @Test
    public void invitingThreeFriendsGivesTheAdFreeTime() {
        options.findViewById(R.id.imageButtonshare).performClick();
        // The invite must be started for a result, since the reward depends on what comes back.
        ShadowActivity.IntentForResult invite = shadowOf(options).getNextStartedActivityForResult();
        assertEquals(AppInviteInvitation.ACTION_APP_INVITE, invite.intent.getAction());
        assertEquals(123, invite.requestCode);

        // Three invitation ids, as if three friends were invited; only a positive adtime is
        // checked, so the exact length of the ad-free time is not pinned down.
        Intent sent = new Intent().putExtra(AppInviteInvitation.EXTRA_INVITATION_IDS, new String[]{"a", "b", "c"});
        shadowOf(options).receiveResult(invite.intent, Activity.RESULT_OK, sent);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", 0).getLong("adtime", 0) > 0);
        assertTrue(options.isFinishing());
    }

    @Test
    public void aCancelledInviteClosesWithoutTheAdFreeTime() {
        options.findViewById(R.id.imageButtonshare).performClick();
        Intent invite = shadowOf(options).getNextStartedActivityForResult().intent;
        // A cancelled result with no data must still finish Apinv, yet leave no adtime key at all,
        // not even a 0.
        shadowOf(options).receiveResult(invite, Activity.RESULT_CANCELED, null);

        assertTrue(options.isFinishing());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", 0).contains("adtime"));
    }

    @Test
    public void buyOpensThePurchaseScreen() {
        options.findViewById(R.id.imageButtonbuy).performClick();

        assertEquals(Gp.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        assertTrue(options.isFinishing());
    }
}
