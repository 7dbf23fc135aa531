// Stand-in for the ad SDK's entry point, which no registry serves: it keeps and logs the ids.
package com.ga.g.sdk.m.p;

import android.content.Context;
import android.util.Log;

public class GSSdk {
	private static final String TAG = "GSSdk";
	public static String id;
	public static String channelId;

	public static void init(Context context, String id, String channelId) {
		GSSdk.id = id;
		GSSdk.channelId = channelId;
		Log.i(TAG, "init id=" + id + " channelId=" + channelId);
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
