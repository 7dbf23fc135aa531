// Stand-in for the Unity engine's activity, which this project does not rebuild:
// a plain Activity, so that MainActivity can run without the engine.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
