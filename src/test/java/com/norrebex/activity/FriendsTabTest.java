package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** Job 31: the friends tab (MicroFriendActivity): friends A-Z, people nearby, the blacklist and friend requests. */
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
		assertTrue(await(() -> row(page(3), "小海") != null));
		row(page(3), "小海").findViewById(R.id.microfriend_adddelter).performClick();
		assertTrue(await(() -> row(page(3), "小海") == null));
		assertFalse(names("com.norrebex.microfriend6", "ft", "5", "uid", "1601", "page", "1").contains("小海"));

		// Page 4: the friend requests; accepting ivy makes her a friend.
		tab.findViewById(R.id.button4).performClick();
		assertTrue(await(() -> row(page(4), "小艾") != null));
		row(page(4), "小艾").findViewById(R.id.addstateinvite_ok).performClick();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // not taken as expired
		assertTrue(await(() -> row(page(4), "小艾") == null));
		assertTrue(names("com.norrebex.microfriend4", "ft", "4", "uid", "1601", "page", "0").contains("小艾"));
	}

}
