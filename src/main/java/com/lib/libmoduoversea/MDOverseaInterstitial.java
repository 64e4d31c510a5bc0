/*
 * Owns one TaurusX interstitial. It is loaded on construction, retried through the base class on
 * failure and reloaded whenever it closes. isLoaded marks a fresh load and is cleared on show, so
 * readiness needs both that flag and the SDK's isReady. Show, click and close are reported to the
 * game, and a show also fires the AppsFlyer, EmbedSDK and MEDUtils calls.
 */
package com.lib.libmoduoversea;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.fenvabex.ads.AbstractRetryableAd;
import com.fenvabex.ads.CDCalculator;
import com.fenvabex.ads.IGameInterstitial;
import com.fenvabex.utils.LogUtils;
import com.taurusx.ads.core.api.ad.InterstitialAd;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.InterstitialAdListener;
import com.taurusx.ads.core.api.model.ILineItem;

import we.studio.embed.EmbedSDK;

import wj.utils.WJUtils;

/**
 * Wraps a TaurusX interstitial the way MDOverseaRewardedVideo wraps the rewarded ad. Each event is
 * reported to the game as a message with payload "2".
 */
public class MDOverseaInterstitial extends AbstractRetryableAd implements IGameInterstitial {

    private final Activity mActivity;
    private InterstitialAd mInterstitialAd;
    private boolean isLoading;
    private boolean isLoaded;

    public MDOverseaInterstitial(Activity activity, String id) {
        mActivity = activity;
        if (!Validator.idIsValid(id)) {
            LogUtils.D("Interstitial ads id is empty.");
            return;
        }
        LogUtils.I("modu_mediation_interstitial:" + id);

        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(id);
        mInterstitialAd.setADListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(ILineItem iLineItem) {
                LogUtils.D("interstitial loaded ");
                isLoading = false;
                isLoaded = true;
                // A success resets the retry count, so a later failure gets five fresh retries.
                cancelRetry();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogUtils.E("interstitial load error " + adError);
                isLoading = false;
                isLoaded = false;
                // A failure schedules a reload in 10 s, up to five in a row; after that only the
                // 60 s cache check loads again.
                startRetry();
            }

            @Override
            public void onAdShown(ILineItem iLineItem) {
                LogUtils.D("interstitial shown ");
                WJUtils.sendMessageToCpp(119, 0, "2");
                AppsFlyerLib.getInstance().logEvent(mActivity, "ad_show", null);
                EmbedSDK.reportCustomEvent(mActivity, "w_ad_imp", null);
                MEDUtils.sendFaceBookIPUAction(mActivity);
            }

            @Override
            public void onAdClicked(ILineItem iLineItem) {
                LogUtils.D("interstitial clicked ");
                WJUtils.sendMessageToCpp(122, 0, "2");
            }

            @Override
            public void onAdClosed(ILineItem iLineItem) {
                LogUtils.D("interstitial closed ");
                // The next load starts before the game hears of the close.
                load();
                WJUtils.sendMessageToCpp(120, 0, "2");
            }
        });

        load();
    }

    public void load() {
        // isLoading is cleared by the load callbacks, so overlapping loads stop here.
        if (mInterstitialAd == null || isLoading) {
            return;
        }
        isLoading = true;
        mInterstitialAd.loadAd();
    }

    @Override
    public void doCacheCheck() {
        // Returns only while retries are still pending. Otherwise it resets the count and loads,
        // and load returns at once while a load is in flight.
        if (isRetryTaskRunning() && !isReachMaxRetryTime()) {
            return;
        }
        cancelRetry();
        load();
    }

    @Override
    public void showInterstitial() {
        // Shows only when the SDK reports ready; otherwise nothing happens and the game gets no
        // message.
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            mInterstitialAd.show(mActivity);
            // Cleared right after show, so readiness stays false until onAdLoaded fires for the
            // next load.
            isLoaded = false;
        }
    }

    @Override
    public boolean isInterstitialReady() {
        if (mInterstitialAd == null) {
            return false;
        }
        // Asking also starts a load when no ad is ready.
        if (!mInterstitialAd.isReady() || !isLoaded) {
            load();
        }
        // A load started just above completes asynchronously, so this call still answers false; a
        // later call sees the result.
        return mInterstitialAd.isReady() && isLoaded;
    }

    @Override
    public void destroyInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        cancelTasks();
    }

    @Override
    public void setCDCalculator(CDCalculator cdCalculator) {
    }

    @Override
    protected void onExecute() {
        LogUtils.I("MED_Interstitial is reload..");
        load();
    }
}
