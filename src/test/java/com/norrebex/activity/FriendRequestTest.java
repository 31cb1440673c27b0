package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.norrebex.manage.ManageConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The friend requests list (FriendRequestActivity) from home 消息中心. */
public class FriendRequestTest extends FriendsTestCase {

	@Test
	public void acceptAFreshRequestAndRenewAnExpiredOne() {
		// lee asks kim now; moe's request is from 2023 (seed).
		reply("com.norrebex.adddel", () -> ManageConfig.getInstance().client
				.getDofriend(params("uid", "1609", "fid", "1608", "type", "add")));
		openMainTabs("kim@example.com", "kim123").findViewById(R.id.home_letter).performClick();
		MessageCenterActivity centre = open(MessageCenterActivity.class, nextStarted());
		centre.findViewById(R.id.messagecenter_friend_qingqiu_layout).performClick();
		Intent started = nextStarted();
		assertEquals(FriendRequestActivity.class.getName(), started.getComponent().getClassName());
		FriendRequestActivity requests = open(FriendRequestActivity.class, started);
		View list = requests.findViewById(R.id.alltop_listview);
		assertTrue(await(() -> row(list, "小李") != null && row(list, "阿莫") != null));

		row(list, "小李").findViewById(R.id.addstateinvite_ok).performClick();
		assertTrue(await(() -> row(list, "小李") == null));
		assertTrue(names("com.norrebex.microfriend4", "ft", "4", "uid", "1608", "page", "0").contains("小李"));

		// moe's request is too old to accept: the screen offers to ask him instead.
		row(list, "阿莫").findViewById(R.id.addstateinvite_ok).performClick();
		AlertDialog expired = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(expired.isShowing());
		assertEquals(app.getString(R.string.friendquestexpired), shadowOf(expired).getMessage().toString());
		assertFalse(names("com.norrebex.microfriend4", "ft", "4", "uid", "1608", "page", "0").contains("阿莫"));
		expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> row(list, "阿莫") == null));
		assertTrue(hasFollow(1608, 1610));
		assertFalse(hasFollow(1610, 1608));
	}
}
