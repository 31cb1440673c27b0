/*
 * Shows a list of users fetched page by page for request type "6", and drops rows once an add or
 * delete reply comes back as "ok". onCreate reads the stored user id, builds the adapter over the
 * data list, registers two receivers and asks for page 1. Each non-empty reply on the
 * friend-request broadcast appends its rows and at once asks for the next page, so pages load one
 * after another until an empty page arrives. Both receivers stay registered from onCreate until
 * onDestroy.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.adapter.FriendRequestAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FriendRequestActivity extends BaseActivity {

	private Context mContext;
	private ImageView back;
	private TextView title;
	private ListView listView;
	/**
	 * Rows live here; both receivers change this list and then call notifyDataSetChanged on the
	 * adapter that was built from it.
	 */
	private ArrayList<UserListResultProtocol> data;
	private FriendRequestAdapter friendRequestAdapter;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}
	};
	/**
	 * Read from the "loginFile" preferences; it stays -1 when no id is stored and is still sent as
	 * uid.
	 */
	private int userid = -1;
	/**
	 * Number of the next page to ask for; it starts at 1 and rises by one for each non-empty
	 * reply.
	 */
	private int page = 1;
	private boolean isaddok = false;
	FriendRequestResultReceiver friendRequestResultReceiver = new FriendRequestResultReceiver();
	AddDelResultReceiver addDelResultReceiver = new AddDelResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alltop);
		mContext = FriendRequestActivity.this;
		userid = getSharedPreferences("loginFile", MODE_PRIVATE).getInt("userid", -1);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.messagecenter_friend_qingqiu));
		listView = (ListView) findViewById(R.id.alltop_listview);
		data = new ArrayList<UserListResultProtocol>();
		friendRequestAdapter = new FriendRequestAdapter(mContext, data, userid);
		listView.setAdapter(friendRequestAdapter);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FriendRequestActivity.this.finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		registermyfriendRequestResultReceiver();

		registerAddDelResultReceiver();
		// Type "6" is the request type this screen asks for. The reply comes back only through the
		// "com.norrebex.friendrequest" broadcast, not as a return value.
		getListMess("6",page);
	}

	/**
	 * Sends page, type and uid as strings (for example page "2", type "6", uid "42") to the shared
	 * client; nothing is returned here.
	 */
	public void getListMess(String type,int page) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", String.valueOf(page));
		parmas.put("type", type);
		parmas.put("uid", "" + userid);
		ManageConfig.getInstance().client.getListMess(parmas);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Each receiver was registered once in onCreate, so each is unregistered once here.
		relaseRegistermyfriendRequestResultReceiver();
		relaseRegisterAddDelResultReceiver();

		if (mContext != null) {
			mContext = null;
		}
		listView = null;
		back = null;
		title = null;
		if (friendRequestAdapter != null) {
			friendRequestAdapter = null;
		}
		if (data != null) {
			data.clear();
			data = null;
		}

		if (mHandler != null)
			mHandler = null;

		Runtime.getRuntime().gc();
	}

	private void registermyfriendRequestResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.friendrequest");
		registerAppReceiver(friendRequestResultReceiver, intentFilter);
	}

	/**
	 * From API 33 (TIRAMISU) on, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from
	 * within this app; older versions use the two-argument form.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	private void relaseRegistermyfriendRequestResultReceiver() {
		unregisterReceiver(friendRequestResultReceiver);
	}

	private void registerAddDelResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.adddel");
		registerAppReceiver(addDelResultReceiver, intentFilter);
	}

	private void relaseRegisterAddDelResultReceiver() {
		unregisterReceiver(addDelResultReceiver);
	}

	/**
	 * Chains the page requests. Example: page 1 brings 3 rows, so they are appended, page becomes
	 * 2 and page 2 is requested; page 2 brings none, so isaddok goes false and no further request
	 * is made.
	 */
	private class FriendRequestResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The "friendrequest" extra must hold a list, even an empty one, for the size check
			// below.
			ArrayList<UserListResultProtocol> friendRequests = (ArrayList<UserListResultProtocol>) intent .getSerializableExtra("friendrequest");
			Util.closeProgressDialog();
			if (friendRequests.size() > 0) {
				isaddok = true;
				for (int i = 0; i < friendRequests.size(); i++) {
					data.add(friendRequests.get(i));
				}
				// isaddok was just set true, so this branch runs whenever rows arrived.
				if(isaddok)
				{
					page ++;
					getListMess("6",page);
				}
			} else {
				Util.SystemOut("数据加载完成");
				isaddok = false;
			}
			
			if (friendRequestAdapter != null)
				friendRequestAdapter.notifyDataSetChanged();

		}
	}

	private class AddDelResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A reply without the "adddel" extra is ignored.
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) intent.getSerializableExtra("adddel");
			if (voteFavorvoteProtocol!=null) {
				if("ok".equals(voteFavorvoteProtocol.getRet()))
				{
					// The tip text is shown for both outcomes; only an "ok" reply changes the
					// list.
					Toast.makeText(mContext, voteFavorvoteProtocol.getTip().toString(), Toast.LENGTH_SHORT).show();
					for(int i = 0;i<data.size();i++)
					{
						// The adapter's downid marks the user that the add or delete was sent for.
						if(data.get(i).getUser_id() == friendRequestAdapter.downid)
						{
							data.remove(i);
						}
					}
					
					if (friendRequestAdapter != null)
						friendRequestAdapter.notifyDataSetChanged();
				}
				else
				{
					Toast.makeText(mContext, voteFavorvoteProtocol.getTip().toString(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
