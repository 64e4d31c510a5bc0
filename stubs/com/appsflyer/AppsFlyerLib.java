// Stand-in for the AppsFlyer SDK (not served here): conversion data comes from -Dappsflyer.conversion=key=value,...
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        String data = System.getProperty("appsflyer.conversion");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(data)) {
                listener.onConversionDataFail("no conversion data");
                return;
            }
            Map<String, Object> conversion = new LinkedHashMap<>();
            for (String pair : data.split(",")) {
                String[] kv = pair.split("=", 2);
                // Every value is a String here; real conversion data also holds other types, such
                // as a Boolean is_first_launch.
                conversion.put(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
            }
            listener.onConversionDataSuccess(conversion);
        });
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        // Only printed; the real SDK sends the event to AppsFlyer.
        System.out.println("[appsflyer] event " + name + " " + values);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer_prefs", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + (new SecureRandom().nextLong() >>> 1);
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
