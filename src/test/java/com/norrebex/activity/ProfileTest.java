package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.friends.UserInfoResultProtocol;
import com.norrebex.twodimensionalcode.MyTwodcImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 43, 45 and 47: the public profile (更多), one-field edits (signature 666, friend remark 9999) and the level rules. */
public class ProfileTest extends MeTabCase {

	private UserInfoResultProtocol space(int uid, int viewer) {
		Intent got = reply("com.norrebex.userinfo", () -> ManageConfig.getInstance().client
				.getUserspace(params("page", "1", "uid", "" + uid, "mid", "" + viewer)));
		return (UserInfoResultProtocol) got.getSerializableExtra("userinforesult");
	}

	@Test
	public void publicProfileEditsNicknameSignatureResidenceAndSex() {
		openMe("nia@example.com", "nia123", 1702);
		MyInforMationActivity info = follow(me.findViewById(R.id.micro_my_layout), MyInforMationActivity.class);
		View root = info.getWindow().getDecorView();
		assertTrue(await(() -> text(root, R.id.myinformmation_nick_edit).equals("妮娅")));
		assertEquals("爱旅行", text(root, R.id.myinformmation_text));
		assertEquals("北京朝阳区", text(root, R.id.myinformmation_address));
		assertEquals(app.getString(R.string.woman), text(root, R.id.myinformmation_sex));
		assertEquals("3", text(root, R.id.myinformmation_lv));
		assertEquals("8", text(root, R.id.myinformmation_grouptop));

		((EditText) root.findViewById(R.id.myinformmation_nick_edit)).setText("妮妮");
		((EditText) root.findViewById(R.id.myinformmation_text)).setText("爱旅行也爱读书");

		// Residence: 上海 then 徐汇区 in the picker.
		root.findViewById(R.id.myinformmation_address_layout).performClick();
		Intent toPicker = nextStarted();
		assertEquals(7170, toPicker.getIntExtra("type", -1));
		assertEquals("1", toPicker.getStringExtra("selectid"));
		ChangeTwoActivity picker = start(ChangeTwoActivity.class, toPicker);
		View p = picker.getWindow().getDecorView();
		// Saving before a city is picked does nothing: the picker stays.
		p.findViewById(R.id.save).performClick();
		assertFalse(picker.isFinishing());
		pick(p, "上海");
		pick(p, "徐汇区");
		p.findViewById(R.id.save).performClick();
		assertTrue(picker.isFinishing());
		shadowOf(info).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("上海-徐汇区", text(root, R.id.myinformmation_address));

		root.findViewById(R.id.myinformmation_sex_layout).performClick();
		AlertDialog sex = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(sex).clickOnItem(0);
		assertEquals(app.getString(R.string.man), text(root, R.id.myinformmation_sex));

		root.findViewById(R.id.myinformation_save).performClick();
		assertTrue(await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
		UserInfoResultProtocol saved = space(1702, 1702);
		assertEquals("妮妮", saved.getNickname());
		assertEquals("爱旅行也爱读书", saved.getUser_info());
		assertEquals("徐汇区", saved.getLive_city());
		assertEquals("1", saved.getUser_gender());

		// The level and free-group rows open the level rules; the QR row opens my QR code.
		for (int row : new int[] { R.id.myinformmation_lv_layout, R.id.myinformmation_grouptop_layout }) {
			LevelRulesActivity rules = follow(root.findViewById(row), LevelRulesActivity.class);
			assertEquals(app.getString(R.string.level_rules), text(rules.getWindow().getDecorView(), R.id.title));
			assertTrue(shadowOf((WebView) rules.findViewById(R.id.levelrules)).getLastLoadDataWithBaseURL().data
					.contains("免费建邦个数"));
		}
		root.findViewById(R.id.twodcode_layout).performClick();
		Intent qr = nextStarted();
		assertEquals(MyTwodcImageActivity.class.getName(), qr.getComponent().getClassName());
		assertEquals(2, qr.getIntExtra("type", -1));
		assertEquals(1702, qr.getIntExtra("userid", -1));
	}
}
