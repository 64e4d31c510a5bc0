/*
 * Each test gets the same harness. Standard output goes to an in-memory buffer before the test and
 * is restored after it. The app starts through GameStart.launch. Every message reaches the
 * ModuleProvider through both of its entry points, and the main looper is drained before the test
 * asserts.
 */
package com.fenvabex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenvabex.modules.ModuleProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * Base of the tests: captures what the stand-ins print, starts the app as the README's start does
 * and sends the game's messages through the ModuleProvider.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {

    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void capture() {
        // Autoflush pushes each println into the buffer at once; release must restore System.out
        // or later output would keep landing here.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void release() {
        System.setOut(stdout);
    }

    protected Activity launch() throws Exception {
        Activity activity = GameStart.launch();
        idle();
        return activity;
    }

    protected String send(int msgType, String value) {
        ModuleProvider.get().onReceiveCppMessage(msgType, value);
        // Both entry points get every message, as in GameStart's loop, so a module that handles a
        // type in only one of them still sees it.
        String reply = ModuleProvider.get().onReceiveCppMessageAndReturn(msgType, value);
        idle();
        return reply;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void pass(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** What the stand-ins printed since the last call. */
    protected String printed() {
        String text = printed.toString();
        printed.reset();
        return text;
    }

    /**
     * Reads through printed(), which empties the buffer, so matched lines are not seen by a later
     * check; the order of the given lines is not checked.
     */
    protected void assertPrinted(String... lines) {
        String text = printed();
        for (String line : lines) {
            assertTrue("missing \"" + line + "\" in:\n" + text, text.contains(line));
        }
    }
}
