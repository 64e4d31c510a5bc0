// Stand-in for the Adjust SDK (not served here): prints its calls; every install is Organic.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class Adjust {
    private static volatile String adid;

    public static void onCreate(AdjustConfig config) {
        System.out.println("[adjust] start " + config.appToken + " " + config.environment);
        if (adid == null) {
            // The adid is a random local value here; the real SDK receives the adid from Adjust's
            // servers.
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        OnAttributionChangedListener listener = config.attributionListener;
        if (listener != null) {
            AdjustAttribution attribution = new AdjustAttribution();
            attribution.network = "Organic";
            attribution.adid = adid;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> listener.onAttributionChanged(attribution));
        }
    }

    public static String getAdid() {
        return adid;
    }

    public static void onResume() {
        System.out.println("[adjust] resume");
    }

    public static void onPause() {
        System.out.println("[adjust] pause");
    }
}
