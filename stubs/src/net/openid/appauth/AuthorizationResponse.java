// Stand-in for AppAuth's AuthorizationResponse: the authorization code the browser step brought back to the redirect URI,
// joined to the request it answers by its state.
package net.openid.appauth;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizationResponse {
    final AuthorizationRequest request;
    final String authorizationCode;
    final String scope;

    private AuthorizationResponse(AuthorizationRequest request, String authorizationCode, String scope) {
        this.request = request;
        this.authorizationCode = authorizationCode;
        this.scope = scope;
    }

    /** The response in the redirect URI the intent carries as its data, or null when it carries none (or an error). */
    public static AuthorizationResponse fromIntent(Intent dataIntent) {
        Uri redirect = dataIntent.getData();
        if (redirect == null || redirect.getQueryParameter("code") == null) {
            return null;
        }
        AuthorizationRequest request = AuthorizationService.pendingRequest(redirect.getQueryParameter("state"));
        if (request == null) {
            return null;
        }
        String scope = redirect.getQueryParameter("scope");
        return new AuthorizationResponse(request, redirect.getQueryParameter("code"), scope != null ? scope : request.scope);
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("request", request.toJson()).put("code", authorizationCode).put("scope", scope);
    }

    static AuthorizationResponse fromJson(JSONObject json) throws JSONException {
        return new AuthorizationResponse(AuthorizationRequest.fromJson(json.getJSONObject("request")), json.getString("code"),
                json.optString("scope", null));
    }

    public TokenRequest createTokenExchangeRequest() {
        return new TokenRequest(request.configuration, request.clientId, request.redirectUri, authorizationCode, null);
    }
}
