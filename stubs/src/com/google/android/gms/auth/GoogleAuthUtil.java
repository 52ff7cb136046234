// Stand-in for Play services' GoogleAuthUtil: gets an OAuth access token for a Google account on the device from the token
// endpoint of the local Google stand-in (string resource googleOAuthTokenEndpoint) and keeps it until it is cleared.
package com.google.android.gms.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class GoogleAuthUtil {
    private static final String OAUTH2_PREFIX = "oauth2:";
    /** The grant the local Google stand-in answers for an account held on the device. */
    private static final String DEVICE_ACCOUNT_GRANT = "device_account";
    private static final Map<String, String> tokens = new HashMap<>();

    private GoogleAuthUtil() {
    }

    /** scope is "oauth2:" followed by space-separated OAuth scopes. */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("BadUsername");
        }
        String key = accountName + "\n" + scope;
        synchronized (tokens) {
            if (tokens.containsKey(key)) {
                return tokens.get(key);
            }
        }
        String scopes = scope.startsWith(OAUTH2_PREFIX) ? scope.substring(OAUTH2_PREFIX.length()) : scope;
        int id = context.getResources().getIdentifier("googleOAuthTokenEndpoint", "string", context.getPackageName());
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(id)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String form = "grant_type=" + DEVICE_ACCOUNT_GRANT
                + "&account=" + URLEncoder.encode(accountName, "UTF-8")
                + "&scope=" + URLEncoder.encode(scopes, "UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        connection.disconnect();
        try {
            if (status == 200) {
                String token = new JSONObject(body).getString("access_token");
                synchronized (tokens) {
                    tokens.put(key, token);
                }
                return token;
            }
            if (status == 400) {
                throw new GoogleAuthException(new JSONObject(body).optString("error", "BadRequest"));
            }
        } catch (JSONException e) {
            throw new IOException("Unreadable answer from the token endpoint: " + body, e);
        }
        throw new IOException("Token endpoint answered HTTP " + status);
    }

    /** Forgets the token, so the next getToken for its account and scope fetches a new one. */
    public static void clearToken(Context context, String token)
            throws GooglePlayServicesAvailabilityException, GoogleAuthException, IOException {
        synchronized (tokens) {
            tokens.values().remove(token);
        }
    }
}
