// Stand-in for com.google.android.gms.common.ConnectionResult: the status codes
// GoogleApiAvailability answers with.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    /** Google Play services is not installed on the device. */
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
