// Stand-in for the channel SDK, which bills and signs in and is not rebuilt here.
// It starts the Intent that it is given and answers the callback on the main thread
// from the Intent's function_code: a pay is never paid, a quit means that the user
// quits, a sign-in issues a new access token for the stand-in's one user.
// Only a test's own call to setAnswer gives another answer, once. Lifecycle calls are logged.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Matrix {
	private static final String TAG = "Matrix";
	public static final String USER_ID = "10001";

	private static CPCallBackMgr.MatrixCallBack callBack;
	private static final Map<Integer, String> answers = new HashMap<>();
	private static final Map<String, String> issuedTokens = new ConcurrentHashMap<>();

	public static void init(Activity activity, CPCallBackMgr.MatrixCallBack matrixCallBack) {
		callBack = matrixCallBack;
		Log.i(TAG, "init " + activity.getPackageName());
	}

	/** For tests only: the next call with this function code answers {@code json}. */
	public static void setAnswer(int functionCode, String json) {
		answers.put(functionCode, json);
	}

	/** The user for whom this stand-in issued the token, or null. */
	public static String userOf(String accessToken) {
		return accessToken == null ? null : issuedTokens.get(accessToken);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		context.startActivity(intent);
		final int functionCode = intent.getIntExtra("function_code", 0);
		final String answer = answers.containsKey(functionCode) ? answers.remove(functionCode) : answerFor(functionCode);
		Log.i(TAG, "function_code " + functionCode + " answers " + answer);
		new Handler(Looper.getMainLooper()).post(() -> callback.onFinished(answer));
	}

	public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
		invokeActivity(activity, intent, callback);
	}

	private static String answerFor(int functionCode) {
		switch (functionCode) {
			case 1025:
				return "{\"error_code\":-1,\"error_msg\":\"not paid\"}";
			case 2050:
				return "{\"which\":2}";
			case 257:
			case 258:
				String token = UUID.randomUUID().toString();
				issuedTokens.put(token, USER_ID);
				return "{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}";
			default:
				return "{\"errno\":-1}";
		}
	}

	public static String getAppKey(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("matrix_app_key");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		Log.i(TAG, "onNewIntent");
	}

	public static void destroy(Context context) {
		Log.i(TAG, "destroy");
	}
}
