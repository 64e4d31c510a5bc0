/*
 * Holds two families of numeric string codes and translates them into the IDs that the w_ad_imp
 * event reports. AD_SDK_* names an ad network and transSdkName maps it to a separate reporting ID.
 * TYPE_* names an ad format and transType maps it to an AD_TYPE_* code. Both translations are
 * string switches with a default, so an unlisted input yields the unknown ID while a null input
 * throws. The input and output schemes reuse the same digits with other meanings, so each value
 * must be translated exactly once.
 */
package com.fenvabex.ads.taurusx.common;

/**
 * Only static constants and static methods; nothing is instantiated or kept between calls.
 */
public class ADs {

    /**
     * Input network codes for transSdkName. NoTaurusXHelper passes AD_SDK_APPLOVIN_MAX here, and
     * String.valueOf of a Network's id for the filling network.
     */
    public static final String AD_SDK_UNKNOWN = "0";
    public static final String AD_SDK_ADCOLONY = "1";
    public static final String AD_SDK_ADMOB = "2";
    public static final String AD_SDK_APPLOVIN = "3";
    public static final String AD_SDK_CHARTBOOST = "4";
    public static final String AD_SDK_FACEBOOK = "5";
    public static final String AD_SDK_IRON_SOURCE = "6";
    public static final String AD_SDK_MOPUB = "7";
    public static final String AD_SDK_UNITY = "8";
    public static final String AD_SDK_DSPMOB = "9";
    public static final String AD_SDK_FYBER = "10";
    public static final String AD_SDK_INMOBI = "11";
    public static final String AD_SDK_VUNGLE = "12";
    public static final String AD_SDK_DFP = "13";
    public static final String AD_SDK_CREATIVE = "14";
    public static final String AD_SDK_DAP = "15";
    public static final String AD_SDK_BAIDU = "16";
    public static final String AD_SDK_DISPLAYIO = "17";
    public static final String AD_SDK_TOUTIAO = "18";
    public static final String AD_SDK_GDT = "19";
    public static final String AD_SDK_AMAZON = "20";
    public static final String AD_SDK_FLURRY = "21";
    public static final String AD_SDK_TAPJOY = "22";
    public static final String AD_SDK_360 = "23";
    public static final String AD_SDK_XIAOMI = "24";
    public static final String AD_SDK_4399 = "25";
    public static final String AD_SDK_OPPO = "26";
    public static final String AD_SDK_VIVO = "27";
    public static final String AD_SDK_MOBVISTA = "28";
    public static final String AD_SDK_NEND = "29";
    public static final String AD_SDK_ADGENERATION = "30";
    public static final String AD_SDK_MAIO = "31";
    public static final String AD_SDK_ALI_GAMES = "32";
    public static final String AD_SDK_CRITEO = "33";
    public static final String AD_SDK_ZHONGHUI_ADS = "34";
    public static final String AD_SDK_TMS = "35";
    public static final String AD_SDK_FIVE = "36";
    public static final String AD_SDK_KUAI_SHOU = "37";
    public static final String AD_SDK_IMOBILE = "38";
    public static final String AD_SDK_PANGLE = "39";
    public static final String AD_SDK_SIGMOB = "40";
    public static final String AD_SDK_PREBID = "41";
    public static final String AD_SDK_OUPENG = "42";
    public static final String AD_SDK_APPNEXUS = "43";
    public static final String AD_SDK_IFLY = "44";
    public static final String AD_SDK_TUIA = "45";
    public static final String AD_SDK_YOUDAO = "46";
    public static final String AD_SDK_APPLOVIN_MAX = "47";
    public static final String AD_SDK_MOBRAIN = "48";
    public static final String AD_SDK_ALIBC = "49";
    public static final String AD_SDK_QTT = "50";
    public static final String AD_SDK_LINKAI = "51";
    public static final String AD_SDK_JAD = "52";
    public static final String AD_SDK_YKY = "53";
    public static final String AD_SDK_TopOn = "54";
    public static final String AD_SDK_MeiShu = "55";
    public static final String AD_SDK_TradPlus = "56";

    /**
     * These codes lack public, so code outside this package cannot name them, yet transSdkName
     * still accepts their string values from any caller.
     */
    static final String AD_SDK_AppLovin_Exchange = "57";
    static final String AD_SDK_SAN = "58";
    static final String AD_SDK_VERVE = "59";
    /**
     * AD_SDK_MINT has no case in transSdkName, so "60" translates to the default "99".
     */
    static final String AD_SDK_MINT = "60";
    static final String AD_SDK_ADFLY = "61";

    /**
     * Format codes produced by MaxHelper.getAdType. TYPE_NATIVE is "3" and TYPE_REWARD is "4", so
     * declaration order does not follow value order.
     */
    public static final String TYPE_UNKNOWN = "0";
    public static final String TYPE_BANNER = "1";
    public static final String TYPE_INTERSTITIAL = "2";
    public static final String TYPE_REWARD = "4";
    public static final String TYPE_NATIVE = "3";
    /**
     * getAdType never yields splash or feed list, but transType still translates them.
     */
    public static final String TYPE_SPLASH = "7";
    public static final String TYPE_FEED_LIST = "8";

    /**
     * Reported format codes. The same digits mean other formats than in TYPE_*: "4" is reward
     * there but unknown here, and "1" is banner there but interstitial here.
     */
    static final String AD_TYPE_UNKNOWN = "4";
    static final String AD_TYPE_BANNER = "0";
    static final String AD_TYPE_INTERSTITIAL = "1";
    static final String AD_TYPE_REWARD = "2";
    static final String AD_TYPE_NATIVE = "3";
    static final String AD_TYPE_SPLASH = "5";
    static final String AD_TYPE_FEED_LIST = "6";

    /**
     * Maps a TYPE_* code to its AD_TYPE_* code. For example, transType("1") gives "0" for banner
     * and transType("4") gives "2" for reward. Any other string keeps the default unknown "4", and
     * a null argument throws NullPointerException at the string switch. Translating twice gives a
     * wrong format: transType(transType("4")) is transType("2"), which is interstitial "1".
     */
    public static String transType(String Type) {
        String type = AD_TYPE_UNKNOWN;

        switch (Type) {
            case TYPE_UNKNOWN:
                // Gives the same result as the default, so an explicit unknown and an unlisted
                // code are reported alike.
                type = AD_TYPE_UNKNOWN;
                break;
            case TYPE_BANNER:
                type = AD_TYPE_BANNER;
                break;
            case TYPE_INTERSTITIAL:
                type = AD_TYPE_INTERSTITIAL;
                break;
            case TYPE_REWARD:
                type = AD_TYPE_REWARD;
                break;
            case TYPE_NATIVE:
                type = AD_TYPE_NATIVE;
                break;
            case TYPE_SPLASH:
                type = AD_TYPE_SPLASH;
                break;
            case TYPE_FEED_LIST:
                type = AD_TYPE_FEED_LIST;
                break;
        }
        return type;
    }

    /**
     * Maps an AD_SDK_* code to its reporting ID. Codes with no case, such as AD_SDK_MINT's "60",
     * and any unknown string keep "99", and null throws at the switch. Output digits collide with
     * input digits: transSdkName("47") is "5", but transSdkName("5") is "3". An already translated
     * ID must therefore never be passed back in.
     */
    public static String transSdkName(String sdkName) {

        String sdkId = "99";
        // Adding a network needs a new constant and a case here. Two constants with the same value
        // as case labels do not compile, so each code must stay distinct.
        switch (sdkName) {
            case AD_SDK_UNKNOWN:
                sdkId = "99";
                break;
            case AD_SDK_ADMOB:
                sdkId = "2";
                break;
            case AD_SDK_APPLOVIN:
                sdkId = "4";
                break;
            case AD_SDK_CHARTBOOST:
                sdkId = "10";
                break;
            case AD_SDK_FACEBOOK:
                sdkId = "3";
                break;
            case AD_SDK_IRON_SOURCE:
                sdkId = "8";
                break;
            case AD_SDK_MOPUB:
                sdkId = "0";
                break;
            case AD_SDK_UNITY:
                sdkId = "6";
                break;
            case AD_SDK_DSPMOB:
                sdkId = "22";
                break;
            case AD_SDK_FYBER:
                sdkId = "18";
                break;
            case AD_SDK_VUNGLE:
                sdkId = "11";
                break;
            case AD_SDK_INMOBI:
                sdkId = "17";
                break;
            case AD_SDK_ADCOLONY:
                sdkId = "9";
                break;
            case AD_SDK_DFP:
                sdkId = "1";
                break;
            case AD_SDK_CREATIVE:
                sdkId = "31";
                break;
            case AD_SDK_DAP:
                sdkId = "32";
                break;
            case AD_SDK_BAIDU:
                sdkId = "26";
                break;
            case AD_SDK_DISPLAYIO:
                sdkId = "12";
                break;
            case AD_SDK_TOUTIAO:
                sdkId = "19";
                break;
            case AD_SDK_GDT:
                sdkId = "20";
                break;
            case AD_SDK_AMAZON:
                sdkId = "33";
                break;
            case AD_SDK_FLURRY:
                sdkId = "34";
                break;
            case AD_SDK_CRITEO:
                sdkId = "44";
                break;
            case AD_SDK_TMS:
                sdkId = "46";
                break;
            case AD_SDK_ZHONGHUI_ADS:
                sdkId = "45";
                break;
            case AD_SDK_TAPJOY:
                sdkId = "35";
                break;
            case AD_SDK_360:
                sdkId = "24";
                break;
            case AD_SDK_XIAOMI:
                sdkId = "30";
                break;
            case AD_SDK_4399:
                sdkId = "25";
                break;
            case AD_SDK_OPPO:
                sdkId = "28";
                break;
            case AD_SDK_VIVO:
                sdkId = "29";
                break;
            case AD_SDK_MOBVISTA:
                sdkId = "27";
                break;
            case AD_SDK_NEND:
                sdkId = "36";
                break;
            case AD_SDK_ADGENERATION:
                sdkId = "38";
                break;
            case AD_SDK_MAIO:
                sdkId= "39";
                break;
            case AD_SDK_ALI_GAMES:
                sdkId = "40";
                break;
            case AD_SDK_FIVE:
                sdkId = "47";
                break;
            case AD_SDK_KUAI_SHOU:
                sdkId = "48";
                break;
            case AD_SDK_IMOBILE:
                sdkId = "51";
                break;
            case AD_SDK_PANGLE:
                sdkId = "49";
                break;
            case AD_SDK_SIGMOB:
                sdkId = "52";
                break;
            case AD_SDK_PREBID:
                sdkId = "53";
                break;
            case AD_SDK_OUPENG:
                sdkId = "54";
                break;
            case AD_SDK_APPNEXUS:
                sdkId = "55";
                break;
            case AD_SDK_IFLY:
                sdkId = "56";
                break;
            case AD_SDK_TUIA:
                sdkId = "42";
                break;
            case AD_SDK_YOUDAO:
                sdkId = "57";
                break;
            case AD_SDK_APPLOVIN_MAX:
                // The MAX code "47" becomes "5"; NoTaurusXHelper sends this as sdk_name on every
                // w_ad_imp.
                sdkId = "5";
                break;
            case AD_SDK_MOBRAIN:
                sdkId = "37";
                break;
            case AD_SDK_ALIBC:
                sdkId = "58";
                break;
            case AD_SDK_QTT:
                sdkId = "59";
                break;
            case AD_SDK_LINKAI:
                sdkId = "60";
                break;
            case AD_SDK_JAD:
                sdkId = "61";
                break;
            case AD_SDK_YKY:
                sdkId = "50";
                break;
            case AD_SDK_TopOn:
                sdkId = "62";
                break;
            case AD_SDK_MeiShu:
                sdkId = "64";
                break;
            case AD_SDK_TradPlus:
                sdkId = "63";
                break;
            case AD_SDK_AppLovin_Exchange:
                // These four cases are the only way the package-private codes are translated;
                // their outputs run from "65" to "68", while "60" falls through to "99".
                sdkId = "65";
                break;
            case AD_SDK_SAN:
                sdkId = "66";
                break;
            case AD_SDK_VERVE:
                sdkId = "67";
                break;
            case AD_SDK_ADFLY:
                sdkId = "68";
                break;
        }
        return sdkId;
    }

}
