/*
 * Reports a MAX impression to Firebase Analytics. send_w_ad_impForMax fills a w_ad_imp bundle with
 * the MAX unit and format, derives the filling network's line item through MaxHelper, and logs two
 * revenue events before w_ad_imp itself. Per-impression revenue goes out at once as
 * Ad_Impression_Revenue. sendAdsRevenue001 adds that revenue to a float persisted through SPUtils
 * and logs Total_Ads_Revenue_001 only when the running total reaches 0.01.
 */
package com.fenvabex.ads.taurusx;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenvabex.ads.taurusx.common.ADs;
import com.fenvabex.ads.taurusx.common.SecondaryLineItem;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.SPUtils;

/**
 * 未接入 TaurusX 时，为 Max 广告上报展示与收益事件
 */
public class NoTaurusXHelper {

    /**
     * Store name and key of the persisted running revenue total that every call of
     * sendAdsRevenue001 reads and rewrites.
     */
    private static final String SP_TAG = "firebaseaction";
    private static final String SP_ACTION_NAME = "TroasCache";

    // 上报 Max 广告展示事件 w_ad_imp
    public static void send_w_ad_impForMax(Context context, MaxAd maxAd) {
        // With no context there is no Firebase instance to log to, so nothing is sent at all.
        if (context == null || maxAd == null) {
            return;
        }
        String adType = MaxHelper.getAdType(maxAd);

        Bundle bundle = new Bundle();
        // sdk_name is always the MAX id: transSdkName("47") gives "5".
        bundle.putString("sdk_name", ADs.transSdkName(ADs.AD_SDK_APPLOVIN_MAX));    // 为 Max 的 ID
        //填充 Max 获取到的广告ID
        if (!TextUtils.isEmpty(maxAd.getAdUnitId())) {
            bundle.putString("pid", maxAd.getAdUnitId());
        }
        //填充 Max 获取到的广告类型
        if (!TextUtils.isEmpty(adType)) {
            // transType converts getAdType's TYPE_* code into the reported AD_TYPE_* scheme, e.g.
            // reward "4" becomes "2".
            bundle.putString("type", ADs.transType(adType));
        }
        // Any Exception or Error here is only printed. The m_* fields may then be partly or wholly
        // missing, but w_ad_imp is still logged below.
        try {
            SecondaryLineItem secondaryLineItem = MaxHelper.generateSecondaryLineItem("NoTaurusXHelper", maxAd);
            if (secondaryLineItem != null) {
                // Dividing by 1000 undoes the scaling in generateSecondaryLineItem: revenue 0.002
                // gives eCPM 2.0 and back 0.002. Zero or negative MAX revenue is reported as 0.
                double revenue = secondaryLineItem.geteCPM() / 1000;
                LogUtils.D("getEcpm is :" + revenue);
                // 上报单次展示收益 Ad_Impression_Revenue
                sendAdsRevenue(revenue, context);
                // 累计收益，满 0.01 时上报 Total_Ads_Revenue_001
                sendAdsRevenue001(revenue, context);
                //填充实际展示广告的平台信息
                bundle.putString("m_sdk_name", ADs.transSdkName(String.valueOf(secondaryLineItem.getNetwork().getNetworkId())));
                bundle.putString("m_pid", secondaryLineItem.getAdUnitId());
                // The eCPM is sent as text, so 2.0 is reported as "2.0".
                bundle.putString("m_ecpm", String.valueOf(secondaryLineItem.geteCPM()));
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        // Logged even when the try block above failed, so each non-null impression yields one
        // w_ad_imp.
        FirebaseAnalytics.getInstance(context).logEvent("w_ad_imp", bundle);
    }

    private static void sendAdsRevenue(double taichiTroasValue, Context context) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", taichiTroasValue);
        bundle.putString("currency", "USD");
        FirebaseAnalytics.getInstance(context).logEvent("Ad_Impression_Revenue", bundle);
        LogUtils.D("send Ad_Impression_Revenue..");
    }

    private static void sendAdsRevenue001(double taichiTroasValue, Context context) {
        // The first call finds no stored value and starts from 0.
        float currentTaichiTroasCache = SPUtils.getInstance(SP_TAG).getFloat(SP_ACTION_NAME, 0);
        // The sum is kept as a float, so the double revenue loses precision when it is added and
        // stored.
        currentTaichiTroasCache = (float) (currentTaichiTroasCache + taichiTroasValue);
        LogUtils.D("currentTaichiTroasCache is:" + currentTaichiTroasCache);
        // The whole total is reported and reset, not just 0.01. Impressions of 0.004 each store
        // 0.004, then 0.008; the third gives 0.012, which is logged as the event value, and the
        // store returns to 0.
        if (currentTaichiTroasCache >= 0.01) {
            //log event
            LogTaichiTroasFirebaseAdRevenueEvent(currentTaichiTroasCache, context);
            //set cache 0
            SPUtils.getInstance(SP_TAG).put(SP_ACTION_NAME, 0.0F);
        } else {
            SPUtils.getInstance(SP_TAG).put(SP_ACTION_NAME, currentTaichiTroasCache);
        }
    }

    /**
     * The value arrives as the widened float total, so it can show float rounding digits.
     */
    private static void LogTaichiTroasFirebaseAdRevenueEvent(double value, Context context) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", value);
        bundle.putString("currency", "USD");
        LogUtils.D("send 001 event,value is:" + value);
        FirebaseAnalytics.getInstance(context).logEvent("Total_Ads_Revenue_001", bundle);
    }

}
