// Stand-in for the analytics SDK, which no registry serves: it keeps each thing
// that it is told, in order, and writes it to the log.
package com.android.xlw.singledata.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleDataApi {
	private static final String TAG = "SingleDataApi";
	private static final SingleDataApi instance = new SingleDataApi();

	public final List<String> told = new ArrayList<>();

	public static SingleDataApi getInstance() {
		return instance;
	}

	private void tell(String what) {
		told.add(what);
		Log.i(TAG, what);
	}

	public void init(Activity activity) {
		tell("init");
	}

	public void onLoginStart(Activity activity) {
		tell("onLoginStart");
	}

	public void onResume(Activity activity) {
		tell("onResume");
	}

	public void onPause(Activity activity) {
		tell("onPause");
	}

	public void onEixtGame(Activity activity) {
		tell("onEixtGame");
	}

	public void onEvent(String event, String... values) {
		tell("onEvent " + event + " " + Arrays.toString(values));
	}
}
