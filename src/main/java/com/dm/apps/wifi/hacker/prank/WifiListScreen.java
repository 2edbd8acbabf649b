/*
 * Shows nearby Wi-Fi networks alongside a banner and an interstitial ad. onCreate builds the UI
 * and starts a WifiScannerUtil in continuous mode, whose results come back through getWifiState,
 * which either fills the list with a WifiListAdapter or hides it behind a status message depending
 * on the Wi-Fi state. Scanning stops in onPause and onDestroy and restarts in onResume. Tapping a
 * network opens an AnimationPicker, and once it is dismissed a CustomPassword is created with a
 * fresh random session id.
 */
package com.dm.apps.wifi.hacker.prank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.apps.wifi.hacker.prank.wifutil.GetWifiState;
import com.dm.apps.wifi.hacker.prank.wifutil.HomeWatcher;
import com.dm.apps.wifi.hacker.prank.wifutil.WifiScannerUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;
import java.util.UUID;

public class WifiListScreen extends Activity implements AdapterView.OnItemClickListener {

	ListView mListView;
	TextView mTxtViewMsg;
	WifiScannerUtil scannerUtil;
	InterstitialAd interstitialAd;
	boolean adshown=true;

	/**
	 * Called by WifiScannerUtil on each scan broadcast, and also directly from startWifiScanning
	 * when Wi-Fi is disabled. Only the enabled state with at least one result shows the list; null
	 * or empty results and every other state show the message view instead. A new adapter is built
	 * on each call, so the list always reflects the latest scan.
	 */
	public GetWifiState getWifiState = new GetWifiState() {

		public void onScanCompleted(List<ScanResult> scanResults, int wifiState) {
			switch (wifiState) {
			case WifiManager.WIFI_STATE_ENABLED:
				if(scanResults != null && scanResults.size() > 0) {
					setUiVisibility(true);
					mListView.setAdapter(new WifiListAdapter(WifiListScreen.this, scanResults));
				} else {
					setUiVisibility(false);
					mTxtViewMsg.setText("Please check wifi settings.");
				} 
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				setUiVisibility(false);
				mTxtViewMsg.setText(getString(R.string.wifi_disabled_msg));
				Toast.makeText(WifiListScreen.this, R.string.wifi_disabled_msg, Toast.LENGTH_LONG).show();	
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				Toast.makeText(WifiListScreen.this, R.string.wifi_disabling_msg, Toast.LENGTH_LONG).show();
				setUiVisibility(false);
				mTxtViewMsg.setText(getString(R.string.wifi_disabling_msg));
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				Toast.makeText(WifiListScreen.this, R.string.wifi_enabling_msg, Toast.LENGTH_LONG).show();
				setUiVisibility(false);
				mTxtViewMsg.setText(getString(R.string.wifi_enabling_msg));
				break;
			case WifiManager.WIFI_STATE_UNKNOWN:
				setUiVisibility(false);
				mTxtViewMsg.setText(getString(R.string.wifi_unknown_state_msg));
				Toast.makeText(WifiListScreen.this, R.string.wifi_unknown_state_msg, Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
    /**
     * Keeps the list and the message view mutually exclusive: after any call exactly one of them
     * is visible.
     */
    private void setUiVisibility(boolean isVisible) {
    	if(isVisible) {
			mListView.setVisibility(View.VISIBLE);
			mTxtViewMsg.setVisibility(View.GONE);
    	} else {
			mListView.setVisibility(View.GONE);
			mTxtViewMsg.setVisibility(View.VISIBLE);
    	}
    }

	/**
	 * Returns a random version 4 UUID as its 36-character text form of hex digits and dashes.
	 */
	public String nextSessionId() {
		UUID sessionId = UUID.randomUUID();
		return sessionId.toString();
	}

	@SuppressWarnings("deprecation")
    @SuppressLint("InlinedApi")
    @Override
	protected void onCreate(Bundle savedInstanceState) {

		// The no-title feature has to be requested before setContentView, which is why this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ws_list_layout);
		//Banner ad
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
		//Interstitial ad
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
	    Toast.makeText(getApplicationContext(), "please wait ad loading...", 100).show();
	    interstitialAd.setAdListener(new AdListener(){
			
				// The interstitial is shown only while adshown is still true; onBackPressed clears
				// it, so an ad that finishes loading after the user has left is not displayed.
				@Override
				public void onAdLoaded() {
					if(adshown)
					interstitialAd.show();
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
	    interstitialAd.loadAd(new AdRequest.Builder().build());
		// These views must be found before scanning starts, because the callback dereferences them
		// and can run synchronously inside startWifiScanning when Wi-Fi is disabled; the list
		// stays hidden until results arrive.
		mListView = (ListView) findViewById(R.id.expListView);
		mTxtViewMsg = (TextView) findViewById(R.id.textViewMsg);
		setUiVisibility(false);

		animationfirst();
		// Continuous mode makes the receiver request a new scan after every result, so the list
		// keeps refreshing until stopWifiScanning is called.
		scannerUtil = new WifiScannerUtil(this, getWifiState, true);
		scannerUtil.startWifiScanning();
		
		mListView.setOnItemClickListener(this);
		
      //Home Button Pressed::
    		HomeWatcher mHomeWatcher = new HomeWatcher(this);
    		// A home press sends the task to the background, finishes the activity and then kills
    		// the app's own process.
    		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
    		    @Override
    		    public void onHomePressed() {
    		        Log.e("Home::","On Home Called...");
    		    	moveTaskToBack(true);
    		    	WifiListScreen.this.finish();
    		    	int pid = android.os.Process.myPid();
    		    	android.os.Process.killProcess(pid);
    		    }
    		    @Override
    		    public void onHomeLongPressed() {
    		    }
    		});
    		mHomeWatcher.startWatch();
	}

	@Override
	protected void onDestroy() {
		// stopWifiScanning catches the exception from unregistering a receiver that is no longer
		// registered, so stopping again here after onPause does not throw.
		if(scannerUtil != null) {
			scannerUtil.stopWifiScanning();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Whatever result flag the picker reports on dismissal, a CustomPassword is created with a
		// new session id from nextSessionId.
		AnimationPicker animationPicker = new AnimationPicker(this);
		animationPicker.setOnButtonChooseListener(new AnimationPicker.OnDismissListener() {
			
			@Override
			public void onDismiss(boolean result) {
				new CustomPassword(WifiListScreen.this, nextSessionId());
			}
		});
			
	}
	
	/**
	 * Opens a LoadAnimationPicker; onCreate calls this before the scanner is created and started.
	 */
	public void animationfirst() {
		LoadAnimationPicker loadAnimationPicker = new LoadAnimationPicker(this);
		loadAnimationPicker.setOnButtonChooseListener(new LoadAnimationPicker.OnDismissListener() {
			
			@Override
			public void onDismiss(boolean result) {
				GetWifiState getWifiState = new GetWifiState() {
		
        		public void onScanCompleted(List<ScanResult> scanResults, int wifiState) {
        			switch (wifiState) {
        			case WifiManager.WIFI_STATE_ENABLED:
        				if(scanResults != null && scanResults.size() > 0) {
        					setUiVisibility(true);
        					mListView.setAdapter(new WifiListAdapter(WifiListScreen.this, scanResults));
        				} else {
        					setUiVisibility(false);
        					mTxtViewMsg.setText("Please check wifi settings.");
        				} 
        				break;
        			case WifiManager.WIFI_STATE_DISABLED:
        				setUiVisibility(false);
        				mTxtViewMsg.setText(getString(R.string.wifi_disabled_msg));
        				Toast.makeText(WifiListScreen.this, R.string.wifi_disabled_msg, Toast.LENGTH_LONG).show();	
        				break;
        			case WifiManager.WIFI_STATE_DISABLING:
        				Toast.makeText(WifiListScreen.this, R.string.wifi_disabling_msg, Toast.LENGTH_LONG).show();
        				setUiVisibility(false);
        				mTxtViewMsg.setText(getString(R.string.wifi_disabling_msg));
        				break;
        			case WifiManager.WIFI_STATE_ENABLING:
        				Toast.makeText(WifiListScreen.this, R.string.wifi_enabling_msg, Toast.LENGTH_LONG).show();
        				setUiVisibility(false);
        				mTxtViewMsg.setText(getString(R.string.wifi_enabling_msg));
        				break;
        			case WifiManager.WIFI_STATE_UNKNOWN:
        				setUiVisibility(false);
        				mTxtViewMsg.setText(getString(R.string.wifi_unknown_state_msg));
        				Toast.makeText(WifiListScreen.this, R.string.wifi_unknown_state_msg, Toast.LENGTH_LONG).show();
        				break;
        			}
        		}
        	};
			}
		});
	}

	@Override
	protected void onPause() {
		if(scannerUtil != null) {
			scannerUtil.stopWifiScanning();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so at launch startWifiScanning is reached a
		// second time, reusing the same receiver object.
		if(scannerUtil != null) {
			scannerUtil.startWifiScanning();
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Clearing adshown first keeps a still-loading interstitial from appearing after this
		// screen is gone; back then opens LandingScreen and finishes this activity instead of
		// taking the default action.
		adshown=false;
		Intent intent =new Intent(getApplicationContext(), LandingScreen.class);
		startActivity(intent);
		WifiListScreen.this.finish();
	}
}
