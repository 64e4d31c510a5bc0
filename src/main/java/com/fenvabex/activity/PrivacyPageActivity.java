/*
 * Acts as a launch gate: it stores the launching intent's extras for later reading, then hands off
 * to a splash activity or to AppActivity. onCreate normally forwards at once. The permission path
 * starts only when onAction receives code 1. It loops through runtime requests, an optional
 * rationale and a settings screen until permissions are granted, denial is tolerated, or the app
 * exits. hideNavigation is reapplied on create, resume, focus change and on each dialog window so
 * the navigation bar stays hidden.
 */
package com.fenvabex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.fenvabex.AppActivity;
import com.fenvabex.R;
import com.fenvabex.dialog.PrivacyDialogFragment;
import com.fenvabex.utils.ActivityUtils;
import com.fenvabex.utils.AppHelper;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.SPUtils;
import com.fenvabex.utils.permission.PermissionUtils;
import com.t;

public class PrivacyPageActivity extends FragmentActivity implements PrivacyDialogFragment.IPrivacyAgreementCallback {

    private static final String TAG = "PrivacyPageActivity";
    /**
     * Static so other classes can read the extras through getIntentExtras after this activity has
     * finished; each onCreate overwrites it.
     */
    private static Bundle intentExtras;
    /**
     * When false, no rationale dialog is shown and a denial still lets the app continue to the
     * next activity.
     */
    private boolean enableRationale;
    /**
     * Permissions checked in onAction; when it has no entries the permission step is skipped.
     */
    private String[] permissionArray;

    public static Bundle getIntentExtras() {
        return intentExtras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        t.run(this);
        super.onCreate(savedInstanceState);
        // Extras are captured before the validity check, so the invalid-intent path also exposes
        // them.
        intentExtras = getIntent().getExtras();
        // A repeated launcher start that carries extras still forwards onward; one without extras
        // simply finishes.
        if (isInvalidIntent()) {
            LogUtils.D("app intent is invalid. ");
            if (intentExtras != null) {
                toNextActivity();
            } else {
                finish();
            }
            return;
        }
        hideNavigation(getWindow());
        toNextActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flags are set again each time the activity resumes or the window regains focus,
        // since another window such as a dialog can bring the bars back.
        hideNavigation(getWindow());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideNavigation(getWindow());
    }

    @Override
    public void onAction(int code) {
        // Code 1 continues, after requesting permissions when any are listed and missing; every
        // other code exits the app.
        if (code == 1) {
            if (permissionArray.length > 0) {
                if (!PermissionUtils.hasPermissions(this, permissionArray)) {
                    requestPermissions();
                    return;
                }
            }
            toNextActivity();
        } else {
            exitGame();
        }
    }

    /**
     * Check to see if the intent and action are valid or not.
     *
     * @return If action is valid, it will return false. Otherwise, return true.
     */
    protected boolean isInvalidIntent() {
        // Example: started from the launcher icon while the task already has another activity at
        // its root, isTaskRoot is false and the intent has CATEGORY_LAUNCHER with ACTION_MAIN, so
        // this returns true; as task root it returns false whatever the intent.
        boolean invalid = false;
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null) {
                invalid = action.equals(Intent.ACTION_MAIN);
            }
        }
        return invalid;
    }

    private void requestPermissions() {
        // With rationale enabled, the dialog's OK continues the pending request through executor
        // and Cancel exits, and the dialog's window hides the bars too; with it disabled no
        // rationale is passed.
        PermissionUtils.with(this)
                .runtime()
                .permission(permissionArray)
                .rationale(enableRationale ? (context, list, executor) -> hideNavigation(new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(R.string.dialog_rationale_title)
                        .setMessage(R.string.dialog_rationale_msg)
                        .setPositiveButton(R.string.ok_button_text, (dialog, which) -> executor.execute())
                        .setNegativeButton(R.string.cancel_button_text, (dialog, which) -> exitGame())
                        .show().getWindow())
                        : null)
                .onDenied(list -> {
                    // Without rationale, denial is tolerated and the flow proceeds.
                    if (!enableRationale) {
                        toNextActivity();
                        return;
                    }
                    // A permanently refused permission can only be changed in system settings, so
                    // the user is sent there; otherwise the request is simply asked again,
                    // repeating until granted or permanently refused.
                    if (PermissionUtils.hasAlwaysDeniedPermission(this, list)) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setCancelable(false);
                        Window window = dialog
                                .setTitle(R.string.dialog_rationale_title)
                                .setMessage(R.string.dialog_rationale_setting_msg)
                                .setPositiveButton(R.string.dialog_button_setting, (dialogInterface, which) -> {
                                    PermissionUtils.with(this)
                                            .runtime()
                                            .setting()
                                            .onComeback(() -> {
                                                // On return from settings only the permissions
                                                // denied earlier are rechecked; if any is still
                                                // missing, the whole request restarts.
                                                String[] perms = list.toArray(new String[0]);
                                                if (PermissionUtils.hasPermissions(this, perms)) {
                                                    toNextActivity();
                                                } else {
                                                    requestPermissions();
                                                }
                                            })
                                            .start();
                                })
                                .setNegativeButton(R.string.dialog_button_cancel, (dialogInterface, which) -> {
                                    exitGame();
                                })
                                .show().getWindow();
                        hideNavigation(window);
                    } else {
                        requestPermissions();
                    }
                })
                .onGranted(list -> toNextActivity())
                .start();
    }

    private void exitGame() {
        AppHelper.exitApp();
    }

    private void toNextActivity() {
        // The flag is written before the isFinishing check, so it is cleared even when no activity
        // is started.
        SPUtils.getInstance().put("fist_time_play", false);
        if (isFinishing()) {
            return;
        }
        // Implicit intent whose action is the package name plus ".splash_activity"; when nothing
        // resolves it, AppActivity opens instead.
        Intent intent = new Intent(getPackageName() + ".splash_activity");
        if (ActivityUtils.specifiedActivityAvailable(intent)) {
            startActivity(intent);
        } else {
            startActivity(new Intent(this, AppActivity.class));
        }
        // Finishing removes this gate from the back stack, so Back does not return here.
        finish();
    }

    /**
     * Initialize and reset the current window to hide the navigation
     */
    private static void hideNavigation(Window win) {
        if (win != null) {
            View decorView = win.getDecorView();
            // The immersive sticky flag exists from API 19; on older versions the bars are left
            // unchanged.
            if (Build.VERSION.SDK_INT >= 19) {
                int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

                decorView.setSystemUiVisibility(uiFlags);
            }
        }
    }
}
