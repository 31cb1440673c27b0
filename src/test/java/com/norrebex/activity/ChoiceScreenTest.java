package com.norrebex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norrebex.AppTestCase;

import org.junit.Test;

/** The choice screen opens registration and log-in. */
public class ChoiceScreenTest extends AppTestCase {

	@Test
	public void choiceScreenOpensRegistrationAndLogin() {
		WelcomeTowActivity choice = open(WelcomeTowActivity.class, new Intent(app, WelcomeTowActivity.class));
		choice.findViewById(R.id.add).performClick();
		assertEquals(NewUserActivity.class.getName(), nextStarted().getComponent().getClassName());
		choice.findViewById(R.id.login).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
