// Stand-in for the AppLovin MAX SDK (not served here): the ad every stand-in ad unit fills with.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;

final class StubAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String networkName = System.getProperty("max.network", "AppLovin");
    /**
     * Every ad of a run has the same revenue, read from max.revenue, unlike real MAX ads, which
     * report their own.
     */
    private final double revenue = Double.parseDouble(System.getProperty("max.revenue", "0.002"));

    StubAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    // Null (no fill) while the system property max.fill is "false".
    static StubAd load(String adUnitId, MaxAdFormat format) {
        System.out.println("[applovin] load " + format.getLabel() + " " + adUnitId);
        return Boolean.parseBoolean(System.getProperty("max.fill", "true")) ? new StubAd(adUnitId, format) : null;
    }

    static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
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
