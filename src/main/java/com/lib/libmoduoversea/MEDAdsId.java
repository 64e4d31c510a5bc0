/*
 * Holds the banner, interstitial and rewarded-video unit ids, read once from app metadata keys
 * when the class is first loaded.
 */
package com.lib.libmoduoversea;

import com.fenvabex.utils.MetaDataUtils;

public class MEDAdsId {
    public static String MED_BANNERID = MetaDataUtils.getValueCaseToString("modu_mediation_bannerid");
    public static String MED_INTERID = MetaDataUtils.getValueCaseToString("modu_mediation_interid");
    public static String MED_VIDEOID = MetaDataUtils.getValueCaseToString("modu_mediation_videoid");
}
