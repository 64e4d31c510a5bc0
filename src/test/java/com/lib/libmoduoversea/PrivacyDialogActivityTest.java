/*
 * Checks PrivacyDialogActivity both without and with a dangerous permission requested by the
 * package. Without one, setup alone sets a FrameLayout as content, starts AppActivity and
 * finishes. With CAMERA requested, the page first asks for it; on the result it opens the game and
 * finishes only if it was not paused in between, whatever the answer.
 */
package com.lib.libmoduoversea;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvabex.AppActivity;
import com.fenvabex.GameCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

public class PrivacyDialogActivityTest extends GameCase {

    @Test
    public void showsItsLayoutAndOpensTheGame() {
        PrivacyDialogActivity page = Robolectric.buildActivity(PrivacyDialogActivity.class).setup().get();
        // The first child of android.R.id.content is the view given to setContentView.
        View layout = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Compares classes exactly, so a subclass of FrameLayout would fail.
        assertEquals(FrameLayout.class, layout.getClass());
        assertEquals(AppActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pauseBetweenTheTwoCallbacksKeepsTheGameClosed() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        String[] requested = {Manifest.permission.CAMERA};
        // Robolectric's package info now lists CAMERA, and its registered PermissionInfo makes it
        // dangerous, the kind that needs a runtime request.
        packages.getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = requested;
        PermissionInfo camera = new PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        packages.addPermissionInfo(camera);
        for (boolean pause : new boolean[]{false, true}) {
            ActivityController<PrivacyDialogActivity> controller = Robolectric.buildActivity(PrivacyDialogActivity.class).setup();
            PrivacyDialogActivity page = controller.get();
            ShadowActivity shadow = shadowOf(page);
            // After the first callback only the permission request has started.
            assertNull(shadow.getNextStartedActivity().getComponent());
            if (pause) {
                controller.pause();
            }
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertArrayEquals(requested, request.requestedPermissions);
            // Even a denial leads on to the game, so only the pause decides the outcome below.
            page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals(pause, shadow.getNextStartedActivity() == null);
            assertEquals(pause, !page.isFinishing());
        }
    }
}
