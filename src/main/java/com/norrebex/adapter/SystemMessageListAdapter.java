/*
 * Binds system messages to list rows showing a fixed icon, subject, content and time, with the
 * content of unread messages in red. Rows are recycled through a ViewHolder tag, and each bind
 * overwrites the title, intro and date fields with the current message's values before setting
 * them on the views. A tap opens SystemMessageActivity with the message id and the row position in
 * a Bundle.
 */
package com.norrebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.activity.R;
import com.norrebex.activity.SystemMessageActivity;
import com.norrebex.protocol.systemmessage.SystemMessageItemProtocol;

import java.util.List;

public class SystemMessageListAdapter extends BaseAdapter {

	/**
	 * Must be an Activity, since the click handler casts it for the transition call.
	 */
	private Context context;
	/**
	 * item ViewHolder
	 */
	private ViewHolder holder = null;
	/**
	 * Scratch fields overwritten on every getView, so they only hold the last bound message's
	 * values.
	 */
	private String title;
	private String intro;
	private String date;
	private String path;
	private List<SystemMessageItemProtocol> data;
	private LayoutInflater layoutInflater;

	/**
	 * The list is kept by reference; there is no image loader because every row uses the same
	 * drawable.
	 */
	public SystemMessageListAdapter(Context mContext, List<SystemMessageItemProtocol> data) {
		context = mContext;
		layoutInflater = LayoutInflater.from(mContext);
		this.data = data;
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
		SystemMessageItemProtocol systemMessageItemProtocol = data.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_systemmessagelist_item, null);
			holder.systemmessagelist_item_head = (ImageView) convertView.findViewById(R.id.systemmessagelist_item_head);
			holder.systemmessagelist_item_title = (TextView) convertView.findViewById(R.id.systemmessagelist_item_title);
			holder.systemmessagelist_item_intro = (TextView) convertView.findViewById(R.id.systemmessagelist_item_intro);
			holder.systemmessagelist_item_date = (TextView) convertView.findViewById(R.id.systemmessagelist_item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		title = systemMessageItemProtocol.getSubject();
		intro = systemMessageItemProtocol.getContent();
		date = systemMessageItemProtocol.getTime();
		// The same drawable for every row, so no per-row image loading is needed.
		holder.systemmessagelist_item_head.setImageResource(R.drawable.banginco);
		holder.systemmessagelist_item_title.setText(title);
		holder.systemmessagelist_item_intro.setText(intro);
		// Example: isread 0 gives red text, while 1 or any other value gives black. The colour is
		// set in both branches so a recycled row from an unread message does not stay red.
		if(systemMessageItemProtocol.getIsread() ==0)
			holder.systemmessagelist_item_intro.setTextColor(Color.RED);
		else
			holder.systemmessagelist_item_intro.setTextColor(Color.BLACK);
		holder.systemmessagelist_item_date.setText(date);
		// The id is read from data.get(position) at tap time, so changes to the list between bind
		// and tap change which id is sent; the position itself also goes in the Bundle as
		// "position".
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SystemMessageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("mid", data.get(position).getId());
				bundle.putSerializable("position", position);
				intent.putExtras(bundle);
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

		public ImageView systemmessagelist_item_head;
		public TextView systemmessagelist_item_title;
		public TextView systemmessagelist_item_intro;
		public TextView systemmessagelist_item_date;
	}

}
