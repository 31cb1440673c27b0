package com.norrebex.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.norrebex.activity.R;
import com.norrebex.activity.WelcomeTowActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.rp.RPClient;
import com.norrebex.util.Network;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 基类
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Holds the "loginFile" preferences, shared with the login flow; "accept" is set to 2 while
	 * the app is in the foreground and to 1 when it leaves.
	 */
	private SharedPreferences sharedPreferences = null;// 获取用户信息的一些东西
	private MyActivityManager myActivityManager = MyActivityManager.getInstance();

	protected BaseActivity mContext = this;
	protected String TAG = mContext.getClass().getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every activity registers itself twice: with MyActivityManager for popAllActivity and
		// with ApplicationEx for exitActivity.
		this.myActivityManager.putActivity(this);
		sharedPreferences = getSharedPreferences("loginFile",Context.MODE_PRIVATE);
		ApplicationEx.getInstance().addActivity(this);
		// Makes sure the shared network client exists before any subclass uses it.
		if (ManageConfig.getInstance().client == null) {
			ManageConfig.getInstance().client = new RPClient(ManageConfig.getInstance(), this);
		}
	}

	/**
	 * The screens' receivers take only this app's own broadcasts, so from Android 13 they are
	 * registered as not exported.
	 */
	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		return super.registerReceiver(receiver, filter);
	}
	
	/**
	 * 客户提示，以及反馈
	 * 
	 * @param islogin 是否登录退出
	 * @param context 启动的页面
	 */
	public void showDialog(boolean islogin, Context context) {
		Resources resources = getResources();
		//退出监听器
		MyOnClickListener listener = new MyOnClickListener(islogin, context);
		//表示为登录退出
		if (islogin) {
			String title = resources.getString(R.string.exitprogram);
			String ok = resources.getString(R.string.ok);
			String no = resources.getString(R.string.cancel);
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(resources.getString(R.string.prompt))
					.setMessage(title).setPositiveButton(ok, listener)
					.setNegativeButton(no, listener).create();
			alertDialog.show();
		} else {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"loginFile", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// This branch runs only when islogin is false, so this check never passes and
			// "islogin" is not cleared here.
			if (islogin) {
				editor.putInt("islogin", -1);
			}
			editor.putInt("accept", 1);
			editor.commit();
			// Ends the process after finishing activities, with no confirmation dialog.
			myActivityManager.popAllActivity();
		}
	}

	/**
	 * 注销操作
	 * 
	 * @param context
	 */
	public void showDialogDelete(Context context) {
		// 进入欢迎界面
		Intent intent = new Intent();
		intent.setClass(context, WelcomeTowActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		// The welcome screen is started before popAllActivity, and popAllActivity then calls
		// System.exit, which ends the process.
		myActivityManager.popAllActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		// onStop also runs when switching between activities of this app, so the process
		// importance check decides whether the app really went to the background.
		if (!isAppOnForeground()) {
			// app进入后台
			Util.SystemOut("app进入后台。。。。。。。");
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("accept", 1);
			editor.commit();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!Network.checkNetWork(this)){
			Toast.makeText(mContext, getResources().getString(R.string.settipsno), Toast.LENGTH_LONG).show();
		}
		//统计下载的次数
		if(sharedPreferences.getInt("usedand", 1)==1){
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("usedand", 0);
			editor.commit();
			
			//请求网络
			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("usedand", "1");
			ManageConfig.getInstance().client.getStatisticsNum(parmas);
		}
		
		if (isAppOnForeground()) {
			// app 进入前台
			Util.SystemOut("app进入前台。。。。。。。");
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("accept", 2);
			editor.commit();
		}
	}

	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// getRunningAppProcesses may return null, which is treated as not in the foreground.
		if (appProcesses == null)
			return false;
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
			if (appProcess.processName.equals(packageName) && appProcess.importance == 
			ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	private class MyOnClickListener implements DialogInterface.OnClickListener {
		boolean islogin = false;
		Context context;

		public MyOnClickListener(boolean is, Context context) {
			this.islogin = is;
			this.context = context;
		}

		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				dialog.dismiss();
				SharedPreferences sharedPreferences = getSharedPreferences(
						"loginFile", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// Logging out also clears the stored login state and returns to the welcome
				// screen; a plain exit only sets "accept" to 1.
				if (islogin) {
					editor.putInt("islogin", -1);
				}
				editor.putInt("accept", 1);
				editor.commit();
				
				if (islogin) {
					Intent intent = new Intent();
					intent.setClass(context, WelcomeTowActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					myActivityManager.popAllActivity();
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;

			default:
				break;
			}
		}

	}
}
