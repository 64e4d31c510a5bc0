/*
 * Shows the privacy dialog layout and hands permission handling to PermissionHelper, whose
 * callback goes on to the main game activity, loaded by class name. The canNext flag means the
 * first callback only arms it. A later callback opens the next activity, but only if no onPause
 * came in between.
 */
package com.lib.libmoduoversea;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nefarian.privacy.policy.permissioncheck.PermissionHelper;

public class PrivacyDialogActivity extends AppCompatActivity {

    private boolean canNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_dialog);
        PermissionHelper.init(this, (allPermissionGranted, deniedPermissions) -> gotoNextAct());
    }

    /**
     * If the flag is already set, it starts the next activity and finishes this one. Otherwise it
     * only sets the flag.
     */
    private void gotoNextAct() {
        if (canNext) {
            try {
                // Skips the start if the activity is already finishing, so a second launch and
                // finish are avoided.
                if (isFinishing()) return;
                startActivity(new Intent(this, Class.forName("com.fenvabex.AppActivity")));
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            canNext = true;
        }
    }

    private void requestPermissions() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause disarms the flag, so the next callback after leaving the screen only re-arms it
        // instead of opening the next activity.
        canNext = false;
    }
}
