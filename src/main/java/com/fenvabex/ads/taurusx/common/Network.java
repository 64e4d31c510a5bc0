package com.fenvabex.ads.taurusx.common;

/**
 * Ad networks that fill MAX ads, each numbered as its ADs.AD_SDK_* code.
 */
public enum Network {
    UNKNOWN(0),
    ADCOLONY(1),
    ADMOB(2),
    APPLOVIN(3),
    CHARTBOOST(4),
    FACEBOOK(5),
    IRON_SOURCE(6),
    MOPUB(7),
    UNITY(8),
    FYBER(10),
    INMOBI(11),
    VUNGLE(12),
    DFP(13),
    TAPJOY(22),
    MINTEGRAL(28),
    NEND(29),
    MAIO(31),
    PANGLE(39),
    APPLOVIN_EXCHANGE(57),
    VERVE(59),
    ADFLY(61);

    private final int networkId;

    Network(int networkId) {
        this.networkId = networkId;
    }

    public int getNetworkId() {
        return networkId;
    }
}
