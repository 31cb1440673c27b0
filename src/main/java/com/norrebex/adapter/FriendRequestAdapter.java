/*
 * Binds incoming friend requests to list rows that show the sender's head image, nickname and a
 * fixed prompt text. The decline button sends a "del" request at once. The accept button first
 * checks how old the request is: for an old request it offers to resend it, and otherwise it sends
 * "agree", raises the stored friend count and sends a broadcast within the app's package. Each
 * listener keeps its own row's user, so a tap acts on the right user even after rows are reused,
 * and each decline or accept tap stores that user's id in the public downid field.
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
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendRequestAdapter extends BaseAdapter {
	/**
	 * The list owner's id; every request sends it as uid, and it selects the local user row.
	 */
	private  int uid = 0;
	private boolean mBusy = false;
	

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	
	/**获取滚动状态**/
	public boolean getFlagBusy() {
		return this.mBusy;
	}
	
	
	
	private Context context;
	private LayoutInflater layoutInflater;
	private ViewHolder holder = null;
	private List<UserListResultProtocol> data;
	private ImageLoader _ImageLoader;

	public FriendRequestAdapter(Context mContext,
			List<UserListResultProtocol> data,int uid) {
		this.context = mContext;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.data = data;
		this.uid = uid;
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

	/**
	 * The layout id comes from the imported R class, while view ids, strings and animations come
	 * from the fully qualified activity R class, so both classes must describe the same layout.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UserListResultProtocol userListResultProtocol = data.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_addstateinvite_item, null);
			holder.addstateinvite_head = (ImageView) convertView
					.findViewById(com.norrebex.activity.R.id.addstateinvite_head);
			holder.addstateinvite_name = (TextView) convertView
					.findViewById(com.norrebex.activity.R.id.addstateinvite_name);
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
		String nickname = userListResultProtocol.getNickname();
		String headuri =  userListResultProtocol.getHead_img();
		if(!Util.containsAny(headuri,	"http://")){
			headuri = "http://www.survey-app.example" + headuri;
		} 
		holder.addstateinvite_head.setTag(headuri);
		if(headuri != null && headuri.trim().length() > 0){ 
			if (!mBusy) {
				_ImageLoader.DisplayImage(headuri, holder.addstateinvite_head,false,true);
			}else{
				_ImageLoader.DisplayImage(headuri, holder.addstateinvite_head,true,true);
			}
		} 
		holder.addstateinvite_name.setText(nickname);
		holder.addstateinvite_signature.setText(context.getResources()
				.getString(com.norrebex.activity.R.string.addfyou));
		// The time text is cleared on every call so that a reused row does not show old text.
		holder.addstateinvite_time.setText("");
		holder.addstateinvite_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("uid", uid + "");
				parmas.put("fid", userListResultProtocol.getUser_id() + "");
				parmas.put("type", "del");
				ManageConfig.getInstance().client.getDofriend(parmas);
				FriendRequestAdapter.this.downid = userListResultProtocol.getUser_id();
			}
		});
		holder.addstateinvite_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// downid is set before the age check, so both the expired path and the accepted
				// path record the id.
				FriendRequestAdapter.this.downid = userListResultProtocol.getUser_id();
				long nowtime = System.currentTimeMillis();
				// createtime is in seconds and is cast to long before the multiply by 1000. The
				// limit is 86400 * 1000 * 14 = 1,209,600,000 ms, or 14 days. For example, a
				// request from 15 days ago is about 1,296,000,000 ms old, which is over the limit,
				// so the resend dialog appears. A createtime of 0 is also treated as expired.
				long createtime = (long)userListResultProtocol.getCreatetime() * 1000;
				if(createtime == 0 || (nowtime - createtime) > 86400 * 1000 * 14){
					Resources rs = context.getResources();
					new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(rs.getString(com.norrebex.activity.R.string.prompt))
					.setMessage(rs.getString(com.norrebex.activity.R.string.friendquestexpired))
					.setPositiveButton(rs.getString(com.norrebex.activity.R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								switch (arg1) {
								// Only the positive button sends "reshenqing"; the negative button
								// has no listener, so it only closes the dialog.
								case DialogInterface.BUTTON_POSITIVE: // 确认按钮
									Map<String, String> parmas = new HashMap<String, String>();
									parmas.put("uid", uid + "");
									parmas.put("fid", userListResultProtocol.getUser_id() + "");
									parmas.put("type", "reshenqing");
									ManageConfig.getInstance().client.getDofriend(parmas);
									break;
								default:
									break;
								}
							}
						})
						.setNegativeButton(rs.getString(com.norrebex.activity.R.string.cancel), null)
						.create().show();
					
				}else{
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("uid", uid + "");
					parmas.put("fid", userListResultProtocol.getUser_id() + "");
					parmas.put("type", "agree");
					ManageConfig.getInstance().client.getDofriend(parmas);
					// Accepting raises the stored friend count in the local row for uid and skips
					// that step when no row exists; the broadcast is sent either way.
					LoginResultProtocol loginEntity = DB.getInstance(context).selectUser(uid);
		    		if(loginEntity!=null)
		    		{
			    		loginEntity.frinum++;
						String ucond= " _user_id  = "+ uid; //修改条件
						DB.getInstance(context).updataUser(loginEntity, ucond);
		    		}
		    		Intent intent = new Intent();  
		            intent.setAction("com.norrebex.updataheadimage");   
		            intent.setPackage(context.getPackageName());
		            ManageConfig.getInstance();
		            // The broadcast is sent through ManageConfig's static activity field rather
		            // than through context.
		            ManageConfig.activity.sendBroadcast(intent);
				}
			}
		});
		// A tap on the head image opens the sender's profile with type 1; context must be an
		// Activity for the transition cast to succeed.
		holder.addstateinvite_head.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) { 
				Intent intent = new Intent(context,MemberInfoActivity.class);
				intent.putExtra("userid", userListResultProtocol.getUser_id());
				intent.putExtra("type",1); 	
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(com.norrebex.activity.R.anim.push_left_in,
						com.norrebex.activity.R.anim.push_left_out);
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		public ImageView addstateinvite_head;
		public TextView addstateinvite_name;
		public TextView addstateinvite_signature;
		public TextView addstateinvite_time;
		public Button addstateinvite_no;
		public Button addstateinvite_ok;
	}

	/**
	 * The id of the user from the last decline or accept tap, or 0 before any tap.
	 */
	public int downid = 0;
	
}
