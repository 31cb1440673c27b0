package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.twodimensionalcode.CaptureActivity;

import org.junit.Test;

/** Find new friends (SearchForActivity): nearby with a saved filter, and by name or ID (SearchForAllActivity). */
public class FindFriendsTest extends FriendsTestCase {

	/** Opens 添加 on the friends tab, leaving the main tabs stopped behind it. */
	SearchForActivity openSearch(String email, String password) {
		openFriends(email, password).findViewById(R.id._writer).performClick();
		Intent started = nextStarted();
		assertEquals(SearchForActivity.class.getName(), started.getComponent().getClassName());
		mainTabs.pause().stop();
		return open(SearchForActivity.class, started);
	}

	/** How many of the list's items are the user with that nickname. */
	static int count(View list, String nickname) {
		AbsListView l = (AbsListView) list;
		int n = 0;
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (l.getAdapter().getItem(i) instanceof UserListResultProtocol
					&& nickname.equals(((UserListResultProtocol) l.getAdapter().getItem(i)).getNickname()))
				n++;
		return n;
	}

	@Test
	public void nearbyFilterShowsWomenWithin50kmOnTheFriendsTab() {
		SearchForActivity search = openSearch("dan@example.com", "dan123");
		search.findViewById(R.id.search_saoyisao).performClick();
		Intent scan = nextStarted();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals(1601, scan.getIntExtra("userid", 0));

		search.findViewById(R.id.search_nearby).performClick();
		PopupWindow filter = shadowOf(app).getLatestPopupWindow();
		assertTrue(filter.isShowing());
		// First a change of mind: 取消 sends nothing and stays here.
		filter.getContentView().findViewById(R.id.shaixuan_woman).performClick();
		filter.getContentView().findViewById(R.id.shaixuan_cancel).performClick();
		assertFalse(filter.isShowing());
		assertNull(nextStarted());

		search.findViewById(R.id.search_nearby).performClick();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.shaixuan_woman).performClick();
		((SeekBar) popup.findViewById(R.id.shaixuan_kmseekBar)).setProgress(50);
		assertEquals("50km", ((TextView) popup.findViewById(R.id.shaixuan_km)).getText().toString());
		popup.findViewById(R.id.shaixuan_ok).performClick();
		Intent back = nextStarted();
		assertEquals(FragmentMainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("starttype", 0));
		assertTrue(search.isFinishing());

		// The answer to SearchFor's request lands in the stopped tab (after its first, unfiltered
		// list) before the tabs come back.
		assertTrue(await(() -> count(page(2), "小伊") == 2));
		mainTabs.newIntent(back).restart().resume();
		// eve (3 km), alice (7 km) and carol (12 km); not gus nor bob (men, 1,100 km), not fay (86).
		assertTrue(await(() -> row(page(2), "小伊") != null && row(page(2), "小红") != null && row(page(2), "小丽") != null));
		for (String other : new String[] { "阿古", "小明", "阿菲" })
			assertNull(other, row(page(2), other));
		assertEquals(1, count(page(2), "小伊"));
		assertEquals(50, app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("searchkm", 0));
	}

	@Test
	public void searchByNameOrIdAndAddTwo() {
		SearchForActivity search = openSearch("jay@example.com", "jay123");
		search.findViewById(R.id.search_nickname).performClick();
		Intent started = nextStarted();
		assertEquals(SearchForAllActivity.class.getName(), started.getComponent().getClassName());
		SearchForAllActivity all = open(SearchForAllActivity.class, started);
		EditText name = (EditText) all.findViewById(R.id.searchforall_name);
		View list = all.findViewById(R.id.searchforall_listview);
		TextView text = (TextView) all.findViewById(R.id.searchforall_text);

		// Nobody is called so: the screen says so.
		name.setText("无此人");
		assertTrue(await(() -> text.isShown() && text.getText().toString().contains("无此人")));

		name.setText("阿");
		assertTrue(await(() -> row(list, "阿古") != null && row(list, "阿菲") != null));
		row(list, "阿古").findViewById(R.id.microfriend_adddelter).performClick();
		assertTrue(await(() -> row(list, "阿古") == null));
		assertTrue(hasFollow(1607, 1604));

		name.setText("U11603"); // fay's ID
		assertTrue(await(() -> row(list, "阿菲") != null && row(list, "阿丹") == null)); // the answer, not the rows before it
		row(list, "阿菲").findViewById(R.id.microfriend_adddelter).performClick();
		assertTrue(await(() -> row(list, "阿菲") == null));
		assertTrue(hasFollow(1607, 1603));
	}

	@Test
	public void quickTypingListsEachFoundUserOnce() {
		SearchForActivity search = openSearch("jay@example.com", "jay123");
		search.findViewById(R.id.search_nickname).performClick();
		SearchForAllActivity all = open(SearchForAllActivity.class, nextStarted());
		final int[] answers = new int[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answers[0]++;
			}
		}, new IntentFilter("com.norrebex.microfriend3"));

		// Two keystrokes before any answer: fay is in both answers, but listed once.
		EditText name = (EditText) all.findViewById(R.id.searchforall_name);
		name.setText("阿");
		name.setText("阿菲");
		assertTrue(await(() -> answers[0] == 2));
		assertEquals(1, count(all.findViewById(R.id.searchforall_listview), "阿菲"));
	}
}
