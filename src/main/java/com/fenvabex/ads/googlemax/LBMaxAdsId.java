package com.fenvabex.ads.googlemax;

import com.fenvabex.utils.MetaDataUtils;

/**
 * MAX ad unit IDs, read from meta-data once when this class first loads.
 */
public class LBMaxAdsId {
    public static String MAX_BANNER_ID = MetaDataUtils.getValueCaseToString("max_banner_id");
    public static String MAX_MREC_ID = MetaDataUtils.getValueCaseToString("max_mrec_id");
    public static String MAX_INTERSTITIAL_ID = MetaDataUtils.getValueCaseToString("max_interstitial_id");
    public static String MAX_VIDEO_ID = MetaDataUtils.getValueCaseToString("max_video_id");
}
