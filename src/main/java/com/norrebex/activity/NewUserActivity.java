/*
 * Shows the registration form, checks its fields on the device, and sends a register request
 * through the shared client. The reply comes back as a broadcast on "com.norrebex.newuser". On
 * success, mHandler opens a browser page built from the entered email and closes the screen. The
 * flag field tracks whether the terms box is ticked, and it gates the register button.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.NewUserProtocol;
import com.norrebex.rp.RPClient;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class NewUserActivity extends BaseActivity {
	private EditText new_user_email, new_user_pass, new_user_okpass,
			new_user_recommendedcode;// 注册邮箱、密码、密码验证、推荐码
	private RelativeLayout new_user_accepted, new_user_registration;// 已阅读、注册
	private TextView new_user_clause;
	private TextView title;
	private ImageView new_user_okimage;
	private ImageView back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newuser);
		initial();
		ManageConfig.activity = this;
		// This replaces the shared client so that it is bound to this activity before any register
		// request is sent.
		ManageConfig.getInstance().client = new RPClient(ManageConfig.getInstance(), this);
		
		registeruserResultReceiver();
	}

	/*
	 * 初始化
	 */
	public void initial() {
		this.back = (ImageView) findViewById(R.id.back);
		this.title = (TextView) findViewById(R.id.title);
		this.title.setText(getResources().getString(R.string.new_user_title));
		this.new_user_accepted = (RelativeLayout) findViewById(R.id.new_user_accepted);
		this.new_user_registration = (RelativeLayout) findViewById(R.id.new_user_registration);
		this.new_user_email = (EditText) findViewById(R.id.new_user_email);
		this.new_user_recommendedcode = (EditText) findViewById(R.id.new_user_recommendedcode);
		this.new_user_pass = (EditText) findViewById(R.id.new_user_pass);
		this.new_user_okpass = (EditText) findViewById(R.id.new_user_okpass);
		this.new_user_clause= (TextView) findViewById(R.id.new_user_clause);
		this.new_user_okimage = (ImageView) findViewById(R.id.new_user_okimage);
		this.new_user_okimage.setImageResource(R.drawable.login_save1);
		// Each tap flips flag and swaps the icon: login_save1 means accepted and is the starting
		// state, login_save0 means not accepted.
		new_user_accepted.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag) {
					new_user_okimage.setImageResource(R.drawable.login_save0);
					flag = false;
				} else {
					new_user_okimage.setImageResource(R.drawable.login_save1);
					flag = true;
				}
			}
		});

		// 注册按钮
		new_user_registration.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String email = new_user_email.getText().toString();
				String pass = new_user_pass.getText().toString();
				String okpass = new_user_okpass.getText().toString();
				// Fields are checked only when the terms are accepted; otherwise only the terms
				// toast is shown.
				if (flag) {
					if (WhetherFill(email, pass, okpass)) {
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("username", email);
						parmas.put("password", pass);
						parmas.put("invitecode", new_user_recommendedcode.getText().toString());
						ManageConfig.getInstance().client.Userregister(parmas);
						// The progress dialog stays open until NewUserResultReceiver closes it
						// when the reply broadcast arrives.
						Util.startProgressDialog(NewUserActivity.this, true, null);
					}
				} else {
					Toast.makeText(
							mContext,
							getResources().getString(R.string.new_user_accepted)
									+ getResources().getString(
											R.string.myinformmation_termsagreement),
							Toast.LENGTH_SHORT).show();

				}
			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
		new_user_clause.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(NewUserActivity.this, TermsAgreementActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * The checks run in a fixed order and only the first failing rule shows a toast, so at most
	 * one message appears per tap. The email format is checked before emptiness. The password
	 * length is measured after trimming: "abc12" (5 characters) gets the passwordquantity toast,
	 * and "abc123" passes. The confirmation must equal the password exactly, untrimmed, so "abc123
	 * " does not match "abc123". The method returns true only when every check passes.
	 */
	public boolean WhetherFill(String name, String pass, String okpass) {
		boolean flagedit = false;
		if (!Util.isEmail(name)) {
			Toast.makeText(this,
					getResources().getString(R.string.emailcorrect),
					Toast.LENGTH_SHORT).show();
		} else if (name.trim().length() <= 0) {
			Toast.makeText(this, getResources().getString(R.string.emailinc),
					Toast.LENGTH_SHORT).show();
		} else if (pass.trim().length() <= 0) {
			Toast.makeText(this,
					getResources().getString(R.string.passwordincorrect),
					Toast.LENGTH_SHORT).show();
		} else if (pass.trim().length() < 6 || pass.trim().length() > 12) {
			Toast.makeText(this,
					getResources().getString(R.string.passwordquantity),
					Toast.LENGTH_SHORT).show();
		} else if (okpass.trim().length() <= 0) {
			Toast.makeText(this,
					getResources().getString(R.string.passwordincorrect),
					Toast.LENGTH_SHORT).show();
		} else if (!okpass.equals(pass)) {
			Toast.makeText(this, getResources().getString(R.string.passwordincok),
					Toast.LENGTH_SHORT).show();
		} else {
			flagedit = true;
		}
		return flagedit;
	}
	// 标志注册
	private boolean flag = true;

	// 销毁
	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy, pairing with the registration made
		// in onCreate.
		relaseRegisteruserResultReceiver();
		super.onDestroy();
		new_user_email = null;
		new_user_pass = null;
		new_user_okpass = null;
		new_user_accepted = null;
		new_user_registration = null;

		new_user_recommendedcode= null;
		new_user_clause= null;
		this.back = null;
		this.title = null;
		this.new_user_okimage = null;
		Runtime.getRuntime().gc();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/*注册广播*/
	private void registeruserResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.newuser");
		registerReceiver(userResultReceiver, intentFilter);
	}

	private void relaseRegisteruserResultReceiver() {
		unregisterReceiver(userResultReceiver);
	}

	/* 广播接收器 */
	NewUserResultReceiver userResultReceiver = new NewUserResultReceiver();

	private class NewUserResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			NewUserProtocol newUserProtocol = (NewUserProtocol) intent
					.getSerializableExtra("newuser");
			Util.closeProgressDialog();
			// A status of "-1" means failure, and the server's message is shown as is. Any other
			// status, including a null one, counts as success.
			if ("-1".equals(newUserProtocol.getSta())) {
				Toast.makeText(context, newUserProtocol.getMessage(),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						context,
						getResources().getString(R.string.new_user_registration)
								+ getResources().getString(R.string.success)
								+ ","
								+ getResources().getString(
										R.string.jihuo),
						Toast.LENGTH_SHORT).show();
				Message message = new Message();
				message.what = 1;
				// The browser is opened through mHandler, so it runs on the main thread after
				// onReceive returns.
				mHandler.sendMessage(message);
			}
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 使用intent启动浏览器
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://"
								+ Util.emailStr(new_user_email.getText()
										.toString())));
				startActivity(intent);
				// The registration screen is closed once the browser has been started, so going
				// back does not return to the filled form.
				finish();
				break;
			}
		}
	};
}
