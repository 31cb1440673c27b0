package com.norrebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norrebex.activity.R;
import com.norrebex.activity.WelcomeOneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the app from its launcher activity as a phone's launcher does, follows each
 * screen it opens, prints each screen's class and visible texts and writes a PNG of each to
 * target/screens/. It walks the way a new user goes: guide, choice screen, log-in, the new-year
 * page, main tabs.
 * Run with: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {
	private int shot;
	private Activity current;
	private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, WelcomeOneActivity.class);
		current = follow(WelcomeOneActivity.class, launcher);
		ViewPager guide = (ViewPager) current.findViewById(R.id.viewpager);
		await(() -> guide.getAdapter() != null && guide.getAdapter().getCount() > 0);
		show();
		guide.setCurrentItem(guide.getAdapter().getCount() - 1);
		await(() -> find(current, R.id.come_on, View.VISIBLE) != null);
		show();
		click(find(current, R.id.come_on, View.VISIBLE));
		click(current.findViewById(R.id.login));
		((EditText) current.findViewById(R.id.login_name)).setText("alice@example.com");
		((EditText) current.findViewById(R.id.login_password)).setText("alice123");
		show();
		click(current.findViewById(R.id.login_button));
		// The new-year page shows once after a log-in; its skip button leads on to the main tabs.
		click(current.findViewById(R.id.newyear_jump));
		for (int tab : new int[] { R.id.id_tab_bottom_state, R.id.id_tab_bottom_friend, R.id.id_tab_bottom_my }) {
			click(current.findViewById(tab));
			show();
		}
	}

	/** Starts the screen as the system does, and ends the screens that have finished. */
	private Activity follow(Class<? extends Activity> type, Intent intent) {
		for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
			if (controller.get().isFinishing()) {
				controller.pause().stop().destroy();
				running.remove(controller);
			}
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		running.add(controller);
		return controller.get();
	}

	/** Clicks the view, then follows the screen it opens, if any. */
	private void click(View view) throws Exception {
		if (view == null) {
			System.out.println("(nothing to click on " + current.getClass().getSimpleName() + ")");
			return;
		}
		view.performClick();
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		while (next[0] != null) {
			Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName())
					.asSubclass(Activity.class);
			current = follow(type, next[0]);
			await(() -> false);
			show();
			next[0] = shadowOf(app).getNextStartedActivity();
		}
	}

	private static View find(Activity activity, int id, int visibility) {
		List<View> all = new ArrayList<View>();
		collect(activity.getWindow().getDecorView(), all);
		for (View view : all) {
			if (view.getId() == id && view.getVisibility() == visibility) {
				return view;
			}
		}
		return null;
	}

	private static void collect(View view, List<View> all) {
		all.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), all);
			}
		}
	}

	private void show() throws Exception {
		View root = current.getWindow().getDecorView();
		List<View> all = new ArrayList<View>();
		collect(root, all);
		StringBuilder texts = new StringBuilder();
		for (View view : all) {
			if (view instanceof TextView && view.isShown() && view.getHeight() > 0
					&& ((TextView) view).getText().length() > 0) {
				texts.append(" | ").append(((TextView) view).getText());
			}
		}
		System.out.println("SCREEN " + current.getClass().getName() + texts);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir,
				String.format("%02d-%s.png", ++shot, current.getClass().getSimpleName())))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
