/*
 * Shows a dialog-style screen with two ways to get rid of ads, sending invitations or buying, and
 * on creation connects to the App Invite API so that any pending invitation is passed to
 * InvitationResultCallback. Button clicks go to ShareInviteListener and BuyInviteListener, which
 * are given this activity. The result of an invite comes back through onActivityResult under
 * request code 123. There, every invitation sent logs one analytics event, and more than two
 * invitations record an ad-free grant in the WSPrefs preferences before the screen closes.
 */
package com.lorviza.wordsplash.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lorviza.wordsplash.R;

import java.util.Date;

import unnamed.BuyInviteListener;
import unnamed.InvitationResultCallback;
import unnamed.ShareInviteListener;

/**
 * The Google API client is auto-managed by this activity, so connection failures are reported to
 * onConnectionFailed below.
 */
public class Apinv extends FragmentActivity
        implements GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adsremoveoption);
        setFinishOnTouchOutside(true);
        // Runs after the layout is set, so the client and the invitation lookup start before the
        // buttons are wired.
        connectInvites();
        LinearLayout shareButton = (LinearLayout) findViewById(R.id.imageButtonshare);
        LinearLayout buyButton = (LinearLayout) findViewById(R.id.imageButtonbuy);

        shareButton.setOnClickListener(new ShareInviteListener(this));
        buyButton.setOnClickListener(new BuyInviteListener(this));
    }

    /**
     * The client is auto-managed with this activity, so it connects and disconnects along with the
     * activity's lifecycle and needs no manual connect call.
     */
    private void connectInvites() {
        // Build a GoogleApiClient with access to the App Invite API.
        apiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(AppInvite.API)
                .enableAutoManage(this, this)
                .build();

        // Passed as the auto-launch flag of getInvitation, so a deep link carried by a pending
        // invitation is opened by the API itself; the callback still receives the result.
        boolean isFromDeepLink = true;
        AppInvite.AppInviteApi.getInvitation(apiClient, this, isFromDeepLink)
                .setResultCallback(
                        new InvitationResultCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results under request code 123 are handled; results for any other request code pass
        // through without effect.
        if (requestCode == 123) {
            // A cancelled or failed invite closes the dialog, while a successful one with two or
            // fewer recipients leaves it open for another try.
            if (resultCode == RESULT_OK) {
                // The ids array contains the unique invitation ids for each invitation sent
                // (one for each contact select by the user); one analytics event is sent per id.
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                for (int i = 0; i < ids.length; i++) {
                AnalyticsTracker.getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Invites")
                        .setAction("4.Invitations")
                        .build());
                }
                // Example: inviting three contacts gives three ids, logs three events and grants
                // the reward, while two contacts log two events and grant nothing.
                if (ids.length > 2) {
                    SharedPreferences prefs = getSharedPreferences("WSPrefs", 0);
                    // adsoptionsdisplay counts how many times the reward has been granted and goes
                    // up by one for each qualifying result.
                    int ics = prefs.getInt("adsoptionsdisplay", 0);
                    prefs.edit().putInt("adsoptionsdisplay", ics + 1).commit();
                    // adtime stores the current time in milliseconds, and Dc measures its
                    // interstitial cooldown from this value.
                    Date todaysDate = new Date(System.currentTimeMillis());
                    long adTime = todaysDate.getTime();
                    prefs.edit().putLong("adtime", adTime).commit();
                    Toast.makeText(this, "Enjoy Ad free version for 3 days!", Toast.LENGTH_SHORT).show();
                    // The activity closes only after both commits have been written synchronously.
                    finish();
                }
            }
            else
                finish();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
