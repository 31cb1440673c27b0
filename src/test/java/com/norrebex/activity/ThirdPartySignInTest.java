package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.norrebex.AppTestCase;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.login.WeiXinUserInfoProtocol;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** WeChat and Weibo sign-in, and binding the sign-in to an account on ThirdParty. */
public class ThirdPartySignInTest extends AppTestCase {

	/** Opens ThirdParty as LoginActivity does once WeChat has handed over the user's info. */
	private ThirdParty openThirdParty(String unionid) throws Exception {
		WeiXinUserInfoProtocol info = new WeiXinUserInfoProtocol();
		info.fromJson(new JSONObject().put("openid", "o-" + unionid).put("nickname", "微信用户").put("sex", 1)
				.put("province", "北京").put("city", "朝阳").put("country", "CN").put("headimgurl", "")
				.put("unionid", unionid));
		Intent intent = new Intent(app, ThirdParty.class);
		intent.putExtra("weixinuserinfo", info);
		return open(ThirdParty.class, intent);
	}


	private void type(ThirdParty screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void assertOpensMainTabs(Intent next) {
		assertNotNull(next);
		assertEquals(FragmentMainActivity.class.getName(), next.getComponent().getClassName());
	}

	private int signedInUser() {
		return app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("userid", 0);
	}

	private LoginResultProtocol login(String email, String password) {
		Intent reply = reply("com.norrebex.login", () -> ManageConfig.getInstance().client
				.login(params("username", email, "password", password)));
		return (LoginResultProtocol) reply.getSerializableExtra("loginresult");
	}

	@Test
	public void weChatAndWeiboSignInRunIntoTheirStandIns() {
		LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
		login.findViewById(R.id.forwarding_weixin).performClick();
		assertEquals(app.getString(R.string.noweixin), ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.forwarding_sinaweibo).performClick();
		await(() -> true);
		assertEquals(app.getString(R.string.weibosdk_demo_toast_auth_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void boundWeChatUserGoesStraightToMainTabs() throws Exception {
		ThirdParty screen = openThirdParty("wx-union-bob");
		assertOpensMainTabs(nextStarted());
		assertTrue(screen.isFinishing());
		assertEquals(2, signedInUser());
		assertEquals(0, app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("islogin", -1));
		assertTrue(await(() -> DB.getInstance(app).selectUser(2) != null));
		assertEquals("bob@example.com", DB.getInstance(app).selectUser(2).getEmail());
	}

	@Test
	public void unboundWeChatUserBindsAnExistingAccount() throws Exception {
		String email = "bind" + System.nanoTime() + "@example.com", unionid = "wx-" + System.nanoTime();
		assertNotNull(reply("com.norrebex.newuser", () -> ManageConfig.getInstance().client
				.Userregister(params("username", email, "password", "pw1234", "invitecode", ""))));
		int id = login(email, "pw1234").getId();

		Intent[] asked = listen("com.norrebex.binding");
		ThirdParty screen = openThirdParty(unionid);
		assertTrue(await(() -> asked[0] != null));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(screen.isFinishing());

		type(screen, R.id.bindingEmail, email);
		type(screen, R.id.bindingPass, "pw1234");
		screen.findViewById(R.id.bindingEmailButton).performClick();
		assertOpensMainTabs(nextStarted());
		assertTrue(screen.isFinishing());
		assertEquals(id, signedInUser());
		assertTrue(await(() -> DB.getInstance(app).selectUser(id) != null
				&& "pw1234".equals(DB.getInstance(app).selectUser(id).getPwd())));

		// The server keeps the binding: the next WeChat sign-in goes straight in.
		app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).edit().clear().commit();
		openThirdParty(unionid);
		assertOpensMainTabs(nextStarted());
		assertEquals(id, signedInUser());
	}

	@Test
	public void unboundWeChatUserCreatesANewAccount() throws Exception {
		String email = "wx" + System.nanoTime() + "@example.com", unionid = "wx-" + System.nanoTime();
		ThirdParty screen = openThirdParty(unionid);
		type(screen, R.id.emailName, email);
		type(screen, R.id.emailpassword, "new123");
		screen.findViewById(R.id.emailbutton).performClick();
		assertOpensMainTabs(nextStarted());
		assertTrue(screen.isFinishing());

		LoginResultProtocol created = login(email, "new123");
		assertTrue(created.getSta() != 0);
		assertEquals(created.getId(), signedInUser());
	}

	@Test
	public void bindFormRefusesMissingFieldsAndAWrongPassword() throws Exception {
		ThirdParty screen = openThirdParty("wx-" + System.nanoTime());
		Intent[] answered = listen("com.norrebex.bindingweichat");
		screen.findViewById(R.id.bindingEmailButton).performClick();
		assertEquals(app.getString(R.string.emailincorrect), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.emailName, "someone@example.com");
		screen.findViewById(R.id.emailbutton).performClick();
		assertEquals(app.getString(R.string.passwordincorrect), ShadowToast.getTextOfLatestToast());

		type(screen, R.id.bindingEmail, "carol@example.com");
		type(screen, R.id.bindingPass, "wrong");
		screen.findViewById(R.id.bindingEmailButton).performClick();
		assertTrue(await(() -> answered[0] != null));
		assertFalse(screen.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, signedInUser());
	}
}
