// Stand-in for AppAuth's AuthorizationException: an OAuth error from the authorization or token endpoint, or a failed
// exchange with it.
package net.openid.appauth;

import android.content.Intent;
import android.net.Uri;

public final class AuthorizationException extends Exception {
    final String error;
    final String errorDescription;

    AuthorizationException(String error, String errorDescription, Throwable rootCause) {
        super(errorDescription != null ? error + ": " + errorDescription : error, rootCause);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    /**
     * The error in the redirect URI the intent carries as its data; also an error when it carries a code for no request
     * this app made. Null otherwise.
     */
    public static AuthorizationException fromIntent(Intent data) {
        Uri redirect = data.getData();
        if (redirect == null) {
            return null;
        }
        if (redirect.getQueryParameter("error") != null) {
            return new AuthorizationException(redirect.getQueryParameter("error"),
                    redirect.getQueryParameter("error_description"), null);
        }
        if (redirect.getQueryParameter("code") != null
                && AuthorizationService.pendingRequest(redirect.getQueryParameter("state")) == null) {
            return new AuthorizationException("state_mismatch", "The state of the response matches no request", null);
        }
        return null;
    }
}
