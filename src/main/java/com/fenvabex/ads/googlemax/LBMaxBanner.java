/*
 * Wraps an AppLovin MAX adaptive banner. The constructor builds a MaxAdView and starts loading it
 * at once. showBanner later puts the view inside a white RelativeLayout attached to the SDK view
 * frame, at the top or bottom. Three flags link the listener callbacks to the show and hide calls:
 * bannerLoaded means an ad is available, bannerVisible means the game asked for the banner, and
 * bannerDisplayed means an ad arrived while it was asked for. The slot is shown with auto refresh
 * only while an ad is loaded; a failed load starts the retry task, whose onExecute hook reloads
 * the same view.
 */
package com.fenvabex.ads.googlemax;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.fenvabex.ads.AbstractRetryableAd;
import com.fenvabex.ads.CDCalculator;
import com.fenvabex.ads.IGameBanner;
import com.fenvabex.ads.taurusx.NoTaurusXHelper;
import com.fenvabex.utils.AdsUtils;
import com.fenvabex.utils.LogUtils;

import wj.utils.WJUtils;

/**
 * Max介质 Banner
 */
public class LBMaxBanner extends AbstractRetryableAd implements MaxAdViewAdListener, IGameBanner, MaxAdRevenueListener {

    /**
     * The activity is kept even when the ID is invalid; bannerView then stays null, so showBanner
     * and hideBanner return early and the readiness checks report false.
     */
    public LBMaxBanner(Activity activity, String maxBannerId) {

        mActivity = activity;
        if (!Validator.idIsValid(maxBannerId)) {
            LBMaxUtil.maxLogDebug("Check MAX_Banner ID");
            return;
        }
        LBMaxUtil.maxLogDebug("Start Caching Banner. Banner ID :" + maxBannerId);
        /**
         * 创建Banner
         */
        bannerView = new MaxAdView(maxBannerId, mActivity.getApplicationContext());
        // The view above is built on the application context, while the container made in
        // showBanner uses the activity; this object receives both the ad events and the revenue
        // events.
        bannerView.setListener(this);   //设置监听
        bannerView.setRevenueListener(this);  //设置监听
        // The SDK gives the adaptive height in dp, converted here to pixels; for example 50 dp at
        // density 3 gives 150 px, which is also used for the container in showBanner.
        bannerHeight = AppLovinSdkUtils.dpToPx(mActivity, MaxAdFormat.BANNER.getAdaptiveSize(mActivity).getHeight());
        LogUtils.D("banner height is : " + bannerHeight);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
        bannerView.setExtraParameter("adaptive_banner", "true");
        bannerView.setBackgroundColor(bannerBgColor);   //设置背景色
        // Loading starts before any showBanner call, so an ad can already be ready the first time
        // the game asks for the banner.
        bannerView.loadAd();
    }

    /*************************************************MAXAdListener********************************************/
    @Override
    public void onAdExpanded(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Banner Expanded.");
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Banner Collapsed.");
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Cancels any pending retry. The slot is revealed and refreshed here only if showBanner
        // was called with no later hideBanner; otherwise the next showBanner reveals it.
        LBMaxUtil.maxLogDebug("Banner Loaded.");
        WJUtils.sendMessageToCpp(180, 0, maxAd.getNetworkName());
        bannerLoaded = true;
        this.cancelRetry();
        if (bannerVisible) {
            bannerViewContainer.setVisibility(View.VISIBLE);
            bannerView.startAutoRefresh();
            bannerDisplayed = true;
            bannerViewContainer.requestLayout();
        }

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Banner Displayed.");
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Banner Hidden.");
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        LBMaxUtil.maxLogDebug("Banner Clicked.");
        WJUtils.sendMessageToCpp(122, 0, "1|" + maxAd.getNetworkName());

    }
    /*************************************************MAXAdListener********************************************/

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Clearing both flags makes isBannerReady and isBannerDisplayed report false, and a
        // requested slot is hidden so nothing shows in place of the missing ad.
        LBMaxUtil.maxLogDebug("Banner Load Failed. Error Code - " + error.getCode() + ", Msg -" + error.getMessage());
        WJUtils.sendMessageToCpp(181, 0, String.valueOf(error.getCode()));
        bannerDisplayed = false;
        bannerLoaded = false;
        if (bannerVisible) {
            bannerViewContainer.setVisibility(View.INVISIBLE);
        }
        // showBanner stops the refresh while no ad is loaded, so the retry loads the next one.
        this.startRetry();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A display failure is only logged; the load flags and the retry state stay as they are.
        LBMaxUtil.maxLogDebug("Banner Display Failed. Error Code - " + error.getCode());
    }

    /**
     * 显示Banner
     */
    @Override
    public void showBanner(String showConfig) {
        // showConfig is comma-separated and its third field picks the position: "0,0,-2" aligns to
        // the bottom, and any other value than -1 or -2 is used unchanged as a RelativeLayout rule
        // verb. Fewer than three fields throws ArrayIndexOutOfBoundsException, and a non-integer
        // field throws NumberFormatException.
        if (bannerView == null) {
            return;
        }
        LBMaxUtil.maxLogDebug("Show Banner.");
        String[] param = showConfig.split(",");
        //param[2] -1 表示顶部， -2表示底部     其他兼容老版本
        int align = Integer.parseInt(param[2]);
        if (align == AD_POS_Y_TOP) {
            align = RelativeLayout.ALIGN_PARENT_TOP;
        } else if (align == AD_POS_Y_BOTTOM) {
            align = RelativeLayout.ALIGN_PARENT_BOTTOM;
        }

        // The flag is set first so that an ad finishing its load after this call is revealed by
        // onAdLoaded.
        bannerVisible = true;
        if (bannerViewContainer == null) {
            LBMaxUtil.maxLogDebug("Create Banner View Container");
            bannerViewContainer = new RelativeLayout(mActivity);
            bannerViewContainer.setBackgroundColor(bannerBgColor);
            /**
             * 创建一个布局参数
             */
            RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            /**
             * 添加Banner
             */
            bannerViewContainer.addView(bannerView, bannerLayoutParams);

        }
        // Attaches the container only when it has no parent, so repeated showBanner calls never
        // add it twice.
        if (bannerViewContainer.getParent() == null) {
            AdsUtils.getSDKViewFrame().addView(bannerViewContainer);
        }
        /**
         * 创建一个布局参数
         */
        RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(
           ViewGroup.LayoutParams.MATCH_PARENT,
                bannerHeight
        );
        // Fresh parameters are built on every call, so the banner can move between top and bottom
        // on later calls.
        relParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        relParam.addRule(align);
        bannerViewContainer.setLayoutParams(relParam);

        // Without a loaded ad, keep the slot invisible and stop refreshing; onAdLoaded reveals it
        // later, after the pending load or the retry of a failed one.
        if (bannerLoaded) {
            bannerViewContainer.setVisibility(View.VISIBLE);
            bannerView.startAutoRefresh();
        } else {
            bannerViewContainer.setVisibility(View.INVISIBLE);
            bannerView.stopAutoRefresh();
        }

    }


    /**
     * 隐藏Banner
     */
    @Override
    public void hideBanner() {
        if (bannerView == null || bannerViewContainer == null) {
            return;
        }
        LBMaxUtil.maxLogDebug("Hide Banner");

        // Clearing bannerVisible stops a later onAdLoaded from revealing the slot; bannerLoaded
        // stays set, so the next showBanner shows the cached ad at once.
        bannerVisible = false;
        bannerViewContainer.setVisibility(View.INVISIBLE);
        bannerView.stopAutoRefresh();
    }

    /**
     * 销毁Banner
     */
    public void removeBanner() {
        // Hides the banner, detaches it and destroys it, then drops both references; after that
        // showBanner and hideBanner return early and isBannerShown is false.
        LBMaxUtil.maxLogDebug("Remove Banner");
        if (bannerViewContainer != null) {
            this.hideBanner();
            AdsUtils.getSDKViewFrame().removeView(bannerViewContainer);
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = null;
        bannerViewContainer = null;
        bannerDisplayed = false;
        this.cancelTasks();
    }

    @Override
    public void destroyBanner() {
        // Unlike removeBanner, this keeps both references and leaves the container attached; the
        // flags are not reset.
        if (bannerView != null) {
            bannerView.destroy();
        }
        this.cancelTasks();
    }

    /**
     * 是否展示Banner
     */
    @Override
    public boolean isBannerShown() {
        // Reflects the game's request, not whether an ad is available: it is true after showBanner
        // even while the slot stays invisible waiting for a load.
        if (bannerViewContainer != null && bannerVisible) {
            return true;
        }
        return false;
    }

    public boolean isBannerDisplayed() {
        // bannerDisplayed is true only while the container exists, so it is dereferenced only then.
        return bannerDisplayed && bannerViewContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 判断Banner是否准备好
     */
    @Override
    public boolean isBannerReady() {
        // Only onAdLoadFailed clears this flag; hideBanner and removeBanner leave it set.
        return this.bannerLoaded;
    }

    /**
     * 获取Banner尺寸
     * 返回坐标为 x, Height
     * 注意：不可以更改！请通过配置Banner广告尺寸，调整Banner本身大小
     */
    @Override
    public String getBannerSize() {
        // Result is "{width,height}" in pixels. A 720 px wide screen and a 150 px container give
        // "{720,150}". Height is 0 before showBanner and before the first layout pass.
        int widthPixel = getScreenSize().x;

        int heightPixel = bannerViewContainer == null ? 0 : bannerViewContainer.getHeight();
        LBMaxUtil.maxLogDebug("getBannerSize Height is :" + heightPixel);
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append(widthPixel);
        builder.append(",");
        builder.append(heightPixel);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public void setCDCalculator(CDCalculator cdCalculator) {
    }

    /**
     * 是否为平板设备
     *
     * @return
     */
    private boolean isTabletDevice() {
        // Masking screenLayout yields the size class; both large and xlarge compare at or above
        // SCREENLAYOUT_SIZE_LARGE.
        if ((mActivity.getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }
        return false;
    }

    /**
     * 获取设备物理大小
     *
     * @return
     */
    private Point getScreenSize() {
        WindowManager windowManager = mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        // For the one model matched by name, two exact heights are each reduced by 20 px; any
        // other height passes through, and getBannerSize reads only the width.
        if ("Kindle Fire".equals(getDeviceModel())) {
            /**
             *Kindle fire 设备上会多出一层UI，需要调整尺寸
             */
            if (screenHeight == 600) {
                screenHeight = 580;
            } else if (screenHeight == 1024) {
                screenHeight = 1004;
            }
        }
        return new Point(screenWidth, screenHeight);
    }

    /**
     * 获取设备型号
     *
     * @return
     */
    private String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * dip转pixel
     * @param context
     * @param dpValue
     * @return
     */
    private int dip2px(Context context, float dpValue) {
        final float scaleDensity = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 50 dp at density 2.625 is
        // 131.25, and adding 0.5 gives 131.
        return (int)(dpValue * scaleDensity + 0.5f);
    }

    private Activity mActivity = null;
    private MaxAdView bannerView = null;

    /**
     * Pixels from the constructor, shared by the view and its container; it stays 0 when the ID
     * was invalid.
     */
    int bannerHeight; //高度
    private final int bannerBgColor = Color.WHITE;

    private boolean bannerLoaded = false;
    /**
     * Set only by onAdLoaded while bannerVisible holds; cleared on load failure and by
     * removeBanner.
     */
    private boolean bannerDisplayed = false;
    private boolean bannerVisible = false;
    private RelativeLayout bannerViewContainer = null;

    /**
     * Values of showConfig's third field, mapped to RelativeLayout alignment rules in showBanner.
     */
    private static final int AD_POS_Y_TOP = -1;
    private static final int AD_POS_Y_BOTTOM = -2;

    @Override
    protected void onExecute() {
        // Needs bannerView, which exists only when the constructor got a valid ID.
        bannerView.loadAd();
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        NoTaurusXHelper.send_w_ad_impForMax(mActivity, maxAd);
    }
}
