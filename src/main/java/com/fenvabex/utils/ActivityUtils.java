/*
 * Checks through the Application's PackageManager whether any activity can resolve an intent;
 * ModuleProvider must already exist.
 */
package com.fenvabex.utils;

import android.content.Intent;

import com.fenvabex.modules.ModuleProvider;

public class ActivityUtils {

    /**
     * Whether an activity answers the intent.
     */
    public static boolean specifiedActivityAvailable(Intent intent) {
        return !ModuleProvider.get().getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).isEmpty();
    }
}
