/*
 * Stand-in for play-services-appinvite's AppInvite (the App Invites service is retired and Google
 * Play services cannot be had here).
 */
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Api;

public final class AppInvite {
    public static final Api API = new Api();
    public static final AppInviteApi AppInviteApi = new AppInviteApi();
}
