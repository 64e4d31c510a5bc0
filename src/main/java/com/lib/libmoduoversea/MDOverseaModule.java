/*
 * Bridges numeric messages from the native C++ side to ads and the rating dialog, and answers
 * query messages with short strings. onApplicationCreate starts the analytics, ad and push SDKs.
 * onActivityCreate stores the activity, records the first-launch time and builds the banner,
 * interstitial and rewarded-video wrappers, which onActivityDestroy releases. The show, hide and
 * ready helpers use those wrappers without null checks, so messages that reach them must arrive
 * after onActivityCreate. The first-launch time is written to the same preferences keys that
 * MEDUtils reads for its 24-hour window.
 */
package com.lib.libmoduoversea;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenvabex.modu.ModuHelper;
import com.fenvabex.modules.IModule;
import com.fenvabex.modules.ModuleProvider;
import com.fenvabex.rate.AppRate;
import com.fenvabex.utils.SPUtils;
import com.onesignal.OneSignal;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;
import com.taurusx.TaurusXHelper;
import com.tgcenter.unified.sdk.api.InitConfig;
import com.tgcenter.unified.sdk.api.TGCenter;

import java.util.Map;

import org.OpenUDID.OpenUDID_manager;

/***
 * 海外版模块
 */
public class MDOverseaModule implements IModule {

    /**
     * Same preferences file and key as in MEDUtils: this class writes the first-launch time and
     * MEDUtils reads it.
     */
    private final static String SP_TAG = "fb_action";
    private final static String SP_TAG_ACTION = "fb_action_time";

    private Activity mActivity;
    private Application application;

    /**
     * Time of the last rating dialog shown for message 124, used to throttle repeats.
     */
    private long rateExceptionActionTime = 0;

    private MDOverseaBanner mdOverseaBanner;
    private MDOverseaInterstitial mdOverseaInterstitial;
    private MDOverseaRewardedVideo mdOverseaRewardedVideo;

    public MDOverseaModule() {
        application = ModuleProvider.get().getApplication();
    }

    @Override
    public void onReceiveCppMessage(int msgType, String value) {
        switch (msgType) {
            case 124://Game will exept
                // Shows the dialog at most once per 2000 ms. Example: after a dialog at t=10000, a
                // message at 11500 is dropped (1500 ms) and one at 12001 shows it again.
                if (System.currentTimeMillis() - rateExceptionActionTime > 2000L) {
                    rateExceptionActionTime = System.currentTimeMillis();
                    AppRate.showRateDialogImmediately(mActivity);
                }
                break;
            case 31:     // 插屏广告
                showMonetizeInterstitial(getTriggerCompatible(value));
                break;
            case 51:      // 视频广告
                showRewardedAd();
                break;
            case 12: {//Show ad
                showBanner(value);
            }
            break;
            case 13: {// Hide ad
                hideBanner();
            }
            break;
        }
    }

    /**
     * Maps "1"→0, "2"→2, "3"→5, and null, empty or any other text to -1. The isEmpty check comes
     * first because a switch on a null String throws NullPointerException.
     */
    private int getTriggerCompatible(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }

        switch (value) {
            case "1":
                return 0;
            case "2":
                return 2;
            case "3":
                return 5;
            default:
                return -1;
        }
    }

    /**
     * Readiness queries answer "1"/"0" and banner-visibility queries answer "Y"/"N". Any message
     * type not listed returns null.
     */
    @Override
    public String onReceiveCppMessageAndReturn(int msgType, String value) {
        switch (msgType) {
            case 52: //Whether the reward video is ready
                return isRewardedAdReady() ? "1" : "0";
            case 118:
                return isInterstitialReady() ? "1" : "0";
            case 79:  //Get push token
                return "0";
            case 112: { //Get DeviceID
                // A missing device id is returned as an empty string, not null.
                String did = OpenUDID_manager.getOpenUDID();
                return did == null ? "" : did;
            }
            case 102:
                return getBannerSize();
            case 36:
            case 57:
                return bannerIsShown() ? "Y" : "N";
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onApplicationCreate() {
        // ModuHelper is initialized before the other SDK calls in this method.
        ModuHelper.init(application);

        TaurusXHelper.send_w_ad_imp(application);

        // 初始化OneSignal
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(application);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }

    @Override
    public void onActivityCreate() {
        mActivity = ModuleProvider.get().getActivity();
        // Zero means no time is stored yet, so only the first launch writes it. Later launches
        // keep that value, which makes the MEDUtils window count from the first launch.
        if (SPUtils.getInstance(SP_TAG).getLong(SP_TAG_ACTION, 0L) == 0L) {
            SPUtils.getInstance(SP_TAG).put(SP_TAG_ACTION, System.currentTimeMillis());
        }
        initFaceBook();
        AppRate.start(mActivity);
        initModooPlay();

        // Each wrapper takes its unit id from MEDAdsId. The rewarded-video constructor starts its
        // first load right away.
        mdOverseaBanner = new MDOverseaBanner(mActivity, MEDAdsId.MED_BANNERID);
        mdOverseaInterstitial = new MDOverseaInterstitial(mActivity, MEDAdsId.MED_INTERID);
        mdOverseaRewardedVideo = new MDOverseaRewardedVideo(mActivity, MEDAdsId.MED_VIDEOID);
    }

    private void initFaceBook() {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
    }

    /**
     * Null checks cover a destroy that comes without a matching onActivityCreate.
     */
    @Override
    public void onActivityDestroy() {
        if (mdOverseaBanner != null)
            mdOverseaBanner.destroyBanner();

        if (mdOverseaInterstitial != null)
            mdOverseaInterstitial.destroyInterstitial();

        if (mdOverseaRewardedVideo != null)
            mdOverseaRewardedVideo.destroyRewardedAd();
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Debug mode follows the APK's debug state. The conversion listener copies the AppsFlyer UID
     * and the OpenUDID into Firebase user properties, but only when the conversion data holds
     * "af_status".
     */
    private void initModooPlay() {
        InitConfig initConfig = InitConfig.newBuilder()
                .setDebugMode(Validator.isApkInDebug(mActivity.getApplicationContext()))
                .build();
        TGCenter.init(mActivity, initConfig);
        AppsFlyerLib.getInstance().registerConversionListener(mActivity, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // Any Exception or Error inside the callback is swallowed, so a failure here never
                // reaches the SDK callback thread.
                try {
                    if (map.containsKey("af_status")) {
                        FirebaseAnalytics.getInstance(mActivity.getApplicationContext()).setUserProperty("appsflyer_device_id", AppsFlyerLib.getInstance().getAppsFlyerUID(mActivity.getApplicationContext()));
                        FirebaseAnalytics.getInstance(mActivity.getApplicationContext()).setUserProperty("openudid", OpenUDIDClient.getOpenUDID(mActivity.getApplicationContext()));
                    }
                } catch (Exception | Error e) {
                }
            }

            @Override
            public void onConversionDataFail(String s) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
            }

            @Override
            public void onAttributionFailure(String s) {
            }
        });
    }

    protected boolean isInterstitialReady() {
        return mdOverseaInterstitial.isInterstitialReady();
    }

    /**
     * The trigger value from getTriggerCompatible is received here but does not affect the call.
     */
    protected void showMonetizeInterstitial(int trigger) {
        mdOverseaInterstitial.showInterstitial();
    }

    protected boolean isRewardedAdReady() {
        return mdOverseaRewardedVideo.isRewardedAdReady();
    }

    protected void showRewardedAd() {
        mdOverseaRewardedVideo.showRewardedAd();
    }

    protected void showBanner(String showConfig) {
        mdOverseaBanner.showBanner(showConfig);
    }

    protected void hideBanner() {
        mdOverseaBanner.hideBanner();
    }

    protected boolean bannerIsShown() {
        return mdOverseaBanner.isBannerShown();
    }

    protected String getBannerSize() {
        return mdOverseaBanner.getBannerSize();
    }
}
