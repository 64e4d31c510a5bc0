// Stand-in for an outside hook that runs before the privacy page; its work is unknown, so it does nothing.
package com;

import android.app.Activity;

public class t {
    public static void run(Activity activity) {
    }
}
