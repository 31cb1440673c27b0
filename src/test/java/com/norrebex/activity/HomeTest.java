package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrebex.AppTestCase;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.BannerImgProtocol;
import com.norrebex.protocol.mymessage.PushMessageNumsProtocol;
import com.norrebex.protocol.mymessage.PushMessageProtocol;

import org.junit.Test;

import java.util.ArrayList;

/** The home tab (HomeActivity) shows the banners and the push badges, and each entry opens its screen. */
public class HomeTest extends AppTestCase {

	/** Signs bob in and opens the main tabs on home; records the home banner list the server sends. */
	private FragmentMainActivity openHome(final Object[] banners) {
		Intent main = signIn("bob@example.com", "bob123");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				banners[0] = intent.getSerializableExtra("bannerimg");
			}
		}, new IntentFilter("com.norrebex.bannerimg"));
		return openMainTabs(main);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void homeShowsBannerCarouselAndPushBadges() {
		Object[] banners = new Object[1];
		FragmentMainActivity home = openHome(banners);
		ViewPager pager = (ViewPager) home.findViewById(R.id.banner_viewPager);
		assertTrue(await(() -> banners[0] != null && pager.getAdapter() != null));
		int count = ((ArrayList<BannerImgProtocol>) banners[0]).size();
		assertTrue(count > 1);
		assertEquals(count, pager.getAdapter().getCount());
		assertEquals(count, ((LinearLayout) home.findViewById(R.id.banner_viewGroup)).getChildCount());
		assertTrue(await(() -> pager.getChildCount() > 0
				&& ((ImageView) pager.getChildAt(0)).getDrawable() != null));
		assertTrue(await(() -> pager.getCurrentItem() == 1));

		// The surveys badge shows the open-survey count the survey host gave at log-in.
		TextView surveys = (TextView) home.findViewById(R.id.home_mysurvey_red);
		assertTrue(await(() -> surveys.getVisibility() == View.VISIBLE && surveys.getText().toString()
				.equals(app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).getString("mysurveynum", "0"))));

		// bob: a join request to his group waits (message centre), no unread private message.
		final PushMessageProtocol[] last = new PushMessageProtocol[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				last[0] = (PushMessageProtocol) intent.getSerializableExtra("pushmessage");
			}
		}, new IntentFilter("com.norrebex.pushmessage"));
		ManageConfig.getInstance().client.getPushMessage(params("uid", "2"));
		assertTrue(await(() -> last[0] != null));
		PushMessageNumsProtocol nums = last[0].getPushnums();
		int letters = nums.getMessage_num() + nums.getYaoqing_num() + nums.getShenhe_num() + nums.getFriend_num();
		assertEquals(letters > 0 ? View.VISIBLE : View.GONE, home.findViewById(R.id.home_letter_red).getVisibility());
		assertEquals(nums.getMy_num().getPriread() > 0 ? View.VISIBLE : View.GONE,
				home.findViewById(R.id.messagecenter_states_red).getVisibility());
	}

	@Test
	public void eachEntryOpensItsScreenWithTitleAndUserid() {
		FragmentMainActivity home = openHome(new Object[1]);
		int[] entries = { R.id.home_mysurvey, R.id.home_castoffstate, R.id.home_integration_layout,
				R.id.home_myfriendsgroup, R.id.home_systemsettings, R.id.home_letter, R.id.messagecenter_states };
		Class<?>[] screens = { MySurveyActivity.class, CastOffstateActivity.class, MyIntegrationActivity.class,
				MyTheMissionActivity.class, SystemSetupActivity.class, MessageCenterActivity.class,
				MyMessageListActivity.class };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			Intent started = nextStarted();
			assertNotNull(screens[i].getSimpleName(), started);
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(i == 3 ? app.getString(R.string.home_myfriendsgroup) : "", started.getStringExtra("title"));
			assertEquals(2, started.getIntExtra("userid", -1));
			Activity screen = open(screens[i].asSubclass(Activity.class), started);
			assertFalse(screens[i].getSimpleName(), screen.isFinishing());
		}
	}
}
