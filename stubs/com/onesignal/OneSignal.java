// Stand-in for the OneSignal push SDK (not served here): prints the setup calls it receives.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public static void setLogLevel(LOG_LEVEL logcat, LOG_LEVEL visual) {
        System.out.println("[onesignal] logLevel " + logcat + " " + visual);
    }

    public static void initWithContext(Context context) {
        System.out.println("[onesignal] init");
    }

    public static void setAppId(String appId) {
        System.out.println("[onesignal] appId " + appId);
    }
}
