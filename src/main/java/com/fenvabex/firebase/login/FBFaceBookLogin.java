/*
 * Runs a Facebook login and passes the result to Unity. startLogin makes a fresh callback manager,
 * logs out any current session, registers the callback and starts a login asking for email and
 * public_profile. The host activity must then pass its activity result to facebookLoginResult,
 * which lets the callback manager fire the callback. Success sends the access token string to the
 * "__LOGIN_MANAGER__" object, while cancel and error send an empty string.
 */
package com.fenvabex.firebase.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fenvabex.utils.LogUtils;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

public class FBFaceBookLogin {
    private final Activity mActivity;
    private CallbackManager mCallbackManager;
    private final String token = "";

    public FBFaceBookLogin(Activity activity) {
        mActivity = activity;
    }

    public void startLogin() {
        // Each call replaces the manager, so facebookLoginResult must get the result of the login
        // that this latest startLogin began.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        if (AccessToken.getCurrentAccessToken() != null) {
            LogUtils.D("Facebook:Log out of the previous account before logging in.");
            // Logging out first means the login starts with no current session.
            LoginManager.getInstance().logOut();
        }
        loginManager.registerCallback(mCallbackManager, new FacebookCallback< LoginResult >() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LogUtils.D("facebook:FacebookCallback:onSuccess:" + loginResult);
                String accessToken = loginResult.getAccessToken().getToken();
                sendUnityMessage(accessToken);
            }

            @Override
            public void onCancel() {
                LogUtils.D("facebook:onCancel");
                sendUnityMessage("");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.D("facebook:onError" + error);
                sendUnityMessage("");
            }
        });
        loginManager.logIn(mActivity, Arrays.asList("email", "public_profile"));
    }

    public void facebookLoginResult(int requestCode, int resultCode, Intent data) {
        // Calling this before any startLogin hits a null manager and throws NullPointerException.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void sendUnityMessage(String token) {
        UnityPlayer.UnitySendMessage("__LOGIN_MANAGER__", "FaceBook_Native_LoginCallback", token);
    }
}
