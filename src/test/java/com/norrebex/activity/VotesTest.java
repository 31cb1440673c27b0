package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norrebex.AppTestCase;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.protocol.vote.VoteInfoProtocol;
import com.norrebex.protocol.vote.VoteItemResultProtocol;
import com.norrebex.protocol.vote.VoteReplayProtocol;
import com.norrebex.protocol.vote.VoteViewProtocol;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Votes, from the home tab's 我的投票 entry (vote.ann@example.com, user 1301). */
public class VotesTest extends AppTestCase {

	private static final int ANN = 1301;

	private ActivityController<CastOffstateActivity> votes;

	/** Signs ann in, opens the main tabs and clicks home's 我的投票. */
	private CastOffstateActivity openVotes() {
		return openVotes("vote.ann@example.com", "ann123");
	}

	private CastOffstateActivity openVotes(String email, String password) {
		openMainTabs(email, password).findViewById(R.id.home_castoffstate).performClick();
		Intent started = nextStarted();
		assertEquals(CastOffstateActivity.class.getName(), started.getComponent().getClassName());
		votes = Robolectric.buildActivity(CastOffstateActivity.class, started).setup();
		return votes.get();
	}

	@After
	public void close() {
		if (votes != null) {
			votes.pause().stop().destroy();
		}
	}

	/** The shown list row (a child of the list) whose view textId reads text; null if none. */
	private static View row(ViewGroup list, int textId, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(textId);
			if (t != null && t.isShown() && text.equals(t.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static ListView voteList(CastOffstateActivity screen) {
		return (ListView) screen.findViewById(R.id.castoffstate_listview);
	}

	private static boolean shows(CastOffstateActivity screen, String title) {
		return row(voteList(screen), R.id.castoffstate_name, title) != null;
	}

	/** Types the key into the search box and taps the search icon. */
	private static void search(CastOffstateActivity screen, String key) {
		((EditText) screen.findViewById(R.id.castoffstate_search)).setText(key);
		screen.findViewById(R.id.alltriangletop_search_image).performClick();
	}

	/** Taps the title and picks the category at that place of the popup (0 all, 1 published, 2 joined, 3 favourites). */
	private void category(CastOffstateActivity screen, int position) {
		screen.findViewById(R.id._title).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(R.id.systemmessage_popup_listView);
		items.performItemClick(null, position, position);
	}

	/** Opens the detail of the vote with this title from the list, as a tap on its row does. */
	private ActivityController<CastVoteInfoActivity> openDetail(CastOffstateActivity screen, String key, String title) {
		search(screen, key);
		assertTrue(await(() -> shows(screen, title)));
		row(voteList(screen), R.id.castoffstate_name, title).performClick();
		Intent started = nextStarted();
		assertEquals(CastVoteInfoActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<CastVoteInfoActivity> detail = Robolectric.buildActivity(CastVoteInfoActivity.class, started).setup();
		TextView question = (TextView) detail.get().findViewById(R.id.castvoteinfo_question);
		assertTrue(await(() -> title.equals(question.getText().toString())));
		return detail;
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The stand-in's vote list of that kind for that user. */
	@SuppressWarnings("unchecked")
	private ArrayList<VoteItemResultProtocol> votesListed(String mod, int uid, String key) {
		return (ArrayList<VoteItemResultProtocol>) reply("com.norrebex.votelist", () -> ManageConfig.getInstance().client
				.getVoteList(params("page", "1", "mod", mod, "uid", "" + uid, "key", key))).getSerializableExtra("votelistresult");
	}

	/** The stand-in's vote list of that kind for that user, as title:status. */
	private List<String> listed(String mod, int uid, String key) {
		List<String> titles = new ArrayList<String>();
		for (VoteItemResultProtocol v : votesListed(mod, uid, key)) {
			titles.add(v.getTitle() + ":" + v.getStatusmsg());
		}
		return titles;
	}

	private int launchMode(Class<?> screen) throws PackageManager.NameNotFoundException {
		return app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0).launchMode;
	}

	@Test
	public void browseSearchAndDeleteAFavouriteAndAPublishedVote() {
		CastOffstateActivity screen = openVotes();
		assertEquals("全部投票", ((TextView) screen.findViewById(R.id._title)).getText().toString());
		search(screen, "早餐");
		assertTrue(await(() -> shows(screen, "早餐吃什么") && shows(screen, "早餐要不要吃蛋")));
		assertFalse(shows(screen, "午饭去哪"));
		// A long press in the list of all votes opens no delete dialog.
		row(voteList(screen), R.id.castoffstate_name, "早餐吃什么").performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog == null || !dialog.isShowing());

		category(screen, 2);
		assertTrue(await(() -> shows(screen, "假期去哪玩")));
		assertFalse(shows(screen, "周末看什么电影"));

		category(screen, 3);
		assertEquals("我收藏的", ((TextView) screen.findViewById(R.id._title)).getText().toString());
		assertTrue(await(() -> shows(screen, "周末看什么电影") && shows(screen, "假期去哪玩")));
		row(voteList(screen), R.id.castoffstate_name, "周末看什么电影").performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.onlongclick_delete).performClick();
		assertTrue(await(() -> !shows(screen, "周末看什么电影")));
		assertEquals("删除成功", toast());
		assertTrue(shows(screen, "假期去哪玩"));

		category(screen, 1);
		assertTrue(await(() -> shows(screen, "早起还是晚睡") && shows(screen, "早餐要不要吃蛋")));
		row(voteList(screen), R.id.castoffstate_name, "早起还是晚睡").performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.onlongclick_delete).performClick();
		assertTrue(await(() -> !shows(screen, "早起还是晚睡")));
		assertTrue(shows(screen, "早餐要不要吃蛋"));
		votes.pause().stop().destroy();
		votes = null;

		List<String> favourites = listed("favorite", ANN, "");
		assertFalse(favourites.contains("周末看什么电影:进行中"));
		assertTrue(favourites.contains("假期去哪玩:进行中"));
		List<String> published = listed("publish", ANN, "");
		assertFalse(published.contains("早起还是晚睡:进行中"));
		assertTrue(published.contains("早餐要不要吃蛋:进行中"));
	}

	/** The comments the detail's list holds, as nickname:text. */
	private static List<String> shown(ListView comments) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < comments.getAdapter().getCount(); i++) {
			Object item = comments.getAdapter().getItem(i);
			if (item instanceof VoteReplayProtocol) {
				out.add(((VoteReplayProtocol) item).getNickname() + ":" + ((VoteReplayProtocol) item).getComments());
			}
		}
		return out;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void detailShowsTheVoteAndTakesCommentsWithEmoticonsAndAFavourite() {
		CastVoteInfoActivity detail = openDetail(openVotes(), "午饭", "午饭去哪").get();
		assertEquals("公司附近的午饭", ((TextView) detail.findViewById(R.id.castvoteinfo_info)).getText().toString());
		assertEquals("本本", ((TextView) detail.findViewById(R.id.castvoteinfo_name)).getText().toString());
		ListView comments = (ListView) detail.findViewById(R.id.castvoteinfo_listview);
		assertTrue(await(() -> shown(comments).contains("本本:食堂就好")));

		// Sending an empty comment is refused on the screen.
		detail.findViewById(R.id.btn_send).performClick();
		assertEquals(app.getString(R.string.sendmessageinfo_incorrect), toast());

		EditText edit = (EditText) detail.findViewById(R.id.et_sendmessage);
		edit.requestFocus();
		shadowOf(detail).setCurrentFocus(edit); // the host's Activity.getCurrentFocus reports only this
		detail.findViewById(R.id.btn_face).performClick();
		// The host's TabHost starts no tab content, so the first emoticon page is started with the tab's intent.
		GridView faces = (GridView) open(ExpressionActivity1.class, new Intent(app, ExpressionActivity1.class)
				.putExtra("expression", 3)).findViewById(R.id.expression_grid);
		faces.performItemClick(null, 0, 0);
		assertTrue(await(() -> edit.getText().length() > 0));
		String face = edit.getText().toString();
		edit.append("好吃");
		detail.findViewById(R.id.btn_send).performClick();
		assertTrue(await(() -> "评论成功".equals(toast())));
		ShadowToast.reset();
		edit.setText("面馆也行");
		detail.findViewById(R.id.btn_send).performClick();
		assertEquals("[本本:食堂就好, 安安:" + face + "好吃, 安安:面馆也行]", shown(comments).toString());
		assertTrue(await(() -> "评论成功".equals(toast())));

		detail.findViewById(R.id.castvoteinfo_shoucang).performClick();
		assertTrue(await(() -> "收藏成功".equals(toast())));
		detail.findViewById(R.id.castvoteinfo_shoucang).performClick();
		assertTrue(await(() -> "已收藏".equals(toast())));

		Intent got = reply("com.norrebex.voteinfotext", () -> ManageConfig.getInstance().client
				.getVotecommentlist(params("vid", "1302", "page", "1")));
		List<String> stored = new ArrayList<String>();
		for (VoteReplayProtocol r : (ArrayList<VoteReplayProtocol>) got.getSerializableExtra("voteinfotext")) {
			stored.add(r.getUser_id() + ":" + r.getComments());
		}
		assertTrue(stored.toString(), stored.contains(ANN + ":" + face + "好吃"));
		assertTrue(stored.contains(ANN + ":面馆也行"));
		assertTrue(listed("favorite", ANN, "午饭").contains("午饭去哪:进行中"));
	}

	@Test
	public void tappingACommentWithNoFieldFocusedKeepsTheDetailOpen() {
		ActivityController<CastVoteInfoActivity> detail = openDetail(openVotes(), "午饭", "午饭去哪");
		ListView comments = (ListView) detail.get().findViewById(R.id.castvoteinfo_listview);
		assertTrue(await(() -> shown(comments).contains("本本:食堂就好")));
		comments.performItemClick(null, comments.getHeaderViewsCount(), 0);
		assertFalse(detail.get().isFinishing());
		detail.pause().stop().destroy();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void answerAVoteQuestionByQuestion() {
		CastVoteInfoActivity detail = openDetail(openVotes(), "早餐吃什么", "早餐吃什么").get();
		detail.findViewById(R.id.castvoteinfo_participate_layout).performClick();
		Intent started = nextStarted();
		assertNotNull(toast(), started);
		assertEquals("1301", started.getStringExtra("vid"));
		CastVoteParticipateActivity answer = open(CastVoteParticipateActivity.class, started);
		TextView name = (TextView) answer.findViewById(R.id.castvoteparticipate_name);
		Button next = (Button) answer.findViewById(R.id.castvoteparticipate_nextok);
		assertTrue(await(() -> "1、主食选哪个".equals(name.getText().toString()) && answer.findViewById(13001) != null));
		assertEquals(app.getString(R.string.writecastvotequestion_next), next.getText().toString());

		// Going on with no option picked is refused.
		next.performClick();
		assertEquals(app.getString(R.string.castvoteis), toast());
		answer.findViewById(13002).performClick();
		answer.findViewById(13001).performClick();
		assertFalse(((RadioButton) answer.findViewById(13002)).isChecked());
		next.performClick();
		assertTrue(await(() -> "2、配什么喝".equals(name.getText().toString()) && answer.findViewById(13005) != null));
		assertTrue(answer.findViewById(13005) instanceof CheckBox);
		answer.findViewById(13003).performClick();
		answer.findViewById(13004).performClick();
		answer.findViewById(13005).performClick();
		answer.findViewById(13004).performClick();
		next.performClick();
		Intent results = nextStarted();
		assertEquals(CastVoteViewActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("1301", results.getStringExtra("vid"));
		assertTrue(answer.isFinishing());

		final List<String> chosen = new ArrayList<String>();
		assertTrue(await(() -> {
			chosen.clear();
			Intent got = reply("com.norrebex.voteview", () -> ManageConfig.getInstance().client
					.getVoteresult(params("vid", "1301", "uid", "" + ANN)));
			for (VoteViewProtocol q : (ArrayList<VoteViewProtocol>) got.getSerializableExtra("voteview")) {
				for (int i = 0; i < q.getSelected().length; i++) {
					chosen.add(q.getQuestion_no() + ":" + q.getSelected()[i].getId());
				}
			}
			return chosen.size() == 3;
		}));
		assertTrue(chosen.toString(), chosen.contains("1:13001") && chosen.contains("2:13003") && chosen.contains("2:13005"));
	}

	/** The option row of the results screen whose name reads option. */
	private static View option(CastVoteViewActivity view, String option) {
		ViewGroup questions = (ViewGroup) view.findViewById(R.id.castvoteview_layout);
		for (int i = 0; i < questions.getChildCount(); i++) {
			View row = row((ViewGroup) questions.getChildAt(i).findViewById(R.id.castvoteview_op_layout),
					R.id.castvoteview_option_name, option);
			if (row != null) {
				return row;
			}
		}
		return null;
	}

	private static boolean bar(CastVoteViewActivity view, String option, int percent) {
		View row = option(view, option);
		return row != null && (percent + "%").equals(((TextView) row.findViewById(R.id.castvoteview_option_percentage)).getText().toString())
				&& ((ProgressBar) row.findViewById(R.id.castvoteview_option_progressBar)).getProgress() == percent;
	}

	@Test
	public void resultsShowEachOptionsPercentageAsABar() {
		CastVoteInfoActivity detail = openDetail(openVotes(), "晚饭", "晚饭几点吃").get();
		detail.findViewById(R.id.castvoteinfo_view_layout).performClick();
		Intent started = nextStarted();
		assertEquals(CastVoteViewActivity.class.getName(), started.getComponent().getClassName());
		CastVoteViewActivity view = open(CastVoteViewActivity.class, started);
		ViewGroup questions = (ViewGroup) view.findViewById(R.id.castvoteview_layout);
		assertTrue(await(() -> questions.getChildCount() == 2));
		assertEquals("1、几点开饭", ((TextView) questions.getChildAt(0).findViewById(R.id.castvoteview_op_name)).getText().toString());
		assertEquals("2、在哪吃", ((TextView) questions.getChildAt(1).findViewById(R.id.castvoteview_op_name)).getText().toString());
		assertTrue(await(() -> bar(view, "六点", 50) && bar(view, "七点", 25) && bar(view, "八点", 25)
				&& bar(view, "在家", 25) && bar(view, "外面", 75)));
	}

	/** Picks the date in DatePickerActivity, started from the deadline row, and hands its result back. */
	private void pickDeadline(WriteCastVoteActivity write, LocalDate date) {
		write.findViewById(R.id.writecastvote_deadline_layout).performClick();
		Intent pick = nextStarted();
		assertEquals(DatePickerActivity.class.getName(), pick.getComponent().getClassName());
		DatePickerActivity picker = open(DatePickerActivity.class, pick);
		((DatePicker) picker.findViewById(R.id.myDatePicker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.findViewById(R.id.mybutton).performClick();
		assertTrue(picker.isFinishing());
		shadowOf(write).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Types the question and its options (adding rows past the first two) on the question screen. */
	private static void question(WriteCastVotQuestioneActivity screen, String title, String... options) {
		((EditText) screen.findViewById(R.id.writecastvotequestione_edit)).setText(title);
		ViewGroup rows = (ViewGroup) screen.findViewById(R.id.writecastvotequestione_layout);
		for (int i = 0; i < options.length; i++) {
			if (i >= rows.getChildCount()) {
				screen.findViewById(R.id.writecastvotequestion_add).performClick();
				await(() -> true);
			}
			((EditText) rows.getChildAt(i).findViewById(R.id.wctq_option_edit)).setText(options[i]);
		}
	}

	/** The titles of the votes the list holds, in order. */
	private static List<String> titles(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof VoteItemResultProtocol) {
				out.add(((VoteItemResultProtocol) item).getTitle());
			}
		}
		return out;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void createAVoteWithTwoQuestions() throws Exception {
		CastOffstateActivity screen = openVotes();
		ListView list = voteList(screen);
		assertTrue(await(() -> titles(list).size() > 0));
		screen.findViewById(R.id.writer).performClick();
		Intent started = nextStarted();
		assertEquals(WriteCastVoteActivity.class.getName(), started.getComponent().getClassName());
		WriteCastVoteActivity write = open(WriteCastVoteActivity.class, started);
		((EditText) write.findViewById(R.id.writecastvote_inputname)).setText("通勤方式");
		((EditText) write.findViewById(R.id.writecastvote_inputjieshao)).setText("每天怎么上班");
		((EditText) write.findViewById(R.id.writecastvote_peoplenumber)).setText("30");

		// A deadline more than 31 days away is refused.
		LocalDate late = LocalDate.now().plusDays(40);
		pickDeadline(write, late);
		assertEquals(late.toString(), ((TextView) write.findViewById(R.id.writecastvote_deadline)).getText().toString());
		write.findViewById(R.id._next).performClick();
		assertEquals(app.getString(R.string.timetishi), toast());
		assertNull(shadowOf(app).getNextStartedActivity());

		LocalDate end = LocalDate.now().plusDays(10);
		pickDeadline(write, end);
		write.findViewById(R.id._next).performClick();
		Intent next = nextStarted();
		assertEquals(WriteCastVotQuestioneActivity.class.getName(), next.getComponent().getClassName());
		WriteCastVotQuestioneActivity questions = open(WriteCastVotQuestioneActivity.class, next);
		final int[] saved = new int[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				saved[0]++;
			}
		}, new IntentFilter("com.norrebex.writecastvotequestione"));
		question(questions, "怎么上班", "地铁", "公交", "骑车");
		questions.findViewById(R.id.writecastvotequestion_next).performClick();
		TextView number = (TextView) questions.findViewById(R.id.writecastvotequestione_text);
		assertTrue(await(() -> "问题2".equals(number.getText().toString())));
		question(questions, "路上多久", "半小时", "一小时");
		questions.findViewById(R.id.writecastvotequestion_ok).performClick();

		// The list is brought back (singleTask) and shows the new vote once, on top.
		Intent back = nextStarted();
		assertEquals(CastOffstateActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(CastOffstateActivity.class));
		assertTrue(questions.isFinishing());
		votes.newIntent(back);
		assertTrue(await(() -> saved[0] == 2));
		List<String> titles = titles(list);
		assertEquals("通勤方式", titles.get(0));
		assertEquals(titles.toString(), titles.size(), new HashSet<String>(titles).size());
		votes.pause().stop().destroy();
		votes = null;

		VoteItemResultProtocol made = votesListed("publish", ANN, "通勤").get(0);
		assertEquals("进行中", made.getStatusmsg());
		assertEquals("0/30", made.getVotetimes() + "/" + made.getSamples());
		String vid = "" + made.getId();
		VoteInfoProtocol info = (VoteInfoProtocol) reply("com.norrebex.voteinfo", () -> ManageConfig.getInstance().client
				.getVoteInfo(params("vid", vid))).getSerializableExtra("voteinforesult");
		assertEquals("每天怎么上班", info.getInfo());
		assertEquals(end.atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond(), info.getLasttime());
		List<String> stored = new ArrayList<String>();
		for (VoteViewProtocol q : (ArrayList<VoteViewProtocol>) reply("com.norrebex.voteview", () -> ManageConfig.getInstance()
				.client.getVoteresult(params("vid", vid))).getSerializableExtra("voteview")) {
			String options = "";
			for (int i = 0; i < q.getVoteopions().length; i++) {
				options += " " + q.getVoteopions()[i].getOptionbody();
			}
			stored.add(q.getQuestion_no() + q.getVote_title() + options);
		}
		assertEquals("[1怎么上班 地铁 公交 骑车, 2路上多久 半小时 一小时]", stored.toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void shareAVoteIntoOneOfMyGroups() throws Exception {
		ActivityController<CastVoteInfoActivity> detail = openDetail(openVotes(), "午饭", "午饭去哪");
		detail.get().findViewById(R.id.castvoteinfo_fenxiang).performClick();
		Intent share = nextStarted();
		assertEquals(CastShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("1302", share.getStringExtra("vid"));
		assertEquals(2, share.getIntExtra("type", 0));
		CastShareActivity panel = open(CastShareActivity.class, share);
		assertEquals(View.VISIBLE, panel.findViewById(R.id.castshare_group).getVisibility());
		panel.findViewById(R.id.castshare_group).performClick();
		Intent pick = nextStarted();
		assertEquals(VoteShareStateActivity.class.getName(), pick.getComponent().getClassName());
		VoteShareStateActivity groups = open(VoteShareStateActivity.class, pick);
		ListView list = (ListView) groups.findViewById(R.id.alltriangletop_list);
		assertTrue(await(() -> row(list, R.id.votesharestate_name, "饭友群") != null));
		assertNull(row(list, R.id.votesharestate_name, "跑步小组"));
		row(list, R.id.votesharestate_name, "饭友群").performClick();
		Intent chosen = nextStarted();
		assertEquals(CastVoteInfoActivity.class.getName(), chosen.getComponent().getClassName());
		assertEquals("1301", chosen.getStringExtra("gid"));
		assertTrue(groups.isFinishing());

		// The running detail takes the group (singleTask) and shows its send popup.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(CastVoteInfoActivity.class));
		detail.newIntent(chosen);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View send = popup.getContentView();
		assertEquals("午饭去哪", ((TextView) send.findViewById(R.id.votesharestate_popup_name)).getText().toString());
		// Cancelling sends nothing.
		send.findViewById(R.id.votesharestate_popup_cancel).performClick();
		assertFalse(popup.isShowing());
		detail.newIntent(chosen);
		((EditText) send.findViewById(R.id.votesharestate_popup_edit)).setText("中午一起吃");
		send.findViewById(R.id.votesharestate_popup_sendto).performClick();
		assertTrue(await(() -> "分享成功".equals(toast())));
		detail.pause().stop().destroy();

		List<String> posts = new ArrayList<String>();
		for (StateInfoContentResultProtocol p : (ArrayList<StateInfoContentResultProtocol>) reply("com.norrebex.contentbroadcast",
				() -> ManageConfig.getInstance().client.getListcontentBroadCast(params("gid", "1301", "page", "1")))
				.getSerializableExtra("contentbroadcastresult")) {
			posts.add(p.getNickname() + ":" + p.getContent_body());
		}
		assertEquals("[安安:中午一起吃]", posts.toString());
	}

	@Test
	public void participationIsRefusedOnlyForEndedAndFullVotes() {
		CastOffstateActivity screen = openVotes();
		String[][] cases = { { "夜宵", "夜宵吃不吃" }, { "喝茶", "喝茶还是咖啡" }, { "午饭", "午饭去哪" } };
		for (int i = 0; i < cases.length; i++) {
			ActivityController<CastVoteInfoActivity> detail = openDetail(screen, cases[i][0], cases[i][1]);
			ShadowToast.reset();
			detail.get().findViewById(R.id.castvoteinfo_participate_layout).performClick();
			Intent started = shadowOf(app).getNextStartedActivity();
			if (i < 2) {
				assertEquals(cases[i][1], app.getString(R.string.voteclose), toast());
				assertNull(started);
			} else {
				assertNull(toast());
				assertEquals(CastVoteParticipateActivity.class.getName(), started.getComponent().getClassName());
			}
			detail.pause().stop().destroy();
		}
	}

	@Test
	public void deleteTakesOnlyThePressedVoteWhenTheListShowsItTwice() {
		CastOffstateActivity screen = openVotes("vote.ben@example.com", "ben123");
		category(screen, 3);
		ListView list = voteList(screen);
		assertTrue(await(() -> titles(list).size() == 2));
		// Two quick taps on search: both replies land in the list.
		screen.findViewById(R.id.alltriangletop_search_image).performClick();
		screen.findViewById(R.id.alltriangletop_search_image).performClick();
		assertTrue(await(() -> titles(list).size() == 4));
		assertEquals("[晚饭几点吃, 早餐吃什么, 晚饭几点吃, 早餐吃什么]", titles(list).toString());
		row(list, R.id.castoffstate_name, "晚饭几点吃").performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.onlongclick_delete).performClick();
		assertTrue(await(() -> titles(list).size() < 4));
		assertFalse(titles(list).toString(), titles(list).contains("晚饭几点吃"));
		assertTrue(titles(list).contains("早餐吃什么"));
	}

	/** The group names the picker's list holds, placeholder first. */
	private static List<String> groupNames(VoteShareStateActivity picker) {
		ListView list = (ListView) picker.findViewById(R.id.alltriangletop_list);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof MicroCliquesResultProtocol) {
				out.add(((MicroCliquesResultProtocol) item).getGroupName());
			}
		}
		return out;
	}

	@Test
	public void groupPickerShowsTheGroupsKeptFromLastTimeAtOnce() {
		signIn("vote.ann@example.com", "ann123");
		Intent pick = new Intent(app, VoteShareStateActivity.class).putExtra("sharetype", 2);
		ActivityController<VoteShareStateActivity> first = Robolectric.buildActivity(VoteShareStateActivity.class, pick).setup();
		assertTrue(await(() -> groupNames(first.get()).contains("饭友群")));
		assertTrue(await(() -> DB.getInstance(app).getStateList(ANN, 201411).size() > 0));
		first.pause().stop().destroy();
		VoteShareStateActivity again = Robolectric.buildActivity(VoteShareStateActivity.class, pick).create().get();
		assertEquals("[" + app.getString(R.string.app_name) + ", 饭友群]", groupNames(again).toString());
	}
}
