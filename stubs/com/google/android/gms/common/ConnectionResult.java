/*
 * Stand-in for play-services-base's ConnectionResult (Google Play services cannot be had here).
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    public ConnectionResult(int errorCode) {
    }
}
