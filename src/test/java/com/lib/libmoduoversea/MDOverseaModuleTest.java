/*
 * Runs the game with the overseas module through the privacy page and checks, mostly through the
 * lines the stubs print, what starting it sets up and how it answers numbered messages: the rate
 * dialog, interstitial and rewarded ads, the banner and the OpenUDID. Conversion data goes in
 * through the appsflyer.conversion system property, which the AppsFlyerLib stub reads; user
 * properties are expected only when that data carries af_status. One test builds AppActivity by
 * hand so it can ask for ad readiness before the loads have answered and right after the shows.
 */
package com.lib.libmoduoversea;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.fenvabex.AppActivity;
import com.fenvabex.GameCase;
import com.fenvabex.GameStart;
import com.fenvabex.modules.ModuleProvider;
import com.fenvabex.utils.AdsUtils;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;

import org.OpenUDID.OpenUDID_manager;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MDOverseaModuleTest extends GameCase {

    private static final String CONVERSION = "appsflyer.conversion";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearConversion() {
        // System properties are shared by the whole JVM, so clearing after each test keeps one
        // test's conversion data out of the next.
        System.clearProperty(CONVERSION);
    }

    @Test
    public void startInitsServicesAndSetsUserProperties() throws Exception {
        // Carries af_status, so the two Firebase user properties are expected;
        // conversionWithoutAfStatusSetsNoProperties covers the other case.
        System.setProperty(CONVERSION, "af_status=Organic,media_source=x");
        start();
        assertTrue(FacebookSdk.isInitialized());
        printedInOrder("[onesignal] init", "[tgcenter] init",
                "[firebase] property appsflyer_device_id=" + AppsFlyerLib.getInstance().getAppsFlyerUID(app),
                "[firebase] property openudid=" + OpenUDIDClient.getOpenUDID(app));
    }

    @Test
    public void messagesReachRateDialogAdsAndIds() throws Exception {
        start();
        assertNull(ShadowDialog.getLatestDialog());
        send(124, "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After start, 118 and 52 each answer "1"; queriesFollowLoadAndShow ties these answers to
        // the interstitial and rewarded loads.
        assertEquals("11", send(118, "") + send(52, ""));
        send(31, "1");
        printedInOrder("[taurusx] show interstitial", "[cpp] 119 0 2", "[cpp] 120 0 2");
        send(51, "");
        printedInOrder("[taurusx] show rewarded", "[cpp] 54 0 3", "[cpp] 53 0 3", "[cpp] 55 0 3");
        send(12, "0,0,-2");
        printedInOrder("[firebase] event w_ad_imp {pid=modu-banner-placeholder");
        assertEquals("YY{320,50}", send(36, "") + send(57, "") + send(102, ""));
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) banner().getLayoutParams();
        assertNotEquals(0, at.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        send(13, "");
        assertEquals("NN0", send(36, "") + send(57, "") + send(79, ""));
        assertFalse(OpenUDID_manager.getOpenUDID().isEmpty());
        assertEquals(OpenUDID_manager.getOpenUDID(), send(112, ""));
    }

    @Test
    public void rateDialogAtMostOnceIn2Seconds() throws Exception {
        start();
        send(124, "");
        Dialog first = ShadowDialog.getLatestDialog();
        send(124, "");
        // A second request inside the window leaves the first dialog as the latest one.
        assertSame(first, ShadowDialog.getLatestDialog());
        // The check reads System.currentTimeMillis, the real clock: Robolectric's clock (pass) does not move it.
        Thread.sleep(2100);
        send(124, "");
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void queriesFollowLoadAndShow() throws Exception {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, privacy()).create();
        ModuleProvider modules = ModuleProvider.get();
        modules.onReceiveCppMessage(12, "0,0,-1");
        // Before the loads answer: not ready, and the banner asked for counts as shown though hidden.
        assertEquals("00YY{0,0}", ask(118) + ask(52) + ask(36) + ask(57) + ask(102));
        assertEquals(View.INVISIBLE, banner().getVisibility());
        game.start().resume().visible();
        // After idle(), the load callbacks that the ad stubs post to the main looper have run, so
        // both ads report ready and the banner is visible.
        idle();
        assertEquals("11YY{320,50}", ask(118) + ask(52) + ask(36) + ask(57) + ask(102));
        assertEquals(View.VISIBLE, banner().getVisibility());
        modules.onReceiveCppMessage(31, "1");
        modules.onReceiveCppMessage(51, "");
        modules.onReceiveCppMessage(13, "");
        // FullscreenAd.showAd clears its loaded ad before posting its callbacks, which matches
        // these zeros before idle().
        assertEquals("00NN", ask(118) + ask(52) + ask(36) + ask(57));
        assertEquals(View.INVISIBLE, banner().getVisibility());
        idle();
        // Once the posted show callbacks have run, both ads report ready again.
        assertEquals("11", ask(118) + ask(52));
    }

    @Test
    public void conversionWithoutAfStatusSetsNoProperties() throws Exception {
        // The null case clears the property, so the AppsFlyerLib stub reports a conversion failure
        // instead of data.
        for (String data : new String[]{"media_source=x,campaign=y", null}) {
            if (data != null) {
                System.setProperty(CONVERSION, data);
            } else {
                System.clearProperty(CONVERSION);
            }
            start();
            String out = printed();
            assertTrue(out, out.contains("[tgcenter] init"));
            assertFalse(out, out.contains("property appsflyer_device_id") || out.contains("property openudid"));
        }
    }

    /** Builds the provider with this module, opens PrivacyDialogActivity and returns the intent it starts. */
    private Intent privacy() {
        new ModuleProvider(app).createModules("com.lib.libmoduoversea.MDOverseaModule");
        // The intent that PrivacyDialogActivity starts is the one that opens the game, so the
        // tests build AppActivity from it.
        return shadowOf(Robolectric.buildActivity(PrivacyDialogActivity.class).setup().get()).getNextStartedActivity();
    }

    private void start() throws Exception {
        GameStart.open(privacy());
    }

    private static String ask(int msgType) {
        return ModuleProvider.get().onReceiveCppMessageAndReturn(msgType, "");
    }

    private static View banner() {
        return AdsUtils.getSDKViewFrame().getChildAt(0);
    }

    private void printedInOrder(String... lines) {
        String out = printed();
        // Each search starts where the previous line was found, so the lines must appear in this
        // order. Because it starts at that match and not after it, a line equal to the one before
        // matches the same place.
        int at = 0;
        for (String line : lines) {
            at = out.indexOf(line, at);
            assertTrue("missing \"" + line + "\" in order in:\n" + out, at >= 0);
        }
    }
}
