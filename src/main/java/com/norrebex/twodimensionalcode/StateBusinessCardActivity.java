/*
 * Shows a group's card passed in through the launching Intent and lets the viewer open the group
 * or ask to join it. onCreate loads the logged-in user id and the group object. init then binds
 * the views and listeners and posts a message to mHandler, which fills the fields and chooses
 * between the open and join buttons. A join tap marks the group's local record as unread when one
 * exists, then sends a join request through the shared client. The reply arrives as a broadcast,
 * which JiongroupResultReceiver turns into a toast and a button change. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.norrebex.twodimensionalcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.activity.R;
import com.norrebex.activity.StateInfoActivity;
import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoGroupinfoResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

public class StateBusinessCardActivity extends BaseActivity{

	public static boolean isForeground = false;
	
	private Activity context;
	private ImageLoader _ImageLoader;
	/**
	 * Logged-in user id from the "loginFile" preferences, 0 when absent. It is compared with the
	 * group creator, used as the local database key and sent in the join request.
	 */
	private int userid;
	private StateInfoGroupinfoResultProtocol stateInfoGroupinfo;
	private ImageView cancel_button = null;
	private ImageView state_businesscard_head = null;
	private TextView state_businesscard_name = null;
	private TextView state_businesscard_number = null;
	private TextView state_businesscard_card_tag = null;
	private TextView state_businesscard_card_maharaja = null;
	private TextView state_businesscard_card_maharajasay = null;
	private RelativeLayout state_businesscard_card_sendmessage = null;
	private RelativeLayout state_businesscard_card_add = null;
	/**
	 * Picks the third argument passed to DisplayImage: false while not busy, true while busy.
	 */
	private boolean mBusy = false;
	
	public void setFlagBusy( boolean flagBusy ) {
		this.mBusy = flagBusy;
	}
	
	public boolean getFlagBusy() {
		return this.mBusy;
	}
	
	/**
	 * The Handler is bound to the main thread's looper, so the redraw runs after onCreate returns.
	 * msg.what is not checked, and stateInfoGroupinfo must already be set when the message is
	 * handled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);			
			state_businesscard_name.setText(stateInfoGroupinfo.getGroupName());
			state_businesscard_card_tag.setText(stateInfoGroupinfo.getGroupTags());
			state_businesscard_card_maharajasay.setText(stateInfoGroupinfo.getInfo());
			// The group id line is written only for a non-empty value other than "0"; otherwise
			// the layout's text stays.
			if (stateInfoGroupinfo.getPLGID().length() > 0 && !"0".equals(stateInfoGroupinfo.getPLGID())) {
				 state_businesscard_number.setText(getResources().getString(R.string.stateid)+":"+stateInfoGroupinfo.getPLGID());
			}
			// The creator always gets the open button. For anyone else, isjoin 0 shows join, 1
			// shows open and 2 hides both; any other value leaves the layout's visibility
			// untouched.
			if (stateInfoGroupinfo.getCreatUid()== userid) {
				state_businesscard_card_sendmessage.setVisibility(View.VISIBLE);
				state_businesscard_card_add.setVisibility(View.GONE);
			}else {
				if (stateInfoGroupinfo.getIsjoin() == 0) {
					state_businesscard_card_sendmessage.setVisibility(View.GONE);
					state_businesscard_card_add.setVisibility(View.VISIBLE);
				}else if (stateInfoGroupinfo.getIsjoin() == 2) {
					state_businesscard_card_sendmessage.setVisibility(View.GONE);
					state_businesscard_card_add.setVisibility(View.GONE);
				}else if(stateInfoGroupinfo.getIsjoin() == 1){
					state_businesscard_card_sendmessage.setVisibility(View.VISIBLE);
					state_businesscard_card_add.setVisibility(View.GONE);
				}
				
			}
			String headurl = stateInfoGroupinfo.getGroup_head();	
			if ( !Util.containsAny(headurl, "http://")  ) {
				headurl = "http://www.cardsite.example"+headurl;
			}
			state_businesscard_head.setTag(headurl);
			if (headurl != null && headurl.trim().length() > 0) {
				if (!mBusy) {
					_ImageLoader.DisplayImage(headurl, state_businesscard_head, false, true);
				} else {
					_ImageLoader.DisplayImage(headurl, state_businesscard_head, true, true);
				}
			}			
		}
	};
	
	JiongroupResultReceiver jiongroupResultReceiver = new JiongroupResultReceiver();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.twodimensionalcode_stategroupinfo);
		context = this;
		
		_ImageLoader = new ImageLoader(context);
		SharedPreferences sharedPreferences = getSharedPreferences("loginFile", MODE_PRIVATE);
		userid = sharedPreferences.getInt("userid", 0);
		
		// The launching Intent must carry a serializable StateInfoGroupinfoResultProtocol under
		// "stategroupinfo". It is read after userid and before init, because the handler and
		// listeners use both.
		Intent intent= getIntent();
		stateInfoGroupinfo = (StateInfoGroupinfoResultProtocol)intent.getExtras().getSerializable("stategroupinfo");
		init();
		
		registerjiongroupResultReceiver();
	}
	
	public void init(){
		cancel_button = (ImageView)this.findViewById(R.id.cancel_button);
		state_businesscard_head = (ImageView)this.findViewById(R.id.state_businesscard_head);
		state_businesscard_name = (TextView)this.findViewById(R.id.state_businesscard_name);
		state_businesscard_number = (TextView)this.findViewById(R.id.state_businesscard_number);
		state_businesscard_card_tag = (TextView)this.findViewById(R.id.state_businesscard_card_tag);
		state_businesscard_card_maharaja = (TextView)this.findViewById(R.id.state_businesscard_card_maharaja);
		state_businesscard_card_maharajasay = (TextView)this.findViewById(R.id.state_businesscard_card_maharajasay);
		state_businesscard_card_sendmessage = (RelativeLayout)this.findViewById(R.id.state_businesscard_card_sendmessage);
		state_businesscard_card_add = (RelativeLayout)this.findViewById(R.id.state_businesscard_card_add);
		
		// Posting the message instead of drawing here defers filling the views until onCreate has
		// finished.
		Message message = new Message();
		message.what = 1;
		mHandler.sendMessage(message);
		
		cancel_button.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
			}
		});
		
		state_businesscard_card_sendmessage.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Opens the group screen with the group's id, name and creator id, and a fixed
				// type of 1.
				Intent intent = new Intent(context,StateInfoActivity.class);
				intent.putExtra("groupid", stateInfoGroupinfo.getId());
				intent.putExtra("groupname", stateInfoGroupinfo.getGroupName());			
				intent.putExtra("type", 1);
				intent.putExtra("creatuid", stateInfoGroupinfo.getCreatUid());
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		
		state_businesscard_card_add.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				//发送一个添加请求到后台,请求加入群组;
				MicroCliquesResultProtocol microcliques = DB.getInstance(context).getStateInfo(userid, stateInfoGroupinfo.getId());
				if (microcliques != null) {
					microcliques.setIsread(0);
					// The where clause is built by string concatenation, so userid 7 and group 12
					// give " _login_id  = 7 and _groupid = 12".
					String whereClause2 = " _login_id  = " + userid + " and _groupid = " + stateInfoGroupinfo.getId();
					DB.getInstance(context).updataStateList(microcliques, whereClause2);
				}		
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("gid", ""+stateInfoGroupinfo.getId());
				parmas.put("uid", ""+userid);
				parmas.put("type", "add");
				// The result comes back through the "com.norrebex.jiongroup" broadcast, not
				// from this call.
				ManageConfig.getInstance().client.getJoingroup(parmas);
			}
		});
	}
	
	@Override
	public void onResume() {
        super.onResume();
        // Requests a garbage collection on each resume; the VM may treat it only as a hint.
        Runtime.getRuntime().gc();
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();	
		relaseRegisterjiongroupResultReceiver();
	}
	
	/**
	 * 注册接收返回加入群广播
	 */
	private void registerjiongroupResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.jiongroup");
		registerReceiver(jiongroupResultReceiver, intentFilter);
	}
	
	/**
	 * 注销接收返回加入群广播
	 */
	private void relaseRegisterjiongroupResultReceiver() {
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
		// this call must pair one-to-one with registerjiongroupResultReceiver.
		unregisterReceiver(jiongroupResultReceiver);
	}
	
	private class JiongroupResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol)intent.getSerializableExtra("jiongroup");
			// returntype defaults to 0 when the extra is missing, which matches neither branch
			// below, so only the toast appears.
			int returntype = intent.getIntExtra("returntype", 0);
			if (voteFavorvoteProtocol!=null) {
				Toast.makeText(context, voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT).show();
				// Both branches require returntype 201439. A ret of "Wait" hides both buttons, and
				// an exact "OK" shows the open button and hides join. Any other ret, including a
				// lowercase "ok", changes nothing.
				if ("Wait".equals(voteFavorvoteProtocol.getRet())&& returntype == 201439) {
					state_businesscard_card_sendmessage.setVisibility(View.GONE);
					state_businesscard_card_add.setVisibility(View.GONE);
				}else if ("OK".equals(voteFavorvoteProtocol.getRet())&& returntype == 201439) {
					state_businesscard_card_sendmessage.setVisibility(View.VISIBLE);
					state_businesscard_card_add.setVisibility(View.GONE);
				}
			}
		}		
	}
}
