package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.protocol.microcliques.WeiBoContentInfoProtocol;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A post's detail (WeiboTextActivity, WeiboBroadCastActivity) and commenting on it (ForwardingCommentActivity). */
public class PostTest extends FriendsTestCase {

	/** The post row on a member's page that shows the text. */
	static View post(MemberInfoActivity page, String text) {
		ViewGroup posts = (ViewGroup) page.findViewById(R.id.memberinfo_posts);
		View v = shown(posts, text);
		if (v == null) return null;
		while (v.getParent() != posts) v = (View) v.getParent();
		return v;
	}

	/** The server's view of a post: its replies and counts. */
	WeiBoContentInfoProtocol content(int cid) {
		Intent got = reply("com.norrebex.weibocontentinfo", () -> ManageConfig.getInstance().client
				.getContentone(params("cid", cid + "")));
		return (WeiBoContentInfoProtocol) got.getSerializableExtra("weibocontentinfo");
	}

	static boolean replied(WeiBoContentInfoProtocol post, String text) {
		for (StateInfoContentResultProtocol r : post.getReplist())
			if (text.equals(r.getContent_body())) return true;
		return false;
	}

	/** Whether the user's own posts (mod user) hold one with the text. */
	@SuppressWarnings("unchecked")
	boolean posted(int uid, String text) {
		Intent got = reply("com.norrebex.userbroadcast", () -> ManageConfig.getInstance().client
				.getListUserBroadCast(params("uid", uid + "", "mod", "user", "page", "1")));
		for (StateInfoContentResultProtocol p : (ArrayList<StateInfoContentResultProtocol>) got.getSerializableExtra("userbroadcastresult"))
			if (text.equals(p.getContent_body())) return true;
		return false;
	}

	@Test
	public void replyForwardLikeAndWriteANewPost() {
		MemberInfoActivity me = openMyPage("pat@example.com", "pat123");
		assertTrue(await(() -> post(me, "有人一起跑步吗") != null));
		WeiboTextActivity detail = follow(post(me, "有人一起跑步吗"), WeiboTextActivity.class);
		assertTrue(await(() -> "小帕".equals(((TextView) detail.findViewById(R.id.weibotext_name)).getText().toString())));
		EditText input = (EditText) detail.findViewById(R.id.et_sendmessage);

		// Sending nothing is refused.
		detail.findViewById(R.id.btn_send).performClick();
		assertEquals(app.getString(R.string.sendmessageinfo_incorrect), ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.weibotext_comment).performClick();
		input.setText("我也去");
		detail.findViewById(R.id.btn_send).performClick();
		View replies = detail.findViewById(R.id.weibotext_listView);
		assertTrue(await(() -> shown(replies, "我也去") != null));

		detail.findViewById(R.id.weibotext_forwarding).performClick();
		input.setText("转给大家");
		detail.findViewById(R.id.btn_send).performClick();
		assertTrue(await(() -> posted(1613, "转给大家")));

		TextView dings = (TextView) detail.findViewById(R.id.weibotext_dingnum);
		detail.findViewById(R.id.weibotext_ding).performClick();
		assertTrue(await(() -> "1".equals(dings.getText().toString())));
		detail.findViewById(R.id.weibotext_ding).performClick(); // a second like is refused
		assertTrue(await(() -> "已经顶过了".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("1", dings.getText().toString());

		WeiBoContentInfoProtocol held = content(1605);
		assertTrue(replied(held, "我也去"));
		assertEquals(1, held.getContent().getZftimes());
		assertEquals(1, held.getContent().getDing_nums());

		// 发表: a new post of pat's own.
		detail.findViewById(R.id.jump).performClick();
		Intent started = nextStarted();
		assertEquals(WeiboBroadCastActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1613, started.getIntExtra("uid", 0));
		WeiboBroadCastActivity write = open(WeiboBroadCastActivity.class, started);
		((EditText) write.findViewById(R.id.weibobroadcast_edit)).setText("今晚七点出发");
		write.findViewById(R.id.weibobroadcast_send).performClick();
		assertTrue(await(() -> posted(1613, "今晚七点出发")));
	}

	@Test
	public void commentOnAFriendsPostFromHerPage() {
		openFriends("nan@example.com", "nan123");
		assertTrue(await(() -> row(page(1), "阿欧") != null));
		MemberInfoActivity oz = follow(row(page(1), "阿欧"), MemberInfoActivity.class);
		assertTrue(await(() -> post(oz, "今天天气很好") != null));
		View comment = post(oz, "今天天气很好").findViewById(R.id.memberinfo_item_comment);
		comment.performClick();
		Intent started = nextStarted();
		assertEquals(ForwardingCommentActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("type", 0));
		assertEquals(1602, ((StateInfoContentResultProtocol) started.getSerializableExtra("info")).getContent_id());
		ForwardingCommentActivity write = open(ForwardingCommentActivity.class, started);
		View list = write.findViewById(R.id.pinglun);
		assertTrue(await(() -> shown(list, "说得对") != null)); // nan's earlier reply
		EditText input = (EditText) write.findViewById(R.id.writerweibo_context);

		input.setText("   "); // blank: refused
		write.findViewById(R.id.writerweibo_send).performClick();
		assertEquals(app.getString(R.string.sendmessageinfo_incorrect), ShadowToast.getTextOfLatestToast());

		input.setText("同意");
		write.findViewById(R.id.writerweibo_send).performClick();
		assertTrue(await(() -> shown(list, "同意") != null));
		assertTrue(replied(content(1602), "同意"));
		assertFalse(replied(content(1602), "   "));
	}

	@Test
	public void commentOnAPostWithTenPictures() throws Exception {
		JSONArray pictures = new JSONArray();
		for (int i = 0; i < 10; i++) pictures.put(new JSONObject().put("img", "/post1.png").put("img_s", "/post1.png"));
		StateInfoContentResultProtocol post = new StateInfoContentResultProtocol();
		post.fromJson(new JSONObject().put("content_id", 1602).put("content_body", "十张照片").put("imgarr", pictures));
		ForwardingCommentActivity write = open(ForwardingCommentActivity.class,
				new Intent(app, ForwardingCommentActivity.class).putExtra("type", 2).putExtra("info", post));
		View list = write.findViewById(R.id.pinglun);
		assertTrue(await(() -> list.findViewById(R.id.weibotext_scrollLayoutID) != null));
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.weibotext_scrollLayoutID);
		assertEquals(4, rows.getChildCount()); // 3 + 3 + 3 + 1
		int cells = 0;
		for (int i = 0; i < rows.getChildCount(); i++) cells += ((ViewGroup) rows.getChildAt(i)).getChildCount();
		assertEquals(10, cells);
	}
}
