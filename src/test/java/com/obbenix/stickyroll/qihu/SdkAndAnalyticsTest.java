/*
 * Checks the static entry points Unity calls. initAllSdk starts analytics and gives the ad SDK its
 * ids from SDKConstant. Each game event method must reach analytics with its name and values, in
 * call order.
 */
package com.obbenix.stickyroll.qihu;

import static org.junit.Assert.assertEquals;

import com.android.xlw.singledata.sdk.SingleDataApi;
import com.ga.g.sdk.m.p.GSSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SdkAndAnalyticsTest {
	@Before
	public void launch() {
		UnityHost.launch(true);
		// Launch already told analytics and the ad SDK things, so clearing the record and the ids
		// leaves each test only its own calls.
		SingleDataApi.getInstance().told.clear();
		GSSdk.id = GSSdk.channelId = null;
	}

	@Test
	public void initAllSdkStartsAnalyticsAndAds() {
		MainActivity.initAllSdk();
		UnityHost.settle();
		// initAllSdk must tell analytics init and then onLoginStart, in that order, and nothing
		// else.
		assertEquals(Arrays.asList("init", "onLoginStart"), SingleDataApi.getInstance().told);
		assertEquals(SDKConstant.ID, GSSdk.id);
		assertEquals(SDKConstant.ChnneID, GSSdk.channelId);
	}

	@Test
	public void eachGameEventReachesAnalyticsWithItsValues() {
		MainActivity._callLog();
		MainActivity._GetGold("1001", "s1", "500", "g7");
		MainActivity._FicUse("1001", "500", "shield", "2");
		MainActivity._StarCustom("level3");
		MainActivity._CompleCustom("level2");
		MainActivity._Fail("timeout", "level3");
		// Each event is recorded as its name plus its argument array; log sends none, so it reads
		// [].
		assertEquals(Arrays.asList("onEvent log []",
				"onEvent GetGold [1001, s1, 500, g7]",
				"onEvent FicUse [1001, 500, shield, 2]",
				"onEvent StarCustom [level3]",
				"onEvent CompleCustom [level2]",
				"onEvent Fail [timeout, level3]"), SingleDataApi.getInstance().told);
	}
}
