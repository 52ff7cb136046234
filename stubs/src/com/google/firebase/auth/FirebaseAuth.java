// Stand-in for FirebaseAuth: e-mail and password accounts kept by the local stand-in server, reached
// with the identity-toolkit REST calls at <firebase_standin_url>/identitytoolkit/v3/relyingparty/.
// Calls go out on the calling thread; their tasks' listeners run on the main looper.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.internal.StandInClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FirebaseAuth {

    private static final Map<FirebaseApp, FirebaseAuth> instances = new HashMap<>();
    private static int instancesGeneration;

    private final FirebaseApp app;
    /**
     * Held only in memory and null for each new instance, unlike Firebase Auth, which restores the
     * signed-in user after the app restarts.
     */
    private volatile FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    private static final class Instance extends FirebaseAuth {
        Instance(FirebaseApp app) {
            super(app);
        }
    }

    private static final class SignedInUser extends FirebaseUser {
        private final boolean emailVerified;

        SignedInUser(FirebaseAuth auth, String localId, String email, String idToken, String displayName, boolean emailVerified) {
            super(auth, localId, email, idToken, displayName);
            this.emailVerified = emailVerified;
        }

        @Override
        public boolean isEmailVerified() {
            return emailVerified;
        }
    }

    interface Answer {
        void accept(Map<String, Object> answer) throws IOException;
    }

    interface Failure {
        void accept(Exception e);
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        // Dropping the cache gives a new instance with no signed-in user after each generation
        // change; Firebase Auth keeps one instance per app.
        if (instancesGeneration != StandInClient.generation()) {
            instances.clear();
            instancesGeneration = StandInClient.generation();
        }
        return instances.computeIfAbsent(app, Instance::new);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return signIn("signupNewUser", email, password);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signIn("verifyPassword", email, password);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        Map<String, Object> request = new HashMap<>();
        request.put("requestType", "PASSWORD_RESET");
        request.put("email", email);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        call("getOobConfirmationCode", request, answer -> done.setResult(null), done::setException);
        return done.getTask();
    }

    private Task<AuthResult> signIn(String method, String email, String password) {
        Map<String, Object> request = new HashMap<>();
        request.put("email", email);
        request.put("password", password);
        request.put("returnSecureToken", true);
        TaskCompletionSource<AuthResult> done = new TaskCompletionSource<>();
        call(method, request, answer -> {
            String idToken = (String) answer.get("idToken");
            Map<String, Object> lookup = new HashMap<>();
            lookup.put("idToken", idToken);
            call("getAccountInfo", lookup, info -> {
                Map<?, ?> user = (Map<?, ?>) ((List<?>) info.get("users")).get(0);
                currentUser = new SignedInUser(this, (String) user.get("localId"), (String) user.get("email"), idToken,
                        (String) user.get("displayName"), Boolean.TRUE.equals(user.get("emailVerified")));
                done.setResult(new AuthResult() {
                });
            }, done::setException);
        }, done::setException);
        return done.getTask();
    }

    /** One identity-toolkit call; answer gets the reply of a success, failure the cause of anything else. */
    @SuppressWarnings("unchecked")
    void call(String method, Map<String, Object> request, Answer answer, Failure failure) {
        String apiKey = app.getOptions().getApiKey();
        String url = StandInClient.base() + "/identitytoolkit/v3/relyingparty/" + method + "?key="
                + StandInClient.encode(apiKey == null ? "" : apiKey);
        try {
            StandInClient.Response response = StandInClient.postJson(url, request);
            Object reply = StandInClient.parseJson(response.text());
            if (response.ok()) {
                answer.accept((Map<String, Object>) reply);
                return;
            }
            String code = String.valueOf(((Map<String, Object>) ((Map<String, Object>) reply).get("error")).get("message"));
            failure.accept(new FirebaseException(message(code)));
        } catch (IOException | RuntimeException e) {
            // Network failures come as plain FirebaseException here, not as the
            // FirebaseNetworkException of Firebase Auth.
            failure.accept(new FirebaseException("The stand-in sign-in server could not be reached or answered wrongly: " + e));
        }
    }

    /**
     * Server codes become plain FirebaseException messages here, whereas Firebase Auth fails with
     * typed exceptions such as FirebaseAuthUserCollisionException or
     * FirebaseAuthInvalidCredentialsException.
     */
    private static String message(String code) {
        switch (code) {
            case "EMAIL_EXISTS":
                return "The email address is already in use by another account.";
            case "EMAIL_NOT_FOUND":
                return "No account has this e-mail address (EMAIL_NOT_FOUND).";
            case "INVALID_PASSWORD":
                return "Wrong password for this account (INVALID_PASSWORD).";
            case "WEAK_PASSWORD":
                return "The password needs at least 6 characters (WEAK_PASSWORD).";
            case "INVALID_EMAIL":
                return "This is not an e-mail address (INVALID_EMAIL).";
            default:
                return "Sign-in server refused the request: " + code;
        }
    }
}
