/*
 * Runs Google One Tap sign-in and passes the resulting ID token to Unity. startLogin reads the
 * server client ID from app metadata and builds a request that offers saved passwords and Google
 * ID tokens from any account on the device. On success it launches the One Tap UI under request
 * code 2. The host activity must route that result to googleResultToken, which pulls the
 * credential out of the intent and sends the ID token. Every failure path sends the token field
 * instead, which no code here changes from its empty start.
 */
package com.fenvabex.firebase.login;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.MetaDataUtils;
import com.unity3d.player.UnityPlayer;

public class FBGoogleLogin {
    private Activity mActivity;
    private SignInClient oneTapClient;
    private BeginSignInRequest signInRequest;
    private String token = "";
    /**
     * Passed to startIntentSenderForResult, so the host activity sees this code with the One Tap
     * result.
     */
    private static final int REQ_ONE_TAP = 2;

    public FBGoogleLogin(Activity activity) {
        mActivity = activity;
    }

    public void startLogin() {
        String clientID= MetaDataUtils.getValueCaseToString("googleLoginClientId");
        LogUtils.D("googleLoginClientId="+clientID);
        // The client is rebuilt on each call and kept in a field because googleResultToken needs
        // the same client later.
        oneTapClient = Identity.getSignInClient(mActivity);
        signInRequest =
                BeginSignInRequest.builder()
                        .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                                .setSupported(true)
                                .build())
                        .setGoogleIdTokenRequestOptions(
                                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                        .setSupported(true)
                                        .setServerClientId(clientID)
                                        .setFilterByAuthorizedAccounts(false)
                                        .build())
                        .setAutoSelectEnabled(true)
                        .build();

        oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(mActivity, result -> {
                    try {
                        // There is no fill-in intent and all flags are zero, so the pending intent
                        // is sent as One Tap built it.
                        mActivity.startIntentSenderForResult(
                                result.getPendingIntent().getIntentSender(), REQ_ONE_TAP,
                                null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        LogUtils.D("Couldn't start One Tap UI: " + e.getLocalizedMessage());
                        sendUnityMessage(token);
                    }
                })
                .addOnFailureListener(mActivity, e -> {
                    // Unity still gets a reply when One Tap cannot start, so the caller is never
                    // left waiting.
                    LogUtils.D("OnFailure" + e.getLocalizedMessage());
                    sendUnityMessage(token);
                });
    }

    public void googleResultToken(Intent data) {
        try {
            // If startLogin never ran, oneTapClient is null and this throws NullPointerException,
            // which the ApiException catch does not handle.
            SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
            String idToken = credential.getGoogleIdToken();
            // Because password credentials are also offered, a user who picks a saved password
            // gets a credential with no ID token and lands in the else branch.
            if (idToken != null) {
                LogUtils.D("send idToken");
                sendUnityMessage(idToken);
            } else {
                sendUnityMessage(token);
            }
        } catch (ApiException e) {
            // Google Sign In failed
            sendUnityMessage(token);
        }
    }

    private void sendUnityMessage(String token) {
        UnityPlayer.UnitySendMessage("__LOGIN_MANAGER__", "Google_Native_LoginCallback", token);
    }
}
