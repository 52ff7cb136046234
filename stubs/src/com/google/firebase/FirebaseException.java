// Stand-in for Firebase's base exception (failures the stand-in SDK reports through its tasks).
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
