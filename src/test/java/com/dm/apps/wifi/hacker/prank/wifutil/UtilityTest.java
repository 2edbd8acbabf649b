/*
 * Unit checks for helpers from three classes. They cover UIUtility's asset font and its recursive
 * apply through nested view groups, and WifiListAdapter's frequency-to-channel mapping. They also
 * cover WifiScannerUtil in one-shot mode reporting one scan through GetWifiState.
 */
package com.dm.apps.wifi.hacker.prank.wifutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dm.apps.wifi.hacker.prank.WifiListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void fontComesFromAssetsAndReachesEveryTextViewInNestedGroups() {
        assertNotNull(UIUtility.getTypeFace(app));
        LinearLayout root = new LinearLayout(app);
        LinearLayout inner = new LinearLayout(app);
        RadioButton radio = new RadioButton(app);
        TextView text = new TextView(app);
        EditText edit = new EditText(app);
        // radio and edit sit one level down inside inner, so only a recursive walk reaches them.
        inner.addView(radio);
        inner.addView(edit);
        root.addView(inner);
        root.addView(text);
        // Captured first, so the assertions check only that each typeface object was replaced, by
        // identity, not which font it became.
        Typeface radioBefore = radio.getTypeface();
        Typeface textBefore = text.getTypeface();
        Typeface editBefore = edit.getTypeface();

        UIUtility.setFontAllView(app, root);
        assertNotSame(radioBefore, radio.getTypeface());
        assertNotSame(textBefore, text.getTypeface());
        assertNotSame(editBefore, edit.getTypeface());
    }

    @Test
    public void channelNumbersOf24GhzFrequenciesAndElevenForOthers() {
        // The values fit (f − 2407) / 5 for 2412 → 1 and 2437 → 6. That step would give 15 for
        // 2484, yet 14 is expected, and the 5 GHz frequency 5180 gives 11.
        assertEquals(1, WifiListAdapter.getChannelNumber(2412));
        assertEquals(6, WifiListAdapter.getChannelNumber(2437));
        assertEquals(14, WifiListAdapter.getChannelNumber(2484));
        assertEquals(11, WifiListAdapter.getChannelNumber(5180));
    }

    @Test
    public void oneShotScanReportsOnceThenStops() {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult result = new ScanResult();
        result.SSID = "Home";
        shadowOf(wifiManager).setScanResults(Collections.singletonList(result));
        final List<Integer> states = new ArrayList<>();
        // The third argument false selects one-shot mode.
        WifiScannerUtil scanner = new WifiScannerUtil(app, new GetWifiState() {
            @Override
            public void onScanCompleted(List<ScanResult> scanResults, int wifiState) {
                assertEquals("Home", scanResults.get(0).SSID);
                states.add(wifiState);
            }
        }, false);

        scanner.startWifiScanning();
        // isScanning is true straight after start and false once the main looper has run what
        // start posted, before any result arrives.
        assertTrue(scanner.isScanning());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scanner.isScanning());
        // Delivered after scanning has stopped, yet the callback must still fire exactly once.
        // WIFI_STATE_ENABLED is the shadow's state here because it was never set.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(WifiManager.WIFI_STATE_ENABLED), states);
        scanner.stopWifiScanning();
    }
}
