package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norrebex.AppTestCase;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: guide pages on the first run, the network dialog, and the automatic log-in. */
public class StartTest extends AppTestCase {

	private Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, WelcomeOneActivity.class);
	}

	@Test
	public void firstRunShowsGuidePagesFromBannersAndLastPageGoesToChoiceScreen() {
		WelcomeOneActivity start = open(WelcomeOneActivity.class, launcher());
		ViewPager guide = (ViewPager) start.findViewById(R.id.viewpager);
		// seed.json holds three banners of cat 3
		assertTrue(await(() -> guide.getAdapter() != null && guide.getAdapter().getCount() == 3));
		assertNull(visible(start, R.id.come_on));
		guide.setCurrentItem(2);
		assertTrue(await(() -> visible(start, R.id.come_on) != null));
		visible(start, R.id.come_on).performClick();
		assertEquals(WelcomeTowActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void withoutNetworkTheSettingsDialogShowsAndTheStartGoesOnWhenItReturns() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		WelcomeOneActivity start = open(WelcomeOneActivity.class, launcher());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.focu_main_tab_settings_clear_determine).performClick();
		assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
		shadowOf(manager).setActiveNetworkInfo(connected);
		ViewPager guide = (ViewPager) start.findViewById(R.id.viewpager);
		assertTrue(await(() -> guide.getAdapter() != null && guide.getAdapter().getCount() > 0));
	}

	@Test
	public void savedLoginWithRememberedPasswordLogsInByItself() {
		String email = register();
		logIn(email, true);
		Intent next = nextStartedFromStart();
		assertEquals(FragmentMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(email, ((LoginResultProtocol) next.getSerializableExtra("loginresult")).getEmail());
	}

	@Test
	public void savedLoginWithoutRememberedOrRightPasswordGoesToChoiceScreen() {
		logIn(register(), false);
		Intent next = nextStartedFromStart();
		assertEquals(WelcomeTowActivity.class.getName(), next.getComponent().getClassName());

		int id = logIn(register(), true);
		DB.getInstance(app).updataUserPwd("changed1", " _user_id  = " + id);
		next = nextStartedFromStart();
		assertEquals(WelcomeTowActivity.class.getName(), next.getComponent().getClassName());
	}

	/** A fresh account on the server stand-in, through the app's own request. */
	private String register() {
		String email = "start" + System.nanoTime() + "@example.com";
		assertNotNull(reply("com.norrebex.newuser", () -> ManageConfig.getInstance().client
				.Userregister(params("username", email, "password", "secret1", "invitecode", ""))));
		return email;
	}

	/** Logs in through LoginActivity, ticking "remember password" if asked, and closes it; returns the user id. */
	private int logIn(String email, boolean remember) {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app, LoginActivity.class)).setup();
		((EditText) login.get().findViewById(R.id.login_name)).setText(email);
		((EditText) login.get().findViewById(R.id.login_password)).setText("secret1");
		if (remember) {
			login.get().findViewById(R.id.login_savepsw_button).performClick();
		}
		login.get().findViewById(R.id.login_button).performClick();
		Intent main = nextStarted();
		assertEquals(FragmentMainActivity.class.getName(), main.getComponent().getClassName());
		LoginResultProtocol user = (LoginResultProtocol) main.getSerializableExtra("loginresult");
		assertTrue(await(() -> DB.getInstance(app).selectUser(user.getId()) != null
				&& "secret1".equals(DB.getInstance(app).selectUser(user.getId()).getPwd())));
		login.pause().stop().destroy();
		shadowOf(app).clearNextStartedActivities();
		return user.getId();
	}

	/** Launches the app again and returns the screen it goes on to; the start screen finishes and is ended. */
	private Intent nextStartedFromStart() {
		ActivityController<WelcomeOneActivity> start = Robolectric.buildActivity(WelcomeOneActivity.class, launcher()).setup();
		Intent next = nextStarted();
		assertTrue(start.get().isFinishing());
		start.pause().stop().destroy();
		return next;
	}

	private static View visible(Activity activity, int id) {
		return find(activity.getWindow().getDecorView(), id);
	}

	private static View find(View view, int id) {
		if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
