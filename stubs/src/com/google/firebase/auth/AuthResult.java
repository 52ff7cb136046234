// Stand-in for Firebase Auth's AuthResult (the app only checks that the task succeeded).
package com.google.firebase.auth;

public interface AuthResult {
}
