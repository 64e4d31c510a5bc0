/*
 * Launches the game through GameCase and checks that ModuleProvider holds that activity, passes
 * resume and pause on to the Adjust stub (its printed lines prove the calls) and answers messages.
 * It also checks that an unknown module class name fails with IllegalStateException.
 */
package com.fenvabex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.fenvabex.GameCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ModuleProviderTest extends GameCase {

    @Test
    public void gameScreenForwardsLifecycleAndMessagesToTheModules() throws Exception {
        Activity game = launch();
        assertSame(game, ModuleProvider.get().getActivity());
        assertPrinted("[adjust] resume");

        ModuleProvider.get().onActivityPause();
        assertPrinted("[adjust] pause");
        assertEquals("1", send(7050, ""));
        // An unhandled type gives null, not an empty string.
        assertNull(send(999, ""));
    }

    @Test(expected = IllegalStateException.class)
    public void unknownModuleNameFailsTheStart() {
        new ModuleProvider(RuntimeEnvironment.getApplication()).createModules("com.fenvabex.NoSuchModule");
    }
}
