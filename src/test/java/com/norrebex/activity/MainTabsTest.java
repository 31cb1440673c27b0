package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrebex.AppTestCase;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.mymessage.PushMessageNumsProtocol;
import com.norrebex.protocol.mymessage.PushMessageProtocol;
import com.norrebex.view.XListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.List;

/** The main tabs (FragmentMainActivity) switch their fragments and art; the red dots follow the push counts. */
public class MainTabsTest extends AppTestCase {

	private static final int[] TABS = { R.id.id_tab_bottom_home, R.id.id_tab_bottom_state,
			R.id.id_tab_bottom_friend, R.id.id_tab_bottom_my };
	private static final int[] BUTTONS = { R.id.btn_tab_bottom_home, R.id.btn_tab_bottom_state,
			R.id.btn_tab_bottom_friend, R.id.btn_tab_bottom_my };
	private static final int[] NORMAL = { R.drawable.one_normal, R.drawable.two_normal,
			R.drawable.three_normal, R.drawable.four_normal };
	private static final int[] SELECTED = { R.drawable.one_selected, R.drawable.two_selected,
			R.drawable.three_selected, R.drawable.four_selected };
	private static final Class<?>[] FRAGMENTS = { HomeActivity.class, StateSchoolActivity.class,
			MicroFriendActivity.class, MicroMyActivity.class };

	/** Later tests start out of touch mode. */
	@After
	public void leaveTouchMode() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
	}

	private static List<Fragment> shown(FragmentMainActivity main) {
		List<Fragment> shown = new ArrayList<Fragment>();
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (f.isVisible()) {
				shown.add(f);
			}
		}
		return shown;
	}

	private static void assertTab(FragmentMainActivity main, int index) {
		assertTrue(await(() -> shown(main).size() == 1 && FRAGMENTS[index].isInstance(shown(main).get(0))));
		for (int i = 0; i < BUTTONS.length; i++) {
			ImageButton art = (ImageButton) main.findViewById(BUTTONS[i]);
			assertEquals("tab " + i, i == index ? SELECTED[i] : NORMAL[i],
					shadowOf(art.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void fourTabsSwitchFragmentsAndTurnTheirArtSelected() {
		FragmentMainActivity main = openMainTabs("carol@example.com", "carol123");
		assertTab(main, 0);
		Fragment home = shown(main).get(0);
		for (int index : new int[] { 1, 2, 3, 0 }) {
			main.findViewById(TABS[index]).performClick();
			assertTab(main, index);
		}
		assertSame(home, shown(main).get(0));
		assertEquals(4, main.getFragmentManager().getFragments().size());
	}

	@Test
	public void recreatedMainTabsShowOneTabAgain() {
		FragmentMainActivity main = openMainTabs("carol@example.com", "carol123");
		main.findViewById(TABS[2]).performClick();
		assertTab(main, 2);
		mainTabs.recreate();
		assertTab(mainTabs.get(), 0);
		assertEquals(2, mainTabs.get().getFragmentManager().getFragments().size());
	}

	@Test
	public void redDotsFollowThePushCounts() {
		// bob: posts from others in his group (bangpai_num) but no @ or comments on his posts.
		FragmentMainActivity main = openMainTabs("bob@example.com", "bob123");
		final PushMessageProtocol[] last = new PushMessageProtocol[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				last[0] = (PushMessageProtocol) intent.getSerializableExtra("pushmessage");
			}
		}, new IntentFilter("com.norrebex.pushmessage"));
		ManageConfig.getInstance().client.getPushMessage(params("uid", "2"));
		assertTrue(await(() -> last[0] != null));

		PushMessageNumsProtocol nums = last[0].getPushnums();
		assertEquals(nums.getNorrebex_nums() + nums.getBangpai_num() > 0 ? View.VISIBLE : View.GONE,
				main.findViewById(R.id.micro_cliques_red).getVisibility());
		assertEquals(nums.getMy_num().getAtnum() + nums.getMy_num().getComments() > 0 ? View.VISIBLE : View.GONE,
				main.findViewById(R.id.micro_my_red).getVisibility());
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView) {
			return view.isShown() && view.getHeight() > 0 && text.contentEquals(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void groupsTabListsMyGroupsAndShowsPullHeaderOnlyWhilePulled() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger works the phone
		FragmentMainActivity main = openMainTabs("alice@example.com", "alice123");
		main.findViewById(R.id.id_tab_bottom_state).performClick();
		assertTab(main, 1);
		View groups = shown(main).get(0).getView();
		ProgressBar spinner = (ProgressBar) groups.findViewById(R.id.alltriangletop_progressBar);
		XListView list = (XListView) groups.findViewById(R.id.alltriangletop_list);
		assertTrue(await(() -> spinner.getVisibility() == View.GONE && shows(list, "问卷达人")));
		assertFalse(shows(list, app.getString(R.string.xlistview_pull)));

		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 330; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
			await(() -> true);
		}
		assertTrue(shows(list, app.getString(R.string.xlistview_release)));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 100, 330, 0));
		assertTrue(await(() -> shows(list, app.getString(R.string.xlistview_loading))));
		assertTrue(await(() -> !shows(list, app.getString(R.string.xlistview_loading))));
		assertFalse(shows(list, app.getString(R.string.xlistview_pull)));
		assertTrue(await(() -> shows(list, "问卷达人")));
	}
}
