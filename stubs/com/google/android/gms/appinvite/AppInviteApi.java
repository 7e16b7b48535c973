/*
 * Stand-in for play-services-appinvite's AppInviteApi: with no Google Play services there is never
 * an invitation to report, so getInvitation answers with a failed status.
 */
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppInviteApi {
    public static final int NO_INVITATION = 13;

    public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity,
                                                                 boolean launchDeepLink) {
        return new PendingResult<AppInviteInvitationResult>(
                new AppInviteInvitationResult(new Status(NO_INVITATION)));
    }
}
