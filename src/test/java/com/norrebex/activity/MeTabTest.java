package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norrebex.twodimensionalcode.CaptureActivity;

import org.junit.Test;

/** The me tab shows the profile card, the level, the counts and the mention and comment badges; its entries open their screens. */
public class MeTabTest extends MeTabCase {

	@Test
	public void meTabShowsCardBadgesAndOpensItsEntries() {
		openMe("vera@example.com", "vera123", 1709);
		assertTrue(await(() -> text(me, R.id.micro_my_name).equals("薇拉(U11709)")));
		assertEquals("100", text(me, R.id.micro_my_integrationnum));
		assertEquals(R.drawable.lv1, shadowOf(((ImageView) me.findViewById(R.id.user_lv)).getDrawable()).getCreatedFromResId());
		assertEquals(app.getString(R.string.grouptop) + ":5", text(me, R.id.micro_my_grouptop));
		assertEquals("0", text(me, R.id.micro_my_state));

		// uma wrote two comments on vera's post and mentioned her twice: both badges read 2.
		assertEquals(2, push(1709).getMy_num().getAtnum());
		assertEquals(View.VISIBLE, me.findViewById(R.id.micro_my_mentionnum).getVisibility());
		assertEquals("2", text(me, R.id.micro_my_mentionnum));
		assertEquals(View.VISIBLE, me.findViewById(R.id.micro_my_commentnum).getVisibility());
		assertEquals("2", text(me, R.id.micro_my_commentnum));

		int[] entries = { R.id.micro_my_layout, R.id.myinformmation_account_layout,
				R.id.myinformmation_basicinformation_layout, R.id.myinformmation_value_addedinformation_layout,
				R.id.micro_my_mycollect, R.id.micro_my_mention, R.id.micro_my_comment, R.id.micro_my_settingover,
				R.id.micro_my_head, R.id.micro_my_twodcode };
		Class<?>[] targets = { MyInforMationActivity.class, BasicAccountActivity.class,
				BasicInforMationActivity.class, ValueAddedInforMationActivity.class, CollectListActivity.class,
				MentionListActivity.class, CommentListActivity.class, SystemSetupActivity.class,
				MemberInfoActivity.class, CaptureActivity.class };
		for (int i = 0; i < entries.length; i++) {
			me.findViewById(entries[i]).performClick();
			Intent next = nextStarted();
			assertEquals(targets[i].getName(), next.getComponent().getClassName());
			assertEquals(1709, next.getIntExtra("userid", -1));
			assertEquals(i == 1 ? "vera@example.com" : "", next.getStringExtra("groupname"));
		}
	}
}
