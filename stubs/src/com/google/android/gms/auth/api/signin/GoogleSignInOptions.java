// Stand-in for Play services' GoogleSignInOptions: the OAuth scopes a Google sign-in asks for (DEFAULT_SIGN_IN: the
// account's id and profile; requestEmail adds its address).
package com.google.android.gms.auth.api.signin;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new LinkedHashSet<>(Arrays.asList("openid", "profile")));

    final Set<String> scopes;

    private GoogleSignInOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    public static final class Builder {
        private final Set<String> scopes;

        public Builder(GoogleSignInOptions googleSignInOptions) {
            scopes = new LinkedHashSet<>(googleSignInOptions.scopes);
        }

        public Builder requestEmail() {
            scopes.add("email");
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new LinkedHashSet<>(scopes));
        }
    }
}
