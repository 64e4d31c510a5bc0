// Stand-in for the AppLovin MAX SDK (not served here): the SDK entry point.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private final AppLovinVariableService variableService = new AppLovinVariableService();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        System.out.println("[applovin] initialize");
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(context);
        // Initialization succeeds on the next main-loop turn with no network call; the real SDK
        // first fetches its configuration from AppLovin.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }

    public void setMediationProvider(String provider) {
        // Only MAX is stood in for.
    }

    public void showMediationDebugger() {
        System.out.println("[applovin] mediation debugger");
    }

    public AppLovinVariableService getVariableService() {
        return variableService;
    }

    public void setUserIdentifier(String userId) {
        System.out.println("[applovin] user id " + userId);
    }
}
