/*
 * Declares the GET_TASKS permission name as a string constant for this package.
 */
package com.obbenix.stickyroll.qihu;

public final class Manifest
{
	public static final class permission
	{
		public static final String GET_TASKS = "android.permission.GET_TASKS";
	}
}
