/*
 * Binds a list of group records to list rows and turns taps into join, leave and open actions.
 * getView fills each row from one record using the signed-in user's id, and hangs three kinds of
 * listeners on it: the inline add/delete button, the whole-row click (the onClick class), and the
 * leave-confirmation dialog (onClickListener). All three send requests through the shared
 * ManageConfig client, write the outcome into the local DB, and record the affected group id in
 * downid. The record list is shared by reference with the caller, so edits made here change the
 * caller's list too. The busy flag set from outside only changes how head images are fetched.
 */
package com.norrebex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrebex.activity.BroadCastActivity;
import com.norrebex.activity.R;
import com.norrebex.activity.StateInfoActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.receive.SendReceiver;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微帮Adapter
 * 
 */
public class MicroCliquesAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ViewHolder holder = null;
	private Context context;
	private List<MicroCliquesResultProtocol> data;
	LoginResultProtocol loginResult;
	private ImageLoader _ImageLoader;
	/**
	 * Signed-in user's id; it is compared with each group's creator id and sent as "uid" in join
	 * and leave requests.
	 */
	private int userid = 0;
	/**
	 * Id of the last group acted on. It is written by the add/delete button, by the leave
	 * confirmation, and by opening a non-zero group.
	 */
	public int downid = 0;
	/**
	 * Set through setFlagBusy; getView reads it to choose the download mode passed to ImageLoader.
	 */
	private boolean mBusy = false;

	public MicroCliquesAdapter(Context mContext,
			List<MicroCliquesResultProtocol> data, int userid) {

		this.context = mContext;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.data = data;
		this.userid = userid;

		_ImageLoader = new ImageLoader(context);

		loginResult = DB.getInstance(mContext).selectUser(userid);
	}

	/**
	 * 界面刷新标记
	 */
	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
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

	public long getItemId(int i) {
		return i;
	}

	/**
	 * The record is final so the button listener created below can use it after getView returns.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		final MicroCliquesResultProtocol microCliquesResultProtocol = data
				.get(position);
		// A fresh row is inflated every time; visibilities below are only ever hidden
		View view = null;
		if (view == null) {
			holder = new ViewHolder();

			view = layoutInflater.inflate(
					R.layout.activity_micro_cliques_item, null);

			holder.micro_cliques_head = (ImageView) view
					.findViewById(R.id.micro_cliques_head);
			holder.micro_cliques_number_layout = (LinearLayout) view
					.findViewById(R.id.micro_cliques_number_layout);
			holder.micro_cliques_addordelete = (ImageView) view
					.findViewById(R.id.micro_cliques_addordelete);
			holder.micro_cliques_chuang = (ImageView) view
					.findViewById(R.id.micro_cliques_chuang);
			holder.micro_cliques_ft_keyc = (ImageView) view
					.findViewById(R.id.micro_cliques_ft_keyc);
			holder.micro_cliques_name = (TextView) view
					.findViewById(R.id.micro_cliques_name);
			holder.micro_cliques_number = (TextView) view
					.findViewById(R.id.micro_cliques_number);
			holder.micro_cliques_num = (TextView) view
					.findViewById(R.id.micro_cliques_num);
			holder.micro_cliques_signature = (TextView) view
					.findViewById(R.id.micro_cliques_signature);
			holder.micro_cliques_text = (TextView) view
					.findViewById(R.id.micro_cliques_text);
			holder.micro_cliques_navbpl = (TextView) view
					.findViewById(R.id.micro_cliques_navbpl);
			holder.waitcertification = (TextView) view
					.findViewById(R.id.waitcertification);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The creator sees the marker image on their own group; the join button is never changed
		// for that user.
		if (microCliquesResultProtocol.getCreatUid() == userid) {
			holder.micro_cliques_chuang.setImageResource(R.drawable.bbs_chuang);
			holder.micro_cliques_chuang.setVisibility(View.VISIBLE);
		} else {
			// An id of 0 marks the special row that the row click sends to BroadCastActivity, so
			// the join button and the number layout are hidden.
			if (microCliquesResultProtocol.getId() != 0) {
				// isjoin 1 = already a member (the o_cha image), 0 = can join (o_add), 2 =
				// pending, which swaps the button for the wait text. Any other value leaves the
				// row as inflated.
				if (microCliquesResultProtocol.getIsjoin() == 1) {
					holder.micro_cliques_addordelete
							.setImageResource(R.drawable.o_cha);
					holder.waitcertification.setVisibility(View.GONE);
				} else if (microCliquesResultProtocol.getIsjoin() == 0) {
					holder.micro_cliques_addordelete
							.setImageResource(R.drawable.o_add);
					holder.waitcertification.setVisibility(View.GONE);
				} else if (microCliquesResultProtocol.getIsjoin() == 2) {
					holder.micro_cliques_addordelete.setVisibility(View.GONE);
					holder.waitcertification.setVisibility(View.VISIBLE);
				}
			} else {
				holder.micro_cliques_addordelete.setVisibility(View.GONE);
				holder.micro_cliques_number_layout.setVisibility(View.GONE);
				holder.micro_cliques_head.setBackgroundColor(Color.WHITE);
			}
			holder.micro_cliques_chuang.setVisibility(View.GONE);
		}
		// Only types 2 keeps the ft_keyc icon; every other type hides it.
		if (microCliquesResultProtocol.getTypes() == 2) {
			holder.micro_cliques_ft_keyc.setImageResource(R.drawable.ft_keyc);
		} else {
			holder.micro_cliques_ft_keyc.setVisibility(View.GONE);
		}
		// isread is an unread count; for example 3 shows a "3" badge, while 0 or a negative value
		// hides the badge.
		if (microCliquesResultProtocol.getIsread() > 0) {
			holder.micro_cliques_num.setText(microCliquesResultProtocol
					.getIsread() + "");
			holder.micro_cliques_num.setBackgroundResource(R.drawable.state_num);
		} else {
			holder.micro_cliques_num.setVisibility(View.GONE);
		}

		String path = microCliquesResultProtocol.getGroup_head();
		// "-1" means no remote head: the bundled logo is shown and the add/delete button is
		// hidden, even if it was set up above.
		if (path.equals("-1")) {
			holder.micro_cliques_head.setImageResource(R.drawable.moble_logo200);
			holder.micro_cliques_addordelete.setVisibility(View.GONE);
		} else {
			if (!Util.containsAny(path, "http://")) {
				path = "http://www.groupapp.example" + path;
			}
			// The final URL is stored as the image view's tag before loading starts.
			holder.micro_cliques_head.setTag(path);
			if (path != null && path.trim().length() > 0) {
				if (!mBusy) {
					_ImageLoader.DisplayImage(path, holder.micro_cliques_head,
							false, false);// 多线程下载
				} else {
					_ImageLoader.DisplayImage(path, holder.micro_cliques_head,
							true, false);// false为多线程下载，true为单线程下载
				}
			}
		}
		// A PLGID of "" or "0" counts as having no number, so the field is cleared rather than
		// showing "0".
		if (microCliquesResultProtocol.getPLGID().length() > 0
				&& !"0".equals(microCliquesResultProtocol.getPLGID())) {
			holder.micro_cliques_number.setText(microCliquesResultProtocol
					.getPLGID() + "");
		} else {
			holder.micro_cliques_number.setText("");
		}
		holder.micro_cliques_name.setText(microCliquesResultProtocol
				.getGroupName());

		holder.micro_cliques_signature.setText(microCliquesResultProtocol
				.getContent());
		holder.micro_cliques_text.setText(microCliquesResultProtocol
				.getContent_nums());

		holder.micro_cliques_navbpl.setText(microCliquesResultProtocol
				.getMember_true() + "");
		holder.micro_cliques_addordelete
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// Recorded before the branch, so downid changes even when the join is
						// refused for being full.
						downid = microCliquesResultProtocol.getId();

						// Members are asked to confirm leaving; every other state takes the join
						// path.
						if (microCliquesResultProtocol.getIsjoin() == 1) {
							showDialog(microCliquesResultProtocol.getId());
						} else {
							Map<String, String> parmas = new HashMap<String, String>();
							parmas.put("gid", microCliquesResultProtocol
									.getId() + "");
							parmas.put("uid", userid + "");
							parmas.put("type", "add");
							int member_limit = microCliquesResultProtocol
									.getMember_limit();// 微帮人数限制
							int member_true = Integer
									.valueOf(microCliquesResultProtocol
											.getMember_true());// 微帮实际人数
							// Joining needs strict room: a limit of 50 with 49 members sends the
							// request, but 50 members shows the full dialog.
							if (member_limit > member_true) {
								// The request's return value is ignored; the row is marked joined
								// straight after the call, without waiting for the server's
								// answer.
								ManageConfig.getInstance().client
										.getJoingroup(parmas);
								// Every entry with the same id is marked joined and written to the
								// DB, scoped to this user and group, so duplicates in the list
								// stay consistent.
								for (int i = 0; i < data.size(); i++) {
									if (data.get(i).getId() == microCliquesResultProtocol
											.getId()) {
										data.get(i).setIsjoin(1);
										microCliquesResultProtocol.setIsjoin(1);
										String whereClause = " _login_id  = "
												+ userid
												+ " and _groupid = "
												+ data.get(i).getId();
										DB.getInstance(context)
												.updataStateList(
														microCliquesResultProtocol,
														whereClause);
									}
								}
								// Redraw so the row switches to the o_cha image.
								MicroCliquesAdapter.this.notifyDataSetChanged();
							} else {
								new AlertDialog.Builder(context)
										.setIcon(
												android.R.drawable.ic_dialog_alert)
										.setTitle(
												context.getResources()
														.getString(
																R.string.prompt))
										.setMessage(
												context.getResources()
														.getString(
																R.string.bangfull))
										.setPositiveButton(
												context.getResources()
														.getString(
																R.string.ok),
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface dialog,
															int which) {
														// The full dialog only informs; pressing OK
														// dismisses it and does nothing else.
														switch (which) {

														}

													}
												}).show();
							}
						}

					}
				});
		// Values are copied when the row is bound, so a later change to the record is not seen by
		// this listener.
		view.setOnClickListener(new onClick(microCliquesResultProtocol
				.getId(), microCliquesResultProtocol.getGroupName(),
				microCliquesResultProtocol.getCreatUid(),
				microCliquesResultProtocol.getIsread()));
		return view;
	}

	/**
	 * One listener serves both buttons; only the positive button does anything, and cancel just
	 * closes the dialog.
	 */
	public void showDialog(int groupid) {
		Resources resources = context.getResources();
		DialogInterface.OnClickListener listener = new onClickListener(groupid);
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(resources.getString(R.string.delete_bang))
				.setMessage(resources.getString(R.string.delete_bangcontext))
				.setPositiveButton(resources.getString(R.string.ok), listener)
				.setNegativeButton(resources.getString(R.string.cancel),
						listener).create().show();
	}

	private final class ViewHolder {

		public ImageView micro_cliques_head;
		public ImageView micro_cliques_addordelete;
		public ImageView micro_cliques_chuang;
		public ImageView micro_cliques_ft_keyc;
		public LinearLayout micro_cliques_number_layout;
		public TextView micro_cliques_name;
		public TextView micro_cliques_num;
		public TextView micro_cliques_signature;
		public TextView micro_cliques_number;
		public TextView micro_cliques_text;
		public TextView micro_cliques_navbpl;
		public TextView waitcertification;

	}

	/**
	 * Row click handler holding a snapshot of the group's id, name, creator and unread count.
	 */
	class onClick implements View.OnClickListener {

		public int groupid = -1;
		public String groupname = "";
		public int creatuid = -1;
		public int messagesum = 0;

		public onClick(int id, String name, int creatuid, int messagesum) {

			this.creatuid = creatuid;
			this.groupid = id;
			this.groupname = name;
			this.messagesum = messagesum;
		}

		public void onClick(View v) {
			// Group 0 opens BroadCastActivity directly, with no DB update, no refresh broadcast
			// and no change to downid.
			if (groupid == 0) {
				Intent intent = new Intent(context, BroadCastActivity.class);
				intent.putExtra("groupid", groupid);
				intent.putExtra("groupname", groupname);
				intent.putExtra("type", 1);
				intent.putExtra("creatuid", creatuid);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			} else {
				// The stored record is re-read so that its unread count can be reset to 0 before
				// the group is opened. If no record is found, this step is skipped.
				MicroCliquesResultProtocol microcliques = DB.getInstance(
						context).getStateInfo(userid, groupid);

				if (microcliques != null) {
					microcliques.setIsread(0);
					String whereClause = " _login_id  = " + userid
							+ " and _groupid = " + groupid;
					DB.getInstance(context).updataStateList(microcliques,
							whereClause);
				}
				// Broadcasts a refresh (kind 3) for this group so other screens update their
				// unread state.
				SendReceiver.broadcastReceiveRefresh(groupid, "", 3);

				Intent intent = new Intent(context, StateInfoActivity.class);
				intent.putExtra("groupid", groupid);
				intent.putExtra("groupname", groupname);
				intent.putExtra("type", 1);
				intent.putExtra("creatuid", creatuid);
				context.startActivity(intent);
				// Set after startActivity, and only for non-zero groups.
				downid = groupid;
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}

	/**
	 * Handles the leave-confirmation dialog for the group id it was built with.
	 */
	private class onClickListener implements DialogInterface.OnClickListener {

		private int gid;

		public onClickListener(int groupid) {
			super();
			this.gid = groupid;
		}

		public void onClick(DialogInterface dialog, int which) {

			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				Map<String, String> parmas = new HashMap<String, String>();
				// Same parameters as a join, except type "del".
				parmas.put("gid", gid + "");
				parmas.put("uid", userid + "");
				parmas.put("type", "del");

				ManageConfig.getInstance().client.getJoingroup(parmas);
				downid = gid;
				dialog.dismiss();
				// The delete is keyed only on the group id, not the login id, so every stored row
				// for this group is removed. The adapter's in-memory list is not changed here.
				String whereClause = "_groupid = " + gid;
				DB.getInstance(context).delete("grouplist", whereClause);
				break;
			default:
				break;
			}
		}

	}

}
