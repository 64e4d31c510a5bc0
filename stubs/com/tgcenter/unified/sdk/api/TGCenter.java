// Stand-in for the TGCenter SDK (not served here): prints its start-up.
package com.tgcenter.unified.sdk.api;

import android.content.Context;

public class TGCenter {

    public static void init(Context context, InitConfig config) {
        System.out.println("[tgcenter] init debug=" + config.debugMode);
    }
}
