/*
 * Binds a list of status posts to the rows of a list view, reusing recycled rows through a
 * ViewHolder stored as each row's tag. getView takes the post at a position and fills the avatar,
 * name, body text, send time and the ding and reply counts from it; tapping the row opens that
 * post's detail screen. The busy flag is set from outside through setFlagBusy and read on each
 * bind, so a change only affects rows bound afterwards. The list is held by reference, so the
 * owner must call notifyDataSetChanged after changing it.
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

import com.norrebex.activity.R;
import com.norrebex.activity.WeiboTextActivity;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.util.Util;
import com.norrebex.widget.MyTextViewEx;

import java.util.List;

public class StateInfoAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and to start activities; the click handler casts it to Activity,
	 * so it must be an Activity.
	 */
	private Context context;
	/**
	 * item ViewHolder
	 */
	private ViewHolder holder = null;
	private String path;
	private String stateName;
	private String date;
	private String text;
	private List<StateInfoContentResultProtocol> data;
	private LayoutInflater layoutInflater;

	private ImageLoader _ImageLoader;
	/**
	 * Forwarded as the third argument of ImageLoader.DisplayImage for every avatar bound while it
	 * holds its current value.
	 */
	private boolean mBusy = false;

	public void setFlagBusy(boolean busy) {
		mBusy = busy;
	}
	
	public boolean getFlagBusy() {
		return mBusy;
	}

	/**
	 * The list is kept by reference, not copied.
	 */
	public StateInfoAdapter(Context mContext,List<StateInfoContentResultProtocol> data, int userid, int uid) {
		context = mContext;
		layoutInflater = LayoutInflater.from(mContext);
		this.data = data;
		_ImageLoader = new ImageLoader(mContext);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final StateInfoContentResultProtocol stateInfoContentResultProtocol = data.get(position);

		// Child views are looked up only when a row is first inflated; recycled rows get them back
		// from the tag. Inflating with a null parent means the inflater applies no parent layout
		// params to the row root.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_memberinfo_item, null);
			holder.memberinfo_item_comment = (LinearLayout) convertView.findViewById(R.id.memberinfo_item_comment);
			holder.memberinfo_item_forwarding = (ImageView) convertView.findViewById(R.id.memberinfo_item_forwarding);
			holder.memberinfo_item_ding = (LinearLayout) convertView.findViewById(R.id.memberinfo_item_ding);
			holder.memberinfo_item_head = (ImageView) convertView.findViewById(R.id.memberinfo_item_head);
			holder.memberinfo_item_name = (TextView) convertView.findViewById(R.id.memberinfo_item_name);
			holder.memberinfo_item_text = (MyTextViewEx) convertView.findViewById(R.id.memberinfo_item_text);
			holder.memberinfo_item_date = (TextView) convertView.findViewById(R.id.memberinfo_item_date);
			holder.memberinfo_item_commentnum = (TextView) convertView.findViewById(R.id.memberinfo_item_commentnum);
			holder.memberinfo_item_dingnum = (TextView) convertView.findViewById(R.id.memberinfo_item_dingnum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String path = stateInfoContentResultProtocol.getUser_head();
		if (!Util.containsAny(path, "http://")) {
			path = "http://www.survey-app.example" + path;
		}
		// Tagging the view with its URL ties a recycled view to the image its current row asked
		// for.
		holder.memberinfo_item_head.setTag(path);
		if (path != null && path.trim().length() > 0) {
			if (!mBusy) {
				_ImageLoader.DisplayImage(path, holder.memberinfo_item_head, false, true);
			} else {
				_ImageLoader.DisplayImage(path, holder.memberinfo_item_head, true, true);
			}
		}
		holder.memberinfo_item_name.setText(stateInfoContentResultProtocol.getUser_name());
		// Visibility is set in both branches because a recycled row may arrive hidden or shown
		// from an earlier post; an empty body hides the text view and skips insertGif.
		if(stateInfoContentResultProtocol.getContent_body().length() ==0 )
			holder.memberinfo_item_text.setVisibility(View.GONE);
		else {
			holder.memberinfo_item_text.setVisibility(View.VISIBLE);
			holder.memberinfo_item_text.insertGif(stateInfoContentResultProtocol.getContent_body());
		}

		holder.memberinfo_item_date.setText(stateInfoContentResultProtocol.getSendtime());
		// Concatenating with "" turns the counts into strings before setText.
		holder.memberinfo_item_dingnum.setText(stateInfoContentResultProtocol.getDing_nums()+"");
		holder.memberinfo_item_commentnum.setText(stateInfoContentResultProtocol.getReplytimes()+"");
		// The comment, forwarding and ding controls are hidden on every bind, whatever the post
		// holds.
		holder.memberinfo_item_comment.setVisibility(View.GONE);
		holder.memberinfo_item_forwarding.setVisibility(View.GONE);
		holder.memberinfo_item_ding.setVisibility(View.GONE);
		// A new listener replaces the previous one on each bind; it reads data.get(position) when
		// tapped, so it opens whichever post sits at that index at tap time, passing its content
		// id as the "cid" extra.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WeiboTextActivity.class);
				intent.putExtra("cid", data.get(position).getContent_id());
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		return convertView;
	}

	/**
	 * UI holder
	 */
	private final class ViewHolder {

		public ImageView memberinfo_item_head;
		public TextView memberinfo_item_name;
		public MyTextViewEx memberinfo_item_text;
		public TextView memberinfo_item_date;
		public ImageView memberinfo_item_forwarding;
		public TextView memberinfo_item_commentnum;
		public TextView memberinfo_item_dingnum;
		public LinearLayout memberinfo_item_ding;
		public LinearLayout memberinfo_item_comment;
	}

}
