package com.fenvabex.modules;

import android.content.Intent;

/**
 * A module of the game's ad and service layer, created by ModuleProvider from the manifest
 * meta-data "modules".
 */
public interface IModule {
    void onApplicationCreate();

    void onActivityCreate();

    void onActivityResume();

    void onActivityPause();

    void onActivityDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onReceiveCppMessage(int msgType, String value);

    String onReceiveCppMessageAndReturn(int msgType, String value);
}
