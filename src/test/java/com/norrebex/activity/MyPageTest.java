package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrebex.protocol.microcliques.PhotoResultProtocol;

import org.junit.Test;

import java.util.ArrayList;

/**
 * A member's page and social information (MemberInfoActivity,
 * InforMationActivity), and from my own page friends' posts (FriendSpeechListActivity), posts I
 * liked (DingListActivity) and the photo wall (MicroImagesActivity, ImagePagerActivity).
 */
public class MyPageTest extends FriendsTestCase {

	@Test
	public void friendsPageAndSocialInformation() {
		View tab = openFriends("nan@example.com", "nan123");
		assertTrue(await(() -> row(page(1), "阿欧") != null));
		MemberInfoActivity oz = follow(row(page(1), "阿欧"), MemberInfoActivity.class);
		assertTrue(await(() -> shown(oz.getWindow().getDecorView(), "阿欧") != null));
		assertTrue(oz.findViewById(R.id.memberinfo_remark_layout).isShown()); // a friend takes a remark
		assertEquals("喜欢摄影", ((TextView) oz.findViewById(R.id.memberinfo_signature)).getText().toString());
		assertTrue(await(() -> shown(oz.findViewById(R.id.memberinfo_posts), "今天天气很好") != null));
		InforMationActivity info = follow(oz.findViewById(R.id.memberinfo_information), InforMationActivity.class);
		assertTrue(await(() -> "阿欧".equals(((TextView) info.findViewById(R.id.informmation_nick)).getText().toString())));
		assertEquals("女", ((TextView) info.findViewById(R.id.informmation_sex)).getText().toString());
		assertEquals(app.getString(R.string.home_friends), ((TextView) info.findViewById(R.id.summary_guanxi)).getText().toString());

		// The new-friends strip opens a stranger: no remark for her, and 陌生人 in her information.
		ViewGroup strip = (ViewGroup) tab.findViewById(R.id.newaddfriend_horizontalLinearLayout);
		assertTrue(await(() -> strip.getChildCount() > 0));
		String name = ((TextView) strip.getChildAt(0).findViewById(R.id.newfriend_name)).getText().toString();
		MemberInfoActivity stranger = follow(strip.getChildAt(0).findViewById(R.id.newfriend_head), MemberInfoActivity.class);
		assertTrue(await(() -> shown(stranger.getWindow().getDecorView(), name) != null));
		assertFalse(stranger.findViewById(R.id.memberinfo_remark_layout).isShown());
		InforMationActivity strangerInfo = follow(stranger.findViewById(R.id.memberinfo_information), InforMationActivity.class);
		assertTrue(await(() -> name.equals(((TextView) strangerInfo.findViewById(R.id.informmation_nick)).getText().toString())));
		assertEquals(app.getString(R.string.Stranger), ((TextView) strangerInfo.findViewById(R.id.summary_guanxi)).getText().toString());
	}

	@Test
	public void friendsPostsOpenThePostAndItsImages() {
		MemberInfoActivity me = openMyPage("nan@example.com", "nan123");
		FriendSpeechListActivity feed = follow(me.findViewById(R.id.memberinfo_friendspeech), FriendSpeechListActivity.class);
		View list = feed.findViewById(R.id.alltriangletop_list);
		assertTrue(await(() -> row(list, "周末去拍照了") != null && row(list, "今天天气很好") != null));
		assertNull(row(list, "说得对")); // a reply is no post of its own
		assertNull(row(list, "有人一起跑步吗")); // pat is no friend of nan's

		row(list, "今天天气很好").performClick();
		Intent post = nextStarted();
		assertEquals(WeiboTextActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(1602, post.getIntExtra("cid", 0));
		assertEquals(1, post.getIntExtra("utiltype", 0));
		ViewGroup images = (ViewGroup) row(list, "周末去拍照了").findViewById(R.id.scrollLayoutID);
		assertTrue(images.getChildCount() > 0);
		((ViewGroup) images.getChildAt(0)).getChildAt(0).findViewById(R.id.waterfall_image).performClick();
		Intent image = nextStarted();
		assertEquals(ImageDetailsActivity.class.getName(), image.getComponent().getClassName());
		Bundle details = image.getBundleExtra("imagedetails");
		assertTrue(details.getStringArrayList("images").get(details.getInt("image_ponsition")).endsWith("/files/home1.png"));
	}

	@Test
	public void postsILikedOpenThePost() {
		MemberInfoActivity me = openMyPage("nan@example.com", "nan123");
		DingListActivity liked = follow(me.findViewById(R.id.memberinfo_ding), DingListActivity.class);
		View list = liked.findViewById(R.id.alltop_listview);
		assertTrue(await(() -> row(list, "周末去拍照了") != null && row(list, "今天天气很好") != null));
		assertNull(row(list, "新问卷做完了")); // her own post, not liked
		row(list, "周末去拍照了").performClick();
		Intent post = nextStarted();
		assertEquals(WeiboTextActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(1601, post.getIntExtra("cid", 0));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void photoWallAllAndMineOpensTheFullScreenPager() {
		MemberInfoActivity me = openMyPage("nan@example.com", "nan123");
		MicroImagesActivity wall = follow(me.findViewById(R.id.memberinfo_images), MicroImagesActivity.class);
		ListView photos = (ListView) wall.findViewById(R.id.list);
		assertTrue(await(() -> has(photos, "/files/home1.png") && has(photos, "/files/home2.png")));

		// 我的照片: only nan's own.
		wall.findViewById(R.id._title).performClick();
		ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.systemmessage_popup_listView);
		shadowOf(menu).performItemClick(1);
		assertTrue(await(() -> has(photos, "/files/home2.png") && !has(photos, "/files/home1.png")));
		assertEquals("我的照片", ((TextView) wall.findViewById(R.id._title)).getText().toString());

		AbsListView l = photos;
		await(() -> l.getChildCount() > 0);
		l.getChildAt(0).findViewById(R.id.myimage_imageView).performClick();
		Intent started = nextStarted();
		assertEquals(ImagePagerActivity.class.getName(), started.getComponent().getClassName());
		ImagePagerActivity pager = open(ImagePagerActivity.class, started);
		ArrayList<PhotoResultProtocol> shown = (ArrayList<PhotoResultProtocol>) started.getBundleExtra("microimage")
				.getSerializable("microimage_data");
		assertEquals(shown.size(), ((ViewPager) pager.findViewById(R.id.imagedetails_pager)).getAdapter().getCount());
	}

	/** Whether the wall holds a photo of that file. */
	static boolean has(ListView photos, String file) {
		for (int i = 0; i < photos.getAdapter().getCount(); i++)
			if (((PhotoResultProtocol) photos.getAdapter().getItem(i)).getImg_url_big().endsWith(file)) return true;
		return false;
	}
}
