/*
 * Stand-in for Google Play services' ConnectionResult: only the code for "services present".
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
}
