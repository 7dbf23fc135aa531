// Stand-in for the ad SDK's banner, which no registry serves.
package com.android.j.sdk.m.p173;

public class GSBanner {
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
