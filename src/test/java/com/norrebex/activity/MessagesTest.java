package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrebex.AppTestCase;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.mymessage.MyMessageInfoProtocol;
import com.norrebex.protocol.mymessage.PushMessageProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The message centre, the private-message list and chat, the system messages (seed users 181-183). */
public class MessagesTest extends AppTestCase {

	private Intent click(android.app.Activity screen, int id, Class<?> expected) {
		screen.findViewById(id).performClick();
		Intent next = nextStarted();
		assertNotNull(expected.getSimpleName(), next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	private static Adapter adapter(ListView list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static View row(ListView list, int position) {
		return adapter(list).getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private ArrayList<MyMessageInfoProtocol> thread(int uid, int touid) {
		return (ArrayList<MyMessageInfoProtocol>) reply("com.norrebex.messageinfo", () -> ManageConfig.getInstance().client
				.getMessageinfo(params("uid", "" + uid, "touid", "" + touid, "type", "2"))).getSerializableExtra("mymessageinfo");
	}

	@Test
	public void messageCentreShowsItsFourCountsAndOpensEachList() {
		// eric (182): one unread system message and dora's friend request; no invitation, no audit.
		FragmentMainActivity home = openMainTabs("eric@example.com", "eric123");
		MessageCenterActivity centre = open(MessageCenterActivity.class,
				click(home, R.id.home_letter, MessageCenterActivity.class));
		TextView system = (TextView) centre.findViewById(R.id.messagecenter_system_num);
		TextView friend = (TextView) centre.findViewById(R.id.messagecenter_friend_qingqiu_num);
		assertTrue(await(() -> system.getVisibility() == View.VISIBLE && friend.getVisibility() == View.VISIBLE));
		assertEquals("1", system.getText().toString());
		assertEquals("1", friend.getText().toString());
		assertEquals(View.GONE, centre.findViewById(R.id.messagecenter_addstate_num).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.messagecenter_stateaudit_num).getVisibility());

		int[] rows = { R.id.messagecenter_system_layout, R.id.messagecenter_addstate_layout,
				R.id.messagecenter_stateaudit_layout, R.id.messagecenter_friend_qingqiu_layout };
		Class<?>[] lists = { SystemMessageListActivity.class, AddStateInviteActivity.class, StateAuditActivity.class,
				FriendRequestActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(centre, rows[i], lists[i]);
		}
	}

	@Test
	public void conversationListShowsEachPartnerWithUnreadCountAndOpensTheChat() {
		// dora (181): eric wrote twice (unread), fay once (read); dora answered eric once.
		FragmentMainActivity home = openMainTabs("dora@example.com", "dora123");
		MyMessageListActivity screen = open(MyMessageListActivity.class,
				click(home, R.id.messagecenter_states, MyMessageListActivity.class));
		ListView list = (ListView) screen.findViewById(R.id.mymessagelist_listview);
		assertTrue(await(() -> list.getAdapter().getCount() == 2));
		View fay = row(list, 0), eric = row(list, 1);
		assertEquals("小菲", text(fay, R.id.systemmessagelist_item_title));
		assertEquals("你好", text(fay, R.id.systemmessagelist_item_intro));
		assertEquals(View.GONE, fay.findViewById(R.id.systemmessagelist_message_number).getVisibility());
		assertEquals("小伟", text(eric, R.id.systemmessagelist_item_title));
		assertEquals("那就周六", text(eric, R.id.systemmessagelist_item_intro));
		assertEquals("2", text(eric, R.id.systemmessagelist_message_number));

		eric.performClick();
		Intent chat = nextStarted();
		assertEquals(MyMessageChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(182, chat.getIntExtra("senduid", -1));
		assertEquals(181, chat.getIntExtra("sendtouid", -1));
		assertEquals("小伟", chat.getStringExtra("sendname"));
		// The badge goes as the chat opens.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.systemmessagelist_message_number).getVisibility());
	}

	@Test
	public void chatReadsSendsReceivesAndDeletesOneConversation() {
		// fay (183) opens eric's conversation, the newest in her list: eric's "在吗" (left).
		FragmentMainActivity home = openMainTabs("fay@example.com", "fay123");
		MyMessageListActivity screen = open(MyMessageListActivity.class,
				click(home, R.id.messagecenter_states, MyMessageListActivity.class));
		ListView list = (ListView) screen.findViewById(R.id.mymessagelist_listview);
		assertTrue(await(() -> list.getAdapter().getCount() == 2));
		row(list, 0).performClick();
		ActivityController<MyMessageChatActivity> chatController = Robolectric.buildActivity(MyMessageChatActivity.class,
				nextStarted()).setup();
		MyMessageChatActivity chat = chatController.get();
		assertEquals("小伟", ((TextView) chat.findViewById(R.id.mymessagechat_title)).getText().toString());
		ListView rows = (ListView) chat.findViewById(R.id.mymessagechat_listview);
		assertTrue(await(() -> rows.getAdapter().getCount() == 1));
		MyMessageInfoProtocol first = (MyMessageInfoProtocol) rows.getAdapter().getItem(0);
		assertEquals("在吗", first.getMessagebody());
		assertEquals(2, first.getIscommsg());
		assertEquals("在吗", text(row(rows, 0), R.id.mymessagechat_right_content));

		// An empty message is refused on the screen; a typed one goes out and shows on the right.
		EditText edit = (EditText) chat.findViewById(R.id.mymessagechat_edit);
		edit.setText("  ");
		chat.findViewById(R.id.mymessagechat_send).performClick();
		assertEquals(app.getString(R.string.sendmessageinfo_incorrect), ShadowToast.getTextOfLatestToast());
		edit.setText("在的，什么事");
		chat.findViewById(R.id.mymessagechat_send).performClick();
		assertTrue(await(() -> rows.getAdapter().getCount() == 2));
		MyMessageInfoProtocol mine = (MyMessageInfoProtocol) rows.getAdapter().getItem(1);
		assertEquals("在的，什么事", mine.getMessagebody());
		assertEquals(1, mine.getIscommsg());
		assertEquals("", edit.getText().toString());

		// eric answers while the chat is open: the 10 s poll brings it once; gus's new mail to fay stays out.
		reply("com.norrebex.savemessage", () -> ManageConfig.getInstance().client
				.getSavemessage(params("uid", "184", "touid", "183", "content", "别的事")));
		VoteFavorvoteProtocol sent = (VoteFavorvoteProtocol) reply("com.norrebex.savemessage", () -> ManageConfig
				.getInstance().client.getSavemessage(params("uid", "182", "touid", "183", "content", "问卷的事")))
				.getSerializableExtra("voteparticipate");
		assertEquals("ok", sent.getRet());
		assertTrue(await(() -> rows.getAdapter().getCount() == 3));
		assertEquals("问卷的事", ((MyMessageInfoProtocol) rows.getAdapter().getItem(2)).getMessagebody());
		assertEquals(2, ((MyMessageInfoProtocol) rows.getAdapter().getItem(2)).getIscommsg());
		await(() -> rows.getAdapter().getCount() != 3);
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals(3, thread(183, 182).size());

		// Delete, confirmed: the screen and the stand-in hold no message between fay and eric.
		chat.findViewById(R.id.mymessagechat_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> rows.getAdapter().getCount() == 0));
		assertEquals(0, thread(183, 182).size());
		// Deleting an empty conversation is refused by the stand-in, and the screen says so.
		chat.findViewById(R.id.mymessagechat_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast())));
		chatController.pause().stop().destroy();
	}

	@Test
	public void systemMessagesListNewestFirstAndOpenOneAsRead() {
		// fay (183): "积分到账" unread (red), "欢迎" read (black).
		FragmentMainActivity home = openMainTabs("fay@example.com", "fay123");
		MessageCenterActivity centre = open(MessageCenterActivity.class,
				click(home, R.id.home_letter, MessageCenterActivity.class));
		SystemMessageListActivity screen = open(SystemMessageListActivity.class,
				click(centre, R.id.messagecenter_system_layout, SystemMessageListActivity.class));
		ListView list = (ListView) screen.findViewById(R.id.alltriangletop_list);
		assertTrue(await(() -> adapter(list).getCount() == 2));
		View unread = row(list, 0), read = row(list, 1);
		assertEquals("积分到账", text(unread, R.id.systemmessagelist_item_title));
		assertEquals(Color.RED, ((TextView) unread.findViewById(R.id.systemmessagelist_item_intro)).getCurrentTextColor());
		assertEquals("欢迎", text(read, R.id.systemmessagelist_item_title));
		assertEquals(Color.BLACK, ((TextView) read.findViewById(R.id.systemmessagelist_item_intro)).getCurrentTextColor());

		unread.performClick();
		Intent detail = nextStarted();
		assertEquals(SystemMessageActivity.class.getName(), detail.getComponent().getClassName());
		SystemMessageActivity message = open(SystemMessageActivity.class, detail);
		TextView content = (TextView) message.findViewById(R.id.systemmessage_context);
		assertTrue(await(() -> "问卷积分 50 已到账。".equals(content.getText().toString())));
		assertTrue(((TextView) message.findViewById(R.id.systemmessage_date)).getText().length() > 0);

		// The stand-in now counts no unread system message for fay.
		PushMessageProtocol push = (PushMessageProtocol) reply("com.norrebex.pushmessage",
				() -> ManageConfig.getInstance().client.getPushMessage(params("uid", "183"))).getSerializableExtra("pushmessage");
		assertEquals(0, push.getPushnums().getMessage_num());
	}
}
