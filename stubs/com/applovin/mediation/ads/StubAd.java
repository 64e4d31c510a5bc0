// Stand-in for the AppLovin MAX SDK (not served here): the ad every stand-in ad unit fills with.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

final class StubAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String networkName = System.getProperty("max.network", "AppLovin");
    private final double revenue = Double.parseDouble(System.getProperty("max.revenue", "0.002"));

    StubAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    static StubAd load(String adUnitId, MaxAdFormat format) {
        System.out.println("[applovin] load " + format.getLabel() + " " + adUnitId);
        return new StubAd(adUnitId, format);
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkPlacement() {
        return "placement-" + adUnitId;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }
}
