/*
 * Checks launch under both permission answers. When permissions are allowed, the app logic runs
 * once at start: it prepares the interstitial and initialises Matrix. When they are refused,
 * nothing runs until a return from the settings page finds them granted.
 */
package com.obbenix.stickyroll.qihu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Counts exact matches under the tag, so a start logic that ran twice would show as 2.
	 */
	private static int logged(String tag, String message) {
		return Collections.frequency(UnityHost.logs(tag), message);
	}

	@Test
	public void launchWithPermissionsRunsAppLogicOnce() {
		MainActivity activity = UnityHost.launch(true).get();
		assertEquals(1, logged("日志提醒", "已经执行安装"));
		assertNotNull(activity.interstitial);
		assertEquals(1, logged("Matrix", "init " + activity.getPackageName()));
	}

	@Test
	public void refusedPermissionsWaitForTheSettingsPage() {
		MainActivity activity = UnityHost.launch(false).get();
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.PermissionsRequest firstRequest = shadow.getLastRequestedPermission();
		// The refusal sends the user to the app details settings page, started for a result.
		ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
		assertEquals(0, logged("日志提醒", "已经执行安装"));

		// Returning with permissions still refused makes the helper ask again, so a new request
		// replaces the first while the app logic keeps waiting.
		shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertNotSame(firstRequest, shadow.getLastRequestedPermission());
		assertEquals(0, logged("日志提醒", "已经执行安装"));

		// Granting the first request's permissions and returning again finds all granted, so the
		// app logic runs exactly once and the interstitial exists.
		shadowOf(activity.getApplication()).grantPermissions(firstRequest.requestedPermissions);
		shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		UnityHost.settle();
		assertEquals(1, logged("日志提醒", "已经执行安装"));
		assertNotNull(activity.interstitial);
	}
}
