/*
 * Drives FBFaceBookLogin and FBGoogleLogin from a plain Robolectric activity, as the game would.
 * Each helper is started and the sign-in screen it launched is made to answer. The activity's
 * onActivityResult then routes the answer back to the matching helper by request code. Facebook
 * answers are delivered as the result of the started activity. Google answers are delivered once
 * the main looper has run beginSignIn's listener and an IntentSender request has been recorded.
 */
package com.fenvabex;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.fenvabex.firebase.login.FBFaceBookLogin;
import com.fenvabex.firebase.login.FBGoogleLogin;
import com.google.android.gms.auth.api.identity.SignInClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login example: what the Unity game does for a Facebook and a Google sign-in, signed in, then cancelled. */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {

    /** The Unity game's activity: hands the sign-in results to the helpers. */
    public static class Game extends Activity {
        public FBFaceBookLogin facebook;
        public FBGoogleLogin google;

        /**
         * The helpers are built after setup, so they get an activity that is already created and
         * resumed.
         */
        public static Game open() {
            Game game = Robolectric.buildActivity(Game.class).setup().get();
            game.facebook = new FBFaceBookLogin(game);
            game.google = new FBGoogleLogin(game);
            return game;
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results with any request code other than Facebook's login code or 2 are dropped.
            if (requestCode == LoginManager.LOGIN_REQUEST_CODE) {
                facebook.facebookLoginResult(requestCode, resultCode, data);
            } else if (requestCode == 2) {
                google.googleResultToken(data);
            }
        }

        /** The Facebook sign-in screen that was started answers. */
        public void facebookAnswers(int resultCode, Intent data) {
            // getNextStartedActivityForResult consumes the started intent, so each answer needs
            // its own startLogin first; with none pending, the call fails on a null value.
            shadowOf(this).receiveResult(shadowOf(this).getNextStartedActivityForResult().intent, resultCode, data);
            idle();
        }

        /** One Tap, started once beginSignIn's listener has run, answers. */
        public void googleAnswers(int resultCode, Intent data) {
            // Idling first lets the sign-in listener start the IntentSender; its recorded request
            // code then routes the result to googleResultToken.
            idle();
            shadowOf(this).callOnActivityResult(shadowOf(this).getLastIntentSenderRequest().requestCode, resultCode, data);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        Game game = Game.open();
        System.out.println("[example] Facebook: the player signs in");
        game.facebook.startLogin();
        game.facebookAnswers(RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "facebook-token-1"));
        System.out.println("[example] Facebook: the player cancels");
        game.facebook.startLogin();
        game.facebookAnswers(RESULT_CANCELED, null);
        System.out.println("[example] Google: the player picks an account");
        game.google.startLogin();
        game.googleAnswers(RESULT_OK, new Intent().putExtra(SignInClient.EXTRA_ID, "player@example.com")
                .putExtra(SignInClient.EXTRA_GOOGLE_ID_TOKEN, "google-id-token-1"));
        System.out.println("[example] Google: the player cancels");
        game.google.startLogin();
        game.googleAnswers(RESULT_CANCELED, null);
    }
}
