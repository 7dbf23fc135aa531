/*
 * Fetches the signed-in user's info from the game's app server for an access token. doRequest
 * builds a GET URL from the app_server_url setting plus the encoded token and app key, then runs
 * request on a new thread. It posts the parsed QihooUserInfo, or null on any failure, back to the
 * main looper. doCancel only stops delivery; the HTTP call still runs to its end.
 */
package com.ixsazo.myplugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 向应用服务器请求 access token 对应的用户信息; the server's address is the app's setting app_server_url.
 */
public class QihooUserInfoTask {
	private static final String TAG = "QihooUserInfoTask";
	/**
	 * Written by doCancel and read on the main thread at delivery, hence volatile; never cleared,
	 * so a cancelled instance delivers nothing afterwards.
	 */
	private volatile boolean cancelled = false;

	public static QihooUserInfoTask newInstance() {
		return new QihooUserInfoTask();
	}

	/** The game's app server, as the app's setting app_server_url names it. */
	public static String serverUrl(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("app_server_url");
		} catch (PackageManager.NameNotFoundException e) {
			// The URL then begins with null, new URL rejects it in request, and the listener gets
			// null.
			return null;
		}
	}

	public void doRequest(Context context, String accessToken, String appKey, final QihooUserInfoListener listener) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// accessToken must be non-null, as URLEncoder.encode rejects null; a null appKey goes out
		// as the text null. Example: the token a b is sent as access_token=a+b.
		final String url = serverUrl(context) + "?access_token=" + URLEncoder.encode(accessToken, StandardCharsets.UTF_8)
				+ "&app_key=" + URLEncoder.encode(String.valueOf(appKey), StandardCharsets.UTF_8);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final QihooUserInfo userInfo = request(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Checked when the posted runnable runs, so a cancel made at any time
						// before that drops the result.
						if (!cancelled) {
							listener.onGotUserInfo(userInfo);
						}
					}
				});
			}
		}, TAG).start();
	}

	private static QihooUserInfo request(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each give up after 10 seconds, and the timeout ends in the catch
			// below as a null result.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Log.e(TAG, "app server answered " + connection.getResponseCode());
					return null;
				}
				StringBuilder body = new StringBuilder();
				try (BufferedReader in = new BufferedReader(
						new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
					for (String line; (line = in.readLine()) != null; ) {
						body.append(line);
					}
				}
				// A JSON body without an id still yields an object, whose isValid is false.
				return new QihooUserInfo(new JSONObject(body.toString()));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.e(TAG, "request failed", e);
			return null;
		}
	}

	public void doCancel() {
		cancelled = true;
	}
}
