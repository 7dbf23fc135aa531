// Stand-in for the Unity engine's player, which this project does not rebuild:
// each message that the game's scripts would receive is written to the log.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static final String TAG = "UnityPlayer";

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
	}
}
