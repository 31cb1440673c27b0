/*
 * Shows a paged list of the groups that one user created, titled with the group name passed in the
 * launching intent. onCreate reads the user id and the title from the intent extras, builds the
 * views and registers a broadcast receiver. It then asks the shared client for page 1 with mod
 * "mycreate". Results come back through the "com.norrebex.statefaction" broadcast, which appends
 * rows to the list shared with the adapter. When the list comes to rest on its last row, the
 * scroll listener asks for the next page. The isaddok flag gates each new request until a
 * non-empty result arrives.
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
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrebex.adapter.MicroCliquesAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我创建的党的二级列表
 */
public class StateFactionActivity extends BaseActivity {

	private Context mContext = null;
	private ListView listView;
	private ImageView back;
	private TextView titleText;
    // 微圈适配器
	private MicroCliquesAdapter cliquesAdapter;
    // 列表数据
	private List<MicroCliquesResultProtocol> data;
	// 帮的名称
	private String groupname;
	// 联网回调
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		}
	};
	// 当前页
	private int page = 1;
	//是否添加过数据
	private boolean isaddok = false;
	// 当前登录的ID
	private int userid = -1;
	// 获取判断是否是 加入的 Map
	private Map<Integer, Boolean> Isjoin = null;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so results are only delivered while
	 * this screen exists.
	 */
	StateFactionResultReceiver stateFactionResultReceiver = new StateFactionResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	 requestWindowFeature(Window.FEATURE_NO_TITLE);
	 setContentView(R.layout.activity_alltop);
	 mContext = this;
	 // A missing "userid" extra yields 0 here, which overwrites the field's initial -1.
	 userid = getIntent().getIntExtra("userid", 0);
	 groupname = getIntent().getStringExtra("groupname");
	 init();
	 Map<String, String> parmas = new HashMap<String, String>();
	 parmas.put("page", page+"");
	 parmas.put("mod", "mycreate");
	 parmas.put("uid", userid + "");
	 parmas.put("key", "");
	 // The receiver is registered before the request is issued, so a quick reply is not broadcast
	 // before anyone is listening.
	 registerstateFactionResultReceiver();
	 ManageConfig.getInstance().client.getListgroup(parmas);
	 // The dialog is closed by StateFactionResultReceiver when any result broadcast arrives,
	 // whether it holds rows or not.
	 Util.startProgressDialog(mContext, true, null);
	}

	public void init() {
		back = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(groupname);
		listView = (ListView) findViewById(R.id.alltop_listview);
		// The adapter keeps this same list, so later pages are added to it in place; giving data a
		// new list would leave the adapter showing stale rows.
		data = new ArrayList<MicroCliquesResultProtocol>();
		Isjoin = new HashMap<Integer, Boolean>();
		cliquesAdapter = new MicroCliquesAdapter(mContext, data, userid);
		listView.setAdapter(cliquesAdapter);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}

		});

		OnScrollListener onScrollListener = new OnScrollListener() {
			// Index of the last visible row, refreshed on every onScroll call and read when
			// scrolling stops.
			int lastItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case OnScrollListener.SCROLL_STATE_IDLE:
					Util.SystemOut("已经停止：SCROLL_STATE_IDLE");

					Util.SystemOut((lastItem == view.getCount() - 1) + "最底部");
					// With 20 rows loaded and rows 12 to 19 on screen, lastItem is 19, which
					// equals getCount() - 1, so page 2 is requested. Clearing isaddok first stops
					// repeated idle events from sending the same page again. After an empty page
					// it stays false, which ends paging.
					if (lastItem == view.getCount() - 1 && isaddok) {
						isaddok = false;
						page++;
						Util.SystemOut("page------------" + page);
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("page", page+"");
						parmas.put("mod", "mycreate");
						parmas.put("uid", userid + "");
						parmas.put("key", "");
						ManageConfig.getInstance().client.getListgroup(parmas);
					}

					break;
				// 正在滚动
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					Util.SystemOut("正在滚动：SCROLL_STATE_TOUCH_SCROLL");
					break;
				// 手指抛动时，即手指离开屏幕时，抛动屏幕
				case OnScrollListener.SCROLL_STATE_FLING:
					Util.SystemOut("开始滚动：SCROLL_STATE_FLING");
					int p = view.getCount() - 1;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: firstVisibleItem 12 and visibleItemCount 8 give lastItem 19.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

		};
		listView.setOnScrollListener(onScrollListener);
	}

	/**
	 * 
	 * 方法描述：onDestroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		relaseRegisterstateFactionResultReceiver();
		listView = null;
		back = null;
		titleText = null;
		if (cliquesAdapter != null) {
			cliquesAdapter = null;
		}
		if (data != null) {
			data.clear();
			data = null;
		}
		
		if (mContext != null) {
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	private void registerstateFactionResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.statefaction");
		registerReceiver(stateFactionResultReceiver, intentFilter);
	}

	private void relaseRegisterstateFactionResultReceiver() {
		unregisterReceiver(stateFactionResultReceiver);
	}

	// 获取结果广播
	private class StateFactionResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<MicroCliquesResultProtocol> microCliquesResultProtocols = (ArrayList<MicroCliquesResultProtocol>) intent
					.getSerializableExtra("statefactionresult");
			Util.closeProgressDialog();
			// A non-empty page sets isaddok, which re-arms the bottom-of-list request in the
			// scroll listener. An empty page leaves it false, marking the end of the list.
			if (microCliquesResultProtocols.size() > 0) {
				isaddok = true;
				for (int i = 0; i < microCliquesResultProtocols.size(); i++) {
					data.add(microCliquesResultProtocols.get(i));
				}
			} else {
				Util.SystemOut("数据加载完成");
				isaddok = false;
			}
			// The adapter reads data directly, so it only needs to be told the list changed.
			if (cliquesAdapter != null) {
				cliquesAdapter.notifyDataSetChanged();
			}
		}
	}
}
