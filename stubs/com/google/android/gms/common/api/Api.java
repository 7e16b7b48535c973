/*
 * Stand-in for play-services-base's Api: an API a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api {
}
