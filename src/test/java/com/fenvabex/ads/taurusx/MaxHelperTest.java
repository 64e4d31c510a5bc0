/*
 * Checks MaxHelper's MAX mappings against the ids that ADs reports. Network names go through
 * fromNetworkName and then ADs.transSdkName. Ad formats go through getAdType and then
 * ADs.transType. generateSecondaryLineItem is fed minimal MaxAd objects built by ad(), whose unit
 * and placement strings are fixed so the two can be told apart.
 */
package com.fenvabex.ads.taurusx;

import static org.junit.Assert.assertEquals;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.fenvabex.GameCase;
import com.fenvabex.ads.taurusx.common.ADs;
import com.fenvabex.ads.taurusx.common.Network;
import com.fenvabex.ads.taurusx.common.SecondaryLineItem;

import org.junit.Test;

public class MaxHelperTest extends GameCase {

    @Test
    public void networkNamesMapToReportedSdkIds() {
        // Matching is case-sensitive: "google admob" falls to "99" like an unknown name, while
        // "Google AdMob" gives "2".
        String[][] cases = {
                {"Google AdMob", "2"}, {"Google Ad Manager", "1"}, {"AppLovin", "4"}, {"InMobi", "17"},
                {"IronSource", "8"}, {"MoPub", "0"}, {"Unity Ads", "6"}, {"Vungle", "11"}, {"Fyber", "18"},
                {"Chartboost", "10"}, {"AdColony", "9"}, {"Maio", "39"}, {"Nend", "36"}, {"Tapjoy", "35"},
                {"Mintegral", "27"}, {"Pangle", "49"}, {"APPLOVIN_EXCHANGE", "65"}, {"AdFly", "68"},
                {"Facebook Bidding", "3"}, {"VERVE", "67"}, {"google admob", "99"}, {"Other", "99"}};
        // The network name is used as the assertion message, so a failure names its case.
        for (String[] c : cases) {
            Network network = MaxHelper.fromNetworkName(c[0]);
            assertEquals(c[0], c[1], ADs.transSdkName(String.valueOf(network.getNetworkId())));
        }
    }

    @Test
    public void adFormatsMapToReportedTypes() {
        // The three banner-like formats all report "0", and both rewarded formats report "2".
        Object[][] cases = {
                {MaxAdFormat.BANNER, "0"}, {MaxAdFormat.MREC, "0"}, {MaxAdFormat.LEADER, "0"},
                {MaxAdFormat.INTERSTITIAL, "1"}, {MaxAdFormat.REWARDED, "2"},
                {MaxAdFormat.REWARDED_INTERSTITIAL, "2"}, {MaxAdFormat.NATIVE, "3"}};
        for (Object[] c : cases) {
            assertEquals(c[1], ADs.transType(MaxHelper.getAdType(ad("AppLovin", (MaxAdFormat) c[0], 0))));
        }
    }

    @Test
    public void lineItemTakesMaxUnitForAppLovinAndPlacementOtherwise() {
        // Revenue 0.0025 becomes an eCPM of 2.5 (× 1000), while the AdMob ad's negative revenue
        // yields 0 rather than -1000.
        SecondaryLineItem appLovin = MaxHelper.generateSecondaryLineItem("t", ad("AppLovin", MaxAdFormat.BANNER, 0.0025));
        SecondaryLineItem admob = MaxHelper.generateSecondaryLineItem("t", ad("Google AdMob", MaxAdFormat.BANNER, -1));

        assertEquals("unit", appLovin.getAdUnitId());
        assertEquals(2.5, appLovin.geteCPM(), 1e-9);
        assertEquals("placement", admob.getAdUnitId());
        assertEquals(0, admob.geteCPM(), 0);
    }

    private static MaxAd ad(String network, MaxAdFormat format, double revenue) {
        return new MaxAd() {
            @Override
            public String getNetworkName() {
                return network;
            }

            @Override
            public String getAdUnitId() {
                return "unit";
            }

            @Override
            public String getNetworkPlacement() {
                return "placement";
            }

            @Override
            public double getRevenue() {
                return revenue;
            }

            @Override
            public MaxAdFormat getFormat() {
                return format;
            }
        };
    }
}
