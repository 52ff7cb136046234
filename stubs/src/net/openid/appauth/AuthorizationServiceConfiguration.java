// Stand-in for AppAuth's AuthorizationServiceConfiguration: the authorization and token endpoints of an OAuth server.
package net.openid.appauth;

import android.net.Uri;

public class AuthorizationServiceConfiguration {
    final Uri authorizationEndpoint;
    final Uri tokenEndpoint;

    public AuthorizationServiceConfiguration(Uri authorizationEndpoint, Uri tokenEndpoint) {
        this.authorizationEndpoint = authorizationEndpoint;
        this.tokenEndpoint = tokenEndpoint;
    }
}
