/*
 * Connects the game's native side to AppLovin MAX ads, Adjust, OneSignal, Firebase Analytics and
 * MAX remote config through the IModule lifecycle. onApplicationCreate starts the optional SDKs,
 * and onActivityCreate stores the activity and initializes MAX. The init callback then uses the
 * GDPR state to decide whether ad wrappers are created at once or after consent or a 45-second
 * wait. The same callback copies remote-config values into shared preferences. Native code drives
 * the module with numeric ids through onReceiveCppMessage and queries it through
 * onReceiveCppMessageAndReturn. The ad wrapper fields stay null until created, so each accessor
 * checks them first.
 */
package com.fenvabex.ads.googlemax;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenvabex.modules.IModule;
import com.fenvabex.modules.ModuleProvider;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.MetaDataUtils;
import com.fenvabex.utils.SPUtils;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;

import wj.utils.WJUtils;

public class GoogleMaxAdsModule implements IModule {

    private Activity mActivity;
    /**
     * Set only in the MAX init callback; id 7050 reports it to native code as "1" or "0".
     */
    private boolean maxSdkInitialized = false;
    /**
     * Guards startCachingAds, so the consent message and the 45-second fallback together create
     * the interstitial and rewarded wrappers only once.
     */
    private boolean adsStarted = false;
    /**
     * Status string returned by id 138: "00" until MAX finishes initializing, "10" while consent
     * is awaited, "11" when consent is not required or already stored.
     */
    private static String GDPRConsentStatus = "00";

    private LBMaxBanner lbMaxBanner;
    private LBMaxMREC lbMaxMREC;
    private LBMaxInterstitial lbMaxInterstitial;
    private LBMaxRewardedVideo lbMaxRewardedVideo;

    public final static int _ACTION_VOID_START_BANNER = 7010;
    public final static int _ACTION_VOID_START_FEEDLIST = 7004;
    public static final int _ACTION_VOID_SET_MAX_USERID = 7031;
    private static final int _ACTION_FIREBASE_ANALYTIC = 7110;
    public static final int _ACTION_RETSTR_MAX_SDK_INITED = 7050;
    public static final int _ACTION_RETSTR_GDPR_CONSENT = 138;
    public static final int _ACTION_VOID_CALLBACK_SHOW_GDPR_DIALOG = 131;
    public static final int _ACTION_VOID_SET_GDPR_CONSENT = 132;
    public static final int _ACTION_VOID_UI_IMPACT_FEEDBACK = 133;

    private static final String SP_TAG = "fb_action";
    private static final String SP_TAG_ACTION = "fb_action_time";
    /**
     * Stored as 0 before MAX init and as 1 once reading remote config ends, whether it succeeded
     * or failed.
     */
    private static final String RemoteConfigInitKey = "rmtcfg_inited";

    private Application application;


    public GoogleMaxAdsModule() {
        // The application is taken once here and used later by onApplicationCreate and
        // sendAnalyticAction.
        application = ModuleProvider.get().getApplication();
    }

    @Override
    public void onApplicationCreate() {
        String adjustToken = MetaDataUtils.getStringValue("adjustToken");
        // Each SDK starts only when its manifest meta-data id passes Validator.idIsValid;
        // otherwise that SDK is skipped entirely.
        if (Validator.idIsValid(adjustToken)) {
            // Debug APKs use Adjust's sandbox environment; release APKs use production.
            final String environment = LBMaxUtil.isApkInDebug(application.getApplicationContext()) ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
            LogUtils.D("adjust token = " + adjustToken);
            AdjustConfig config = new AdjustConfig(application, adjustToken, environment);
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    // Each attribution change copies Adjust's device id into a Firebase user
                    // property.
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(application.getApplicationContext());
                    firebaseAnalytics.setUserProperty("adjust_device_id", Adjust.getAdid());
                }
            });
            Adjust.onCreate(config);
        }
        String oneSignalIdValue = MetaDataUtils.getStringValue("oneSignalId");
        if (Validator.idIsValid(oneSignalIdValue)) {
            // Verbose logcat output, no on-screen log alerts.
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            // OneSignal Initialization
            OneSignal.initWithContext(application);
            OneSignal.setAppId(oneSignalIdValue);
        }
    }

    @Override
    public void onActivityCreate() {
        mActivity = ModuleProvider.get().getActivity();

        // 在第一次启动时，记录启动触发时间
        if (SPUtils.getInstance(SP_TAG).getLong(SP_TAG_ACTION, 0) == 0) {
            SPUtils.getInstance(SP_TAG).put(SP_TAG_ACTION, System.currentTimeMillis());
        }
        AppLovinSdk.getInstance(mActivity).setMediationProvider("max");
        // Debug builds open the MAX mediation debugger five seconds after activity creation.
        if (LBMaxUtil.isApkInDebug(application.getApplicationContext())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLovinSdk.getInstance(mActivity).showMediationDebugger();
                }
            }, 5000);
        }
        // Initialize AppLovin SDK
        initGoogleMaxSdk();
    }

    @Override
    public void onActivityResume() {
        // Adjust session tracking depends on resume and pause being forwarded from the activity.
        Adjust.onResume();
    }

    @Override
    public void onActivityPause() {
        Adjust.onPause();
    }

    @Override
    public void onActivityDestroy() {
        // Each wrapper is destroyed only if it was ever created.
        if (lbMaxBanner != null) {
            lbMaxBanner.destroyBanner();
        }
        if (lbMaxMREC != null) {
            lbMaxMREC.destroyFeedListAd();
        }
        if (lbMaxRewardedVideo != null) {
            lbMaxRewardedVideo.destroyRewardedAd();
        }
        if (lbMaxInterstitial != null) {
            lbMaxInterstitial.destroyInterstitial();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.D("onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    protected boolean isInterstitialReady() {
        if (lbMaxInterstitial != null) {
            return lbMaxInterstitial.isInterstitialReady();
        } else {
            return false;
        }
    }

    protected void showMonetizeInterstitial(int trigger) {
        if (lbMaxInterstitial != null) {
            lbMaxInterstitial.showInterstitial();
        }
    }

    protected boolean isRewardedAdReady() {
        if (lbMaxRewardedVideo != null) {
            return lbMaxRewardedVideo.isRewardedAdReady();
        } else {
            return false;
        }
    }

    protected void showRewardedAd(String placement) {
        if (lbMaxRewardedVideo != null) {
            // The placement is set on the wrapper before showing, so this show uses it.
            lbMaxRewardedVideo.setPlacementId(placement);
            lbMaxRewardedVideo.showRewardedAd();
        }
    }

    protected void showFeedListAd(String placement) {
        if (lbMaxMREC != null) {
            lbMaxMREC.showFeedListAd(placement);
        }
    }

    protected void hideFeedListAd() {
        if (lbMaxMREC != null) {
            lbMaxMREC.hideFeedListAd();
        }
    }

    protected void showBanner(String placement) {
        if (lbMaxBanner != null) {
            lbMaxBanner.showBanner(placement);
        }
    }

    protected void hideBanner() {
        if (lbMaxBanner != null) {
            lbMaxBanner.hideBanner();
        }
    }

    protected boolean bannerIsShown() {
        if (lbMaxBanner != null) {
            return lbMaxBanner.isBannerShown();
        } else {
            return false;
        }
    }

    private boolean isBannerDisplayed() {
        if (lbMaxBanner != null) {
            return lbMaxBanner.isBannerDisplayed();
        } else {
            return false;
        }
    }

    protected String getBannerSize() {
        if (lbMaxBanner != null) {
            return lbMaxBanner.getBannerSize();
        } else {
            // Fallback when no banner exists: a "{width,height}" string with width 100 and the
            // pixel value of 50 dp; for example, if dip2px returns 150, the result is "{100,150}".
            return "{100," + ConvertUtils.dip2px(50.0F) + "}";
        }
    }

    /**
     * Initialize the Google Max SDK.
     */
    private void initGoogleMaxSdk() {
        LBMaxUtil.maxLogDebug("AppLovin Max Utils Start.");
        // 0 marks remote config as not yet read; readRemoteConfig writes 1 when it ends.
        setRemoteConfigInt(RemoteConfigInitKey, 0);

        // Initialize the SDK
        AppLovinSdk.initializeSdk(mActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                maxSdkInitialized = true;
                // Consent is awaited only when MAX says the consent dialog applies and no consent
                // is stored; native code is asked after 10 seconds to show its GDPR dialog, and
                // ads start anyway after 45 seconds if no choice arrives.
                if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES && !AppLovinPrivacySettings.hasUserConsent(mActivity)) {
                    LogUtils.D("GDPR - Waiting for User Consent from EU User.");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WJUtils.sendMessageToCpp(_ACTION_VOID_CALLBACK_SHOW_GDPR_DIALOG, 0, "");
                        }
                    }, 10000);
                    GDPRConsentStatus = "10";
                    // 连续无法获取到用户选择结果45秒后，启动广告
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startCachingAds();
                        }
                    }, 45000);
                } else {
                    LogUtils.D("GDPR - Non-EU User or Consent Already Set by EU User. Cache Ads On App Start.");
                    startCachingAds();
                    GDPRConsentStatus = "11";
                }
                // Called inside the init callback, so variables are read from an initialized SDK
                // after the GDPR branch has run.
                readRemoteConfig();
            }
        });
    }

    /**
     * Start caching MAX Banner.
     */
    private void startMaxBanner() {
        // The banner may already exist from a 7010 message, so a second call keeps the existing
        // one.
        if (lbMaxBanner != null) return;
        lbMaxBanner = new LBMaxBanner(mActivity, LBMaxAdsId.MAX_BANNER_ID);
    }

    private void startMaxMREC() {
        // Like the banner, the MREC is built once; a repeated 7004 keeps the existing one.
        if (lbMaxMREC != null) return;
        lbMaxMREC = new LBMaxMREC(mActivity, LBMaxAdsId.MAX_MREC_ID);
    }

    /**
     * Start caching AppLovin Max ads.
     */
    private void startCachingAds() {
        if (adsStarted) return;
        adsStarted = true;
        // The banner goes through startMaxBanner so one built by 7010 is reused, while
        // interstitial and rewarded wrappers are created here, once, under adsStarted.
        startMaxBanner();
        lbMaxInterstitial = new LBMaxInterstitial(mActivity, LBMaxAdsId.MAX_INTERSTITIAL_ID);
        lbMaxRewardedVideo = new LBMaxRewardedVideo(mActivity, LBMaxAdsId.MAX_VIDEO_ID);
    }

    private void setRemoteConfigInt(String key, int value) {
        // commit writes synchronously into the "<package>.v2.playerprefs" preferences file before
        // returning.
        SharedPreferences.Editor editor = mActivity.getSharedPreferences(mActivity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void setRemoteConfig(String key, String value) {
        SharedPreferences.Editor editor = mActivity.getSharedPreferences(mActivity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void readRemoteConfig() {
        // A set, so a ConfigId repeated in the plist is queried only once.
        HashSet<String> configIds = new HashSet<>();
        AssetManager assetManager = mActivity.getAssets();
        // The stream is closed after the parse, whether it succeeds or not.
        try (InputStream in = assetManager.open("store/remoteconfig.plist")) {
            PListXMLParser parser = new PListXMLParser();
            PListXMLHandler handler = new PListXMLHandler();
            parser.setHandler(handler);
            parser.parse(in);
            @SuppressWarnings("unchecked")
            Array domainArray = (Array) ((PListXMLHandler) parser.getHandler()).getPlist().getRootElement();
            Iterator<PListObject> domainArrayIterator = domainArray.iterator();
            while (domainArrayIterator.hasNext()) {
                Dict domainDict = (Dict) domainArrayIterator.next();
                String configId = domainDict.getConfiguration("ConfigId").getValue();
                Log.d("ALRemoteConfig", "Read Local Config ID : " + configId);
                configIds.add(configId);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("ALRemoteConfig", "Read Local Config Error - IOException.");
            // A failed read still marks remote config as done (1), with no values copied.
            setRemoteConfigInt(RemoteConfigInitKey, 1);
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.d("ALRemoteConfig", "Read Local Config Error - IllegalStateException.");
            setRemoteConfigInt(RemoteConfigInitKey, 1);
            return;
        }
        // "confversion" is always fetched in addition to the ids listed in the plist.
        configIds.add("confversion");
        for (String configId : configIds) {
            String configValue = AppLovinSdk.getInstance(mActivity).getVariableService().getString(configId);
            // Null or empty values are not written, so any value stored by an earlier run stays in
            // place.
            if (configValue == null || configValue.length() == 0) {
                Log.d("ALRemoteConfig", "Read Failed for Config Id - " + configId);
            } else {
                // Example: ConfigId "level_cap" with value "40" is saved as string key
                // "rmtcfg_level_cap" = "40".
                setRemoteConfig("rmtcfg_" + configId, configValue);
                Log.d("ALRemoteConfig", "Read Success for Config Id - " + configId + ", Value  - " + configValue);
            }
        }
        setRemoteConfigInt(RemoteConfigInitKey, 1);
    }

    @Override
    public void onReceiveCppMessage(int id, String str) {
        switch (id) {
            case _ACTION_VOID_START_FEEDLIST:
                startMaxMREC();
                break;
            case _ACTION_VOID_START_BANNER:
                startMaxBanner();
                break;
            case 12:
                showBanner(str);
                break;
            case 13:
                hideBanner();
                break;
            case 35:
                if (lbMaxBanner != null) {
                    lbMaxBanner.removeBanner();
                }
                break;
            case 31:
                // The legacy string trigger is converted to the newer trigger type before showing.
                showMonetizeInterstitial(getTriggerCompatible(str));
                break;
            case 51:
                showRewardedAd(str);
                break;
            case _ACTION_VOID_SET_MAX_USERID:
                setMaxUserID(str);
                break;
            case _ACTION_FIREBASE_ANALYTIC:
                LogUtils.D("analytic action params is \uff1a" + str);
                sendAnalyticAction(str);
                break;
            case 139:
                showFeedListAd(str);
                break;
            case 140:
                hideFeedListAd();
                break;
            case _ACTION_VOID_SET_GDPR_CONSENT:
                if (str.equals("1")) {
                    LogUtils.D("GDPR - User Grant Ads Consent : YES.");
                    AppLovinPrivacySettings.setHasUserConsent(true, mActivity);
                } else {
                    LogUtils.D("GDPR - User Grant Ads Consent : NO.");
                    AppLovinPrivacySettings.setHasUserConsent(false, mActivity);
                }
                // 若已经启动广告，就不再执行广告开启操作
                if (lbMaxBanner == null || lbMaxInterstitial == null) {
                    LogUtils.D("GDPR - Start Caching Ads After User Consent Setting.");
                    startCachingAds();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 转换老版本的触发值（字符串）到触发点类型
     *
     * @param triggerIntVal C++提供的老版本触发枚举值
     * @return 广告最新传参规定的触发点类型
     */
    private int getTriggerCompatible(String triggerIntVal) {
        // Example: "1" maps to 0, "2" to 2 and "3" to 5; empty or unknown strings give -1.
        if (TextUtils.isEmpty(triggerIntVal)) return -1;
        switch (triggerIntVal) {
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

    @Override
    public String onReceiveCppMessageAndReturn(int id, String str) {
        switch (id) {
            case _ACTION_RETSTR_MAX_SDK_INITED:
                // Boolean answers come back as "1"/"0" or "Y"/"N" depending on the id; 79 always
                // returns "0", and an unknown id returns null.
                return !maxSdkInitialized ? "0" : "1";
            case _ACTION_RETSTR_GDPR_CONSENT:
                return GDPRConsentStatus;
            case 36:
                return !bannerIsShown() ? "N" : "Y";
            case 52:
                return !isRewardedAdReady() ? "0" : "1";
            case 57:
                return !isBannerDisplayed() ? "N" : "Y";
            case 79:
                return "0";
            case 102:
                return getBannerSize();
            case 118:
                return !isInterstitialReady() ? "0" : "1";
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Max does nothing in request permissions.
    }

    /**
     * Setting the user id to the Max SDK.
     */
    public void setMaxUserID(String userID) {
        // Null or empty ids are ignored, so MAX keeps any identifier set earlier.
        if (userID == null || userID.isEmpty()) return;
        AppLovinSdk.getInstance(mActivity).setUserIdentifier(userID);
    }


    /**
     * Logs a Firebase event from "<event>|<key>=<value>|...": the event name, then its string
     * parameters.
     */
    private void sendAnalyticAction(String str) {
        if (TextUtils.isEmpty(str)) return;
        // Example: "level_up|level=3|mode" logs event "level_up" with level="3"; "mode" has no "="
        // and is dropped, and "a=b=c" keeps "b=c" as the value because the split stops at the
        // first "=".
        String[] parts = str.split("\\|");
        Bundle params = new Bundle();
        for (int i = 1; i < parts.length; i++) {
            String[] pair = parts[i].split("=", 2);
            if (pair.length == 2) params.putString(pair[0], pair[1]);
        }
        FirebaseAnalytics.getInstance(application).logEvent(parts[0], params);
    }
}
