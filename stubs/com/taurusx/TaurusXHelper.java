// Stand-in for the TaurusX helper (not served here): reports TaurusX ad impressions to Firebase as w_ad_imp.
package com.taurusx;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class TaurusXHelper {

    private static Context context;

    public static void send_w_ad_imp(Context context) {
        TaurusXHelper.context = context.getApplicationContext();
    }

    public static void onAdImpression(String sdkName, String adUnitId, String type) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("sdk_name", sdkName);
        bundle.putString("pid", adUnitId);
        bundle.putString("type", type);
        FirebaseAnalytics.getInstance(context).logEvent("w_ad_imp", bundle);
    }
}
