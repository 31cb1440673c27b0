package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.norrebex.AppTestCase;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.friends.UserListResultProtocol;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** What the friends and feed tests share: the main tabs' friends tab, its lists and the server's answers. */
public abstract class FriendsTestCase extends AppTestCase {

	protected MicroFriendActivity friends;

	/** Signs in and opens the friends tab of the main tabs; returns the tab's view. */
	View openFriends(String email, String password) {
		FragmentMainActivity main = openMainTabs(email, password);
		main.findViewById(R.id.id_tab_bottom_friend).performClick();
		assertTrue(await(() -> {
			for (Fragment f : main.getFragmentManager().getFragments())
				if (f instanceof MicroFriendActivity && f.isVisible()) friends = (MicroFriendActivity) f;
			return friends != null;
		}));
		return friends.getView();
	}

	/** The list of the tab's page (1 friends, 2 nearby, 3 blacklist, 4 requests). */
	View page(int n) {
		try {
			java.lang.reflect.Field list = MicroFriendActivity.class.getDeclaredField("microcliqueslist_listview" + n);
			list.setAccessible(true);
			return (View) list.get(friends);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The shown TextView with the text under root, or null. */
	static TextView shown(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = shown(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The list's row that shows the text, scrolling the list to find it; null if none does. */
	static View row(View list, String text) {
		AbsListView l = (AbsListView) list;
		for (int p = 0; p <= l.getCount(); p++) {
			TextView t = shown(l, text);
			if (t != null) {
				View v = t;
				while (v.getParent() != l) v = (View) v.getParent();
				return v;
			}
			l.setSelection(p);
			await(() -> true);
		}
		return null;
	}

	/** The list the server holds for ft (4 friends, 5 blacklist) or near. */
	@SuppressWarnings("unchecked")
	ArrayList<String> names(String action, String... params) {
		Intent got = reply(action, () -> ManageConfig.getInstance().client.getFriendList(params(params)));
		ArrayList<String> names = new ArrayList<String>();
		for (UserListResultProtocol u : (ArrayList<UserListResultProtocol>) got.getSerializableExtra("userlistresult"))
			names.add(u.getNickname());
		return names;
	}

	static void confirm(boolean ok) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
	}

	/** Whether the server holds a follow (a request or half a friendship) from a to b: ft 1 lists whom a follows. */
	boolean hasFollow(int a, int b) {
		Intent got = reply("com.norrebex.microfriend1", () -> ManageConfig.getInstance().client
				.getFriendList(params("uid", a + "", "ft", "1", "page", "0")));
		@SuppressWarnings("unchecked")
		ArrayList<UserListResultProtocol> list = (ArrayList<UserListResultProtocol>) got.getSerializableExtra("userlistresult");
		for (UserListResultProtocol u : list)
			if (u.getUser_id() == b) return true;
		return false;
	}

	/** Signs in and opens the user's own page from the me tab's head. */
	MemberInfoActivity openMyPage(String email, String password) {
		FragmentMainActivity main = openMainTabs(email, password);
		main.findViewById(R.id.id_tab_bottom_my).performClick();
		final View[] me = new View[1];
		assertTrue(await(() -> {
			for (Fragment f : main.getFragmentManager().getFragments())
				if (f instanceof MicroMyActivity && f.isVisible()) me[0] = f.getView();
			return me[0] != null;
		}));
		me[0].findViewById(R.id.micro_my_head).performClick();
		Intent started = nextStarted();
		assertEquals(MemberInfoActivity.class.getName(), started.getComponent().getClassName());
		return open(MemberInfoActivity.class, started);
	}

	/** Opens the screen that the view starts. */
	<T extends android.app.Activity> T follow(View entry, Class<T> screen) {
		entry.performClick();
		Intent started = nextStarted();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return open(screen, started);
	}
}
