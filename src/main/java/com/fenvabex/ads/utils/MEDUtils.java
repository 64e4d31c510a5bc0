/*
 * Counts calls made within 24 hours of a time stored in the "fb_action" preferences, and logs a
 * Facebook app event when the running count reaches 5, 10, 15 or 20. sendFaceBookIPUAction reads
 * the count and asks getPlayTimeIsNoHours whether the window is still open. It then stores the
 * incremented count and logs through one lazily created logger that all calls share.
 */
package com.fenvabex.ads.utils;

import android.app.Activity;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.SPUtils;

public class MEDUtils {
    private static AppEventsLogger logger;
    private static final String SP_TAG = "fb_action";
    private static final String SP_TAG_ACTION = "fb_action_time";
    private static final String SP_TAG_COUNT_ACTION = "fb_action_count";
    private static final String IPU_ACTION_5 = "IPU_5";
    private static final String IPU_ACTION_10 = "IPU_10";
    private static final String IPU_ACTION_15 = "IPU_15";
    private static final String IPU_ACTION_20 = "IPU_20";

    //FB上报事件
    public static void sendFaceBookIPUAction(Activity activity) {
        // The count is read before the window check but saved only after it, so calls outside the
        // window leave the stored count unchanged.
        int count = SPUtils.getInstance(SP_TAG).getInt(SP_TAG_COUNT_ACTION, 0);
        // 24 * 60 is 1440 minutes, which the helper turns into 86,400,000 ms.
        if (!getPlayTimeIsNoHours(24 * 60)) {
            return;
        }
        count++;
        // The count is saved even when the SDK is not initialized, so a call that reaches 5 then
        // logs nothing, and later calls move past that milestone.
        SPUtils.getInstance(SP_TAG).put(SP_TAG_COUNT_ACTION, count);
        if (FacebookSdk.isInitialized()) {
            if (logger == null) {
                // The logger is built from the first activity passed in and reused for every later
                // call.
                logger = AppEventsLogger.newLogger(activity);
            }
            // Only exact counts match, so 6 through 9 and anything past 20 log nothing.
            switch (count) {
                case 5:
                    logger.logEvent(IPU_ACTION_5);
                    break;
                case 10:
                    logger.logEvent(IPU_ACTION_10);
                    break;
                case 15:
                    logger.logEvent(IPU_ACTION_15);
                    break;
                case 20:
                    logger.logEvent(IPU_ACTION_20);
                    break;
            }
        } else {
            LogUtils.D("Face book is NOT initialized");
        }
    }

    private static boolean getPlayTimeIsNoHours(int minutes) {
        // With no stored time, the default 0 makes the elapsed time the whole epoch time, far
        // beyond the window, so this returns false.
        long firstLaunchTime = SPUtils.getInstance(SP_TAG).getLong(SP_TAG_ACTION, 0);
        long changeTime = System.currentTimeMillis() - firstLaunchTime;
        LogUtils.D("total time is :" + firstLaunchTime + "changeTime=" + changeTime);
        // Returns true only while the elapsed time is strictly below the window; at exactly
        // 86,400,000 ms it is already false.
        if (changeTime < minutes * 60L * 1000L) {
            return true;
        }
        return false;
    }
}
