/*
 * Checks where PrivacyPageActivity sends the player. A full launch ends on AppActivity and stores
 * false for the first-play flag. A resolvable splash action is started in preference, and the page
 * finishes. A launcher intent opened when the page is not task root forwards to AppActivity only
 * if it carries extras.
 */
package com.fenvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.fenvabex.AppActivity;
import com.fenvabex.GameCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PrivacyPageActivityTest extends GameCase {

    @Test
    public void launchOpensTheGameScreenAndClearsFirstTimePlay() throws Exception {
        Activity game = launch();

        assertTrue(game instanceof AppActivity);
        // The default of true means the test passes only if false was actually written, not if the
        // key is absent.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", Context.MODE_PRIVATE)
                .getBoolean("fist_time_play", true));
    }

    @Test
    public void splashActivityIsPreferredWhenOneAnswers() {
        Intent splash = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".splash_activity");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.fenvabex";
        info.activityInfo.name = "Splash";
        // The splash intent resolves only because this entry is added to the shadow package
        // manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(splash, info);

        PrivacyPageActivity page = Robolectric.buildActivity(PrivacyPageActivity.class).setup().get();

        assertEquals(splash.getAction(), shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(page.isFinishing());
    }

    @Test
    public void launcherIntentWhenNotTaskRootForwardsOnlyWithExtras() {
        Intent withExtras = launcherIntent().putExtra("push", "1");
        PrivacyPageActivity forwarded = createNotTaskRoot(withExtras);
        assertEquals(AppActivity.class.getName(), shadowOf(forwarded).getNextStartedActivity().getComponent().getClassName());
        // The forwarded extras are read back through PrivacyPageActivity's static getIntentExtras,
        // not from the started intent.
        assertEquals("1", PrivacyPageActivity.getIntentExtras().getString("push"));

        PrivacyPageActivity closed = createNotTaskRoot(launcherIntent());
        assertNull(shadowOf(closed).getNextStartedActivity());
        assertTrue(closed.isFinishing());
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), PrivacyPageActivity.class);
    }

    private static PrivacyPageActivity createNotTaskRoot(Intent intent) {
        ActivityController<PrivacyPageActivity> controller = Robolectric.buildActivity(PrivacyPageActivity.class, intent);
        // isTaskRoot must be set on the activity before create runs onCreate, or the not-task-root
        // branch is not taken.
        shadowOf(controller.get()).setIsTaskRoot(false);
        return controller.create().get();
    }
}
