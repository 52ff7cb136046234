// Stand-in for Play services' GoogleSignIn: signs in the account chosen on the sign-in screen by getting a token for the
// requested scopes (GoogleAuthUtil) and the account's profile from the local Google stand-in (string resource
// googleUserInfoEndpoint).
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class GoogleSignIn {
    private static final int NETWORK_ERROR = 7;
    private static final int SIGN_IN_FAILED = 12500;
    private static final int SIGN_IN_CANCELLED = 12501;

    /** The sign-in whose screen was opened last: its context and options. */
    private static Context pendingContext;
    private static GoogleSignInOptions pendingOptions;

    private GoogleSignIn() {
    }

    static synchronized void started(Context context, GoogleSignInOptions options) {
        pendingContext = context;
        pendingOptions = options;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The sign-in screen's answer (an intent naming the chosen account) turned into the signed-in account. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Play services reads the account from the returned intent; this stub fetches a token and
        // the profile over the network on the calling thread, so the task it returns is already
        // complete.
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        String accountName = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        Context context;
        GoogleSignInOptions options;
        synchronized (GoogleSignIn.class) {
            context = pendingContext;
            options = pendingOptions;
        }
        // Context and options come from the last getSignInIntent call, not from the intent, so if
        // no such call was made in this process any answer gives SIGN_IN_CANCELLED.
        if (accountName == null || context == null) {
            source.setException(new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
            return source.getTask();
        }
        try {
            String token = GoogleAuthUtil.getToken(context, accountName, "oauth2:" + TextUtils.join(" ", options.scopes));
            int id = context.getResources().getIdentifier("googleUserInfoEndpoint", "string", context.getPackageName());
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(id)).openConnection();
            connection.setRequestProperty("Authorization", "Bearer " + token);
            int status = connection.getResponseCode();
            if (status != 200) {
                connection.disconnect();
                throw new IOException("userinfo endpoint answered HTTP " + status);
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            connection.disconnect();
            JSONObject profile = new JSONObject(body);
            String picture = profile.optString("picture", null);
            source.setResult(new GoogleSignInAccount(profile.getString("sub"),
                    options.scopes.contains("email") ? profile.optString("email", null) : null,
                    profile.optString("given_name", null), profile.optString("family_name", null),
                    picture == null ? null : Uri.parse(picture)));
        } catch (GoogleAuthException | JSONException e) {
            source.setException(new ApiException(SIGN_IN_FAILED, e.getMessage()));
        } catch (IOException e) {
            source.setException(new ApiException(NETWORK_ERROR, e.getMessage()));
        }
        return source.getTask();
    }
}
