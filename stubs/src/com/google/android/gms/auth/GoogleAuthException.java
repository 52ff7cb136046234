// Stand-in for Play services' GoogleAuthException: a token request for a Google account was refused.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String err) {
        super(err);
    }
}
