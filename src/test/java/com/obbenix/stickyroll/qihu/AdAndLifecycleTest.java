/*
 * Checks that MainActivity passes its lifecycle steps on to the analytics, ad and channel SDKs in
 * the expected order. Also checks that the interstitial prepared at launch can be shown through
 * the static entry point.
 */
package com.obbenix.stickyroll.qihu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.android.xlw.singledata.sdk.SingleDataApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdAndLifecycleTest {
	@Test
	public void showInterstitialAfterLaunch() {
		UnityHost.launch(true);
		MainActivity._ShowInterstit();
		UnityHost.settle();
		assertEquals(Arrays.asList("prepared for MainActivity", "interstitial shown"), UnityHost.logs("GSInterstitial"));
	}

	@Test
	public void lifecycleTellsAnalyticsAndAds() {
		ActivityController<MainActivity> controller = UnityHost.launch(true);
		// Drops what analytics heard during launch, so only the steps below are compared.
		SingleDataApi.getInstance().told.clear();
		controller.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();
		// Of the steps below, analytics hears only the two pauses, the resume after restart and
		// onEixtGame at destroy.
		assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onEixtGame"), SingleDataApi.getInstance().told);
		assertEquals(Arrays.asList("onActivityResume", "onActivityPause", "onActivityStop", "onActivityRestart",
				"onActivityResume", "onActivityPause", "onActivityStop", "onActivityDestroy"), UnityHost.logs("GemAds"));
		assertEquals(Arrays.asList("onDestroy"), UnityHost.logs("GSSdk"));
		// Matrix's log was not cleared, so it starts with launch's onStart and onResume. Messages
		// holding a space, such as the init or function_code lines, are filtered out.
		assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
				"onNewIntent", "onPause", "onStop", "destroy"),
				UnityHost.logs("Matrix").stream().filter(msg -> !msg.contains(" ")).collect(Collectors.toList()));
	}
}
