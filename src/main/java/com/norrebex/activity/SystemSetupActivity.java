/*
 * Settings hub: rows open the reminder, privacy, rules and about screens, exit the account, or
 * start account deletion. initial() wires one click listener, sets the update badge from the
 * "version" preference, and registers two receivers that onDestroy unregisters. Deletion runs
 * popup, then confirm dialog, then request: picking one of seven reasons stores its text in
 * backTitle, and confirming sends uid and reason through the client's getDotuihui. A
 * "com.norrebex.dotuihui" broadcast carrying a result shows its tip, resets the login preferences
 * and calls showDialogDelete. A "com.norrebex.bendiversion" broadcast rechecks the badge.
 */
package com.norrebex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

/*************************************************************************************************************************
 * 说         明：设置主页面功能实现
 *************************************************************************************************************************/
public class SystemSetupActivity extends BaseActivity {

	private ImageView back;
	private TextView title;
	private RelativeLayout systemsetup_remind, systemsetup_privacy, systemsetup_rules, systemsetup_about,
			systemsetup_exit, systemsetup_delete;
	/**
	 * Rebuilt on every popupWindow() call; the cancel handler and deleteUser dismiss whichever
	 * instance was built last.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Reason text picked last; the confirm callback reads it when pressed, and backTitle + ""
	 * turns a null into the text "null".
	 */
	private String backTitle;
	private Context mContext;
	/**
	 * Assigned in initial() before the receivers are registered, because versionResultReceiver
	 * reads it on every broadcast.
	 */
	private SharedPreferences sharedPreferences;
	private ImageView new_version;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去标题栏
		setContentView(R.layout.activity_systemsetup);
		mContext = this;
		initial();
	}

	/**
	 * 控件实例化
	 **/
	public void initial() {

		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.home_systemsettings));
		
		new_version = (ImageView) findViewById(R.id.new_version);
		// 消息提醒
		systemsetup_remind = (RelativeLayout) findViewById(R.id.systemsetup_remind);
		// 隐私设置
		systemsetup_privacy = (RelativeLayout) findViewById(R.id.systemsetup_privacy);
		// 调研积分规则
		systemsetup_rules = (RelativeLayout) findViewById(R.id.systemsetup_rules);
		// 关于
		systemsetup_about = (RelativeLayout) findViewById(R.id.systemsetup_about);
		// 退出当前账号
		systemsetup_exit = (RelativeLayout) findViewById(R.id.systemsetup_exit);
		// 删除当前账号
		systemsetup_delete = (RelativeLayout) findViewById(R.id.systemsetup_delete);

		sharedPreferences = getSharedPreferences("loginFile", MODE_PRIVATE);
		// Same rule as the about screen: the badge shows only when the pushed version exceeds the
		// installed version code.
		int version = sharedPreferences.getInt("version", 1);
		if (version > Util.getVersion(mContext)) {
			new_version.setVisibility(View.VISIBLE);
		} else {
			new_version.setVisibility(View.GONE);
		}
		// 实例化监听器
		onCliskLinstener onLinstener = new onCliskLinstener();
		back.setOnClickListener(onLinstener);
		systemsetup_about.setOnClickListener(onLinstener);
		systemsetup_rules.setOnClickListener(onLinstener);
		systemsetup_remind.setOnClickListener(onLinstener);
		systemsetup_privacy.setOnClickListener(onLinstener);
		systemsetup_exit.setOnClickListener(onLinstener);
		systemsetup_delete.setOnClickListener(onLinstener);

		// Registered once, since initial() runs only from onCreate; onDestroy must unregister
		// both, because unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		registervResultReceiver();
		registerDotuihuiResultReceiver();
	}

	/**
	 * 删除个人账号提示信息popupWindow
	 */
	public void popupWindow() {
		// Inflated without a parent, so the popup owns the whole view tree.
		View layoutView = View.inflate(mContext, R.layout.activity_delete_user, null);
		TextView cancel, reasonA, reasonB, reasonC, reasonD, reasonE, reasonF, reasonG;
		cancel = (TextView) layoutView.findViewById(R.id.cancel);
		reasonA = (TextView) layoutView.findViewById(R.id.reasonA);
		reasonB = (TextView) layoutView.findViewById(R.id.reasonB);
		reasonC = (TextView) layoutView.findViewById(R.id.reasonC);
		reasonD = (TextView) layoutView.findViewById(R.id.reasonD);
		reasonE = (TextView) layoutView.findViewById(R.id.reasonE);
		reasonF = (TextView) layoutView.findViewById(R.id.reasonF);
		reasonG = (TextView) layoutView.findViewById(R.id.reasonG);
		// One listener serves all seven reasons; cancel gets its own handler that only dismisses.
		deleteUser deleteUserListener = new deleteUser();
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		reasonA.setOnClickListener(deleteUserListener);
		reasonB.setOnClickListener(deleteUserListener);
		reasonC.setOnClickListener(deleteUserListener);
		reasonD.setOnClickListener(deleteUserListener);
		reasonE.setOnClickListener(deleteUserListener);
		reasonF.setOnClickListener(deleteUserListener);
		reasonG.setOnClickListener(deleteUserListener);

		// 创建PopupWindow实例
		mPopupWindow = new PopupWindow(layoutView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// On older Android releases a PopupWindow dismisses on an outside touch only when it has a
		// background, hence the empty BitmapDrawable.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置动画
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 设置PopupWindow外部区域是否可触摸
		mPopupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		// 刷新状态
		mPopupWindow.update();
		// 点击外部popueWindow消失
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		// 设置PopupWindow显示在底部居中
		mPopupWindow.showAtLocation(layoutView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onBackPressed() {
		// Hands off to BaseActivity's showDialog with true and this context; the exit row also
		// comes here.
		this.showDialog(true, mContext);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = false;
		// Key code 4 is KEYCODE_BACK. The first press (repeat count 0) finishes the screen and
		// returns true to consume the event, so hardware back closes the screen directly. Held
		// repeats and other keys go to the superclass.
		if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
			finish();
			bool = true;
		} else
			bool = super.onKeyDown(keyCode, event);
		return bool;
	}

	/**
	 * Activity跳转动画效果
	 **/
	public void startIntent(Class<?> context) {
		// The parameter is the target activity class; the slide-in transition is set right after
		// startActivity so it applies to this launch.
		Intent intent = new Intent();
		intent.setClass(mContext, context);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 内存释放
	 **/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same receiver objects that initial() registered.
		relaseRegistervResultReceiver();
		relaseRegisterDotuihuiResultReceiver();
		back = null;
		title = null;
		systemsetup_remind = null;
		systemsetup_privacy = null;
		systemsetup_rules = null;
		systemsetup_about = null;
		systemsetup_exit = null;
		if (mContext != null) {
			mContext = null;
		}
		if (mPopupWindow != null) {
			mPopupWindow = null;
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * 内部类，实现删除个人用户信息的任务
	 */
	class deleteUser implements OnClickListener {

		@Override
		public void onClick(View v) {
			final Resources resources = getResources();
			switch (v.getId()) {
			// Each reason dismisses the popup and stores its string resource before the confirm
			// dialog opens.
			case R.id.reasonA:
				mPopupWindow.dismiss();
				backTitle = resources.getString(R.string.reasonA);
				break;
			case R.id.reasonB:
				mPopupWindow.dismiss();
				backTitle = resources.getString(R.string.reasonB);
				break;
			case R.id.reasonC:
				mPopupWindow.dismiss();
				backTitle = resources.getString(R.string.reasonC);
				break;
			case R.id.reasonD:
				mPopupWindow.dismiss();
				backTitle = resources.getString(R.string.reasonD);
				break;
			case R.id.reasonE:
				mPopupWindow.dismiss();
				backTitle = resources.getString(R.string.reasonE);
				break;
			case R.id.reasonF:
				mPopupWindow.dismiss();
				backTitle = resources.getString(R.string.reasonF);
				break;
			case R.id.reasonG:
				mPopupWindow.dismiss();
				backTitle = resources.getString(R.string.reasonG);
				break;
			default:
				break;
			}
			// Built after the switch, so every click through this listener opens a confirmation.
			new AlertDialog.Builder(mContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(resources.getString(R.string.deletezhanghao))
					.setMessage(resources.getString(R.string.systemsetup_deletetitle))
					.setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case Dialog.BUTTON_POSITIVE: // "确认"按钮提交删除请求
								// The user id is read fresh when confirm is pressed, giving -1 if
								// none is stored.
								int userid = getSharedPreferences("loginFile", MODE_PRIVATE).getInt("userid", -1);
								Map<String, String> parmas = new HashMap<String, String>();
								parmas.put("uid", userid + "");// 用户id
								parmas.put("tuihuiinfo", backTitle + "");// 退回意见
								// "tuihuiadd" is always sent empty.
								parmas.put("tuihuiadd", "");
								// The dialog does nothing with this call's result; it closes once
								// the click returns.
								ManageConfig.getInstance().client.getDotuihui(parmas);
								break;
							default:
								break;
							}
						}
					}).setNegativeButton(resources.getString(R.string.cancel), null).create().show();
		}
	}

	/**
	 * Routes settings rows by view id; exit reuses onBackPressed and delete opens the reason
	 * popup.
	 */
	class onCliskLinstener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
				break;
			case R.id.systemsetup_remind:// 消息提醒
				startIntent(SystemSetupRemindActivity.class);
				break;
			case R.id.systemsetup_privacy:// 隐私设置
				startIntent(SystemSetupPrivacyActivity.class);
				break;
			case R.id.systemsetup_rules:// 调研积分规则
				startIntent(DuiHuanRulesActivity.class);
				break;
			case R.id.systemsetup_about:// 关于
				startIntent(SystemSetupAboutActivity.class);
				break;
			case R.id.systemsetup_exit:// 退出当前账户
				onBackPressed();
				break;
			case R.id.systemsetup_delete:// 删除当前账户
				popupWindow();
				break;
			default:
				break;
			}
		}
	}

	/**********************************************************************************
	 * 
	 * BroadcastReceiver
	 * 
	 **********************************************************************************/
	versionResultReceiver vResultReceiver = new versionResultReceiver();
	/**
	 * Both receivers are created with the activity, so the objects registered in initial() are the
	 * same ones unregistered in onDestroy.
	 */
	DotuihuiResultReceiver dotuihuiResultReceiver = new DotuihuiResultReceiver();

	private class versionResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent's contents are ignored; the preference is reread each time, so a value
			// committed before the broadcast is the one used.
			int version = sharedPreferences.getInt("version", 1);
			if (version > Util.getVersion(mContext)) {
				new_version.setVisibility(View.VISIBLE);
			} else {
				new_version.setVisibility(View.GONE);
			}
		}
	}

	private void registervResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.bendiversion");
		registerReceiver(vResultReceiver, intentFilter);
	}

	private void relaseRegistervResultReceiver() {
		unregisterReceiver(vResultReceiver);
	}

	private class DotuihuiResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without a "dotuihui" extra are ignored.
			VoteFavorvoteProtocol dotuihui = (VoteFavorvoteProtocol) intent.getSerializableExtra("dotuihui");
			if (dotuihui != null) {
				Toast.makeText(mContext, dotuihui.getTip(), Toast.LENGTH_LONG).show();
				SharedPreferences sharedPreferences = getSharedPreferences("loginFile", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// Resets the login state: islogin -1 (written twice), userid 0, head_url and
				// nickname empty, sum, broadcastid and messageid 0, informationpush and
				// savepassword 1, accept 2.
				editor.putInt("islogin", -1);
				editor.putInt("accept", 2);
				editor.putString("head_url", "");
				editor.putString("nickname", "");
				editor.putInt("userid", 0);
				editor.putInt("sum", 0);
				editor.putInt("informationpush", 1);
				editor.putInt("islogin", -1);
				editor.putInt("broadcastid", 0);
				editor.putInt("messageid", 0);
				editor.putInt("savepassword", 1);
				// commit() finishes writing before showDialogDelete runs, so later reads see the
				// logged-out values.
				editor.commit();
				showDialogDelete(mContext);
			}
		}
	}

	private void registerDotuihuiResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.dotuihui");
		registerReceiver(dotuihuiResultReceiver, intentFilter);
	}

	private void relaseRegisterDotuihuiResultReceiver() {
		unregisterReceiver(dotuihuiResultReceiver);
	}

}
