package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The survey-panel data (基本信息): real name, ID card, education, birthday ..., saved to the server. */
public class BasicInformationTest extends MeTabCase {

	private BasicInforMationActivity basic;
	private Intent lastEditor;

	/** Clicks the row, works the editor screen it opens, and hands its result back. */
	private <T extends Activity> T edit(int row, Class<T> type) {
		basic.findViewById(row).performClick();
		Intent to = nextStarted();
		assertEquals(type.getName(), to.getComponent().getClassName());
		T editor = start(type, to);
		lastEditor = to;
		return editor;
	}

	private void back(Activity editor) {
		assertTrue(editor.isFinishing());
		shadowOf(basic).receiveResult(lastEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	private void typeAndSave(ChangeOneActivity one, String value) {
		((EditText) one.findViewById(R.id.change_edittext)).setText(value);
		one.findViewById(R.id.save).performClick();
	}

	@Test
	public void basicInformationShowsAndSavesTheSurveyPanelData() {
		openMe("oli@example.com", "oli123", 1703);
		basic = follow(me.findViewById(R.id.myinformmation_basicinformation_layout), BasicInforMationActivity.class);
		View root = basic.getWindow().getDecorView();
		assertTrue(await(() -> text(root, R.id.basicinformation_name).equals("欧利")));
		assertEquals("本科", text(root, R.id.basicinformation_xueli));
		assertEquals("1992-01-01", text(root, R.id.basicinformation_birthday));
		assertEquals("北京朝阳区", text(root, R.id.basicinformation_theprovince));
		assertEquals("13800001701", text(root, R.id.myinformmation_mobile));

		ChangeOneActivity name = edit(R.id.basicinformation_name_layout, ChangeOneActivity.class);
		typeAndSave(name, "欧阳利");
		back(name);
		// A wrong ID card number is refused in the editor, which stays open; a right one comes back.
		ChangeOneActivity id = edit(R.id.basicinformation_id_layout, ChangeOneActivity.class);
		ShadowToast.reset();
		typeAndSave(id, "1101051949123100");
		assertEquals(app.getString(R.string.idcard), ShadowToast.getTextOfLatestToast());
		assertFalse(id.isFinishing());
		typeAndSave(id, "11010519491231002X");
		back(id);

		ChangeTwoActivity edu = edit(R.id.basicinformation_xueli_layout, ChangeTwoActivity.class);
		pick(edu.getWindow().getDecorView(), "硕士");
		edu.findViewById(R.id.save).performClick();
		back(edu);

		DatePickerActivity date = edit(R.id.basicinformation_birthday_layout, DatePickerActivity.class);
		((DatePicker) date.findViewById(R.id.myDatePicker)).updateDate(1991, 6, 9);
		date.findViewById(R.id.mybutton).performClick();
		back(date);

		assertEquals("欧阳利", text(root, R.id.basicinformation_name));
		assertEquals("11010519491231002X", text(root, R.id.basicinformation_id));
		assertEquals("硕士", text(root, R.id.basicinformation_xueli));
		assertEquals("1991-07-09", text(root, R.id.basicinformation_birthday));
		root.findViewById(R.id.basicinformation_save).performClick();
		assertTrue(await(() -> app.getString(R.string.successfullymodified).equals(ShadowToast.getTextOfLatestToast())));

		Intent login = reply("com.norrebex.login", () -> ManageConfig.getInstance().client
				.login(params("username", "oli@example.com", "password", "oli123")));
		LoginResultProtocol saved = (LoginResultProtocol) login.getSerializableExtra("loginresult");
		assertEquals("欧阳利", saved.getUsername());
		assertEquals("11010519491231002X", saved.getIdcard());
		assertEquals("4", saved.getEducation());
		assertEquals("硕士", saved.getEduname());
		assertEquals("19910709", saved.getBirthday());
		assertEquals("1", saved.getProvince());
		assertEquals("朝阳区", saved.getCityname());
	}
}
