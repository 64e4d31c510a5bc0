// Stand-in for the Facebook SDK (not served here): start-up state only.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean autoInitEnabled;
    private static boolean initialized;
    private static Context applicationContext;

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static void fullyInitialize() {
        if (autoInitEnabled) {
            markInitialized();
        }
    }

    /**
     * Only stores the context and flag; the real SDK also reads the app id from the manifest.
     */
    public static void sdkInitialize(Context context) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        markInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    private static void markInitialized() {
        if (!initialized) {
            initialized = true;
            System.out.println("[facebook] initialized");
        }
    }
}
