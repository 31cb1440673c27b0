/*
 * Shows a person's card passed in through the launching Intent and lets the viewer add that person
 * as a friend or open a chat with them. onCreate reads the card object and the logged-in user id.
 * init then binds the views and listeners and posts a message to mHandler, whose handleMessage
 * fills the fields and picks which action button to show. A tap on add friend sends a request
 * through the shared client. Its outcome arrives later as a broadcast, which AddDelResultReceiver
 * turns into a toast and a button change. The receiver is registered in onCreate and unregistered
 * in onDestroy, so those two calls must stay paired.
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

import com.norrebex.activity.MyMessageChatActivity;
import com.norrebex.activity.R;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.friends.UserInfoResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

public class PersonalBusinessCardActivity extends BaseActivity {
	public static boolean isForeground = false;
	private Activity mContext;
	
	/**
	 * userid is the logged-in user read from the "loginFile" preferences, 0 when absent. isfriend
	 * is copied from the card in handleMessage and later read by the receiver to decide which
	 * button to hide.
	 */
	private int userid,isfriend;
	private UserInfoResultProtocol personalbusiness; 
	
	private ImageView cancel_button = null;
	private ImageView businesscard_head = null;
	private TextView businesscard_name = null;
	private TextView businesscard_number = null;
	private TextView businesscard_card_nick = null;
	private TextView businesscard_card_signature = null;
	private TextView businesscard_card_email = null;
	private TextView businesscard_card_address = null;
	private TextView businesscard_card_link = null;
	private RelativeLayout businesscard_cardlayout_link = null;
	private RelativeLayout businesscard_card_addfriend = null;
	private RelativeLayout businesscard_card_sendmessage = null;
	
	private ImageLoader _ImageLoader;
	/**
	 * Chooses the third argument passed to DisplayImage: false while not busy, true while busy;
	 * setFlagBusy and getFlagBusy are the only way to change or read it from outside.
	 */
	private boolean mBusy = false;
	
	public void setFlagBusy( boolean flagBusy ) {
		this.mBusy = flagBusy;
	}
	public boolean getFlagBusy() {
		return this.mBusy;
	}
	
	/**
	 * The Handler is created on the main thread while the activity is constructed, so posted
	 * messages run on the UI thread after the current callback returns. handleMessage ignores
	 * msg.what and always redraws from personalbusiness, which must be set before any message is
	 * sent.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			businesscard_name.setText(personalbusiness.getUser_name());
			businesscard_card_nick.setText(personalbusiness.getNickname());
			businesscard_card_email.setText(personalbusiness.getMailadres());
			businesscard_card_address.setText(personalbusiness.getLive_city());		
			// The id line is written only for a non-empty value other than "0"; otherwise the
			// TextView keeps whatever the layout gives it.
			if (personalbusiness.getPLUID().length() > 0 && !"0".equals(personalbusiness.getPLUID())) {
				businesscard_number.setText( getResources().getString(R.string.diaoyanbangid)+":"+personalbusiness.getPLUID());
			}
			businesscard_card_signature.setText(personalbusiness.getUser_info());
			isfriend = personalbusiness.getIsfriend();
			// Any isfriend value other than 0 or 1 hides both buttons.
			if( isfriend==1 ) { //0非好友/1好友
				businesscard_card_addfriend.setVisibility(View.GONE);
				businesscard_card_sendmessage.setVisibility(View.VISIBLE);
			} else if( isfriend==0 ) {
				businesscard_card_addfriend.setVisibility(View.VISIBLE);
				businesscard_card_sendmessage.setVisibility(View.GONE);
			} else {		 
				businesscard_card_addfriend.setVisibility(View.GONE);
				businesscard_card_sendmessage.setVisibility(View.GONE);
			}
			// Viewing one's own card overrides the choice above: with userid 42 and a card user id
			// of 42, both buttons are hidden even when isfriend is 0.
			if( userid==personalbusiness.getUser_id() ) {
				businesscard_card_addfriend.setVisibility(View.GONE);
				businesscard_card_sendmessage.setVisibility(View.GONE);
			}
			
			String headurl = personalbusiness.getUser_head();	
			if ( !Util.containsAny(headurl, "http://")  ) {
				headurl = "http://www.cardsite.example"+headurl;
			}
			businesscard_head.setTag(headurl);//用户头像现在加了标签,在提供给异步加载图片,进行确认当前imageView已加载过其它图,如果过则循环使用加载出图.
			if (headurl != null && headurl.trim().length() > 0) {
				if (!mBusy) {
					_ImageLoader.DisplayImage(headurl, businesscard_head, false, true);
				} else {
					_ImageLoader.DisplayImage(headurl, businesscard_head, true, true);
				}
			}
			
		}
	};
	
	AddDelResultReceiver addDelResultReceiver = new AddDelResultReceiver();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.twodimensionalcode_businesscard);	
		this.mContext = this;
	
		// The launching Intent must carry a serializable UserInfoResultProtocol under
		// "personalbusiness". It and userid are set before init, because the handler and the click
		// listeners read both.
		Intent intent = getIntent();
		personalbusiness = (UserInfoResultProtocol)intent.getExtras().getSerializable("personalbusiness");
		
		_ImageLoader = new ImageLoader(mContext);
		SharedPreferences sharedPreferences = getSharedPreferences("loginFile", MODE_PRIVATE);
		userid = sharedPreferences.getInt("userid", 0);
		init();
		
		registerAddDelResultReceiver();
	}
	
	
	public void init(){
		cancel_button = (ImageView)this.findViewById(R.id.cancel_button);
		businesscard_head = (ImageView)this.findViewById(R.id.businesscard_head);
		businesscard_name = (TextView)this.findViewById(R.id.businesscard_name);
		businesscard_number = (TextView)this.findViewById(R.id.businesscard_number);
		businesscard_card_nick = (TextView)this.findViewById(R.id.businesscard_card_nick);
		businesscard_card_email = (TextView)this.findViewById(R.id.businesscard_card_email);
		businesscard_card_signature = (TextView)this.findViewById(R.id.businesscard_card_signature);
		businesscard_card_address = (TextView)this.findViewById(R.id.businesscard_card_address);
		businesscard_card_link = (TextView)this.findViewById(R.id.businesscard_card_link);
		
		businesscard_cardlayout_link = (RelativeLayout)this.findViewById(R.id.businesscard_cardlayout_link);
		businesscard_card_addfriend = (RelativeLayout)this.findViewById(R.id.businesscard_card_addfriend);
		businesscard_card_sendmessage = (RelativeLayout)this.findViewById(R.id.businesscard_card_sendmessage);
		
		cancel_button.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// overridePendingTransition comes right after finish so the slide-right animation
				// replaces the default exit transition.
				finish();
				overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
			}
		});
		
		// Posting the message instead of filling the views here defers the redraw until onCreate
		// has returned.
		Message message = new Message();
		message.what = 1;
		mHandler.sendMessage(message);
		
		businesscard_card_addfriend.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				//发送一个添加请求到后台,请求添加好友;
				Map<String, String> parmas = new HashMap<String, String>();
				// The request only sends uid, fid and type "add". The outcome arrives later as the
				// "com.norrebex.adddel" broadcast.
				parmas.put("uid", ""+userid);
				parmas.put("fid", ""+personalbusiness.getUser_id());
				parmas.put("type", "add");
				ManageConfig.getInstance().client.getDofriend(parmas);
			}
		});
		
		businesscard_card_sendmessage.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The chat screen gets the card owner's id as recipient, the logged-in id as
				// sender and the card nickname as the display name.
				Intent intent = new Intent(mContext,MyMessageChatActivity.class);
				intent.putExtra("sendtouid", personalbusiness.getUser_id());
				intent.putExtra("senduid", userid);
				intent.putExtra("sendname", personalbusiness.getNickname());
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
	}
	
	@Override
	public void onResume() {
        super.onResume();
        
        // Requests a garbage collection on every resume; the VM treats this only as a hint.
        Runtime.getRuntime().gc();
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();	
		relaseRegisterAddDelResultReceiver();
	}
	
	/**
	 * 注册好友加减好友异步返回的广播
	 */
	private void registerAddDelResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.adddel");
		registerReceiver(addDelResultReceiver, intentFilter);
		
	}	
	
	/**
	 * 注销好友加减好友异步返回的广播
	 */
	private void relaseRegisterAddDelResultReceiver() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this must run exactly once for each registerAddDelResultReceiver call.
		unregisterReceiver(addDelResultReceiver);
	}
	
	private class AddDelResultReceiver extends BroadcastReceiver {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
        	// The server tip is shown whenever the extra is present. Only a ret of exactly "ok"
        	// changes the buttons, hiding the one that matched isfriend when the card was drawn: 0
        	// hides add friend, 1 hides send message, and any other value leaves both alone.
        	VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol)intent.getSerializableExtra("adddel");   
        	if (voteFavorvoteProtocol!=null) {  
        		Toast.makeText(mContext, voteFavorvoteProtocol.getTip().toString(), Toast.LENGTH_SHORT).show();
        		if ("ok".equals(voteFavorvoteProtocol.getRet())){
        			if (isfriend == 1) {
        				businesscard_card_sendmessage.setVisibility(View.GONE);
        			}else if (isfriend == 0) {
        				businesscard_card_addfriend.setVisibility(View.GONE);
        			}
        		}
        		
        	}  
        }  
   	
	}
}
