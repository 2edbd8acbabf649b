/*
 * Drives ExitActivity under Robolectric against the catalog served by CatalogServer. Tests wait
 * for the list adapter, inspect rows, tap items and answer the confirmation dialog, then read the
 * started intent from the activity's shadow. The offline, cancel, exit and back tests need no
 * catalog and build the activity directly. The ImageLoader singleton is destroyed after every
 * test, so no loader set up for one test's activity carries into the next.
 */
package com.dm.apps.wifi.hacker.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.apps.wifi.hacker.prank.linkclass.AdData;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @After
    public void releaseImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    /** Opens the exit screen and waits until the catalog fetched on a worker thread is listed. */
    private ExitActivity listed() throws Exception {
        Catalog.start();
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView1);
        // Polls for up to 20 s. The catalog arrives on a worker thread, so each round sleeps to
        // let that thread run, then idles the main looper to execute what it posted back. Once the
        // deadline passes, the assert ends the test.
        long deadline = System.currentTimeMillis() + 20000;
        while (list.getAdapter() == null) {
            assertTrue("catalog not listed in time", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsEveryCatalogAppButThisOne() throws Exception {
        ListView list = listed().findViewById(R.id.listView1);
        ListAdapter adapter = list.getAdapter();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView name = adapter.getView(i, null, list).findViewById(R.id.exit_appname);
            names.add(name.getText().toString());
            // Each listed entry must also carry a non-empty description, not only a name.
            assertFalse(((AdData) adapter.getItem(i)).getApp_desc().isEmpty());
        }
        // This set must match the names served from stubs/catalog/catalog.json, so editing that
        // file means editing this line.
        assertEquals(new HashSet<>(Arrays.asList("Torch Light", "Pocket Compass", "Screen Ruler")), names);
    }

    @Test
    public void tappingAnAppAsksThenOpensItsStorePage() throws Exception {
        ExitActivity activity = listed();
        ListView list = activity.findViewById(R.id.listView1);
        AdData app = (AdData) list.getAdapter().getItem(0);

        // A null view and id of 0 still reach the list's item-click listener, with position 0.
        list.performItemClick(null, 0, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to open " + app.getApp_name() + " in Play Store?",
                shadowOf(ask).getMessage().toString());
        // Answering no must close the dialog and start nothing. getNextStartedActivity pops from a
        // queue, so the null here also leaves the queue empty for the next step.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first dialog is gone, so the item is tapped again. Because the queue was emptied
        // above, the intent read next is the one started by this confirm.
        list.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackage_name(), store.getDataString());
    }

    @Test
    public void withoutAStoreAppTheWebStorePageOpens() throws Exception {
        ExitActivity activity = listed();
        ListView list = activity.findViewById(R.id.listView1);
        // Built from the same item 0 that the tap below opens, so the expected URL names that
        // app's package.
        String web = "http://play.google.com/store/apps/details?id=" + ((AdData) list.getAdapter().getItem(0)).getPackage_name();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        list.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineShowsTheConnectionAlert() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the app see no connection, so this test needs no
        // catalog server.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ExitActivity.class).setup();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please Check Internet Connection!!!!", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void cancelOpensTheLandingScreen() {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        activity.findViewById(R.id.btnlay_cancel).performClick();
        // Cancel must start LandingScreen and also finish this screen.
        assertEquals(LandingScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Exit and Back both end the app: finish, kill the process and exit the VM (trapped here). */
    @Test
    public void exitAndBackEndTheApp() {
        // On JDK 18 and later, setSecurityManager throws UnsupportedOperationException unless the
        // VM runs with -Djava.security.manager=allow.
        SecurityManager previous = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException that carries the status, so the VM
        // survives and the status can be checked. The empty checkPermission allows everything
        // else, including restoring the previous manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // First round presses the Exit button, second round presses Back; each round uses a
            // fresh activity.
            for (boolean back : new boolean[] {false, true}) {
                ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
                // Cleared each round, so wasKilled reflects only this round's activity.
                ShadowProcess.clearKilledProcesses();
                try {
                    if (back) {
                        activity.onBackPressed();
                    } else {
                        activity.findViewById(R.id.btnlay_exit).performClick();
                    }
                    // Reached only if the handler returned without calling System.exit.
                    fail("System.exit was not called");
                } catch (SecurityException exit) {
                    assertEquals("exit 0", exit.getMessage());
                }
                assertTrue(activity.isFinishing());
                // Robolectric records killProcess instead of ending the VM, which is why it can be
                // checked after the exit was trapped.
                assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            }
        } finally {
            // Restored so that later tests in the same VM see the manager they started with.
            System.setSecurityManager(previous);
        }
    }
}
