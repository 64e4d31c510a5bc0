/*
 * Wraps an AppLovin MAX interstitial. The constructor creates it and starts the first load, and
 * each close or display failure starts the next load. A failed load starts the retry task, whose
 * onExecute hook reloads; a successful load cancels that task. doCacheCheck loads directly when
 * the ad is not ready and either no retry is running or the retry limit has been reached.
 * Lifecycle events are passed on through WJUtils.sendMessageToCpp with numeric codes.
 */
package com.fenvabex.ads.googlemax;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.fenvabex.ads.AbstractRetryableAd;
import com.fenvabex.ads.CDCalculator;
import com.fenvabex.ads.IGameInterstitial;
import com.fenvabex.ads.taurusx.NoTaurusXHelper;

import wj.utils.WJUtils;

/**
 * GoogleMax插屏介质
 */
public class LBMaxInterstitial extends AbstractRetryableAd implements
        IGameInterstitial, MaxAdListener, MaxAdRevenueListener {

    /**
     * With an invalid ID the interstitial stays null, so showInterstitial does nothing and
     * isInterstitialReady returns false.
     */
    public LBMaxInterstitial(Activity activity, String maxInterId) {
        mActivity = activity;
        if (!Validator.idIsValid(maxInterId)) {
            LBMaxUtil.maxLogDebug("Check Max_inter ID");
            return;
        }
        LBMaxUtil.maxLogDebug("Start Caching Inter. Inter ID :" + maxInterId);
        /**
         * 创建MaxInterstitialAd
         */
        interstitial = new MaxInterstitialAd(maxInterId, activity);
        interstitial.setListener(this);
        interstitial.setRevenueListener(this);
        interstitial.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Interstitial Loaded.");
        WJUtils.sendMessageToCpp(182, 0, maxAd.getNetworkName());
        //如果是ready，证明可以show，所以要取消定时任务。
        cancelRetry();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Interstitial Displayed.");
        WJUtils.sendMessageToCpp(119, 0, maxAd.getNetworkName());
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Interstitial Hidden.");
        WJUtils.sendMessageToCpp(120, 0, maxAd.getNetworkName());
        // The next ad loads as soon as the current one closes, so a later showInterstitial can
        // find it ready.
        interstitial.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Interstitial Clicked.");
        WJUtils.sendMessageToCpp(122, 0, "2|" + maxAd.getNetworkName());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        LBMaxUtil.maxLogDebug("Interstitial Load Failed. Error Code : " + error.getCode() + ", Msg - " + error.getMessage());
        WJUtils.sendMessageToCpp(183, 0, String.valueOf(error.getCode()));
        //如果刚好定时任务，重启定时任务。
        startRetry();
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        // A failed display is not reported to the game; the next ad is loaded right away.
        interstitial.loadAd();
    }

    /**
     * 在定时任务里执行的东西
     */
    @Override
    public void doCacheCheck() {
        // Acts only when no retry is running or the retry count is used up, and only if no ad is
        // ready; the retry is cancelled before the direct load.
        if (!this.isRetryTaskRunning() || this.isReachMaxRetryTime()) {
            if (interstitial != null && !interstitial.isReady()) {
                this.cancelRetry();
                interstitial.loadAd();
            }
        }
    }

    @Override
    public void showInterstitial() {
        if (interstitial == null) {
            return;
        }
        // When nothing is ready, the call starts a load instead of showing, and the caller gets no
        // signal.
        if (interstitial.isReady()) {
            // ...show the interstitial.
            LBMaxUtil.maxLogDebug("Show Interstitial.");
            interstitial.showAd();
        } else {
            LBMaxUtil.maxLogDebug("Interstitial Not Ready.");
            interstitial.loadAd();
        }

    }

    @Override
    public void destroyInterstitial() {
        // Destroys the SDK object but keeps the reference, then cancels the scheduled tasks.
        if (interstitial != null) {
            interstitial.destroy();
        }
        cancelTasks();
    }

    /**
     * 判断插屏广告是否可以展示
     */
    @Override
    public boolean isInterstitialReady() {
        if (interstitial != null) {
            return interstitial.isReady();
        }
        return false;
    }

    //马克思插屏实例
    private MaxInterstitialAd interstitial;
    private Activity mActivity = null;

    @Override
    public void setCDCalculator(CDCalculator cdCalculator) {
    }

    @Override
    protected void onExecute() {
        LBMaxUtil.maxLogDebug("Max_inter Ads reload..");
        // Needs a non-null interstitial, which exists only after a valid ID.
        this.interstitial.loadAd();
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        // Each paid-revenue event is forwarded with the activity, in the same way as the other MAX
        // formats.
        NoTaurusXHelper.send_w_ad_impForMax(mActivity, maxAd);
    }
}
