/*
 * Stand-in for play-services-appinvite's AppInviteInvitationResult.
 */
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * This stub holds only a status; the Play services type also gives getInvitationIntent().
 */
public class AppInviteInvitationResult implements Result {
    private final Status status;

    public AppInviteInvitationResult(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
