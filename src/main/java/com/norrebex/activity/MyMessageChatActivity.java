package com.norrebex.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.adapter.MyMessageChatAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.mymessage.MyMessageInfoProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 私信对话：与一个用户的全部私信，发送、删除，并每 10 秒取一次新私信
 */
public class MyMessageChatActivity extends BaseActivity {
	private static final long NEW_MESSAGE_DELAY = 10000;

	private ImageView back;
	private TextView title;
	private Button delete, send;
	private EditText edit;
	private ListView listView;
	private List<MyMessageInfoProtocol> data;
	private MyMessageChatAdapter chatAdapter;
	/** 自己的id */
	private int userid = -1;
	/** 对方的id */
	private int touid = -1;
	private Handler mHandler = new Handler();

	MessageInfoReceiver messageInfoReceiver = new MessageInfoReceiver();
	MessagePushReceiver messagePushReceiver = new MessagePushReceiver();
	SaveMessageReceiver saveMessageReceiver = new SaveMessageReceiver();
	DelMyMsgReceiver delMyMsgReceiver = new DelMyMsgReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mymessagechat);
		userid = getSharedPreferences("loginFile", MODE_PRIVATE).getInt("userid", -1);
		int sendtouid = getIntent().getIntExtra("sendtouid", -1);
		int senduid = getIntent().getIntExtra("senduid", -1);
		// 私信列表里最后一条可能是对方发来的，这时对方是发送人
		touid = sendtouid != userid ? sendtouid : senduid;
		init();
		registerReceivers();
		getMessageInfo();
		Util.startProgressDialog(mContext, true, null);
	}

	private void init() {
		back = (ImageView) findViewById(R.id.mymessagechat_back);
		title = (TextView) findViewById(R.id.mymessagechat_title);
		delete = (Button) findViewById(R.id.mymessagechat_delete);
		send = (Button) findViewById(R.id.mymessagechat_send);
		edit = (EditText) findViewById(R.id.mymessagechat_edit);
		listView = (ListView) findViewById(R.id.mymessagechat_listview);
		title.setText(getIntent().getStringExtra("sendname"));
		data = new ArrayList<MyMessageInfoProtocol>();
		chatAdapter = new MyMessageChatAdapter(mContext, data, userid,
				getWindowManager().getDefaultDisplay().getWidth());
		listView.setAdapter(chatAdapter);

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
				String content = edit.getText().toString().trim();
				if (content.length() > 0) {
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("uid", userid + "");
					parmas.put("touid", touid + "");
					parmas.put("content", content);
					ManageConfig.getInstance().client.getSavemessage(parmas);
				} else {
					Toast.makeText(mContext, getResources().getString(R.string.sendmessageinfo_incorrect),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext)
						.setMessage(getResources().getString(R.string.mymessagechat_delete_context))
						.setPositiveButton(getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Map<String, String> parmas = new HashMap<String, String>();
										parmas.put("uid", userid + "");
										parmas.put("touid", touid + "");
										ManageConfig.getInstance().client.getDelmymessages(parmas);
									}
								})
						.setNegativeButton(getResources().getString(R.string.cancel), null).show();
			}
		});
	}

	/**
	 * 取整段对话
	 */
	private void getMessageInfo() {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("uid", userid + "");
		parmas.put("touid", touid + "");
		parmas.put("type", "2");
		ManageConfig.getInstance().client.getMessageinfo(parmas);
	}

	/**
	 * 取对方发来的新私信，每 10 秒一次
	 */
	private Runnable newMessageRunnable = new Runnable() {
		@Override
		public void run() {
			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("uid", userid + "");
			parmas.put("touid", touid + "");
			ManageConfig.getInstance().client.getNewmessages(parmas);
			mHandler.postDelayed(this, NEW_MESSAGE_DELAY);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		mHandler.postDelayed(newMessageRunnable, NEW_MESSAGE_DELAY);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(newMessageRunnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(messageInfoReceiver);
		unregisterReceiver(messagePushReceiver);
		unregisterReceiver(saveMessageReceiver);
		unregisterReceiver(delMyMsgReceiver);
	}

	private void registerReceivers() {
		register(messageInfoReceiver, "com.norrebex.messageinfo");
		register(messagePushReceiver, "com.norrebex.messagepush");
		register(saveMessageReceiver, "com.norrebex.savemessage");
		register(delMyMsgReceiver, "com.norrebex.delmymsg");
	}

	private void register(BroadcastReceiver receiver, String action) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	/** 整段对话 */
	private class MessageInfoReceiver extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<MyMessageInfoProtocol> messages = (ArrayList<MyMessageInfoProtocol>) intent
					.getSerializableExtra("mymessageinfo");
			Util.closeProgressDialog();
			data.clear();
			data.addAll(messages);
			chatAdapter.notifyDataSetChanged();
		}
	}

	/** 新私信，接在对话后面 */
	private class MessagePushReceiver extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<MyMessageInfoProtocol> messages = (ArrayList<MyMessageInfoProtocol>) intent
					.getSerializableExtra("messagepush");
			if (messages.size() > 0) {
				data.addAll(messages);
				chatAdapter.notifyDataSetChanged();
			}
		}
	}

	/** 发送结果：成功后清空输入框并重取对话 */
	private class SaveMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VoteFavorvoteProtocol result = (VoteFavorvoteProtocol) intent
					.getSerializableExtra("voteparticipate");
			if ("ok".equals(result.getRet())) {
				edit.setText("");
				getMessageInfo();
			} else {
				Toast.makeText(mContext, result.getTip(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 删除结果：成功后清空对话 */
	private class DelMyMsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VoteFavorvoteProtocol result = (VoteFavorvoteProtocol) intent
					.getSerializableExtra("delmymsg");
			if ("ok".equals(result.getRet())) {
				data.clear();
				chatAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(mContext, result.getTip(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
