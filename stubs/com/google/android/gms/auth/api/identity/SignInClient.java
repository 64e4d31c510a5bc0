// Stand-in for Google Identity Services (not served here): One Tap sign-in client.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class SignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.identity.SIGN_IN";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_GOOGLE_ID_TOKEN = "google_id_token";
    public static final String EXTRA_PASSWORD = "password";
    private static final int DEVELOPER_ERROR = 10;
    private static final int CANCELED = 16;

    private final Activity activity;

    SignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        BeginSignInRequest.GoogleIdTokenRequestOptions idToken =
                request.getGoogleIdTokenRequestOptions();
        String clientId = idToken == null ? null : idToken.getServerClientId();
        System.out.println("[google] begin sign-in " + ("".equals(clientId) ? "\"\"" : clientId));
        if (idToken != null && idToken.isSupported() && TextUtils.isEmpty(clientId)) {
            return Task.forException(new ApiException(DEVELOPER_ERROR, "DEVELOPER_ERROR"));
        }
        // Opens ACTION_SIGN_IN in the app's own package, not the Play services account picker, so
        // this app must answer it.
        Intent intent = new Intent(ACTION_SIGN_IN).setPackage(activity.getPackageName());
        return Task.forResult(new BeginSignInResult(
                PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE)));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (TextUtils.isEmpty(id)) {
            throw new ApiException(CANCELED, "CANCELED");
        }
        return new SignInCredential(id, data.getStringExtra(EXTRA_GOOGLE_ID_TOKEN),
                data.getStringExtra(EXTRA_PASSWORD));
    }
}
