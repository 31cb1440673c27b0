package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.norrebex.AppTestCase;
import com.norrebex.db.DB;
import com.norrebex.protocol.login.LoginResultProtocol;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in with e-mail and password on LoginActivity. */
public class LoginTest extends AppTestCase {

	private LoginActivity fill(String email, String password) {
		LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
		((EditText) login.findViewById(R.id.login_name)).setText(email);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		return login;
	}

	@Test
	public void rightPasswordOpensMainTabsAndStoresUser() {
		LoginActivity login = fill("carol@example.com", "carol123");
		login.findViewById(R.id.login_button).performClick();

		Intent next = nextStarted();
		assertEquals(FragmentMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		SharedPreferences prefs = app.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		assertEquals(3, prefs.getInt("userid", 0));
		assertEquals(0, prefs.getInt("islogin", -1));
		DB db = DB.getInstance(app);
		assertTrue(await(() -> db.selectUser(3) != null && "carol123".equals(db.selectUser(3).getPwd())));
		assertEquals("carol@example.com", db.selectUser(3).getEmail());
	}

	@Test
	public void wrongPasswordShowsFailureAndStays() {
		LoginActivity login = fill("carol@example.com", "nope");
		login.findViewById(R.id.login_button).performClick();

		assertTrue(await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("userid", 0));
	}

	@Test
	public void emptyOrMalformedEmailOrEmptyPasswordIsRefusedBeforeSending() {
		final LoginResultProtocol[] sent = new LoginResultProtocol[1];
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sent[0] = (LoginResultProtocol) intent.getSerializableExtra("loginresult");
			}
		};
		app.registerReceiver(receiver, new IntentFilter("com.norrebex.login"));
		String[][] cases = {
				{"", "carol123", app.getString(R.string.emailincorrect)},
				{"carol.example.com", "carol123", app.getString(R.string.emailcorrect)},
				{"carol@example", "carol123", app.getString(R.string.emailcorrect)},
				{"carol@example.com", "", app.getString(R.string.passwordincorrect)}};
		for (String[] c : cases) {
			LoginActivity login = fill(c[0], c[1]);
			login.findViewById(R.id.login_button).performClick();
			assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
			assertFalse(login.isFinishing());
		}
		// The stand-in answers within milliseconds: two seconds of the looper without a reply means nothing was sent.
		for (int i = 0; i < 20 && sent[0] == null; i++) {
			await(() -> true);
			sleep(100);
		}
		app.unregisterReceiver(receiver);
		assertNull(sent[0]);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Test
	public void rememberedPasswordIsFilledInOnTheNextVisit() {
		LoginActivity login = fill("alice@example.com", "alice123");
		login.findViewById(R.id.login_savepsw_button).performClick();
		login.findViewById(R.id.login_button).performClick();
		assertEquals(FragmentMainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(await(() -> DB.getInstance(app).selectUser(1) != null
				&& "alice123".equals(DB.getInstance(app).selectUser(1).getPwd())));

		LoginActivity again = open(LoginActivity.class, new Intent(app, LoginActivity.class));
		assertEquals("alice@example.com", ((EditText) again.findViewById(R.id.login_name)).getText().toString());
		assertEquals("alice123", ((EditText) again.findViewById(R.id.login_password)).getText().toString());
	}
}
