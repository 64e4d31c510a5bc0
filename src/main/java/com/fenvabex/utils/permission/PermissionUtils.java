/*
 * Fluent, single-use helper: the builder calls only store state, and start picks the path. On the
 * settings path the app's details page opens and a comeback runs on return. On the permission
 * path, granted permissions are filtered out, a rationale may gate the request, and after the
 * system dialog every permission is checked again. The granted or denied action therefore sees the
 * live permission state, not the dialog's result map.
 */
package com.fenvabex.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission requests and the app's settings page, answered through the activity's
 * result registry:
 * with(activity).runtime().permission(...).rationale(...).onDenied(...).onGranted(...).start() and
 * with(activity).runtime().setting().onComeback(...).start().
 */
public class PermissionUtils {

    public interface Action {
        void onAction(List<String> permissions);
    }

    public interface RequestExecutor {
        void execute();
    }

    /**
     * The rationale must call executor.execute() to go on with the request; if it never does,
     * neither action runs.
     */
    public interface Rationale {
        void showRationale(Context context, List<String> permissions, RequestExecutor executor);
    }

    public interface Comeback {
        void onComeback();
    }

    /**
     * Static counter that gives each registration its own registry key across all instances, so
     * registrations do not share a key.
     */
    private static int requestKey = 0;

    private final FragmentActivity activity;
    private String[] permissions = new String[0];
    private Rationale rationale;
    private Action deniedAction;
    private Action grantedAction;
    private boolean setting;
    private Comeback comeback;

    private PermissionUtils(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionUtils with(FragmentActivity activity) {
        return new PermissionUtils(activity);
    }

    public PermissionUtils runtime() {
        return this;
    }

    public PermissionUtils permission(String... permissions) {
        // Stored as given; if this is never called the array stays empty, and start then finds
        // nothing denied and runs the granted action with an empty list.
        this.permissions = permissions;
        return this;
    }

    public PermissionUtils rationale(Rationale rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionUtils onDenied(Action action) {
        this.deniedAction = action;
        return this;
    }

    public PermissionUtils onGranted(Action action) {
        this.grantedAction = action;
        return this;
    }

    /**
     * Switches start to the settings path; any permissions and actions set are then ignored.
     */
    public PermissionUtils setting() {
        this.setting = true;
        return this;
    }

    public PermissionUtils onComeback(Comeback comeback) {
        this.comeback = comeback;
        return this;
    }

    public void start() {
        if (setting) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            // The result code is ignored; the comeback runs whenever the user returns from
            // settings, whatever they changed.
            launch(new ActivityResultContracts.StartActivityForResult(), intent, result -> {
                if (comeback != null) {
                    comeback.onComeback();
                }
            });
            return;
        }
        // Only permissions not yet granted are requested: with two asked and one already granted,
        // only the other goes to the system dialog.
        List<String> denied = deniedOf(activity, Arrays.asList(permissions));
        if (denied.isEmpty()) {
            // The granted action receives the full requested list, not just a subset.
            callAction(grantedAction, Arrays.asList(permissions));
        } else if (rationale != null && shouldShowRationale(activity, denied)) {
            rationale.showRationale(activity, denied, () -> request(denied));
        } else {
            request(denied);
        }
    }

    private void request(List<String> denied) {
        launch(new ActivityResultContracts.RequestMultiplePermissions(), denied.toArray(new String[0]),
                (Map<String, Boolean> result) -> {
                    // Checks checkSelfPermission again instead of reading the result map, so the
                    // outcome follows the actual granted state.
                    List<String> stillDenied = deniedOf(activity, denied);
                    if (stillDenied.isEmpty()) {
                        callAction(grantedAction, Arrays.asList(permissions));
                    } else {
                        // The denied action receives only the permissions still missing after the
                        // dialog.
                        callAction(deniedAction, stillDenied);
                    }
                });
    }

    private <I, O> void launch(ActivityResultContract<I, O> contract, I input, ActivityResultCallback<O> callback) {
        // A one-element array lets the callback refer to the launcher, which is assigned only
        // after register returns.
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<I>[] launcher = new ActivityResultLauncher[1];
        // The register overload without a lifecycle owner may be called at any time but has to be
        // unregistered by hand; the callback does that before passing the result on.
        launcher[0] = activity.getActivityResultRegistry().register("PermissionUtils" + requestKey++, contract, result -> {
            launcher[0].unregister();
            callback.onActivityResult(result);
        });
        launcher[0].launch(input);
    }

    private static void callAction(Action action, List<String> permissions) {
        if (action != null) {
            action.onAction(permissions);
        }
    }

    private static List<String> deniedOf(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * True when any denied permission warrants an explanation; the system answers false both
     * before the first request and after a permanent refusal.
     */
    private static boolean shouldShowRationale(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when every listed permission is granted; with none listed it returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return deniedOf(context, Arrays.asList(permissions)).isEmpty();
    }

    /**
     * Whether any of the denied permissions was refused for good ("don't ask again"), so only the
     * settings page can grant it.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        // This is meaningful only after a request has been made: before the first request the
        // rationale check is also false, so the method would return true.
        for (String permission : deniedPermissions) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
