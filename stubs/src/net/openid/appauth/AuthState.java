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
        // Every error is stored here and blanks getAccessToken, while AppAuth stores only OAuth
        // errors from the token endpoint, so a failed exchange there leaves its last tokens in
        // use.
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
        // Only the token response is read; AppAuth falls back to an access token in the
        // authorization response, as the implicit flow returns.
        if (authorizationException != null || lastTokenResponse == null) {
            return null;
        }
        return lastTokenResponse.accessToken;
    }

    public boolean isAuthorized() {
        return authorizationException == null && getAccessToken() != null;
    }

    /** The access token is missing, or expires within the next minute (a token without an expiry never does). */
    public boolean getNeedsTokenRefresh() {
        if (getAccessToken() == null) {
            return true;
        }
        return lastTokenResponse.accessTokenExpirationTime != null
                && lastTokenResponse.accessTokenExpirationTime <= System.currentTimeMillis() + 60000;
    }

    /** The exchange of the refresh token for a new access token, at the token endpoint of the authorization's configuration. */
    public TokenRequest createTokenRefreshRequest() {
        if (refreshToken == null) {
            throw new IllegalStateException("No refresh token available for refresh request");
        }
        if (lastAuthorizationResponse == null) {
            throw new IllegalStateException("No authorization configuration available for refresh request");
        }
        AuthorizationRequest request = lastAuthorizationResponse.request;
        return new TokenRequest(request.configuration, request.clientId, null, null, refreshToken);
    }

    public String jsonSerializeString() {
        try {
            JSONObject json = new JSONObject().put("refreshToken", refreshToken).put("scope", scope);
            if (lastAuthorizationResponse != null) {
                json.put("lastAuthorizationResponse", lastAuthorizationResponse.toJson());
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

    /** The state jsonSerializeString wrote. */
    public static AuthState jsonDeserialize(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        AuthState state = new AuthState(null, null);
        state.refreshToken = json.optString("refreshToken", null);
        state.scope = json.optString("scope", null);
        if (json.has("lastAuthorizationResponse")) {
            state.lastAuthorizationResponse = AuthorizationResponse.fromJson(json.getJSONObject("lastAuthorizationResponse"));
        }
        if (json.has("lastTokenResponse")) {
            state.lastTokenResponse = TokenResponse.fromJson(json.getJSONObject("lastTokenResponse"));
        }
        if (json.has("authorizationException")) {
            JSONObject error = json.getJSONObject("authorizationException");
            state.authorizationException = new AuthorizationException(error.getString("error"),
                    error.optString("errorDescription", null), null);
        }
        return state;
    }
}
