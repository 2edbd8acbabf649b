package com.dm.apps.wifi.hacker.prank.wifutil;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Called with the latest scan results and a WifiManager.WIFI_STATE_* value.
 */
public interface GetWifiState {
	/** 
	 * call back methods(once wifi scan completed).
	 * 
	 * @param scanResults : List of Wifi.
	 * @param wifiState : Current wifi state.
	 */
	public void onScanCompleted(List<ScanResult> scanResults, int wifiState);
}
