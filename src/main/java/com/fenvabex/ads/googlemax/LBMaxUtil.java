/*
 * Debug helpers for the MAX ads: a debuggable-build check delegated to Validator, and debug
 * logging under the tag "LBMax".
 */
package com.fenvabex.ads.googlemax;

import android.content.Context;
import android.util.Log;

public class LBMaxUtil {
    private static final String TAG = "LBMax";

    public static boolean isApkInDebug(Context context) {
        return Validator.isApkInDebug(context);
    }

    public static void maxLogDebug(String content) {
        Log.d(TAG, content);
    }
}
