/*
 * Tests WifiListScreen against Robolectric's shadow WifiManager. Scan results and Wi-Fi state are
 * set on the shadow, SCAN_RESULTS_AVAILABLE_ACTION is broadcast to act as a finished scan, and the
 * main looper is stepped or idled for set times to run the screen's handlers and dialog timers.
 * mListView, mTxtViewMsg and nextSessionId are reached directly, so they must stay visible to this
 * package. The three fields are recreated for each test method.
 */
package com.dm.apps.wifi.hacker.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiListScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    /**
     * Opens the list with no scan results yet, then announces results as the system does when a
     * scan ends. Continuous mode rescans on every result, so the looper is stepped, not idled.
     */
    private WifiListScreen listShowing(String... ssids) {
        WifiListScreen activity = Robolectric.buildActivity(WifiListScreen.class).setup().get();
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < ssids.length; i++) {
            ScanResult result = new ScanResult();
            result.SSID = ssids[i];
            // Only the last digit varies: 00:11:22:33:44:00, :01, :02 for three SSIDs. A tenth
            // SSID would get a three-digit last group.
            result.BSSID = "00:11:22:33:44:0" + i;
            result.capabilities = "[WPA2-PSK]";
            result.level = -50;
            // 2437 MHz is channel 6, as UtilityTest checks. The level and capabilities only need
            // to be plausible.
            result.frequency = 2437;
            results.add(result);
        }
        shadowOf(wifiManager).setScanResults(results);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // At most ten tasks are run, stopping once an adapter exists. If none appears, the helper
        // still returns, and the caller's assertions fail.
        for (int i = 0; i < 10 && activity.mListView.getAdapter() == null; i++) {
            mainLooper.runOneTask();
        }
        return activity;
    }

    @Test
    public void listsEachNetworkWithSsidAndBssid() {
        WifiListScreen activity = listShowing("Home", "Office", "Cafe");
        assertEquals(View.VISIBLE, activity.mListView.getVisibility());
        assertEquals(View.GONE, activity.mTxtViewMsg.getVisibility());
        ListAdapter adapter = activity.mListView.getAdapter();
        assertEquals(3, adapter.getCount());
        // Position 2 is the third SSID, Cafe, whose BSSID ends in 02.
        View row = adapter.getView(2, null, activity.mListView);
        assertEquals("Cafe", ((TextView) row.findViewById(R.id.txtViewNetworkName)).getText().toString());
        assertEquals("00:11:22:33:44:02", ((TextView) row.findViewById(R.id.txtViewBSSID)).getText().toString());
    }

    @Test
    public void loadingAnimationShowsForNineSeconds() {
        Robolectric.buildActivity(WifiListScreen.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog must still show at 8.9 s and be gone at 9.0 s, so its timer falls in the last
        // 100 ms of that span.
        mainLooper.idleFor(Duration.ofMillis(8900));
        assertTrue(loading.isShowing());
        mainLooper.idleFor(Duration.ofMillis(100));
        assertFalse(loading.isShowing());
    }

    @Test
    public void tappingANetworkPlaysTheAnimationThenOffersAPasswordToCopy() {
        WifiListScreen activity = listShowing("Home", "Office", "Cafe");
        // Position 1 is Office.
        activity.mListView.performItemClick(null, 1, 1);
        Dialog animation = ShadowDialog.getLatestDialog();
        assertTrue(animation.isShowing());
        // Let the scans wind down so that the 9 s can pass.
        shadowOf(wifiManager).setScanResults(Collections.<ScanResult>emptyList());
        mainLooper.idleFor(Duration.ofSeconds(9));
        assertFalse(animation.isShowing());

        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password.isShowing());
        String shown = ((TextView) password.findViewById(R.id.textViewPassword)).getText().toString();
        // Only the length is fixed, because the text varies, so the value is read back and
        // compared with the clipboard.
        assertEquals(8, shown.length());
        password.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copy also dismisses the dialog.
        assertFalse(password.isShowing());
    }

    @Test
    public void passwordOkAndCloseAreaClose() {
        WifiListScreen activity = Robolectric.buildActivity(WifiListScreen.class).setup().get();
        for (int id : new int[] {R.id.ok, R.id.layoutClose}) {
            // A new CustomPassword is made for each id, because each click dismisses its dialog.
            // Its dialog field is read directly.
            Dialog password = new CustomPassword(activity, activity.nextSessionId()).dialog;
            password.findViewById(id).performClick();
            assertFalse(password.isShowing());
        }
    }

    @Test
    public void disabledWifiShowsItsMessageAtOnce() {
        // Set before the activity is built, so the check during setup sees it. The message then
        // appears in both the text view and a toast with no scan broadcast.
        shadowOf(wifiManager).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        WifiListScreen activity = Robolectric.buildActivity(WifiListScreen.class).setup().get();
        assertEquals(View.GONE, activity.mListView.getVisibility());
        assertEquals(app.getString(R.string.wifi_disabled_msg), activity.mTxtViewMsg.getText().toString());
        assertEquals(app.getString(R.string.wifi_disabled_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherStatesShowTheirMessageWhenAScanEnds() {
        WifiListScreen activity = Robolectric.buildActivity(WifiListScreen.class).setup().get();
        int[] states = {WifiManager.WIFI_STATE_ENABLED, WifiManager.WIFI_STATE_ENABLING,
                WifiManager.WIFI_STATE_DISABLING, WifiManager.WIFI_STATE_UNKNOWN};
        // ENABLED with no scan results set pairs with a literal string, not a resource. The four
        // states are set in turn on one activity, and each needs its own broadcast before its
        // message shows.
        String[] messages = {"Please check wifi settings.", app.getString(R.string.wifi_enabling_msg),
                app.getString(R.string.wifi_disabling_msg), app.getString(R.string.wifi_unknown_state_msg)};
        for (int i = 0; i < states.length; i++) {
            shadowOf(wifiManager).setWifiState(states[i]);
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            mainLooper.idle();
            assertEquals(View.GONE, activity.mListView.getVisibility());
            assertEquals(messages[i], activity.mTxtViewMsg.getText().toString());
        }
    }

    @Test
    public void backOpensTheLandingScreenAndFinishes() {
        WifiListScreen activity = Robolectric.buildActivity(WifiListScreen.class).setup().get();
        activity.onBackPressed();
        assertEquals(LandingScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeKeyFinishesAndKillsTheProcess() {
        WifiListScreen activity = Robolectric.buildActivity(WifiListScreen.class).setup().get();
        // Reuses the broadcast-and-idle helper from LandingScreenTest.
        LandingScreenTest.sendCloseSystemDialogs("homekey");
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
