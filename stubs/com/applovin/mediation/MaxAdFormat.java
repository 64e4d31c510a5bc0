// Stand-in for the AppLovin MAX SDK (not served here): ad formats and their sizes.
package com.applovin.mediation;

import android.app.Activity;
import android.content.res.Configuration;

import com.applovin.sdk.AppLovinSdkUtils.Size;

public enum MaxAdFormat {
    BANNER, MREC, LEADER, INTERSTITIAL, NATIVE, REWARDED, REWARDED_INTERSTITIAL;

    // The SDK's labels shorten INTERSTITIAL to INTER, e.g. "REWARDED_INTER".
    public String getLabel() {
        return name().replace("INTERSTITIAL", "INTER");
    }

    public Size getAdaptiveSize(Activity activity) {
        switch (this) {
            case BANNER:
                Configuration config = activity.getResources().getConfiguration();
                int screenSize = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                boolean tablet = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
                return new Size(config.screenWidthDp, tablet ? 90 : 50);
            case MREC:
                return new Size(300, 250);
            case LEADER:
                return new Size(728, 90);
            default:
                return new Size(0, 0);
        }
    }
}
