/*
 * Lists the logged-in user's system messages in a pull-to-refresh XListView, one page at a time.
 * onCreate registers the receiver and requests page 1 with type "1", and every reply broadcast
 * appends its items to the list shared with the adapter. XListView calls onRefresh and onLoadMore
 * through IXListViewListener. Both wait 2000 ms on a Handler: refresh clears the list and asks for
 * page 1, and load-more asks for the next page only while isaddok is set. onLoad stops both
 * loading indicators.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.adapter.SystemMessageListAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.systemmessage.SystemMessageItemProtocol;
import com.norrebex.util.Util;
import com.norrebex.view.XListView;
import com.norrebex.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMessageListActivity extends BaseActivity implements IXListViewListener{
	private ImageView _back;
	private TextView _title;
	private XListView systemmessagelist_listview;
	private RelativeLayout title_layout;
	private Context mContext;
	private List<SystemMessageItemProtocol> data;
	private SystemMessageListAdapter systemMessageListAdapter;
	
	/**
	 * Created in init on the main thread, so the delayed runnables also run there and may touch
	 * the list and adapter.
	 */
	private Handler mHandler = null;
	private int page = 1;
	private int userid = -1;
	/**
	 * True after a non-empty page arrives. onLoadMore clears it when it sends a request, and an
	 * empty page leaves it false.
	 */
	private boolean isaddok = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alltriangletop_list);
		mContext = this;
		userid = getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("userid", -1);
		init();
		registervoteListResultReceiver();
		getListMess("1", page);
		Util.startProgressDialog(mContext, true, null);
	}

	private void init() {
		_back = (ImageView)findViewById(R.id._back);
		_title = (TextView)findViewById(R.id._title);
		_title.setText(getResources().getString(R.string.messagecenter_system));
		_back.setBackgroundResource(R.drawable.arrow_left);
		
		systemmessagelist_listview = (XListView)findViewById(R.id.alltriangletop_list);
		title_layout = (RelativeLayout)findViewById(R.id.micro_cliques_layout);
		
		mHandler = new Handler();
		data = new ArrayList<SystemMessageItemProtocol>();
		// Turns on the pull-up footer that leads to onLoadMore.
		systemmessagelist_listview.setPullLoadEnable(true);
		systemMessageListAdapter = new SystemMessageListAdapter(mContext, data);
		systemmessagelist_listview.setAdapter(systemMessageListAdapter);
		// Makes this activity receive the refresh and load-more callbacks.
		systemmessagelist_listview.setXListViewListener(this);
		if(systemMessageListAdapter != null){
			systemMessageListAdapter.notifyDataSetChanged();
		}
		
		_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
	}
	
	/**
	 * 获得系统消息列表
	 * @param type
	 * @param page
	 */
	public void getListMess(String type,int page){
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", page + "");
		parmas.put("type", type);
		parmas.put("uid", userid + "");
		ManageConfig.getInstance().client.getListMess(parmas);
	}
	
	@Override
	public void onRefresh() {
		// The request is sent only after a 2000 ms delay.
		mHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if(data!=null){
					// Rows are cleared and the adapter notified first, so page 1 replaces the list
					// instead of being added to it.
					data.clear();
				}
				if (systemMessageListAdapter != null){
					systemMessageListAdapter.notifyDataSetChanged();
				}
				page = 1;
				try {
					// Exceptions from the request are swallowed, so onLoad still runs and the
					// indicator stops.
					getListMess("1", 1);
				} catch (Exception e) {
				}
				// Runs right after the request is sent, not when the reply arrives, so the
				// indicator stops before new rows appear.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				// Example: page 1 arrives with items and sets isaddok. A pull-up then asks for
				// page 2 and clears the flag. If page 2 is empty, the flag stays false and later
				// pull-ups only stop the indicator.
				if(isaddok){
					isaddok = false;
					page += 1;
					try {
						getListMess("1", page);
					} catch (Exception e) {
					}
				}
				if (systemMessageListAdapter != null){
					systemMessageListAdapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);
	}
	
	/**
	 * 刷新加载
	 */
	private void onLoad() {
		if(systemmessagelist_listview!=null){
			systemmessagelist_listview.stopRefresh();
			systemmessagelist_listview.stopLoadMore();
			// Sets the last-refresh label to the "news_just_now" string.
			systemmessagelist_listview.setRefreshTime(getResources().getString(R.string.news_just_now));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		relaseRegistervoteListResultReceiver();
		systemmessagelist_listview = null;
		_back = null;
		_title = null;
		title_layout = null;
		if (systemMessageListAdapter != null)
			systemMessageListAdapter = null;
		if (data != null) {
			data.clear();
			data = null;
		}
		if (mContext != null)
			mContext = null;
		Runtime.getRuntime().gc();
	}
	
	/** 注册接收器 */
	SystemMessageListResultReceiver systemMessageListResultReceiver = new SystemMessageListResultReceiver();
	private void registervoteListResultReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.norrebex.systemmessage");
		registerReceiver(systemMessageListResultReceiver, mFilter);
	}

	private void relaseRegistervoteListResultReceiver() {
		unregisterReceiver(systemMessageListResultReceiver);
	}

	private class SystemMessageListResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the page from the "systemmessageresult" extra of the
			// "com.norrebex.systemmessage" broadcast.
			ArrayList<SystemMessageItemProtocol> protocols = (ArrayList<SystemMessageItemProtocol>) intent
					.getSerializableExtra("systemmessageresult");
			Util.closeProgressDialog();
			// An empty page means no more messages, so isaddok is cleared and load-more stops
			// requesting.
			if (protocols.size() > 0) {
				isaddok = true;
				for (int i = 0; i < protocols.size(); i++) {
					data.add(protocols.get(i));
				}
				if (systemMessageListAdapter != null)
					systemMessageListAdapter.notifyDataSetChanged();
			} else {
				Util.SystemOut("数据加载完成");
				isaddok = false;
				if (systemMessageListAdapter != null)
					systemMessageListAdapter.notifyDataSetChanged();
			}
		}
	}
}
