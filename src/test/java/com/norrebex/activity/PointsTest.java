package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrebex.AppTestCase;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.integration.IntegrationProtocol;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The points overview, redeeming, the histories, red packets and the redemption rules. */
public class PointsTest extends AppTestCase {

	private ActivityController<MyIntegrationActivity> overview;

	@After
	public void closeScreens() {
		if (overview != null) {
			overview.pause().stop().destroy();
		}
	}

	/** Signs in, opens the main tabs, clicks 我的积分 on home and waits for the overview's figures. */
	private MyIntegrationActivity openOverview(String email, String password) {
		openMainTabs(email, password).findViewById(R.id.home_integration_layout).performClick();
		overview = Robolectric.buildActivity(MyIntegrationActivity.class, nextStarted()).setup();
		TextView existing = (TextView) overview.get().findViewById(R.id.myintegration_existing);
		assertTrue(await(() -> existing.getText().length() > 0));
		return overview.get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Clicks the entry and returns the intent of the screen it starts. */
	private Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return nextStarted();
	}

	/** "title num text" of each points row the list shows. */
	private static List<String> rows(ViewGroup list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.redpackageinfo_title) != null) {
				out.add(((TextView) row.findViewById(R.id.redpackageinfo_title)).getText() + " "
						+ ((TextView) row.findViewById(R.id.redpackageinfo_num)).getText() + " "
						+ ((TextView) row.findViewById(R.id.redpackageinfo_time)).getText());
			}
		}
		return out;
	}

	/** The rows the list holds, shown or scrolled away (its header and footer left out). */
	private static int rowCount(ViewGroup list) {
		ListAdapter adapter = ((ListView) list).getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter.getCount();
	}

	/** Opens the list the entry starts and waits for its rows. */
	private ViewGroup openList(Intent intent, Class<? extends Activity> type, int count) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ViewGroup list = (ViewGroup) open(type, intent).findViewById(R.id.alltop_listview);
		assertTrue(await(() -> rows(list).size() == count));
		return list;
	}

	/** Taps the list's 查看更多 footer, as a user asks for the next page, and waits for the reply. */
	private void loadMore(ViewGroup list) {
		ListView view = (ListView) list;
		view.scrollListBy(view.getHeight()); // scrolled to the end
		assertTrue(await(() -> view.getLastVisiblePosition() == view.getCount() - 1));
		View footer = list.getChildAt(list.getChildCount() - 1);
		assertEquals(app.getString(R.string.xlistview_more), ((TextView) footer).getText().toString());
		footer.performClick();
		assertTrue(await(() -> app.getString(R.string.xlistview_more).contentEquals(((TextView) footer).getText())));
		for (int i = 0; i < 5; i++) {
			await(() -> true);
		}
	}

	private IntegrationProtocol held(int uid) {
		return (IntegrationProtocol) reply("com.norrebex.integration", () -> ManageConfig.getInstance().client
				.getUserpoints(params("uid", String.valueOf(uid)))).getSerializableExtra("integration");
	}

	/** Taps a tier on the redeem screen and confirms the dialog it asks. */
	private static void redeem(MyIntegrationDuiHuanActivity screen, int tier) {
		screen.findViewById(tier).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> screen.getString(R.string.duihuanok).equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void overviewShowsTheFiguresAndItsTenEntriesOpenTheirScreens() {
		MyIntegrationActivity points = openOverview("points14@example.com", "points123");
		assertEquals("累计积分: 7600 积分", text(points, R.id.myintegration_accumulation));
		assertEquals("2600 积分", text(points, R.id.myintegration_existing));
		assertEquals("2600 积分", text(points, R.id.myintegration_convertible));
		assertEquals("300 积分", text(points, R.id.myintegration_converted));
		assertEquals("2000 积分", text(points, R.id.myintegration_temporary));
		assertEquals("3000 积分", text(points, R.id.myintegration_application));
		assertEquals("40 积分", text(points, R.id.myintegration_contribution));
		assertEquals("50*2积分", text(points, R.id.myintegration_red));

		int[] entries = { R.id.myintegration_earnpoints, R.id.myintegration_duihuan, R.id.myintegration_mingxi,
				R.id.myintegration_rules, R.id.myintegration_convertible_layout, R.id.myintegration_converted_layout,
				R.id.myintegration_temporary_layout, R.id.myintegration_red_layout,
				R.id.myintegration_application_layout, R.id.myintegration_contribution_layout };
		Class<?>[] screens = { MySurveyActivity.class, MyIntegrationDuiHuanActivity.class, IntegerListActivity.class,
				DuiHuanRulesActivity.class, MyIntegrationDuiHuanActivity.class, IntegerListActivity.class,
				IntegerBanksListActivity.class, RedPackageListActivity.class, IntegerBanksListActivity.class,
				IntegerListActivity.class };
		int[] types = { -1, -1, 0, -1, -1, 2, 3, -1, 4, 5 };
		for (int i = 0; i < entries.length; i++) {
			Intent started = click(points, entries[i]);
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(screens[i].getSimpleName(), types[i], started.getIntExtra("type", -1));
			if (screens[i] == MyIntegrationDuiHuanActivity.class) {
				assertEquals(2600, started.getIntExtra("nowpoint", -1));
			}
		}
	}

	@Test
	public void redeemTakesAnAffordableTierRefusesADearOneAndTheOverviewShowsTheNewFigures() {
		MyIntegrationActivity points = openOverview("redeem14@example.com", "redeem123");
		Intent started = click(points, R.id.myintegration_duihuan);
		assertEquals(2500, started.getIntExtra("nowpoint", -1));
		MyIntegrationDuiHuanActivity duihuan = open(MyIntegrationDuiHuanActivity.class, started);
		assertEquals("2500", text(duihuan, R.id.current_points));

		duihuan.findViewById(R.id.myintegrationduihuan_duihuan30).performClick();
		assertEquals(duihuan.getString(R.string.duihuanprompt), ShadowToast.getTextOfLatestToast());
		redeem(duihuan, R.id.myintegrationduihuan_duihuan20);

		// Back on the overview through the points button: the figures follow the redemption.
		started = click(duihuan, R.id.jump);
		assertEquals(MyIntegrationActivity.class.getName(), started.getComponent().getClassName());
		overview.newIntent(started);
		assertTrue(await(() -> "500 积分".equals(text(points, R.id.myintegration_existing))));
		assertEquals("500 积分", text(points, R.id.myintegration_convertible));
		assertEquals("2000 积分", text(points, R.id.myintegration_application));
		IntegrationProtocol now = held(1407);
		assertEquals(500, now.getNowpoints());
		assertEquals(2000, now.getApplying());
	}

	@Test
	public void historyListsAllConvertedAndRecommendationPointsAndStopsAtTheLastPage() {
		MyIntegrationActivity points = openOverview("points14@example.com", "points123");
		ViewGroup all = openList(click(points, R.id.myintegration_mingxi), IntegerListActivity.class, 5);
		assertEquals(Arrays.asList("红包 +50 分享红包", "红包 +50 注册红包", "推荐好友 +40 推荐好友注册",
				"早餐习惯调查 +100 完成问卷", "手机使用习惯调查 +200 完成问卷"), rows(all));
		loadMore(all); // there is no second page: nothing is added
		assertEquals(5, rowCount(all));

		ViewGroup converted = openList(click(points, R.id.myintegration_converted_layout), IntegerListActivity.class, 2);
		assertEquals(Arrays.asList("早餐习惯调查 +100 完成问卷", "手机使用习惯调查 +200 完成问卷"), rows(converted));
		ViewGroup recommended = openList(click(points, R.id.myintegration_contribution_layout), IntegerListActivity.class, 1);
		assertEquals(Arrays.asList("推荐好友 +40 推荐好友注册"), rows(recommended));
	}

	@Test
	public void exchangeListsShowDoneAndPendingApplicationsWithTheirDates() {
		MyIntegrationActivity points = openOverview("points14@example.com", "points123");
		SimpleDateFormat day = new SimpleDateFormat("MM-dd hh:mm");
		ViewGroup done = openList(click(points, R.id.myintegration_temporary_layout), IntegerBanksListActivity.class, 1);
		assertEquals(Arrays.asList("申请时间：" + day.format(new Date(1701500000L * 1000)) + " -2000 已支付"), rows(done));
		loadMore(done);
		assertEquals(1, rowCount(done));
		ViewGroup pending = openList(click(points, R.id.myintegration_application_layout), IntegerBanksListActivity.class, 1);
		assertEquals(Arrays.asList("申请时间：" + day.format(new Date(1701700000L * 1000)) + " -3000 申请中"), rows(pending));
	}

	@Test
	public void redPacketRowOpensTheRedPacketList() {
		MyIntegrationActivity points = openOverview("points14@example.com", "points123");
		Intent started = click(points, R.id.myintegration_red_layout);
		ViewGroup list = openList(started, RedPackageListActivity.class, 2);
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		assertEquals(Arrays.asList("红包 +50 " + time.format(new Date(1701400000L * 1000)),
				"红包 +50 " + time.format(new Date(1701300000L * 1000))), rows(list));
		assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.redpackager_goget).getVisibility());
	}

	@Test
	public void noRedPacketYetLeadsToTheRankingAndItsShare() {
		MyIntegrationActivity points = openOverview("rules14@example.com", "rules123");
		Intent started = click(points, R.id.myintegration_red_layout);
		assertEquals(RedPackageListActivity.class.getName(), started.getComponent().getClassName());
		RedPackageListActivity packets = open(RedPackageListActivity.class, started);
		View goget = packets.findViewById(R.id.redpackager_goget);
		assertTrue(await(() -> goget.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, packets.findViewById(R.id.alltop_listview).getVisibility());

		goget.performClick();
		started = nextStarted();
		assertEquals(RedPackageShareActivity.class.getName(), started.getComponent().getClassName());
		RedPackageShareActivity share = open(RedPackageShareActivity.class, started);
		ViewGroup ranking = (ViewGroup) share.findViewById(R.id.redpackageshare_listview);
		assertTrue(await(() -> ranking.getChildCount() >= 2));
		List<String> ranks = new ArrayList<String>();
		for (int i = 0; i < ranking.getChildCount(); i++) {
			ranks.add(((TextView) ranking.getChildAt(i).findViewById(R.id.redpackageshare_name)).getText() + " "
					+ ((TextView) ranking.getChildAt(i).findViewById(R.id.redpackageshare_total)).getText());
		}
		assertTrue(ranks.toString(), ranks.contains("1. 积分王 100"));

		started = click(share, R.id.redpackageshare_share);
		assertEquals(CastShareActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("type", -1));
		assertEquals("http://www.survey-invite.example/Register/U1408/Mw==", started.getStringExtra("url"));
		assertEquals(share.getString(R.string.shareinfo) + started.getStringExtra("url"), started.getStringExtra("text"));
		// WeChat is not on the phone: the share sheet says so.
		CastShareActivity sheet = open(CastShareActivity.class, started);
		sheet.findViewById(R.id.castshare_weixin).performClick();
		assertEquals(sheet.getString(R.string.castshare_noweixin), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rulesFromTheOverviewAndFromSettingsLeadToARedeemScreenWithTheUsersPoints() {
		MyIntegrationActivity points = openOverview("rules14@example.com", "rules123");
		Intent started = click(points, R.id.myintegration_rules);
		DuiHuanRulesActivity rules = open(DuiHuanRulesActivity.class, started);
		WebView text = (WebView) rules.findViewById(R.id.duihuan_text);
		assertTrue(await(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null));
		assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.startsWith("积分兑换规则"));
		started = click(rules, R.id.duihuan_go);
		assertEquals(2100, started.getIntExtra("nowpoint", -1));
		assertEquals("2100", text(open(MyIntegrationDuiHuanActivity.class, started), R.id.current_points));

		mainTabs.get().findViewById(R.id.home_systemsettings).performClick();
		SystemSetupActivity settings = open(SystemSetupActivity.class, nextStarted());
		started = click(settings, R.id.systemsetup_rules);
		assertEquals(DuiHuanRulesActivity.class.getName(), started.getComponent().getClassName());
		started = click(open(DuiHuanRulesActivity.class, started), R.id.duihuan_go);
		MyIntegrationDuiHuanActivity duihuan = open(MyIntegrationDuiHuanActivity.class, started);
		assertEquals("2100", text(duihuan, R.id.current_points));
		duihuan.findViewById(R.id.myintegrationduihuan_duihuan100).performClick();
		assertEquals(duihuan.getString(R.string.duihuanprompt), ShadowToast.getTextOfLatestToast());
		redeem(duihuan, R.id.myintegrationduihuan_duihuan20);
		assertEquals(100, held(1408).getNowpoints());
	}

	@Test
	public void redeemAsksForAPaymentAccountFirstAndReportsTheServersRefusal() {
		signIn("wall14@example.com", "wall123"); // no payment account
		MyIntegrationDuiHuanActivity noAccount = open(MyIntegrationDuiHuanActivity.class,
				new Intent(app, MyIntegrationDuiHuanActivity.class).putExtra("nowpoint", 5000));
		noAccount.findViewById(R.id.myintegrationduihuan_duihuan20).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.paypalinput), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent fill = nextStarted();
		assertEquals(BasicAccountActivity.class.getName(), fill.getComponent().getClassName());
		assertEquals("wall14@example.com", fill.getStringExtra("groupname"));

		// The screen was handed more points than the user holds: the server refuses, nothing is taken.
		signIn("points14@example.com", "points123");
		MyIntegrationDuiHuanActivity stale = open(MyIntegrationDuiHuanActivity.class,
				new Intent(app, MyIntegrationDuiHuanActivity.class).putExtra("nowpoint", 10000));
		stale.findViewById(R.id.myintegrationduihuan_duihuan100).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> (app.getString(R.string.myintegration_exchange) + app.getString(R.string.failure))
				.equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2600, held(1406).getNowpoints());
	}
}
