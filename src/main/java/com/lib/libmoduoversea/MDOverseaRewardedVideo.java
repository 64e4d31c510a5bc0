/*
 * Wraps a TaurusX rewarded video ad with two load-state flags and the retry support of
 * AbstractRetryableAd. If the id is invalid, the ad object stays null and every public method
 * returns early, with readiness reported as false. A successful load cancels any retry. A failed
 * load starts one, which comes back through onExecute to load(). Show, click, close and reward
 * events are sent to native code, shows are also reported to analytics, and closing the ad starts
 * the next load.
 */
package com.lib.libmoduoversea;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.fenvabex.ads.AbstractRetryableAd;
import com.fenvabex.ads.IGameRewardedAd;
import com.fenvabex.utils.LogUtils;
import com.taurusx.ads.core.api.ad.RewardedVideoAd;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.RewardedVideoAdListener;
import com.taurusx.ads.core.api.model.ILineItem;

import we.studio.embed.EmbedSDK;

import wj.utils.WJUtils;

public class MDOverseaRewardedVideo extends AbstractRetryableAd implements IGameRewardedAd {

    private final static String SP_TAG = "firebaseaction";
    private final static String SP_ACTION_NAME = "TroasCache";

    private final Activity mActivity;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * isLoading blocks duplicate loadAd calls while a request is pending. isLoaded is set by
     * onAdLoaded and cleared on failure or show.
     */
    private boolean isLoading;
    private boolean isLoaded;

    public MDOverseaRewardedVideo(Activity activity, String id) {
        mActivity = activity;
        if (!Validator.idIsValid(id)) {
            LogUtils.D("Video ads id is empty.");
            return;
        }
        LogUtils.I("modu_mediation_video:" + id);

        mRewardedVideoAd = new RewardedVideoAd(activity);
        mRewardedVideoAd.setAdUnitId(id);
        mRewardedVideoAd.setADListener(new RewardedVideoAdListener() {
            @Override
            public void onAdLoaded(ILineItem iLineItem) {
                LogUtils.D("rewarded video loaded ");
                isLoading = false;
                isLoaded = true;
                cancelRetry();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogUtils.E("rewarded video load error " + adError);
                isLoading = false;
                isLoaded = false;
                startRetry();
            }

            @Override
            public void onAdShown(ILineItem iLineItem) {
                LogUtils.D("rewarded video shown ");
                // Besides notifying native code, each impression is logged to AppsFlyer and
                // EmbedSDK and counted toward the Facebook IPU milestones.
                WJUtils.sendMessageToCpp(54, 0, "3");
                //AppsFlyer上传事件
                AppsFlyerLib.getInstance().logEvent(mActivity, "ad_show", null);
                //EmbedSDK上传事件
                EmbedSDK.reportCustomEvent(mActivity, "w_ad_imp", null);
                //发送faceBook广告事件
                MEDUtils.sendFaceBookIPUAction(mActivity);
            }

            @Override
            public void onAdClicked(ILineItem iLineItem) {
                LogUtils.D("rewarded video clicked ");
                WJUtils.sendMessageToCpp(122, 0, "3");
            }

            @Override
            public void onAdClosed(ILineItem iLineItem) {
                LogUtils.D("rewarded video closed ");
                // Reloads as soon as the ad closes so a new ad can be ready for the next request.
                load();
                WJUtils.sendMessageToCpp(55, 0, "3");
            }

            @Override
            public void onVideoStarted(ILineItem iLineItem) {
            }

            @Override
            public void onVideoCompleted(ILineItem iLineItem) {
            }

            @Override
            public void onRewarded(ILineItem iLineItem, RewardedVideoAd.RewardItem rewardItem) {
                LogUtils.D("rewarded video rewarded ");
                WJUtils.sendMessageToCpp(53, 0, "3");
            }

            @Override
            public void onRewardFailed(ILineItem iLineItem) {
            }
        });

        load();
    }

    /**
     * Does nothing without an ad object or while a load is in flight. The flag is cleared only by
     * the load callbacks.
     */
    public void load() {
        if (mRewardedVideoAd == null) {
            return;
        }

        LogUtils.D("load video.");

        if (isLoading) {
            LogUtils.D("is loading.");
            return;
        }

        isLoading = true;
        mRewardedVideoAd.loadAd();
    }

    @Override
    public void doCacheCheck() {
        // If a retry is still scheduled and has retries left, it is left to finish. Otherwise
        // pending retries are cancelled and a load starts at once.
        if (isRetryTaskRunning() && !isReachMaxRetryTime()) {
            return;
        }

        cancelRetry();

        load();
    }

    @Override
    public void showRewardedAd() {
        if (mRewardedVideoAd == null) {
            return;
        }
        if (mRewardedVideoAd.isReady()) {
            mRewardedVideoAd.show(mActivity);
            // Clearing isLoaded makes isRewardedAdReady report false until the next onAdLoaded,
            // even if the SDK still says it is ready.
            isLoaded = false;
        }
    }

    public void showRewardedAd(String sceneId) {
        if (mRewardedVideoAd == null) {
            return;
        }
        if (mRewardedVideoAd.isReady()) {
            LogUtils.D("sceneId is :" + sceneId);
            mRewardedVideoAd.show(mActivity, sceneId);
            isLoaded = false;
        }
    }

    @Override
    public boolean isRewardedAdReady() {
        if (mRewardedVideoAd == null) {
            return false;
        }

        // Asking about readiness also starts a load when the ad isn't ready. Repeated checks are
        // harmless because load() ignores calls while isLoading is set.
        if (!mRewardedVideoAd.isReady() || !isLoaded) {
            load();
        }

        return mRewardedVideoAd.isReady() && isLoaded;
    }

    @Override
    public void destroyRewardedAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
        }
        // Cancels the retry tasks as well, so no reload runs after destroy.
        cancelTasks();
    }


    /**
     * Retry hook: it goes through load(), so the ad-null and isLoading guards still apply.
     */
    @Override
    protected void onExecute() {
        LogUtils.I("MED_RewardedAd is reload..");
        load();
    }
}
