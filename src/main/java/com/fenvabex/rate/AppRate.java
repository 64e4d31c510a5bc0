/*
 * Prompts the player to rate the app on the store. start is meant for each launch: it counts
 * launches in private prefs, and on every fifth counted launch it resets the counter and shows the
 * dialog. Rating or declining sets a flag that ends all counting, while "later" leaves the flag
 * unset.
 */
package com.fenvabex.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.fenvabex.R;

/**
 * The rate dialog: rating opens the app's store page. start counts launches and shows the dialog
 * every LAUNCHES_UNTIL_PROMPT launches until the player has rated or declined.
 */
public class AppRate {

    public static final int LAUNCHES_UNTIL_PROMPT = 5;
    private static final String PREFS = "app_rate";
    private static final String KEY_LAUNCHES = "launch_times";
    private static final String KEY_DONE = "rated_or_declined";

    public static void start(Activity activity) {
        SharedPreferences sp = prefs(activity);
        if (sp.getBoolean(KEY_DONE, false)) {
            return;
        }
        // Example: a stored 4 becomes 5, which reaches the threshold, so 0 is saved and the dialog
        // shows; a stored 2 just saves 3.
        int launches = sp.getInt(KEY_LAUNCHES, 0) + 1;
        if (launches >= LAUNCHES_UNTIL_PROMPT) {
            launches = 0;
            showRateDialogImmediately(activity);
        }
        // Written even when the dialog shows, so the reset to 0 is persisted.
        sp.edit().putInt(KEY_LAUNCHES, launches).apply();
    }

    public static void showRateDialogImmediately(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_ok, (dialog, which) -> {
                    // The player is marked done before the store opens, so future prompts stop
                    // even if opening the store fails.
                    setDone(activity);
                    openStorePage(activity);
                })
                .setNeutralButton(R.string.rate_dialog_later, null)
                .setNegativeButton(R.string.rate_dialog_no, (dialog, which) -> setDone(activity))
                .show();
    }

    private static void openStorePage(Activity activity) {
        String id = activity.getPackageName();
        try {
            // Tries the market scheme first and falls back to the Play web page when no app
            // handles it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    private static void setDone(Context context) {
        prefs(context).edit().putBoolean(KEY_DONE, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
