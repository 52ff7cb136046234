// Stand-in for AppAuth's AuthState: the state of an authorization (its response, the latest tokens, or the error that
// ended it), serialisable as JSON.
package net.openid.appauth;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthState {
    private AuthorizationResponse lastAuthorizationResponse;
    private TokenResponse lastTokenResponse;
    private AuthorizationException authorizationException;
    private String refreshToken;
    private String scope;

    public AuthState(AuthorizationResponse authResponse, AuthorizationException authError) {
        lastAuthorizationResponse = authResponse;
        authorizationException = authError;
        if (authResponse != null) {
            scope = authResponse.scope;
        }
    }

    /** Takes the tokens of a token request, or the error it ended with. */
    public void update(TokenResponse response, AuthorizationException authException) {
        if (authException != null) {
            authorizationException = authException;
            return;
        }
        authorizationException = null;
        lastTokenResponse = response;
        if (response.refreshToken != null) {
            refreshToken = response.refreshToken;
        }
        if (response.scope != null) {
            scope = response.scope;
        }
    }

    public String getAccessToken() {
        if (authorizationException != null || lastTokenResponse == null) {
            return null;
        }
        return lastTokenResponse.accessToken;
    }

    public boolean isAuthorized() {
        return authorizationException == null && getAccessToken() != null;
    }

    public String jsonSerializeString() {
        try {
            JSONObject json = new JSONObject().put("refreshToken", refreshToken).put("scope", scope);
            if (lastAuthorizationResponse != null) {
                AuthorizationRequest request = lastAuthorizationResponse.request;
                json.put("lastAuthorizationResponse", new JSONObject()
                        .put("request", new JSONObject()
                                .put("configuration", new JSONObject()
                                        .put("authorizationEndpoint", request.configuration.authorizationEndpoint.toString())
                                        .put("tokenEndpoint", request.configuration.tokenEndpoint.toString()))
                                .put("clientId", request.clientId)
                                .put("responseType", request.responseType)
                                .put("redirectUri", request.redirectUri.toString())
                                .put("scope", request.scope)
                                .put("state", request.state))
                        .put("code", lastAuthorizationResponse.authorizationCode)
                        .put("scope", lastAuthorizationResponse.scope));
            }
            if (lastTokenResponse != null) {
                json.put("lastTokenResponse", lastTokenResponse.toJson());
            }
            if (authorizationException != null) {
                json.put("authorizationException", new JSONObject()
                        .put("error", authorizationException.error)
                        .put("errorDescription", authorizationException.errorDescription));
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
