package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 我要发表: writes a new post as user "uid" into group "groupid" (0 = no group), as opened from a
 * post's page. The post is sent with getSavechat; its reply comes on "com.norrebex.sendbroadcast".
 */
public class WeiboBroadCastActivity extends BaseActivity {

	private Context mContext;
	private ImageView back;
	private TextView title;
	private Button send;
	private EditText edit;
	private int uid = 0, groupid = 0;

	SendBroadCastResultReceiver sendBroadCastResultReceiver = new SendBroadCastResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weibobroadcast);
		mContext = this;
		uid = getIntent().getIntExtra("uid", 0);
		groupid = getIntent().getIntExtra("groupid", 0);

		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		send = (Button) findViewById(R.id.weibobroadcast_send);
		edit = (EditText) findViewById(R.id.weibobroadcast_edit);
		title.setText(getResources().getString(R.string.weibobroadcast_title));

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = edit.getText().toString().trim();
				if (msg.length() == 0) {
					Toast.makeText(mContext, getResources().getString(R.string.sendmessageinfo_incorrect),
							Toast.LENGTH_SHORT).show();
					return;
				}
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("msg", msg);
				parmas.put("uid", uid + "");
				parmas.put("filetype", "0");
				parmas.put("groupid", groupid + "");
				parmas.put("retid", "0");
				parmas.put("replyid", "0");
				ManageConfig.getInstance().client.getSavechat(parmas);
				Util.startProgressDialog(mContext, true, null);
			}
		});
		registerSendBroadCastResultReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(sendBroadCastResultReceiver);
	}

	private void registerSendBroadCastResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.sendbroadcast");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(sendBroadCastResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(sendBroadCastResultReceiver, intentFilter);
		}
	}

	private class SendBroadCastResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			StateInfoContentResultProtocol sent = (StateInfoContentResultProtocol) intent
					.getSerializableExtra("sendbroad");
			Util.closeProgressDialog();
			if (sent != null) {
				Toast.makeText(mContext, getResources().getString(R.string.weibobroadcast_send)
						+ getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			} else {
				Toast.makeText(mContext, getResources().getString(R.string.weibobroadcast_send)
						+ getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
