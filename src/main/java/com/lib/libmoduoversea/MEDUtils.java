/*
 * Counts ad impressions during the 24 hours after the first launch time that MDOverseaModule
 * saved, and logs a Facebook app event at the 5th, 10th, 15th and 20th impression. The count is
 * kept in shared preferences, so it carries over between app runs.
 */
package com.lib.libmoduoversea;

import android.app.Activity;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.SPUtils;

public class MEDUtils {

    private final static String SP_TAG = "fb_action";
    private final static String SP_TAG_ACTION = "fb_action_time";
    private final static String SP_TAG_COUNT_ACTION = "fb_action_count";

    private static final String IPU_ACTION_5 = "IPU_5";
    private static final String IPU_ACTION_10 = "IPU_10";
    private static final String IPU_ACTION_15 = "IPU_15";
    private static final String IPU_ACTION_20 = "IPU_20";

    /**
     * Created from the first activity passed in and reused for every later call.
     */
    private static AppEventsLogger logger;

    public static void sendFaceBookIPUAction(Activity activity) {
        int count = SPUtils.getInstance(SP_TAG).getInt(SP_TAG_COUNT_ACTION, 0);
        //只在第一次打开应用后的24小时内计数
        if (!getPlayTimeIsNoHours(60 * 24)) {
            return;
        }
        // The count is saved before the SDK check, so an impression adds to the milestones whether
        // or not an event can be logged.
        SPUtils.getInstance(SP_TAG).put(SP_TAG_COUNT_ACTION, ++count);
        if (FacebookSdk.isInitialized()) {
            if (logger == null) {
                logger = AppEventsLogger.newLogger(activity);
            }
            // Only exact counts log an event. For example, the 5th impression logs IPU_5 and the
            // 6th logs nothing.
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

    private static boolean getPlayTimeIsNoHours(int min) {
        //距第一次打开应用的时间未超过min分钟时为true
        long changeTime = System.currentTimeMillis() - SPUtils.getInstance(SP_TAG).getLong(SP_TAG_ACTION, 0L);
        LogUtils.D("total time is :" + SPUtils.getInstance(SP_TAG).getLong(SP_TAG_ACTION, 0L) + "changeTime=" + changeTime);
        // With min = 1440 the limit is 1440 × 60 × 1000 = 86,400,000 ms. If no first-launch time
        // was ever stored, the default 0 makes changeTime equal to the current epoch time, so the
        // result is false.
        return changeTime < min * 60L * 1000L;
    }
}
