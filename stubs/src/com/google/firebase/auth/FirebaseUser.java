// Stand-in for Firebase Auth's FirebaseUser: the signed-in account of the stand-in server's user store.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseUser {

    final FirebaseAuth auth;
    final String localId;
    final String email;
    /**
     * Kept from sign-in and never renewed, whereas Firebase Auth refreshes a user's ID token
     * before it expires.
     */
    final String idToken;
    String displayName;

    FirebaseUser(FirebaseAuth auth, String localId, String email, String idToken, String displayName) {
        this.auth = auth;
        this.localId = localId;
        this.email = email;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    /** Asks the server to mail the address a link that marks it verified. */
    public Task<Void> sendEmailVerification() {
        Map<String, Object> request = new HashMap<>();
        request.put("requestType", "VERIFY_EMAIL");
        request.put("idToken", idToken);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        auth.call("getOobConfirmationCode", request, answer -> done.setResult(null), done::setException);
        return done.getTask();
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        Map<String, Object> body = new HashMap<>();
        body.put("idToken", idToken);
        body.put("displayName", request.displayName);
        body.put("returnSecureToken", true);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        auth.call("setAccountInfo", body, answer -> {
            displayName = request.displayName;
            done.setResult(null);
        }, done::setException);
        return done.getTask();
    }

    public abstract boolean isEmailVerified();
}
