// Stand-in for the Satori OpenUDID client (not served here): one random id, kept in SharedPreferences.
package com.satori.sdk.io.event.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class OpenUDIDClient {

    public static String getOpenUDID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("satori_openudid_prefs", Context.MODE_PRIVATE);
        String id = prefs.getString("openudid", null);
        if (id == null) {
            id = String.format("%016x", new SecureRandom().nextLong());
            prefs.edit().putString("openudid", id).apply();
        }
        return id;
    }
}
