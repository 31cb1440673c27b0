package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;

/** Job 22: create a group from the groups tab, with friends invited through CreateStateInviteEnterActivity. */
public class CreateGroupTest extends GroupsTestCase {

	@Test
	public void createPrivateGroupOf200PlacesWithTwoInvitedFriends() {
		View tab = groupsTab("mia@example.com", "mia123");
		tab.findViewById(R.id._writer).performClick();
		CreateStateActivity create = next(CreateStateActivity.class);

		// No name: refused on the phone.
		create.findViewById(R.id.cerate).performClick();
		assertTrue(toasted(app.getString(R.string.createstate_name_input)));

		// Invite: the list opens on the people mia follows; she picks both and comes back.
		create.findViewById(R.id.createstate_invitesmember).performClick();
		CreateStateInviteEnterActivity invite = next(CreateStateInviteEnterActivity.class);
		ListView people = (ListView) invite.findViewById(R.id.myfans_listview);
		awaitRow(people, "小艾").performClick();
		awaitRow(people, "小杰").performClick();
		invite.findViewById(R.id.castoffstate_ok).performClick();
		Intent back = nextStarted();
		assertEquals(CreateStateActivity.class.getName(), back.getComponent().getClassName());
		deliver(create, back);
		assertEquals("2", ((TextView) create.findViewById(R.id.invitesmember)).getText().toString());

		((EditText) create.findViewById(R.id.createstate_name_d_edit)).setText("插花社");
		create.findViewById(R.id.createstate_type).performClick(); // not public
		create.findViewById(R.id.peopletop_layout1).performClick(); // 200 places, 100 points
		create.findViewById(R.id.cerate).performClick();

		// The new group's page opens, and the groups tab lists it first.
		Intent opened = nextStarted();
		assertEquals(StateInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("create", 0));
		StateInfoActivity page = start(StateInfoActivity.class, opened);
		assertTrue(await(() -> "插花社".equals(((TextView) page.findViewById(R.id._title)).getText().toString())));
		View mine = ((ViewGroup) tab.findViewById(R.id.tabpager)).getChildAt(0);
		awaitRow(mine, "插花社");

		// The server holds it: 100 points paid, both friends invited, mia's own group.
		assertEquals(400, points(1507));
		assertTrue(invitations(1503).contains("插花社"));
		assertTrue(invitations(1504).contains("插花社"));
	}
}
