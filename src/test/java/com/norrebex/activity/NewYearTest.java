package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.norrebex.AppTestCase;
import com.norrebex.newyear.NewYearActivity;
import com.norrebex.newyear.VerticalViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** After a log-in the new-year page shows once; its last page's enter opens the main tabs. */
public class NewYearTest extends AppTestCase {

	@Test
	public void newYearPageShowsOnceAfterLogInAndEnterOpensTheMainTabs() {
		Intent main = signIn("hal@example.com", "hal123");
		SharedPreferences prefs = app.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		assertEquals(1, prefs.getInt("newyear", 0));
		mainTabs = Robolectric.buildActivity(FragmentMainActivity.class, main).setup();
		Intent next = nextStarted();
		assertEquals(NewYearActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<NewYearActivity> pageController = Robolectric.buildActivity(NewYearActivity.class, next).setup();
		NewYearActivity page = pageController.get();
		assertTrue(await(() -> page.findViewById(R.id.check_one) != null));
		VerticalViewPager pages = (VerticalViewPager) page.findViewById(R.id.check_one);
		assertEquals(15, pages.getAdapter().getCount());
		View jump = page.findViewById(R.id.newyear_jump), enter = page.findViewById(R.id.newyear_tiyan);
		View music = page.findViewById(R.id.gifmp3), stopped = page.findViewById(R.id.gifmp33);
		assertEquals(View.VISIBLE, page.findViewById(R.id.gif1).getVisibility());
		assertEquals(View.VISIBLE, jump.getVisibility());
		assertEquals(View.GONE, enter.getVisibility());

		// The music plays: a tap on its icon pauses it, a tap on the stop icon plays it again.
		music.performClick();
		assertEquals(View.GONE, music.getVisibility());
		assertEquals(View.VISIBLE, stopped.getVisibility());
		stopped.performClick();
		assertEquals(View.VISIBLE, music.getVisibility());
		assertEquals(View.GONE, stopped.getVisibility());

		// A page before the last keeps the jump button; the last one shows enter instead.
		pages.setCurrentItem(13);
		await(() -> true);
		assertEquals(View.VISIBLE, jump.getVisibility());
		pages.setCurrentItem(14);
		assertTrue(await(() -> enter.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, jump.getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.gif1).getVisibility());

		enter.performClick();
		Intent tabs = nextStarted();
		assertEquals(FragmentMainActivity.class.getName(), tabs.getComponent().getClassName());
		assertTrue(page.isFinishing());
		assertEquals(0, prefs.getInt("newyear", 1));
		pageController.pause().stop().destroy();

		// The next start goes straight to the main tabs.
		closeMainTabs();
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		mainTabs = Robolectric.buildActivity(FragmentMainActivity.class, tabs).setup();
		await(() -> true);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
