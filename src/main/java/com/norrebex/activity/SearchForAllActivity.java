/*
 * Searches users by keyword and lists the results. Each change to the text field clears the
 * current list. When the field is not empty, it sends a friend-list request (ft "3") with the text
 * as keywords. The results come back as a "com.norrebex.microfriend3" broadcast, which fills the
 * shared data list or shows a not-found message. A second broadcast, "com.norrebex.adddel",
 * reports an add/delete action: it shows its tip and, on "ok", removes the affected user from the
 * list. Both receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.adapter.FansAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchForAllActivity extends BaseActivity{
	
	private ImageView back;
	private TextView searchforall_text;
	private EditText searchforall_name;
	private ListView searchforall_listview;
	private FansAdapter fansAdapter;
	private Context mContext;
	private int userid = -1;
	/**
	 * Every request from this class sends this value, which stays 1.
	 */
	private int page = 1;
	private List<UserListResultProtocol> data;
	/**
	 * Receiver instances are created with the activity so that onDestroy can unregister the same
	 * objects that onCreate registered.
	 */
	MicroFriendResultReceiver microFriendResultReceive = new MicroFriendResultReceiver();
	AddDelResultReceiver addDelResultReceiver = new AddDelResultReceiver();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.activity_searchforall);
		mContext = this;
		userid = this.getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("userid", -1);
		back = (ImageView)findViewById(R.id.back);
		searchforall_name = (EditText)findViewById(R.id.searchforall_name);
		searchforall_text = (TextView)findViewById(R.id.searchforall_text);
		searchforall_listview = (ListView)findViewById(R.id.searchforall_listview);
		// Starts with the prompt text visible and the list hidden, until the user types.
		searchforall_text.setVisibility(TextView.VISIBLE);
		searchforall_listview.setVisibility(ListView.GONE);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchForAllActivity.this.finish();
				SearchForAllActivity.this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		searchforall_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Old results are cleared on every keystroke, so the list stays empty while a new
				// query is pending.
				data.clear();
				if (fansAdapter != null) {
					fansAdapter.notifyDataSetChanged();
				}
				// Empty text sends no request and shows the prompt again.
				if (searchforall_name.getText().toString().length() == 0) {
					searchforall_text.setVisibility(TextView.VISIBLE);
					searchforall_listview.setVisibility(ListView.GONE);
					searchforall_text.setText(SearchForAllActivity.this.getResources().getString(R.string.searchmorefriends));
				}else {
					searchforall_text.setVisibility(TextView.GONE);
					searchforall_listview.setVisibility(ListView.VISIBLE);
					Map<String, String> parmas = new HashMap<String, String>();
					// The results of this query arrive asynchronously through
					// MicroFriendResultReceiver, not as a return value.
					parmas.put("ft", "3");
					parmas.put("uid", userid+"");
					parmas.put("page", page+"");
					parmas.put("keywords", searchforall_name.getText().toString());
					ManageConfig.getInstance().client.getFriendList(parmas);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// The watcher above uses data and fansAdapter, which are assigned here. The receivers
		// change data and then call notifyDataSetChanged on this adapter, which is built with mode
		// 3 and the user id.
		data = new ArrayList<UserListResultProtocol>();
		fansAdapter = new FansAdapter(mContext, data, 3, userid);
		searchforall_listview.setAdapter(fansAdapter);
		
		registermicroFriendResultReceiver();
		registerAddDelResultReceiver();
	}
	
	/**
	 * 搜索结果广播
	 * @ClassName: MicroFriendResultReceiver
	 * 
	 */
	private class MicroFriendResultReceiver extends BroadcastReceiver{

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Takes the result list from the "userlistresult" extra and closes the progress dialog
			// shown by Util.
			ArrayList<UserListResultProtocol> userListResultProtocols = (ArrayList<UserListResultProtocol>) intent.getSerializableExtra("userlistresult");
			Util.closeProgressDialog();
			// A non-empty result replaces the whole list. An empty one shows the typed keyword
			// between the searchjieguo1 and searchjieguo2 strings.
			if (userListResultProtocols.size() > 0) {
				searchforall_text.setVisibility(TextView.GONE);
				searchforall_listview.setVisibility(ListView.VISIBLE);
				// Clearing before the copy keeps only the latest response, even if earlier ones
				// arrived.
				data.clear();
				for (int i = 0; i < userListResultProtocols.size(); i++) {
					data.add(userListResultProtocols.get(i));
				}
				if (fansAdapter != null) {
					fansAdapter.notifyDataSetChanged();
				}
			}else {
				searchforall_text.setVisibility(TextView.VISIBLE);
				searchforall_listview.setVisibility(ListView.GONE);
				searchforall_text.setText(SearchForAllActivity.this.getResources().getString(R.string.searchjieguo1)+searchforall_name.getText().toString()+
						SearchForAllActivity.this.getResources().getString(R.string.searchjieguo2));
			}
		}
	}
	private void registermicroFriendResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.microfriend3");
		registerReceiver(microFriendResultReceive, intentFilter);
	}
	private void relaseRegistermicroFriendResultReceiver() {
		unregisterReceiver(microFriendResultReceive);
	}
	/**
	 * 删除结果广播
	 * 
	 * @ClassName: AddDelResultReceiver
	 * 
	 */
	private class AddDelResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The tip is shown whenever an "adddel" extra is present, whether or not the action
			// succeeded.
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) intent.getSerializableExtra("adddel");
			if (voteFavorvoteProtocol != null) {
				Toast.makeText(mContext, voteFavorvoteProtocol.getTip().toString(), Toast.LENGTH_SHORT).show();
				// Only an "ok" result removes rows, namely those whose user id equals
				// fansAdapter.downid.
				if ("ok".equals(voteFavorvoteProtocol.getRet())) {
					for (int i = 0; i < data.size(); i++) {
						if(data.get(i).getUser_id() == fansAdapter.downid){
							data.remove(i);
						}
					}
					if (fansAdapter != null) {
						fansAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	private void registerAddDelResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.adddel");
		registerReceiver(addDelResultReceiver, intentFilter);
	}
	private void relaseRegisterAddDelResultReceiver() {
		unregisterReceiver(addDelResultReceiver);
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Each receiver was registered once in onCreate, so each is unregistered once here.
		relaseRegistermicroFriendResultReceiver();
		relaseRegisterAddDelResultReceiver();
		if (mContext != null) {
			mContext = null;
		}
		back = null;
		searchforall_name = null;
		searchforall_listview = null;
		/** 为了快速回收已经“释放”了的内存 */
        Runtime.getRuntime().gc();
	}
}
