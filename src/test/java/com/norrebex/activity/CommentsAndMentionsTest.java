package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norrebex.view.XListView;

import org.junit.Test;

/** The comments on my posts and the posts that mention me, from the me tab. */
public class CommentsAndMentionsTest extends MeTabCase {

	@Test
	public void commentsOnMyPostsListOthersRepliesAndOpenThePost() {
		openMe("meg@example.com", "meg123", 1701);
		CommentListActivity comments = follow(me.findViewById(R.id.micro_my_comment), CommentListActivity.class);
		XListView list = (XListView) comments.findViewById(R.id.alltriangletop_list);
		View root = comments.getWindow().getDecorView();
		assertTrue(await(() -> shows(root, "说得好") && shows(root, "赞同")));
		assertTrue(shows(root, "乌玛"));
		// meg's own post is not a comment on it.
		assertFalse(shows(root, "我的第一条动态"));
		assertEquals(app.getString(R.string.micro_top_commentsme), text(root, R.id._title));

		// A row opens the post it belongs to.
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		Intent post = nextStarted();
		assertEquals(WeiboTextActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(1701, post.getIntExtra("cid", -1));
	}

	@Test
	public void aCommentWithTenImagesShowsThemInRowsOfThree() {
		openMe("vera@example.com", "vera123", 1709);
		CommentListActivity comments = follow(me.findViewById(R.id.micro_my_comment), CommentListActivity.class);
		XListView list = (XListView) comments.findViewById(R.id.alltriangletop_list);
		// uma's "继续加油" carries ten images (seed.json): rows of 3, 3, 3 and 1.
		assertTrue(await(() -> shows(comments.getWindow().getDecorView(), "继续加油")));
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.append(thumbnailRows(list.getChildAt(i)));
		}
		assertEquals("3331", rows.toString());
	}

	@Test
	public void mentionsListPostsThatNameMeAndClearTheBadge() {
		openMe("meg@example.com", "meg123", 1701);
		MentionListActivity mentions = follow(me.findViewById(R.id.micro_my_mention), MentionListActivity.class);
		ListView list = (ListView) mentions.findViewById(R.id.mentionlist_listview);
		View root = mentions.getWindow().getDecorView();
		assertTrue(await(() -> list.getChildCount() == 2));
		assertTrue(shows(root, "乌玛"));
		assertEquals(app.getString(R.string.micro_i_mention), text(root, R.id.title));
		list.getChildAt(0).performClick();
		Intent post = nextStarted();
		assertEquals(WeiboTextActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(1706, post.getIntExtra("cid", -1));

		// Seen now: the next push count has no mention left, and the me tab's badge goes.
		assertEquals(0, push(1701).getMy_num().getAtnum());
		assertEquals(View.GONE, me.findViewById(R.id.micro_my_mentionnum).getVisibility());
		assertEquals(View.VISIBLE, me.findViewById(R.id.micro_my_commentnum).getVisibility());
	}
}
