/*
 * Tests LandingScreen's state right after launch and its four ways out: more apps, Hack, Back and
 * the Home key. The field initialiser builds a fresh activity through setup() for each test,
 * because JUnit creates a new instance per test method. sendCloseSystemDialogs fakes Home-key
 * broadcasts and is shared with WifiListScreenTest.
 */
package com.dm.apps.wifi.hacker.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest {

    private final LandingScreen activity = Robolectric.buildActivity(LandingScreen.class).setup().get();

    @Test
    public void launchShowsHackButtonMoreAppsAndAdToast() {
        Button hack = activity.findViewById(R.id.hack);
        assertEquals("Hack", hack.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.moreapp).getVisibility());
        // The toast is raised during setup alone, with no click.
        assertEquals("please wait ad loading...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        activity.findViewById(R.id.moreapp).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // more_url is read directly, so it must stay visible to this package.
        assertEquals(LandingScreen.more_url, started.getDataString());
    }

    @Test
    public void hackOpensTheNetworkListAndFinishes() {
        activity.findViewById(R.id.hack).performClick();
        assertEquals(WifiListScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // adshow is read directly, so it must stay non-private, and it must be false after leaving
        // by Hack.
        assertFalse(activity.adshow);
    }

    @Test
    public void backOpensTheExitScreenAndFinishes() {
        // A single ACTION_DOWN event is enough to trigger the back handling; no ACTION_UP is sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ExitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(activity.adshow);
    }

    @Test
    public void homeKeyFinishesAndKillsTheProcess() {
        // recentapps is the long press, which must leave the screen running; only homekey finishes
        // it.
        sendCloseSystemDialogs("recentapps");
        assertFalse(activity.isFinishing());
        sendCloseSystemDialogs("homekey");
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Idles the main looper after sending, so registered receivers have run before the caller
     * asserts.
     */
    static void sendCloseSystemDialogs(String reason) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
