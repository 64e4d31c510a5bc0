// Stand-in for the TaurusX ads SDK (not served here): empty banner view, shown once per load when on screen.
package com.taurusx.ads.core.api.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.taurusx.ads.core.api.listener.newapi.BannerAdListener;

public class BannerAdView extends FrameLayout {

    private final BaseAd<BannerAdListener> ad =
            new BaseAd<>("banner", BannerAdListener::onAdLoaded, BannerAdListener::onAdFailedToLoad);
    private boolean impressed;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    public void setADListener(BannerAdListener listener) {
        ad.setADListener(listener);
    }

    public void loadAd() {
        impressed = false;
        ad.loadAd();
        ad.post(this::checkShown);
    }

    public void destroy() {
        ad.destroy();
    }

    // Also called on attach, and when a parent's visibility changes.
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        checkShown();
    }

    private void checkShown() {
        if (ad.isReady() && !impressed && isShown()) {
            impressed = true;
            ad.impression(l -> l.onAdShown(BaseAd.LINE_ITEM));
        }
    }
}
