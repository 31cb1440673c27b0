/*
 * Backs a list of conversations in which each row shows a head image, a nickname, the last message
 * and its time, plus an unread count badge. getView reuses rows through a ViewHolder, builds a
 * full head URL, sizes the badge by count, and shows a fixed string in place of a voice clip path.
 * Clicking a row zeroes its unread count in the backing list, redraws the list and opens the chat
 * screen for that conversation.
 */
package com.norrebex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.activity.MyMessageChatActivity;
import com.norrebex.activity.R;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.mymessage.MyMessageItemProtocol;
import com.norrebex.util.Util;
import com.norrebex.widget.MyTextViewEx;

import java.util.List;

/**
 * Suppresses Lint's NewApi check, which flags the View.setBackground calls below on API levels
 * before 16.
 */
@SuppressLint("NewApi")
public class MyMessageListAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;
		private List<MyMessageItemProtocol> data;

		private ImageLoader _ImageLoader;


		/**
		 * Shared field reassigned on every getView call, so it only refers to the row currently
		 * being bound.
		 */
		private ViewHolder holder = null;
		private int userid = 0;
		private boolean mBusy=false;
		public void setFlagBusy(boolean busy) {
			this.mBusy = busy;
		}
		public boolean getFlagBusy() {
			return this.mBusy;
		}
		public MyMessageListAdapter(Context mContext,
				List<MyMessageItemProtocol> data, int userid) {
			this.context = mContext;
			this.layoutInflater = LayoutInflater.from(mContext);
			this.data = data;
			this.userid = userid;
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
			final MyMessageItemProtocol myMessageItemProtocol = data.get(position);
			// A fresh row is inflated and its views cached in a holder on the tag; a recycled row
			// reuses that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = this.layoutInflater.inflate(R.layout.activity_systemmessagelist_item, null);
				holder.mymessagelist_item_head = (ImageView) convertView.findViewById(R.id.systemmessagelist_item_head);//头像
				holder.mymessagelist_item_title = (TextView) convertView.findViewById(R.id.systemmessagelist_item_title);//昵称
				holder.mymessagelist_item_intro = (MyTextViewEx) convertView.findViewById(R.id.systemmessagelist_item_intro);//留言内容
				holder.mymessagelist_item_date = (TextView) convertView.findViewById(R.id.systemmessagelist_item_date);//时间
				holder.systemmessagelist_message_number = (TextView) convertView.findViewById(R.id.systemmessagelist_message_number);//未读数
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String head = myMessageItemProtocol.getHead();
			if (!Util.containsAny(head, "http://"))
			{
				head = "http://www.host.example" + head;
			}
			String title = myMessageItemProtocol.getNickname();
			String intro = myMessageItemProtocol.getContent();
			String date = myMessageItemProtocol.getTime();
			// getIsread holds the unread count: 0 hides the badge, 1 to 9 use message_number, and
			// above 9, say 12, use state_num with text "12".
			if (myMessageItemProtocol.getIsread()!= 0)
			{
				holder.systemmessagelist_message_number.setVisibility(View.VISIBLE);
				if (myMessageItemProtocol.getIsread()>9)
				{
					holder.systemmessagelist_message_number.setBackground(context.getResources().getDrawable(R.drawable.state_num));
				}else
				{
					holder.systemmessagelist_message_number.setBackground(context.getResources().getDrawable(R.drawable.message_number));
				}
				holder.systemmessagelist_message_number.setText(myMessageItemProtocol.getIsread()+"");
			}else
			{
				holder.systemmessagelist_message_number.setVisibility(View.GONE);
			}

			if (head != null && head.trim().length() > 0) {
				if (!this.mBusy)
				{
					_ImageLoader.DisplayImage(head, holder.mymessagelist_item_head, false,true);
				}
				else 
				{
					_ImageLoader.DisplayImage(head, holder.mymessagelist_item_head, true,true);
				}
			}
			// A last message ending in ".mp3" is a voice clip, so the row shows the yuyin string
			// instead of the path.
			if (intro.endsWith(".mp3"))
			{
				intro= context.getResources().getString(R.string.yuyin);
			}
			holder.mymessagelist_item_title.setText(title);
			holder.mymessagelist_item_intro.setText(Util.initMessage(intro, context));
			holder.mymessagelist_item_date.setText(date);	
			// The click reads data.get(position) when tapped, so it acts on whatever item sits at
			// that index then; the context must be an Activity for the transition cast.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Zeroing the count and notifying rebinds the rows, which hides this row's
					// badge before the chat opens.
					data.get(position).setIsread(0);
					notifyDataSetChanged();	  	
					Intent intent = new Intent(context, MyMessageChatActivity.class);
					intent.putExtra("sendtouid", data.get(position).getsendtouid());
					intent.putExtra("senduid", data.get(position).getSenduid());
					intent.putExtra("sendname", data.get(position).getNickname());
					context.startActivity(intent);
					((Activity) context)
					.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});
			return convertView;
		}
		private final class ViewHolder {

			public ImageView mymessagelist_item_head;
			public TextView mymessagelist_item_title;
			public MyTextViewEx mymessagelist_item_intro;
			public TextView mymessagelist_item_date;
			public TextView systemmessagelist_message_number;
		}

}
