package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norrebex.AppTestCase;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.survey.SurveyListResultProtocol;
import com.norrebex.protocol.survey.SurveyResultProtocol;
import com.norrebex.widget.PullToRefreshView;

import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The survey wall, a survey's detail, a multi-wave project's waves and my recruits, from the home tab. */
public class SurveysTest extends AppTestCase {

	/** Signs in, opens the main tabs on home, clicks the entry and opens the screen it starts. */
	private <T extends android.app.Activity> T fromHome(String email, String password, int entry, Class<T> type) {
		openMainTabs(email, password).findViewById(entry).performClick();
		Intent started = nextStarted();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return open(type, started);
	}

	/** "points status" of each survey tile in the column. */
	private static List<String> tiles(View wall, int column) {
		LinearLayout col = (LinearLayout) wall.findViewById(column);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < col.getChildCount(); i++) {
			View tile = col.getChildAt(i);
			out.add(((TextView) tile.findViewById(R.id.myfriends_num)).getText() + " "
					+ ((TextView) tile.findViewById(R.id.myfriends_ok)).getText());
		}
		return out;
	}

	private static View tile(View wall, int column, String text) {
		LinearLayout col = (LinearLayout) wall.findViewById(column);
		for (int i = 0; i < col.getChildCount(); i++) {
			if (tiles(wall, column).get(i).equals(text)) {
				return col.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not in " + tiles(wall, column));
	}

	/** A finger drags the pull view by dy (down when positive) and lets go. */
	private static void drag(View view, int dy) {
		int y = dy > 0 ? 60 : 400;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int step = 1; step <= 20; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, MotionEvent.ACTION_MOVE, 100, y + dy * step / 20, 0));
			await(() -> true);
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	/** Counts the survey-list replies the wall receives. */
	private int[] countSurveyReplies() {
		final int[] n = new int[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				n[0]++;
			}
		}, new IntentFilter("com.norrebex.survey"));
		return n;
	}

	/** The stand-in's count of surveys taken (appDIRRLS with no field to count only reads it). */
	private static int surveysTaken() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://www.survey-api.example/AppApi/appDIRRLS").openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.getOutputStream().close();
			try (InputStream in = c.getInputStream()) {
				return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getInt("surveyand");
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void surveyWallShowsProjectsOpenAndJoinedSurveysAndPullsBothWays() {
		int[] replies = countSurveyReplies();
		MySurveyActivity wall = fromHome("wall14@example.com", "wall123", R.id.home_mysurvey, MySurveyActivity.class);
		View root = wall.getWindow().getDecorView();
		List<String> left = Arrays.asList("200P 参与调研", "150P 已参与"), right = Arrays.asList("100P 参与调研", "80P 已参与");
		assertTrue(await(() -> replies[0] == 1 && tiles(root, R.id.left_view).size() == 2 && tiles(root, R.id.right_view).size() == 2));
		assertEquals(Arrays.asList("300P 参与调研"), tiles(root, R.id.top_view));
		assertEquals(left, tiles(root, R.id.left_view));
		assertEquals(right, tiles(root, R.id.right_view));

		// Pull down: the wall reloads all it first showed, the projects and the open surveys too.
		PullToRefreshView pull = (PullToRefreshView) wall.findViewById(R.id.main_pull_refresh_view);
		drag(pull, 300);
		assertTrue(await(() -> replies[0] == 2 && tiles(root, R.id.right_view).size() == 2));
		assertEquals(Arrays.asList("300P 参与调研"), tiles(root, R.id.top_view));
		assertEquals(left, tiles(root, R.id.left_view));
		assertEquals(right, tiles(root, R.id.right_view));

		// Pull up past the last page: page 2 is empty, nothing is added twice.
		ScrollView scroll = (ScrollView) pull.getChildAt(1);
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		drag(pull, -300);
		assertTrue(await(() -> replies[0] == 3));
		assertEquals(left, tiles(root, R.id.left_view));
		assertEquals(right, tiles(root, R.id.right_view));

		// The points shortcut.
		wall.findViewById(R.id.jump).performClick();
		assertEquals(MyIntegrationActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void surveyDetailOpensItsUrlCountedOnceAndJoinedOneOffersNoTaking() {
		MySurveyActivity wall = fromHome("take14@example.com", "take123", R.id.home_mysurvey, MySurveyActivity.class);
		View root = wall.getWindow().getDecorView();
		assertTrue(await(() -> tiles(root, R.id.left_view).size() == 2));
		tile(root, R.id.left_view, "200P 参与调研").performClick();
		Intent started = nextStarted();
		assertEquals(1, started.getIntExtra("id", -1));
		assertEquals(1, started.getIntExtra("type", -1));
		MySurveyInfoActivity info = open(MySurveyInfoActivity.class, started);
		TextView points = (TextView) info.findViewById(R.id.survey_businessinfo_rewardpoints);
		assertTrue(await(() -> "奖励积分：200".contentEquals(points.getText())));
		View take = info.findViewById(R.id.survey_businessinfo_end_layout);
		assertEquals(View.VISIBLE, take.getVisibility());
		assertEquals("参与调研", ((TextView) info.findViewById(R.id.survey_businessinfo_end)).getText().toString());

		// Take it, then tap again by mistake: the survey opens twice but counts once.
		int before = surveysTaken();
		take.performClick();
		assertEquals("http://www.survey-site.example/s/1", nextStarted().getDataString());
		assertTrue(await(() -> surveysTaken() == before + 1));
		take.performClick();
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
		for (int i = 0; i < 5; i++) {
			await(() -> true);
		}
		assertEquals(before + 1, surveysTaken());

		// The stand-in now counts survey 1 among take14's joined ones.
		Intent reply = reply("com.norrebex.survey", () -> ManageConfig.getInstance().client
				.getSurveyList(params("uid", "1402", "page", "1", "pnos", "")));
		List<Integer> joined = new ArrayList<Integer>();
		for (SurveyResultProtocol s : ((SurveyListResultProtocol) reply.getSerializableExtra("surveyresult")).getP2()) {
			joined.add(s.getProjectId());
		}
		assertTrue(joined.toString(), joined.contains(1) && joined.contains(1402));

		// A survey already joined opens with no 参与.
		tile(root, R.id.right_view, "80P 已参与").performClick();
		started = nextStarted();
		assertEquals(2, started.getIntExtra("type", -1));
		MySurveyInfoActivity joinedInfo = open(MySurveyInfoActivity.class, started);
		TextView joinedPoints = (TextView) joinedInfo.findViewById(R.id.survey_businessinfo_rewardpoints);
		assertTrue(await(() -> "奖励积分：80".contentEquals(joinedPoints.getText())));
		assertEquals(View.GONE, joinedInfo.findViewById(R.id.survey_businessinfo_end_layout).getVisibility());
	}

	@Test
	public void multiWaveProjectShowsItsHeaderAndBothWavesAndOpensOnlyTheOpenOne() {
		MySurveyActivity wall = fromHome("wall14@example.com", "wall123", R.id.home_mysurvey, MySurveyActivity.class);
		LinearLayout top = (LinearLayout) wall.findViewById(R.id.top_view);
		assertTrue(await(() -> top.getChildCount() == 1));
		top.getChildAt(0).performClick();
		Intent started = nextStarted();
		assertEquals(1, started.getIntExtra("id", -1));
		assertEquals("出行方式系列调查", started.getStringExtra("projectTitle"));
		MySurveyDuoBoActivity project = open(MySurveyDuoBoActivity.class, started);
		ListView list = (ListView) project.findViewById(R.id.project_listView);
		assertTrue(await(() -> list.getChildCount() == 3));
		assertEquals("共两期", ((TextView) project.findViewById(R.id.project_info)).getText().toString());
		String[][] waves = { { "第一期", "150", "参与调研" }, { "第二期", "150", "已结束" } };
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i + 1);
			assertEquals(waves[i][0], ((TextView) row.findViewById(R.id.project_item_title)).getText().toString());
			assertEquals(waves[i][1], ((TextView) row.findViewById(R.id.project_item_point)).getText().toString());
			assertEquals(waves[i][2], ((TextView) row.findViewById(R.id.project_item_status)).getText().toString());
		}
		int before = surveysTaken();
		list.getChildAt(1).performClick();
		assertEquals("http://www.survey-site.example/s/11", nextStarted().getDataString());
		assertTrue(await(() -> surveysTaken() == before + 1));
		// The closed wave refuses the tap.
		list.getChildAt(2).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void recruitsShowCommissionSearchInviteAndOpenAMember() {
		MyTheMissionActivity recruits = fromHome("recruit14@example.com", "recruit123", R.id.home_myfriendsgroup,
				MyTheMissionActivity.class);
		GridView grid = (GridView) recruits.findViewById(R.id.grid_view);
		assertTrue(await(() -> grid.getChildCount() == 3));
		assertEquals(Arrays.asList("新人甲 20", "新人乙 35"), members(grid));

		EditText search = (EditText) recruits.findViewById(R.id.invitefriends_search);
		search.setText("乙");
		recruits.findViewById(R.id.alltriangletop_search_image).performClick();
		assertTrue(await(() -> members(grid).equals(Arrays.asList("新人乙 35"))));
		// A name nobody has leaves only the invite tile.
		search.setText("无此人");
		recruits.findViewById(R.id.alltriangletop_search_image).performClick();
		assertTrue(await(() -> grid.getChildCount() == 1));
		search.setText("");
		assertTrue(await(() -> grid.getChildCount() == 3));

		grid.getChildAt(1).performClick();
		Intent member = nextStarted();
		assertEquals(MemberInfoActivity.class.getName(), member.getComponent().getClassName());
		assertEquals(1404, member.getIntExtra("userid", -1));

		recruits.findViewById(R.id.invitefriends_text).performClick();
		Intent share = nextStarted();
		assertEquals(CastShareActivity.class.getName(), share.getComponent().getClassName());
		Bundle extras = share.getExtras();
		assertEquals(1, extras.getInt("type"));
		assertEquals("http://www.survey-invite.example/Register/U1403/Mw==", extras.getString("url"));
		assertTrue(extras.getString("text").endsWith(extras.getString("url")));
		assertFalse(open(CastShareActivity.class, share).isFinishing());
	}

	/** "name commission" of each member tile after the invite tile. */
	private static List<String> members(ViewGroup grid) {
		List<String> out = new ArrayList<String>();
		for (int i = 1; i < grid.getChildCount(); i++) {
			View tile = grid.getChildAt(i);
			out.add(((TextView) tile.findViewById(R.id.myfriends_name)).getText() + " "
					+ ((TextView) tile.findViewById(R.id.myfriends_num)).getText());
		}
		return out;
	}
}
