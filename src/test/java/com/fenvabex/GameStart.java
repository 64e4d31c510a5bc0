package com.fenvabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.fenvabex.modules.ModuleProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

/**
 * The start (see README): opens the manifest's launcher activity, follows the started activities,
 * then reads the game's messages from standard input: "msgType value" sends a message to the
 * modules and prints the reply, "wait seconds" lets the game's time pass, "quit" or end of input
 * ends the run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    private AlertDialog shownDialog;

    @Test
    public void run() throws Exception {
        launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts[0].isEmpty()) {
                continue;
            }
            String value = parts.length > 1 ? parts[1] : "";
            if (parts[0].equals("wait")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(value) * 1000)));
                System.out.println("[start] " + value + " s passed");
                continue;
            }
            int msgType = Integer.parseInt(parts[0]);
            ModuleProvider.get().onReceiveCppMessage(msgType, value);
            String reply = ModuleProvider.get().onReceiveCppMessageAndReturn(msgType, value);
            if (reply != null) {
                System.out.println("[reply] " + msgType + " " + reply);
            }
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                System.out.println("[start] dialog shown: " + shadowOf(dialog).getTitle());
            }
        }
        System.out.println("[start] end");
    }

    /**
     * Installs the manifest's content providers, as the device does at app start, opens the
     * launcher activity and follows the activities it starts; returns the last one.
     */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = open(next);
        }
        return activity;
    }

    public static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("[start] open " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
