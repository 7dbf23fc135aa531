// Stand-in for the ad SDK's interstitial, which no registry serves: it is prepared
// for an activity, and showing it writes to the log that the ad is up.
package com.android.j.sdk.m.p173;

import android.app.Activity;
import android.util.Log;

public class GSInterstitial {
	private static final String TAG = "GSInterstitial";

	public GSInterstitial(Activity activity) {
		Log.i(TAG, "prepared for " + activity.getLocalClassName());
	}

	public void show() {
		Log.i(TAG, "interstitial shown");
	}

	public void onDestory() {
		Log.i(TAG, "onDestory");
	}
}
