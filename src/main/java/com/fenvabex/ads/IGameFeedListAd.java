/*
 * Feed-list ad contract: show with parameters, hide and destroy.
 */
package com.fenvabex.ads;

public interface IGameFeedListAd {
    void showFeedListAd(String params);

    void hideFeedListAd();

    void destroyFeedListAd();
}
