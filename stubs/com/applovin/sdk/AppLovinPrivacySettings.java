// Stand-in for the AppLovin MAX SDK (not served here): consent kept in SharedPreferences.
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppLovinPrivacySettings {
    private static final String KEY_CONSENT = "has_user_consent";

    public static boolean hasUserConsent(Context context) {
        return prefs(context).getBoolean(KEY_CONSENT, false);
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        System.out.println("[applovin] consent " + hasUserConsent);
        prefs(context).edit().putBoolean(KEY_CONSENT, hasUserConsent).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE);
    }
}
