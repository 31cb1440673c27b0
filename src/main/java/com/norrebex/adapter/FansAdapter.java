/*
 * Binds a list of UserListResultProtocol users to list rows and picks each row's buttons and their
 * actions from the type given to the constructor. getView fills the shared holder field and then
 * calls one per-type method (friends_city, friends_contacts, friends_mutualconcern, friends_black
 * or application). Those methods read that same field, so they only work when called from getView
 * right after the holder is set. Button taps send friend or blacklist requests through
 * ManageConfig's client, some only after a confirmation dialog built by showDialog. Each request
 * stores the target user's id in the public downid field.
 */
package com.norrebex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.activity.MemberInfoActivity;
import com.norrebex.activity.MyMessageChatActivity;
import com.norrebex.activity.R;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansAdapter extends BaseAdapter {
	private Context context;
	private List<UserListResultProtocol> data;
	private LayoutInflater layoutInflater;
	/**
	 * Holds the row that getView bound most recently; the per-type methods below read it instead
	 * of taking it as a parameter.
	 */
	private ViewHolder holder = null;
	/**
	 * Chooses the per-type method in getView: 2, 3, 4, 5 and 19 each have one, and any other value
	 * sets no name text and attaches no button actions.
	 */
	private int type = 0;
	/**
	 * The logged-in user's id, read once from the "loginFile" preferences, or -1 when none is
	 * stored; type 4 compares it with userid.
	 */
	private int loginid = 0;
	/**
	 * The id of the user whose list is shown; requests send it as the acting uid or mid.
	 */
	private int userid = 0;
	/**
	 * Changes only the third DisplayImage argument in getView; it is set from outside through
	 * setFlagBusy.
	 */
	private boolean mBusy = false;
	private ImageLoader _ImageLoader;

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	public boolean getFlagBusy() {
		return this.mBusy;
	}

	/**
	 * loginid is read only here, so an adapter that already exists does not see a later change to
	 * the stored login.
	 */
	public FansAdapter(Context mContext, List<UserListResultProtocol> data,
			int type, int userid) {
		this.context = mContext;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.data = data;
		this.type = type;
		this.userid = userid;
		_ImageLoader = new ImageLoader(context);
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"loginFile", Activity.MODE_PRIVATE);
		loginid = sharedPreferences.getInt("userid", -1);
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

	/**
	 * A reused convertView keeps its ViewHolder, so each value must be set again on every call,
	 * otherwise the row keeps what it showed for an earlier user.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserListResultProtocol userListResultProtocol = data
				.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.activity_microfriend_item, null);
			holder.microfriend_head = (ImageView) convertView
					.findViewById(R.id.microfriend_head);
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.microfriend_name = (TextView) convertView
					.findViewById(R.id.microfriend_name);
			holder.microfriend_number = (TextView) convertView
					.findViewById(R.id.microfriend_number);
			holder.microfriend_sendmessage = (Button) convertView
					.findViewById(R.id.microfriend_sendmessage);
			holder.microfriend_adddelter = (Button) convertView
					.findViewById(R.id.microfriend_adddelter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.catalog.setVisibility(View.GONE);
		String headimgurl = userListResultProtocol.getHead_img();
		if (!Util.containsAny(headimgurl, "http://")) {
			headimgurl = "http://www.survey-app.example" + headimgurl;
		}
		// The PLUID is shown only when it is non-empty and not "0"; the else branch clears text
		// that a reused row still holds.
		if (userListResultProtocol.getPLUID().length() > 0
				&& !"0".equals(userListResultProtocol.getPLUID())) {
			holder.microfriend_number.setText(context.getResources().getString(
					R.string.diaoyanbangid)
					+ ":" + userListResultProtocol.getPLUID());
		} else {
			holder.microfriend_number.setText("");
		}
		holder.microfriend_head.setTag(headimgurl);
		// Both calls pass true as the fourth argument and differ only in the busy flag.
		if (headimgurl != null && headimgurl.trim().length() > 0) {
			if (!mBusy) {
				_ImageLoader.DisplayImage(headimgurl, holder.microfriend_head,
						false, true);
			} else {
				_ImageLoader.DisplayImage(headimgurl, holder.microfriend_head,
						true, true);
			}
		}
		// A tap anywhere on the row opens this user's profile through onClick.
		convertView.setOnClickListener(new onClick(userListResultProtocol
				.getUser_id()));
		// For example, with type 4, loginid 7 and userid 9 the viewer is looking at someone else's
		// list, so both action buttons are hidden after friends_mutualconcern sets them up.
		switch (type) {
		case 2:
			friends_city(userListResultProtocol);
			break;
		case 3:
			friends_contacts(userListResultProtocol);
			break;
		case 4:
			friends_mutualconcern(userListResultProtocol);
			if (loginid != userid) {
				holder.microfriend_adddelter.setVisibility(View.GONE);
				holder.microfriend_sendmessage.setVisibility(View.GONE);
			}
			break;
		case 5:
			friends_black(userListResultProtocol);
			break;
		case 19:
			application(userListResultProtocol);
			break;
		default:
			break;
		}
		return convertView;
	}

	/** 互相关注 好友界面 **/
	public void friends_mutualconcern(
			final UserListResultProtocol userListResultProtocol) {
		// The send button opens the chat screen with this user as the recipient and userid as the
		// sender, and the other button asks for confirmation before deleting the friend (dialog
		// type 4).
		holder.microfriend_sendmessage.setBackgroundResource(R.drawable.porf1a);
		holder.microfriend_adddelter.setBackgroundResource(R.drawable.user_del1);
		holder.microfriend_name.setText(userListResultProtocol.getNickname());
		holder.microfriend_sendmessage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						MyMessageChatActivity.class);
				intent.putExtra("sendtouid",
						userListResultProtocol.getUser_id());
				intent.putExtra("sendname",
						userListResultProtocol.getNickname());
				intent.putExtra("senduid", userid);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		holder.microfriend_adddelter
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						Resources rs = context.getResources();
						String dialogtitle = rs
								.getString(R.string.delete_friend);
						String dialogcontext = rs
								.getString(R.string.delete_friendcontext);
						showDialog(userListResultProtocol.getUser_id(), 4,
								dialogtitle, dialogcontext);
					}
				});
	}

	/**
	 * For type 2 rows, the first button asks for confirmation before blacklisting (dialog type 2),
	 * and the second sends a friend add request at once, with no dialog.
	 */
	public void friends_city(final UserListResultProtocol userListResultProtocol) {
		holder.microfriend_sendmessage.setBackgroundResource(R.drawable.userhei);
		holder.microfriend_adddelter.setBackgroundResource(R.drawable.nav_userl);
		holder.microfriend_name.setText(userListResultProtocol.getNickname());
		holder.microfriend_sendmessage
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						Resources rs = context.getResources();
						String dialogtitle = rs
								.getString(R.string.black_friend);
						String dialogcontext = rs
								.getString(R.string.black_friendcontext);
						showDialog(userListResultProtocol.getUser_id(), 2,
								dialogtitle, dialogcontext);
					}
				});
		holder.microfriend_adddelter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("uid", userid + "");
				parmas.put("fid", userListResultProtocol.getUser_id() + "");
				parmas.put("type", "add");
				ManageConfig.getInstance().client.getDofriend(parmas);
				// downid is set as soon as the request is issued, not when a reply arrives.
				FansAdapter.this.downid = userListResultProtocol.getUser_id();
			}
		});
	}

	/** 通讯录 好友界面 **/
	public void friends_contacts(
			final UserListResultProtocol userListResultProtocol) {
		// For type 3 rows the first button is hidden, so the only button shown is the one that
		// sends a friend add request.
		holder.microfriend_sendmessage.setVisibility(View.GONE);
		holder.microfriend_adddelter.setBackgroundResource(R.drawable.nav_userl);
		holder.microfriend_name.setText(userListResultProtocol.getNickname());
		holder.microfriend_sendmessage
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						Resources rs = context.getResources();
						String dialogtitle = rs
								.getString(R.string.black_friend);
						String dialogcontext = rs
								.getString(R.string.black_friendcontext);
						showDialog(userListResultProtocol.getUser_id(), 2,
								dialogtitle, dialogcontext);
					}
				});
		holder.microfriend_adddelter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("uid", userid + "");
				parmas.put("fid", userListResultProtocol.getUser_id() + "");
				parmas.put("type", "add");
				ManageConfig.getInstance().client.getDofriend(parmas);
				FansAdapter.this.downid = userListResultProtocol.getUser_id();
			}
		});
	}

	/** 黑名单 好友界面 **/
	public void friends_black(final UserListResultProtocol userListResultProtocol) {
		// For type 5 rows the ids swap places: the listed user goes in uid and the list owner in
		// mid, the same as the blacklist add in onClickListener.
		holder.microfriend_adddelter.setBackgroundResource(R.drawable.o_cha);
		holder.microfriend_name.setText(userListResultProtocol.getNickname());
		holder.microfriend_adddelter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("uid", userListResultProtocol.getUser_id() + "");
				parmas.put("mid", userid + "");
				parmas.put("type", "del");
				ManageConfig.getInstance().client.getSaveblacklist(parmas);
				FansAdapter.this.downid = userListResultProtocol.getUser_id();
			}
		});
	}

	/** 好友请求 好友界面 **/
	public void application(final UserListResultProtocol userListResultProtocol) {
		// For type 19 rows the button sends a friend request with type "del" at once, with no
		// confirmation.
		holder.microfriend_adddelter.setBackgroundResource(R.drawable.user_del1);
		holder.microfriend_name.setText(userListResultProtocol.getNickname());
		holder.microfriend_adddelter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("uid", userid + "");
				parmas.put("fid", userListResultProtocol.getUser_id() + "");
				parmas.put("type", "del");
				ManageConfig.getInstance().client.getDofriend(parmas);
				FansAdapter.this.downid = userListResultProtocol.getUser_id();
			}
		});
	}

	/**
	 * Caches a row's child views so that findViewById runs only when the row is first inflated.
	 */
	private final class ViewHolder {
		public ImageView microfriend_head;
		public TextView catalog;
		public TextView microfriend_name;
		public Button microfriend_sendmessage;
		public Button microfriend_adddelter;
		public TextView microfriend_number;
	}

	/**
	 * The id of the user targeted by the last request from this adapter, or -1 before any request;
	 * it is public and nothing in this adapter reads it.
	 */
	public int downid = -1;

	// 跳转事件
	class onClick implements View.OnClickListener {
		/**
		 * Hides the adapter's userid: here it holds the row user's id, whose profile is opened.
		 */
		public int userid; // 用户ID

		public onClick(int id) {
			this.userid = id;
		}

		/**
		 * The cast to Activity throws if the adapter was built with any other kind of Context.
		 */
		public void onClick(View v) {
			Intent intent = new Intent(context, MemberInfoActivity.class);
			intent.putExtra("userid", userid);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * Handles both dialog buttons, but only BUTTON_POSITIVE acts, so a cancel tap sends nothing.
	 */
	private class onClickListener implements DialogInterface.OnClickListener {
		private int uid = 0;
		private int type = 0;

		public onClickListener(int uid, int type) {
			this.uid = uid;
			this.type = type;
		}

		public void onClick(DialogInterface dialog, int which) {
			Map<String, String> parmas = new HashMap<String, String>();
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE: // 确认按钮
				switch (type) {
				// Types 2 and 3 do the same thing: they add uid to the owner's blacklist.
				case 2:/** 添加黑名单 **/
					parmas.put("uid", uid + "");
					parmas.put("mid", userid + "");
					parmas.put("type", "add");
					ManageConfig.getInstance().client.getSaveblacklist(parmas);
					FansAdapter.this.downid = uid;
					break;
				case 3:/** 添加黑名单 **/
					parmas.put("uid", uid + "");
					parmas.put("mid", userid + "");
					parmas.put("type", "add");
					ManageConfig.getInstance().client.getSaveblacklist(parmas);
					FansAdapter.this.downid = uid;
					break;
				case 4:/** 删除好友 **/
					parmas.put("uid", userid + "");
					parmas.put("fid", uid + "");
					parmas.put("type", "del");
					ManageConfig.getInstance().client.getDofriend(parmas);
					FansAdapter.this.downid = uid;
					// Only the stored row for userid is changed; when no row exists the count
					// update is skipped, but the broadcast is still sent.
					LoginResultProtocol loginEntity = DB.getInstance(context)
							.selectUser(userid);
					if (loginEntity != null) {
						loginEntity.frinum--;
						String ucond = " _user_id  = " + userid; // 修改条件
						DB.getInstance(context).updataUser(loginEntity, ucond);
					}
					Intent intent = new Intent();
					intent.setAction("com.norrebex.updataheadimage");
					intent.setPackage(context.getPackageName());
					// The broadcast goes out through ManageConfig's static activity field rather
					// than through context, and the field is read after getInstance().
					ManageConfig.getInstance();
					ManageConfig.activity.sendBroadcast(intent);
					break;
				}
				dialog.dismiss();
				break;
			}
		}
	}

	/**
	 * Both buttons share one listener that carries uid and type, and the listener acts only on
	 * confirm.
	 */
	public void showDialog(final int uid, final int type, String dialogtitle,
			String dialogcontext) {
		Resources rs = context.getResources();
		AlertDialog.Builder builder;
		AlertDialog alertDialog;
		onClickListener positiveListener = new onClickListener(uid, type);
		builder = new AlertDialog.Builder(context);
		alertDialog = builder
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(dialogtitle)
				.setMessage(dialogcontext)
				.setPositiveButton(rs.getString(R.string.ok), positiveListener)
				.setNegativeButton(rs.getString(R.string.cancel),
						positiveListener).create();
		alertDialog.show();
	}

}
