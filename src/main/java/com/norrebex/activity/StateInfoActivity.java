package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrebex.adapter.StateInfoAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.StateBroadCastResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoGroupinfoResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoResultProtocol;
import com.norrebex.receive.SendReceiver;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小组页面：小组信息、小组动态、发动态，进入成员、邀请、设置
 */
public class StateInfoActivity extends BaseActivity {

	/**
	 * 新创建小组的信息，创建后由小组列表读取
	 */
	public static StateInfoResultProtocol createInfo;

	private Context mContext;
	private ImageView _back;
	private TextView _title;
	private TextView stateinfo_groupinfo;
	private ListView listView;
	private EditText stateinfo_edit;
	private Button stateinfo_send;

	private List<StateInfoContentResultProtocol> data;
	private StateInfoAdapter stateInfoAdapter;
	/** 小组信息 */
	private StateInfoResultProtocol stateInfo;

	private int userid = -1;
	private int groupid = 0;
	private String groupname;
	private int creatuid = 0;
	/** 1 = 刚创建的小组 */
	private int create = 0;
	private int page = 1;
	private boolean isaddok = false;
	/** 等待自己发的动态返回 */
	private boolean sending = false;

	StateDetailsReceiver stateDetailsReceiver = new StateDetailsReceiver();
	StateBroadCastReceiver stateBroadCastReceiver = new StateBroadCastReceiver();
	ContentBroadCastReceiver contentBroadCastReceiver = new ContentBroadCastReceiver();
	GroupMessagePushReceiver groupMessagePushReceiver = new GroupMessagePushReceiver();
	SendBroadReceiver sendBroadReceiver = new SendBroadReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_stateinfo);
		mContext = this;
		userid = getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("userid", -1);
		Intent intent = getIntent();
		groupid = intent.getIntExtra("groupid", 0);
		groupname = intent.getStringExtra("groupname");
		creatuid = intent.getIntExtra("creatuid", 0);
		create = intent.getIntExtra("create", 0);
		init();
		registerReceivers();
		getGroupone();
		getGroupBroadCast();
		Util.startProgressDialog(mContext, true, null);
	}

	public void init() {
		_back = (ImageView) findViewById(R.id._back);
		_back.setBackgroundResource(R.drawable.arrow_left);
		_title = (TextView) findViewById(R.id._title);
		if (groupname != null) {
			_title.setText(groupname);
		}
		stateinfo_groupinfo = (TextView) findViewById(R.id.stateinfo_groupinfo);
		stateinfo_edit = (EditText) findViewById(R.id.stateinfo_edit);
		stateinfo_send = (Button) findViewById(R.id.stateinfo_send);
		listView = (ListView) findViewById(R.id.stateinfo_listview);
		data = new ArrayList<StateInfoContentResultProtocol>();
		stateInfoAdapter = new StateInfoAdapter(mContext, data, userid, creatuid);
		listView.setAdapter(stateInfoAdapter);

		onClickListener listener = new onClickListener();
		_back.setOnClickListener(listener);
		stateinfo_send.setOnClickListener(listener);
		findViewById(R.id.stateinfo_members).setOnClickListener(listener);
		findViewById(R.id.stateinfo_invite).setOnClickListener(listener);
		findViewById(R.id.stateinfo_setup).setOnClickListener(listener);

		// 长按动态：分享到我的其他小组
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, VoteShareStateActivity.class);
				intent.putExtra("sharetype", 1999);
				intent.putExtra("info", data.get(position));
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				return true;
			}
		});

		// 滚动到底部加载下一页
		listView.setOnScrollListener(new OnScrollListener() {
			int lastItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& lastItem == view.getCount() - 1 && isaddok) {
					isaddok = false;
					page += 1;
					getListcontentBroadCast(page);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
	}

	/** 小组信息 */
	public void getGroupone() {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("gid", groupid + "");
		parmas.put("uid", userid + "");
		ManageConfig.getInstance().client.getGroupone(parmas);
	}

	/** 小组动态第一页 */
	public void getGroupBroadCast() {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("gid", groupid + "");
		parmas.put("uid", userid + "");
		parmas.put("page", "1");
		ManageConfig.getInstance().client.getGroupBroadCast(parmas);
	}

	/** 小组动态下一页 */
	public void getListcontentBroadCast(int page) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("gid", groupid + "");
		parmas.put("uid", userid + "");
		parmas.put("page", page + "");
		ManageConfig.getInstance().client.getListcontentBroadCast(parmas);
	}

	/** 比最新一条更新的小组动态 */
	public void getNewGroupchat() {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("gid", groupid + "");
		parmas.put("uid", userid + "");
		parmas.put("cid", data.get(0).getContent_id() + "");
		ManageConfig.getInstance().client.getNewGroupchat(parmas);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (data.size() > 0) {
			getNewGroupchat();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(stateDetailsReceiver);
		unregisterReceiver(stateBroadCastReceiver);
		unregisterReceiver(contentBroadCastReceiver);
		unregisterReceiver(groupMessagePushReceiver);
		unregisterReceiver(sendBroadReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void registerReceivers() {
		registerAppReceiver(stateDetailsReceiver, new IntentFilter("com.norrebex.statedetails"));
		registerAppReceiver(stateBroadCastReceiver, new IntentFilter("com.norrebex.statebroadcast"));
		registerAppReceiver(contentBroadCastReceiver, new IntentFilter("com.norrebex.contentbroadcast"));
		registerAppReceiver(groupMessagePushReceiver, new IntentFilter("com.norrebex.groupmessagepush"));
		registerAppReceiver(sendBroadReceiver, new IntentFilter("com.norrebex.sendbroadcast"));
	}

	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	class onClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id._back:
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
				break;
			case R.id.stateinfo_send:
				String msg = stateinfo_edit.getText().toString();
				if (msg.trim().length() == 0) {
					break;
				}
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("msg", msg);
				parmas.put("uid", userid + "");
				parmas.put("filetype", "0");
				parmas.put("groupid", groupid + "");
				parmas.put("retid", "0");
				parmas.put("replyid", "0");
				sending = true;
				ManageConfig.getInstance().client.getSavechat(parmas);
				stateinfo_edit.setText("");
				break;
			case R.id.stateinfo_members:
				intent = new Intent(mContext, StateManyActivity.class);
				intent.putExtra("bangzhuid", creatuid);
				intent.putExtra("groupid", groupid);
				intent.putExtra("groupname", groupname);
				intent.putExtra("creatuid", creatuid);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case R.id.stateinfo_invite:
				intent = new Intent(mContext, InviteEnterStateActivity.class);
				intent.putExtra("groupid", groupid);
				intent.putExtra("groupname", groupname);
				intent.putExtra("creatuid", creatuid);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case R.id.stateinfo_setup:
				if (stateInfo == null) {
					break;
				}
				// 组长进入小组设置，其他人进入小组信息
				if (creatuid == userid) {
					intent = new Intent(mContext, StateDissolveSetupActivity.class);
				} else {
					intent = new Intent(mContext, StateFactionSetupActivity.class);
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("inforesult", stateInfo);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			default:
				break;
			}
		}
	}

	/** 小组信息返回 */
	private class StateDetailsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			StateInfoResultProtocol protocol = (StateInfoResultProtocol) intent.getSerializableExtra("statedetails");
			if (protocol == null) {
				return;
			}
			stateInfo = protocol;
			StateInfoGroupinfoResultProtocol groupinfo = protocol.getGroupinfo();
			groupname = groupinfo.getGroupName();
			creatuid = groupinfo.getCreatUid();
			_title.setText(groupname);
			stateinfo_groupinfo.setText(groupinfo.getInfo());
			// 新建的小组通知小组列表加入
			if (create == 1) {
				create = 0;
				createInfo = protocol;
				SendReceiver.broadcastCreaterStateRefreshResult();
			}
		}
	}

	/** 小组动态第一页返回 */
	private class StateBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			StateBroadCastResultProtocol protocol = (StateBroadCastResultProtocol) intent
					.getSerializableExtra("statebroadcastresult");
			Util.closeProgressDialog();
			if (protocol == null) {
				return;
			}
			page = 1;
			data.clear();
			StateInfoContentResultProtocol[] contents = protocol.getContents();
			for (int i = 0; i < contents.length; i++) {
				data.add(contents[i]);
			}
			isaddok = contents.length > 0;
			stateInfoAdapter.notifyDataSetChanged();
		}
	}

	/** 小组动态下一页返回 */
	private class ContentBroadCastReceiver extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<StateInfoContentResultProtocol> contents = (ArrayList<StateInfoContentResultProtocol>) intent
					.getSerializableExtra("contentbroadcastresult");
			if (contents == null) {
				return;
			}
			data.addAll(contents);
			isaddok = contents.size() > 0;
			stateInfoAdapter.notifyDataSetChanged();
		}
	}

	/** 新的小组动态返回，加在最前面 */
	private class GroupMessagePushReceiver extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<StateInfoContentResultProtocol> contents = (ArrayList<StateInfoContentResultProtocol>) intent
					.getSerializableExtra("groupmessagepush");
			if (contents == null || contents.size() == 0) {
				return;
			}
			data.addAll(0, contents);
			stateInfoAdapter.notifyDataSetChanged();
		}
	}

	/** 自己发的动态返回，加在最前面 */
	private class SendBroadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			StateInfoContentResultProtocol content = (StateInfoContentResultProtocol) intent
					.getSerializableExtra("sendbroad");
			if (!sending || content == null) {
				return;
			}
			sending = false;
			data.add(0, content);
			stateInfoAdapter.notifyDataSetChanged();
		}
	}
}
