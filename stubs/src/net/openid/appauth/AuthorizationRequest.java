// Stand-in for AppAuth's AuthorizationRequest: an OAuth authorization request (client, response type, redirect URI, scopes)
// with a random state that ties the browser's answer to it.
package net.openid.appauth;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class AuthorizationRequest {
    final AuthorizationServiceConfiguration configuration;
    final String clientId;
    final String responseType;
    final Uri redirectUri;
    final String scope;
    final String state;

    private AuthorizationRequest(AuthorizationServiceConfiguration configuration, String clientId, String responseType,
            Uri redirectUri, String scope, String state) {
        this.configuration = configuration;
        this.clientId = clientId;
        this.responseType = responseType;
        this.redirectUri = redirectUri;
        this.scope = scope;
        this.state = state;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("configuration", new JSONObject()
                        .put("authorizationEndpoint", configuration.authorizationEndpoint.toString())
                        .put("tokenEndpoint", configuration.tokenEndpoint.toString()))
                .put("clientId", clientId)
                .put("responseType", responseType)
                .put("redirectUri", redirectUri.toString())
                .put("scope", scope)
                .put("state", state);
    }

    static AuthorizationRequest fromJson(JSONObject json) throws JSONException {
        JSONObject configuration = json.getJSONObject("configuration");
        return new AuthorizationRequest(new AuthorizationServiceConfiguration(
                Uri.parse(configuration.getString("authorizationEndpoint")), Uri.parse(configuration.getString("tokenEndpoint"))),
                json.getString("clientId"), json.getString("responseType"), Uri.parse(json.getString("redirectUri")),
                json.optString("scope", null), json.getString("state"));
    }

    /** The authorization endpoint's address with this request in its query. */
    Uri toUri() {
        Uri.Builder uri = configuration.authorizationEndpoint.buildUpon()
                .appendQueryParameter("redirect_uri", redirectUri.toString())
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("response_type", responseType)
                .appendQueryParameter("state", state);
        if (scope != null) {
            uri.appendQueryParameter("scope", scope);
        }
        return uri.build();
    }

    public static final class Builder {
        private final AuthorizationServiceConfiguration configuration;
        private final String clientId;
        private final String responseType;
        private final Uri redirectUri;
        private String scope;

        public Builder(AuthorizationServiceConfiguration configuration, String clientId, String responseType, Uri redirectUri) {
            this.configuration = configuration;
            this.clientId = clientId;
            this.responseType = responseType;
            this.redirectUri = redirectUri;
        }

        public Builder setScopes(String... scopes) {
            scope = scopes.length == 0 ? null : TextUtils.join(" ", scopes);
            return this;
        }

        public AuthorizationRequest build() {
            // Only the state is generated; AppAuth's Builder also sets a PKCE code verifier by
            // default, so its URI carries a code_challenge, and this one's never does.
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            String state = Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return new AuthorizationRequest(configuration, clientId, responseType, redirectUri, scope, state);
        }
    }
}
