/*
 * Choice screen shown after the splash: the add layout opens NewUserActivity and the login layout
 * opens LoginActivity, both sliding in from the bottom. Neither tap finishes this activity, so
 * back from either screen returns here.
 */
package com.norrebex.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.norrebex.base.BaseActivity;

public class WelcomeTowActivity extends BaseActivity {
	private static final String TAG = WelcomeTowActivity.class.getSimpleName();
	private LinearLayout add,login;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_two);
		add = (LinearLayout) findViewById(R.id.add);
		login = (LinearLayout) findViewById(R.id.login);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(WelcomeTowActivity.this, NewUserActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
				
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(WelcomeTowActivity.this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
				
			}
		});
	}
	
	/**
	 * Public hook that lets other code finish this screen.
	 */
	public void Close(){
		finish();
	}

	
}
