package com.norrebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;

import com.norrebex.activity.FragmentMainActivity;
import com.norrebex.activity.LoginActivity;
import com.norrebex.activity.R;

import com.norrebex.manage.ManageConfig;
import com.norrebex.rp.RPClient;
import com.norrebex.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in and points the app's client at the test's Application. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected Application app;
	/** The main tabs the test opened; ended after the test, so their polling stops. */
	protected ActivityController<FragmentMainActivity> mainTabs;

	@Before
	public void startServer() {
		ApiServer.start();
		// The host plays any sound the app asks for, as a phone does.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		app = RuntimeEnvironment.getApplication();
		ManageConfig.activity = app;
		ManageConfig.getInstance().client = new RPClient(ManageConfig.getInstance(), app);
		app.getSharedPreferences(ManageConfig.LOGIN_INFOMATION, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** Runs the main looper, 100 ms of its clock a step, until the condition holds; about ten real seconds at most. */
	protected static boolean await(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Registers for the action, runs the request, and returns the broadcast that answers it: the
	 * first one, since an open screen may ask again on the same action at once.
	 */
	protected Intent reply(String action, Runnable request) {
		final Intent[] got = new Intent[1];
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (got[0] == null) {
					got[0] = intent;
				}
			}
		};
		app.registerReceiver(receiver, new IntentFilter(action));
		request.run();
		await(() -> got[0] != null);
		app.unregisterReceiver(receiver);
		return got[0];
	}

	/** Starts the screen as the system does (create, start, resume, visible). */
	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next screen the app asks to start, waiting for it; null if none comes. */
	protected Intent nextStarted() {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The next start of the service, waiting for it; other services' starts are passed over. */
	protected Intent nextStartedService(Class<?> type) {
		final Intent[] next = new Intent[1];
		await(() -> {
			for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
				if (type.getName().equals(started.getComponent().getClassName())) {
					next[0] = started;
				}
			}
			return next[0] != null;
		});
		return next[0];
	}

	/** Collects the broadcasts on the action from now on; the array holds the latest. */
	protected Intent[] listen(String action) {
		final Intent[] got = new Intent[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got[0] = intent;
			}
		}, new IntentFilter(action));
		return got;
	}

	/** Logs in through LoginActivity as a user does and returns the intent that opens the main tabs. */
	protected Intent signIn(String email, String password) {
		LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
		((EditText) login.findViewById(R.id.login_name)).setText(email);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return nextStarted();
	}

	/** Logs in and opens the main tabs; see openMainTabs(Intent). */
	protected FragmentMainActivity openMainTabs(String email, String password) {
		return openMainTabs(signIn(email, password));
	}

	/**
	 * Opens the main tabs on the log-in's intent, ending those of an earlier log-in, and takes the
	 * new-year page that follows a log-in off the queue (with any other start asked for by then).
	 */
	protected FragmentMainActivity openMainTabs(Intent main) {
		closeMainTabs();
		mainTabs = Robolectric.buildActivity(FragmentMainActivity.class, main).setup();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(app).clearNextStartedActivities();
		return mainTabs.get();
	}

	/** Ends the main tabs, so their home tab stops asking for push counts in later tests. */
	@After
	public void closeMainTabs() {
		if (mainTabs != null) {
			mainTabs.pause().stop().destroy();
			mainTabs = null;
		}
	}

	protected static Map<String, String> params(String... keysAndValues) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}
}
