package com.norrebex.rp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norrebex.AppTestCase;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.login.NewUserProtocol;

import org.junit.Test;

/** Log-in and registration requests through RPClient against the backend stand-in. */
public class AccountRequestTest extends AppTestCase {

	private LoginResultProtocol login(String name, String password) {
		Intent intent = reply("com.norrebex.login", () -> ManageConfig.getInstance().client
				.login(params("username", name, "password", password)));
		assertNotNull(intent);
		return (LoginResultProtocol) intent.getSerializableExtra("loginresult");
	}

	private NewUserProtocol register(String email) {
		Intent intent = reply("com.norrebex.newuser", () -> ManageConfig.getInstance().client
				.Userregister(params("username", email, "password", "secret1", "invitecode", "")));
		assertNotNull(intent);
		return (NewUserProtocol) intent.getSerializableExtra("newuser");
	}

	@Test
	public void loginWithRightPasswordDeliversUserAndStoresRow() {
		LoginResultProtocol user = login("alice@example.com", "alice123");
		assertNotEquals(0, user.getSta());
		assertEquals("alice@example.com", user.getEmail());
		assertEquals("小红", user.getUserInfo().getNickname());
		assertTrue(await(() -> DB.getInstance(app).selectUser(user.getId()) != null));
		assertEquals("alice@example.com", DB.getInstance(app).selectUser(user.getId()).getEmail());
	}

	@Test
	public void loginWithWrongPasswordDeliversFailure() {
		LoginResultProtocol user = login("alice@example.com", "wrong");
		assertEquals(0, user.getSta());
		assertEquals("密码错误", user.getRet());
	}

	@Test
	public void registerAddsUserAndRefusesTakenEmail() {
		String email = "reg" + System.nanoTime() + "@example.com";
		assertNotEquals("-1", register(email).getSta());
		assertNotEquals(0, login(email, "secret1").getSta());
		NewUserProtocol again = register(email);
		assertEquals("-1", again.getSta());
		assertEquals("该邮箱已被注册", again.getMessage());
	}
}
