/*
 * Checks that an ad unit ID holds more than whitespace, so null, empty and blank IDs fail, and
 * whether the app is built debuggable.
 */
package com.fenvabex.ads.googlemax;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

public class Validator {

    public static boolean idIsValid(String id) {
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(id.trim());
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
