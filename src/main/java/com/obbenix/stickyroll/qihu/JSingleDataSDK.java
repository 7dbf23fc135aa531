/*
 * Forwards game events to the analytics singleton. Each method sends one fixed event name followed
 * by its arguments in the same order, with no checks, so null or empty values are passed on as
 * given.
 */
package com.obbenix.stickyroll.qihu;

import com.android.xlw.singledata.sdk.SingleDataApi;

/**
 * 游戏统计: each method reports one game event, with its values, to SingleDataApi.
 */
public class JSingleDataSDK
{
	public void log()
	{
		SingleDataApi.getInstance().onEvent("log");
	}
	public void GetGold(String user_id, String ServerID, String GoldALL, String GoldID)
	{
		SingleDataApi.getInstance().onEvent("GetGold", user_id, ServerID, GoldALL, GoldID);
	}
	/**
	 * The method is named ficUse, but the event name it sends is FicUse.
	 */
	public void ficUse(String user_id, String GoldALL, String FicName, String LongWeek)
	{
		SingleDataApi.getInstance().onEvent("FicUse", user_id, GoldALL, FicName, LongWeek);
	}
	public void StarCustom(String starName)
	{
		SingleDataApi.getInstance().onEvent("StarCustom", starName);
	}
	public void CompleCustom(String completeName)
	{
		SingleDataApi.getInstance().onEvent("CompleCustom", completeName);
	}
	public void Fail(String Mess, String failed)
	{
		SingleDataApi.getInstance().onEvent("Fail", Mess, failed);
	}
}
