/*
 * Shows a list of entries that a vote can be shared to, seeded from a local store and then filled
 * from a server request whose reply arrives as a broadcast, not a return value. onCreate reads the
 * user id and the intent extras, registers the broadcast receiver, builds the views and adapter in
 * init, and sends the first request for page 1. The data list is shared state: search, refresh and
 * load-more clear or extend it and send a new request, and the receiver appends each reply to it.
 * Every change to the list is followed by notifyDataSetChanged. The receiver is registered before
 * any request is sent and unregistered in onDestroy.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.adapter.VoteShareStateAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.util.Util;
import com.norrebex.view.XListView;
import com.norrebex.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Implements IXListViewListener so that pulling down and pulling up on the XListView call
 * onRefresh and onLoadMore.
 */
public class VoteShareStateActivity extends BaseActivity implements
		IXListViewListener {
	private ListView listView;
	private VoteShareStateAdapter voteShareStateAdapter;
	/**
	 * Read from the "sharetype" intent extra, 0 when absent, and passed unchanged to every adapter
	 * this class builds.
	 */
	private int sharetype;
	private StateInfoContentResultProtocol stateInfoContent;

	/**
	 * Page number sent with each request; search, clearing the search text and refresh reset it to
	 * 1, and load-more raises it only while isaddok is true.
	 */
	private int page = 1;
	private ImageView _back;
	private TextView _title;

	private Context mContext;
	private LinkedList<MicroCliquesResultProtocol> data;

	private ProgressBar alltriangletop_progressBar;
	private RelativeLayout alltriangletop_search;
	private ImageView alltriangletop_search_image;
	private EditText alltriangletop_search_edit;
	/**
	 * Set true by a non-empty reply and false by an empty one, so load-more stops asking for
	 * further pages once a page comes back empty.
	 */
	private boolean isaddok=false;
	/**
	 * Taken from the "loginFile" preferences, -1 when no id is stored, and sent as the uid request
	 * field.
	 */
	private int userid = -1;
	
    /**
     * Stays 1 until the first non-empty reply, then becomes 2, so only that first reply replaces
     * the locally read entries; later replies are appended.
     */
    private int clearData = 1;

	private Handler mHandler = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Android requires requestWindowFeature to be called before setContentView, so these two
		// lines cannot be swapped.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alltriangletop_list);
		mContext = this;

		SharedPreferences sharedPreferences = getSharedPreferences("loginFile",
				MODE_PRIVATE);
		userid = sharedPreferences.getInt("userid", -1);
		
		Intent intent = getIntent();
		sharetype = intent.getIntExtra("sharetype", 0);
		stateInfoContent = (StateInfoContentResultProtocol) intent
				.getSerializableExtra("info");

		this.registerMicroCliquesResultReceiver();
		init();
		// First request uses the "myjoin" mode, page 1 and an empty keyword.
		getListgroup("myjoin", page, "");
	}

	public void init() {
		_back = (ImageView) findViewById(R.id._back);
		_title = (TextView) findViewById(R.id._title);
		_back.setBackgroundResource(R.drawable.arrow_left);
		_title.setText(getResources().getString(R.string.castvoteinfo_share));
		// The layout view must be an XListView, because later code casts listView to it for paging
		// and refresh calls.
		listView = (XListView) findViewById(R.id.alltriangletop_list);
		alltriangletop_progressBar = (ProgressBar) findViewById(R.id.alltriangletop_progressBar);
		alltriangletop_search = (RelativeLayout) findViewById(R.id.alltriangletop_search);
		alltriangletop_search_image = (ImageView) findViewById(R.id.alltriangletop_search_image);
		alltriangletop_search_edit = (EditText) findViewById(R.id.alltriangletop_search_edit);
		
		alltriangletop_search.setVisibility(View.VISIBLE);

		mHandler = new Handler();
		alltriangletop_progressBar.setVisibility(View.VISIBLE);
		data = new LinkedList<MicroCliquesResultProtocol>();
		
		//从本地数据库读取 朋友圈数据
		data = DB.getInstance(mContext).getStateList(userid, 201411);
		// Puts the fixed header entry at index 0 of the locally read list; saveNorreBex adds
		// nothing if that list is null.
		saveNorreBex(0, "");
		((XListView) listView).setPullLoadEnable(true);
		voteShareStateAdapter = new VoteShareStateAdapter(mContext, data,
				userid,sharetype, stateInfoContent);
		((XListView) listView).setAdapter(voteShareStateAdapter);
		((XListView) listView).setXListViewListener(this);
		if (voteShareStateAdapter != null) {
			voteShareStateAdapter.notifyDataSetChanged();
		}
		_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VoteShareStateActivity.this.finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);

			}
		});
		// The search button clears the list, resets the page to 1, re-adds the header and requests
		// page 1 with the typed keyword, or with "" when the box is empty; clearData is already 2
		// after the first reply, so the results are appended after the header.
		alltriangletop_search_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data.clear();
				page = 1;
				if (alltriangletop_search_edit.getText().toString().length() > 0) {
					saveNorreBex(0, "");
					getListgroup("myjoin", page, alltriangletop_search_edit
							.getText().toString());
				} else {
					saveNorreBex(0, "");
					getListgroup("myjoin", page, "");
				}
				// A new adapter is built over the same data list, so the reply that fills the list
				// shows in it.
				voteShareStateAdapter = new VoteShareStateAdapter(mContext, data,
						userid,sharetype, stateInfoContent);
				listView.setAdapter(voteShareStateAdapter);
			}
		});
		
		alltriangletop_search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Emptying the search box reloads the unfiltered list from page 1 in the same way
				// as a search with no keyword.
				if (alltriangletop_search_edit.getText().toString().length() == 0) {
					data.clear();
					page = 1;
					saveNorreBex(0, "");
					getListgroup("myjoin", page, "");
					voteShareStateAdapter = new VoteShareStateAdapter(mContext, data,
							userid,sharetype, stateInfoContent);
					listView.setAdapter(voteShareStateAdapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Sends a request with page, mod, uid and keyword; the result comes back asynchronously as a
	 * "com.norrebex.privatecliques" broadcast, not as a return value. Example: page 2, type
	 * "myjoin", user 15, no keyword gives page="2", mod="myjoin", uid="15", keyword="".
	 */
	public void getListgroup(String type, int page, String key) {
		// call method of service
		Map<String, String> getListgroup = new HashMap<String, String>();
		getListgroup.put("page", page + "");
		getListgroup.put("mod", type);
		getListgroup.put("uid", userid+"");// 用户id
		getListgroup.put("keyword", key);//关键词搜索
		// The request goes through the client held by the ManageConfig singleton; the reply is
		// handled by MicroCliquesResultReceiver.
		ManageConfig.getInstance().client.getListgroup(getListgroup);

	}
	/**
	 * Builds the header entry with id 0, content lastText, isread diaoyanbangnum, both counts
	 * "99999+", the app name as group name and group head "-1", then prepends it; every caller
	 * here passes 0 and "".
	 */
	public void saveNorreBex(int diaoyanbangnum, String lastText) {
		MicroCliquesResultProtocol microCliquesResultProtocol = new MicroCliquesResultProtocol();
		microCliquesResultProtocol.setId(0);
		microCliquesResultProtocol.setContent(lastText);
		microCliquesResultProtocol.setIsread(diaoyanbangnum);
		microCliquesResultProtocol.setContent_nums("99999+");
		microCliquesResultProtocol.setMember_nums("99999+");
		microCliquesResultProtocol.setGroupName(getResources().getString(
				R.string.app_name));
		microCliquesResultProtocol.setGroup_head("-1");
		if (data != null) {
			data.addFirst(microCliquesResultProtocol);
		}
	}

	@Override
	public void onRefresh() {
		// The 2000 ms delay runs on the main thread; the request always uses page 1 and page is
		// reset here, so a later load-more continues from page 2.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After clearing, the header is re-added, so the list holds one item until the
				// page-1 reply arrives.
				if (data != null) {
					data.clear();
				}
				saveNorreBex(0, "");
				page = 1;
				if (voteShareStateAdapter != null) {
					voteShareStateAdapter.notifyDataSetChanged();
				}
				// Any exception from sending the request is swallowed so that onLoad still runs
				// and the refresh indicator stops.
				try {
					getListgroup("myjoin", 1, "");
				} catch (Exception e) {

				}
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {

		// Example: page 1 returned items, so isaddok is true and this sends page 2 with the
		// current search text; after an empty reply, no request is sent and only the indicators
		// stop.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isaddok) {
					page++;
					try {
						getListgroup("myjoin", page, alltriangletop_search_edit
								.getText().toString());
					} catch (Exception e) {

					}
				}

				if (voteShareStateAdapter != null) {
					voteShareStateAdapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Stops both the refresh and the load-more indicator and sets the refresh-time label; the null
	 * check skips all of this once onDestroy has cleared listView.
	 */
	private void onLoad() {
		if (listView != null) {
			((XListView) listView).stopRefresh();
			((XListView) listView).stopLoadMore();
			((XListView) listView).setRefreshTime(getResources().getString(
					R.string.news_just_now));
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering first stops further onReceive calls, which use data and listView before
		// those fields are cleared below.
		this.relaseRegisterMicroCliquesResultReceiver();
		
		listView = null;
		_back = null;
		_title = null;
		if(voteShareStateAdapter != null)
			voteShareStateAdapter = null;
		if(data != null){
			data.clear();
			data = null;
		}
		if(mContext != null)
			mContext = null;
		if(mHandler != null)
			mHandler = null;
		
		Runtime.getRuntime().gc();
	}
	 /**注册微圈数据结果广播接收者
     * @param 无
     * @return 无
     */
    private void registerMicroCliquesResultReceiver(){
 	   IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norrebex.privatecliques");
        // Only broadcasts with the action "com.norrebex.privatecliques" reach the receiver; this
        // must match the action the request's reply is sent with.
        registerReceiver(microCliquesResultReceiver, intentFilter);
    }
    
    /**取消注册微圈数据结果广播接收者
     * @param 无
     * @return 无
     */
    private void relaseRegisterMicroCliquesResultReceiver(){
 	   unregisterReceiver(microCliquesResultReceiver);
    }
    
    //微圈数据结果广播接收者
    MicroCliquesResultReceiver microCliquesResultReceiver = new MicroCliquesResultReceiver();

 
 	/**
 	 * 微圈数据结果广播接收者
 	 */
 	private class MicroCliquesResultReceiver extends BroadcastReceiver
 	{
 	
 	    @Override
 	    public void onReceive(Context context, Intent intent)
 	    {
 	    	// The reply list comes from the "privatecliquesresult" extra and is cast without a
 	    	// type check.
 	    	@SuppressWarnings("unchecked")
			ArrayList<MicroCliquesResultProtocol> microCliquesResultProtocols  = (ArrayList<MicroCliquesResultProtocol>)intent.getSerializableExtra("privatecliquesresult");
 	   	 
 		    	// The loading bar is hidden on every reply, whether or not it holds entries.
 		    	alltriangletop_progressBar.setVisibility(View.GONE);
 		    	if(microCliquesResultProtocols.size()> 0){
	 		    	// Example: the first reply with 10 entries clears the locally read list, adds
	 		    	// the header and appends the 10, giving 11 items.
	 		    	if(clearData == 1){
	 		    		data.clear();
	 		    		clearData = 2;
	 		    		saveNorreBex(0, "");
	 		    	}
	 		    	isaddok = true;
	 		    	for(int i = 0; i < microCliquesResultProtocols.size(); i++){
	 		    		data.add(microCliquesResultProtocols.get(i));
	 		    	}
	 		    	if (voteShareStateAdapter != null) {
	 		 			voteShareStateAdapter.notifyDataSetChanged();
	 		 		}
 		    	}else{
         			// An empty reply is taken as the end of the data: the load-more indicator
         			// stops and isaddok turns false, so onLoadMore sends no more requests.
         			if (voteShareStateAdapter != null) {
							voteShareStateAdapter.notifyDataSetChanged();
						}
        			((XListView) listView).stopLoadMore();  // 数据加载完成
        			Util.SystemOut("数据加载完成");
        			isaddok = false;
        		}
 	
 	    }
 	
 	}

}
