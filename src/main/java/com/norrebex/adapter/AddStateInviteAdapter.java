/*
 * Binds a list of group invitation items to list rows. Each row shows the inviter's avatar and
 * nickname, the group name, a time text, and reject and accept buttons. getView reuses rows
 * through a ViewHolder kept in the view tag. It then attaches fresh listeners that capture the
 * row's item, so a click always acts on the item bound at that moment. The buttons send requests
 * through the shared ManageConfig client as maps of string parameters. Some paths also drop the
 * item from the list and refresh; others only record its id in downid. Tapping a row opens
 * StateInfoActivity for the item's group.
 */
package com.norrebex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.liao.R;
import com.norrebex.activity.StateInfoActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.state.AddStateAuditItemProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter keeps a reference to the caller's list rather than a copy, so the removals in the
 * click handlers also change the caller's list.
 */
public class AddStateInviteAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater layoutInflater;
	private List<AddStateAuditItemProtocol> data;
	/**
	 * Reassigned on every getView call. Only the binding code reads it; the click listeners
	 * capture the item, not the holder.
	 */
	private ViewHolder holder = null;
	private ImageLoader imageLoader;
	LoginResultProtocol loginResult;
	private int uid = -1;
	/**
	 * Holds the id of the last item a reject or accept tap acted on. It is public, and this class
	 * only writes it.
	 */
	public int downid = -1;
	/**
	 * The only effect of this flag is which value is passed as the third argument of
	 * ImageLoader.DisplayImage: false when idle, true when busy.
	 */
	private boolean mBusy = false;

	public AddStateInviteAdapter(Context mContext,
			List<AddStateAuditItemProtocol> data2, int uid) {
		super();
		this.context = mContext;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.data = data2;
		this.uid = uid;
		this.imageLoader = new ImageLoader(mContext);			
		// Looked up once, from the local DB by uid, when the adapter is built.
		this.loginResult = DB.getInstance(mContext).selectUser(uid);
	}

	/**
	 * Only rows bound after this call see the new value; rows already on screen keep the image
	 * request they were given.
	 */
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
		// The id is just the position, so it shifts when the click handlers remove an item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the anonymous click listeners below can capture the item for this
		// position.
		final AddStateAuditItemProtocol addStateInviteItemProtocol = data.get(position);
		// A new row is inflated only when there is no recycled view; otherwise the holder is read
		// back from the tag set here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_addstateinvite_item, null);
			holder.addstateinvite_head = (ImageView) convertView
					.findViewById(com.norrebex.activity.R.id.addstateinvite_head);
			holder.addstateinvite_name = (TextView) convertView
					.findViewById(com.norrebex.activity.R.id.addstateinvite_name);
			holder.addfbang = (TextView) convertView
					.findViewById(com.norrebex.activity.R.id.addfbang);
			holder.addstateinvite_time = (TextView) convertView
					.findViewById(com.norrebex.activity.R.id.addstateinvite_time);
			holder.addstateinvite_signature = (TextView) convertView
					.findViewById(com.norrebex.activity.R.id.addstateinvite_signature);
			holder.addstateinvite_no = (Button) convertView
					.findViewById(com.norrebex.activity.R.id.addstateinvite_no);
			holder.addstateinvite_ok = (Button) convertView
					.findViewById(com.norrebex.activity.R.id.addstateinvite_ok);			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = addStateInviteItemProtocol.getInviteuser().getHead();

		if (!Util.containsAny(path,"http://")) {
			path = "http://www.sample-host.example"+path;
		}
		holder.addstateinvite_head.setTag(path);
		if (path != null && path.trim().length() > 0) {
			if (this.mBusy == false) {
				imageLoader.DisplayImage(path,
						holder.addstateinvite_head, false, true);
			} else {
				imageLoader.DisplayImage(path,
						holder.addstateinvite_head, true, true);
			}
		}
		holder.addstateinvite_name.setText(addStateInviteItemProtocol
				.getInviteuser().getNickname());

		holder.addfbang.setText(context.getResources()
				.getString(com.norrebex.activity.R.string.addfbang));
		holder.addstateinvite_signature.setText(addStateInviteItemProtocol
				.getGroup().getGroupName());
		holder.addstateinvite_time.setText(addStateInviteItemProtocol.getTime());

		// The accept button shows only when isinvite is exactly 1. It must be set in both
		// branches, because a recycled row may carry the other state.
		if (addStateInviteItemProtocol.getIsinvite() != 1) {
			holder.addstateinvite_ok.setVisibility(View.GONE);
		} else {
			holder.addstateinvite_ok.setVisibility(View.VISIBLE);
		}
		// The reject action depends on isinvite. When it is 1, a "del" request goes to
		// getGroupjoin with the item id as cid. Otherwise, a confirmation dialog sends a "del"
		// request to getJoingroup by group id.
		holder.addstateinvite_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (addStateInviteItemProtocol.getIsinvite() == 1) {
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("uid", (new StringBuilder(String.valueOf(uid))
							.toString()));
					parmas.put("cid",
							(new StringBuilder(String.valueOf(addStateInviteItemProtocol
									.getId())).toString()));
					parmas.put("type", "del");
					ManageConfig.getInstance().client
							.getGroupjoin(parmas);
					// This path leaves the list unchanged and only records the item id.
					downid = addStateInviteItemProtocol.getId();
				} else {
					Resources resources = context.getResources();
					new AlertDialog.Builder(context)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle(resources.getString(com.norrebex.activity.R.string.delete_bang))
							.setMessage(
									resources
											.getString(com.norrebex.activity.R.string.delete_bangcontext))
							.setPositiveButton(
									resources.getString(com.norrebex.activity.R.string.ok),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											switch (which) {
											// Only the positive button acts. The negative button
											// has a null listener, so it just dismisses the
											// dialog.
											case AlertDialog.BUTTON_POSITIVE:
												Map<String, String> parmas = new HashMap<String, String>();
												parmas.put("gid",
														(new StringBuilder(
																String.valueOf(addStateInviteItemProtocol
																		.getGid()))
																.toString()));
												parmas.put("uid", uid + "");
												parmas.put("type", "del");
												ManageConfig.getInstance()
														.client
														.getJoingroup(parmas);
												// The item is removed by identity and the list is
												// refreshed right away, without waiting for the
												// server reply.
												data.remove(addStateInviteItemProtocol);
												AddStateInviteAdapter.this.notifyDataSetChanged();
												break;
											default:
												break;
											}
										}
									})
							.setNegativeButton(
									resources.getString(com.norrebex.activity.R.string.cancel), null)
							.create().show();
				}
			}
		});
		holder.addstateinvite_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before any check, so downid changes even when the group turns out to be full
				// or the user cancels.
				downid = addStateInviteItemProtocol.getId();
				long nowtime = System.currentTimeMillis();
				// updatetime is in seconds. Multiplying by 1000L gives milliseconds in long
				// arithmetic, e.g. 1,700,000,000 × 1000 would overflow an int. The limit
				// 1209600000 ms equals 14 days.
				long time = addStateInviteItemProtocol.getUpdatetime()*1000L;
				if ((nowtime - time) > 1209600000L) {// 邀请失效
					Resources resources = context.getResources();
					new AlertDialog.Builder(context)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle(resources.getString(com.norrebex.activity.R.string.prompt))
							.setMessage(
									resources
											.getString(com.norrebex.activity.R.string.addstateexpired))
							.setPositiveButton(
									resources.getString(com.norrebex.activity.R.string.ok),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											switch (which) {
											case AlertDialog.BUTTON_POSITIVE:
												// The full check repeats after confirmation, using
												// the counts cached in the item. max <= num means
												// full: a limit of 50 with 50 members shows the
												// bangfull dialog and sends nothing.
												int max = addStateInviteItemProtocol
														.getGroup()
														.getMember_limit();
												int num = addStateInviteItemProtocol
														.getGroup()
														.getMember_true();
												if (max <= num) {
													new AlertDialog.Builder(
															context)
															.setIcon(
																	android.R.drawable.ic_dialog_alert)
															.setTitle(
																	context.getResources()
																			.getString(
																					com.norrebex.activity.R.string.prompt))
															.setMessage(
																	context.getResources()
																			.getString(
																					com.norrebex.activity.R.string.bangfull))
															.setPositiveButton(
																	context.getResources()
																			.getString(
																					com.norrebex.activity.R.string.ok),
																	new DialogInterface.OnClickListener() {
																		// This listener does nothing, so the button only
																		// dismisses the dialog.
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			switch (which) {
																			default:
																				break;
																			}
																		}
																	}).show();
												} else {													
													// In the expired path, the join is sent as type
													// "add" to getJoingroup by group id, and the row is
													// removed locally.
													Map<String, String> parmas = new HashMap<String, String>();
													parmas.put("gid",
															(new StringBuilder(
																	String.valueOf(addStateInviteItemProtocol
																			.getGid()))
																	.toString()));
													parmas.put("uid", uid + "");
													parmas.put("type", "add");
													ManageConfig.getInstance()
															.client
															.getJoingroup(parmas);
													data.remove(addStateInviteItemProtocol);
													AddStateInviteAdapter.this.notifyDataSetChanged();
												}
												break;
											default:
												break;
											}
										}
									})
							.setNegativeButton(
									resources.getString(com.norrebex.activity.R.string.cancel), null)
							.create().show();
				} else {
					// In the non-expired path, the same capacity test runs without a confirmation
					// dialog.
					int max = addStateInviteItemProtocol.getGroup()
							.getMember_limit();
					int num = addStateInviteItemProtocol.getGroup()
							.getMember_true();
					if (max <= num) {
						new AlertDialog.Builder(context)
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle(
										context.getResources().getString(
												com.norrebex.activity.R.string.prompt))
								.setMessage(
										context.getResources().getString(
												com.norrebex.activity.R.string.bangfull))
								.setPositiveButton(
										context.getResources().getString(
												com.norrebex.activity.R.string.ok),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {
												default:
													break;
												}
											}
										}).show();
					} else {
						// Acceptance goes to getGroupjoin as "agree" with the item id as cid. The
						// row stays in the list; only downid was updated above.
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("uid",
								(new StringBuilder(String.valueOf(uid))
										.toString()));
						parmas.put(
								"cid",
								(new StringBuilder(
										String.valueOf(addStateInviteItemProtocol
												.getId())).toString()));
						parmas.put("type", "agree");
						ManageConfig.getInstance().client
								.getGroupjoin(parmas);
					}
				}
			}
		});
		
		// The row click listener is also reattached on every bind, so a recycled row opens the
		// group of its current item.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, StateInfoActivity.class);
				intent.putExtra("groupid", addStateInviteItemProtocol.getGid());
				intent.putExtra("groupname", addStateInviteItemProtocol.getGroup().getGroupName());
				intent.putExtra("type", 2);
				intent.putExtra("creatuid", addStateInviteItemProtocol.getCreatUid());
				// context must be an Activity, because the next line casts it; any other Context
				// throws ClassCastException there.
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(com.norrebex.activity.R.anim.push_left_in, com.norrebex.activity.R.anim.push_left_out);
			}
		});		
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private final class ViewHolder {
		public TextView addstateinvite_name;
		public TextView addfbang;
		public TextView addstateinvite_time;
		public TextView addstateinvite_signature;
		public ImageView addstateinvite_head;
		public Button addstateinvite_no;
		public Button addstateinvite_ok;
	}
}
