/*
 * Checks what the login helpers send back to Unity, driven through LoginExample.Game. Each outcome
 * prints one callback line to __LOGIN_MANAGER__. The line carries the token on success, and "" on
 * cancel, on error, or when a credential has no ID token. Before each test, open clears the
 * Facebook session and discards the output of opening the game.
 */
package com.fenvabex.firebase.login;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.facebook.login.LoginManager.EXTRA_ACCESS_TOKEN;
import static com.facebook.login.LoginManager.EXTRA_ERROR;
import static com.google.android.gms.auth.api.identity.SignInClient.EXTRA_GOOGLE_ID_TOKEN;
import static com.google.android.gms.auth.api.identity.SignInClient.EXTRA_ID;
import static com.google.android.gms.auth.api.identity.SignInClient.EXTRA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.AccessToken;
import com.fenvabex.GameCase;
import com.fenvabex.LoginExample.Game;

import org.junit.Before;
import org.junit.Test;

public class LoginTest extends GameCase {
    /**
     * Both prefixes end in a space so the token follows directly; an empty result shows as two
     * quote characters.
     */
    private static final String FACEBOOK = "[unity] __LOGIN_MANAGER__ FaceBook_Native_LoginCallback ";
    private static final String GOOGLE = "[unity] __LOGIN_MANAGER__ Google_Native_LoginCallback ";
    private Game game;

    @Before
    public void open() {
        // Every test must start signed out; secondFacebookLoginLogsOutFirst depends on this.
        AccessToken.setCurrentAccessToken(null); // the SDK's session outlives a test
        game = Game.open();
        printed();
    }

    @Test
    public void facebookSignInSendsTheToken() {
        game.facebook.startLogin();
        game.facebookAnswers(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN, "fb-1"));
        assertPrinted("[facebook] login email,public_profile", FACEBOOK + "fb-1");
    }

    @Test
    public void facebookCancelOrErrorSendsEmpty() {
        game.facebook.startLogin();
        game.facebookAnswers(RESULT_CANCELED, null);
        assertPrinted(FACEBOOK + "\"\"");
        game.facebook.startLogin();
        // RESULT_OK carrying an error extra is handled like a cancel.
        game.facebookAnswers(RESULT_OK, new Intent().putExtra(EXTRA_ERROR, "denied"));
        assertPrinted(FACEBOOK + "\"\"");
    }

    @Test
    public void secondFacebookLoginLogsOutFirst() {
        game.facebook.startLogin();
        game.facebookAnswers(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN, "fb-1"));
        printed();
        game.facebook.startLogin();
        // The session left by the first sign-in makes the next startLogin print a logout before
        // the login, in that order and with nothing else.
        assertEquals("[facebook] logout\n[facebook] login email,public_profile\n", printed());
    }

    @Test
    public void googleSignInSendsTheIdToken() {
        game.google.startLogin();
        game.googleAnswers(RESULT_OK, new Intent().putExtra(EXTRA_ID, "p@example.com").putExtra(EXTRA_GOOGLE_ID_TOKEN, "g-1"));
        assertPrinted("[google] begin sign-in google-client-id-placeholder", GOOGLE + "g-1");
    }

    @Test
    public void googleResultWithoutIdTokenSendsEmpty() {
        game.google.startLogin(); // a saved password: a credential without an ID token
        game.googleAnswers(RESULT_OK, new Intent().putExtra(EXTRA_ID, "p@example.com").putExtra(EXTRA_PASSWORD, "pw"));
        assertPrinted(GOOGLE + "\"\"");
        game.google.startLogin(); // no credential: ApiException
        game.googleAnswers(RESULT_CANCELED, null);
        assertPrinted(GOOGLE + "\"\"");
    }

    @Test
    public void googleSignInThatCannotStartSendsEmpty() {
        // With the IntentSender start failing, beginSignIn still runs with the configured client
        // id, but the helper sends an empty result.
        shadowOf(game).setThrowIntentSenderException(true);
        game.google.startLogin(); // One Tap cannot be started
        idle();
        assertPrinted("[google] begin sign-in google-client-id-placeholder", GOOGLE + "\"\"");
        // Removing googleLoginClientId from the app's metadata makes the client id null, so
        // beginSignIn fails; idle lets that failure reach the helper before the check.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.remove("googleLoginClientId");
        game.google.startLogin(); // beginSignIn fails
        idle();
        assertPrinted("[google] begin sign-in null", GOOGLE + "\"\"");
    }
}
