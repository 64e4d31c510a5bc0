package com.fenvabex.utils;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenvabex.modules.ModuleProvider;

/**
 * Reads the application's manifest meta-data.
 */
public class MetaDataUtils {

    private static Bundle metaData() {
        Application app = ModuleProvider.get().getApplication();
        try {
            Bundle data = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data != null ? data : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getStringValue(String key) {
        return metaData().getString(key);
    }

    /**
     * A value of any type (aapt stores numbers as numbers) as a string, or null when missing.
     */
    public static String getValueCaseToString(String key) {
        Object value = metaData().get(key);
        return value == null ? null : String.valueOf(value);
    }
}
