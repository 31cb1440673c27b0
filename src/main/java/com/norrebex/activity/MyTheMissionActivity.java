/*
 * Shows a pull-to-refresh grid of mission members for the user id passed in the intent, and lets
 * the viewer search by keyword and open a share screen for an invite link. Each request goes out
 * through the shared client in ManageConfig, and the result comes back later as a broadcast that
 * TheMissionResultReceiver appends to mGist. mGist always starts with one placeholder entry whose
 * user id is -99, so every reset clears the list, re-adds that entry and requests page 1 again.
 * The page and isaddok fields together decide whether a footer pull asks the server for the next
 * page.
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
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.norrebex.adapter.TheMissionGridAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.themission.TheMissionResultProtocol;
import com.norrebex.util.Util;
import com.norrebex.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 调研团我的
 */
public class MyTheMissionActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private TextView titleTextView;
	private ImageView back;
	private TextView invitefriends_text;// 注册
	private Display display;
	/**
	 * User whose missions are listed, read from the "userid" intent extra; -1 when the extra is
	 * absent.
	 */
	private int userid = -1;
	/**
	 * Logged-in user's id from the "loginFile" preferences; comparing it with userid picks the
	 * title text.
	 */
	private int loginid= -1;
	private EditText invitefriends_search;// 搜索框
	private ImageView alltriangletop_search_image;
	private Context mContext;
	private GridView grid_view;
	private TheMissionGridAdapter gridViewAdapter;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * True only while the last broadcast brought at least one item; footer refresh fetches the
	 * next page only when this is set.
	 */
	private boolean isaddok = false;

	private SpannableString msp = null;// 富文本对象

	private ImageLoader _ImageLoader;

	private int itemWidth;

	private boolean mBusy = false;

	/**
	 * Backing list shared with the grid adapter by reference, so changes here need
	 * notifyDataSetChanged to show on screen.
	 */
	private ArrayList<TheMissionResultProtocol> mGist = new ArrayList<TheMissionResultProtocol>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myfriends);
		mContext = this;
		display = this.getWindowManager().getDefaultDisplay();
		itemWidth = display.getWidth() / 3;
		SharedPreferences perf = getSharedPreferences("loginFile",
				Context.MODE_PRIVATE);
		loginid = perf.getInt("userid", -1);
		userid = this.getIntent().getIntExtra("userid", -1);
		// 初始化ShareSDK
		ShareSDK.initSDK(this);
		_ImageLoader = new ImageLoader(mContext);
		// initial must run before the first request because it adds the placeholder entry and
		// attaches the adapter that results are appended to.
		initial();
		// The receiver is registered before the first request is sent, so the reply broadcast can
		// reach it.
		registervoteListResultReceiver();
		getMissionList(page, "");
		// This dialog stays open until the receiver closes it when a result broadcast arrives.
		Util.startProgressDialog(mContext, true, null);
	}

	public void initial() {
		titleTextView = (TextView) findViewById(R.id.title);
		invitefriends_text = (TextView) findViewById(R.id.invitefriends_text);
		back = (ImageView) findViewById(R.id.back);
		invitefriends_search = (EditText) findViewById(R.id.invitefriends_search);
		alltriangletop_search_image = (ImageView) findViewById(R.id.alltriangletop_search_image);
		grid_view = (GridView) findViewById(R.id.grid_view);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		TheMissionResultProtocol theMissionResultProtocol = new TheMissionResultProtocol();
		theMissionResultProtocol.setUser_id(-99);
		// The -99 entry is always kept as the first grid item; later results are appended after
		// it.
		mGist.add(theMissionResultProtocol);
		gridViewAdapter = new TheMissionGridAdapter(mContext, mGist);
		grid_view.setAdapter(gridViewAdapter);

		// 创建SpannableString对象
		String sp = getResources().getString(R.string.invitefriends_text);
		msp = new SpannableString(sp);
		// 设置字号与颜色
		msp.setSpan(new RelativeSizeSpan(1.3f), 63, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.RED), 63, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.BLACK), 66, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		invitefriends_text.setText(msp);

		// When the viewer opens someone else's list, the member title is shown instead of the
		// own-group title.
		if (userid != loginid) {
			titleTextView.setText(getResources().getString(
					R.string.memberinfo_diaoyantuan));
		} else {
			titleTextView.setText(getResources().getString(
					R.string.home_myfriendsgroup));
		}

		back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				MyTheMissionActivity.this.finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});

		invitefriends_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginResultProtocol loginResultProtocol = DB.getInstance(mContext)
						.selectUser(loginid);
				Intent intent = new Intent();
				intent.setClass(mContext, CastShareActivity.class);
				Bundle bundle = new Bundle();
				// If the logged-in user is not in the local DB, the share screen gets only the
				// type extra, with no text or url.
				if (loginResultProtocol != null) {
					bundle.putString("text",
							getResources().getString(R.string.shareinfo) + "http://www.survey-invite.example/Register/"
									+ loginResultProtocol.getPluid() + "/Mw==");
					bundle.putString("url","http://www.survey-invite.example/Register/" + loginResultProtocol.getPluid() + "/Mw==");
				}
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		alltriangletop_search_image.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				mPullToRefreshView.invalidate();
				// A search restarts at page 1 with the typed keywords; the list is cleared at
				// once, and results fill in when the broadcast arrives.
				page = 1;
				mGist.clear();
				TheMissionResultProtocol theMissionResultProtocol = new TheMissionResultProtocol();
				theMissionResultProtocol.setUser_id(-99);
				mGist.add(theMissionResultProtocol);
				getMissionList(1, invitefriends_search.getText().toString());
				gridViewAdapter.notifyDataSetChanged();
				
			}
		});
		invitefriends_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// This only acts once the box is emptied, reloading the unfiltered list. Typing
				// other text does nothing until the search icon is tapped.
				if (invitefriends_search.getText().toString().length() == 0) {
					mPullToRefreshView.invalidate();
					page = 1;
					mGist.clear();
					TheMissionResultProtocol theMissionResultProtocol = new TheMissionResultProtocol();
					theMissionResultProtocol.setUser_id(-99);
					mGist.add(theMissionResultProtocol);
					getMissionList(1, invitefriends_search.getText().toString());
					gridViewAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}
	
	public void setFlagBusy(boolean flag) {
		this.mBusy = flag;
	}

	public boolean getFlagBusy() {

		return mBusy;
	}
	/**
	 * The page argument is sent as given and the page field is not touched here; callers keep that
	 * field in step. The reply arrives asynchronously as a broadcast, not as a return value.
	 */
	public void getMissionList(int page, String keywords) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", page + "");
		parmas.put("keywords", keywords);
		parmas.put("uid", userid + "");
		ManageConfig.getInstance().client.getTheMission(parmas);
	}

	Handler runableHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			invitefriends_text.setVisibility(View.GONE);
		}
	};

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			runableHandler.sendEmptyMessage(0);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		// This unregisters the receiver registered in onCreate; each registration needs exactly
		// one matching unregister.
		relaseRegistervoteListResultReceiver();
		back = null;
		titleTextView = null;
		if (mContext != null) {
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	/* 注册广播 */
	private void registervoteListResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.themission");
		registerReceiver(theMissionResultReceiver, intentFilter);
	}

	private void relaseRegistervoteListResultReceiver() {
		unregisterReceiver(theMissionResultReceiver);
	}

	/* 广播接收器 */
	TheMissionResultReceiver theMissionResultReceiver = new TheMissionResultReceiver();

	private class TheMissionResultReceiver extends BroadcastReceiver {

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast must carry the "themissionresult" list; the size check below would
			// fail on a missing extra.
			ArrayList<TheMissionResultProtocol> theMissionResultProtocols = (ArrayList<TheMissionResultProtocol>) intent
					.getSerializableExtra("themissionresult");
			Util.closeProgressDialog();
			// A non-empty batch is appended to mGist and re-enables paging. An empty batch means
			// there are no more pages, so isaddok turns false and footer pulls stop requesting.
			if (theMissionResultProtocols.size() > 0) {
				isaddok = true;
				for (int i = 0; i < theMissionResultProtocols.size(); i++) {
					mGist.add(theMissionResultProtocols.get(i));
				}
				gridViewAdapter.notifyDataSetChanged();
			} else {
				Util.SystemOut("数据加载完成");
				isaddok = false;
			}

		}
	}
	/**
	 * Page number of the last request. It resets to 1 on header refresh, on search and on clearing
	 * the search box, and goes up only in footer refresh.
	 */
	private int page = 1;
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 加载完后调用该方法
				mPullToRefreshView.onFooterRefreshComplete();
				// For example, after page 1 returns items, a footer pull requests page 2 with the
				// current keywords. If page 2 comes back empty, later pulls only end the
				// animation.
				if (isaddok) {
					page++;
					getMissionList(page, invitefriends_search.getText()
							.toString());
					gridViewAdapter.notifyDataSetChanged();
				}
			}
		}, 2000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull always reloads page 1 with empty keywords, even if the search box still
		// holds text.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.invalidate();
				page = 1;
				mGist.clear();
				TheMissionResultProtocol theMissionResultProtocol = new TheMissionResultProtocol();
				theMissionResultProtocol.setUser_id(-99);
				mGist.add(theMissionResultProtocol);
				getMissionList(1, "");
				// 加载完后调用该方法
				mPullToRefreshView.onHeaderRefreshComplete();
				gridViewAdapter.notifyDataSetChanged();
			}
		}, 1000);
	}
}
