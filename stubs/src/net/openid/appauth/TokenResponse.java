// Stand-in for AppAuth's TokenResponse: the tokens the token endpoint issued.
package net.openid.appauth;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResponse {
    final String tokenType;
    final String accessToken;
    final Long accessTokenExpirationTime;
    final String refreshToken;
    final String scope;

    private TokenResponse(String tokenType, String accessToken, Long accessTokenExpirationTime, String refreshToken, String scope) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
        this.accessTokenExpirationTime = accessTokenExpirationTime;
        this.refreshToken = refreshToken;
        this.scope = scope;
    }

    /** The token endpoint's answer. */
    static TokenResponse fromEndpoint(JSONObject json) throws JSONException {
        // Any id_token in the endpoint's answer is dropped here, whereas AppAuth's TokenResponse
        // keeps it as idToken.
        return new TokenResponse(json.optString("token_type", null), json.getString("access_token"),
                json.has("expires_in") ? System.currentTimeMillis() + json.getLong("expires_in") * 1000 : null,
                json.optString("refresh_token", null), json.optString("scope", null));
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("token_type", tokenType).put("access_token", accessToken)
                .put("expires_at", accessTokenExpirationTime).put("refresh_token", refreshToken).put("scope", scope);
    }

    static TokenResponse fromJson(JSONObject json) throws JSONException {
        return new TokenResponse(json.optString("token_type", null), json.getString("access_token"),
                json.has("expires_at") ? json.getLong("expires_at") : null,
                json.optString("refresh_token", null), json.optString("scope", null));
    }
}
