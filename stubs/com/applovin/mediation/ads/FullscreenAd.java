// Stand-in for the AppLovin MAX SDK (not served here): load and show of the full-screen ads.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd<L extends MaxAdListener> {
    private static final MaxError NOT_READY = StubAd.error(-23, "Ad not ready");

    final String adUnitId;
    private final MaxAdFormat format;
    private L listener;
    private MaxAdRevenueListener revenueListener;
    private StubAd loadedAd;
    private boolean destroyed;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        if (destroyed) return;
        // Fill comes from the max.fill property, not from a network request.
        StubAd ad = StubAd.load(adUnitId, format);
        StubAd.post(() -> {
            if (destroyed) return;
            loadedAd = ad;
            if (listener == null) return;
            if (ad == null) listener.onAdLoadFailed(adUnitId, StubAd.error(204, "No Fill"));
            else listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd() {
        System.out.println("[applovin] show " + format.getLabel() + " " + adUnitId);
        StubAd ad = loadedAd;
        loadedAd = null;
        // The displayed, revenue and hidden callbacks all run in one posted task here; the real
        // SDK calls hidden only when the user closes the ad.
        StubAd.post(() -> {
            if (destroyed || listener == null) return;
            if (ad == null) {
                listener.onAdDisplayFailed(new StubAd(adUnitId, format), NOT_READY);
                return;
            }
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            onShown(listener, ad);
            listener.onAdHidden(ad);
        });
    }

    // Runs between the revenue and the hidden callbacks of a successful show.
    void onShown(L listener, MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
        loadedAd = null;
    }
}
