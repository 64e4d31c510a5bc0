// Stand-in for Firebase Analytics (not served here): prints logged events and user properties.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.TreeMap;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Only prints the event with parameters sorted by key; the real one records and uploads it.
     */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                sorted.put(key, params.get(key));
            }
        }
        System.out.println("[firebase] event " + name + " " + sorted);
    }

    public void setUserProperty(String name, String value) {
        System.out.println("[firebase] property " + name + "=" + value);
    }
}
