/*
 * Calls AppRate.start repeatedly on one plain activity and checks when the rating dialog appears:
 * once per LAUNCHES_UNTIL_PROMPT starts, and again after the neutral button, but never after the
 * negative or positive one. Only the positive button opens the store.
 */
package com.fenvabex.rate;

import static android.content.DialogInterface.*;
import static com.fenvabex.rate.AppRate.LAUNCHES_UNTIL_PROMPT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenvabex.GameCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AppRateTest extends GameCase {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void promptsEveryFifthLaunchUntilDeclined() {
        // Neutral postpones, so a second full count brings the prompt back; negative then ends it.
        for (int button : new int[]{BUTTON_NEUTRAL, BUTTON_NEGATIVE}) {
            assertNull(launches(LAUNCHES_UNTIL_PROMPT - 1));
            press(launches(1), button);
        }
        assertNull(launches(3 * LAUNCHES_UNTIL_PROMPT));
        // Neither button may open the store page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ratingOpensTheStoreAndEndsThePrompt() {
        press(launches(LAUNCHES_UNTIL_PROMPT), BUTTON_POSITIVE);
        assertEquals("market://details?id=com.fenvabex", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(launches(3 * LAUNCHES_UNTIL_PROMPT));
    }

    /** Starts n launches; returns the dialog shown by them, or null. */
    private AlertDialog launches(int n) {
        // Cleared first so that a dialog from earlier starts is not taken as shown by these.
        ShadowDialog.reset();
        for (int i = 0; i < n; i++) {
            AppRate.start(activity);
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Work posted by the click runs before the dismissal is checked.
        idle();
        assertFalse(dialog.isShowing());
    }
}
