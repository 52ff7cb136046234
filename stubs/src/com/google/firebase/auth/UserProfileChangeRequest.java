// Stand-in for Firebase Auth's UserProfileChangeRequest: the display name to set.
package com.google.firebase.auth;

/**
 * Keeps only a display name; the real builder also sets a photo URI.
 */
public class UserProfileChangeRequest {

    final String displayName;

    private UserProfileChangeRequest(String displayName) {
        this.displayName = displayName;
    }

    public static class Builder {
        private String displayName;

        public Builder() {
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName);
        }
    }
}
