/*
 * Loads every page of a user's item list from the shared client and shows them in one list, and
 * drops an item once an action on it succeeds. onCreate reads the user id from the "loginFile"
 * preferences, binds an adapter to the list held in data, registers two receivers and requests
 * page 1 with type "3". Each non-empty list reply is appended to data and triggers the request for
 * the next page, so pages are fetched one after another until a reply is empty. The second
 * receiver shows the reply's tip and, on "ok", removes items whose id equals the adapter's downid.
 * Both receivers are unregistered in onDestroy.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.adapter.AddStateInviteAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.state.AddStateAuditItemProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddStateInviteActivity extends BaseActivity {

	private ListView listView;
	private ImageView back;
	private TextView title;
	private Context mContext;

	/**
	 * Shared by the adapter and both receivers, which change it in place and then call
	 * notifyDataSetChanged so the list redraws.
	 */
	private List<AddStateAuditItemProtocol> data;
	private AddStateInviteAdapter stateInviteAdapter;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		}
	};

	private int userid = -1;
	/**
	 * Page of the next request; starts at 1 and grows by one for each non-empty reply.
	 */
	private int page = 1;
	private boolean isaddok = false;

	AddStateInviteResultReceiver addStateInviteResultReceiver = new AddStateInviteResultReceiver();
	GroupjoinResultReceiver groupauditResultReceiver = new GroupjoinResultReceiver();  //报名审核

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alltop);

		mContext = this;
		SharedPreferences preferences = getSharedPreferences(
				"loginFile", Context.MODE_PRIVATE);
		// Stays -1 when no user is stored, and that value is still sent as "uid".
		userid = preferences.getInt("userid", -1);

		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources()
				.getString(R.string.messagecenter_addstate));

		listView = (ListView) findViewById(R.id.alltop_listview);
		data = new ArrayList<AddStateAuditItemProtocol>();
	
		stateInviteAdapter = new AddStateInviteAdapter(mContext, data, userid);
		listView.setAdapter(stateInviteAdapter);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});	
		// The reply comes back as the "com.norrebex.addstateinvite" broadcast; the progress
		// dialog stays up until that receiver closes it.
		// 注册该请求的广播
		registerstateAuditResultReceiver();
		registerGroupjoinResultReceiver();
		getListMess("3",page);
		Util.startProgressDialog(mContext, true, null);
	}

	/**
	 * Sends page, type and uid as strings, e.g. page 2 becomes "2"; nothing is returned here, and
	 * the result arrives later as a broadcast.
	 */
	public void getListMess(String type,int page) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", page+"");
		parmas.put("type", type);
		parmas.put("uid", userid+"");
		ManageConfig.getInstance().client.getListMess(parmas);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Receivers are unregistered before data is cleared and nulled below, because both of them
		// read data.
		relaseRegisterstateAuditResultReceiver();
		relaseRegisterGroupauditResultReceiver();
		if (mContext != null) {
			mContext = null;
		}
		listView = null;
		back = null;
		title = null;
		if (stateInviteAdapter != null) {
			stateInviteAdapter = null;
		}
		if (data != null) {
			data.clear();
			data = null;
		}
		if (mHandler != null) {
			mHandler = null;
		}
		Runtime.getRuntime().gc();
	}

	private class AddStateInviteResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The page's items arrive under the "addstateinvite" extra as a serialized ArrayList.
			ArrayList<AddStateAuditItemProtocol> addStateAuditItemProtocols = (ArrayList<AddStateAuditItemProtocol>) intent
					.getSerializableExtra("addstateinvite");
			Util.closeProgressDialog();
			// Example: page 1 returns 10 items, so they are appended, page becomes 2 and page 2 is
			// requested; if that reply is empty, the else branch ends the chain.
			if (addStateAuditItemProtocols.size()>0) {
				isaddok = true;
				for (int i = 0; i < addStateAuditItemProtocols.size(); i++) {
					data.add(addStateAuditItemProtocols.get(i));
				}
				if (stateInviteAdapter != null) {
					stateInviteAdapter.notifyDataSetChanged();
				}
				// 还有数据时继续请求下一页
				if(isaddok){
					page=page+1;
					getListMess("3",page);
				}
			} else {				
				if (stateInviteAdapter != null) {
					stateInviteAdapter.notifyDataSetChanged();
				}
				Util.SystemOut("数据加载完成");
				isaddok = false;
			}
		}
	}

	private void registerstateAuditResultReceiver() {
		// 注册该请求的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.addstateinvite");
		registerAppReceiver(addStateInviteResultReceiver, intentFilter);
	}

	private void relaseRegisterstateAuditResultReceiver() {
		unregisterReceiver(addStateInviteResultReceiver);
	}
	
	
	/****************报名审核********************************************************************/
	private class GroupjoinResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			VoteFavorvoteProtocol groupjoinProtocol = (VoteFavorvoteProtocol) intent
					.getSerializableExtra("groupjoin");
			
			if (groupjoinProtocol!= null ) {
				Toast.makeText(mContext, groupjoinProtocol.getTip()
						.toString(), Toast.LENGTH_SHORT).show();
				if ("ok".equals(groupjoinProtocol.getRet())) {
					// Each stored item's id is compared with the adapter's downid field, and
					// matching entries are removed from data.
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).getId() == stateInviteAdapter.downid) {
							data.remove(i);
						}
					}
					if (stateInviteAdapter != null) {
						stateInviteAdapter.notifyDataSetChanged();
					}
				} else {
					return;
				}
			}
		}
	}

	private void registerGroupjoinResultReceiver() {
		// 注册该请求的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.groupjoin");
		registerAppReceiver(groupauditResultReceiver, intentFilter);
	}
	private void relaseRegisterGroupauditResultReceiver() {
		unregisterReceiver(groupauditResultReceiver);
	}

	/**
	 * From API 33, registering as not exported limits delivery to broadcasts from this app; older
	 * versions use the two-argument form.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}
}
