/*
 * Runs the main screen, with four bottom tabs that each own one fragment inside R.id.id_content.
 * setTabSelection first resets all tab icons. It then hides every fragment created so far and
 * either shows the chosen one or adds it under the tag "tab0" to "tab3", all in one transaction.
 * onCreate also starts the application's shared Baidu LocationClient with an hourly scan span. It
 * registers a "com.norrebex.pushmessage" receiver that toggles the red dots on two tabs.
 * onNewIntent maps a "starttype" extra onto a tab, and the static instance field exposes the live
 * activity.
 */
package com.norrebex.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.norrebex.base.ApplicationEx;
import com.norrebex.base.BaseActivity;
import com.norrebex.newyear.NewYearActivity;
import com.norrebex.protocol.mymessage.PushMessageMyNumProtocol;
import com.norrebex.protocol.mymessage.PushMessageProtocol;
import com.norrebex.util.Util;

public class FragmentMainActivity extends BaseActivity implements
		OnClickListener {

	private RelativeLayout mTabBtnHome;
	private RelativeLayout mTabBtnState;
	private RelativeLayout mTabBtnFrd;
	private RelativeLayout mTabBtnMy;
	private FragmentManager fragmentManager;
	private ImageView micro_cliques_red, micro_my_red;
	/**
	 * High-accuracy mode and the "gcj02" coordinate type are handed to the client in InitLocation.
	 */
	private LocationClientOption.LocationMode tempMode = LocationMode.Hight_Accuracy;
	private String tempcoor = "gcj02";
	private LocationClient mLocationClient;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置屏幕方向
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mymicro_offtie);

		// The client belongs to ApplicationEx and must be fetched before InitLocation and start()
		// use it.
		mLocationClient = ((ApplicationEx) getApplication()).mLocationClient;
		instance = this;
		initViews();
		fragmentManager = getFragmentManager();
		// After recreation, FragmentManager has already re-added the fragments. Rebinding them by
		// tag lets setTabSelection hide and show them instead of adding duplicates. The tags must
		// match the ones used in setTabSelection.
		if (savedInstanceState != null) {
			mTab01 = (HomeActivity) fragmentManager.findFragmentByTag("tab0");
			mTab02 = (StateSchoolActivity) fragmentManager.findFragmentByTag("tab1");
			mTab03 = (MicroFriendActivity) fragmentManager.findFragmentByTag("tab2");
			mTab04 = (MicroMyActivity) fragmentManager.findFragmentByTag("tab3");
		}
		// The home tab is always selected on create, even after recreation.
		setTabSelection(0);
		InitLocation();// 初始化百度位置
		mLocationClient.start();// 开始定位
		registerpushMessageReceiver();
		// 登录后先看一次新年页，它离开时把 newyear 置 0
		if (getSharedPreferences("loginFile", MODE_PRIVATE).getInt("newyear", 0) == 1) {
			startActivity(new Intent(this, NewYearActivity.class));
		}
	}

	private void initViews() {
		mTabBtnHome = (RelativeLayout) findViewById(R.id.id_tab_bottom_home);
		mTabBtnState = (RelativeLayout) findViewById(R.id.id_tab_bottom_state);
		mTabBtnFrd = (RelativeLayout) findViewById(R.id.id_tab_bottom_friend);
		mTabBtnMy = (RelativeLayout) findViewById(R.id.id_tab_bottom_my);
		micro_cliques_red = (ImageView) findViewById(R.id.micro_cliques_red);
		micro_my_red = (ImageView) findViewById(R.id.micro_my_red);

		mTabBtnHome.setOnClickListener(this);
		mTabBtnState.setOnClickListener(this);
		mTabBtnFrd.setOnClickListener(this);
		mTabBtnMy.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_tab_bottom_home:
			setTabSelection(0);
			break;
		case R.id.id_tab_bottom_state:
			setTabSelection(1);
			break;
		case R.id.id_tab_bottom_friend:
			setTabSelection(2);
			break;
		case R.id.id_tab_bottom_my:
			setTabSelection(3);
			break;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// starttype maps 0 to home, 1 to tab 2 and 2 to tab 1. A missing extra counts as 0, and
		// any other value keeps the current tab.
		int starttype = intent.getIntExtra("starttype", 0);
		switch (starttype) {
		case 0:
			setTabSelection(0);
			break;
		case 1:
			setTabSelection(2);
			break;
		case 2:
			setTabSelection(1);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// All four icons are reset to normal first, so that only the tab chosen below shows its
		// selected image.
		resetBtn();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Every existing fragment is hidden before the chosen one is shown. For example, after
		// visiting tabs 0 and 1, choosing 3 for the first time hides tabs 0 and 1 and adds a new
		// MicroMyActivity under "tab3".
		hideFragments(transaction);
		switch (index) {
		case 0:
			((ImageButton) mTabBtnHome.findViewById(R.id.btn_tab_bottom_home))
					.setImageResource(R.drawable.one_selected);
			// The first visit creates and adds the fragment, and later visits only show it. Each
			// tab's fragment therefore stays alive between switches.
			if (mTab01 == null) {
				mTab01 = new HomeActivity();
				transaction.add(R.id.id_content, mTab01, "tab0");
			} else {
				transaction.show(mTab01);
			}
			break;

		case 1:
			((ImageButton) mTabBtnState
					.findViewById(R.id.btn_tab_bottom_state))
					.setImageResource(R.drawable.two_selected);
			if (mTab02 == null) {
				mTab02 = new StateSchoolActivity();
				transaction.add(R.id.id_content, mTab02, "tab1");
			} else {
				transaction.show(mTab02);
			}
			break;

		case 2:
			((ImageButton) mTabBtnFrd.findViewById(R.id.btn_tab_bottom_friend))
					.setImageResource(R.drawable.three_selected);
			if (mTab03 == null) {
				mTab03 = new MicroFriendActivity();
				transaction.add(R.id.id_content, mTab03, "tab2");
			} else {
				transaction.show(mTab03);
			}
			break;

		case 3:
			((ImageButton) mTabBtnMy.findViewById(R.id.btn_tab_bottom_my))
					.setImageResource(R.drawable.four_selected);
			if (mTab04 == null) {
				mTab04 = new MicroMyActivity();
				transaction.add(R.id.id_content, mTab04, "tab3");
			} else {
				transaction.show(mTab04);
			}

			break;

		}
		// commit is applied later on the main thread. It throws IllegalStateException if called
		// after the activity state has been saved.
		transaction.commit();
	}

	private void resetBtn() {
		((ImageButton) mTabBtnHome.findViewById(R.id.btn_tab_bottom_home))
				.setImageResource(R.drawable.one_normal);
		((ImageButton) mTabBtnState.findViewById(R.id.btn_tab_bottom_state))
				.setImageResource(R.drawable.two_normal);
		((ImageButton) mTabBtnFrd.findViewById(R.id.btn_tab_bottom_friend))
				.setImageResource(R.drawable.three_normal);
		((ImageButton) mTabBtnMy.findViewById(R.id.btn_tab_bottom_my))
				.setImageResource(R.drawable.four_normal);
	}

	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		// Tabs that have not been opened yet have no fragment, so they are skipped.
		if (mTab01 != null) {
			transaction.hide(mTab01);
		}
		if (mTab02 != null) {
			transaction.hide(mTab02);
		}
		if (mTab03 != null) {
			transaction.hide(mTab03);
		}
		if (mTab04 != null) {
			transaction.hide(mTab04);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This releases the receiver registered in onCreate.
		releasepushMessageReceiver();
		Runtime.getRuntime().gc();
	}

	private PushMessageReceiver pushMessageReceiver = new PushMessageReceiver();

	private class PushMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Util.SystemOut("PushListReceiver.onReceive");
			PushMessageProtocol pushListResultProtocol = (PushMessageProtocol) intent
					.getSerializableExtra("pushmessage");
			if (pushListResultProtocol != null) {
				// The cliques red dot shows when norrebex_nums plus bangpai_num is above zero. For
				// example, 0 and 2 give a sum of 2, so the dot is visible.
				int norrebex_nums = pushListResultProtocol.getPushnums()
						.getNorrebex_nums();

				int bangpai_num = pushListResultProtocol.getPushnums()
						.getBangpai_num();

				PushMessageMyNumProtocol pushMessageMyNumProtocol = pushListResultProtocol
						.getPushnums().getMy_num();

				int atnum = pushMessageMyNumProtocol.getAtnum();

				int comments = pushMessageMyNumProtocol.getComments();

				// Comparing with <= 0 means a zero or negative sum hides the dot.
				if ((norrebex_nums + bangpai_num) <= 0) {
					micro_cliques_red.setVisibility(View.GONE);
				} else {
					micro_cliques_red.setVisibility(View.VISIBLE);
				}

				// The "my" tab dot depends on the mentions plus comments count. For example, 1
				// mention and 0 comments shows it.
				if ((atnum + comments) <= 0) {
					micro_my_red.setVisibility(View.GONE);
				} else {
					micro_my_red.setVisibility(View.VISIBLE);
				}

			}

		}
	}

	private void registerpushMessageReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.pushmessage");
		registerReceiver(pushMessageReceiver, intentFilter);
	}

	private void releasepushMessageReceiver() {
		unregisterReceiver(pushMessageReceiver);
	}

	/**
	 * 百度位置
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 高精度
		option.setCoorType(tempcoor);// 国测局
		// The scan span is in milliseconds: 3600000 ms means one location request per hour while
		// the client runs.
		int span = 3600000;
		option.setScanSpan(span);
		// This asks the client to include address details with each location result.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event goes to onBackPressed. A repeated back event falls through to
		// super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
			return true;
		}
		// The first menu press is consumed without any action.
		if ((keyCode == KeyEvent.KEYCODE_MENU)
				&& (event.getRepeatCount() == 0)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 退出程序
	@Override
	public void onBackPressed() {
		// Not calling super keeps back from finishing the activity; the decision is passed to
		// BaseActivity's showDialog.
		showDialog(false, FragmentMainActivity.this);
	}

	/**
	 * This is set in onCreate so that other code can reach the running main screen.
	 */
	public static FragmentMainActivity instance = null;
	// fragment
	private HomeActivity mTab01;
	private StateSchoolActivity mTab02;
	private MicroFriendActivity mTab03;
	private MicroMyActivity mTab04;
}
