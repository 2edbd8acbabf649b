/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into calls on a single listener. The constructor
 * keeps a Context, setOnHomePressedListener stores the listener, and startWatch registers an
 * anonymous receiver on that Context. The receiver reads mListener on each broadcast, so the
 * listener may be set before or after startWatch.
 */
package com.dm.apps.wifi.hacker.prank.wifutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the Home key through the system-dialogs-closed broadcast: reason "homekey" is a press,
 * "recentapps" a long press. Other reasons are ignored.
 */
public class HomeWatcher {

	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private Context mContext;
	private OnHomePressedListener mListener;

	public interface OnHomePressedListener {
		public void onHomePressed();

		public void onHomeLongPressed();
	}

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		// Each call registers a new receiver and keeps no reference to it, so two calls deliver
		// every press twice.
		mContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				// A broadcast with no reason extra is dropped, and so is any broadcast that
				// arrives while no listener is set.
				if (mListener == null || reason == null) {
					return;
				}
				if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
					mListener.onHomePressed();
				} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
					mListener.onHomeLongPressed();
				}
			}
		}, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
}
