/*
 * Runs Wi-Fi scans and reports each outcome to a GetWifiState callback. startWifiScanning
 * registers a WiFiReceiver for scan-result broadcasts, then requests a scan when Wi-Fi is enabled,
 * or, when it is disabled, reports the cached results and state at once. Each broadcast hands the
 * latest results and state to the callback, then either starts the next scan in continuous mode or
 * stops through stopWifiScanning. wifiMgr is fetched on start and shared with the inner receiver.
 */
package com.dm.apps.wifi.hacker.prank.wifutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

public class WifiScannerUtil {

	private boolean continiousMode = false;
	private BroadcastReceiver receiver;
	private Context context;
	private WifiManager wifiMgr;
	private GetWifiState myWifiCallback;
	private boolean isScanning = false;

	/** 
	 * Constructor 
	 * @param context
	 * @param myWifiCallback
	 * @param isContiniousMode
	 */
	public WifiScannerUtil(Context context, GetWifiState myWifiCallback, boolean isContiniousMode) {
		this.context = context;
		this.myWifiCallback = myWifiCallback;
		this.continiousMode = isContiniousMode;
	}

	/** Method to return boolean if wifi scan is running or not*/
	public boolean isScanning() {
		return isScanning;
	}

	/** This method responsible for starting wifi scanning. */
	public void startWifiScanning() {
		isScanning = true;
		wifiMgr = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// The receiver is built once and reused, so stopping and starting again unregisters and
		// re-registers the same object.
		if(receiver == null) {
			receiver = new WiFiReceiver(myWifiCallback);
		}
		context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		// In the enabling, disabling and unknown states nothing happens here, so the callback
		// hears only from later broadcasts.
		switch(wifiMgr.getWifiState()) {
		case WifiManager.WIFI_STATE_ENABLED :
			wifiMgr.startScan();
			break;
		case WifiManager.WIFI_STATE_DISABLED : 
			myWifiCallback.onScanCompleted(wifiMgr.getScanResults(), wifiMgr.getWifiState());
			break;
		}
	}

	/** This method responsible for stopping wifi scanning.*/
	public void stopWifiScanning() {
		isScanning = false;
		// Unregistering a receiver that is not registered throws IllegalArgumentException;
		// catching it lets stop be called repeatedly without failing.
		try {
			context.unregisterReceiver(receiver);
		} catch(RuntimeException e) {
			e.printStackTrace();
		}
	}

	public class WiFiReceiver extends BroadcastReceiver {

		GetWifiState mGetWifiState;
		public WiFiReceiver(GetWifiState mGetWifiState) {
			this.mGetWifiState = mGetWifiState;
		}

		@Override
		public void onReceive(Context c, Intent intent) {
			mGetWifiState.onScanCompleted(wifiMgr.getScanResults(), wifiMgr.getWifiState());
			if(continiousMode) {
				wifiMgr.startScan();
			} else {
				stopWifiScanning();
			}
		}
	}
}
