/*
 * Wraps an AppLovin MAX rewarded video, taken from MaxRewardedAd.getInstance for the ad unit and
 * loaded at construction. Each close or display failure sends the same end code and loads the next
 * video. A failed load starts the retry task, whose onExecute hook reloads, and a successful load
 * cancels it. The reward is reported from onUserRewarded, apart from the close. showRewardedAd
 * passes an optional placement set through setPlacementId.
 */
package com.fenvabex.ads.googlemax;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.fenvabex.ads.AbstractRetryableAd;
import com.fenvabex.ads.IGameRewardedAd;
import com.fenvabex.ads.taurusx.NoTaurusXHelper;
import com.fenvabex.ads.utils.MEDUtils;
import com.fenvabex.utils.LogUtils;

import wj.utils.WJUtils;

/**
 * Google Max激励视频介质
 */
public class LBMaxRewardedVideo extends AbstractRetryableAd implements MaxRewardedAdListener, IGameRewardedAd, MaxAdRevenueListener {

    public LBMaxRewardedVideo(Activity activity, String maxVideoId) {
        mActivity = activity;

        // An invalid ID leaves rewardedVideo null, so the show call does nothing and
        // isRewardedAdReady returns false.
        if (!Validator.idIsValid(maxVideoId)) {
            LBMaxUtil.maxLogDebug("Check Max_Video ID");
            return;
        }
        LBMaxUtil.maxLogDebug("Start Caching Video. Video ID :" + maxVideoId);
        /**
         * 获取ID，创建Video
         */
        rewardedVideo = MaxRewardedAd.getInstance(maxVideoId, mActivity);
        rewardedVideo.setListener(this);
        rewardedVideo.setRevenueListener(this);
        rewardedVideo.loadAd();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Rewarded Video Started.");

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Rewarded Video Completed.");

    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        // The amount is only logged; the engine gets code 53 with value 1 and the network name,
        // whatever the amount.
        LBMaxUtil.maxLogDebug("Rewarded Video Reward User : " + maxReward.getAmount());
        /**
         * 奖励回调给引擎
         */
        WJUtils.sendMessageToCpp(53, 1, maxAd.getNetworkName());
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        this.cancelRetry();
        WJUtils.sendMessageToCpp(184, 0, maxAd.getNetworkName());
        LBMaxUtil.maxLogDebug("Rewarded Video Loaded.");
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Rewarded Video Displayed");
        WJUtils.sendMessageToCpp(54, 0, maxAd.getNetworkName());
        MEDUtils.sendFaceBookIPUAction(mActivity);
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Rewarded Video Hidden");
        // Code 55 is also sent on display failure, so the game sees the same end signal either
        // way; the next video loads right after.
        WJUtils.sendMessageToCpp(55, 0, maxAd.getNetworkName());
        rewardedVideo.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Rewarded Video Clicked.");
        WJUtils.sendMessageToCpp(122, 0, "3|" + maxAd.getNetworkName());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        LBMaxUtil.maxLogDebug("Rewarded Video Load Failed. Error Code - " + error.getCode() + ", Msg - " + error.getMessage());
        WJUtils.sendMessageToCpp(185, 0, String.valueOf(error.getCode()));
        this.startRetry();
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        // This path sends no reward, only the end code, and then reloads.
        LBMaxUtil.maxLogDebug("Rewarded Video Display Failed. Error Code - " + error.getCode());
        WJUtils.sendMessageToCpp(55, 0, maxAd.getNetworkName());
        rewardedVideo.loadAd();
    }

    @Override
    public void doCacheCheck() {
        // Loads directly only when no retry is running or the retry count is used up, and the
        // video is not ready; any retry is cancelled first.
        if (!this.isRetryTaskRunning() || this.isReachMaxRetryTime()) {
            if (rewardedVideo != null && !rewardedVideo.isReady()) {
                this.cancelRetry();
                rewardedVideo.loadAd();
            }
        }
    }

    /**
     * 展示广告视频
     */
    @Override
    public void showRewardedAd() {
        if (rewardedVideo == null) {
            return;
        }
        // When the video is not ready this only logs; unlike showInterstitial, it starts no load
        // here.
        if (rewardedVideo.isReady()) {
            LBMaxUtil.maxLogDebug("Show Rewarded Video.");
            // TextUtils.isEmpty treats both null and an empty string as no placement, so an unset
            // field shows the ad without one.
            if (TextUtils.isEmpty(placementId)) {
                rewardedVideo.showAd();
            } else {
                LBMaxUtil.maxLogDebug("placement id is :" + placementId);
                rewardedVideo.showAd(placementId);
            }
        } else {
            LBMaxUtil.maxLogDebug("Rewarded Video Not Ready.");
        }
    }

    @Override
    public boolean isRewardedAdReady() {
        if (rewardedVideo != null) {
            return rewardedVideo.isReady();
        }
        return false;
    }

    @Override
    public void destroyRewardedAd() {
        if (rewardedVideo != null) {
            rewardedVideo.destroy();
        }
        cancelTasks();
    }

    @Override
    protected void onExecute() {
        LogUtils.D("video reload..");
        // Needs rewardedVideo, which exists only after a valid ID.
        this.rewardedVideo.loadAd();
    }

    //placementId不传递则仍使用老代码showad
    public void setPlacementId(String placementId) {
        // The value is read on each showRewardedAd call; setting null or an empty string goes back
        // to showing without a placement.
        this.placementId = placementId;
    }

    private String placementId;
    private MaxRewardedAd rewardedVideo;
    private Activity mActivity;

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        NoTaurusXHelper.send_w_ad_impForMax(mActivity, maxAd);
    }
}
