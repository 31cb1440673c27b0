package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules under the groups tests: what creating a group costs, and the tab following a new group's settings. */
public class GroupRulesTest extends GroupsTestCase {

	/** Fills the create form from the groups tab: name, and 200 places when asked; clicks create. */
	private CreateStateActivity create(View tab, String name, boolean places200) {
		tab.findViewById(R.id._writer).performClick();
		CreateStateActivity create = next(CreateStateActivity.class);
		((EditText) create.findViewById(R.id.createstate_name_d_edit)).setText(name);
		if (places200) {
			create.findViewById(R.id.peopletop_layout1).performClick();
		}
		create.findViewById(R.id.cerate).performClick();
		return create;
	}

	@Test
	public void creatingChargesPlacesAndGroupsBeyondTheLevelAndRefusesWhatPointsCannotPay() {
		// hank: 100 points cannot pay 200 places (100 points and not less): refused on the phone.
		create(groupsTab("hank@example.com", "hank123"), "钓友会", true);
		assertTrue(await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(app.getString(R.string.createstatepointsNo))));
		assertTrue(shadowOf(app).getNextStartedActivity() == null);
		assertTrue(joined(1502, "钓友").isEmpty());

		// gina is in more groups than level 1 allows (5): 200 more on top of the 100 for the places.
		int before = points(1501);
		create(groupsTab("gina@example.com", "gina123"), "木工坊", true);
		confirm();
		Intent page = nextStarted();
		assertEquals(StateInfoActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(joined(1501, "木工").contains("木工坊"));
		assertEquals(before - 300, points(1501));
	}

	@Test
	public void tabFollowsTheSettingsOfAGroupJustCreated() {
		View tab = groupsTab("nina@example.com", "nina123");
		create(tab, "陶艺社", false);
		StateInfoActivity page = next(StateInfoActivity.class);
		assertTrue(await(() -> "陶艺社".equals(((TextView) page.findViewById(R.id._title)).getText().toString())));
		View mine = ((ViewGroup) tab.findViewById(R.id.tabpager)).getChildAt(0);
		awaitRow(mine, "陶艺社");

		page.findViewById(R.id.stateinfo_setup).performClick();
		StateDissolveSetupActivity setup = next(StateDissolveSetupActivity.class);
		((EditText) setup.findViewById(R.id.createstate_name_d_edit)).setText("陶艺社二");
		setup.findViewById(R.id.statefactionsetup_d_save).performClick();
		assertTrue(toasted("保存成功"));
		awaitRow(mine, "陶艺社二");
		assertTrue(row(mine, "陶艺社") == null);
	}
}
