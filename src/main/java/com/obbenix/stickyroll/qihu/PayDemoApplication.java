/*
 * Application class that runs only the platform's default onCreate.
 */
package com.obbenix.stickyroll.qihu;

import android.app.Application;

public class PayDemoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
