// Stand-in for AppAuth's TokenRequest: the exchange of an authorization code, or of a refresh token, for tokens at the token
// endpoint.
package net.openid.appauth;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TokenRequest {
    final AuthorizationServiceConfiguration configuration;
    final String clientId;
    final Uri redirectUri;
    final String authorizationCode;
    final String refreshToken;

    TokenRequest(AuthorizationServiceConfiguration configuration, String clientId, Uri redirectUri, String authorizationCode,
            String refreshToken) {
        this.configuration = configuration;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.authorizationCode = authorizationCode;
        this.refreshToken = refreshToken;
    }

    /** The form body posted to the token endpoint. */
    String form() throws UnsupportedEncodingException {
        if (refreshToken != null) {
            return "grant_type=refresh_token"
                    + "&refresh_token=" + URLEncoder.encode(refreshToken, "UTF-8")
                    + "&client_id=" + URLEncoder.encode(clientId, "UTF-8");
        }
        return "grant_type=authorization_code"
                + "&code=" + URLEncoder.encode(authorizationCode, "UTF-8")
                + "&redirect_uri=" + URLEncoder.encode(redirectUri.toString(), "UTF-8")
                + "&client_id=" + URLEncoder.encode(clientId, "UTF-8");
    }
}
