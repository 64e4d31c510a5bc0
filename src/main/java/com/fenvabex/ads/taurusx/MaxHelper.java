/*
 * Turns an AppLovin MAX ad into the values the reporting code needs. generateSecondaryLineItem
 * resolves the serving network with fromNetworkName, picks an ad unit ID and scales revenue into
 * an eCPM. getAdType reduces the MAX format label to one of the ADs.TYPE_* codes. Every method is
 * static and keeps no state, so calls may come in any order.
 */
package com.fenvabex.ads.taurusx;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.fenvabex.ads.taurusx.common.ADs;
import com.fenvabex.ads.taurusx.common.Network;
import com.fenvabex.ads.taurusx.common.SecondaryLineItem;

public class MaxHelper {

    /**
     * Builds a SecondaryLineItem for the network that actually filled the ad; tag is used only as
     * the log tag.
     */
    public static SecondaryLineItem generateSecondaryLineItem(String tag, MaxAd maxAd) {
        Network network = fromNetworkName(maxAd.getNetworkName());
        String adUnitId;
        // For the two AppLovin networks the MAX ad unit ID is kept; every other network, UNKNOWN
        // included, reports its network placement instead.
        if (network == Network.APPLOVIN || network == Network.APPLOVIN_EXCHANGE) {
            adUnitId = maxAd.getAdUnitId();
        } else {
            adUnitId = maxAd.getNetworkPlacement();
        }
        // Revenue is per impression, so multiplying by 1000 gives a per-mille price: 0.002 becomes
        // an eCPM of 2.0. Zero or negative revenue leaves eCPM at 0.
        double eCPM = 0;
        if (maxAd.getRevenue() > 0) {
            eCPM = maxAd.getRevenue() * 1000;
        }
        SecondaryLineItem item = SecondaryLineItem.newBuilder()
                .setNetwork(network)
                .setAdUnitId(adUnitId)
                .seteCPM(eCPM)
                .build();
        Log.d(tag, "generateSecondaryLineItem: " + item);
        return item;
    }

    /**
     * Facebook and Verve are matched by a case-insensitive substring, so any name containing those
     * words maps to them. All other names must match one case exactly, and anything else yields
     * UNKNOWN. A null name throws at toLowerCase.
     */
    public static Network fromNetworkName(String networkName) {
        if (networkName.toLowerCase().contains("facebook")) {
            return Network.FACEBOOK;
        }
        if (networkName.toLowerCase().contains("verve")) {
            return Network.VERVE;
        }
        switch (networkName) {
            case "Google AdMob":
                return Network.ADMOB;
            case "Google Ad Manager":
                return Network.DFP;
            case "AppLovin":
                return Network.APPLOVIN;
            case "InMobi":
                return Network.INMOBI;
            case "IronSource":
                return Network.IRON_SOURCE;
            case "MoPub":
                return Network.MOPUB;
            case "Unity Ads":
                return Network.UNITY;
            case "Vungle":
                return Network.VUNGLE;
            case "Fyber":
                return Network.FYBER;
            case "Chartboost":
                return Network.CHARTBOOST;
            case "AdColony":
                return Network.ADCOLONY;
            case "Maio":
                return Network.MAIO;
            case "Nend":
                return Network.NEND;
            case "Tapjoy":
                return Network.TAPJOY;
            case "Mintegral":
                return Network.MINTEGRAL;
            case "Pangle":
                return Network.PANGLE;
            case "APPLOVIN_EXCHANGE":
                return Network.APPLOVIN_EXCHANGE;
            case "AdFly":
                return Network.ADFLY;
            default:
                return Network.UNKNOWN;
        }
    }

    /**
     * Banner, MREC and leader all count as banner, and rewarded interstitial counts as reward. A
     * null label passes the banner tests and then throws at label.equals in the interstitial test.
     */
    public static String getAdType(MaxAd ad) {
        String type;
        String label = ad.getFormat().getLabel();
        if (MaxAdFormat.BANNER.getLabel().equals(label)
                || MaxAdFormat.MREC.getLabel().equals(label)
                || MaxAdFormat.LEADER.getLabel().equals(label)) {
            type = ADs.TYPE_BANNER;
        } else if (label.equals(MaxAdFormat.INTERSTITIAL.getLabel())) {
            type = ADs.TYPE_INTERSTITIAL;
        } else if (MaxAdFormat.NATIVE.getLabel().equals(label)) {
            type = ADs.TYPE_NATIVE;
        } else if (MaxAdFormat.REWARDED.getLabel().equals(label) ||
                MaxAdFormat.REWARDED_INTERSTITIAL.getLabel().equals(label)) {
            type = ADs.TYPE_REWARD;
        } else {
            type = ADs.TYPE_UNKNOWN;
        }
        return type;
    }

}
