package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.friends.UserInfoResultProtocol;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The rules the profile tests rest on: an unset real name and province, the ID card's sex, and what the account screen refuses. */
public class ProfileRulesTest extends MeTabCase {

	@Test
	public void noRealNameLeavesTheDataBlankAndNoProvinceStillOpensThePicker() {
		openMe("sue@example.com", "sue123", 1707);
		BasicInforMationActivity basic = follow(me.findViewById(R.id.myinformmation_basicinformation_layout), BasicInforMationActivity.class);
		View root = basic.getWindow().getDecorView();
		await(() -> true);
		assertEquals("", text(root, R.id.basicinformation_name));
		assertEquals("", text(root, R.id.basicinformation_xueli));

		root.findViewById(R.id.basicinformation_theprovince_layout).performClick();
		Intent toPicker = nextStarted();
		assertEquals(717, toPicker.getIntExtra("type", -1));
		assertEquals("", toPicker.getStringExtra("selectid"));
		ChangeTwoActivity picker = start(ChangeTwoActivity.class, toPicker);
		View p = picker.getWindow().getDecorView();
		pick(p, "上海");
		pick(p, "浦东新区");
		p.findViewById(R.id.save).performClick();
		shadowOf(basic).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("上海浦东新区", text(root, R.id.basicinformation_theprovince));

		// Saving without a name is refused.
		ShadowToast.reset();
		root.findViewById(R.id.basicinformation_save).performClick();
		assertEquals(app.getString(R.string.namenonull), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theIdCardDecidesWhichSexThePublicProfileSaves() {
		openMe("wen@example.com", "wen123", 1710);
		MyInforMationActivity info = follow(me.findViewById(R.id.micro_my_layout), MyInforMationActivity.class);
		View root = info.getWindow().getDecorView();
		assertTrue(await(() -> text(root, R.id.myinformmation_nick_edit).equals("文文")));
		((EditText) root.findViewById(R.id.myinformmation_nick_edit)).setText("文静");

		// The card's 17th digit is even (a woman's): 男 is refused and nothing is saved.
		root.findViewById(R.id.myinformmation_sex_layout).performClick();
		AlertDialog sex = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(sex).clickOnItem(0);
		root.findViewById(R.id.myinformation_save).performClick();
		assertEquals(app.getString(R.string.sexnoid), ShadowToast.getTextOfLatestToast());

		root.findViewById(R.id.myinformmation_sex_layout).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		root.findViewById(R.id.myinformation_save).performClick();
		assertTrue(await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
		Intent got = reply("com.norrebex.userinfo", () -> ManageConfig.getInstance().client
				.getUserspace(params("page", "1", "uid", "1710", "mid", "1710")));
		UserInfoResultProtocol saved = (UserInfoResultProtocol) got.getSerializableExtra("userinforesult");
		assertEquals("文静", saved.getNickname());
		assertEquals("女", saved.getUser_gender());
		assertEquals("朝阳区", saved.getLive_city());
	}

	@Test
	public void accountScreenRefusesIncompleteChangesWithoutAsking() {
		openMe("wen@example.com", "wen123", 1710);
		BasicAccountActivity account = follow(me.findViewById(R.id.myinformmation_account_layout), BasicAccountActivity.class);
		View root = account.getWindow().getDecorView();
		List<Intent> sent = holdBack("com.norrebex.basicAccount");
		String[][] tries = { { "", "wen123", "wen12345", "wen12345", "paypalnonull" }, { "wen@pay.example", "wen123", "wen1", "wen1", "passwordquantity" },
				{ "wen@pay.example", "wen123", "wen12345", "wen54321", "passwordincok" } };
		for (String[] t : tries) {
			((EditText) root.findViewById(R.id.account_fukuan_edit)).setText(t[0]);
			((EditText) root.findViewById(R.id.account_oldpassword_edit)).setText(t[1]);
			((EditText) root.findViewById(R.id.account_newpassword_edit)).setText(t[2]);
			((EditText) root.findViewById(R.id.account_newpassword_edit1)).setText(t[3]);
			root.findViewById(R.id.basicinformation_save).performClick();
			int id = app.getResources().getIdentifier(t[4], "string", app.getPackageName());
			assertEquals(t[4], app.getString(id), ShadowToast.getTextOfLatestToast());
		}
		await(() -> true);
		assertTrue(sent.isEmpty());
		assertFalse(account.isFinishing());

		// Nothing changed: save just leaves.
		((EditText) root.findViewById(R.id.account_fukuan_edit)).setText("");
		((EditText) root.findViewById(R.id.account_oldpassword_edit)).setText("");
		((EditText) root.findViewById(R.id.account_newpassword_edit)).setText("");
		((EditText) root.findViewById(R.id.account_newpassword_edit1)).setText("");
		root.findViewById(R.id.basicinformation_save).performClick();
		assertTrue(account.isFinishing());
	}
}
