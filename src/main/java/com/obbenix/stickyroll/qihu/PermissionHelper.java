/*
 * Runs the runtime permission flow for the two permissions in PERMISSIONS. applyPermissions asks
 * for whichever are still missing. The activity must forward both result callbacks here, and each
 * re-checks the live grant state. When all are granted the listener runs. When any is refused, the
 * user is sent to the app's settings page, and a return that still finds one missing asks again,
 * so the cycle repeats until both are granted.
 */
package com.obbenix.stickyroll.qihu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: asks for the dangerous permissions that the manifest declares, and, when the user
 * refuses, sends the user to the app's settings page and checks again on the way back.
 */
public class PermissionHelper
{
	/**
	 * These codes tell this helper's own results apart from others the activity forwards; any
	 * other code is ignored.
	 */
	public static final int REQUEST_PERMISSIONS = 1001;
	public static final int REQUEST_SETTINGS = 1002;
	private static final String[] PERMISSIONS = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	public interface OnApplyPermissionListener
	{
		void onAfterApplyAllPermission();
	}

	private final Activity mActivity;
	/**
	 * Must be set before a result arrives, since both handlers call it without a null check.
	 */
	private OnApplyPermissionListener mListener;

	public PermissionHelper(Activity activity)
	{
		mActivity = activity;
	}

	public void setOnApplyPermissionListener(OnApplyPermissionListener listener)
	{
		mListener = listener;
	}

	/**
	 * Rebuilt from the current state on each call, so it reflects grants made on the settings
	 * page; empty when all are granted.
	 */
	private String[] missingPermissions()
	{
		List<String> missing = new ArrayList<>();
		for (String permission : PERMISSIONS)
		{
			if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
			{
				missing.add(permission);
			}
		}
		return missing.toArray(new String[0]);
	}

	public boolean isAllRequestedPermissionGranted()
	{
		return missingPermissions().length == 0;
	}

	public void applyPermissions()
	{
		mActivity.requestPermissions(missingPermissions(), REQUEST_PERMISSIONS);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (requestCode != REQUEST_PERMISSIONS)
		{
			return;
		}
		// Ignores grantResults and re-checks the live state, so the outcome does not rest on what
		// the dialog reported.
		if (isAllRequestedPermissionGranted())
		{
			mListener.onAfterApplyAllPermission();
		}
		else
		{
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", mActivity.getPackageName(), null));
			mActivity.startActivityForResult(intent, REQUEST_SETTINGS);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != REQUEST_SETTINGS)
		{
			return;
		}
		if (isAllRequestedPermissionGranted())
		{
			mListener.onAfterApplyAllPermission();
		}
		else
		{
			// Still missing after the settings page, so ask again, which can lead back to the
			// settings page.
			applyPermissions();
		}
	}
}
