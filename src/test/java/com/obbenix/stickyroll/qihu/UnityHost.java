package com.obbenix.stickyroll.qihu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Toast;

import com.ixsazo.myplugin.MyPluginClass;
import com.obbenix.stickyroll.appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Plays Unity's part, and no more: starts MainActivity as Android would, answers the permission
 * request (as a user who allows it, or with -Ddeny as one who refuses), then makes each call of
 * -Dunity="CALL; CALL ...", a name and its string arguments: one of MainActivity's static methods,
 * else a public method of its myPluginClass. Run: mvn -q test -Dtest=UnityHost -Dunity="initAllSdk"
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	/** Starts MainActivity and answers its permission request, if it asks. */
	public static ActivityController<MainActivity> launch(boolean allow) {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (request != null) {
			int[] results = new int[request.requestedPermissions.length];
			if (allow) {
				shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
			} else {
				Arrays.fill(results, PackageManager.PERMISSION_DENIED);
			}
			activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		}
		settle();
		return controller;
	}

	/** Runs the main looper until the work begun is done: nothing left to run and no progress dialog up. */
	public static void settle() {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog == null || !dialog.isShowing() || System.currentTimeMillis() > end) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The messages logged under a tag, in order. */
	public static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	public static MyPluginClass plugin(MainActivity activity) {
		return activity.myPluginClass;
	}

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		AppServer server = AppServer.start(RuntimeEnvironment.getApplication());
		try {
			MainActivity activity = launch(System.getProperty("deny") == null).get();
			for (ShadowActivity.IntentForResult asked; (asked = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
				System.out.println("started for result: " + asked.intent);
			}
			int toastsSeen = 0;
			for (String call : System.getProperty("unity", "").split(";")) {
				String[] words = call.trim().split("\\s+");
				if (words[0].isEmpty()) {
					continue;
				}
				String[] args = Arrays.copyOfRange(words, 1, words.length);
				System.out.println("> " + call.trim());
				Method method = find(MainActivity.class, words[0], args.length, true);
				if (method != null) {
					method.invoke(null, (Object[]) args);
				} else {
					method = find(MyPluginClass.class, words[0], args.length, false);
					if (method == null) {
						throw new IllegalArgumentException("no such call: " + call.trim());
					}
					method.invoke(activity.myPluginClass, (Object[]) args);
				}
				settle();
				List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
				for (; toastsSeen < toasts.size(); toastsSeen++) {
					Object text = ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text");
					System.out.println("toast: " + text);
				}
			}
			System.out.println("finishing: " + activity.isFinishing());
		} finally {
			server.stop();
		}
	}

	private static Method find(Class<?> type, String name, int arity, boolean isStatic) {
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == arity
					&& Modifier.isStatic(method.getModifiers()) == isStatic) {
				return method;
			}
		}
		return null;
	}
}
