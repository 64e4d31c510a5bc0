// Stand-in for the AppLovin MAX SDK (not served here): a banner, leader or MREC view.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;
    static final long REFRESH_MS = 30000L;
    private final Runnable refresh = () -> {
        loadAd();
        startAutoRefresh();
    };

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
        // Every load fills the same way, whatever the parameters.
    }

    // The view shows what it loads, so the impression is paid right after the load.
    public void loadAd() {
        if (destroyed) return;
        StubAd ad = StubAd.load(adUnitId, format);
        StubAd.post(() -> {
            if (destroyed) return;
            if (ad == null) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, StubAd.error(204, "No Fill"));
            } else {
                if (listener != null) listener.onAdLoaded(ad);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    // While refreshing, a new ad is loaded every REFRESH_MS.
    public void startAutoRefresh() {
        removeCallbacks(refresh);
        postDelayed(refresh, REFRESH_MS);
    }

    public void stopAutoRefresh() {
        removeCallbacks(refresh);
    }

    public void destroy() {
        destroyed = true;
        stopAutoRefresh();
    }
}
