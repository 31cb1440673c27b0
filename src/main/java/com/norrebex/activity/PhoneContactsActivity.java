/*
 * Shows the logged-in user's state-invite items and keeps requesting further pages until the
 * server returns an empty one. onCreate reads the user id from the "loginFile" preferences and
 * binds an AddStateInviteAdapter to the shared data list. It then registers two broadcast
 * receivers, requests page 1 with type "3" and shows a progress dialog. Replies arrive only as
 * broadcasts. Each non-empty invite page is appended to the list and triggers the request for the
 * next page. A successful group-join reply removes the row whose id matches the adapter's downid.
 * The receivers are registered in onCreate and unregistered in onDestroy, so the two must stay
 * paired.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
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

public class PhoneContactsActivity extends BaseActivity{
	private ListView listView;
	private ImageView back;
	private Context mContext;
	private TextView title;
	private List<AddStateAuditItemProtocol> data;
	private AddStateInviteAdapter stateInviteAdapter;
	/**
	 * Every message falls to the default branch, so this handler takes no action for any code.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		};
	};
	/**
	 * Stays -1 when no "userid" is stored, and that value is still sent as the uid parameter.
	 */
	private int userid = -1;
	/**
	 * Next page to request; starts at 1 and grows by one after each page that contains items.
	 */
	private int page = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alltop);
		mContext = this;
		userid = getSharedPreferences("loginFile", MODE_PRIVATE).getInt("userid", -1);
		
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.messagecenter_addstate));
		listView = (ListView) findViewById(R.id.alltop_listview);
		data = new ArrayList<AddStateAuditItemProtocol>();
		stateInviteAdapter = new AddStateInviteAdapter(mContext, data, userid);
		listView.setAdapter(stateInviteAdapter);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PhoneContactsActivity.this.finish();
				PhoneContactsActivity.this.overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
			}
		});
		//状态邀请
		registerstateAuditResultReceiver();
		//加群
		registerGroupjoinResultReceiver();
		// The request goes out first; the dialog shown next is closed by the first invite
		// broadcast that arrives.
		getListMess("3",page);
		Util.startProgressDialog(mContext, true, null);
	}
	/**
	 * Sends page, type and uid as string values through the shared client and returns nothing; the
	 * result comes back as a "com.norrebex.addstateinvite" broadcast.
	 */
	public void getListMess(String type, int page) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", page+"");
		parmas.put("type", type);
		parmas.put("uid", userid + "");
		ManageConfig.getInstance().client.getListMess(parmas);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are unregistered here to balance the two registrations made in onCreate.
		relaseRegisterstateAuditResultReceiver();			
		relaseRegisterGroupauditResultReceiver();	
		
		if (mContext !=null) {
			mContext =null;
		}
		listView = null;
		back=null;
		title =null;
		if (stateInviteAdapter != null) {
			stateInviteAdapter = null;
		}
		if (data !=null) {
			data.clear();
			data =null;
		}
		if (mHandler!=null) {
			mHandler =null;
		}
		Runtime.getRuntime().gc();
	}
	//状态邀请
	AddStateInviteResultReceiver addStateInviteResultReceiver = new AddStateInviteResultReceiver();
	private void registerstateAuditResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.addstateinvite");
		registerReceiver(addStateInviteResultReceiver, intentFilter);
	}
	private void relaseRegisterstateAuditResultReceiver() {
		unregisterReceiver(addStateInviteResultReceiver);
	}	
	/**
	 * Set to true when the latest page had items and false when an empty page ends the loading.
	 */
	private boolean isaddok=false;
	/**
	 * Appends each received page and chains the next request. For example, page 1 with 10 items
	 * adds 10 rows, sets page to 2 and requests page 2; if page 2 is empty, no further request is
	 * sent.
	 */
	private class AddStateInviteResultReceiver extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<AddStateAuditItemProtocol>   addStateAuditItemProtocols=(ArrayList<AddStateAuditItemProtocol>)intent.getSerializableExtra("addstateinvite");
			Util.closeProgressDialog();
			if(addStateAuditItemProtocols.size()>0){
				isaddok=true;	
				for (int i = 0; i < addStateAuditItemProtocols.size(); i++) {
					data.add(addStateAuditItemProtocols.get(i));
				}
				if(stateInviteAdapter!=null){
					stateInviteAdapter.notifyDataSetChanged();
				}
				// 本页有数据时继续请求下一页
				if(isaddok){
					page=page+1;
					getListMess("3",page);
				}
			}else{
				// An empty page still refreshes the adapter before loading stops.
				if(stateInviteAdapter!=null){
					stateInviteAdapter.notifyDataSetChanged();
				}
				Util.SystemOut("数据加载完成");
				isaddok=false;
			}
		}
	}
	//申请加群
	GroupjoinResultReceiver groupauditResultReceiver = new GroupjoinResultReceiver();
	private void registerGroupjoinResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.groupjoin");
		registerReceiver(groupauditResultReceiver, intentFilter);
	}
	private void relaseRegisterGroupauditResultReceiver() {
		unregisterReceiver(groupauditResultReceiver);
	}	
	/**
	 * Handles the reply to a join request by showing its tip and, on an "ok" result, dropping the
	 * handled row.
	 */
	private class GroupjoinResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VoteFavorvoteProtocol groupjoin =	(VoteFavorvoteProtocol) intent.getSerializableExtra("groupjoin");
			if(groupjoin != null){
				Toast.makeText(mContext, groupjoin.getTip()
						.toString(), Toast.LENGTH_SHORT).show();;// 提醒
				// Only an "ok" ret removes rows; any non-null reply still shows its tip.
				if ("ok".equals(groupjoin.getRet())) {
					for (int i = 0; i < data.size(); i++) {
						// The adapter's downid identifies the item that was acted on, and rows are
						// matched to it by getId.
						if(data.get(i).getId()==stateInviteAdapter.downid){
							data.remove(i);
						}
					}					
					if(stateInviteAdapter!=null){
						stateInviteAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}	
}
