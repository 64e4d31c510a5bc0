/*
 * At app start, calls OpenUDID_manager.sync, then builds the ModuleProvider, which registers
 * itself before the "modules" meta-data is read through it.
 */
package com.fenvabex;

import android.app.Application;

import com.fenvabex.modules.ModuleProvider;
import com.fenvabex.utils.MetaDataUtils;

import org.OpenUDID.OpenUDID_manager;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OpenUDID_manager.sync(this);
        new ModuleProvider(this).createModules(MetaDataUtils.getStringValue("modules"));
    }
}
