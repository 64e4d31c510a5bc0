// Stand-in for the privacy permission library (not served here): reports, asks for and re-reports dangerous permissions.
package com.nefarian.privacy.policy.permissioncheck;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PermissionInfoCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class PermissionHelper {

    public interface Callback {
        void onResult(boolean allPermissionGranted, List<String> deniedPermissions);
    }

    // Reports at once, then again after the missing permissions are answered.
    public static void init(ComponentActivity activity, Callback callback) {
        List<String> denied = deniedPermissions(activity);
        callback.onResult(denied.isEmpty(), denied);
        if (denied.isEmpty()) {
            callback.onResult(true, denied);
            return;
        }
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register("permission_helper",
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get().unregister();
                    List<String> left = deniedPermissions(activity);
                    callback.onResult(left.isEmpty(), left);
                }));
        launcher.get().launch(denied.toArray(new String[0]));
    }

    private static List<String> deniedPermissions(Context context) {
        List<String> denied = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        String[] requested;
        try {
            requested = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return denied;
        }
        if (requested == null) {
            return denied;
        }
        for (String permission : requested) {
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                if (PermissionInfoCompat.getProtection(info) == PermissionInfo.PROTECTION_DANGEROUS
                        && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // Permissions unknown to the system are not dangerous ones.
            }
        }
        return denied;
    }
}
