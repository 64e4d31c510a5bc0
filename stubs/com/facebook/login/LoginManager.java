// Stand-in for the Facebook SDK (not served here): login through an activity result.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public final class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_ERROR = "error";
    public static final int LOGIN_REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clears only the current access token; the real LoginManager also clears the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        System.out.println("[facebook] logout");
    }

    public void registerCallback(CallbackManager callbackManager,
            FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    /**
     * Sends an ACTION_LOGIN intent with the permissions extra; the real SDK opens its own login
     * activity or a browser tab.
     */
    public void logIn(Activity activity, Collection<String> permissions) {
        ArrayList<String> list = permissions == null
                ? new ArrayList<>() : new ArrayList<>(permissions);
        System.out.println("[facebook] login " + TextUtils.join(",", list));
        activity.startActivityForResult(
                new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, list),
                LOGIN_REQUEST_CODE);
    }

    private static void onLoginResult(int resultCode, Intent data,
            FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return;
        }
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (resultCode != Activity.RESULT_OK) {
            error = "Unexpected result code " + resultCode;
        } else if (error == null && TextUtils.isEmpty(token)) {
            error = "Login result has no access token";
        }
        if (error != null) {
            callback.onError(new FacebookException(error));
            return;
        }
        AccessToken accessToken = new AccessToken(token);
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
    }
}
