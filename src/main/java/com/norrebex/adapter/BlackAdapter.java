/*
 * Binds a list of users to the activity_all_item rows, each with a button that sends a blacklist
 * request of type "del" for that user through the shared ManageConfig client. Row recycling,
 * avatar URL prefixing and the busy flag work as in AttentionAdapter. After sending, the adapter
 * only stores the target user's id in downid. It neither changes its list nor refreshes itself.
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

public class BlackAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<UserListResultProtocol> data;
	private ViewHolder holder = null;
	private ImageLoader imageLoader;
	private int uid;
	/**
	 * Holds the user id of the last row whose button was tapped. It is public, and this class only
	 * writes it.
	 */
	public int downid = -1;
	private boolean mBusy = false;

	public BlackAdapter(Context mContext, List<UserListResultProtocol> data2,
			int uid) {
		super();
		this.context = mContext;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.data = data2;
		this.uid = uid;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the button listener can capture this row's user.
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
			holder.fansattention_okno = (Button) convertView
					.findViewById(R.id.all_okno);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind so recycled rows keep the same button drawable.
		holder.fansattention_okno.setBackgroundResource(R.drawable.o_cha);

		String path = userListResultProtocol.getHead_img();
		if (!Util.containsAny(path, "http://")) {
			path = "http://www.sample-host.example" + path;
		}
		holder.fansattention_head.setTag(path);
		if (path != null && path.trim().length() > 0) {
			if (this.mBusy == false) {
				imageLoader.DisplayImage(path, holder.fansattention_head,
						false, true);
			} else {
				imageLoader.DisplayImage(path, holder.fansattention_head, true,
						true);
			}
		}

		holder.fansattention_name.setText(userListResultProtocol.getNickname());
		// A new listener is attached on every bind, replacing the old one, so a recycled row acts
		// on its current user.
		holder.fansattention_okno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> parmas = new HashMap<String, String>();
				// Here "uid" carries the listed user's id and "mid" carries the adapter's own uid.
				// For example, with adapter uid 7 and a row for user 42, the map is uid=42, mid=7,
				// type=del.
				parmas.put(
						"uid",
						(new StringBuilder(String
								.valueOf(userListResultProtocol.getUser_id()))
								.toString()));
				parmas.put("mid", (new StringBuilder(String.valueOf(uid))
						.toString()));
				parmas.put("type", "del");
				ManageConfig.getInstance().client.getSaveblacklist(parmas);
				// Recorded right after the request call returns, whatever the server answers.
				downid = userListResultProtocol.getUser_id();
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		public TextView fansattention_name;
		public ImageView fansattention_head;
		public Button fansattention_okno;
	}
}
