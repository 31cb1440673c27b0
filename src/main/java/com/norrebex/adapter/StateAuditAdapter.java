/*
 * Lists pending group requests, each showing the requester's avatar, nickname, group name and
 * time, with decline and accept buttons. Decline sends a "del" audit request. Accept first checks
 * how old the request is from its updatetime, then checks whether the group is full. A request 14
 * days old or less, for a group that is not full, gets an "agree" audit request. An older one
 * needs confirmation in a dialog, then goes out as a join-group "invite" request and is removed
 * from the list. A full group only shows a notice. Tapping the avatar opens the requester's
 * profile, and that cast requires the context to be an Activity.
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
import com.norrebex.activity.MemberInfoActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.state.StateAuditItemProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateAuditAdapter extends BaseAdapter {

	private Context context; 
	private LayoutInflater layoutInflater; 
	private ViewHolder holder = null;
	private List<StateAuditItemProtocol> data;
	/**
	 * Own user id, sent as "uid" in audit requests and as "mid" in join requests.
	 */
	private int uid = -1;
	/**
	 * Starts at -1. It is set to the request id on every decline tap and every accept tap, whether
	 * or not a request is then sent.
	 */
	public int downid = -1;
	private boolean mBusy = false;
	private ImageLoader _ImageLoader;
    public StateAuditAdapter(Context mContext,List<StateAuditItemProtocol> data,int uid) { 
    	this.context = mContext;
    	this.layoutInflater = LayoutInflater.from(context);
    	this.data = data;
    	this.uid = uid;
    	_ImageLoader = new ImageLoader(context);
    }
    
    public void setFlagBusy(boolean busy) { 
    	mBusy = busy;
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

    public View getView(int position, View convertView, ViewGroup parent) {
    	final StateAuditItemProtocol stateAuditItemProtocol = data.get(position);
    	if (convertView == null) {
    		this.holder = new ViewHolder();
            convertView = this.layoutInflater.inflate(R.layout.activity_addstateinvite_item, null);
            this.holder.addstateinvite_head = (ImageView)convertView.findViewById(com.norrebex.activity.R.id.addstateinvite_head);
            this.holder.addstateinvite_name = (TextView)convertView.findViewById(com.norrebex.activity.R.id.addstateinvite_name);
            this.holder.addstateinvite_time = (TextView)convertView.findViewById(com.norrebex.activity.R.id.addstateinvite_time);
            this.holder.addstateinvite_signature = (TextView)convertView.findViewById(com.norrebex.activity.R.id.addstateinvite_signature);
            this.holder.addfbang = (TextView)convertView.findViewById(com.norrebex.activity.R.id.addfbang);
            this.holder.addstateinvite_no = (Button)convertView.findViewById(com.norrebex.activity.R.id.addstateinvite_no);
            this.holder.addstateinvite_ok = (Button)convertView.findViewById(com.norrebex.activity.R.id.addstateinvite_ok);
            convertView.setTag(holder);
    	} else {
            this.holder = (ViewHolder) convertView.getTag();
    	}
        // Needs a non-null user on each record; a relative head path gets the server host put in
        // front, as in the other list adapters.
        String path = stateAuditItemProtocol.getUser().getHead();
        if(!Util.containsAny(path, "http://")){
        	path = "http://www.appserver.example" + path;
		}
        holder.addstateinvite_head.setTag(path);
		if(path!=null && path.trim().length()>0){
			if (!this.mBusy) {
				_ImageLoader.DisplayImage(path, holder.addstateinvite_head, false, true);
			}else {
				_ImageLoader.DisplayImage(path, holder.addstateinvite_head, true, true);
			}
		}
		holder.addstateinvite_name.setText(stateAuditItemProtocol.getUser().getNickname());
		// The signature view shows the group's name, not a user signature.
		holder.addstateinvite_signature.setText(stateAuditItemProtocol.getGroupInfo().getGroupName());
		holder.addstateinvite_time.setText(stateAuditItemProtocol.getTime());
		holder.addfbang.setText(context.getResources().getString(com.norrebex.activity.R.string.requestbang));
		holder.addstateinvite_no.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Map<String, String> parmas=new HashMap<String, String>();
				parmas.put("uid",String.valueOf(uid));
				// cid carries the request's own id; the decline does not remove the row locally.
				parmas.put("cid",String.valueOf(stateAuditItemProtocol.getId()));
				parmas.put("type","del");
				ManageConfig.getInstance().client.getGroupaudit(parmas);
				downid = stateAuditItemProtocol.getId();
			}
		});
		holder.addstateinvite_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Recorded before the age and capacity checks, so it changes even when the dialog
				// is cancelled or the group is full.
				downid = stateAuditItemProtocol.getId();
				long nowtime = System.currentTimeMillis();
				// updatetime is in seconds, and the 1000L keeps the product in long arithmetic.
				// For example, 1700000000 becomes 1700000000000 ms.
				long time = stateAuditItemProtocol.getUpdatetime() * 1000L;
				// request older than 14 days
				if ((nowtime - time) > (24*60*60*1000*14)) {
					Resources resources = context.getResources();
					new AlertDialog.Builder(context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(resources.getString(com.norrebex.activity.R.string.prompt))
					.setMessage(resources.getString(com.norrebex.activity.R.string.stateauditexpired))
					.setPositiveButton(resources.getString(com.norrebex.activity.R.string.ok),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							switch (which) {
							case AlertDialog.BUTTON_POSITIVE:
								// member_true arrives as a string, and Integer.valueOf throws
								// NumberFormatException if it is not numeric. The group counts as
								// full when limit <= current, e.g. limit 50 and "50".
								int member_limit = stateAuditItemProtocol.getGroupInfo().getMember_limit();
								int member_true = Integer.valueOf(stateAuditItemProtocol.getGroupInfo().getMember_true());
								if (member_limit<=member_true) {
									new AlertDialog.Builder(context)
									.setIcon(android.R.drawable.ic_dialog_alert)
									.setTitle(context.getResources().getString(com.norrebex.activity.R.string.prompt))
									.setMessage(context.getResources().getString(com.norrebex.activity.R.string.bangfull1))
									.setPositiveButton(
											context.getResources().getString(com.norrebex.activity.R.string.ok),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													switch (which) {
													case AlertDialog.BUTTON_POSITIVE:
														break;
													default:
														break;
													}
												}
											}).show();	
								}else{
									// The confirmed, expired path asks to join the group with the
									// requester's uid and our own id as mid. Only this path
									// removes the record and refreshes the list.
									Map<String, String> parmas=new HashMap<String, String>();
									parmas.put("gid",String.valueOf(stateAuditItemProtocol.getGroupInfo().getId()));
									parmas.put("uid",stateAuditItemProtocol.getUid()+"");
									parmas.put("mid",uid+"");
									parmas.put("type","invite");
									ManageConfig.getInstance().client.getJoingroup(parmas);
									data.remove(stateAuditItemProtocol);
									notifyDataSetChanged();
								}
								break;
							default:
								break;
							}
						}
					}).setNegativeButton(resources.getString(com.norrebex.activity.R.string.cancel), null)
					.create().show();
				}else {
					// Same capacity check as in the expired path, applied directly without asking
					// for confirmation.
					int member_limit = stateAuditItemProtocol.getGroupInfo().getMember_limit();
					int member_true = Integer.valueOf(stateAuditItemProtocol.getGroupInfo().getMember_true());
					if (member_limit<=member_true) {
						new AlertDialog.Builder(context)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(context.getResources().getString(com.norrebex.activity.R.string.prompt))
						.setMessage(context.getResources().getString(com.norrebex.activity.R.string.bangfull1))
						.setPositiveButton(
								context.getResources().getString(com.norrebex.activity.R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										case AlertDialog.BUTTON_POSITIVE:
											break;
										default:
											break;
										}
									}
								}).show();	
					}else{
						// The "agree" audit request uses the same uid/cid keys as the decline. The
						// row stays in the list here.
						Map<String, String> parmas=new HashMap<String, String>();
						parmas.put("uid",String.valueOf(uid));
						parmas.put("cid",String.valueOf(stateAuditItemProtocol.getId()));
						parmas.put("type","agree");
						ManageConfig.getInstance().client.getGroupaudit(parmas);
					}
				}
			}
		});
		holder.addstateinvite_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, MemberInfoActivity.class);
				// Passes only the requester's id, with no "type" extra.
				intent.putExtra("userid", stateAuditItemProtocol.getUid());
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(com.norrebex.activity.R.anim.push_left_in,com.norrebex.activity.R.anim.push_left_out);
			}
		});
		return convertView;

    }
    
    private final class ViewHolder { 
            public ImageView addstateinvite_head;
            public TextView addstateinvite_name;
            public TextView addstateinvite_time;
            public TextView addstateinvite_signature;
            public TextView addfbang;
            public Button addstateinvite_no;
            public Button addstateinvite_ok;
    } 
    
}
