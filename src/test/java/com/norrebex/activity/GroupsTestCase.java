package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norrebex.AppTestCase;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.integration.IntegrationProtocol;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.state.AddStateAuditItemProtocol;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The groups tests' way through the app: the main tabs, the screens they start, rows and dialogs. */
public abstract class GroupsTestCase extends AppTestCase {

	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Ends every screen the test opened, so their receivers and polling stop. */
	@After
	public void closeScreens() {
		for (int i = opened.size() - 1; i >= 0; i--) {
			try {
				opened.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// a screen that finished itself may already be gone
			}
		}
	}

	/** Starts the screen as the system does and ends it after the test. */
	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/** The screen the app asked to start, of the expected class, started. */
	protected <T extends Activity> T next(Class<T> type) {
		Intent intent = nextStarted();
		assertNotNull(type.getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Leaves the screen (back), ending it. */
	protected void close(Activity screen) {
		for (ActivityController<?> c : opened) {
			if (c.get() == screen) {
				c.pause().stop().destroy();
				opened.remove(c);
				return;
			}
		}
	}

	/** Hands the intent to the running screen, as its launch mode makes the system do. */
	protected void deliver(Activity screen, Intent intent) {
		for (ActivityController<?> c : opened) {
			if (c.get() == screen) {
				c.newIntent(intent);
			}
		}
	}

	/** The names of the groups whose invitation (getListMess type 3) waits for the user. */
	@SuppressWarnings("unchecked")
	protected ArrayList<String> invitations(int uid) {
		Intent got = reply("com.norrebex.addstateinvite", () -> ManageConfig.getInstance().client
				.getListMess(params("page", "1", "type", "3", "uid", uid + "")));
		ArrayList<String> names = new ArrayList<String>();
		for (AddStateAuditItemProtocol item : (ArrayList<AddStateAuditItemProtocol>) got.getSerializableExtra("addstateinvite")) {
			names.add(item.getGroup().getGroupName());
		}
		return names;
	}

	/** The user's points as the server holds them. */
	protected int points(int uid) {
		Intent got = reply("com.norrebex.integration", () -> ManageConfig.getInstance().client
				.getUserpoints(params("uid", uid + "")));
		return ((IntegrationProtocol) got.getSerializableExtra("integration")).getNowpoints();
	}

	/** The names of the groups the user has joined (getListgroup myjoin) whose name holds the keyword. */
	@SuppressWarnings("unchecked")
	protected ArrayList<String> joined(int uid, String keyword) {
		Intent got = reply("com.norrebex.privatecliques", () -> ManageConfig.getInstance().client
				.getListgroup(params("page", "0", "mod", "myjoin", "uid", uid + "", "keyword", keyword)));
		ArrayList<String> names = new ArrayList<String>();
		for (MicroCliquesResultProtocol g : (ArrayList<MicroCliquesResultProtocol>) got.getSerializableExtra("privatecliquesresult")) {
			names.add(g.getGroupName());
		}
		return names;
	}

	/** Signs in and opens the main tabs on the groups tab; returns the tab's view. */
	protected View groupsTab(String email, String password) {
		FragmentMainActivity main = openMainTabs(email, password);
		main.findViewById(R.id.id_tab_bottom_state).performClick();
		final View[] tab = new View[1];
		assertTrue(await(() -> {
			for (Fragment f : main.getFragmentManager().getFragments()) {
				if (f instanceof StateSchoolActivity && f.isVisible()) {
					tab[0] = f.getView();
				}
			}
			return tab[0] != null;
		}));
		return tab[0];
	}

	/** The shown row (or view) under root that holds a TextView with this text, or null. */
	protected static View row(View root, String text) {
		if (root instanceof TextView) {
			return root.isShown() && text.contentEquals(((TextView) root).getText()) ? root : null;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (row(group.getChildAt(i), text) != null) {
					return group instanceof android.widget.AdapterView ? group.getChildAt(i) : row(group.getChildAt(i), text);
				}
			}
		}
		return null;
	}

	/** The shown list row under root that holds all the texts, or null. */
	protected static View row(View root, String... texts) {
		if (texts.length == 1 || !(root instanceof ListView)) {
			return row(root, texts[0]);
		}
		ListView list = (ListView) root;
		for (int i = 0; i < list.getChildCount(); i++) {
			boolean all = true;
			for (String text : texts) {
				all &= row(list.getChildAt(i), text) != null;
			}
			if (all) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Waits until the list under root shows a row with the texts, scrolling a list row by row; returns that row. */
	protected static View awaitRow(View root, String... texts) {
		final View[] found = new View[1];
		final int[] step = new int[1];
		assertTrue(texts[0], await(() -> {
			if ((found[0] = row(root, texts)) != null) {
				return true;
			}
			if (root instanceof ListView && ((ListView) root).getCount() > 0) {
				((ListView) root).setSelection(step[0]++ % ((ListView) root).getCount());
			}
			return false;
		}));
		return found[0];
	}

	/** Clicks the positive button of the dialog on screen. */
	protected static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
	}

	/** The text of the latest toast, once it is the expected one. */
	protected static boolean toasted(String text) {
		return await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
