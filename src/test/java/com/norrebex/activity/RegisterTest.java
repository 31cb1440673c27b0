package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.norrebex.AppTestCase;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Registration with e-mail and password against the server stand-in. */
public class RegisterTest extends AppTestCase {

	private ActivityController<NewUserActivity> controller;

	private NewUserActivity fill(String email, String pass, String okpass) {
		controller = Robolectric.buildActivity(NewUserActivity.class, new Intent(app, NewUserActivity.class)).setup();
		NewUserActivity screen = controller.get();
		((EditText) screen.findViewById(R.id.new_user_email)).setText(email);
		((EditText) screen.findViewById(R.id.new_user_pass)).setText(pass);
		((EditText) screen.findViewById(R.id.new_user_okpass)).setText(okpass);
		return screen;
	}

	private LoginResultProtocol login(String email, String pass) {
		return (LoginResultProtocol) reply("com.norrebex.login", () -> ManageConfig.getInstance().client
				.login(params("username", email, "password", pass))).getSerializableExtra("loginresult");
	}

	@Test
	public void newEmailIsStoredAndOpensTheMailSite() {
		String email = "new" + System.nanoTime() + "@example.com";
		NewUserActivity screen = fill(email, "secret1", "secret1");
		screen.findViewById(R.id.new_user_registration).performClick();
		if (screen.isFinishing()) {
			controller.pause().stop().destroy(); // as the system ends a finished screen
		}
		assertTrue(await(() -> "注册成功,请到邮箱激活账号".equals(ShadowToast.getTextOfLatestToast())));
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("http://mail.example.com", mail.getDataString());
		assertTrue(screen.isFinishing());
		assertNotEquals(0, login(email, "secret1").getSta());
	}

	@Test
	public void takenEmailShowsTheServersRefusal() {
		fill("alice@example.com", "secret1", "secret1").findViewById(R.id.new_user_registration).performClick();
		assertTrue(await(() -> "该邮箱已被注册".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void differentPasswordsOrTermsNotAcceptedAreRefusedBeforeSending() {
		String email = "refused" + System.nanoTime() + "@example.com";
		NewUserActivity screen = fill(email, "secret1", "secret2");
		screen.findViewById(R.id.new_user_registration).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.new_user_okpass)).setText("secret1");
		screen.findViewById(R.id.new_user_accepted).performClick();
		screen.findViewById(R.id.new_user_registration).performClick();
		assertEquals("请先阅读并同意条款协议", ShadowToast.getTextOfLatestToast());

		assertEquals("用户不存在", login(email, "secret1").getRet());
	}
}
