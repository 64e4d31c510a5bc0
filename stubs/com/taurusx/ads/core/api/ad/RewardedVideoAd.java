// Stand-in for the TaurusX ads SDK (not served here): rewarded video that loads at once and plays through on show.
package com.taurusx.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;

import com.taurusx.ads.core.api.listener.newapi.RewardedVideoAdListener;

public class RewardedVideoAd extends BaseAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context) {
        super("rewarded", RewardedVideoAdListener::onAdLoaded, RewardedVideoAdListener::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, String sceneId) {
        showAd(sceneId, l -> {
            l.onAdShown(LINE_ITEM);
            l.onVideoStarted(LINE_ITEM);
            l.onVideoCompleted(LINE_ITEM);
            l.onRewarded(LINE_ITEM, new RewardItem());
            l.onAdClosed(LINE_ITEM);
        });
    }

    public static class RewardItem {
    }
}
