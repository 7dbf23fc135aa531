/*
 * Wraps the app server's user reply, keeping only its id; a missing or empty id makes isValid
 * false.
 */
package com.ixsazo.myplugin;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 应用服务器返回的用户信息
 */
public class QihooUserInfo {
	private final String id;

	public QihooUserInfo(JSONObject json) {
		id = json.optString("id", null);
	}

	public String getId() {
		return id;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(id);
	}
}
