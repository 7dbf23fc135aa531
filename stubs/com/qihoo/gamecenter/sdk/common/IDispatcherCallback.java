// Stand-in for the channel SDK's callback interface, as MyPluginClass uses it.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
