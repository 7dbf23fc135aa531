/*
 * Receives the fetched user info on the main thread, or null when the request failed.
 */
package com.ixsazo.myplugin;

public interface QihooUserInfoListener {
	void onGotUserInfo(QihooUserInfo userInfo);
}
