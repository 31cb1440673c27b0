/*
 * Shows the viewer's point records of one kind in a pull-to-refresh list backed by
 * pointsBanksProtocols. onCreate reads the viewer id and the "type" extra, wires the adapter and
 * XListView callbacks, registers the receiver, requests page 1 and starts a progress dialog.
 * PointsExchangeList builds the request for the current type, and each reply broadcast is parsed
 * and appended to the list before the adapter redraws. onRefresh clears the list and asks for page
 * 1 again, while onLoadMore advances page and asks for the next one. Both run after a 2-second
 * delay and stop the list's indicators without waiting for the reply.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.integration.PointsBanksProtocol;
import com.norrebex.util.Util;
import com.norrebex.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists point records of the kind chosen by the "type" extra, page by page. Results arrive on the
 * "com.norrebex.pointsinfo" broadcast and are added to one shared list.
 */
public class IntegerBanksListActivity extends BaseActivity implements XListView.IXListViewListener{
	
	private ImageView back;
	private TextView title;
	private Context mContext;
	private ImageView jump;
	
	/**
	 * -1 when no login is saved; sent as "uid" on every request.
	 */
	private int userid = -1;
	/**
	 * The page last requested; onRefresh resets it to 1 and onLoadMore raises it by one before
	 * each request.
	 */
	private int page = 1;
	private int type = 0; //决定请求哪一类积分列表
	
	private List<PointsBanksProtocol> pointsBanksProtocols;
	/**
	 * Set by the adapter's getView to the record being drawn; each call overwrites it, so it holds
	 * nothing between rows.
	 */
	private PointsBanksProtocol pointsBanksProtocol;
	
	private RedPackageAdapter redPackageAdapter;
	
	private XListView listView;
	
	/**
	 * Created in onCreate on the main thread, so the delayed refresh and load-more tasks also run
	 * on the main thread.
	 */
	private Handler mHandler = null;
	
	private RelativeLayout redpackager_goget;
	
	RedPackageResultReceiver redPackageResultReceiver = new RedPackageResultReceiver();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_redpackageinfo);
		
		mContext = this;
		
		SharedPreferences shared = getSharedPreferences("loginFile", MODE_PRIVATE);
		userid = shared.getInt("userid", -1);
		Intent intent = getIntent();
		
		// Only 3 and 4 are handled by PointsExchangeList; with the default 0 or any other value no
		// request is sent.
		type = intent.getIntExtra("type", 0);
		
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		jump  = (ImageView) findViewById(R.id.jump);
		title.setText(getResources().getString(R.string.points_info));
		
		listView = (XListView) findViewById(R.id.alltop_listview);
		listView.setBackgroundColor(Color.WHITE);
		mHandler = new Handler();
		redpackager_goget = (RelativeLayout) findViewById(R.id.redpackager_goget);
		
		pointsBanksProtocols = new ArrayList<PointsBanksProtocol>();
		
		// The adapter reads pointsBanksProtocols directly, so the list must exist first; the
		// receiver and onRefresh change that list and then call notifyDataSetChanged.
		redPackageAdapter = new RedPackageAdapter();
		listView.setAdapter(redPackageAdapter);
		
		//设置是否加载和刷新
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		
		jump.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
		redpackager_goget.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,RedPackageShareActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		// The red-package entry is GONE, so its click handler cannot fire; only the list is shown.
		redpackager_goget.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		
		//注册接收事件
		registerRedPackageResultReceiver();
		
		// The receiver was registered just above, so the page 1 reply has a listener; the dialog
		// started next is closed only in onReceive.
		PointsExchangeList(page);
		
		Util.startProgressDialog(mContext, true, null);
	}
	
	//按类型请求积分兑换列表
	public void PointsExchangeList(int page)
	{
		Map<String, String> parmas = new HashMap<String, String>();
		
		parmas.put("uid", userid+"");
		parmas.put("country","cn");
		parmas.put("page",page+"");
		
		// Type 3 asks with sta "4" and type 4 with sta "apping"; both call the same client method,
		// for example uid=7, country=cn, page=2, sta=4.
		switch(type)
		{
		  case 3:
			  parmas.put("sta","4");
			  ManageConfig.getInstance().client.getPointsExchangelist(parmas);
		    break;
		  case 4:
			  parmas.put("sta","apping");
			  ManageConfig.getInstance().client.getPointsExchangelist(parmas);
		      break;
		}
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		//释放注册接收事件
		relaseRegisterRedPackageResultReceiver();
		
		listView = null;
		back = null;
		title = null;
		
		if(redPackageAdapter != null)
		{
			redPackageAdapter = null;
		}
		
		if(pointsBanksProtocols != null)
		{
			pointsBanksProtocols.clear();
			pointsBanksProtocols = null;
		}
		
		if(mContext != null)
		{
			mContext = null;
		}
		
		Runtime.getRuntime().gc();
	}
	
	//注册积分信息接收事件
	private void registerRedPackageResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.pointsinfo");
		registerReceiver(redPackageResultReceiver, intentFilter);
	}
	
	//释放积分信息接收事件
  	private void relaseRegisterRedPackageResultReceiver() {		
  		unregisterReceiver(redPackageResultReceiver);		
  	}
  	
  	/**
	 * 自定义广播，用于接收数据请求事件
	 * */
	private class RedPackageResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra carries a JSON array as text; empty text or the literal "null" means no
			// records, and the list is left as it is.
			String pointsinfo = (String) intent.getSerializableExtra("pointsinfo");
			
			Util.closeProgressDialog();
			
			if(pointsinfo.length() > 0 && !"null".equals(pointsinfo))
			{
				try
				{
					JSONArray array = new JSONArray(pointsinfo);
					
					if(array.length() > 0)
				    {
				      // Each object becomes a PointsBanksProtocol appended after the existing
				      // rows, so pages accumulate; three objects on page 2 turn 10 rows into 13.
				      for(int i=0;i<array.length();i++)
				      {
				    	  PointsBanksProtocol pointsBanksProtocol = new PointsBanksProtocol();
				    	  pointsBanksProtocol.fromJson(array.getJSONObject(i));
				    	  pointsBanksProtocols.add(pointsBanksProtocol);
				      }
				      // Called only when the array had entries; if parsing fails partway, the rows
				      // already added stay in the list but are not redrawn here.
				      redPackageAdapter.notifyDataSetChanged();
				    }
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onRefresh() {
		
		// Runs after 2000 ms on mHandler; the list is emptied and redrawn first, then page 1 is
		// requested, and its rows arrive later through the receiver.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(pointsBanksProtocols != null)
				{
					pointsBanksProtocols.clear();
				}
				if(redPackageAdapter != null)
				{
					redPackageAdapter.notifyDataSetChanged();
				}
				try {
						page = 1;
						PointsExchangeList(page);
				} catch (Exception e) {
				}
				
				// Stops the pull indicators right after sending the request rather than when the
				// reply arrives.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					
					// Incremented before the request, so the first load-more after page 1 asks for
					// page 2.
					page++;
					PointsExchangeList(page);
				} catch (Exception e) {
				}
				
				// Redraws with the rows already held; the receiver appends and redraws the new
				// page's rows later.
				if(redPackageAdapter != null)
				{
					redPackageAdapter.notifyDataSetChanged();
				}
				
				onLoad();
			}
		}, 2000);
	}
	
	/**
	 * The null check covers a delayed task that runs after onDestroy has cleared listView.
	 */
	private void onLoad()
	{
		if(listView != null)
		{
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime(getResources().getString(R.string.news_just_now));
		}
	}
	
	class RedPackageAdapter extends BaseAdapter{
		
		private LayoutInflater layoutInflater;
		private ViewHolder holder = null;
		
        public  RedPackageAdapter()
		{
        	layoutInflater = LayoutInflater.from(mContext);
		}
        
		@Override
		public int getCount() {
			// Reads the activity's list directly, so the count follows every add and clear made by
			// the receiver and onRefresh.
			return pointsBanksProtocols.size();
		}

		@Override
		public Object getItem(int position) {
			return pointsBanksProtocols.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			
			
			pointsBanksProtocol = pointsBanksProtocols.get(position);
				
			// Only a freshly inflated row builds a ViewHolder; a recycled row reuses the holder
			// stored in its tag by setTag below.
			if(view == null)
			{
				holder = new ViewHolder();
				
				view = layoutInflater.inflate(R.layout.activity_redpackageinfo_item, null);
				
				holder.redpackageinfo_title = (TextView) view.findViewById(R.id.redpackageinfo_title);
				
				holder.redpackageinfo_num = (TextView) view.findViewById(R.id.redpackageinfo_num);
				
				holder.redpackageinfo_time = (TextView) view.findViewById(R.id.redpackageinfo_time);
				
				view.setTag(holder);
				
			}else{
				holder = (ViewHolder) view.getTag();	
			}
			
			 // "hh" is the 12-hour clock with no AM/PM marker, so 13:05 shows as 01:05.
			 // getApplytime is in seconds; Date takes milliseconds.
			 SimpleDateFormat sdf = new SimpleDateFormat("MM-dd hh:mm");
			 
		     String date = sdf.format(new Date(pointsBanksProtocol.getApplytime() * 1000L));
		
		     // The label is the applicationtime string, a full-width colon and the date, for
		     // example the label followed by "：03-14 02:30".
		     holder.redpackageinfo_title.setText(getResources().getString(R.string.applicationtime)+"："+date);
		     
		     // Points are shown negated in red, so a record of 20 points displays as "-20".
		     String num = "-"+pointsBanksProtocol.getPoints();
		     holder.redpackageinfo_num.setTextColor(Color.RED);
		     holder.redpackageinfo_num.setText(num);
		     
		     // The view whose id names the time holds the record's remark text.
		     holder.redpackageinfo_time.setText(pointsBanksProtocol.getRemark());
		     
	         return view;
		}
		
		/**
		 * Holds one row's three text views, so a recycled row skips the findViewById lookups.
		 */
		private  final class ViewHolder{
			
			public TextView redpackageinfo_title;
			public TextView redpackageinfo_num;
			public TextView redpackageinfo_time;
		}
	}
}
