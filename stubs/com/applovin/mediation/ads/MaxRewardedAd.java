// Stand-in for the AppLovin MAX SDK (not served here): a rewarded ad unit, one per ad unit id.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MaxRewardedAd extends FullscreenAd<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> INSTANCES = new ConcurrentHashMap<>();
    private static final MaxReward REWARD = new MaxReward() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getLabel() {
            return "coins";
        }
    };

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // The activity is ignored in this stub.
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    /**
     * The placement is ignored here; the real SDK reports it with the impression.
     */
    public void showAd(String placement) {
        showAd();
    }

    @Override
    void onShown(MaxRewardedAdListener listener, MaxAd ad) {
        listener.onRewardedVideoStarted(ad);
        listener.onRewardedVideoCompleted(ad);
        listener.onUserRewarded(ad, REWARD);
    }

    @Override
    public void destroy() {
        super.destroy();
        INSTANCES.remove(adUnitId, this);
    }
}
