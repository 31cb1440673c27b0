package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.microcliques.StateManyResultProtocol;
import com.norrebex.protocol.microcliques.StateManyUserResultProtocol;

import org.junit.Test;

/** Invite friends, the member list with kicking, and a member's created groups. */
public class GroupMembersTest extends GroupsTestCase {

	/** Opens the group's page from the "my groups" list of the groups tab, searching for it first. */
	private StateInfoActivity groupPage(String email, String password, String name) {
		View tab = groupsTab(email, password);
		tab.findViewById(R.id.search_button).performClick();
		((EditText) tab.findViewById(R.id.castoffstate_search)).setText(name);
		tab.findViewById(R.id.alltriangletop_search_image).performClick();
		awaitRow(((ViewGroup) tab.findViewById(R.id.tabpager)).getChildAt(0), name).performClick();
		return next(StateInfoActivity.class);
	}

	private boolean isMember(int gid, int uid) {
		Intent got = reply("com.norrebex.statemany", () -> ManageConfig.getInstance().client
				.getGroupuser(params("gid", gid + "", "page", "1", "uid", uid + "", "keyword", "")));
		for (StateManyUserResultProtocol u : ((StateManyResultProtocol) got.getSerializableExtra("statemanyresult"))
				.getStateManyUserResultProtocols()) {
			if (u.getUser_id() == uid) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void inviteTwoFriendsAndTheInviteeSeesIt() {
		StateInfoActivity page = groupPage("gina@example.com", "gina123", "棋友会");
		page.findViewById(R.id.stateinfo_invite).performClick();
		InviteEnterStateActivity invite = next(InviteEnterStateActivity.class);
		ListView friends = (ListView) invite.findViewById(R.id.myfans_listview);
		awaitRow(friends, "小杰");

		// A name no friend has finds nobody.
		((EditText) invite.findViewById(R.id.castoffstate_search)).setText("无此人");
		invite.findViewById(R.id.alltriangletop_search_image).performClick();
		assertTrue(await(() -> row(friends, "小杰") == null && row(friends, "小艾") == null));
		((EditText) invite.findViewById(R.id.castoffstate_search)).setText("");

		awaitRow(friends, "小艾").findViewById(R.id.all_okno).performClick();
		assertTrue(toasted("邀请成功"));
		awaitRow(friends, "小杰").findViewById(R.id.all_okno).performClick();
		assertTrue(await(() -> row(friends, "小杰") == null && row(friends, "小艾") == null));
		assertTrue(await(() -> invitations(1504).contains("棋友会"))); // once the second invitation is through

		// ivy finds the invitation in her message centre.
		openMainTabs("ivy15@example.com", "ivy123").findViewById(R.id.home_letter).performClick();
		next(MessageCenterActivity.class).findViewById(R.id.messagecenter_addstate_layout).performClick();
		awaitRow(next(AddStateInviteActivity.class).findViewById(R.id.alltop_listview), "棋友会");
		assertFalse(isMember(1506, 1503));
	}

	@Test
	public void memberListKicksAMemberButNotTheOwner() {
		StateInfoActivity page = groupPage("gina@example.com", "gina123", "合唱团");
		page.findViewById(R.id.stateinfo_members).performClick();
		StateManyActivity members = next(StateManyActivity.class);
		ListView list = (ListView) members.findViewById(R.id.myfans_listview);
		awaitRow(list, "小凯");
		assertEquals(View.GONE, awaitRow(list, "阿金").findViewById(R.id.microfriend_adddelter).getVisibility());

		awaitRow(list, "小杰").findViewById(R.id.microfriend_adddelter).performClick();
		assertTrue(toasted(app.getString(R.string.kickedsuccess)));
		assertNull(row(list, "小杰"));
		assertFalse(isMember(1507, 1504));
		assertTrue(isMember(1507, 1505));

		// Search by name.
		((EditText) members.findViewById(R.id.castoffstate_search)).setText("小凯");
		members.findViewById(R.id.alltriangletop_search_image).performClick();
		assertTrue(await(() -> row(list, "阿金") == null && row(list, "小凯") != null));
	}

	@Test
	public void aMembersPageListsTheGroupsTheyCreated() {
		StateInfoActivity page = groupPage("hank@example.com", "hank123", "读书会");
		page.findViewById(R.id.stateinfo_members).performClick();
		StateManyActivity members = next(StateManyActivity.class);
		awaitRow(members.findViewById(R.id.myfans_listview), "阿金").performClick();
		// MemberInfoActivity (the profile area's screen) leads on to the member's groups.
		next(MemberInfoActivity.class).findViewById(R.id.memberinfo_groups).performClick();
		StateFactionActivity created = next(StateFactionActivity.class);
		ListView list = (ListView) created.findViewById(R.id.alltop_listview);
		awaitRow(list, "满员邀请");
		assertNull(row(list, "跑步小组"));
		assertNull(row(list, "插花社"));

		// A row opens that group's page.
		awaitRow(list, "骑行社").performClick();
		Intent group = nextStarted();
		assertEquals(StateInfoActivity.class.getName(), group.getComponent().getClassName());
		assertEquals(1516, group.getIntExtra("groupid", 0));

		// gina's groups are not kept as hank's own.
		for (MicroCliquesResultProtocol g : DB.getInstance(app).getStateList(1502, 201411)) {
			assertFalse(g.getGroupName(), "骑行社".equals(g.getGroupName()));
		}
	}
}
