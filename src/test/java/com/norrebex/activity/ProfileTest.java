package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.norrebex.crop.CropImageActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.friends.UserInfoResultProtocol;
import com.norrebex.server.upLoadService;
import com.norrebex.twodimensionalcode.MyTwodcImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The public profile (更多) with its head image, and the level rules. */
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
		assertEquals("1", DB.getInstance(app).selectUser(1702).getSex());
		UserInfoResultProtocol saved = space(1702, 1702);
		assertEquals("妮妮", saved.getNickname());
		assertEquals("爱旅行也爱读书", saved.getUser_info());
		assertEquals("徐汇区", saved.getLive_city());
		assertEquals("男", saved.getUser_gender());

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

	@Test
	public void headImageIsPickedCroppedAndUploaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		openMe("uma@example.com", "uma123", 1708);
		MyInforMationActivity info = follow(me.findViewById(R.id.micro_my_layout), MyInforMationActivity.class);
		info.findViewById(R.id.myinformmation_head_layout).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.local).performClick();
		Intent gallery = nextStarted();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

		// The gallery hands back a picture; the crop screen squares it.
		File photo = new File(app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent toCrop = nextStarted();
		assertEquals(CropImageActivity.class.getName(), toCrop.getComponent().getClassName());
		assertEquals(photo.getPath(), toCrop.getStringExtra("path"));
		CropImageActivity crop = start(CropImageActivity.class, toCrop);
		crop.findViewById(R.id.cropimage_ok).performClick();
		shadowOf(info).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		// The upload service sends it; the stand-in keeps it as uma's head, and so does the phone.
		Intent upload = nextStartedService(upLoadService.class);
		assertEquals(2, upload.getIntExtra("updatatype", -1));
		Robolectric.buildService(upLoadService.class, upload).create().startCommand(0, 1);
		assertTrue(await(() -> !"/files/head1.png".equals(DB.getInstance(app).selectUser(1708).getHead_url())));
		String head = DB.getInstance(app).selectUser(1708).getHead_url();
		assertEquals(head, space(1708, 1708).getUser_head());
	}
}
