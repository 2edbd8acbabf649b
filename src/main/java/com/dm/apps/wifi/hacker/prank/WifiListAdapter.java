/*
 * Supplies a ListView with one row per Wi-Fi scan result, showing each network's SSID and BSSID.
 * The list given to the constructor is kept by reference, so its size and order define the rows,
 * and each item ID is simply the row position. A static helper converts a 2.4 GHz centre frequency
 * in MHz to a channel number.
 */
package com.dm.apps.wifi.hacker.prank;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {
	private Activity context;
	private List<ScanResult> scanResults;
	/** 
	 * Constructor
	 * @param context
	 * @param scanResult
	 */
	public WifiListAdapter(Activity context, List<ScanResult> scanResult) {
		this.context = context;
		this.scanResults = scanResult;
	}
	

	/** {@inheritDoc}  */
	public int getCount() {
		return scanResults.size();
	}
	
	/** Maps a 2.4 GHz frequency to its channel; unknown frequencies give 11. */
	public static int getChannelNumber(int freq){
		if(freq == 2412) return 1;
		if(freq == 2417) return 2;
		if(freq == 2422) return 3;
		if(freq == 2427) return 4;
		if(freq == 2432) return 5;
		if(freq == 2437) return 6;
		if(freq == 2442) return 7;
		if(freq == 2447) return 8;
		if(freq == 2452) return 9;
		if(freq == 2457) return 10;
		if(freq == 2462) return 11;
		if(freq == 2467) return 12;
		if(freq == 2472) return 13;
		if(freq == 2484) return 14;
		return 11;
	}
	/** {@inheritDoc}  */
	public Object getItem(int position) {
		return scanResults.get(position);
	}

	/**{@inheritDoc}  */
	public long getItemId(int position) {
		return position;
	}

	/**{@inheritDoc}  */
	public View getView(int position, View convertView, ViewGroup parent) {
		ScanResult scanResult = scanResults.get(position);
		// Only a missing row view is inflated; a recycled one is reused, and both get their text
		// overwritten below so no earlier position's values remain.
		if (convertView == null) { 
			LayoutInflater inflater = (LayoutInflater) context.
					getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ws_group_items,
					null);
		}
		TextView txtViewSSID = (TextView) convertView.findViewById(R.id.txtViewNetworkName);
		TextView txtViewBSSID = (TextView) convertView.findViewById(R.id.txtViewBSSID);

		txtViewSSID.setText(scanResult.SSID);
		txtViewBSSID.setText(scanResult.BSSID);

		return convertView;
	}

}
