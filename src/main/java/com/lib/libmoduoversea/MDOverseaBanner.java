/*
 * Owns one TaurusX banner. The constructor starts a load, failures schedule base-class retries,
 * and each success resets the retries and notifies the game. showBanner builds the container on
 * first use, places it at the top or bottom of the shared SDK frame and marks it requested.
 * updateVisibility, called from the load callbacks and from show and hide, makes the container
 * visible only while it is both requested and loaded.
 */
package com.lib.libmoduoversea;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvabex.ads.AbstractRetryableAd;
import com.fenvabex.ads.CDCalculator;
import com.fenvabex.ads.IGameBanner;
import com.fenvabex.utils.AdsUtils;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.LogUtils;
import com.taurusx.ads.core.api.ad.BannerAdView;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.BannerAdListener;
import com.taurusx.ads.core.api.model.ILineItem;

import wj.utils.WJUtils;

/**
 * Wraps a TaurusX banner in a 50 dp container over the game. Each event is reported to the game
 * as a message with payload "1".
 */
public class MDOverseaBanner extends AbstractRetryableAd implements IGameBanner {

    private static final int AD_POS_Y_TOP = -1;
    private static final int AD_POS_Y_BOTTOM = -2;

    private final Activity mActivity;
    private BannerAdView mBannerView;
    private RelativeLayout mContainer;
    private boolean isLoading;
    private boolean isLoaded;
    // Requested by showBanner; the container shows only while an ad is loaded too.
    private boolean isVisible;

    public MDOverseaBanner(Activity activity, String id) {
        mActivity = activity;
        // With an invalid ID, mBannerView stays null, so load, showBanner and the cache check do
        // nothing, though the base class still schedules the cache check.
        if (!Validator.idIsValid(id)) {
            LogUtils.D("Banner ads id is empty.");
            return;
        }
        LogUtils.I("modu_mediation_banner:" + id);

        mBannerView = new BannerAdView(activity);
        mBannerView.setAdUnitId(id);
        mBannerView.setADListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(ILineItem iLineItem) {
                LogUtils.D("banner loaded ");
                isLoading = false;
                isLoaded = true;
                // A success resets the retry count, so a later failure gets five fresh retries.
                cancelRetry();
                WJUtils.sendMessageToCpp(180, 0, "1");
                updateVisibility();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogUtils.E("banner load error " + adError);
                isLoading = false;
                isLoaded = false;
                WJUtils.sendMessageToCpp(181, 0, "1");
                updateVisibility();
                // Retries run 10 s apart; after five failed retries startRetry stops rescheduling
                // and leaves the running flag set, so only the cache check loads again.
                startRetry();
            }

            @Override
            public void onAdShown(ILineItem iLineItem) {
            }

            @Override
            public void onAdClicked(ILineItem iLineItem) {
                LogUtils.D("banner clicked ");
                WJUtils.sendMessageToCpp(122, 0, "1");
            }

            @Override
            public void onAdClosed(ILineItem iLineItem) {
            }
        });

        load();
    }

    public void load() {
        // isLoading is cleared by the load callbacks, so overlapping loads stop here.
        if (mBannerView == null || isLoading) {
            return;
        }
        isLoading = true;
        mBannerView.loadAd();
    }

    @Override
    public void doCacheCheck() {
        // Returns only while retries are still pending. Otherwise it resets the count and loads:
        // after five failed retries, and also every 60 s after a success, since cancelRetry
        // cleared the flag. A load already in flight makes load return at once.
        if (isRetryTaskRunning() && !isReachMaxRetryTime()) {
            return;
        }
        cancelRetry();
        load();
    }

    // showConfig is "x,y,align"; align -1 is top, -2 bottom, anything else a RelativeLayout rule.
    @Override
    public void showBanner(String showConfig) {
        if (mBannerView == null) {
            return;
        }
        // Only the third field is read: "0,0,-2" aligns to the bottom. A config with fewer than
        // three fields, or a non-numeric third field, throws.
        int align = Integer.parseInt(showConfig.split(",")[2]);
        if (align == AD_POS_Y_TOP) {
            align = RelativeLayout.ALIGN_PARENT_TOP;
        } else if (align == AD_POS_Y_BOTTOM) {
            align = RelativeLayout.ALIGN_PARENT_BOTTOM;
        }

        // Built once; the banner view fills it for the container's lifetime.
        if (mContainer == null) {
            mContainer = new RelativeLayout(mActivity);
            mContainer.addView(mBannerView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // New params on each show, so a later call can move the banner; the height is always 50
        // dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(50));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(align);
        mContainer.setLayoutParams(params);
        if (mContainer.getParent() == null) {
            AdsUtils.getSDKViewFrame().addView(mContainer);
        }
        isVisible = true;
        updateVisibility();
    }

    @Override
    public void hideBanner() {
        isVisible = false;
        updateVisibility();
    }

    private void updateVisibility() {
        if (mContainer != null) {
            // INVISIBLE rather than GONE keeps the container laid out, so getBannerSize still
            // reports its measured size while hidden.
            mContainer.setVisibility(isVisible && isLoaded ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void destroyBanner() {
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        cancelTasks();
    }

    @Override
    public boolean isBannerShown() {
        // Reports the show request, not actual visibility: true after showBanner even while no ad
        // has loaded.
        return isVisible;
    }

    @Override
    public boolean isBannerReady() {
        return isLoaded;
    }

    // "{width,height}" of the container in px, "{0,0}" before it is laid out.
    @Override
    public String getBannerSize() {
        int width = mContainer == null ? 0 : mContainer.getWidth();
        int height = mContainer == null ? 0 : mContainer.getHeight();
        return "{" + width + "," + height + "}";
    }

    @Override
    public void setCDCalculator(CDCalculator cdCalculator) {
    }

    @Override
    protected void onExecute() {
        LogUtils.I("MED_Banner is reload..");
        load();
    }
}
