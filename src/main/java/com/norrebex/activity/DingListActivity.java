/*
 * Lists the posts the logged-in user has "ding"ed, one page at a time. getListUserBroadCast sends
 * the page number, the uid from the "loginFile" preferences and mod "ding" to the shared client.
 * The reply does not come back as a return value but as a "com.norrebex.dinglist" broadcast.
 * DingListResultReceiver appends each reply to the list the adapter shares and sets isaddok. The
 * scroll listener reads isaddok to decide whether stopping at the last row should request the next
 * page. The receiver is registered before the first request and unregistered in onDestroy.
 */
package com.norrebex.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import com.norrebex.adapter.DingListAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.WeiBoInfoProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顶微博
 */
public class DingListActivity extends BaseActivity{
	
	private Context mContext=null;
	private ListView listView=null;
	private List<WeiBoInfoProtocol> data=null;
	private DingListAdapter dingListAdapter=null;
	private int userid=-1;
	/**
	 * This is the last page requested. It starts at 1 and only the scroll handler increases it.
	 */
	private int page=1;
	/**
	 * The receiver sets this to true after a non-empty page and to false after an empty one. An
	 * empty reply therefore stops any further paging.
	 */
	private boolean isaddok=false;
	private ImageView back=null;
	private TextView title=null;
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			default:
				break;
			}
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置屏幕方向
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alltop);
		mContext=this;
		
		 // With no stored login, userid stays -1 and is sent as "-1".
		 SharedPreferences preferences=getSharedPreferences("loginFile", Activity.MODE_PRIVATE);
		 userid=preferences.getInt("userid", -1);
		
		back=(ImageView)findViewById(R.id.back);
		title=(TextView)findViewById(R.id.title);
		title.setText(getResources().getString(R.string.micro_top_title));
		listView=(ListView)findViewById(R.id.alltop_listview);
		
		// The adapter holds this same list instance, so rows the receiver adds appear after
		// notifyDataSetChanged.
		data=new ArrayList<WeiBoInfoProtocol>();
		dingListAdapter=new DingListAdapter(mContext, data);
		listView.setAdapter(dingListAdapter);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				DingListActivity.this.finish();
				DingListActivity.this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		// The receiver is registered before the first request so that a fast reply is not lost.
		registerDingListResultReceiver();
		getListUserBroadCast(page);
		// onReceive closes this dialog whether the page is empty or not.
		Util.startProgressDialog(mContext,true,null);
		listView.setOnScrollListener(new OnScrollListener() {
			// This holds the index of the last visible row, and onScroll updates it.
			int lastItem=0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_FLING:
					Util.SystemOut("开始滚动：SCROLL_STATE_FLING");
					int count=view.getCount();
					
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:
					Util.SystemOut("已经停止：SCROLL_STATE_IDLE");
					Util.SystemOut((lastItem ==view.getCount()-1)+"最底部");
					// For example, with 20 rows loaded, scrolling until rows 14 to 19 are visible
					// makes lastItem 19. That equals count-1, so the next page is requested.
					if(lastItem ==view.getCount()-1){//拉移动到数据的底部
						if(isaddok){
							page=page+1;
							Util.SystemOut("page------------"+page);
							getListUserBroadCast(page);
						}
					}
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					Util.SystemOut("正在滚动：SCROLL_STATE_TOUCH_SCROLL");
				
					break;
				default:
					break;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, firstVisibleItem 14 with 6 visible rows gives 14+6-1 = 19.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
	}
	
	/**
	 * 获取顶微博
	 */
	public void getListUserBroadCast(int page){
		// Every value is sent as a string, so the page number and userid are concatenated with "".
		Map<String, String> parmas=new HashMap<String, String>();
		parmas.put("page", page+"");
		parmas.put("uid", userid+"");
		parmas.put("mod", "ding");
		ManageConfig.getInstance().client.getListUserBroadCast(parmas);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering comes before data is nulled, so onReceive can no longer run against a null
		// list.
		relaseRegisterDingListResultReceiver();
		this.listView = null;
		back=null;
		title=null;
		if(dingListAdapter !=null){
			dingListAdapter=null;
		}
		if(data !=null){
			data.clear();
			data=null;
		}
		if(mContext !=null){
			mContext=null;
		}
		if(mHandler !=null){
			mHandler=null;
		}
		Runtime.getRuntime().gc();
	}
	
	/** 
	 * ("顶微博监听者")
	 */
	DingListResultReceiver dingListResultReceiver = new DingListResultReceiver();
	/**
	 * A receiver registered this way runs on the main thread, so it can change data and the
	 * adapter directly.
	 */
	private class DingListResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			@SuppressWarnings("unchecked")
			ArrayList<WeiBoInfoProtocol> dinglists=(ArrayList<WeiBoInfoProtocol>) intent.getSerializableExtra("dinglist");
			Util.closeProgressDialog();
			// Each non-empty page is appended to the end of the list, keeping the server's order.
			if(dinglists.size() > 0){
				isaddok=true;
				for(int i=0;i<dinglists.size();i++){
					WeiBoInfoProtocol weiBoInfoProtocol=dinglists.get(i);
					data.add(weiBoInfoProtocol);
				}
				if(dingListAdapter !=null){
					dingListAdapter.notifyDataSetChanged();
				}	
			}else{
				// An empty page means the list is complete. isaddok is set to false, so later
				// scrolls to the bottom request nothing.
				Util.SystemOut("数据加载完成");
				if(dingListAdapter !=null){
					dingListAdapter.notifyDataSetChanged();
				}
				isaddok=false;
			}
		}
	}

	private void registerDingListResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// This action must match the one the client uses when broadcasting ding results.
		intentFilter.addAction("com.norrebex.dinglist");
		registerReceiver(dingListResultReceiver, intentFilter);
	}

	private void relaseRegisterDingListResultReceiver() {
		unregisterReceiver(dingListResultReceiver);
	}
}
