package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.StateInfoGroupinfoResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A group's settings from its page, the owner's (StateDissolveSetup) and a member's (StateFactionSetup). */
public class GroupSettingsTest extends GroupsTestCase {

	private View tab;

	/** The group's page, from a row of the tab's list (0 my groups, 1 all groups) found by search. */
	private StateInfoActivity groupPage(int list, String name) {
		tab.findViewById(list == 0 ? R.id.button1 : R.id.button2).performClick();
		tab.findViewById(R.id.search_button).performClick();
		((EditText) tab.findViewById(R.id.castoffstate_search)).setText(name);
		tab.findViewById(R.id.alltriangletop_search_image).performClick();
		awaitRow(((ViewGroup) tab.findViewById(R.id.tabpager)).getChildAt(list), name).performClick();
		StateInfoActivity page = next(StateInfoActivity.class);
		// settings open once the page has the group's details
		assertTrue(await(() -> { page.findViewById(R.id.stateinfo_setup).performClick(); return shadowOf(app).peekNextStartedActivity() != null; }));
		return page;
	}

	private StateInfoGroupinfoResultProtocol group(int gid, int uid) {
		Intent got = reply("com.norrebex.statedetails", () -> ManageConfig.getInstance().client
				.getGroupone(params("gid", gid + "", "uid", uid + "")));
		return ((StateInfoResultProtocol) got.getSerializableExtra("statedetails")).getGroupinfo();
	}

	@Test
	public void ownerEditsOneGroupAndDissolvesAnother() {
		tab = groupsTab("gina@example.com", "gina123");
		groupPage(0, "手工坊");
		StateDissolveSetupActivity setup = next(StateDissolveSetupActivity.class);
		setup.findViewById(R.id.statefactionsetup_d_twodcodestate).performClick();
		Intent qr = nextStarted();
		assertEquals("com.norrebex.twodimensionalcode.MyTwodcImageActivity", qr.getComponent().getClassName());
		assertEquals(1513, qr.getIntExtra("gid", 0));

		// 9900 places cost more points than gina has: refused on the phone.
		EditText cap = (EditText) setup.findViewById(R.id.statefactionsetup_d_peopletop);
		cap.setText("99");
		setup.findViewById(R.id.statefactionsetup_d_save).performClick();
		assertTrue(toasted(app.getString(R.string.createstatepointsNo)));

		int before = points(1501);
		((EditText) setup.findViewById(R.id.createstate_name_d_edit)).setText("手工坊二");
		cap.setText("2");
		setup.findViewById(R.id.createstateaudit_type).performClick(); // now needs approval
		setup.findViewById(R.id.statefactionsetup_d_save).performClick();
		assertTrue(toasted("保存成功"));
		assertEquals(2, nextStarted().getIntExtra("starttype", 0)); // back to the groups tab
		awaitRow(((ViewGroup) tab.findViewById(R.id.tabpager)).getChildAt(0), "手工坊二");
		StateInfoGroupinfoResultProtocol saved = group(1513, 1501);
		assertEquals("手工坊二", saved.getGroupName());
		assertEquals(2, saved.getJointype());
		assertEquals(200, saved.getMember_limit());
		assertEquals(before - 200, points(1501));

		groupPage(0, "临时群");
		next(StateDissolveSetupActivity.class).findViewById(R.id.statefactionsetup_d_dissolve).performClick();
		confirm();
		assertTrue(toasted("解散成功"));
		assertEquals(2, nextStarted().getIntExtra("starttype", 0));
		assertTrue(await(() -> row(((ViewGroup) tab.findViewById(R.id.tabpager)).getChildAt(0), "临时群") == null));
		assertTrue(joined(1501, "临时").isEmpty());
	}

	@Test
	public void memberReportsLeavesAndJoinsAgain() {
		tab = groupsTab("kate@example.com", "kate123");
		groupPage(0, "园艺会");
		StateFactionSetupActivity setup = next(StateFactionSetupActivity.class);
		assertEquals(View.VISIBLE, setup.findViewById(R.id.statefactionsetup_exit).getVisibility());
		assertEquals(View.GONE, setup.findViewById(R.id.statefactionsetup_add).getVisibility());

		// Report: an empty text is refused; a real one reaches the server.
		final VoteFavorvoteProtocol[] backbook = new VoteFavorvoteProtocol[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				backbook[0] = (VoteFavorvoteProtocol) intent.getSerializableExtra("backbook");
			}
		}, new IntentFilter("com.norrebex.backbook"));
		setup.findViewById(R.id.statefactionsetup_report).performClick();
		confirm();
		assertTrue(toasted(app.getString(R.string.infoincorrect)));
		setup.findViewById(R.id.statefactionsetup_report).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("群里有广告");
		confirm();
		assertTrue(await(() -> backbook[0] != null && "ok".equals(backbook[0].getRet())));

		setup.findViewById(R.id.statefactionsetup_twodcodestate).performClick();
		assertEquals(1515, nextStarted().getIntExtra("gid", 0));

		// Leave: the server drops kate and the groups tab drops the row.
		setup.findViewById(R.id.statefactionsetup_exit).performClick();
		confirm();
		assertTrue(toasted("退出成功"));
		assertEquals(2, nextStarted().getIntExtra("starttype", 0));
		assertTrue(await(() -> row(((ViewGroup) tab.findViewById(R.id.tabpager)).getChildAt(0), "园艺会") == null));
		assertTrue(joined(1505, "园艺").isEmpty());

		// Back on the group through all groups: the settings now offer to join, and joining works.
		groupPage(1, "园艺会");
		setup = next(StateFactionSetupActivity.class);
		assertEquals(View.GONE, setup.findViewById(R.id.statefactionsetup_exit).getVisibility());
		setup.findViewById(R.id.statefactionsetup_add).performClick();
		assertTrue(toasted("加入成功"));
		assertFalse(joined(1505, "园艺").isEmpty());
	}
}
