package com.fenvabex.utils;

import android.app.Activity;
import android.os.Process;

import com.fenvabex.modules.ModuleProvider;

public class AppHelper {

    /**
     * Closes the game's activities and ends the app's process.
     */
    public static void exitApp() {
        Activity activity = ModuleProvider.get().getActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }
}
