package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.friends.UserInfoResultProtocol;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** One text field in ChangeOneActivity: my signature (666) from my own page, a friend's remark (9999) from the friend's. */
public class ChangeOneTest extends MeTabCase {

	private UserInfoResultProtocol space(int uid, int viewer) {
		Intent got = reply("com.norrebex.userinfo", () -> ManageConfig.getInstance().client
				.getUserspace(params("page", "1", "uid", "" + uid, "mid", "" + viewer)));
		return (UserInfoResultProtocol) got.getSerializableExtra("userinforesult");
	}

	@Test
	public void signatureOnMyPageAndRemarkOnAFriendsPage() {
		openMe("uma@example.com", "uma123", 1708);
		MemberInfoActivity mine = follow(me.findViewById(R.id.micro_my_head), MemberInfoActivity.class);
		View page = mine.getWindow().getDecorView();
		assertTrue(await(() -> text(page, R.id.memberinfo_nick).equals("乌玛")));

		page.findViewById(R.id.memberinfo_signature).performClick();
		Intent toEdit = nextStarted();
		assertEquals(666, toEdit.getIntExtra("type", -1));
		ChangeOneActivity edit = start(ChangeOneActivity.class, toEdit);
		View e = edit.getWindow().getDecorView();
		assertEquals(app.getString(R.string.user_info), text(e, R.id.change_title));
		((EditText) e.findViewById(R.id.change_edittext)).setText("每天一份问卷");
		e.findViewById(R.id.save).performClick();
		assertTrue(edit.isFinishing());
		shadowOf(mine).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("每天一份问卷", text(page, R.id.memberinfo_signature));
		assertTrue(await(() -> "每天一份问卷".equals(space(1708, 1708).getUser_info())));

		// nia is uma's friend: on her page uma writes a remark, which only uma sees.
		MemberInfoActivity nia = start(MemberInfoActivity.class, new Intent(app, MemberInfoActivity.class).putExtra("userid", 1702));
		View niaPage = nia.getWindow().getDecorView();
		assertTrue(await(() -> niaPage.findViewById(R.id.memberinfo_remark_layout).getVisibility() == View.VISIBLE));
		// Not mine: the signature opens nothing here.
		niaPage.findViewById(R.id.memberinfo_signature).performClick();
		niaPage.findViewById(R.id.memberinfo_remark_layout).performClick();
		Intent toRemark = nextStarted();
		assertEquals(9999, toRemark.getIntExtra("type", -1));
		ChangeOneActivity remark = start(ChangeOneActivity.class, toRemark);
		View r = remark.getWindow().getDecorView();
		assertEquals(app.getString(R.string.remark), text(r, R.id.change_title));
		((EditText) r.findViewById(R.id.change_edittext)).setText("旅行搭子");
		r.findViewById(R.id.save).performClick();
		assertTrue(await(() -> remark.isFinishing()));
		assertEquals(app.getString(R.string.remarkok), ShadowToast.getTextOfLatestToast());
		shadowOf(nia).receiveResult(toRemark, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
		assertEquals("旅行搭子", text(niaPage, R.id.memberinfo_remark));
		assertEquals("旅行搭子", space(1702, 1708).getBeizhu());
		assertEquals("", space(1702, 1702).getBeizhu());
	}
}
