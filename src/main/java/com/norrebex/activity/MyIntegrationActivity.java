/*
 * Shows the signed-in user's points summary. The user id and nickname come from the "loginFile"
 * preferences, the avatar from the local user record, and the figures from a points request sent
 * through the shared client. The reply arrives as a "com.norrebex.integration" broadcast;
 * IntegrationResultReceiver passes it to mHandler as a what=1 message, which fills each TextView
 * and keeps the numbers needed later. One PointsClick listener opens the detail lists or the
 * exchange screen. A new intent carrying "integration" makes mHandler (what=2) shift the shown
 * figures and triggers a fresh request. The receiver lives from onCreate to onDestroy.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.R;
import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.integration.IntegrationProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

public class MyIntegrationActivity extends BaseActivity{

	private Context mContext;
	private ImageView back;
	private TextView title;

	
	private ImageView jump;
	private TextView myintegration_accumulation;//累计积分
	private TextView myintegration_existing;//现有积分
	
	private TextView myintegration_convertible;//可转积分
	private TextView myintegration_converted;//已转积分
	private TextView myintegration_temporary;//已兑换
	private TextView myintegration_red;//领取的红包

	private TextView myintegration_application;//申请中
	
	private TextView myintegration_contribution;//贡献积分
	
	private TextView myintegration_name;
	
	private RelativeLayout myintegration_convertible_layout;//可转积分
	private RelativeLayout myintegration_converted_layout;//已转积分
	private RelativeLayout myintegration_temporary_layout;//已兑换
	private RelativeLayout myintegration_red_layout;//领取的红包

	private RelativeLayout myintegration_application_layout;//申请中
	
	private RelativeLayout myintegration_contribution_layout;//贡献积分
	private RelativeLayout myintegration_rules;//兑换规则
	
	private LinearLayout myintegration_duihuan;//兑换
	private LinearLayout myintegration_earnpoints;//入口按钮
	private Button myintegration_mingxi;//积分明细按钮

	private ImageView myintegration_headView;	
	
	private ImageLoader imageLoader;

	/**
	 * Stays -1 when the preferences hold no "userid", and that -1 is still sent as the "uid"
	 * request parameter.
	 */
	private int userid = -1;
	private String nickname = "";
	
	/**
	 * Copied from the reply's exchangeable points and passed to the exchange screen as "nowpoint";
	 * until the first reply arrives it is 0, so an early click passes 0.
	 */
	private int nowpoint=0;
	/**
	 * Together with converted and applying below, this is the baseline that the what=2 message
	 * offsets by the exchanged amount; these fields are only rewritten by a what=1 reply.
	 */
	private int convertible=0;//可转积分
	private int converted=0;//已转积分
	private int contribution=0;//贡献积分
	private int applying=0;//申请中
	
	
	
	// 标记 是否忙碌
	private boolean mBusy = false;

	public void setFlagBusy(boolean flag) {
		mBusy = flag;
	}

	public boolean getFlagBusy() {
		return mBusy;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myintegration);
		mContext = this;
		// 读取配置文件
		SharedPreferences preferences = getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		// Read before initial() because initial() writes nickname into the name view.
		userid = preferences.getInt("userid", -1);
		nickname = preferences.getString("nickname", "");
		
		imageLoader = new ImageLoader(mContext);
		
		initial();

		// Returns null when no local record exists for this id, in which case the avatar is left
		// as laid out.
		LoginResultProtocol loginres=DB.getInstance(mContext).selectUser(userid);
		if (loginres!=null) {
			String headpic=loginres.getHead_url();if(!Util.containsAny(headpic, "http://"))headpic="http://www.survey-app.example"+headpic;
			myintegration_headView.setTag(headpic);
			if (headpic != null && headpic.trim().length() > 0) {
				if (!mBusy)
					imageLoader.DisplayImage(headpic, myintegration_headView, false, true);
				else {
					imageLoader.DisplayImage(headpic, myintegration_headView, true, true);
				}
			}
		}
		// The id is sent as a decimal string, e.g. userid 42 becomes "uid" = "42".
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("uid", userid + "");
		// Registered before the request is sent, so a quick reply is not lost.
		registerintegrationResultReceiver();
		// The reply comes back asynchronously as a "com.norrebex.integration" broadcast,
		// handled by IntegrationResultReceiver.
		ManageConfig.getInstance().client.getUserpoints(parmas);
	}

	/**
	 * Must run after setContentView, since every findViewById here depends on that layout, and
	 * before any reply reaches mHandler, which writes into these views.
	 */
	public void initial() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.myintegration_title));
		jump = (ImageView)findViewById(R.id.jump);
		jump.setVisibility(View.GONE);
		//积分部分
		myintegration_accumulation = (TextView) findViewById(R.id.myintegration_accumulation);
		myintegration_existing = (TextView) findViewById(R.id.myintegration_existing);
		myintegration_convertible = (TextView) findViewById(R.id.myintegration_convertible);
		myintegration_converted = (TextView) findViewById(R.id.myintegration_converted);
		myintegration_temporary = (TextView) findViewById(R.id.myintegration_temporary);
		myintegration_application = (TextView) findViewById(R.id.myintegration_application);
		myintegration_contribution = (TextView) findViewById(R.id.myintegration_contribution);
		myintegration_name= (TextView) findViewById(R.id.myintegration_name);
		myintegration_red= (TextView) findViewById(R.id.myintegration_red);
		myintegration_headView = (ImageView)findViewById(R.id.myintegration_headView);
		//按钮部分
		myintegration_rules=(RelativeLayout)findViewById(R.id.myintegration_rules);
		myintegration_mingxi=(Button)findViewById(R.id.myintegration_mingxi);
		myintegration_duihuan=(LinearLayout)findViewById(R.id.myintegration_duihuan);
		myintegration_earnpoints = (LinearLayout)findViewById(R.id.myintegration_earnpoints);
		//布局部分
		myintegration_convertible_layout=(RelativeLayout)findViewById(R.id.myintegration_convertible_layout);//可转积分
		myintegration_converted_layout=(RelativeLayout)findViewById(R.id.myintegration_converted_layout);//已转积分
		myintegration_temporary_layout=(RelativeLayout)findViewById(R.id.myintegration_temporary_layout);//积分兑换
		myintegration_application_layout=(RelativeLayout)findViewById(R.id.myintegration_application_layout);//申请中
		myintegration_contribution_layout=(RelativeLayout)findViewById(R.id.myintegration_contribution_layout);//贡献积分
		myintegration_red_layout=(RelativeLayout)findViewById(R.id.myintegration_red_layout);//红包
		//赋值
		myintegration_name.setText(nickname);
		
	
		//点击事件部分
		PointsClick pointsClick = new PointsClick();
		// One listener instance serves all eleven clickable views and dispatches on the view id.
		myintegration_earnpoints.setOnClickListener(pointsClick);
		back.setOnClickListener(pointsClick);
		myintegration_duihuan.setOnClickListener(pointsClick);
		myintegration_mingxi.setOnClickListener(pointsClick);
		myintegration_rules.setOnClickListener(pointsClick);
		myintegration_convertible_layout.setOnClickListener(pointsClick);
		myintegration_converted_layout.setOnClickListener(pointsClick);
		myintegration_temporary_layout.setOnClickListener(pointsClick);
		myintegration_application_layout.setOnClickListener(pointsClick);
		myintegration_contribution_layout.setOnClickListener(pointsClick);
		myintegration_red_layout.setOnClickListener(pointsClick);
		
	
	}
	
	/**
	 * Runs when an already running instance is brought back with a new intent rather than a new
	 * instance being created.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//进行积分兑换后跳转回此页，按兑换的积分数量更新显示
		int integration=intent.getIntExtra("integration", 0);
		// Sent through mHandler so the provisional update follows the same path as the server
		// reply; the request below later produces a what=1 message that overwrites it with server
		// figures.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1=integration;
		mHandler.sendMessage(msg);
		// 再向服务器取一次积分，显示兑换后的数字
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("uid", userid + "");
		ManageConfig.getInstance().client.getUserpoints(parmas);
	}
	
	/**
	 * Types used here are 0 for the points detail, 2 for converted points and 5 for contribution
	 * points.
	 */
	public void startIntent(int type){
		Intent intent = new Intent(mContext, IntegerListActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	public void startIntentIntegerBanks(int type){
		//3 已兑换 4 申请中
		Intent intent = new Intent(mContext, IntegerBanksListActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	class PointsClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			// Ids not matched by any case fall through and do nothing.
			switch (v.getId()) {
				case R.id.back:
					finish();
					// Called after finish() so the closing animation replaces the default exit
					// transition.
					overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
					break;
				// Opens the same exchange screen as the convertible row below, both passing the
				// current nowpoint.
				case R.id.myintegration_duihuan:
					intent = new Intent(mContext, MyIntegrationDuiHuanActivity.class);
					intent.putExtra("nowpoint", nowpoint);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case R.id.myintegration_mingxi:
					//积分明细
					startIntent(0);
					break;
				case R.id.myintegration_earnpoints://直接进数据调查列表 
					intent = new Intent(mContext, MySurveyActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case R.id.myintegration_convertible_layout://可兑换的积分
					intent = new Intent(mContext, MyIntegrationDuiHuanActivity.class);
					intent.putExtra("nowpoint", nowpoint);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case R.id.myintegration_converted_layout://已换取的积分
					startIntent(2);
					break;
				case R.id.myintegration_temporary_layout://已兑换的积分
					startIntentIntegerBanks(3);
					break;
				case R.id.myintegration_red_layout://领取的红包
					intent = new Intent(mContext, RedPackageListActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case R.id.myintegration_application_layout://兑换中的积分
					startIntentIntegerBanks(4);
					break;
				case R.id.myintegration_contribution_layout://贡献积分
					startIntent(5);
					break;
				case R.id.myintegration_rules://兑换规则
					intent = new Intent(mContext, DuiHuanRulesActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				}

		}

	}

 
 
	/**
	 * Undoes the single registration made in onCreate; calling unregisterReceiver without a
	 * matching register would throw IllegalArgumentException.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		relaseRegisterintegrationResultReceiver();
		back = null;
		title = null;
		jump = null;
	
		myintegration_accumulation = null;
		myintegration_convertible = null;
		myintegration_converted = null;
		myintegration_temporary = null;
		myintegration_application = null;
		myintegration_contribution = null;

		if (mContext != null) {
			mContext = null;
		}

		// Only a hint to the runtime; it does not force collection.
		Runtime.getRuntime().gc();
	}
	
 

	/***************** 返回结果 begin *********************/
	IntegrationResultReceiver integrationResultReceiver = new IntegrationResultReceiver();

	/**
	 * Registered dynamically, so the receiver only gets broadcasts while this activity is between
	 * onCreate and onDestroy.
	 */
	private void registerintegrationResultReceiver() {
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norrebex.integration");
		registerReceiver(integrationResultReceiver, filter);
	}
	
	private void relaseRegisterintegrationResultReceiver() {
		unregisterReceiver(integrationResultReceiver);
	}
	/**
	 * A dynamically registered receiver's onReceive runs on the main thread by default.
	 */
	private class IntegrationResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Case 1 in mHandler dereferences this object with no null check, so a broadcast
			// without the "integration" extra is dropped here.
			IntegrationProtocol integrationProtocol = (IntegrationProtocol) intent.getSerializableExtra("integration");
			if (integrationProtocol == null) {
				return;
			}
			// Forwarded as what=1 so that all display updates go through mHandler.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = integrationProtocol;
			mHandler.sendMessage(msg);
		}
		
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, the
	 * main thread, so handleMessage may touch views.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					IntegrationProtocol integrationProtocol = (IntegrationProtocol) msg.obj;
					// The accumulated figure is total minus marking, e.g. total 1200 and marking
					// 200 display as 1000 followed by the unit string.
					myintegration_accumulation.setText(getResources().getString(R.string.myintegration_accumulation)+": "+(integrationProtocol.getTotal()-integrationProtocol.getMarking())+" "+getResources().getString(R.string.home_integration));
					// nowpoint and convertible take the same value; nowpoint goes to the exchange
					// screen, convertible feeds the what=2 calculation.
					nowpoint=integrationProtocol.getExchangeAble();
					convertible=integrationProtocol.getExchangeAble();
					converted = integrationProtocol.getTemporary();
					contribution = integrationProtocol.getCommission();
					applying = integrationProtocol.getApplying();
					myintegration_convertible.setText(integrationProtocol.getExchangeAble()+" "+getResources().getString(R.string.home_integration));
					// The "converted" view shows the reply's temporary value, while the
					// "temporary" view on the next line shows its exchanged value.
					myintegration_converted.setText(integrationProtocol.getTemporary()+" "+getResources().getString(R.string.home_integration));
					myintegration_temporary.setText(integrationProtocol.getExchanged()+" "+getResources().getString(R.string.home_integration));
					myintegration_application.setText(integrationProtocol.getApplying()+" "+getResources().getString(R.string.home_integration));
					myintegration_contribution.setText(integrationProtocol.getCommission()+" "+getResources().getString(R.string.home_integration));
					myintegration_existing.setText((integrationProtocol.getNowpoints())+" "+getResources().getString(R.string.home_integration));
					
					// The text is the literal "50*" followed by the bag count and the unit with no
					// space, e.g. bagnum 3 shows "50*3" plus the unit; no product is computed.
					myintegration_red.setText("50*"+integrationProtocol.getBagnum() +getResources().getString(R.string.home_integration));
					break;
				// Offsets from the last what=1 figures: with convertible 500, converted 200,
				// applying 0 and integration 100, the views show 400, 100 and 100.
				case 2:
					//进行积分兑换后跳转回此页，按兑换的积分数量更新显示
					int integration=msg.arg1;
					myintegration_convertible.setText((convertible-integration)+" "+getResources().getString(R.string.home_integration));
					myintegration_converted.setText((converted-integration)+" "+getResources().getString(R.string.home_integration));
					myintegration_application.setText((applying+integration)+" "+getResources().getString(R.string.home_integration));
					break;
			} 
			super.handleMessage(msg);
		}
	};
	/***************** 返回结果 end *********************/

}
