/*
 * Creates the interstitial on MainActivity's shared instance and shows it; ShowInterstit does
 * nothing until jsAdvInit has run.
 */
package com.obbenix.stickyroll.qihu;

import com.android.j.sdk.m.p173.GSInterstitial;

/**
 * 插屏广告: prepares MainActivity's interstitial and shows it.
 */
public class JsAdv
{
	public void jsAdvInit()
	{
		MainActivity.inst.interstitial = new GSInterstitial(MainActivity.inst);
	}
	public void ShowInterstit()
	{
		if (MainActivity.inst.interstitial != null)
		{
			MainActivity.inst.interstitial.show();
		}
	}
}
