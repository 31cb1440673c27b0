package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;


/** The friends tab (MicroFriendActivity): friends A-Z, people nearby, the blacklist and friend requests. */
public class FriendsTabTest extends FriendsTestCase {
	@Test
	public void friendsNearbyBlacklistAndRequestsPages() {
		// ivy asks dan to be friends before he looks.
		Intent sent = reply("com.norrebex.adddel", () -> ManageConfig.getInstance().client
				.getDofriend(params("uid", "1606", "fid", "1601", "type", "add")));
		assertEquals("ok", ((VoteFavorvoteProtocol) sent.getSerializableExtra("adddel")).getRet());
		View tab = openFriends("dan@example.com", "dan123");

		// Page 1: the friends A-Z; a row opens the chat and the profile; deleting asks first.
		assertTrue(await(() -> row(page(1), "小伊") != null && row(page(1), "阿杰") != null));
		View eve = row(page(1), "小伊");

		eve.findViewById(R.id.microfriend_sendmessage).performClick();
		Intent chat = nextStarted();
		assertEquals(MyMessageChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(1602, chat.getIntExtra("sendtouid", 0));
		eve.performClick();
		Intent page = nextStarted();
		assertEquals(MemberInfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(1602, page.getIntExtra("userid", 0));
		eve.findViewById(R.id.microfriend_adddelter).performClick();
		confirm(false);
		row(page(1), "阿杰").findViewById(R.id.microfriend_adddelter).performClick();
		confirm(true);
		assertTrue(await(() -> row(page(1), "阿杰") == null));
		assertTrue(names("com.norrebex.microfriend4", "ft", "4", "uid", "1601", "page", "0").contains("小伊"));
		assertFalse(names("com.norrebex.microfriend4", "ft", "4", "uid", "1601", "page", "0").contains("阿杰"));

		// Page 2: people nearby, with no distance limit at first: gus in Shanghai too; his add button asks.
		tab.findViewById(R.id.button2).performClick();
		assertTrue(await(() -> row(page(2), "阿古") != null && row(page(2), "小伊") != null));
		View gus = row(page(2), "阿古");
		assertTrue(((TextView) gus.findViewById(R.id.peoplenearby_km)).getText().toString().endsWith("km"));
		gus.findViewById(R.id.peoplenearby_add).performClick();
		assertTrue(await(() -> names("com.norrebex.microfriend999", "ft", "near", "uid", "1601", "long", "0",
				"page", "1").contains("阿古") && hasFollow(1601, 1604)));

		// Page 3: the blacklist; the cross takes hal off it.
		tab.findViewById(R.id.button3).performClick();
		assertTrue(await(() -> row(page(3), "小浩") != null));
		row(page(3), "小浩").findViewById(R.id.microfriend_adddelter).performClick();
		assertTrue(await(() -> row(page(3), "小浩") == null));
		assertFalse(names("com.norrebex.microfriend6", "ft", "5", "uid", "1601", "page", "1").contains("小浩"));

		// Page 4: the friend requests; accepting ivy makes her a friend.
		tab.findViewById(R.id.button4).performClick();
		assertTrue(await(() -> row(page(4), "小艾") != null));
		row(page(4), "小艾").findViewById(R.id.addstateinvite_ok).performClick();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // not taken as expired
		assertTrue(await(() -> row(page(4), "小艾") == null));
		assertTrue(names("com.norrebex.microfriend4", "ft", "4", "uid", "1601", "page", "0").contains("小艾"));
	}


	@Test
	public void nearbyDistanceSliderEndsMeanUnder1kmAndNoLimit() {
		View tab = openFriends("dan@example.com", "dan123");
		tab.findViewById(R.id.button2).performClick();
		assertTrue(await(() -> row(page(2), "小伊") != null && row(page(2), "阿古") != null));
		assertEquals("3.1km", ((TextView) row(page(2), "小伊").findViewById(R.id.peoplenearby_km)).getText().toString());

		// Unset, the filter stands at its 100km+ end; the <1km end keeps everyone seeded away.
		View popup = filter(tab);
		SeekBar km = (SeekBar) popup.findViewById(R.id.shaixuan_kmseekBar);
		assertEquals(100, km.getProgress());
		assertEquals("100km+", ((TextView) popup.findViewById(R.id.shaixuan_km)).getText().toString());
		km.setProgress(0);
		popup.findViewById(R.id.shaixuan_ok).performClick();
		assertTrue(await(() -> row(page(2), "小伊") == null));
		assertEquals(1, app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("searchkm", -1));
		popup = filter(tab);
		assertEquals("<1km", ((TextView) popup.findViewById(R.id.shaixuan_km)).getText().toString());

		// Back at the 100km+ end: no limit, so gus 1,100 km away is listed again.
		((SeekBar) popup.findViewById(R.id.shaixuan_kmseekBar)).setProgress(100);
		popup.findViewById(R.id.shaixuan_ok).performClick();
		assertTrue(await(() -> row(page(2), "阿古") != null && row(page(2), "小伊") != null));
		assertEquals(0, app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("searchkm", -1));
		popup = filter(tab);
		assertEquals(100, ((SeekBar) popup.findViewById(R.id.shaixuan_kmseekBar)).getProgress());
		assertEquals("100km+", ((TextView) popup.findViewById(R.id.shaixuan_km)).getText().toString());
	}

	/** Opens the nearby page's filter (筛选) and returns its content. */
	View filter(View tab) {
		tab.findViewById(R.id.shaixuan_button).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	@Test
	public void friendsSearchFiltersByNameAndClearingRestores() {
		View tab = openFriends("nan@example.com", "nan123");
		assertTrue(await(() -> row(page(1), "阿欧") != null));
		tab.findViewById(R.id.search_button).performClick();
		EditText search = (EditText) tab.findViewById(R.id.alltriangletop_search_edit);
		search.setText("无此人");
		tab.findViewById(R.id.alltriangletop_search_image).performClick();
		assertTrue(await(() -> row(page(1), "阿欧") == null));
		search.setText("欧");
		tab.findViewById(R.id.alltriangletop_search_image).performClick();
		assertTrue(await(() -> row(page(1), "阿欧") != null));
		tab.findViewById(R.id.alltriangletop_cancel_button).performClick();
		assertEquals("", search.getText().toString());
		assertTrue(await(() -> row(page(1), "阿欧") != null));
	}
}
