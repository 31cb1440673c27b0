package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norrebex.AppTestCase;

import org.junit.Test;

/** The forgot-password link opens its screen, and its back arrow leaves it. */
public class ForgotPasswordTest extends AppTestCase {

	@Test
	public void forgotPasswordOpensItsScreenAndGoesBack() {
		LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
		login.findViewById(R.id.login_forgetpsw).performClick();

		Intent next = nextStarted();
		assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
		ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, next);
		assertEquals(app.getString(R.string.forgotpassword_title),
				((TextView) forgot.findViewById(R.id.title)).getText().toString());
		assertFalse(forgot.isFinishing());

		forgot.findViewById(R.id.back).performClick();
		assertTrue(forgot.isFinishing());
		assertFalse(login.isFinishing());
	}
}
