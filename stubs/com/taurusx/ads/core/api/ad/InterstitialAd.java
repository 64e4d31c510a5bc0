// Stand-in for the TaurusX ads SDK (not served here): interstitial that loads at once and closes right after showing.
package com.taurusx.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;

import com.taurusx.ads.core.api.listener.newapi.InterstitialAdListener;

public class InterstitialAd extends BaseAd<InterstitialAdListener> {

    public InterstitialAd(Context context) {
        super("interstitial", InterstitialAdListener::onAdLoaded, InterstitialAdListener::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        showAd(null, l -> {
            l.onAdShown(LINE_ITEM);
            l.onAdClosed(LINE_ITEM);
        });
    }
}
