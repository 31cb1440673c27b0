package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.collect.CollectProtocol;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** My favourites from the me tab: the list, a row opens its post, a long press deletes it. */
public class FavouritesTest extends MeTabCase {

	@SuppressWarnings("unchecked")
	private ArrayList<CollectProtocol> favourites() {
		Intent got = reply("com.norrebex.collectlist",
				() -> ManageConfig.getInstance().client.getListUserBroadCast(params("page", "1", "uid", "1705", "mod", "favor")));
		return (ArrayList<CollectProtocol>) got.getSerializableExtra("collectlist");
	}

	private void deleteRow(ListView list, int row) {
		list.getChildAt(row).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.onlongclick_delete).performClick();
	}

	@Test
	public void favouritesListOpenAndDeleteTheLongPressedRow() {
		openMe("quin@example.com", "quin123", 1705);
		CollectListActivity favs = follow(me.findViewById(R.id.micro_my_mycollect), CollectListActivity.class);
		ListView list = (ListView) favs.findViewById(R.id.alltop_listview);
		// Newest favourite first: uma's hike, then meg's first post.
		assertTrue(await(() -> list.getChildCount() == 2));
		assertEquals("乌玛", text(list.getChildAt(0), R.id.micro_iall_item_title));
		assertEquals("梅格", text(list.getChildAt(1), R.id.micro_iall_item_title));

		list.getChildAt(1).performClick();
		Intent post = nextStarted();
		assertEquals(WeiboTextActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(1701, post.getIntExtra("cid", -1));

		// The second row is deleted: the first stays, on the screen and on the server.
		deleteRow(list, 1);
		assertTrue(await(() -> list.getChildCount() == 1));
		assertEquals("乌玛", text(list.getChildAt(0), R.id.micro_iall_item_title));

		screens.get(0).pause().stop().destroy();
		ArrayList<CollectProtocol> left = favourites();
		assertEquals(1, left.size());
		assertEquals(1704, left.get(0).getContent_id());
	}

	@Test
	public void aFavouriteWithTenImagesShowsThemInRowsOfThree() {
		openMe("vera@example.com", "vera123", 1709);
		// uma's "继续加油" carries ten images (seed.json): rows of 3, 3, 3 and 1.
		reply("com.norrebex.infosc", () -> ManageConfig.getInstance().client.getSavefavouchat(params("uid", "1709", "cid", "1709")));
		CollectListActivity favs = follow(me.findViewById(R.id.micro_my_mycollect), CollectListActivity.class);
		ListView list = (ListView) favs.findViewById(R.id.alltop_listview);
		assertTrue(await(() -> list.getChildCount() == 1));
		assertEquals("3331", thumbnailRows(list.getChildAt(0)));
	}
}
