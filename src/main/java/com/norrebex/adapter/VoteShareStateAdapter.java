package com.norrebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.activity.CastVoteInfoActivity;
import com.norrebex.activity.ForwardingCommentActivity;
import com.norrebex.activity.R;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.twodimensionalcode.MyTwodcImageActivity;
import com.norrebex.util.Util;

import java.util.List;

/**
 * List of groups to share into; sharetype decides which screen opens when a row is tapped.
 */
public class VoteShareStateAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater layoutInflater;
	private List<MicroCliquesResultProtocol> data = null;
	private ViewHolder holder = null;
	private int userid = 0;
	private int sharetype = 0;
	public int downid = 0;
	private boolean mBusy = false;
	private ImageLoader _ImageLoader;
	private StateInfoContentResultProtocol stateInfoContent;

	public VoteShareStateAdapter(Context mContext,
			List<MicroCliquesResultProtocol> data, int userid, int sharetype,
			StateInfoContentResultProtocol stateInfoContent) {
		context = mContext;
		layoutInflater = LayoutInflater.from(mContext);
		this.data = data;
		this.userid = userid;
		this.sharetype = sharetype;
		this._ImageLoader = new ImageLoader(context);
		this.stateInfoContent = stateInfoContent;
	}

	public void setFlagBusy(boolean bool) {
		this.mBusy = bool;
	}

	public boolean getFlagBusy() {
		return mBusy;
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
		final MicroCliquesResultProtocol microCliquesResultProtocol = data.get(position);
		View view = null;
		// view is always null here, so a row is inflated on every call and convertView is never
		// reused.
		if (view == null) {
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.activity_votesharestate_item,
					null);
			holder.votesharestate_head = (ImageView) view
					.findViewById(R.id.votesharestate_head);
			holder.votesharestate_name = (TextView) view
					.findViewById(R.id.votesharestate_name);
			holder.votesharestate_signature = (TextView) view
					.findViewById(R.id.votesharestate_signature);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		String path = microCliquesResultProtocol.getGroup_head();
		// A group head of "-1" means no image and shows the bundled logo; a null head throws here
		// before the later null check is reached.
		if (path.equals("-1")) {
			holder.votesharestate_head.setImageResource(R.drawable.moble_logo200);
		} else {
			// Relative head paths get the site host prepended, matching the grid adapter.
			if (!Util.containsAny(path, "http://"))
				path = "http://www.survey-site.example" + path;
			holder.votesharestate_head.setTag(path);
			if (path != null && path.trim().length() > 0) {
				if (!mBusy)
					_ImageLoader.DisplayImage(path, holder.votesharestate_head, false, false);
				else
					_ImageLoader.DisplayImage(path, holder.votesharestate_head, true, false);
			}
		}

		holder.votesharestate_name
				.setText(microCliquesResultProtocol.getGroupName());
		holder.votesharestate_signature.setText(microCliquesResultProtocol
				.getInfo());
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// For any sharetype other than 2, 3 or 1999 the intent has no target class, and
				// startActivity will fail.
				switch (sharetype) {
				case 2:
					intent.setClass(context, CastVoteInfoActivity.class);
					break;

				case 3:
					intent.setClass(context, MyTwodcImageActivity.class);
					break;

				case 1999:
					//跳到动态评论分享的分享
					intent.setClass(context, ForwardingCommentActivity.class);
					intent.putExtra("info", stateInfoContent);
					intent.putExtra("type", 1);
					// Type 1999 sends the group id as an int under "groupid"; every type also gets
					// it as a string under "gid".
					intent.putExtra("groupid",microCliquesResultProtocol.getId());
					break;
				}
				intent.putExtra("gid", microCliquesResultProtocol.getId()+"");
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
				((Activity)context).finish();
			}
		});
		return view;
	}

	private final class ViewHolder {
		public ImageView votesharestate_head;
		public TextView votesharestate_name;
		public TextView votesharestate_signature;
	}

}
