package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norrebex.AppTestCase;
import com.norrebex.activity.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** WeChat's return: WeChat opens WXEntryActivity with its answer; a granted sign-in hands its code to LoginActivity. */
public class WeChatAnswerTest extends AppTestCase {

	/** The answer to a sign-in request, in the form the WeChat stand-in reads (see README). */
	private Intent answer(int errCode, String code) {
		Intent intent = new Intent(app, WXEntryActivity.class);
		intent.putExtra("errCode", errCode);
		intent.putExtra("code", code);
		return intent;
	}

	@Test
	public void grantedSignInHandsItsCodeToLoginAndRefusedOneNothing() {
		open(LoginActivity.class, new Intent(app, LoginActivity.class));
		final String[] code = new String[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				code[0] = intent.getStringExtra("wxlogin");
			}
		}, new IntentFilter("com.norrebex.wxlogin"));

		// The user cancels in WeChat (-2): the screen closes and nothing is handed on.
		WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, answer(-2, null)).create().get();
		assertTrue(cancelled.isFinishing());
		await(() -> true);
		assertNull(code[0]);

		WXEntryActivity granted = Robolectric.buildActivity(WXEntryActivity.class, answer(0, "wx-code-6")).create().get();
		assertTrue(granted.isFinishing());
		assertTrue(await(() -> code[0] != null));
		assertEquals("wx-code-6", code[0]);
	}
}
