/*
 * Shows the content and time of one system message. onCreate reads the message id from the Intent
 * (default 0), registers the receiver, then asks the shared client for the message details with
 * type "1". The receiver fills the two text views and closes the progress dialog opened in
 * onCreate, and onDestroy unregisters it.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.systemmessage.SystemMessageItemProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

public class SystemMessageActivity extends BaseActivity {
	private ImageView back;
	private TextView title;
	private Context mContext;
	private TextView systemmessage_context;
	private TextView systemmessage_date;
	private int mid = -1;
	private int position = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_systemmessage);
		
		mContext = this;
		mid = this.getIntent().getIntExtra("mid", 0);
		position = this.getIntent().getIntExtra("position", 0);
		init();
		// Registered before the request so the reply broadcast has a listener.
		registersystemMessageResultReceiver();
		getMessageInfo();
		Util.startProgressDialog(mContext, true, null);
	}

	public void getMessageInfo() {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("mid", mid + "");
		// The type is always sent as "1".
		parmas.put("type", 1 + "");
		ManageConfig.getInstance().client.getMessageinfo(parmas);
	}

	public void init() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.messagecenter_system));
		systemmessage_context = (TextView) findViewById(R.id.systemmessage_context);
		systemmessage_date = (TextView) findViewById(R.id.systemmessage_date);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. A second unregisterReceiver call for the same
		// receiver would throw IllegalArgumentException.
		relaseRegistersystemMessageResultReceiver();
		systemmessage_context = null;
		systemmessage_date = null;
		back = null;
		title = null;
		if (mContext != null)
			mContext = null;
		Runtime.getRuntime().gc();
	}

	/** 注册接收器 */
	SystemMessageResultReceiver systemMessageResultReceiver = new SystemMessageResultReceiver();

	private void registersystemMessageResultReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.norrebex.systemmessageinfo");
		registerReceiver(systemMessageResultReceiver, mFilter);
	}

	private void relaseRegistersystemMessageResultReceiver() {
		unregisterReceiver(systemMessageResultReceiver);
	}

	private class SystemMessageResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the message from the "systemmessage" extra of the
			// "com.norrebex.systemmessageinfo" broadcast.
			SystemMessageItemProtocol protocols = (SystemMessageItemProtocol) intent
					.getSerializableExtra("systemmessage");
			// Dismisses the dialog shown in onCreate before the text is filled in.
			Util.closeProgressDialog();
			systemmessage_context.setText(protocols.getContent());
			systemmessage_date.setText(protocols.getTime());
		}
	}
}
