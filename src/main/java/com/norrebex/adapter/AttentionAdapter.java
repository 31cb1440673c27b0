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
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.util.Util;

import java.util.List;

public class AttentionAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference, so changes the caller makes show up after notifyDataSetChanged.
	 */
	private List<UserListResultProtocol> data;
	private ViewHolder holder = null;
	private ImageLoader imageLoader;
	private boolean mBusy = false;

	public AttentionAdapter(Context mContext, List<UserListResultProtocol> data2) {
		super();
		this.context = mContext;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.data = data2;
		this.imageLoader = new ImageLoader(context);
	}

	public void setFlagBusy(boolean mBusy) {
		this.mBusy = mBusy;
	}

	public boolean getFlagBusy() {
		return mBusy;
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserListResultProtocol userListResultProtocol = data.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_all_item,
					null);
			holder.fansattention_head = (ImageView) convertView
					.findViewById(R.id.all_head);
			holder.fansattention_name = (TextView) convertView
					.findViewById(R.id.all_name);
			holder.fansattention_okno = (Button) convertView
					.findViewById(R.id.all_okno);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String path = userListResultProtocol
				.getHead_img();
		// The background is set on every bind, not only at inflate time, so a recycled row always
		// shows the same drawable.
		holder.fansattention_okno.setBackgroundResource(R.drawable.o_cha);
		if (!Util.containsAny(path, "http://")) {
			path = "http://www.sample-host.example" + path;
		}
		holder.fansattention_head.setTag(path);
		if (path != null && path.trim().length() > 0) {
			// When idle, false is passed as the third argument; while busy, true is passed. Every
			// other argument is the same.
			if (this.mBusy == false) {
				imageLoader.DisplayImage(path, holder.fansattention_head,
						false, true);
			} else {
				imageLoader.DisplayImage(path, holder.fansattention_head, true,
						true);
			}
		}
		holder.fansattention_name.setText(userListResultProtocol
				.getNickname());		
		return convertView;
	}

	private final class ViewHolder {
		public TextView fansattention_name;
		public ImageView fansattention_head;
		public Button fansattention_okno;
	}
}
