package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norrebex.AppTestCase;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.mymessage.PushMessageNumsProtocol;
import com.norrebex.protocol.mymessage.PushMessageProtocol;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Profile and settings tests: signs in, opens the main tabs on 我 (MicroMyActivity) and follows its entries. */
abstract class MeTabCase extends AppTestCase {

	protected final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
	/** The me tab's view. */
	protected View me;

	/** Signs in, opens the main tabs and the me tab once the user's row is stored. */
	protected View openMe(String email, String password, int userid) {
		Intent main = signIn(email, password);
		assertTrue(await(() -> DB.getInstance(app).selectUser(userid) != null));
		FragmentMainActivity tabs = openMainTabs(main);
		tabs.findViewById(R.id.id_tab_bottom_my).performClick();
		assertTrue(await(() -> {
			for (Fragment f : tabs.getFragmentManager().getFragments()) {
				if (f instanceof MicroMyActivity && f.isVisible()) {
					me = f.getView();
					return true;
				}
			}
			return false;
		}));
		return me;
	}

	/** The thumbnail count of each row in a list item's image grid, e.g. "3331"; "" without a grid. */
	protected static String thumbnailRows(View item) {
		ViewGroup grid = (ViewGroup) item.findViewById(R.id.scrollLayoutID);
		StringBuilder rows = new StringBuilder();
		for (int r = 0; grid != null && r < grid.getChildCount(); r++) {
			rows.append(((ViewGroup) grid.getChildAt(r).findViewById(R.id.linearlayout)).getChildCount());
		}
		return rows.toString();
	}

	/** Clicks the view and opens the screen the app asks for, checking its class. */
	protected <T extends Activity> T follow(View entry, Class<T> type) {
		entry.performClick();
		Intent next = nextStarted();
		assertNotNull(type.getSimpleName(), next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		screens.add(c);
		return c.get();
	}

	/** Ends every screen this test opened, so their receivers and polling stop. */
	@After
	public void closeScreens() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			if (!screens.get(i).get().isDestroyed()) {
				screens.get(i).pause().stop().destroy();
			}
		}
	}

	/** Asks the stand-in for the user's push counts, as the home tab does, and returns them once every screen has them. */
	protected PushMessageNumsProtocol push(int userid) {
		Intent got = reply("com.norrebex.pushmessage",
				() -> ManageConfig.getInstance().client.getPushMessage(params("uid", "" + userid)));
		await(() -> true);
		return ((PushMessageProtocol) got.getSerializableExtra("pushmessage")).getPushnums();
	}

	/** The shown button (radio or check box) with the text, under root; null if none. */
	protected static CompoundButton option(View view, String text) {
		if (view instanceof CompoundButton && view.getVisibility() == View.VISIBLE
				&& text.contentEquals(((CompoundButton) view).getText())) {
			return (CompoundButton) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CompoundButton found = option(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the option with the text in a picker screen once its list has come. */
	protected static void pick(View root, String text) {
		assertTrue(text, await(() -> option(root, text) != null));
		option(root, text).performClick();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Whether a shown TextView under root has the text. */
	protected static boolean shows(View view, String text) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			return text.contentEquals(((TextView) view).getText());
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Holds back the broadcasts of the given action from the screens, keeping them for the test:
	 * for replies whose screen handling ends the process (System.exit).
	 */
	protected List<Intent> holdBack(final String action) {
		final List<Intent> held = new ArrayList<Intent>();
		ManageConfig.activity = new ContextWrapper(app) {
			@Override
			public void sendBroadcast(Intent intent) {
				if (action.equals(intent.getAction())) {
					held.add(intent);
				} else {
					super.sendBroadcast(intent);
				}
			}
		};
		return held;
	}
}
