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

    TokenResponse(JSONObject json) throws JSONException {
        tokenType = json.optString("token_type", null);
        accessToken = json.getString("access_token");
        accessTokenExpirationTime = json.has("expires_in") ? System.currentTimeMillis() + json.getLong("expires_in") * 1000 : null;
        refreshToken = json.optString("refresh_token", null);
        scope = json.optString("scope", null);
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("token_type", tokenType).put("access_token", accessToken)
                .put("expires_at", accessTokenExpirationTime).put("refresh_token", refreshToken).put("scope", scope);
    }
}
