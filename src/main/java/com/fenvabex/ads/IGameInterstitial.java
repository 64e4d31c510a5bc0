/*
 * Interstitial contract: show, destroy, readiness check and cool-down calculator injection.
 */
package com.fenvabex.ads;

public interface IGameInterstitial {
    void showInterstitial();

    void destroyInterstitial();

    boolean isInterstitialReady();

    void setCDCalculator(CDCalculator cdCalculator);
}
