package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.mymessage.PushMessageNumsProtocol;
import com.norrebex.protocol.mymessage.PushMessageProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心：系统消息、帮派邀请、帮派审核、好友请求，各带未读数
 */
public class MessageCenterActivity extends BaseActivity {
	private ImageView back;
	private TextView title;
	private RelativeLayout system_layout, addstate_layout, stateaudit_layout, friend_layout;
	private TextView system_num, addstate_num, stateaudit_num, friend_num;
	private int userid = -1;

	PushMessageReceiver pushMessageReceiver = new PushMessageReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_messagecenter);
		userid = getIntent().getIntExtra("userid", -1);
		// 进入消息中心时 broadcastid、messageid 清零（注销时也清零）
		SharedPreferences.Editor editor = getSharedPreferences("loginFile", MODE_PRIVATE).edit();
		editor.putInt("broadcastid", 0);
		editor.putInt("messageid", 0);
		editor.commit();
		init();
		registerpushMessageReceiver();
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		String titleText = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(titleText)) {
			titleText = getResources().getString(R.string.messagecenter_title);
		}
		title.setText(titleText);
		system_layout = (RelativeLayout) findViewById(R.id.messagecenter_system_layout);
		addstate_layout = (RelativeLayout) findViewById(R.id.messagecenter_addstate_layout);
		stateaudit_layout = (RelativeLayout) findViewById(R.id.messagecenter_stateaudit_layout);
		friend_layout = (RelativeLayout) findViewById(R.id.messagecenter_friend_qingqiu_layout);
		system_num = (TextView) findViewById(R.id.messagecenter_system_num);
		addstate_num = (TextView) findViewById(R.id.messagecenter_addstate_num);
		stateaudit_num = (TextView) findViewById(R.id.messagecenter_stateaudit_num);
		friend_num = (TextView) findViewById(R.id.messagecenter_friend_qingqiu_num);

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		system_layout.setOnClickListener(new StartListener(SystemMessageListActivity.class));
		addstate_layout.setOnClickListener(new StartListener(AddStateInviteActivity.class));
		stateaudit_layout.setOnClickListener(new StartListener(StateAuditActivity.class));
		friend_layout.setOnClickListener(new StartListener(FriendRequestActivity.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到消息中心都重新取一次未读数
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("uid", userid + "");
		ManageConfig.getInstance().client.getPushMessage(parmas);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(pushMessageReceiver);
	}

	private class StartListener implements OnClickListener {
		private Class<?> target;

		StartListener(Class<?> target) {
			this.target = target;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MessageCenterActivity.this, target);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	private void showNum(TextView view, int num) {
		if (num > 0) {
			view.setText(num + "");
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	private void registerpushMessageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norrebex.pushmessage");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(pushMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(pushMessageReceiver, filter);
		}
	}

	/**
	 * 未读数：系统消息、邀请、审核、好友请求（首页红点加的就是这四项）
	 */
	private class PushMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			PushMessageProtocol pushMessageProtocol = (PushMessageProtocol) intent
					.getSerializableExtra("pushmessage");
			if (pushMessageProtocol != null) {
				PushMessageNumsProtocol nums = pushMessageProtocol.getPushnums();
				showNum(system_num, nums.getMessage_num());
				showNum(addstate_num, nums.getYaoqing_num());
				showNum(stateaudit_num, nums.getShenhe_num());
				showNum(friend_num, nums.getFriend_num());
			}
		}
	}
}
