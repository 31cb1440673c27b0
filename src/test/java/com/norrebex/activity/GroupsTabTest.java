package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.microcliques.StateBroadCastResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.protocol.mymessage.PushMessageProtocol;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** The groups tab (StateSchoolActivity) and a group's page, from the tab's rows; forwarding a post from that page. */
public class GroupsTabTest extends GroupsTestCase {

	/** The names of the groups the server lists for the user (mod myjoin or index), as the tab asks. */
	@SuppressWarnings("unchecked")
	private ArrayList<String> listed(String mod, int uid, String keyword) {
		Intent got = reply("index".equals(mod) ? "com.norrebex.othercliques" : "com.norrebex.privatecliques",
				() -> ManageConfig.getInstance().client.getListgroup(params("page", "1", "mod", mod, "uid", uid + "", "keyword", keyword)));
		ArrayList<String> names = new ArrayList<String>();
		for (MicroCliquesResultProtocol g : (ArrayList<MicroCliquesResultProtocol>) got.getSerializableExtra(
				"index".equals(mod) ? "othercliquesresult" : "privatecliquesresult")) {
			names.add(g.getGroupName());
		}
		return names;
	}

	private static void search(View tab, String key) {
		tab.findViewById(R.id.search_button).performClick();
		((EditText) tab.findViewById(R.id.castoffstate_search)).setText(key);
		tab.findViewById(R.id.alltriangletop_search_image).performClick();
	}

	@Test
	public void groupsTabListsSearchesJoinsAndLeaves() {
		View tab = groupsTab("hank@example.com", "hank123");
		ViewGroup pager = (ViewGroup) tab.findViewById(R.id.tabpager);
		View mine = pager.getChildAt(0), all = pager.getChildAt(1);
		awaitRow(mine, "读书会");
		assertFalse(row(mine, app.getString(R.string.app_name)) == null); // the app's own channel row comes first

		// Leave 旧书摊 from its row: confirm, the server drops hank, the row goes.
		awaitRow(mine, "旧书摊").findViewById(R.id.micro_cliques_addordelete).performClick();
		confirm();
		assertTrue(await(() -> row(mine, "旧书摊") == null));

		// Live refresh: the push counts rewrite the app's row (unread app messages, last content).
		PushMessageProtocol push = (PushMessageProtocol) reply("com.norrebex.pushmessage",
				() -> ManageConfig.getInstance().client.getPushMessage(params("uid", "1502"))).getSerializableExtra("pushmessage");
		View appRow = awaitRow(mine, push.getPushnums().getLastcontent());
		assertEquals(app.getString(R.string.app_name), ((TextView) appRow.findViewById(R.id.micro_cliques_name)).getText().toString());

		// All groups: one page, then the next one on "more".
		tab.findViewById(R.id.button2).performClick();
		ListView allList = (ListView) all.findViewById(R.id.alltriangletop_list);
		assertTrue(await(() -> allList.getAdapter().getCount() == 1 + 10 + allList.getHeaderViewsCount() + allList.getFooterViewsCount()));
		awaitRow(allList, app.getString(R.string.xlistview_more)).performClick();
		assertTrue(await(() -> allList.getAdapter().getCount() > 1 + 10 + allList.getHeaderViewsCount() + allList.getFooterViewsCount()));

		// Search: 登山队 (free) is found and joined; 摄影社 needs approval and waits.
		search(tab, "登山");
		awaitRow(all, "登山队").findViewById(R.id.micro_cliques_addordelete).performClick();
		assertTrue(toasted("加入成功"));
		assertTrue(await(() -> row(all, "登山队") == null));
		search(tab, "摄影");
		awaitRow(all, "摄影社").findViewById(R.id.micro_cliques_addordelete).performClick();
		assertTrue(toasted("等待审核"));
		assertEquals(View.VISIBLE, awaitRow(all, "摄影社").findViewById(R.id.waitcertification).getVisibility());

		// A full group is refused on the phone: a notice, no request.
		search(tab, "满员群");
		awaitRow(all, "满员群").findViewById(R.id.micro_cliques_addordelete).performClick();
		assertEquals(app.getString(R.string.bangfull), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		ArrayList<String> joined = listed("myjoin", 1502, "");
		assertTrue(joined.contains("读书会") && joined.contains("登山队"));
		assertFalse(joined.contains("旧书摊") || joined.contains("摄影社") || joined.contains("满员群"));
	}

	@Test
	public void groupPageShowsPostsAndSendsOneAndTheAppChannelShowsTheUsersMessages() {
		View tab = groupsTab("hank@example.com", "hank123");
		View mine = ((ViewGroup) tab.findViewById(R.id.tabpager)).getChildAt(0);
		awaitRow(mine, "读书会").performClick();
		StateInfoActivity page = next(StateInfoActivity.class);
		ListView posts = (ListView) page.findViewById(R.id.stateinfo_listview);
		awaitRow(posts, "欢迎来读书会");

		// A blank post is not sent; a real one shows first and the server holds it.
		EditText edit = (EditText) page.findViewById(R.id.stateinfo_edit);
		edit.setText("  ");
		page.findViewById(R.id.stateinfo_send).performClick();
		edit.setText("今天读完一本书");
		page.findViewById(R.id.stateinfo_send).performClick();
		assertTrue(await(() -> posts.getAdapter().getCount() == 2));
		assertEquals("今天读完一本书", ((com.norrebex.protocol.microcliques.StateInfoContentResultProtocol) posts.getAdapter().getItem(0)).getContent_body());
		Intent chat = reply("com.norrebex.statebroadcast", () -> ManageConfig.getInstance().client
				.getGroupBroadCast(params("gid", "1501", "uid", "1502", "page", "1")));
		assertEquals(2, ((com.norrebex.protocol.microcliques.StateBroadCastResultProtocol) chat.getSerializableExtra("statebroadcastresult")).getContents().length);

		// The app's own channel row opens BroadCastActivity with hank's app messages, newest first.
		awaitRow(mine, app.getString(R.string.app_name)).performClick();
		BroadCastActivity channel = next(BroadCastActivity.class);
		ListView list = (ListView) channel.findViewById(R.id.broadcast_listview);
		awaitRow(list, "本周新增三个帮派");
		awaitRow(list, "读书会开始招新");
		assertNull(row(list, "欢迎来读书会"));
	}

	@Test
	public void aLongPressedPostIsForwardedIntoAnotherOfMyGroups() {
		View tab = groupsTab("olga@example.com", "olga123");
		awaitRow(((ViewGroup) tab.findViewById(R.id.tabpager)).getChildAt(0), "剪纸社").performClick();
		StateInfoActivity page = next(StateInfoActivity.class);
		assertTrue(awaitRow(page.findViewById(R.id.stateinfo_listview), "新剪的窗花").performLongClick());
		VoteShareStateActivity share = next(VoteShareStateActivity.class);
		assertEquals(1999, share.getIntent().getIntExtra("sharetype", 0));
		awaitRow(share.findViewById(R.id.alltriangletop_list), "影评社").performClick();
		Intent forward = nextStarted();
		assertEquals(ForwardingCommentActivity.class.getName(), forward.getComponent().getClassName());
		assertEquals(1, forward.getIntExtra("type", 0));
		assertEquals(1518, forward.getIntExtra("groupid", 0));

		// An empty forward goes out, but nothing is stored.
		ForwardingCommentActivity empty = start(ForwardingCommentActivity.class, forward);
		Intent refused = reply("com.norrebex.sendbroadcast", () -> empty.findViewById(R.id.writerweibo_send).performClick());
		assertEquals(0, ((StateInfoContentResultProtocol) refused.getSerializableExtra("sendbroad")).getContent_id());

		ForwardingCommentActivity write = start(ForwardingCommentActivity.class, forward);
		((EditText) write.findViewById(R.id.writerweibo_context)).setText("大家看看");
		Intent sent = reply("com.norrebex.sendbroadcast", () -> write.findViewById(R.id.writerweibo_send).performClick());
		assertTrue(write.isFinishing());
		StateInfoContentResultProtocol held = (StateInfoContentResultProtocol) sent.getSerializableExtra("sendbroad");
		assertEquals(1502, held.getRetid());
		assertEquals("新剪的窗花", held.getRet_body().getContent());
		Intent chat = reply("com.norrebex.statebroadcast", () -> ManageConfig.getInstance().client
				.getGroupBroadCast(params("gid", "1518", "uid", "1509", "page", "1")));
		StateInfoContentResultProtocol[] posts = ((StateBroadCastResultProtocol) chat.getSerializableExtra("statebroadcastresult")).getContents();
		assertEquals(1, posts.length);
		assertEquals(held.getContent_id(), posts[0].getContent_id());
		assertEquals("大家看看", posts[0].getContent_body());
	}
}
