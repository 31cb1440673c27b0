/*
 * Splash screen that waits for a network connection, then picks the next screen from saved login
 * state. On first launch it shows a pager of banner images fetched from the server. With a saved
 * account it logs in automatically, and otherwise it moves to WelcomeTowActivity. onCreate sets up
 * the shared ManageConfig client and registers two broadcast receivers, and onResume starts
 * CheckRunnable, which polls the network every second and then runs MyRunnable on another thread.
 * MyRunnable calls loginMain, which either posts messages to mHandler or sends a login request
 * whose answer arrives through LoginResultReceiver. The guide branch requests banners, and
 * BannerimgReceiver fills the pager and dots from the reply.
 */
package com.norrebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrebex.db.DB;
import com.norrebex.file.FileUpload;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.MicroPhotoLoader;
import com.norrebex.protocol.login.BannerImgProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.rp.RPClient;
import com.norrebex.util.Network;
import com.norrebex.util.Util;
import com.norrebex.widget.WelcomeViewPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeOneActivity extends Activity implements ViewPager.OnPageChangeListener {

	private ViewPager vp;
	private WelcomeViewPagerAdapter vpAdapter;
	private List<View> views;
	/**
	 * One indicator per pager page, built by initDots; the disabled dot marks the page in view.
	 */
	private ImageView[] dots;
	/**
	 * Index of the disabled dot; setCurrentDot keeps it equal to the selected page.
	 */
	private int currentIndex;
	private Context mContext;
	private MicroPhotoLoader imageLoader;
	private int itemWidth;
	private int itemHeight;
	private Display display;
	private LayoutInflater inflater;
	
	/**
	 * Read by BannerimgReceiver before each banner image is loaded; set from outside through
	 * setFlagBusy.
	 */
	private boolean mBusy = false;
	public void setFlagBusy(boolean flag){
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
		setContentView(R.layout.bootpage);
		mContext = this;// 获得上下文
		imageLoader = new MicroPhotoLoader(mContext);
		display  = getWindowManager().getDefaultDisplay();
		itemWidth = display.getWidth();
		itemHeight = display.getHeight();

		// Publishes this activity and makes sure the shared RPClient exists before any request
		// below, since later code reaches the client only through ManageConfig.
		ManageConfig.activity = this;
		if (ManageConfig.getInstance().client == null) {
			ManageConfig.getInstance().client = new RPClient(
					ManageConfig.getInstance(), this);
		}
		
		// The loginFile preferences hold the install, login and first-run flags read here, in
		// loginMain and in LoginResultReceiver.
		sharedPreferences = getSharedPreferences("loginFile", MODE_PRIVATE);
		// A missing installand key defaults to 1, so the install count is reported once and the
		// flag is then stored as 0.
		int installand = sharedPreferences.getInt("installand", 1);
		if(installand == 1){
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("installand", 0);
			editor.commit();
			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("installand", "1");
			ManageConfig.getInstance().client.getStatisticsNum(parmas);
		}
		// Both receivers are unregistered in onDestroy, so each registration is paired over one
		// activity lifetime.
		registervBannerimgReceiver();
		registerLoginResultReceiver();
	}
	
	protected void onPause() {
		super.onPause(); 
	}
	
	/**
	 * Called only from the JUMP_TO_GUIDE message; the adapter wraps the views list, which stays
	 * empty until BannerimgReceiver adds pages.
	 */
	private void initViews() {
		inflater = LayoutInflater.from(this);
		views = new ArrayList<View>();
		vpAdapter = new WelcomeViewPagerAdapter(views, this);
		Animation anim=AnimationUtils.loadAnimation(mContext, R.anim.zoom_enter);  
		vp = (ViewPager) findViewById(R.id.viewpager);
		vp.startAnimation(anim);
		vp.setAdapter(vpAdapter);
		vp.setOnPageChangeListener(this);
	}
	
	/**
	 * Callers must have at least one view, because dot 0 is disabled unconditionally to mark the
	 * first page.
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		ll.setVisibility(View.VISIBLE);
		dots = new ImageView[views.size()];
		for (int i = 0; i < dots.length; i++) {
			ImageView dotImage = new ImageView(mContext);
			dotImage.setImageResource(R.drawable.dot);
			dotImage.setPadding(15, 15, 15, 15);
			dotImage.setEnabled(true);
			ll.addView(dotImage);
		}
		// Reads the dots back by child index, which matches the array only while ll starts with no
		// children.
		for (int i = 0; i < views.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
		}
		currentIndex = 0;
		dots[currentIndex].setEnabled(false);
	}

	/**
	 * Ignores positions outside the page list and a repeat of the current page; otherwise it swaps
	 * the disabled dot, e.g. moving from page 0 to page 2 enables dot 0 and disables dot 2.
	 */
	private void setCurrentDot(int position) {
		if (position < 0 || position > views.size() - 1
				|| currentIndex == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		currentIndex = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		views.size();
	}

	@Override
	public void onPageScrolled(int positon, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentDot(position);
	}
	
	private Thread _Thread;
	private CheckRunnable _checkThread;
	/**
	 * The check thread starts only once per activity, even though onResume runs again after every
	 * pause.
	 */
	protected void onResume() {
		super.onResume();
		if (_checkThread == null) {
			_checkThread = new CheckRunnable();
			_checkThread.start();
		}
		// With no network, shows a dialog the back key can't close; its buttons open system
		// settings or finish the activity, and CheckRunnable dismisses it once the network
		// returns.
		if(!Network.checkNetWork(this))
		{
			_dialog = new Dialog(this,R.style.MyDialogStyle);
			View _dialogView =getLayoutInflater().inflate(R.layout.networksettings, null);
			Button _button = (Button) _dialogView.findViewById(R.id.focu_main_tab_settings_clear_determine);
			_button.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					_dialog.dismiss();
					int currentApiVersion = Build.VERSION.SDK_INT;  
					Intent intent = null;
					// API levels above 10 open the general settings screen; older ones open the
					// wireless settings component directly.
					if   (currentApiVersion > 10 ) {  
						//3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面  

						intent = new  Intent(android.provider.Settings.ACTION_SETTINGS);  

						   }   
					else   
						{  
							intent = new  Intent();  
							ComponentName  component = new  ComponentName(  
							"com.android.settings" ,  
							"com.android.settings.WirelessSettings" );  
							intent.setComponent(component);  
							intent.setAction( "android.intent.action.VIEW" );  
					}  
					startActivity(intent);
				}
			});
			Button _buttonCancel = (Button) _dialogView.findViewById(R.id.focu_main_tab_settings_clear_cancel);
			_buttonCancel.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					finish();
					return;
				}
			});
			_dialog.setContentView(_dialogView);
			_dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Consuming the back key keeps the user on the dialog until a button is
					// pressed.
					if (keyCode == KeyEvent.KEYCODE_BACK )return true;
					else return false;

				}
				
			});
			_dialog.show();
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == JUMP_TO_MAIN) {
				Intent intent = new Intent();
				intent.setClass(WelcomeOneActivity.this,
						WelcomeTowActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in_login,
						R.anim.push_left_out_login);
				finish();
				
			} else if(msg.what == JUMP_TO_GUIDE){
				initViews();
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("cat", "3");
				ManageConfig.getInstance().client.getBannerImglist(parmas);
			}
		}
	};
	
	private Dialog _dialog;
	/**
	 * Polls once a second until the network is up or onDestroy clears flagtt; on success it clears
	 * the flag itself, so MyRunnable is started only once.
	 */
	private class CheckRunnable extends Thread {
		public void run() {
			while (flagtt) {
				boolean test = Network.checkNetWork(WelcomeOneActivity.this);
				if (test) {
					flagtt = false;
					if(_dialog != null)
					{
						_dialog.dismiss();
					}
					_Thread = new Thread(new WelcomeOneActivity.MyRunnable());
					_Thread.start();
				} else {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// An interrupt from onDestroy lands here, and the loop then exits because
						// flagtt was already set false.
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Volatile because the main thread writes it in onDestroy while CheckRunnable writes and reads
	 * it in its loop.
	 */
	private volatile boolean flagtt = true;
	private SharedPreferences sharedPreferences;
	
	/**
	 * Runs off the main thread, so it reaches the UI only through runableHandler or through the
	 * mHandler messages that loginMain sends.
	 */
	private class MyRunnable implements Runnable {
		public void run() {
			int code = Network.getCode();
			Util.SystemOut("code------------" + code);
			// When Network.getCode returns -9999, an empty message makes runableHandler show a
			// non-cancelable dialog whose button finishes the activity.
			if (code == -9999) {
				runableHandler.sendEmptyMessage(0);

			} else {
				_Thread = null;
				loginMain();
			}
		}
	};
	
	/**
	 * Handles every message the same way, ignoring msg.what.
	 */
	Handler runableHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					WelcomeOneActivity.this);
			builder.setCancelable(false);
			builder.setTitle(
					getResources().getString(R.string.networksettings))
					.setMessage(
							getResources().getString(R.string.nointernet))
					.setPositiveButton(
							getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface arg0,
										int arg1) {
									finish();

								}
							}).show();

		}
	};
	private static final int JUMP_TO_MAIN = 1000,JUMP_TO_GUIDE = 1001;
	
	boolean isFirstIn = false;

	/**
	 * On first run (isfirstin missing or true), the guide opens after 2000 ms. Otherwise, islogin
	 * 0 with savepassword 2 triggers an automatic login, and any other pair jumps straight to
	 * WelcomeTowActivity.
	 */
	private void loginMain() {
		int islogin = sharedPreferences.getInt("islogin", -1);
		int savepassword = sharedPreferences.getInt("savepassword", 0);
		isFirstIn = sharedPreferences
				.getBoolean("isfirstin", true);
		if (isFirstIn == false) {
			if (islogin == 0 && savepassword == 2) {
				String name = "";
				String pass = "";
				// Credentials come from the local DB row for the saved userid; with no userid or
				// no row, an empty name and password are sent.
				if (sharedPreferences.getInt("userid", 0) > 0) {
					DB db = DB.getInstance(this);
					LoginResultProtocol loginResult = db
							.selectUser(sharedPreferences
									.getInt("userid", 0));
					if (loginResult != null) {
						pass = loginResult.getPwd();
						name = loginResult.getEmail();
					}
				}
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("username", name);
				parmas.put("password", pass);
				ManageConfig.getInstance().client.login(parmas);

				// No navigation happens here; the login reply arrives later through
				// LoginResultReceiver.
				return;
			} else {
				
				Message msg = new Message();
				msg.what = JUMP_TO_MAIN;
				mHandler.sendMessage(msg);
			}
		} else {
			mHandler.sendEmptyMessageDelayed(JUMP_TO_GUIDE, 2000);
		}
	}
	
	LoginResultReceiver loginResultReceiver = new LoginResultReceiver();
	BannerimgReceiver bannerimgReceiver = new BannerimgReceiver();
	private void registerLoginResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.login");
		// From API 33 the receiver is registered as not exported, so other apps' broadcasts don't
		// reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(loginResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(loginResultReceiver, intentFilter);
		}
	}
	private void relaseRegisterLoginResultReceiver() {
		unregisterReceiver(loginResultReceiver);
	}
	
	/**
	 * 登录请求接口返回广播
	 *
	 */
	private class LoginResultReceiver extends BroadcastReceiver {

		/**
		 * sta 0 sends the user to WelcomeTowActivity. Any other value requests the member count
		 * for the returned id, reports a login statistic at most once per calendar day, and opens
		 * FragmentMainActivity.
		 */
		public void onReceive(Context context, Intent intent) {
			LoginResultProtocol loginResultProtocol = (LoginResultProtocol) intent.getSerializableExtra("loginresult");
			if(loginResultProtocol.getSta() == 0){
				// Reuses the received intent, so its extras, including loginresult, travel to the
				// next screen.
				intent.setClass(context, WelcomeTowActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_left_in_login, R.anim.push_left_out_login);
			}else{
				String url = "http://api.survey-host.example/api.php/Index/ProjectMemberNum/uid/"+loginResultProtocol.getId()+"/panel/panel_china";
				FileUpload.SurveyCountry(url,context);
				intent.setClass(context, FragmentMainActivity.class);
				// oneLogin holds the last reported day as a yyyyMMdd string; a value saved on an
				// earlier day differs from today's, so today is stored and loginand 1 is sent.
				String oneLogin = sharedPreferences.getString("oneLogin", "");
				if(!oneLogin.equals(GetNowDate())){
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("oneLogin", GetNowDate());
					editor.commit();
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("loginand", "1");
					// Re-points ManageConfig at the receiver context and recreates the client if
					// it is null before sending the statistic.
					ManageConfig.activity = context;
					if (ManageConfig.getInstance().client == null) {
						ManageConfig.getInstance().client = new RPClient(
								ManageConfig.getInstance(), context);
					}
					ManageConfig.getInstance().client.getStatisticsNum(parmas);
				}
				startActivity(intent);
				finish();
				
			}
		}

	}
	
	/**
	 * Formats the current local date as eight digits: year, then month, then day.
	 */
	public String GetNowDate() {
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(dt);
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling loop before interrupting it, so a sleeping CheckRunnable exits instead
		// of polling again.
		flagtt = false;
		if (_checkThread != null) {
			_checkThread.interrupt();
		}
		relaseRegisterLoginResultReceiver();
		relaseRegisterBannerimgReceiver();
	}
	
	private void registervBannerimgReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.banner");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(bannerimgReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(bannerimgReceiver, intentFilter);
		}
	}
	private void relaseRegisterBannerimgReceiver() {
		unregisterReceiver(bannerimgReceiver);
	}
	
	private class BannerimgReceiver extends BroadcastReceiver {

		@SuppressWarnings("unchecked")
		public void onReceive(Context context, Intent intent) {
			ArrayList<BannerImgProtocol> bannerImgRequests = (ArrayList<BannerImgProtocol>) intent
					.getSerializableExtra("bannerimg");
			// Each banner becomes one full-screen pager page, and an empty list skips the guide
			// and goes straight to WelcomeTowActivity.
			if(bannerImgRequests.size() > 0){
				for(int i=0;i<bannerImgRequests.size();i++){
					View oneView = inflater.inflate(R.layout.activity_tab3, null);
					ImageView imageView = (ImageView) oneView.findViewById(R.id.imageView_tab3);
					Button come_on = (Button) oneView.findViewById(R.id.come_on);
					String path = bannerImgRequests.get(i).getImgFile();
					if (!Util.containsAny(path, "http://")){
						path = "http://www.app-host.example" + path;
					}
					imageView.setTag(path);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							itemWidth, itemHeight);
					imageView.setLayoutParams(layoutParams);
					if (!mBusy) {
						imageLoader.DisplayImage(path, imageView, false,itemWidth,2);
					} else {
						imageLoader.DisplayImage(path, imageView, false,itemWidth,2);
					}
					views.add(oneView);
					// Only the last page shows come_on; earlier pages keep the layout's
					// visibility, though every button gets the same handler.
					if(bannerImgRequests.size() -1 == i) 
						come_on.setVisibility(View.VISIBLE);
					come_on.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							goHome();
						}
					});
				}
				// The adapter learns of the new pages before initDots, which sizes the dot array
				// from views.
				vpAdapter.notifyDataSetChanged();
				initDots();
			}else{
				goHome();
			}
			
		}

	}
	/**
	 * Finishes after starting WelcomeTowActivity, so back doesn't return to the splash.
	 */
	private void goHome() {
		Intent intent = new Intent(mContext, WelcomeTowActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_left_in_login, R.anim.push_left_out_login);
		
	}
}
