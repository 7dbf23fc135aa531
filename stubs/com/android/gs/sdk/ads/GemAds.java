// Stand-in for the ad SDK's activity hooks, which no registry serves: each is noted in the log.
package com.android.gs.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class GemAds {
	private static final String TAG = "GemAds";

	public static void onActivityResume(Activity activity) {
		Log.i(TAG, "onActivityResume");
	}

	public static void onActivityStop(Activity activity) {
		Log.i(TAG, "onActivityStop");
	}

	public static void onActivityRestart(Activity activity) {
		Log.i(TAG, "onActivityRestart");
	}

	public static void onActivityPause(Activity activity) {
		Log.i(TAG, "onActivityPause");
	}

	public static void onActivityDestroy(Activity activity) {
		Log.i(TAG, "onActivityDestroy");
	}
}
