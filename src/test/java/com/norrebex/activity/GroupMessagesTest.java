package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.state.StateAuditItemProtocol;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** Join requests and invitations, from the home tab's message centre. */
public class GroupMessagesTest extends GroupsTestCase {

	/** Signs in, opens the message centre from the home tab and then one of its entries. */
	private ListView messageCentre(String email, String password, int entry) {
		openMainTabs(email, password).findViewById(R.id.home_letter).performClick();
		next(MessageCenterActivity.class).findViewById(entry).performClick();
		Intent intent = nextStarted();
		Class<? extends android.app.Activity> screen = entry == R.id.messagecenter_stateaudit_layout
				? StateAuditActivity.class : AddStateInviteActivity.class;
		return (ListView) start(screen, intent).findViewById(R.id.alltop_listview);
	}

	/** "nickname/group" of each join request waiting for the owner. */
	@SuppressWarnings("unchecked")
	private ArrayList<String> requests(int owner) {
		Intent got = reply("com.norrebex.stateaudit", () -> ManageConfig.getInstance().client
				.getListMess(params("page", "1", "type", "4", "uid", owner + "")));
		ArrayList<String> out = new ArrayList<String>();
		for (StateAuditItemProtocol r : (ArrayList<StateAuditItemProtocol>) got.getSerializableExtra("stateauditresult")) {
			out.add(r.getUser().getNickname() + "/" + r.getGroupInfo().getGroupName());
		}
		return out;
	}

	/** Sends a join request or an invitation now, as the app's row or invite button does. */
	private void join(String gid, String uid, String mid, String type) {
		reply("com.norrebex.jiongroup", () -> ManageConfig.getInstance().client
				.getJoingroup(params("gid", gid, "uid", uid, "mid", mid, "type", type)));
	}

	@Test
	public void ownerApprovesAFreshRequestInvitesAnOldOneAndCannotFillAFullGroup() {
		join("1508", "1506", "", "add"); // leo asks to join 篮球队 (approval needed) today
		ListView list = messageCentre("gina@example.com", "gina123", R.id.messagecenter_stateaudit_layout);
		awaitRow(list, "小李", "篮球队").findViewById(R.id.addstateinvite_ok).performClick();
		assertTrue(await(() -> row(list, "小李", "篮球队") == null));

		// jack's request is weeks old: the app offers to invite him instead.
		awaitRow(list, "小杰", "篮球队").findViewById(R.id.addstateinvite_ok).performClick();
		assertEquals(app.getString(R.string.stateauditexpired), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		assertTrue(await(() -> row(list, "小杰", "篮球队") == null));

		// 满员审批 has no free place: the phone refuses; the owner refuses the request instead.
		awaitRow(list, "阿汉", "满员审批").findViewById(R.id.addstateinvite_ok).performClick();
		confirm();
		assertEquals(app.getString(R.string.bangfull1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		awaitRow(list, "阿汉", "满员审批").findViewById(R.id.addstateinvite_no).performClick();
		assertTrue(await(() -> row(list, "阿汉", "满员审批") == null));

		ArrayList<String> left = requests(1501);
		assertFalse(left.toString(), left.contains("小李/篮球队") || left.contains("小杰/篮球队") || left.contains("阿汉/满员审批"));
		assertTrue(joined(1506, "篮球").contains("篮球队"));
		assertTrue(await(() -> invitations(1504).contains("篮球队")));
		assertTrue(joined(1502, "满员").isEmpty());
	}

	@Test
	public void inviteeAcceptsOneRefusesAnotherAndOpensTheGroup() {
		join("1510", "1505", "1501", "invite"); // gina invites kate to 茶艺社 today
		ListView list = messageCentre("kate@example.com", "kate123", R.id.messagecenter_addstate_layout);
		awaitRow(list, "茶艺社").findViewById(R.id.addstateinvite_ok).performClick();
		assertTrue(toasted("操作成功"));
		assertTrue(await(() -> row(list, "茶艺社") == null));

		// The row opens the group; refusing drops the invitation.
		awaitRow(list, "钓鱼群").performClick();
		Intent page = nextStarted();
		assertEquals(StateInfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(1511, page.getIntExtra("groupid", 0));
		assertEquals(2, page.getIntExtra("type", 0));
		awaitRow(list, "钓鱼群").findViewById(R.id.addstateinvite_no).performClick();
		assertTrue(await(() -> row(list, "钓鱼群") == null));

		// An old invitation to a full group: applying is refused on the phone.
		awaitRow(list, "满员邀请").findViewById(R.id.addstateinvite_ok).performClick();
		confirm();
		assertEquals(app.getString(R.string.bangfull), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		awaitRow(list, "满员邀请"); // nothing was sent, so the invitation stays listed

		ArrayList<String> waiting = invitations(1505);
		assertTrue(waiting.toString(), waiting.contains("满员邀请"));
		assertFalse(waiting.contains("茶艺社") || waiting.contains("钓鱼群"));
		assertTrue(joined(1505, "茶艺").contains("茶艺社"));
		assertTrue(joined(1505, "钓鱼").isEmpty());
	}
}
