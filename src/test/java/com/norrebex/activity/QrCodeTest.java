package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.server.upManyPhotoService;
import com.norrebex.twodimensionalcode.MyTwodcImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** My or a group's QR code: shown, saved to the card, shared, and shared into one of my groups. */
public class QrCodeTest extends MeTabCase {

	private PopupWindow more(MyTwodcImageActivity qr) {
		qr.findViewById(R.id.my_more_button).performClick();
		return shadowOf(app).getLatestPopupWindow();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void myQrCodeIsShownSavedAndSharedIntoAGroup() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		openMe("nia@example.com", "nia123", 1702);
		MyInforMationActivity info = follow(me.findViewById(R.id.micro_my_layout), MyInforMationActivity.class);
		MyTwodcImageActivity qr = follow(info.findViewById(R.id.twodcode_layout), MyTwodcImageActivity.class);
		@SuppressWarnings("rawtypes")
		ActivityController qrController = screens.get(screens.size() - 1);
		assertEquals(app.getString(R.string.tdcode_mytdcode), text(qr.getWindow().getDecorView(), R.id.tdcode_mytdcode_title));
		assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_image)).getDrawable()).getBitmap());

		// Save: the picture goes into a new nested folder on the card.
		more(qr).getContentView().findViewById(R.id.my_qrcode).performClick();
		File folder = new File(Environment.getExternalStorageDirectory(), "NorreBexRes/image");
		assertEquals(app.getString(R.string.tdcode_saveinfo) + folder.getPath() + "/", ShadowToast.getTextOfLatestToast());
		assertEquals(1, folder.listFiles().length);

		// Share: the share panel gets the picture and the text, and hands on to my groups.
		more(qr).getContentView().findViewById(R.id.my_share).performClick();
		Intent toShare = nextStarted();
		assertEquals(CastShareActivity.class.getName(), toShare.getComponent().getClassName());
		Bundle shared = toShare.getExtras();
		assertEquals(3, shared.getInt("type"));
		assertEquals(app.getString(R.string.tdcode_shareinfo_p), shared.getString("text"));
		assertTrue(shared.getByteArray("bitmap").length > 0);
		assertTrue(new File(shared.getString("urlimage")).isFile());
		CastShareActivity share = start(CastShareActivity.class, toShare);
		share.findViewById(R.id.castshare_group).performClick();
		Intent toGroups = nextStarted();
		assertEquals(VoteShareStateActivity.class.getName(), toGroups.getComponent().getClassName());
		assertEquals(3, toGroups.getIntExtra("sharetype", -1));

		// The group list (VoteShareStateAdapter) hands the picked group back to the QR screen.
		qrController.newIntent(new Intent(app, MyTwodcImageActivity.class).putExtra("gid", "1701"));
		PopupWindow send = shadowOf(app).getLatestPopupWindow();
		assertTrue(send.isShowing());
		((EditText) send.getContentView().findViewById(R.id.votesharestate_popup_edit)).setText("扫码加我");
		send.getContentView().findViewById(R.id.votesharestate_popup_sendto).performClick();
		Intent upload = nextStartedService(upManyPhotoService.class);
		assertNotNull(upload);
		Robolectric.buildService(upManyPhotoService.class, upload).create().startCommand(0, 1);
		String done = app.getString(R.string.share) + app.getString(R.string.success);
		assertTrue(await(() -> done.equals(ShadowToast.getTextOfLatestToast())));

		Intent posts = reply("com.norrebex.userbroadcast", () -> ManageConfig.getInstance().client
				.getListUserBroadCast(params("page", "1", "uid", "1702", "mod", "user")));
		StateInfoContentResultProtocol post = ((ArrayList<StateInfoContentResultProtocol>) posts
				.getSerializableExtra("userbroadcastresult")).get(0);
		assertTrue(post.getContent_body(), post.getContent_body().startsWith(app.getString(R.string.tdcode_shareinfo_p) + "\t扫码加我[F l=/"));
		assertEquals("旅行问卷组", post.getGroupName());
	}

	@Test
	public void aGroupsQrCodeSharesWithTheGroupsName() {
		signIn("nia@example.com", "nia123");
		// As the group's settings (StateFactionSetupActivity) open it.
		MyTwodcImageActivity qr = start(MyTwodcImageActivity.class, new Intent(app, MyTwodcImageActivity.class)
				.putExtra("gid", 1701).putExtra("type", 1).putExtra("userid", 1702).putExtra("groupname", "旅行问卷组"));
		assertEquals(app.getString(R.string.tdcode_statetdcode), text(qr.getWindow().getDecorView(), R.id.tdcode_mytdcode_title));
		more(qr).getContentView().findViewById(R.id.my_share).performClick();
		Intent toShare = nextStarted();
		assertEquals(app.getString(R.string.tdcode_shareinfo_s) + "旅行问卷组" + app.getString(R.string.tdcode_shareinfo_ss),
				toShare.getExtras().getString("text"));
	}
}
