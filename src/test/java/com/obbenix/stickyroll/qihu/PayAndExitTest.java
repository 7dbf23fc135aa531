/*
 * Checks the pay and exit entry points against Matrix's answers. The pay Intent must reach
 * ContainerActivity with the order's amount and product, and each error_code must give Unity the
 * matching message or none. An exit answer of which 0 must keep the activity, and Matrix's default
 * of which 2 must finish it.
 */
package com.obbenix.stickyroll.qihu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayAndExitTest {
	/**
	 * Messages sent to Unity are read back from the log under UnityPlayer's tag.
	 */
	private static List<String> unityMessages() {
		return UnityHost.logs(UnityPlayer.TAG);
	}

	/**
	 * settle runs the main looper so that Matrix's posted answer reaches the callback before the
	 * asserts.
	 */
	private static void pay() {
		MainActivity.callPay();
		UnityHost.settle();
	}

	@Test
	public void unpaidPayTellsUnityItFailed() {
		UnityHost.launch(true);
		pay();
		// With no set answer, Matrix replies error_code -1, which gives the failure message and
		// the 支付取消 toast.
		assertEquals(Arrays.asList("UnitySendMessage AudioController.onPaySucess(支付失败)"), unityMessages());
		assertTrue(ShadowToast.showedToast("支付取消"));
	}

	@Test
	public void payAnswersByErrorCode() {
		UnityHost.launch(true);
		Matrix.setAnswer(1025, "{\"error_code\":0}");
		pay();
		assertEquals(Arrays.asList("UnitySendMessage AudioController.onPaySucess(支付成功)"), unityMessages());
		assertTrue(ShadowToast.showedToast("支付成功"));

		// On the second pay, error_code -2 leaves both counts at 1, so that code sends Unity
		// nothing and shows no toast.
		Matrix.setAnswer(1025, "{\"error_code\":-2}");
		pay();
		assertEquals(1, unityMessages().size());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void payIntentCarriesTheOrder() {
		MainActivity activity = UnityHost.launch(true).get();
		pay();
		// Matrix starts the Intent it is given, so the activity's started Intent is the pay
		// request itself; function code 1025 marks it as a pay.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("600", intent.getStringExtra("amount"));
		assertEquals("100", intent.getStringExtra("product_id"));
		assertEquals(1025, intent.getIntExtra("function_code", 0));
	}

	@Test
	public void exitFinishesUnlessTheUserStays() {
		MainActivity activity = UnityHost.launch(true).get();
		// Only the first exit uses this answer; the second falls back to which 2 and finishes the
		// activity.
		Matrix.setAnswer(2050, "{\"which\":0}");
		MainActivity._callExit();
		UnityHost.settle();
		assertFalse(activity.isFinishing());

		MainActivity._callExit();
		UnityHost.settle();
		assertTrue(activity.isFinishing());
	}
}
