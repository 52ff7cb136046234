// Stand-in for com.google.android.gms.security.ProviderInstaller: without Google Play services it
// fails as the real one does (repairable when the user can install them); with them there is
// nothing to do, the JVM's own security providers being current.
package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {
    private ProviderInstaller() {
    }

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(context);
        if (status == ConnectionResult.SUCCESS) {
            return;
        }
        if (availability.isUserResolvableError(status)) {
            throw new GooglePlayServicesRepairableException(status, "Google Play services not available");
        }
        throw new GooglePlayServicesNotAvailableException(status);
    }
}
