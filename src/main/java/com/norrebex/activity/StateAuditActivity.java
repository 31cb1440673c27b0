/*
 * Shows the current user's audit messages in a list, fetching them page by page through the shared
 * network client. onCreate builds the list over an empty data list, registers two receivers and
 * asks for page 1. Replies arrive as "com.norrebex.stateaudit" broadcasts, whose items are
 * appended to data before the next page is requested. A "com.norrebex.groupaudit" broadcast with
 * ret "ok" removes the entry whose id matches the adapter's downid. Both receivers are registered
 * in onCreate and unregistered in onDestroy, so they touch data and the adapter only while the
 * activity lives.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrebex.adapter.StateAuditAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.state.StateAuditItemProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮组审核消息页面
 * 
 */
public class StateAuditActivity extends BaseActivity 
{
	private Context mContext;
	private ListView listView;

	private ImageView back;
	private TextView title;
	private StateAuditAdapter stateAuditAdapter;
	/**
	 * Backs the adapter directly, so items added or removed here show up once notifyDataSetChanged
	 * is called.
	 */
	private List<StateAuditItemProtocol> data;
	
	/**
	 * Next page to request; starts at 1 and grows by one for every non-empty reply.
	 */
	private int page = 1;
	private int userid = -1;
	
	private boolean isaddok = false;
	
	StateAuditResultReceiver stateAuditResultReceiver = new StateAuditResultReceiver();
	GroupauditResultReceiver groupauditResultReceiver = new GroupauditResultReceiver();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强行竖屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_alltop);
		mContext = this;
		
		// Read before init because the adapter is built with this id; -1 means no stored login.
		userid = getSharedPreferences("loginFile",MODE_PRIVATE).getInt("userid", -1);
		// 初始化控件
		init();
		// The receivers are registered before the first request, so the reply broadcast has a
		// listener when it arrives.
		registerstateAuditResultReceiver();
		registerGroupauditResultReceiver();
		getListMess(page);
		// Closed by the first stateaudit reply, whether or not that reply has items.
		Util.startProgressDialog(mContext, true, null);
	}

	public void init() 
	{
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.messagecenter_stateaudit));

		listView = (ListView) findViewById(R.id.alltop_listview);
		data = new ArrayList<StateAuditItemProtocol>();
		stateAuditAdapter = new StateAuditAdapter(mContext,data,userid);
		listView.setAdapter(stateAuditAdapter);
		

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StateAuditActivity.this.finish();
				StateAuditActivity.this.overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
	}
	
	/***
	 * 获取审核消息列表
	 */
	public void getListMess(int page)
	{
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", page+"");//页码
		parmas.put("type", "4");//消息类型
		parmas.put("uid", userid+"");//用户id
		// The result does not come back from this call; it arrives later as the stateaudit
		// broadcast.
		ManageConfig.getInstance().client.getListMess(parmas);
	}
	@Override 
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Pairs with the registrations in onCreate; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		relaseRegisterstateAuditResultReceiver();
		relaseRegisterGroupauditResultReceiver();
		
		listView = null;

		back = null;
		title = null;
		if(stateAuditAdapter != null)
		{
			stateAuditAdapter = null;
		}
		if(data != null)
		{
			data.clear();
			data = null;
		}
		if(mContext != null )
		{
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}
	
	
	/**
	 * 注册消息的广播
	 */
	private void registerstateAuditResultReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.stateaudit");
		registerReceiver(stateAuditResultReceiver, intentFilter);
	}

	/**
	 * 解注册消息的广播
	 */
	private void relaseRegisterstateAuditResultReceiver()
	{
		unregisterReceiver(stateAuditResultReceiver);
	}
	private class StateAuditResultReceiver extends BroadcastReceiver
	{
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent)
		{
			ArrayList<StateAuditItemProtocol>  stateAuditItemProtocols= (ArrayList<StateAuditItemProtocol>) intent.getSerializableExtra("stateauditresult");
			
			Util.closeProgressDialog();
			
			// Each non-empty page triggers a request for the next one, so pages 1, 2, 3 and so on
			// are fetched in a chain until a reply comes back empty. The dialog is closed and the
			// adapter refreshed after every reply.
			if(stateAuditItemProtocols.size() > 0)//当返回的消息不为空时
			{
				isaddok = true;
				for(int i=0; i < stateAuditItemProtocols.size(); i++)
				{
					data.add(stateAuditItemProtocols.get(i));//获取返回来的值，显示到当前列表中。
				}
				if(isaddok == true)//如果没到底，自动加载下一页
				{
					page ++;
					getListMess(page);
				}
				
			}else {//没有更多消息，加载完成
				Util.SystemOut("数据加载完成");
				isaddok = false;
			}
			if(stateAuditAdapter !=null){
				stateAuditAdapter.notifyDataSetChanged();
			}
			
		}
	}
	/**
	 * 注册帮组的广播
	 */
	private void registerGroupauditResultReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.groupaudit");
		registerReceiver(groupauditResultReceiver, intentFilter);
	}

	/**
	 * 解注册帮组的广播
	 */
	private void relaseRegisterGroupauditResultReceiver()
	{
		unregisterReceiver(groupauditResultReceiver);
	}
	private class GroupauditResultReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{

			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) intent.getSerializableExtra("groupaudit");
			if (voteFavorvoteProtocol == null) 
			{
				return;
			}
			if("ok".equals(voteFavorvoteProtocol.getRet()))
			{
				for (int i = 0; i < data.size(); i++) 
				{
					// Compares each item with the id the adapter keeps in downid.
					if (data.get(i).getId() == stateAuditAdapter.downid) 
					{
						data.remove(i);	
					}
				}
				if(stateAuditAdapter !=null){
					stateAuditAdapter.notifyDataSetChanged();
				}
			}
				
		}
	}
}
