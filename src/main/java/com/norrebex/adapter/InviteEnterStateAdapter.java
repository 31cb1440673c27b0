/*
 * Binds a list of user records to rows that each show an avatar, a nickname, an optional id line
 * and an add button. getView reuses each row's ViewHolder through the view tag and builds an
 * absolute avatar URL. It hands that URL to ImageLoader with a mode flag that the owner switches
 * through setFlagBusy. Pressing the button sends a join-group request built from the adapter's gid
 * and mid plus that row's user id. It then drops the user from the shared list and refreshes the
 * rows.
 */
package com.norrebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.activity.R;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteEnterStateAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<UserListResultProtocol> data;
	/**
	 * Overwritten on every getView call, so it only ever refers to the holder of the row being
	 * bound at that moment.
	 */
	private ViewHolder holder = null;
	/**
	 * getView passes this value as DisplayImage's third argument: false when idle, true while
	 * busy.
	 */
	private boolean mBusy = false;
	private ImageLoader _ImageLoader;
	private String stateName;
	private String statepath;
	private int gid;
	private int mid;

	public InviteEnterStateAdapter(Context mContext,
			List<UserListResultProtocol> data, int gid, int mid) {
		this.context = mContext;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.data = data;
		this.gid = gid;
		this.mid = mid;
		_ImageLoader = new ImageLoader(mContext);
	}

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	public boolean getFlagBusy() {
		return this.mBusy;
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
		final UserListResultProtocol userListResultProtocol = data
				.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_all_item,
					null);
			holder.fansattention_head = (ImageView) convertView
					.findViewById(R.id.all_head);
			holder.fansattention_name = (TextView) convertView
					.findViewById(R.id.all_name);
			holder.all_number = (TextView) convertView
					.findViewById(R.id.all_number);
			holder.fansattention_okno = (Button) convertView
					.findViewById(R.id.all_okno);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		stateName = userListResultProtocol.getNickname();
		statepath = userListResultProtocol.getHead_img();
		if (!Util.containsAny(statepath, "http://")) {
			statepath = "http://www.survey-host.example" + statepath;
		}
		// Records on the possibly recycled view which URL it now belongs to.
		holder.fansattention_head.setTag(statepath);
		// Reset on every bind so a recycled row's button always starts with the add image.
		holder.fansattention_okno.setBackgroundResource(R.drawable.o_add);

		if (statepath != null && statepath.trim().length() > 0) {
			if (!mBusy) {
				_ImageLoader.DisplayImage(statepath, holder.fansattention_head,
						false, true);
			} else {
				_ImageLoader.DisplayImage(statepath, holder.fansattention_head,
						true, true);
			}
		}

		holder.fansattention_name.setText(stateName);

		// The id line appears only when PLUID is non-empty and not "0"; otherwise the text is
		// cleared so a recycled row does not keep another user's id.
		if (userListResultProtocol.getPLUID().length() > 0
				&& !"0".equals(userListResultProtocol.getPLUID())) {
			holder.all_number.setText(context.getResources().getString(
					R.string.diaoyanbangid)
					+ ":" + userListResultProtocol.getPLUID());
		} else {
			holder.all_number.setText("");
		}

		// The listener is replaced on every bind and captures the record rather than the position,
		// so the removal below targets the right user even after earlier rows have shifted.
		holder.fansattention_okno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("gid", gid + "");
				parmas.put("uid", userListResultProtocol.getUser_id() + "");
				parmas.put("mid", mid + "");
				parmas.put("type", "invite");

				// The request is sent and the row is removed at once, without waiting for any
				// result.
				ManageConfig.getInstance().client.getJoingroup(parmas);
				data.remove(userListResultProtocol);
				notifyDataSetChanged();
			}

		});

		return convertView;
	}

	private final class ViewHolder {
		public ImageView fansattention_head;
		public TextView fansattention_name;
		public TextView all_number;
		public Button fansattention_okno;
	}
}
