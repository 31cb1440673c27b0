/*
 * Loads one member's profile and fills the screen from a single broadcast reply. onCreate reads
 * the member and viewer ids, binds the views in initial, registers the receiver and only then
 * sends the request. The receiver writes nickname, signature, gender, city, relationship and level
 * into the bound views. It then appends one 50-by-50 icon per group to the horizontal row and
 * loads the head image. onDestroy unregisters the receiver, pairing with the registration in
 * onCreate.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.friends.GroupList;
import com.norrebex.protocol.friends.UserInfoResultProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows another member's profile. The member id arrives as the "userid" intent extra, the viewer's
 * own id comes from the "loginFile" preferences, and the fields are filled only when the
 * "com.norrebex.userinfo" broadcast arrives.
 */
public class InforMationActivity extends BaseActivity {
	
	private ImageView back;
	private TextView title;
	private ImageView informmation_head;
	private TextView informmation_address;
	private TextView informmation_sex;
	private TextView informmation_nick;
	private TextView summary_guanxi;
	private TextView summary_qm;
	
	private TextView myinformmation_lv;
	private ImageView user_lv;
	
	private String userid = "";
	private int loginid = -1;
	
	private HorizontalScrollView summary_groupzu_horizontalScrollView;
	private LinearLayout summary_groupzu_horizontalLinearLayout;
	
	private Context mContext;
	private LayoutInflater layoutInflater;
	private ImageLoader _ImageLoader;
	
	/**
	 * Chooses the third argument passed to ImageLoader.DisplayImage for both the group icons and
	 * the head image; it starts false and changes only through setFlagBusy.
	 */
	private boolean mBusy = false;
	
	public void setFlagBusy(boolean flag){
	     mBusy = flag;
	}
	    
	public boolean getFlagBusy(){
	     return mBusy;
	}
	
	/**
	 * Created with the activity so the same instance is registered in onCreate and unregistered in
	 * onDestroy; unregistering an instance that was never registered throws
	 * IllegalArgumentException.
	 */
	MemberInfoResultReceiver memberInfoResultReceiver = new MemberInfoResultReceiver();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_information);
		
		mContext = this;
		
		SharedPreferences shared = getSharedPreferences("loginFile", MODE_PRIVATE);
		
		// Falls back to -1 when no login has been saved, and that -1 is then sent as the "mid"
		// parameter.
		loginid = shared.getInt("userid", -1);
		
		Intent intent = getIntent();
		
		// May be null if the caller passed no extra; the concatenation below then sends the text
		// "null" as "uid".
		userid = intent.getStringExtra("userid");
		
		layoutInflater = LayoutInflater.from(mContext);
		
		_ImageLoader = new ImageLoader(mContext);
		
		initial();		
		
		// Page is fixed at 1, uid is the profile being viewed and mid is the viewer; for userid
		// "42" and loginid 7 the map is page=1, uid=42, mid=7.
		Map<String, String> parmas = new HashMap<String, String>();
		
		parmas.put("page", "1");
		parmas.put("uid", userid+"");
		parmas.put("mid", loginid+"");
		
		// Registration comes before getUserspace so a reply broadcast sent right after the request
		// already has a receiver to reach.
		registerMemberInfoResultReceiver();
		ManageConfig .getInstance().client.getUserspace(parmas);
	}
	
	/**
	 * Must run after setContentView, since every findViewById here searches that layout; the
	 * profile fields stay empty until the receiver fills them.
	 */
	public void initial()
	{
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		
		informmation_head = (ImageView) findViewById(R.id.informmation_head);
		informmation_address = (TextView) findViewById(R.id.informmation_address);
		informmation_sex = (TextView) findViewById(R.id.informmation_sex);
		informmation_nick = (TextView) findViewById(R.id.informmation_nick);
		summary_guanxi = (TextView) findViewById(R.id.summary_guanxi);
		summary_qm = (TextView) findViewById(R.id.summary_qm);
		
		myinformmation_lv = (TextView) findViewById(R.id.myinformmation_lv);
		user_lv = (ImageView) findViewById(R.id.lv);
		
		summary_groupzu_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.summary_groupzu_horizontalScrollView);
		summary_groupzu_horizontalLinearLayout = (LinearLayout) findViewById(R.id.summary_groupzu_horizontalLinearLayout);
		
		title.setText(getResources().getString(R.string.social_information));
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				// Plays the right-slide animation pair instead of the default transition on the
				// way back.
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		//释放注册接收事件
		relaseRegisterMemberInfoResultReceiver();
		
		back = null;
		informmation_head = null;
		informmation_nick = null;
		informmation_sex = null;
		summary_qm = null;
		informmation_address = null;
		
		if(mContext != null)
		{
			mContext = null;
		}
		
		Runtime.getRuntime().gc();
	}
	
	//注册用户信息接收事件
	private void registerMemberInfoResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.userinfo");
		registerReceiver(memberInfoResultReceiver, intentFilter);
	}
	
	//释放用户信息接收事件
  	private void relaseRegisterMemberInfoResultReceiver() {		
  		unregisterReceiver(memberInfoResultReceiver);		
  	}
  	/**
	 * 自定义广播，用于接收数据请求事件
	 * */
	private class MemberInfoResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The reply is a serialized UserInfoResultProtocol; a missing extra gives null and the
			// whole update is skipped apart from closing the dialog.
			UserInfoResultProtocol userInfoResultProtocol = (UserInfoResultProtocol) intent.getSerializableExtra("userinforesult");		
			
			// Closed before the null check, so the progress dialog goes away even when the reply
			// carries no data.
			Util.closeProgressDialog();
			
			if(userInfoResultProtocol != null){
				informmation_nick.setText(userInfoResultProtocol.getNickname());
				
				summary_qm.setText(userInfoResultProtocol.getUser_info());
				
				// An empty gender leaves the view with whatever text the layout gave it.
				if(userInfoResultProtocol.getUser_gender().length()>0){
					
					informmation_sex.setText(userInfoResultProtocol.getUser_gender());
				}
				
				// The city is shown only when it is non-empty and Util.containsAny(city, "null")
				// is false; otherwise the layout text stays.
				if(userInfoResultProtocol.getLive_city().length()>0 && !Util.containsAny(userInfoResultProtocol.getLive_city(),"null")){
					
					informmation_address.setText(userInfoResultProtocol.getLive_city());
				}
				
				int isfriend = userInfoResultProtocol.getIsfriend();
				int isblack = userInfoResultProtocol.getIsblack();
				
				// Friend status is checked first, so isfriend 1 with a nonzero isblack still shows
				// as a friend; isfriend other than 1 with isblack 0 shows as a stranger.
				if(1 == isfriend){
					
					summary_guanxi.setText(getResources().getString(R.string.home_friends));
				}else if(0 != isblack){
					
					summary_guanxi.setText(getResources().getString(R.string.micro_i_black));
				}else{
					
					summary_guanxi.setText(getResources().getString(R.string.Stranger));
				}
				// Levels 1 to 6 each set a matching badge and number; any other value, such as 0
				// or 7, leaves both views as the layout defined them.
				int lv = userInfoResultProtocol.getLeavemember();
				switch(lv)
				{
				  case 1:
					  user_lv.setImageResource(R.drawable.lv1);
					  myinformmation_lv.setText("1");
				   break;
				  case 2:
					  user_lv.setImageResource(R.drawable.lv2);
					  myinformmation_lv.setText("2");
				   break;
				  case 3:
					  user_lv.setImageResource(R.drawable.lv3);
					  myinformmation_lv.setText("3");
				   break;
				  case 4:
					  user_lv.setImageResource(R.drawable.lv4);
					  myinformmation_lv.setText("4");
				   break;
				  case 5:
					  user_lv.setImageResource(R.drawable.lv5);
					  myinformmation_lv.setText("5");
				   break;
				  case 6:
					  user_lv.setImageResource(R.drawable.lv6);
					  myinformmation_lv.setText("6");
				   break;
				}
				
				String path;
				
				GroupList[] groupLists = userInfoResultProtocol.getGroup_list();
				
				// Each group adds a newly inflated item to the row; nothing here removes earlier
				// items, so a second broadcast adds its groups after the first set.
				for (int i = 0; i < groupLists.length; i++) {
					
					View view = layoutInflater.inflate(R.layout.grid_item, null);
					ImageView waterfall_image = (ImageView) view.findViewById(R.id.waterfall_image);
					
					path = groupLists[i].getGroup_head();  	//头像URL
					
					// Paths that fail this check get the site's base address put in front, so
					// "/img/a.png" becomes that base followed by "/img/a.png".
					if(!Util.containsAny(path, "http://")){
						
						path = "http://www.norrebex.net" + path;
					}
					
					waterfall_image.setTag(path);
					
					if(null!=path && path.trim().length()>0){
						if(!mBusy){
							_ImageLoader.DisplayImage(path, waterfall_image, false, true);
				        }else{
				        	_ImageLoader.DisplayImage(path, waterfall_image, true, true);
				        }
					}
					
					// This sets the view's background, which is separate from the image content
					// DisplayImage assigns.
					waterfall_image.setBackgroundResource(R.drawable.noavatar1);
					
					// LayoutParams sizes are raw pixels, so each icon is 50 by 50 px with a 5 px
					// margin on every side, taking 60 px of row width.
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(50, 50);//创建每一个控件的显示Item
					
					params.setMargins(5, 5, 5, 5);
					
					summary_groupzu_horizontalLinearLayout.addView(view, params);
				}
				
			    path = userInfoResultProtocol.getHead_url();  	//头像URL
			    
			    if(!Util.containsAny(path, "http://")){
					
			    	path = "http://www.norrebex.net"+ path;
				}
			    
			    // The tag holds the final address for this view, the same value passed to
			    // DisplayImage below.
			    informmation_head.setTag(path);
			    
			    if(null!=path && path.trim().length()>0){
			        	if(!mBusy){
			        		_ImageLoader.DisplayImage(path, informmation_head, false, true);
				         }else{
				           _ImageLoader.DisplayImage(path, informmation_head, true, true);
				         }
			    }
			}
		}
	}
}
