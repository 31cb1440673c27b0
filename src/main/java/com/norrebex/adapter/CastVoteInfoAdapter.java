/*
 * Binds a list of VoteReplayProtocol replies into chat-style rows. getView reuses or inflates a
 * row and keeps its child views in a ViewHolder stored as the row's tag. It then calls setSendView
 * when the reply's user id equals the userid given to the constructor, and setReceivedView
 * otherwise. Each row layout holds both a right-hand and a left-hand block, and the chosen setter
 * shows one and hides the other. The mBusy flag, set from outside through setFlagBusy, is handed
 * to the shared ImageLoader for avatar loads. Tapping an avatar opens MemberInfoActivity for that
 * reply's author.
 */
package com.norrebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrebex.activity.MemberInfoActivity;
import com.norrebex.activity.R;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.vote.VoteReplayProtocol;
import com.norrebex.util.Util;
import com.norrebex.widget.MyTextViewEx;

import java.util.List;

public class CastVoteInfoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;

	private List<VoteReplayProtocol> data;
	/**
	 * Reassigned on every getView call to the holder of the row being bound; it is only a scratch
	 * reference, since the row's own tag keeps the real holder.
	 */
	private ViewHolder holder = null;
	/**
	 * Id of the viewing user; a reply whose user id equals this value is drawn in the right-hand
	 * block. It holds -1 until the constructor sets it.
	 */
	private int userid = -1;

	/**
	 * Read only while a row is being bound, so a change made through setFlagBusy affects rows
	 * bound afterwards, not rows already on screen.
	 */
	private boolean mBusy = false;
	private ImageLoader _ImageLoader;

	public CastVoteInfoAdapter(Context mContext,
			List<VoteReplayProtocol> voteReplayProtocols, int userid) {
		context = mContext;
		layoutInflater = LayoutInflater.from(mContext);
		data = voteReplayProtocols;
		this.userid = userid;
		// One loader per adapter, shared by every row for avatar images.
		_ImageLoader = new ImageLoader(mContext);
	}

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	public boolean getFlagBusy() {
		return this.mBusy;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id follows the slot in the list rather than a
		// particular reply.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VoteReplayProtocol voteReplayProtocol = data.get(position);
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are looked up once. A recycled row hands back the holder stored in its tag
		// instead.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_castvoteinfo_item, null);
			holder = new ViewHolder();
			holder.weibotext_right_layout = (LinearLayout) convertView
					.findViewById(R.id.weibotext_right_layout);// 自己回复
			holder.weibotext_comment_head_right = (ImageView) convertView
					.findViewById(R.id.weibotext_comment_head_right);
			holder.weibotext_comment_name_right = (TextView) convertView
					.findViewById(R.id.weibotext_comment_name_right);
			holder.weibotext_comment_text_right = (MyTextViewEx) convertView
					.findViewById(R.id.weibotext_comment_text_right);
			holder.weibotext_comment_date_right = (TextView) convertView
					.findViewById(R.id.weibotext_comment_date_right);

			holder.weibotext_left_layout = (LinearLayout) convertView
					.findViewById(R.id.weibotext_left_layout);// 别人回复
			holder.weibotext_comment_head_left = (ImageView) convertView
					.findViewById(R.id.weibotext_comment_head_left);
			holder.weibotext_comment_name_left = (TextView) convertView
					.findViewById(R.id.weibotext_comment_name_left);
			holder.weibotext_comment_text_left = (MyTextViewEx) convertView
					.findViewById(R.id.weibotext_comment_text_left);
			holder.weibotext_comment_date_left = (TextView) convertView
					.findViewById(R.id.weibotext_comment_date_left);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each setter sets the visibility of both blocks, because a recycled row may last have
		// shown the other side.
		if (userid == voteReplayProtocol.getUser_id()) {
			setSendView(holder, voteReplayProtocol);// 设置回复view
		} else {
			setReceivedView(holder, voteReplayProtocol);// 设置消息view
		}
		return convertView;
	}

	private void setSendView(ViewHolder holder,
			final VoteReplayProtocol voteReplayProtocol) {
		holder.weibotext_right_layout.setVisibility(View.VISIBLE);// 自己回复
		holder.weibotext_left_layout.setVisibility(View.GONE);// 别人回复
		String path = voteReplayProtocol.getUser_head();
		if (!Util.containsAny(path, "http://")) {
			path = "http://www.survey-helper.example" + path;
		}
		// The full URL is kept as the avatar view's tag, replacing any tag left by an earlier
		// binding of this recycled view.
		holder.weibotext_comment_head_right.setTag(path);
		if (path != null && path.trim().length() > 0) {
			// The third DisplayImage argument mirrors mBusy, false when idle and true when busy,
			// while the last argument is true in both cases.
			if (!mBusy) {
				_ImageLoader.DisplayImage(path,
						holder.weibotext_comment_head_right, false, true);
			} else {
				_ImageLoader.DisplayImage(path,
						holder.weibotext_comment_head_right, true, true);
			}
		}

		holder.weibotext_comment_name_right.setText(voteReplayProtocol
				.getNickname());
		holder.weibotext_comment_text_right.insertGif(voteReplayProtocol
				.getComments());
		holder.weibotext_comment_date_right.setText(voteReplayProtocol
				.getSendtime());
		// A new listener replaces the old one on each bind, so a recycled avatar opens the profile
		// of the reply now shown. The context must be an Activity, because the handler casts it to
		// call overridePendingTransition.
		holder.weibotext_comment_head_right
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent3 = new Intent(context,
								MemberInfoActivity.class);
						intent3.putExtra("userid",
								voteReplayProtocol.getUser_id());
						context.startActivity(intent3);
						((Activity) context).overridePendingTransition(
								R.anim.push_left_in, R.anim.push_left_out);
					}
				});
	}

	private void setReceivedView(ViewHolder holder,
			final VoteReplayProtocol voteReplayProtocol) {

		// Mirror of setSendView for replies from other users: the left block is shown and the
		// right block hidden.
		holder.weibotext_right_layout.setVisibility(View.GONE);// 自己回复
		holder.weibotext_left_layout.setVisibility(View.VISIBLE);// 别人回复
		String path = voteReplayProtocol.getUser_head();
		if (!Util.containsAny(path, "http://")) {
			path = "http://www.survey-helper.example" + path;
		}
		holder.weibotext_comment_head_left.setTag(path);
		if (path != null && path.trim().length() > 0) {
			if (!mBusy) {
				_ImageLoader.DisplayImage(path,
						holder.weibotext_comment_head_left, false, true);
			} else {
				_ImageLoader.DisplayImage(path,
						holder.weibotext_comment_head_left, true, true);
			}
		}
		holder.weibotext_comment_name_left.setText(voteReplayProtocol
				.getNickname());
		// The left text view is made visible explicitly before its content is set.
		holder.weibotext_comment_text_left.setVisibility(View.VISIBLE);
		holder.weibotext_comment_text_left.setText(voteReplayProtocol
				.getComments());
		holder.weibotext_comment_text_left.insertGif(voteReplayProtocol
				.getComments());
		holder.weibotext_comment_date_left.setText(voteReplayProtocol
				.getSendtime());
		holder.weibotext_comment_head_left
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent3 = new Intent(context,
								MemberInfoActivity.class);
						intent3.putExtra("userid",
								voteReplayProtocol.getUser_id());
						context.startActivity(intent3);
						((Activity) context).overridePendingTransition(
								R.anim.push_left_in, R.anim.push_left_out);
					}
				});
	}

	/**
	 * Holds both halves of one row; after binding, exactly one half is visible.
	 */
	private final class ViewHolder {
		public LinearLayout weibotext_right_layout;// 自己回复
		public ImageView weibotext_comment_head_right;
		public TextView weibotext_comment_name_right;
		public MyTextViewEx weibotext_comment_text_right;
		public TextView weibotext_comment_date_right;

		public LinearLayout weibotext_left_layout;// 别人回复
		public ImageView weibotext_comment_head_left;
		public TextView weibotext_comment_name_left;
		public MyTextViewEx weibotext_comment_text_left;
		public TextView weibotext_comment_date_left;
	}

}
