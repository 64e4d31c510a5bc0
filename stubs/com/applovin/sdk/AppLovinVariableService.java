// Stand-in for the AppLovin MAX SDK (not served here): variables come from system properties.
package com.applovin.sdk;

public class AppLovinVariableService {

    public String getString(String key) {
        return System.getProperty("applovin.variable." + key);
    }
}
