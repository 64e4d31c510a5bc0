/*
 * Rewarded ad contract: show it, check readiness and destroy it.
 */
package com.fenvabex.ads;

public interface IGameRewardedAd {
    void showRewardedAd();

    boolean isRewardedAdReady();

    void destroyRewardedAd();
}
