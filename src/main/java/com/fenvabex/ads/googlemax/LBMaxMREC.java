/*
 * Shows an AppLovin MAX medium rectangle at a point on screen chosen by the caller. The
 * constructor creates a 300 by 250 dp view and attaches it hidden to the SDK view frame, with auto
 * refresh stopped, then starts the first load; showFeedListAd then only has to position, reveal
 * and refresh it. hideFeedListAd hides the view again and stops refresh. Failed loads and failed
 * displays start the retry task, whose onExecute hook reloads, and a successful load cancels it.
 * The local maxLogDebug has an empty body, so its calls print nothing.
 */
package com.fenvabex.ads.googlemax;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.fenvabex.ads.AbstractRetryableAd;
import com.fenvabex.ads.IGameFeedListAd;
import com.fenvabex.ads.taurusx.NoTaurusXHelper;
import com.fenvabex.utils.AdsUtils;

import wj.utils.WJUtils;

/**
 * GoogleMax MREC介质
 */
public class LBMaxMREC extends AbstractRetryableAd implements MaxAdViewAdListener, IGameFeedListAd, MaxAdRevenueListener {


    public LBMaxMREC(Activity activity, String MRECAdUnitID) {
        mActivity = activity;

        // An invalid ID leaves mrecView null, so showFeedListAd and hideFeedListAd return without
        // effect.
        if (!Validator.idIsValid(MRECAdUnitID)) {
            maxLogDebug("Check Max_MREC ID");
            return;
        }
        maxLogDebug("Start Caching MREC. MREC ID :" + MRECAdUnitID);

        mrecView = new MaxAdView(MRECAdUnitID, MaxAdFormat.MREC, activity);
        mrecView.setListener(this);
        mrecView.setRevenueListener(this);

        // MREC width and height are 300 and 250 dp respectively.
        int widthDp = 300;
        int widthPixel = dip2px(activity, widthDp);
        int heightDp = 250;
        int heightPixel = dip2px(activity, heightDp);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPixel, heightPixel);
        // The view joins the layout before any show request; GONE below keeps it invisible and
        // takes no space until showFeedListAd.
        AdsUtils.getSDKViewFrame().addView(mrecView, params);

        // Load the advertisement
        mrecView.setVisibility(View.GONE);
        // Refresh stays off while the view is hidden; showFeedListAd turns it on.
        mrecView.stopAutoRefresh();
        mrecView.loadAd();

    }

    private int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 300 dp at density 2.625 is
        // 787.5 and becomes 788 px, while 250 dp is 656.25 and becomes 656 px.
        final float scaleDensity = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scaleDensity + 0.5f);
    }

    /*************************************************MAXAdListener********************************************/
    @Override
    public void onAdExpanded(MaxAd maxAd) {
        maxLogDebug("MREC Ad Expaneded.");
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
        maxLogDebug("MREC Ad Collapsed.");
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        maxLogDebug("MREC Ad Loaded.");
        // Only the retry is cancelled; the view stays hidden until showFeedListAd.
        this.cancelRetry();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        maxLogDebug("MREC Ad Displayed.");
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        maxLogDebug("MREC  Ad Hidden.");
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        maxLogDebug("MREC Ad Clicked.");
        WJUtils.sendMessageToCpp(122, 0, "6|" + maxAd.getNetworkName());
    }
    /*************************************************MAXAdListener********************************************/

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        maxLogDebug("MREC Ad Load Failed. Error Code : " + error.getCode());
        this.startRetry();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        maxLogDebug("MREC Ad Display Failed.");
        // Of the MAX formats here, only this one starts a retry on a display failure.
        this.startRetry();
    }

    /**
     * 显示广告  params参数的格式要求如下：
     * 第一个参数为 X 轴相对于屏幕宽的比例位置，取值范围为0~1
     * 第二个参数为 Y 轴相对于屏幕高的比例位置，取值范围为0~1
     * 以半角竖线为分隔符，即  "0.5|||0.5" 表示在屏幕正中央展示
     */
    @Override
    public void showFeedListAd(String params) {
        if (mrecView == null) {
            return;
        }
        maxLogDebug("Show MREC Ad with Param : " + params);
        // The delimiter is the literal three-bar string. Fewer than two fields throws
        // ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
        String[] param = params.split("\\|\\|\\|");
        float x = Float.parseFloat(param[0]);
        float y = Float.parseFloat(param[1]);

        DisplayMetrics outMetrics = new DisplayMetrics();
        int pixW = 0;
        int pixH = 0;
        // getRealMetrics exists from API 17 and measures the full display, system bars included;
        // older devices use getMetrics, which leaves out decor such as the navigation bar.
        if (android.os.Build.VERSION.SDK_INT > 16) {
            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
            pixW = outMetrics.widthPixels;
            pixH = outMetrics.heightPixels;
        } else {
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            pixW = outMetrics.widthPixels;
            pixH = outMetrics.heightPixels;
        }

        // MREC width and height are 300 and 250 dp respectively.
        int widthDp = 300;
        // The size is recomputed on each call from the current density, with the same formula as
        // the constructor.
        int widthPixel = dip2px(mActivity, widthDp);
        int heightDp = 250;
        int heightPixel = dip2px(mActivity, heightDp);
        // With x 0.5, width 1080 and a 900 px view, left is 540 - 450 = 90. With y 0.5, height 1920
        // and a 750 px view, top is 960 - 375 = 585. A y near 0 gives a negative top margin, so the
        // view starts above the screen edge.
        int leftMargin = (int)(x * pixW - (widthPixel / 2));
        int topMargin = (int)(y * pixH - (heightPixel / 2));

        // Reuses the parameters set in the constructor as RelativeLayout.LayoutParams; the right
        // and bottom margins are set to zero.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)mrecView.getLayoutParams();

        relativeParams.setMargins(leftMargin, topMargin, 0 , 0);
        relativeParams.width = widthPixel;
        relativeParams.height = heightPixel;

        mrecView.setLayoutParams(relativeParams);

        // Reveals the view and resumes refresh even if no ad has loaded yet.
        mrecView.setVisibility(View.VISIBLE);
        mrecView.startAutoRefresh();
        mrecView.requestLayout();
    }


    /**
     * 隐藏广告
     */
    @Override
    public void hideFeedListAd() {
        if (mrecView != null) {
            // GONE removes the view from layout; refresh is stopped while nothing is visible.
            mrecView.setVisibility(View.GONE);
            mrecView.stopAutoRefresh();
        }
    }

    @Override
    public void destroyFeedListAd() {
        if (mrecView != null) {
            // Destroys the view but leaves it in the frame and keeps the reference.
            mrecView.destroy();
        }
        cancelTasks();
    }

    @Override
    protected void onExecute() {
        maxLogDebug("Max_MREC Ads reload..");
        // Needs mrecView, which exists only after a valid ID.
        this.mrecView.loadAd();
    }

    private void maxLogDebug(String content) {
    }

    private MaxAdView mrecView;
    private Activity mActivity;

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        NoTaurusXHelper.send_w_ad_impForMax(mActivity, maxAd);
    }
}
