// Stand-in for AppAuth's AuthorizationService: the browser step is an ACTION_VIEW intent on the authorization endpoint (its
// answer: an intent whose data is the redirect URI with the code); the token request is posted to the token endpoint.
package net.openid.appauth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AuthorizationService {
    /** Requests whose browser step was started, by state. */
    private static final Map<String, AuthorizationRequest> pending = new HashMap<>();

    private final Context context;

    public AuthorizationService(Context context) {
        this.context = context;
    }

    /** Real AppAuth releases its browser (Custom Tabs) binding here; the stand-in binds nothing. */
    public void dispose() {
    }

    /**
     * AppAuth's own AuthorizationService keeps no static table like this; it carries the request
     * to its management activity in intent extras, so in this stub a pending request is gone if
     * the process restarts.
     */
    static AuthorizationRequest pendingRequest(String state) {
        synchronized (pending) {
            return pending.get(state);
        }
    }

    public Intent getAuthorizationRequestIntent(AuthorizationRequest request) {
        synchronized (pending) {
            pending.put(request.state, request);
        }
        return new Intent(Intent.ACTION_VIEW, request.toUri());
    }

    /** Posts the request on a background thread; the callback runs on the main thread. */
    public void performTokenRequest(final TokenRequest request, final TokenResponseCallback callback) {
        final Handler main = new Handler(context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                TokenResponse response = null;
                AuthorizationException exception = null;
                try {
                    response = exchange(request);
                } catch (AuthorizationException e) {
                    exception = e;
                }
                final TokenResponse answer = response;
                final AuthorizationException error = exception;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTokenRequestCompleted(answer, error);
                    }
                });
            }
        }, "AppAuth token request").start();
    }

    private static TokenResponse exchange(TokenRequest request) throws AuthorizationException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.configuration.tokenEndpoint.toString()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Accept", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.form().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            connection.disconnect();
            JSONObject json = new JSONObject(body);
            if (json.has("error")) {
                throw new AuthorizationException(json.getString("error"), json.optString("error_description", null), null);
            }
            return TokenResponse.fromEndpoint(json);
        } catch (IOException e) {
            throw new AuthorizationException("network_error", "Network error", e);
        } catch (JSONException e) {
            throw new AuthorizationException("json_deserialization_error", "JSON deserialization error", e);
        }
    }

    public interface TokenResponseCallback {
        void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex);
    }
}
