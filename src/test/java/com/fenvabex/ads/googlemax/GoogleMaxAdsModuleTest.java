/*
 * Exercises GoogleMaxAdsModule through the game's messages after a full launch. Results are judged
 * by the lines printed during the run and by stored preferences. System properties choose ad fill,
 * impression revenue, the reported network and remote-config values for each test. The main
 * looper's clock is advanced with pass, so retries, consent waits and banner timing take simulated
 * seconds.
 */
package com.fenvabex.ads.googlemax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.fenvabex.GameCase;
import com.fenvabex.modules.ModuleProvider;
import com.fenvabex.utils.AdsUtils;
import com.fenvabex.utils.ConvertUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class GoogleMaxAdsModuleTest extends GameCase {

    @After
    public void clearSettings() {
        // Every property a test here sets must be listed, since system properties outlive a single
        // test in the same JVM.
        for (String key : new String[]{"max.fill", "max.revenue", "max.network",
                "applovin.variable.banner_enabled", "applovin.variable.confversion"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void startInitializesServicesAndStartsAdsOutsideTheEu() throws Exception {
        // The application was created before capture began, so onCreate is run again here to get
        // its start-up output into the buffer.
        RuntimeEnvironment.getApplication().onCreate();
        launch();

        assertPrinted("[adjust] start adjust-token-placeholder production", "[firebase] property adjust_device_id=",
                "[onesignal] appId onesignal-id-placeholder", "[applovin] initialize",
                "[applovin] load BANNER", "[applovin] load INTER", "[applovin] load REWARDED");
        // Without a region qualifier, 138 answers "11"; the de-rDE tests get "10" instead.
        assertEquals("1", send(7050, ""));
        assertEquals("11", send(138, ""));
        // Launch stores a nonzero fb_action_time, which starts the 24-hour window that the
        // milestone tests depend on.
        assertNotEquals(0L, prefs("fb_action").getLong("fb_action_time", 0));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void euUserIsAskedForConsentAndAdsWaitUntil45Seconds() throws Exception {
        launch();
        assertEquals("10", send(138, ""));
        assertFalse(printed().contains("[applovin] load"));

        // With no consent answer, the first 10 s send 131 to the game, and a further 35 s (45 s in
        // all) start the ad loads anyway.
        pass(10);
        assertPrinted("[cpp] 131 0 ");
        pass(35);
        assertPrinted("[applovin] load INTER");
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentAnswerStartsAdsOnce() throws Exception {
        launch();
        send(132, "1");
        assertPrinted("[applovin] consent true", "[applovin] load INTER");

        // Only the first consent answer starts ads; a later one still updates consent but prints
        // no load.
        send(132, "0");
        String text = printed();
        assertTrue(text.contains("[applovin] consent false"));
        assertFalse(text.contains("[applovin] load"));
    }

    @Test
    public void remoteConfigStoresTheSuppliedValues() throws Exception {
        System.setProperty("applovin.variable.banner_enabled", "1");
        System.setProperty("applovin.variable.confversion", "7");
        Activity activity = launch();

        // Only the two supplied variables are stored, under an rmtcfg_ prefix in the player-prefs
        // file, and rmtcfg_inited is still set to 1 although interstitial_interval was absent.
        SharedPreferences playerPrefs = activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        assertEquals("1", playerPrefs.getString("rmtcfg_banner_enabled", null));
        assertEquals("7", playerPrefs.getString("rmtcfg_confversion", null));
        assertFalse(playerPrefs.contains("rmtcfg_interstitial_interval"));
        assertEquals(1, playerPrefs.getInt("rmtcfg_inited", 0));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerShowsAlignsHidesAndIsRemoved() throws Exception {
        Activity activity = launch();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Before the banner shows, 102 reports the screen width with a height of 0, and 36 answers
        // "N".
        assertEquals("{" + width + ",0}", send(102, ""));
        assertEquals("N", send(36, ""));
        // A third field of -2 aligns the container to the bottom and -1 to the top, as the layout
        // rules below check.
        send(12, "0,0,-2");

        RelativeLayout container = (RelativeLayout) AdsUtils.getSDKViewFrame().getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Y", send(36, ""));
        assertEquals("N", send(57, ""));
        pass(30);
        assertEquals("Y", send(57, ""));
        // Once shown, 102 reports the container's laid-out height instead of 0.
        assertEquals("{" + width + "," + container.getHeight() + "}", send(102, ""));

        send(12, "0,0,-1");
        params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        send(13, "");
        assertEquals("N", send(36, ""));
        assertEquals("N", send(57, ""));
        // After 35, the SDK view frame has no children left.
        send(35, "");
        assertEquals(0, AdsUtils.getSDKViewFrame().getChildCount());
        assertEquals("N", send(57, ""));
        assertPrinted("[cpp] 180 0 AppLovin");
    }

    @Test
    public void bannerShownBeforeAFailedLoadAppearsAfterTheRetry() throws Exception {
        // With no fill, the banner load reports 204 to the game as 181 even though a show was
        // already asked for; once fill returns, the retry 10 s later loads it and 57 turns "Y"
        // without a second show message.
        System.setProperty("max.fill", "false");
        launch();
        send(12, "0,0,-2");
        assertPrinted("[cpp] 181 0 204");

        System.setProperty("max.fill", "true");
        pass(10);
        assertEquals("Y", send(57, ""));
    }

    @Test
    public void bannerSizeWithoutBannerIs50Dp() {
        // The module is built without a launch, so no banner exists; the width is 100, and the
        // height is 50 dp converted by ConvertUtils.
        assertEquals("{100," + ConvertUtils.dip2px(50) + "}",
                new GoogleMaxAdsModule().onReceiveCppMessageAndReturn(102, ""));
    }

    @Test
    public void mrecIsPlacedAtTheGivenPositionAndHidden() throws Exception {
        Activity activity = launch();
        send(7004, "");
        // Position fields are split on "|||" and read as fractions of the real screen size that
        // mark the MREC's centre; for example, 0.25 of a 1200 px width is 300, and minus half of a
        // 300 px wide view that gives a left margin of 150.
        send(139, "0.25|||0.5");

        MaxAdView mrec = (MaxAdView) AdsUtils.getSDKViewFrame().getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mrec.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(View.VISIBLE, mrec.getVisibility());
        // 300 dp is converted with density and rounded by adding 0.5 before truncation.
        assertEquals((int) (300 * density + 0.5f), params.width);
        assertEquals((int) (0.25 * metrics.widthPixels - params.width / 2), params.leftMargin);
        assertEquals((int) (0.5 * metrics.heightPixels - params.height / 2), params.topMargin);

        send(140, "");
        assertEquals(View.GONE, mrec.getVisibility());
    }

    @Test
    public void interstitialShowsAndReloads() throws Exception {
        launch();
        // The printed() call after this drops the launch output, so only the messages from the
        // show are checked.
        assertEquals("1", send(118, ""));
        printed();

        send(31, "1");

        // 182 is also what the retry test sees after an interstitial load succeeds, so here it
        // marks the reload that follows the show.
        assertPrinted("[cpp] 119 0 AppLovin", "[cpp] 120 0 AppLovin", "[cpp] 182 0 AppLovin");
    }

    @Test
    public void rewardedShowsRewardsAndLogsFacebookMilestones() throws Exception {
        launch();
        assertEquals("1", send(52, ""));
        // Four shows each reward the player without an IPU event; the fifth, below, logs IPU_5.
        for (int show = 1; show <= 4; show++) {
            send(51, "level_end");
        }
        String text = printed();
        assertTrue(text.contains("[cpp] 54 0 AppLovin\n"));
        assertTrue(text.contains("[cpp] 53 1 AppLovin\n"));
        assertTrue(text.contains("[cpp] 55 0 AppLovin\n"));
        assertFalse(text.contains("IPU_"));

        send(51, "level_end");
        assertPrinted("[facebook] event IPU_5");
    }

    @Test
    public void facebookMilestonesCountOnlyWithin24Hours() throws Exception {
        launch();
        // A window start 25 hours back is past 24 hours, so the next reward logs no IPU_5 and the
        // stored count stays at 4.
        prefs("fb_action").edit().putLong("fb_action_time", System.currentTimeMillis() - 25 * 3600 * 1000L)
                .putInt("fb_action_count", 4).commit();

        send(51, "");

        assertFalse(printed().contains("IPU_5"));
        assertEquals(4, prefs("fb_action").getInt("fb_action_count", 0));
    }

    @Test
    public void revenueIsLoggedPerImpressionAndTotalledPastOneCent() throws Exception {
        // Each 0.004 USD impression is logged with an ecpm of 4.0 (revenue × 1000). The total is
        // 0.008 after the interstitial, still below 0.01, and 0.012 after the rewarded ad, which
        // logs Total_Ads_Revenue_001 and resets TroasCache to 0.
        System.setProperty("max.revenue", "0.004");
        System.setProperty("max.network", "Google AdMob");
        launch();
        assertPrinted("[firebase] event w_ad_imp {m_ecpm=4.0, m_pid=placement-max-banner-placeholder, m_sdk_name=2, "
                + "pid=max-banner-placeholder, sdk_name=5, type=0}", "Ad_Impression_Revenue {currency=USD, value=0.004}");

        send(31, "1");
        assertFalse(printed().contains("Total_Ads_Revenue_001"));
        send(51, "");
        assertPrinted("[firebase] event Total_Ads_Revenue_001 {currency=USD, value=0.012");
        assertEquals(0f, prefs("firebaseaction").getFloat("TroasCache", -1), 0f);
    }

    @Test
    public void failedLoadsAreRetriedUpToTheLimitAndTheCacheCheckRestartsThem() throws Exception {
        System.setProperty("max.fill", "false");
        launch();
        // With no fill, both the interstitial and the rewarded load fail at launch and report 204.
        assertPrinted("[cpp] 183 0 204", "[cpp] 185 0 204");

        // Five retries 10 s apart, then none until the cache check at 60 s.
        for (int retry = 0; retry < 5; retry++) {
            pass(10);
            assertPrinted("[applovin] load INTER", "[applovin] load REWARDED");
        }
        // At 55 s no further load has run; the cache check at 60 s then loads again, and with fill
        // back both loads succeed.
        pass(5);
        assertFalse(printed().contains("[applovin] load INTER"));

        System.setProperty("max.fill", "true");
        pass(5);
        assertPrinted("[cpp] 182 0 AppLovin", "[cpp] 184 0 AppLovin");
    }

    @Test
    public void userIdAnalyticsAndDestroy() throws Exception {
        launch();
        send(7031, "player-1");
        send(7110, "level_end|level=3|result=win");
        assertPrinted("[applovin] user id player-1", "[firebase] event level_end {level=3, result=win}");

        // After onActivityDestroy, both 118 and 52 answer "0".
        ModuleProvider.get().onActivityDestroy();
        assertEquals("0", send(118, ""));
        assertEquals("0", send(52, ""));
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
