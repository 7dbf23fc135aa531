/*
 * Wraps the 360 game SDK (Matrix) for the Unity host activity. It initializes the SDK, opens its
 * login, pay, switch-account and quit screens as ContainerActivity intents, and forwards the
 * host's lifecycle events. Results come back later through IDispatcherCallback fields, which parse
 * JSON strings and update shared state: mAccessToken, then mQihooUserInfo through getUserInfo, and
 * mIsInOffline. Pay results are passed to Unity through callSendMessage. Pay reads the user id
 * from mQihooUserInfo, so a login must have fetched user info before a pay can carry that id.
 */
package com.ixsazo.myplugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPluginClass extends Activity {
	private static final String TAG = "360渠道日志提醒";
	private final Activity activity;
	private final Context context;
	/**
	 * MainActivity passes itself as both arguments; context serves intents, Toasts and the
	 * progress dialog, while activity serves Matrix.init, Matrix.execute, lifecycle forwarding and
	 * finish.
	 */
	public MyPluginClass(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		Log.e(TAG, "360渠道SDK");
	}
	/**
	 * Opens the quit screen in landscape; the host activity is finished only from mQuitCallback,
	 * depending on the result it receives.
	 */
	public void exit() {
		doSdkQuit(true);
		Log.e(TAG, "360渠道SDK退出");
	}

	/**
	 * 调用SDK退出界面
	 */
	protected void doSdkQuit(boolean isLandScape) {
		// The quit screen gets function_code 2050 and an empty background picture string; its
		// result goes to mQuitCallback.
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 2050);
		bundle.putString("ui_background_pictrue", "");
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(context, intent, mQuitCallback);
	}
	// ///////////////////////////////////////////////以下是游戏自定义变量///////////////////////////////////////////////

	protected String mAccessToken = null;
	/**
	 * Filled by onGotUserInfo after a valid user-info response and cleared by mLoginCallback on
	 * each fresh login; getQihooPay reads its id, so a pay started before it is set carries a null
	 * Qihoo user id.
	 */
	protected QihooUserInfo mQihooUserInfo;
	protected boolean mIsLandscape;

	/**
	 * Static, so shared by every instance; getUserInfo sets both back to true before each request.
	 */
	protected static boolean isAccessTokenValid = true;
	protected static boolean isQTValid = true;


	/**
	 * 360SDk初始化
	 */
	public void callInit() {
		// Registers mSDKCallback with the SDK; MainActivity calls this from runAppLogic, after the
		// permission check.
		Matrix.init(activity, mSDKCallback);
		Log.e(TAG, "360渠道SDk初始化");
	}
	/**
	 * 登录
	 */
	public void callLogin() {
		doSdkLogin(false);
	}
	public void callPay() {
		Log.e(TAG, "360渠道SDK支付");
		// Pays in portrait with function_code 1025; getQihooPayInfo turns that into pay info with
		// the 600 amount from getPayAmount.
		doSdkPay(false, 1025);
	}
	public void callSendMessage(String message) {
		// Calls method onPaySucess on the Unity GameObject named AudioController; mPayCallback
		// passes either 支付成功 or 支付失败 as the text.
		UnityPlayer.UnitySendMessage("AudioController", "onPaySucess", message);
	}
	/**
	 * SDK提供的切换账号接口
	 */
	protected void doSdkSwitchAccount(boolean isLandScape) {
		// The result goes to mAccountSwitchSupportOfflineCB, which treats it like a login: it
		// extracts the token and fetches user info.
		Intent intent = getSwitchAccountIntent(isLandScape);
		Matrix.invokeActivity(context, intent, mAccountSwitchSupportOfflineCB);
	}

	/**
	 * 获取"切换账号"的Intent<br>
	 */
	private Intent getSwitchAccountIntent(boolean isLandScape) {
		Intent it = new Intent(context, ContainerActivity.class);
		// 界面相关参数，360SDK界面是否以横屏显示。
		it.putExtra("screen_orientation", isLandScape);
		// The function_code here is 258, against 257 in getLoginIntent; hide_wellcom is false here
		// but true for login.
		it.putExtra("function_code", 258);
		it.putExtra("login_show_close_icon", false);
		it.putExtra("support_offline", false);
		it.putExtra("hide_wellcom", false);
		it.putExtra("ui_background_pictrue", false);
		it.putExtra("ui_background_picture_in_assets", false);
		it.putExtra("need_activation_code", false);
		it.putExtra("social_share_debug", false);
		return it;
	}
	/**
	 * Same handling as mAccountSwitchSupportOfflineCB: a cancelled result is ignored, the raw data
	 * is shown, then user info is fetched if a token was parsed.
	 */
	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			boolean cancelLogin = isCancelLogin(data);
			if (cancelLogin) {
				return;
			}
			Toast.makeText(context, data, Toast.LENGTH_LONG).show();
			mAccessToken = parseAccessTokenFromLoginResult(data);
			if (!TextUtils.isEmpty(mAccessToken)) {
				getUserInfo();
			} else {
				Toast.makeText(context, "get access_token failed!", Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * Unlike mLoginCallback, it does not clear mIsInOffline or mQihooUserInfo first, so the
	 * previous user info stays until getUserInfo stores a valid one.
	 */
	private IDispatcherCallback mAccountSwitchSupportOfflineCB = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			boolean cancelLogin = isCancelLogin(data);
			if (cancelLogin) {
				return;
			}
			Toast.makeText(context, data, Toast.LENGTH_LONG).show();
			mAccessToken = parseAccessTokenFromLoginResult(data);
			if (!TextUtils.isEmpty(mAccessToken)) {
				getUserInfo();
			} else {
				Toast.makeText(context, "get access_token failed!", Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * 支付结果的回调方法
	 */
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			// An empty or null result is ignored, so neither Unity nor a Toast hears about it.
			if (TextUtils.isEmpty(data)) {
				return;
			}

			try {
				JSONObject jsonRes = new JSONObject(data);
				// error_code 状态码： 0 支付成功， -1 支付取消， 1 支付失败, -2 不处理
				int errorCode = jsonRes.optInt("error_code");
				// optInt gives 0 when error_code is missing or not numeric, so such a result takes
				// the success branch; a string code such as "1" is converted to 1 and reported as
				// a failure.
				switch (errorCode) {
					case 0: {
						callSendMessage("支付成功");
						Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
					}
					break;
					case 1: {
						callSendMessage("支付失败");
						Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
					}
					break;
					// A cancel sends Unity the same 支付失败 text as a failure; only the Toast says
					// 支付取消.
					case -1: {
						callSendMessage("支付失败");
						Toast.makeText(context, "支付取消", Toast.LENGTH_LONG).show();
					}
					break;
					// Code -2 is dropped with no message to Unity and no Toast.
					case -2: {

					}
					break;
					// Any other code, for example 2, reaches Unity as a failure.
					default:
					{
						callSendMessage("支付失败");
						Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
					}
					break;
				}
			} catch (JSONException e) {
				// Malformed JSON is only printed, so Unity gets no message for that payment.
				e.printStackTrace();
			}
		}
	};
	/**
	 * SDK退出接口调用
	 */
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			try {
				JSONObject jsonRes = new JSONObject(data);
				// which defaults to -1 when absent, so a result without it also finishes the host
				// activity; only 0 keeps the game running.
				int which = jsonRes.optInt("which", -1);
				switch (which) {
					case 0:
						break;
					default:
						activity.finish();
						break;
				}

			} catch (Exception e) {
				// Null or malformed data lands here, and the activity then stays open.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Returns false for a null context; otherwise returns true only when the orientation is
	 * landscape.
	 */
	protected boolean getLandscape(Context context) {
		if (null == context) {
			return false;
		}

		int orient = getResources().getConfiguration().orientation;
		if (orient == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else {
			return false;
		}
	}

	// ///////////////////////////////////////////////以下是游戏支付固定方法///////////////////////////////////////////////

	/**
	 * 根据是否横屏并且适应游戏计费点接入，调用360SDK支付接口<br>
	 */
	protected void doSdkPay(boolean isLandScape, int funcCode) {
		// The pay info is built first because getPayIntent copies each of its fields into the
		// intent's bundle.
		QihooPayInfo mPayInfo = getQihooPayInfo(funcCode);

		Intent intent = getPayIntent(isLandScape, mPayInfo, funcCode);

		Log.e(TAG, "360渠道SDK支付接口");

		// 将intent对象以及回调接口实现对象mPayCallback传进去，完成360SDK支付功能的调用
		Matrix.invokeActivity(context, intent, mPayCallback);
	}
	/**
	 * 根据游戏计费点接入情况，修改此方法，计费点筛选进入360SDK
	 *
	 * @param funcCode 需要执行的支付情况
	 * @return 360SDK 支付所需参数的封装类
	 */
	protected QihooPayInfo getQihooPayInfo(int funcCode) {
		QihooPayInfo mPayInfo;
		// Both branches build the same pay info from getPayAmount, so funcCode only chooses which
		// branch runs.
		if (funcCode == 1025) {// 道具兑换接口
			mPayInfo = getQihooPay(getPayAmount());
		} else {
			mPayInfo = getQihooPay(getPayAmount());
		}
		return mPayInfo;
	}

	/**
	 * 根据游戏计费点，获取支付金额
	 *
	 * @return
	 */
	protected String getPayAmount() {
		// Returned as a string and copied into the bundle's amount key unchanged.
		return "600";
	}

	/**
	 * 根据 360SDK 需要的参数信息，封装"支付"的Intent
	 */
	protected Intent getPayIntent(boolean isLandScape, QihooPayInfo mPayInfo, int funcCode) {
		// Each QihooPayInfo field goes into a bundle key, and the bundle is then added as extras
		// to an intent for ContainerActivity, with function_code taken from the caller.
		Bundle bundle = new Bundle();

		// 界面相关参数，360SDK界面是否以横屏显示。
		bundle.putBoolean("screen_orientation", isLandScape);

		// 支付金额。
		bundle.putString("amount", mPayInfo.getMoneyAmount());
		// 所购买货物的名称。
		bundle.putString("product_name", mPayInfo.getProductName());
		// 所购买货物的ID。
		bundle.putString("product_id", mPayInfo.getProductId());
		// 支付回调地址的基础URL。
		bundle.putString("notify_uri", mPayInfo.getNotifyUri());

		// 此次支付的应用名称。
		bundle.putString("app_name", mPayInfo.getAppName());
		bundle.putString("app_user_name", mPayInfo.getAppUserName());//游戏角色名称
		bundle.putString("app_user_id", mPayInfo.getAppUserId());//游戏角色的用户ID
		bundle.putString("app_ext_1", mPayInfo.getAppExt1());
		bundle.putString("app_ext_2", mPayInfo.getAppExt2());
		bundle.putString("app_order_id", mPayInfo.getAppOrderId());

		// 访问360SDK的functionCode,每个不同的功能对应不同的标识码
		bundle.putInt("function_code", funcCode);

		Intent mIntent = new Intent(context, ContainerActivity.class);
		mIntent.putExtras(bundle);
		return mIntent;
	}
	// ///////////////////////////////////////////////以下是360SDK生命周期方法///////////////////////////////////////////////
	// MainActivity hands these on from its own lifecycle; this object is never started, so Activity's own steps are not run.
	@Override
	public void onResume() {
		Matrix.onResume(activity);
	}
	@Override
	public void onStart() {
		Matrix.onStart(activity);
	}
	@Override
	public void onRestart() {
		Matrix.onRestart(activity);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Matrix.onActivityResult(activity, requestCode, resultCode, data);
	}
	@Override
	public void onPause() {
		Matrix.onPause(activity);
	}
	@Override
	public void onStop() {
		Matrix.onStop(activity);
	}
	@Override
	public void onNewIntent(Intent intent) {
		Matrix.onNewIntent(activity, intent);
	}
	@Override
	public void onDestroy() {
		Matrix.destroy(context);
	}
	/**
	 * Becomes true only when mLoginCallbackSupportOffline sees mode offline; doSdkLogin and
	 * mLoginCallback set it back to false.
	 */
	private boolean mIsInOffline = false;

	/**
	 * 通过本地access token获取用户的详细信息。<br>
	 * 请求过程可能成功也可能失败，失败时弹出提示。<br>
	 */
	private void getUserInfo() {
		isAccessTokenValid = true;
		isQTValid = true;
		// Held in a final local so the dialog's cancel listener can reach it; cancelling the
		// progress dialog cancels the request.
		final QihooUserInfoTask mUserInfoTask = QihooUserInfoTask.newInstance();
		final ProgressDialog progress = ProgressUtil.show(context, 1, 1,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (mUserInfoTask != null) {
							mUserInfoTask.doCancel();
						}
					}
				});
		// Sends the current mAccessToken with the SDK's app key; the listener dismisses the dialog
		// first, then stores the user only if it is non-null and isValid, and otherwise shows a
		// Toast.
		mUserInfoTask.doRequest(context, mAccessToken, Matrix.getAppKey(context),
				new QihooUserInfoListener() {
					@Override
					public void onGotUserInfo(QihooUserInfo userInfo) {
						progress.dismiss();
						if (userInfo != null && userInfo.isValid()) {
							MyPluginClass.this.onGotUserInfo(userInfo);
						} else {
							Toast.makeText(context, "从应用服务器获取用户信息失败", Toast.LENGTH_LONG)
									.show();
						}
					}
				});
	}

	/**
	 * Only stores the user; getQihooPay later reads its id for pay.
	 */
	public void onGotUserInfo(QihooUserInfo userInfo) {
		mQihooUserInfo = userInfo;
	}


	/**
	 * Expects {"data":{"access_token":...}}; getJSONObject and getString throw when a key is
	 * missing, and any exception yields null, which callers treat as a failed token.
	 */
	private String parseAccessTokenFromLoginResult(String loginRes) {
		String accessToken = null;
		try {
			JSONObject jsonObj = new JSONObject(loginRes);
			JSONObject data = jsonObj.getJSONObject("data");
			accessToken = data.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accessToken;
	}
	/**
	 * Reached from mLoginCallbackSupportOffline when the mode is not offline; it clears offline
	 * state and the old user before parsing, so a failed parse leaves no user info behind.
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		public void onFinished(String data) {
			boolean cancelLogin = isCancelLogin(data);
			if (cancelLogin) {
				return;
			}
			Toast.makeText(context, data, Toast.LENGTH_LONG).show();
			mIsInOffline = false;
			mQihooUserInfo = null;

			mAccessToken = parseAccessTokenFromLoginResult(data);
			if (!TextUtils.isEmpty(mAccessToken)) {
				getUserInfo();
			} else {
				Toast.makeText(context, "get access_token failed!", Toast.LENGTH_LONG).show();
			}

		}
	};
	/**
	 * Counts a result as cancelled when errno is missing or -1, showing the raw data in a Toast
	 * before returning true; errno given as the string "0" parses to 0 and is not a cancel.
	 */
	private boolean isCancelLogin(String data) {
		try {
			JSONObject jsonRes = new JSONObject(data);
			int errorRescode = jsonRes.optInt("errno", -1);
			if (-1 == errorRescode) {
				Toast.makeText(context, data, Toast.LENGTH_LONG).show();
				return true;
			}

			return false;
		} catch (Exception e) {
		}
		// Unparsable data is not treated as a cancel, so callers go on and fail in their own
		// parsing.
		return false;
	}
	/**
	 * Handles the result of doSdkLogin's Matrix.execute. An offline login only sets mIsInOffline
	 * and keeps no token or user info; any other mode goes to mLoginCallback, which checks for a
	 * cancel again.
	 */
	private IDispatcherCallback mLoginCallbackSupportOffline = new IDispatcherCallback() {

		public void onFinished(String data) {

			boolean cancelLogin = isCancelLogin(data);
			if (cancelLogin) {
				return;
			}

			// {"errno":"0","data":{"mode":"offline"},"error_code":"0000"}
			try {
				JSONObject jsonRes = new JSONObject(data);
				// getJSONObject throws when data is missing, so that result is only logged and
				// mLoginCallback is not reached.
				JSONObject jsonData = jsonRes.getJSONObject("data");
				String mode = jsonData.optString("mode", "");

				if (!TextUtils.isEmpty(mode) && mode.equals("offline")) {
					Toast.makeText(context, "login success in offline mode", Toast.LENGTH_SHORT)
							.show();
					mIsInOffline = true;
					Toast.makeText(context, data, Toast.LENGTH_LONG).show();
				} else {
					mLoginCallback.onFinished(data);
				}

			} catch (Exception e) {
				Log.e(TAG, "mLoginCallbackSupportOffline exception", e);
			}
		}
	};
	/**
	 * A new intent is built on each doSdkLogin call; only screen_orientation depends on the
	 * argument.
	 */
	private Intent getLoginIntent(boolean isLandScape) {
		Intent it = new Intent(context, ContainerActivity.class);
		//用户设置操作类型
		it.putExtra("function_code", 257);
		//登录界面相关参数，360SDK界面是否以横屏显示
		it.putExtra("screen_orientation", isLandScape);
		//登录界面相关参数,标题栏是否显示关闭按钮
		it.putExtra("login_show_close_icon", false);

		//登录界面相关参数,是否允许无网络登录
		it.putExtra("support_offline", false);

		//登录界面相关参数,是否显示自动登录的开关
		it.putExtra("show_autologin_switch", false);
		//登录界面相关参数,是否隐藏welcome信息条
		it.putExtra("hide_wellcom", true);

		//登录界面相关参数, 自定义的界面背景图
		it.putExtra("ui_background_pictrue", false);
		//登录界面相关参数, 表示自定义背景图片是否放在app的assets目录
		it.putExtra("ui_background_picture_in_assets", false);
		//是否显示激活码
		it.putExtra("need_activation_code", false);
		it.putExtra("autologin_noui", true);
		//标识自动登录失败提示是否显示。(true:显示，false:不显示）
		it.putExtra("show_dlg_on_failed_autologin", false);
		return it;
	}

	/**
	 * SDK提供的登录接口
	 */
	protected void doSdkLogin(boolean isLandScape) {
		// Cleared before the launch so a flag left by an earlier offline login does not last
		// through a new attempt that is cancelled or fails.
		this.mIsInOffline = false;
		Intent intent = getLoginIntent(isLandScape);
		Matrix.execute(this.activity, intent, mLoginCallbackSupportOffline);
	}


	/**
	 * SDK初始化的回调接口
	 */
	protected CPCallBackMgr.MatrixCallBack mSDKCallback = new CPCallBackMgr.MatrixCallBack() {

		// Every SDK callback and its function code is ignored here.
		@Override
		public void execute(Context context, int functionCode, String functionParams) {
		}
	};

	/**
	 * Only the amount and the Qihoo user id vary; product, app name, role and notify address are
	 * fixed and the order id is empty. The user id stays null until a login has fetched user info.
	 */
	private QihooPayInfo getQihooPay(String moneyAmount) {
		QihooPayInfo qihooPay = new QihooPayInfo();
		qihooPay.setQihooUserId(mQihooUserInfo != null ? mQihooUserInfo.getId() : null);
		qihooPay.setMoneyAmount(moneyAmount);
		qihooPay.setExchangeRate("1");
		qihooPay.setProductName("魔法球");
		qihooPay.setProductId("100");
		qihooPay.setNotifyUri("http://mgame.360.cn/gamecp/status");
		qihooPay.setAppName("疯狂粘粘球");//游戏名
		qihooPay.setAppUserName("TestUser");//游戏角色名称
		qihooPay.setAppUserId("1888");//游戏角色ID
		qihooPay.setAppOrderId("");
		return qihooPay;
	}
}
