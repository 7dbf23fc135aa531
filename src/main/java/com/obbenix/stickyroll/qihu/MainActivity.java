/*
 * Hosts the Unity player and ties several SDKs to it: analytics through JSingleDataSDK and
 * SingleDataApi, ads through JsAdv, GemAds and GSSdk, and the 360 login, pay and quit flow through
 * MyPluginClass. onCreate stores the instance in inst and creates the helpers, so the static entry
 * points do nothing until it has run. Once permissions are settled, or at once below Android M,
 * runAppLogic starts the interstitial ads and the 360 SDK; init starts analytics and GSSdk on its
 * own. Each lifecycle callback is forwarded to those SDKs.
 */
package com.obbenix.stickyroll.qihu;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.android.gs.sdk.ads.GemAds;
import com.android.j.sdk.m.p173.GSBanner;
import com.android.j.sdk.m.p173.GSInterstitial;
import com.android.xlw.singledata.sdk.SingleDataApi;
import com.ga.g.sdk.m.p.GSSdk;
import com.ixsazo.myplugin.MyPluginClass;
import com.unity3d.player.UnityPlayerNativeActivity;

public class MainActivity extends UnityPlayerNativeActivity
{

	static MainActivity inst = null;
	private static final String TAG = "日志提醒";

	Context context;
	static JSingleDataSDK jsingle;
	static JsAdv jsAdv;
	static JhAdv jhAdv;
	MyPluginClass myPluginClass;
	/**
	 * Each jsingle wrapper does nothing until onCreate has created jsingle.
	 */
	public static void _callLog()
	{
		if (jsingle != null)
		{
			jsingle.log();
		}
	}
	public static void _GetGold(String user_id,String ServerID ,String GoldALL,String GoldID)
	{
		if (jsingle != null)
		{
			jsingle.GetGold(user_id,ServerID,GoldALL,GoldID);
			Log.e(TAG, "_GetGold ok");
		}
	}
	public static void _FicUse(String user_id,String GoldALL,String FicName,String LongWeek)
	{
		if (jsingle != null)
		{
			jsingle.ficUse(user_id,GoldALL,FicName,LongWeek);
			Log.e(TAG, "_GetGold ok");
		}
	}
	public static void _StarCustom(String starName)
	{
		if (jsingle != null)
		{
			jsingle.StarCustom(starName);
			Log.e(TAG, "_StarCustom ok");
		}
	}
	public static void _CompleCustom(String completeName)
	{
		if (jsingle != null)
		{
			jsingle.CompleCustom(completeName);
			Log.e(TAG, "_CompleCustom ok");
		}
	}
	public static void _Fail(String Mess,String failed)
	{
		if (jsingle != null)
		{
			jsingle.Fail(Mess,failed);
			Log.e(TAG, "_Fail ok");
		}
	}

	/**
	 * Guarded by jsingle rather than inst, and both are set together in onCreate. It reports the
	 * exit, then opens the 360 quit screen; the activity finishes only if mQuitCallback decides
	 * so.
	 */
	public static void _callExit()
	{
		if (jsingle != null)
		{
			SingleDataApi.getInstance().onEixtGame(inst);
			inst.exit();
		}

	}
	/**
	 * jsAdv is checked inside the Runnable, at the moment it runs on the UI thread.
	 */
	public static void _ShowInterstit()
	{
		if (inst != null)
		{
			inst.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (jsAdv != null)
					{
						inst.showInierstit();
					}

				}
			});
		}
	}
	/**
	 * Pay starts on the UI thread through inst, and calls made before onCreate are dropped.
	 */
	public static void callPay(){
    	if(inst!=null){
    		inst.runOnUiThread(new Runnable(){
                @Override
                public void run(){
                	inst.pay();
                }
            });
    	}
	}
	/**
	 * Analytics and GSSdk start only when this entry point calls init, separately from
	 * runAppLogic.
	 */
	public static void initAllSdk(){
		if(inst!=null){
			inst.runOnUiThread(new Runnable(){
				@Override
				public void run(){
					inst.init();
				}
			});
		}
	}

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate!!");
		inst = this;
		context=this;
		jsingle = new JSingleDataSDK();
		jsAdv = new JsAdv();
		jhAdv = new JhAdv();
		myPluginClass = new MyPluginClass(context,this);
		mPermissionHelper = new PermissionHelper(this);
		// The listener is set before applyPermissions is called, so runAppLogic can run from it
		// once the requested permissions are handled.
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener()
		{
			@Override
			public void onAfterApplyAllPermission() {
				runAppLogic();
			}
		});

		// Below Android M permissions are granted at install time, so the app logic runs at once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			runAppLogic();
		} else if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			runAppLogic();
		} else {
			mPermissionHelper.applyPermissions();
		}

	}
	public void pay(){
		myPluginClass.callPay();
	}
	private void runAppLogic()
	{
		Log.e(TAG, "已经执行安装");
		initAdvInierstit();
		myPluginClass.callInit();
	}
	/**
	 * The three Runnables run in order: SingleDataApi init, GSSdk init with the SDKConstant IDs,
	 * then onLoginStart. From the UI thread, as through initAllSdk, each one runs immediately.
	 */
	public void init(){
		initJSData();
		gGsdkInit(SDKConstant.ID,SDKConstant.ChnneID);
		starJsData();
	}
	public void showInierstit(){
		jsAdv.ShowInterstit();
	}
	public void exit(){
		myPluginClass.exit();
	}


	public void initAdvInierstit()
	{
		if (inst != null)
		{
			inst.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (jsAdv != null)
					{
						jsAdv.jsAdvInit();
					}

				}
			});
		}
	}

	private void initJSData()
	{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SingleDataApi.getInstance().init(inst);
					Log.e(TAG, "InitJSData ok");
				}
			});
	}

	private void starJsData()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SingleDataApi.getInstance().onLoginStart(inst);
				Log.e(TAG, "StarJsData ok");
			}
		});
	}
	public void gGsdkInit(final String ID, final String ChnnerID){

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GSSdk.init(context, ID, ChnnerID);
			}
		});

		Log.e(TAG, "Gssdk ok");
	}

	@Override
	protected void onResume() {
		super.onResume();
		SingleDataApi.getInstance().onResume(this);
		// Lifecycle methods skip banner and interstitial while they are null.
		if (banner != null)	{
			banner.onResume();
		}

		GemAds.onActivityResume(this);
		myPluginClass.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		myPluginClass.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		myPluginClass.onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GemAds.onActivityStop(this);
		myPluginClass.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GemAds.onActivityRestart(this);
		myPluginClass.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SingleDataApi.getInstance().onPause(this);
		if (banner != null)
		{
			banner.onPause();
		}

		GemAds.onActivityPause(this);
		myPluginClass.onPause();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		GSSdk.onDestroy();
		SingleDataApi.getInstance().onEixtGame(this);
		if (banner != null)
		{
			banner.onDestroy();
		}
		if (interstitial != null)
		{
			interstitial.onDestory();
		}
		GemAds.onActivityDestroy(this);
		myPluginClass.onDestroy();
	}


	GSBanner banner;
	GSInterstitial interstitial;
	@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			// Permission answers go to PermissionHelper so it can finish its requests and call its
			// listener.
			mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		mPermissionHelper.onActivityResult(requestCode, resultCode, data);
		// Both the permission helper and the 360 SDK receive every activity result.
		myPluginClass.onActivityResult(requestCode, resultCode, data);
	}
	private PermissionHelper mPermissionHelper;
}
