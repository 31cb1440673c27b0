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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrebex.adapter.StateInfoAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.StateBroadCastResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用广播频道：显示频道的动态
 */
public class BroadCastActivity extends BaseActivity {

	private Context mContext;
	private ImageView _back;
	private TextView _title;
	private ListView listView;
	private List<StateInfoContentResultProtocol> data;
	private StateInfoAdapter stateInfoAdapter;

	private int userid = -1;
	private int groupid = 0;
	private int creatuid = 0;
	private int page = 1;
	private boolean isaddok = false;

	StateBroadCastReceiver stateBroadCastReceiver = new StateBroadCastReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_broadcast);
		mContext = this;
		userid = getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("userid", -1);
		groupid = getIntent().getIntExtra("groupid", 0);
		creatuid = getIntent().getIntExtra("creatuid", 0);

		_back = (ImageView) findViewById(R.id._back);
		_back.setBackgroundResource(R.drawable.arrow_left);
		_title = (TextView) findViewById(R.id._title);
		_title.setText(getIntent().getStringExtra("groupname"));
		listView = (ListView) findViewById(R.id.broadcast_listview);
		data = new ArrayList<StateInfoContentResultProtocol>();
		stateInfoAdapter = new StateInfoAdapter(mContext, data, userid, creatuid);
		listView.setAdapter(stateInfoAdapter);

		_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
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
					getGroupBroadCast(page);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});

		IntentFilter filter = new IntentFilter("com.norrebex.statebroadcast");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(stateBroadCastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(stateBroadCastReceiver, filter);
		}
		getGroupBroadCast(page);
		Util.startProgressDialog(mContext, true, null);
	}

	/** 频道动态 */
	public void getGroupBroadCast(int page) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("gid", groupid + "");
		parmas.put("uid", userid + "");
		parmas.put("page", page + "");
		ManageConfig.getInstance().client.getGroupBroadCast(parmas);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(stateBroadCastReceiver);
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

	/** 频道动态返回，按页追加 */
	private class StateBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			StateBroadCastResultProtocol protocol = (StateBroadCastResultProtocol) intent
					.getSerializableExtra("statebroadcastresult");
			Util.closeProgressDialog();
			if (protocol == null) {
				return;
			}
			StateInfoContentResultProtocol[] contents = protocol.getContents();
			for (int i = 0; i < contents.length; i++) {
				data.add(contents[i]);
			}
			isaddok = contents.length > 0;
			stateInfoAdapter.notifyDataSetChanged();
		}
	}
}
