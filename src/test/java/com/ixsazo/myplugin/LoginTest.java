/*
 * Checks the sign-in path against a local app server started at the app_server_url address. Matrix
 * answers the login call with a token, MyPluginClass asks the server for that token's user, and it
 * keeps the user in mQihooUserInfo. Each test launches MainActivity with permissions allowed and
 * stops the server afterwards.
 */
package com.ixsazo.myplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obbenix.stickyroll.appserver.AppServer;
import com.obbenix.stickyroll.qihu.UnityHost;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private AppServer server;
	private MyPluginClass plugin;

	@Before
	public void launch() throws Exception {
		server = AppServer.start(RuntimeEnvironment.getApplication());
		plugin = UnityHost.plugin(UnityHost.launch(true).get());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void login(String answer) {
		if (answer != null) {
			// 257 is the login function code in Matrix's answer table; a set answer is used once,
			// then the default of a freshly issued token returns.
			Matrix.setAnswer(257, answer);
		}
		plugin.callLogin();
		UnityHost.settle();
	}

	@Test
	public void loginKeepsTheUserForTheNextPay() {
		// With no set answer, Matrix issues a token the server knows, so the server answers id
		// 10001, the progress dialog closes and no failure toast shows.
		login(null);
		assertEquals(Matrix.USER_ID, plugin.mQihooUserInfo.getId());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ShadowToast.showedToast("从应用服务器获取用户信息失败"));
	}

	@Test
	public void cancelledOfflineOrTokenlessLoginsAskNoServer() {
		// Three logins stop before any server call: errno -1, an offline-mode reply and a reply
		// with no access_token. So no progress dialog appears and no user is kept.
		login("{\"errno\":-1}");
		login("{\"errno\":0,\"data\":{\"mode\":\"offline\"}}");
		assertTrue(ShadowToast.showedToast("login success in offline mode"));
		login("{\"errno\":0,\"data\":{}}");
		assertTrue(ShadowToast.showedToast("get access_token failed!"));
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(plugin.mQihooUserInfo);
	}

	@Test
	public void refusedTokenKeepsNoUser() {
		// A token Matrix never issued gets 401, the task reports null, and the failure toast
		// shows.
		login("{\"errno\":0,\"data\":{\"access_token\":\"forged\"}}");
		assertTrue(ShadowToast.showedToast("从应用服务器获取用户信息失败"));
		assertNull(plugin.mQihooUserInfo);
	}
}
