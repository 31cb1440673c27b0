package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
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
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.protocol.vote.VoteItemResultProtocol;
import com.norrebex.protocol.vote.VoteReplayProtocol;
import com.norrebex.protocol.vote.VoteViewProtocol;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Jobs 10-15: votes, from the home tab's 我的投票 entry (vote.ann@example.com, user 1301). */
public class VotesTest extends AppTestCase {

	private static final int ANN = 1301;

	private ActivityController<FragmentMainActivity> main;
	private ActivityController<CastOffstateActivity> votes;

	/** Signs ann in, opens the main tabs and clicks home's 我的投票. */
	private CastOffstateActivity openVotes() {
		main = Robolectric.buildActivity(FragmentMainActivity.class, signIn("vote.ann@example.com", "ann123")).setup();
		main.get().findViewById(R.id.home_castoffstate).performClick();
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
		if (main != null) {
			main.pause().stop().destroy();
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

	private static int rows(ViewGroup list, int textId, String text) {
		int n = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(textId);
			n += t != null && text.equals(t.getText().toString()) ? 1 : 0;
		}
		return n;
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
	private static void category(CastOffstateActivity screen, int position) {
		screen.findViewById(R.id._title).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(R.id.systemmessage_popup_listView);
		items.performItemClick(null, position, position);
	}

	/** Opens the detail of the vote with this title from the list, as a tap on its row does. */
	private CastVoteInfoActivity openDetail(CastOffstateActivity screen, String key, String title) {
		search(screen, key);
		assertTrue(await(() -> shows(screen, title)));
		row(voteList(screen), R.id.castoffstate_name, title).performClick();
		Intent started = nextStarted();
		assertEquals(CastVoteInfoActivity.class.getName(), started.getComponent().getClassName());
		CastVoteInfoActivity detail = open(CastVoteInfoActivity.class, started);
		TextView question = (TextView) detail.findViewById(R.id.castvoteinfo_question);
		assertTrue(await(() -> title.equals(question.getText().toString())));
		return detail;
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The stand-in's vote list of that kind for that user. */
	@SuppressWarnings("unchecked")
	private List<String> listed(String mod, int uid, String key) {
		Intent got = reply("com.norrebex.votelist", () -> ManageConfig.getInstance().client
				.getVoteList(params("page", "1", "mod", mod, "uid", "" + uid, "key", key)));
		List<String> titles = new ArrayList<String>();
		for (VoteItemResultProtocol v : (ArrayList<VoteItemResultProtocol>) got.getSerializableExtra("votelistresult")) {
			titles.add(v.getTitle() + ":" + v.getStatusmsg());
		}
		return titles;
	}

	private int launchMode(Class<?> screen) throws PackageManager.NameNotFoundException {
		return app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0).launchMode;
	}

	@Test
	public void job10BrowseSearchAndDeleteAFavouriteAndAPublishedVote() {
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
	public void job11DetailShowsTheVoteAndTakesCommentsWithEmoticonsAndAFavourite() {
		CastVoteInfoActivity detail = openDetail(openVotes(), "午饭", "午饭去哪");
		assertEquals("公司附近的午饭", ((TextView) detail.findViewById(R.id.castvoteinfo_info)).getText().toString());
		assertEquals("本本", ((TextView) detail.findViewById(R.id.castvoteinfo_name)).getText().toString());
		ListView comments = (ListView) detail.findViewById(R.id.castvoteinfo_listview);
		assertTrue(await(() -> shown(comments).contains("本本:食堂就好")));

		// Sending an empty comment is refused on the screen.
		detail.findViewById(R.id.btn_send).performClick();
		assertEquals(app.getString(R.string.sendmessageinfo_incorrect), toast());

		EditText edit = (EditText) detail.findViewById(R.id.et_sendmessage);
		edit.requestFocus();
		shadowOf(detail).setCurrentFocus(edit); // the host keeps the focused view apart from the window's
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
		edit.setText("面馆也行");
		detail.findViewById(R.id.btn_send).performClick();
		assertEquals("[本本:食堂就好, 安安:" + face + "好吃, 安安:面馆也行]", shown(comments).toString());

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
	@SuppressWarnings("unchecked")
	public void job12AnswerAVoteQuestionByQuestion() {
		CastVoteInfoActivity detail = openDetail(openVotes(), "早餐吃什么", "早餐吃什么");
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
		answer.findViewById(13005).performClick();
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
	public void job13ResultsShowEachOptionsPercentageAsABar() {
		CastVoteInfoActivity detail = openDetail(openVotes(), "晚饭", "晚饭几点吃");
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
		// The bars stop there.
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		await(() -> true);
		assertTrue(bar(view, "六点", 50) && bar(view, "八点", 25) && bar(view, "外面", 75));
	}
}
