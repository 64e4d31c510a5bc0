/*
 * Process-wide hub between the Android lifecycle and the modules. The constructor stores itself as
 * the static instance, so it must run before any ModuleProvider.get() caller such as
 * MetaDataUtils. createModules then instantiates the modules by reflection, and every later
 * lifecycle call and C++ message reaches the modules in that same list order.
 */
package com.fenvabex.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Application, the game's activity and the modules, and hands every lifecycle call and
 * every message from the game's C++ side on to the modules.
 */
public class ModuleProvider {

    /**
     * Set by each constructor call, so a second provider replaces the first; null until one is
     * made.
     */
    private static ModuleProvider sInstance;

    private final Application application;
    private final List<IModule> modules = new ArrayList<>();
    /**
     * Null until onActivityCreate; it keeps the last activity passed in, and onActivityDestroy
     * does not clear it.
     */
    private Activity activity;

    public ModuleProvider(Application application) {
        this.application = application;
        sInstance = this;
    }

    public static ModuleProvider get() {
        return sInstance;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Builds the modules named, fully qualified and comma-separated, in that order, and calls
     * onApplicationCreate on each.
     */
    public void createModules(String moduleNames) {
        // A missing "modules" meta-data key arrives here as null and leaves the list empty.
        if (moduleNames == null) {
            return;
        }
        for (String name : moduleNames.split(",")) {
            // Blank entries are skipped and names are trimmed, so "a.B, ,c.D," yields two modules.
            if (name.trim().isEmpty()) {
                continue;
            }
            try {
                // Each class needs an accessible no-argument constructor and must implement
                // IModule, or the cast throws ClassCastException, which this catch does not
                // handle.
                IModule module = (IModule) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                modules.add(module);
                module.onApplicationCreate();
            } catch (ReflectiveOperationException e) {
                // Any reflective failure aborts app start with the untrimmed name in the message;
                // modules created before it stay in the list.
                throw new IllegalStateException("Cannot create module " + name, e);
            }
        }
    }

    public void onActivityCreate(Activity activity) {
        // Stored before the modules run, so they can already reach it through getActivity.
        this.activity = activity;
        for (IModule module : modules) {
            module.onActivityCreate();
        }
    }

    public void onActivityResume() {
        for (IModule module : modules) {
            module.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (IModule module : modules) {
            module.onActivityPause();
        }
    }

    public void onActivityDestroy() {
        for (IModule module : modules) {
            module.onActivityDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IModule module : modules) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IModule module : modules) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onReceiveCppMessage(int msgType, String value) {
        for (IModule module : modules) {
            module.onReceiveCppMessage(msgType, value);
        }
    }

    /**
     * The first reply that is not null, or null when no module answers.
     */
    public String onReceiveCppMessageAndReturn(int msgType, String value) {
        // Modules are asked in list order and later ones are not called once one replies, so
        // module order decides who answers.
        for (IModule module : modules) {
            String reply = module.onReceiveCppMessageAndReturn(msgType, value);
            if (reply != null) {
                return reply;
            }
        }
        return null;
    }
}
