package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.norrebex.crop.CropImageActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.StateInfoGroupinfoResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoResultProtocol;
import com.norrebex.protocol.upload.HeadImageProtocol;
import com.norrebex.server.upLoadService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** Create a group from the groups tab, with friends invited through CreateStateInviteEnterActivity. */
public class CreateGroupTest extends GroupsTestCase {

	@Test
	public void createPrivateGroupOf200PlacesWithTwoInvitedFriends() throws Exception {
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

		// Head image: picked from the gallery, cropped, uploaded.
		File picture = new File(app.getCacheDir(), "flower.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		final HeadImageProtocol[] uploaded = new HeadImageProtocol[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				uploaded[0] = (HeadImageProtocol) intent.getSerializableExtra("weiboimage");
			}
		}, new IntentFilter("com.norrebex.weiboimage"));
		create.findViewById(R.id.createstate_head_layout).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.local).performClick();
		shadowOf(create).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		CropImageActivity crop = next(CropImageActivity.class);
		crop.findViewById(R.id.cropimage_ok).performClick();
		shadowOf(create).receiveResult(crop.getIntent(), Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		Intent upload = nextStartedService(upLoadService.class);
		assertNotNull(upload);
		Robolectric.buildService(upLoadService.class, upload).create().startCommand(0, 1);
		assertTrue(await(() -> uploaded[0] != null));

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
		Intent details = reply("com.norrebex.statedetails", () -> ManageConfig.getInstance().client
				.getGroupone(params("gid", opened.getIntExtra("groupid", 0) + "", "uid", "1507")));
		StateInfoGroupinfoResultProtocol saved = ((StateInfoResultProtocol) details.getSerializableExtra("statedetails")).getGroupinfo();
		assertEquals(uploaded[0].getHead_url(), saved.getGroup_head());
		assertEquals(2, saved.getTypes());
		assertEquals(200, saved.getMember_limit());
	}
}
