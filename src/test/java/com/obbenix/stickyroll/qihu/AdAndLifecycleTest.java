package com.obbenix.stickyroll.qihu;

import static org.junit.Assert.assertEquals;

import com.android.xlw.singledata.sdk.SingleDataApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdAndLifecycleTest {
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void showInterstitialAfterLaunch() {
		UnityHost.launch(true);
		MainActivity._ShowInterstit();
		UnityHost.settle();
		assertEquals(Arrays.asList("prepared for MainActivity", "interstitial shown"), logs("GSInterstitial"));
	}

	@Test
	public void lifecycleTellsAnalyticsAndAds() {
		ActivityController<MainActivity> controller = UnityHost.launch(true);
		SingleDataApi.getInstance().told.clear();
		controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onEixtGame"), SingleDataApi.getInstance().told);
		assertEquals(Arrays.asList("onActivityResume", "onActivityPause", "onActivityStop", "onActivityRestart",
				"onActivityResume", "onActivityPause", "onActivityStop", "onActivityDestroy"), logs("GemAds"));
		assertEquals(Arrays.asList("onDestroy"), logs("GSSdk"));
	}
}
