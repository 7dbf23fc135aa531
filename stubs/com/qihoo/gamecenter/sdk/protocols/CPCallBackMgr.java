// Stand-in for the channel SDK's callback holder, as MyPluginClass uses it.
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {
	public interface MatrixCallBack {
		void execute(Context context, int functionCode, String functionParams);
	}
}
