// Stand-in for com.google.android.gms.common.GooglePlayServicesNotAvailableException: Google Play
// services is missing and cannot be repaired.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available, status " + errorCode);
    }
}
