/*
 * Binds a list of group members to rows showing avatar, nickname, a friend marker and the PLUID
 * text, with a ViewHolder per recycled row. When userid equals bangzhuid, getView also shows two
 * buttons on every row except bangzhuid's own, and the second button sends a "del" join-group
 * request for that member through ManageConfig's client and records the member's id in downid.
 * Tapping a row opens MemberInfoActivity for that member's user id. The four id fields are public,
 * so the owning screen can read or change them between binds.
 */
package com.norrebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.activity.MemberInfoActivity;
import com.norrebex.activity.R;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.microcliques.StateManyUserResultProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateManyAdapter extends BaseAdapter {

	/**
	 * Must be an Activity, since both click paths cast it for the transition call.
	 */
	private Context context;
	/**
	 * item ViewHolder
	 */
	private ViewHolder holder = null;
	private List<StateManyUserResultProtocol> data;
	private LayoutInflater layoutInflater;
	/**
	 * Starts at -1 and is set to the member's user id right after each delete request call
	 * returns; the adapter itself never reads it.
	 */
	public int downid = -1;
	/**
	 * Compared with bangzhuid in getView; only when the two are equal are the row buttons handled.
	 */
	public int userid = -1;
	public int bangzhuid = -1;
	/**
	 * Sent as the "gid" parameter of the delete request.
	 */
	public int groupid = -1;
	private ImageLoader _ImageLoader;
	private boolean mBusy = false;

	public void setFlagBusy(boolean busy) {
		mBusy = busy;
	}

	public boolean getFlagBusy() {
		return mBusy;
	}

	/**
	 * The three ids are stored for the button logic and the delete request; the list is held by
	 * reference.
	 */
	public StateManyAdapter(Context mContext, List<StateManyUserResultProtocol> data, int userid, int bangzhuid, int groupid) {
		context = mContext;
		layoutInflater = LayoutInflater.from(mContext);
		this.data = data;
		this.userid = userid;
		this.bangzhuid = bangzhuid;
		this.groupid = groupid;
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
		final StateManyUserResultProtocol stateManyUserResultProtocol = data.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_microfriend_item, null);
			holder.microfriend_head = (ImageView) convertView.findViewById(R.id.microfriend_head);
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.microfriend_fimage = (ImageView) convertView.findViewById(R.id.microfriend_fimage);
			holder.microfriend_name = (TextView) convertView.findViewById(R.id.microfriend_name);
			holder.microfriend_number = (TextView) convertView.findViewById(R.id.microfriend_number);
			holder.microfriend_sendmessage = (Button) convertView.findViewById(R.id.microfriend_sendmessage);
			holder.microfriend_adddelter = (Button) convertView.findViewById(R.id.microfriend_adddelter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The catalog label is hidden on every row.
		holder.catalog.setVisibility(View.GONE);

		// Any positive isfriend shows the marker; zero or negative hides it, set both ways so
		// recycled rows are reset.
		if (stateManyUserResultProtocol.getIsfriend() > 0) {
			holder.microfriend_fimage.setVisibility(View.VISIBLE);
		} else {
			holder.microfriend_fimage.setVisibility(View.GONE);
		}
		// Example: PLUID "" or "0" shows empty text, while "15" shows "15". Text is set in both
		// branches so a recycled row never keeps an earlier member's number.
		if (stateManyUserResultProtocol.getPLUID().length() > 0 && !"0".equals(stateManyUserResultProtocol.getPLUID())) {
			holder.microfriend_number.setText(stateManyUserResultProtocol.getPLUID() + "");
		} else
			holder.microfriend_number.setText("");
		String path = stateManyUserResultProtocol.getUser_head();
		if (!Util.containsAny(path, "http://")) {
			path = "http://www.survey-app.example" + path;
		}
		holder.microfriend_head.setTag(path);
		if (path != null && path.trim().length() > 0) {
			if (!mBusy) {
				_ImageLoader.DisplayImage(path, holder.microfriend_head, false, true);
			} else {
				_ImageLoader.DisplayImage(path, holder.microfriend_head, true, true);
			}
		}
		holder.microfriend_name.setText(stateManyUserResultProtocol.getNickname());

		// Example: with bangzhuid 7 and userid 7, the row for user 7 hides both buttons and the
		// row for user 9 shows them, so tapping the second sends gid, uid 9 and type "del" and
		// sets downid to 9. With userid 3 this whole block is skipped.
		if (bangzhuid == userid) {
			if (bangzhuid == stateManyUserResultProtocol.getUser_id()) {
				holder.microfriend_sendmessage.setVisibility(View.GONE);
				holder.microfriend_adddelter.setVisibility(View.GONE);
			} else {
				holder.microfriend_sendmessage.setVisibility(View.VISIBLE);
				holder.microfriend_adddelter.setVisibility(View.VISIBLE);
				holder.microfriend_adddelter.setBackgroundResource(R.drawable.edit1);
				holder.microfriend_adddelter.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("gid", groupid + "");
						parmas.put("uid", stateManyUserResultProtocol.getUser_id() + "");
						parmas.put("type", "del");
						ManageConfig.getInstance().client.getJoingroup(parmas);
						downid = stateManyUserResultProtocol.getUser_id();
					}
				});
			}
		}

		// The user id is captured at bind time, so the tap opens the member bound to this row
		// rather than whatever sits at the position later.
		convertView.setOnClickListener(new onClickListener(stateManyUserResultProtocol.getUser_id()));

		return convertView;
	}

	/**
	 * Holds one member's user id and passes it as the "userid" extra to MemberInfoActivity.
	 */
	class onClickListener implements View.OnClickListener {

		/**
		 * 用于传用户id
		 */
		public int userid;

		public onClickListener(int userid) {
			this.userid = userid;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, MemberInfoActivity.class);
			intent.putExtra("userid", userid);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * UI holder
	 */
	private final class ViewHolder {
		public ImageView microfriend_head;
		public TextView catalog;
		public ImageView microfriend_fimage;
		public TextView microfriend_name;
		public TextView microfriend_number;
		public Button microfriend_sendmessage;
		public Button microfriend_adddelter;
	}
}
