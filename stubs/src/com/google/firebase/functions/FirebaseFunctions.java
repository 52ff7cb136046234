// Stand-in for FirebaseFunctions: callable functions answered by the local stand-in server at
// <firebase_standin_url>/firebase/_functions/<name>.
package com.google.firebase.functions;

import com.google.firebase.FirebaseApp;

public class FirebaseFunctions {

    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        FirebaseApp.getInstance();
        return new FirebaseFunctions();
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
