/*
 * Shows one vote's details and its comment thread, and lets the user comment with emoticons,
 * favorite the vote, share it, or open the participate and view screens. onCreate reads the login
 * values, builds the views in init, registers five broadcast receivers and asks ManageConfig's
 * client for the vote detail and the first comment page. The matching broadcasts fill the list
 * header and prepend comments to the LinkedList data that CastVoteInfoAdapter shows. The emoticon
 * panel is a TabHost of four embedded ExpressionActivity tabs, and MyChatHandler turns picked
 * emoticons into image spans in the input box. Every receiver registered in onCreate is
 * unregistered in onDestroy, so the two lists must stay paired.
 */
package com.norrebex.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.norrebex.adapter.CastVoteInfoAdapter;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.protocol.vote.VoteInfoProtocol;
import com.norrebex.protocol.vote.VoteParticipateProtocol;
import com.norrebex.protocol.vote.VoteReplayProtocol;
import com.norrebex.util.Util;
import com.norrebex.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发起投票详情
 * 
 */
public class CastVoteInfoActivity extends TabActivity implements
		XListView.IXListViewListener {
	public static final int ME = 0;
	public static final int OTHER = 1;
	private Context mContext;
	private CastVoteInfoAdapter castVoteInfoAdapter;
	private XListView xListView;
	private ImageView castvoteinfo_back, castvoteinfo_head,
			castvoteinfo_shoucang, castvoteinfo_fenxiang;
	private RelativeLayout castvoteinfo_view_layout, castvoteinfo_participate_layout;
	private LinkedList<VoteReplayProtocol> data;
	private LayoutInflater layoutInflater;
	private Button btn_send;
	private EditText et_sendmessage;

	private TextView castvoteinfo_question, castvoteinfo_name, castvoteinfo_heat,
			castvoteinfo_time, castvoteinfo_info;

	/**
	 * Static so other classes can post emoticon picks and backspaces without holding this
	 * activity; each onCreate replaces it with a handler on that call's looper.
	 */
	public static Handler myChatHandler = null;
	/**
	 * Main-thread handler used only to delay the pull-to-refresh and load-more requests by 2000
	 * ms.
	 */
	private Handler addHandler = null;
	// /////////////////////表情/////////////////////////
	private ImageButton btn_face;// 表情按钮
	private RelativeLayout faceLayout;
	private LinearLayout rl_input;// 底部栏
	private RelativeLayout mymessagechat_sendvoice_layout;// 更多弹出层
	private Button mymessagechat_sendvoice;// 录音
	private ImageView mymessagechat_reply_jianpan;
	// 输入回复内容用到Tab
	protected TabHost tabHost = null;
	protected TabWidget tabWidget = null;
	protected View tabFace1 = null;
	protected View tabFace2 = null;
	protected View tabFace3 = null;
	protected View tabFace4 = null;

	protected ImageView tabFaceImage1 = null;
	protected ImageView tabFaceImage2 = null;
	protected ImageView tabFaceImage3 = null;
	protected ImageView tabFaceImage4 = null;
	/**
	 * True while the emoticon panel is open. It is set only by the face button and cleared by a
	 * touch on the input box, a list item click, the back key and the face button.
	 */
	private boolean expanded = false;

	public TabHost.TabSpec tabSpecFace1;
	public TabHost.TabSpec tabSpecFace2;
	public TabHost.TabSpec tabSpecFace3;
	public TabHost.TabSpec tabSpecFace4;
	/**
	 * Read by VoteInfoResultReceiver, which passes it as the third argument of
	 * ImageLoader.DisplayImage when it loads the avatar.
	 */
	private boolean mBusy = false;// 是否有图片加载
	/**
	 * Static and public, so the tag of the last selected emoticon tab outlives this instance; the
	 * tab-change listener updates it.
	 */
	public static String currentTabTag = "face3";// 选项卡标签
	private ImageLoader imageLoader; // 图片加载对象
	/**
	 * Next comment page to request; reset to 1 on refresh and raised by one only when load-more
	 * actually sends a request.
	 */
	private int page = 1;
	private String id = "";//获取传过来的vid
	/**
	 * Stays -1 when the "loginFile" preferences hold no userid, and is then sent as "-1" in uid
	 * parameters.
	 */
	private int userid = -1;
	private String head_url = "";
	private String nickname = "";
	/**
	 * Whether joining is still allowed; starts true and is recomputed each time vote details
	 * arrive. The participate click reads it.
	 */
	private boolean iscanjia=true;
	/**
	 * Group id delivered through onNewIntent; the share popup sends it as "groupid" and it stays
	 * "" until such an intent arrives.
	 */
	String gid="";
	/**
	 * Load-more gate: set true when a comment broadcast brings a non-empty page and false when it
	 * brings an empty one, so paging stops after the last page.
	 */
	private boolean isaddok;
	public void setFlagBusy(boolean flag) {
		this.mBusy = flag;
	}

	public boolean getFlagBusy() {
		return this.mBusy;
	}

	/**
	 * Order matters: the views and adapter must exist (init) and the receivers must be registered
	 * before the requests go out, or an early result broadcast would find nothing to fill.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_castvoteinfo_head);
		mContext = this;
		SharedPreferences sharedPreferences = getSharedPreferences("loginFile",
				MODE_PRIVATE);
		userid = sharedPreferences.getInt("userid", -1);
		nickname = sharedPreferences.getString("nickname", "");
		head_url = sharedPreferences.getString("head_url", "");
		// If the extra is missing, id is null; the "vid" put below concatenates it, which yields
		// the text "null", while the later requests put id as is.
		id=getIntent().getStringExtra("id");		
		// 初始化分享控件
		ShareSDK.initSDK(this);

		// Bound to the looper of the thread running onCreate, which is the main thread, so
		// handleMessage may touch et_sendmessage directly.
		myChatHandler = new MyChatHandler(Looper.myLooper());
		imageLoader = new ImageLoader(mContext);
		addHandler = new Handler();
		init();
		registervoteListResultReceiver();

		registervoteFavorResultReceiver();
		registervoteInfoResultReceiver();
		registervoteInfoTextResultReceiver();
		registerSendBroadCastResultReceiver();
		//根据vid加载详情页
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("vid", id+"");
		ManageConfig.getInstance().client.getVoteInfo(parmas);
		//评论列表接口
		parmas.put("page", page+"");
		ManageConfig.getInstance().client.getVotecommentlist(parmas);

		// Both result receivers close this dialog, so whichever broadcast arrives first dismisses
		// it.
		Util.startProgressDialog(mContext, true, null);
	}

	/**
	 * 初始化
	 * 
	 */
	public void init() {
		// The detail fields live in a header view inflated into the list, so they scroll with the
		// comments; their ids are looked up on that view, not on the activity.
		layoutInflater = LayoutInflater.from(mContext);
		castvoteinfo_back = (ImageView) findViewById(R.id.castvoteinfo_back);
		xListView = (XListView) findViewById(R.id.castvoteinfo_listview);
		castvoteinfo_shoucang = (ImageView) findViewById(R.id.castvoteinfo_shoucang);
		castvoteinfo_fenxiang = (ImageView) findViewById(R.id.castvoteinfo_fenxiang);
		//添加ListView头布局
		View convertView = layoutInflater.inflate(
				R.layout.activity_castvoteinfo, null);
		xListView.addHeaderView(convertView);
		castvoteinfo_head = (ImageView) convertView
				.findViewById(R.id.castvoteinfo_head);
		castvoteinfo_question = (TextView) convertView
				.findViewById(R.id.castvoteinfo_question);
		castvoteinfo_heat = (TextView) convertView
				.findViewById(R.id.castvoteinfo_heat);
		castvoteinfo_name = (TextView) convertView
				.findViewById(R.id.castvoteinfo_name);
		castvoteinfo_time = (TextView) convertView
				.findViewById(R.id.castvoteinfo_time);
		castvoteinfo_info = (TextView) convertView
				.findViewById(R.id.castvoteinfo_info);
		castvoteinfo_participate_layout = (RelativeLayout) convertView
				.findViewById(R.id.castvoteinfo_participate_layout);
		castvoteinfo_view_layout = (RelativeLayout) convertView
				.findViewById(R.id.castvoteinfo_view_layout);

		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		btn_send = (Button) findViewById(R.id.btn_send);
		rl_input = (LinearLayout) findViewById(R.id.rl_input);
		mymessagechat_sendvoice_layout = (RelativeLayout) findViewById(R.id.mymessagechat_sendvoice_layout);
		// 显示发送语音
		iv_voice = (ImageView) findViewById(R.id.iv_voice);
		btn_face = (ImageButton) findViewById(R.id.btn_face);
		mymessagechat_reply_jianpan = (ImageView) findViewById(R.id.mymessagechat_reply_jianpan);
		mymessagechat_sendvoice = (Button) findViewById(R.id.mymessagechat_sendvoice);

		// Starts in text-input mode: the send button is shown, and the voice layer, voice icon and
		// keyboard-switch icon are hidden.
		rl_input.setVisibility(View.VISIBLE);
		mymessagechat_sendvoice_layout.setVisibility(View.GONE);// 更多弹出层
		iv_voice.setVisibility(View.GONE);
		btn_send.setVisibility(View.VISIBLE);
		mymessagechat_reply_jianpan.setVisibility(View.GONE);

		// data is shared by reference with CastVoteInfoAdapter; every later change to it must be
		// followed by notifyDataSetChanged for the list to update.
		data = new LinkedList<VoteReplayProtocol>();
		xListView.setPullLoadEnable(true);// 设置底部“加载更多”可用
		castVoteInfoAdapter = new CastVoteInfoAdapter(mContext, data, userid);
		xListView.setAdapter(castVoteInfoAdapter);
		xListView.setXListViewListener(this);
		if (castVoteInfoAdapter != null) {
			castVoteInfoAdapter.notifyDataSetChanged();
		}

		// A single listener instance serves every clickable view and dispatches on the view id.
		onClickListener listener = new onClickListener();
		castvoteinfo_back.setOnClickListener(listener);
		castvoteinfo_participate_layout.setOnClickListener(listener);
		castvoteinfo_view_layout.setOnClickListener(listener);
		castvoteinfo_shoucang.setOnClickListener(listener);
		castvoteinfo_fenxiang.setOnClickListener(listener);
		btn_send.setOnClickListener(listener);
		mymessagechat_reply_jianpan.setOnClickListener(listener);
		mymessagechat_sendvoice.setOnClickListener(listener);
		// 表情按钮
		btn_face.setOnClickListener(listener);
		// 发送消息的输入框
		et_sendmessage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the input box always hides the keyboard, and also collapses the
				// emoticon panel if it was open. Returning false lets the EditText still take the
				// touch, so focus and the cursor work as usual.
				if (expanded) {
					// 展开的收缩:表情
					setFaceLayoutExpandState(false);
					// 隐藏输入法键盘
					InputMethodManager();
					expanded = false;
				} else {
					// 隐藏输入法键盘
					InputMethodManager();
				}
				return false;
			}
		});
		// 聊天记录的ListView
		xListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Tapping any comment row closes both the emoticon panel and the keyboard.
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// 展开的收缩:表情
						setFaceLayoutExpandState(false);
						// 隐藏输入法键盘
						InputMethodManager();
						expanded = false;
					}
				});
		// //////表情/////////
		faceLayout = (RelativeLayout) findViewById(R.id.faceLayout);
		// 初始化表情Tabwidget
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		// Each of the four tabs pairs an indicator view with an Intent to its ExpressionActivity,
		// which TabActivity runs embedded inside the tab; all four pass "expression" = 3.
		tabSpecFace1 = tabHost.newTabSpec("face1");
		tabFace1 = layoutInflater.inflate(R.layout.tabwidget_image1, null);
		tabFaceImage1 = (ImageView) tabFace1.findViewById(R.id.tabImage_1);
		tabFaceImage1.setImageResource(R.drawable.face1);
		tabSpecFace1.setIndicator(tabFace1);
		Intent in1 = new Intent();
		in1.setClass(mContext, ExpressionActivity1.class);
		in1.putExtra("expression", 3);
		tabSpecFace1.setContent(in1);
		tabHost.addTab(tabSpecFace1);

		tabSpecFace2 = tabHost.newTabSpec("face2");
		tabFace2 = layoutInflater.inflate(R.layout.tabwidget_image2, null);
		tabFaceImage2 = (ImageView) tabFace2.findViewById(R.id.tabImage_2);
		tabFaceImage2.setImageResource(R.drawable.face2);
		tabSpecFace2.setIndicator(tabFace2);
		Intent in2 = new Intent();
		in2.setClass(mContext, ExpressionActivity2.class);
		in2.putExtra("expression", 3);
		tabSpecFace2.setContent(in2);
		tabHost.addTab(tabSpecFace2);

		tabSpecFace3 = tabHost.newTabSpec("face3");
		tabFace3 = layoutInflater.inflate(R.layout.tabwidget_image3, null);
		tabFaceImage3 = (ImageView) tabFace3.findViewById(R.id.tabImage_3);
		tabFaceImage3.setImageResource(R.drawable.face3);
		tabSpecFace3.setIndicator(tabFace3);
		Intent in3 = new Intent();
		in3.setClass(mContext, ExpressionActivity3.class);
		in3.putExtra("expression", 3);
		tabSpecFace3.setContent(in3);
		tabHost.addTab(tabSpecFace3);

		tabSpecFace4 = tabHost.newTabSpec("face4");
		tabFace4 = layoutInflater.inflate(R.layout.tabwidget_image4, null);
		tabFaceImage4 = (ImageView) tabFace4.findViewById(R.id.tabImage_4);
		tabFaceImage4.setImageResource(R.drawable.face4);
		tabSpecFace4.setIndicator(tabFace4);
		Intent in4 = new Intent();
		in4.setClass(mContext, ExpressionActivity4.class);
		in4.putExtra("expression", 3);
		tabSpecFace4.setContent(in4);
		tabHost.addTab(tabSpecFace4);

		// face1 starts selected. The listener is attached afterwards, so it does not run for this
		// first selection and the indicators keep their inflated look.
		tabHost.setCurrentTabByTag("face1");
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The tab whose id arrives gets the "disselected" background and the other three
				// get "tabwidget_selected". Each indicator is set again on its TabSpec after being
				// restyled.
				currentTabTag = tabId;
				if (tabId.equals("face1")) {
					tabFace2.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage2.setImageResource(R.drawable.face2);
					tabSpecFace2.setIndicator(tabFace2);
					tabFace3.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage3.setImageResource(R.drawable.face3);
					tabSpecFace3.setIndicator(tabFace3);
					tabFace4.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage4.setImageResource(R.drawable.face4);
					tabSpecFace4.setIndicator(tabFace4);
					tabFace1.setBackgroundResource(R.drawable.tab_widget_disselected);
					tabFaceImage1.setImageResource(R.drawable.face1);
					tabSpecFace1.setIndicator(tabFace1);
				} else if (tabId.equals("face2")) {
					tabFace2.setBackgroundResource(R.drawable.tabwidget_disselected);
					tabFaceImage2.setImageResource(R.drawable.face2);
					tabSpecFace2.setIndicator(tabFace2);
					tabFace1.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage1.setImageResource(R.drawable.face1);
					tabSpecFace1.setIndicator(tabFace1);
					tabFace3.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage3.setImageResource(R.drawable.face3);
					tabSpecFace3.setIndicator(tabFace3);
					tabFace4.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage4.setImageResource(R.drawable.face4);
					tabSpecFace4.setIndicator(tabFace4);
				} else if (tabId.equals("face3")) {
					tabFace3.setBackgroundResource(R.drawable.tabwidget_disselected);
					tabFaceImage3.setImageResource(R.drawable.face3);
					tabSpecFace3.setIndicator(tabFace3);
					tabFace4.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage4.setImageResource(R.drawable.face4);
					tabSpecFace4.setIndicator(tabFace4);
					tabFace2.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage2.setImageResource(R.drawable.face2);
					tabSpecFace2.setIndicator(tabFace2);
					tabFace1.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage1.setImageResource(R.drawable.face1);
					tabSpecFace1.setIndicator(tabFace1);
				} else if (tabId.equals("face4")) {
					tabFace4.setBackgroundResource(R.drawable.tabwidget_disselected);
					tabFaceImage4.setImageResource(R.drawable.face4);
					tabSpecFace4.setIndicator(tabFace4);
					tabFace3.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage3.setImageResource(R.drawable.face3);
					tabSpecFace3.setIndicator(tabFace3);
					tabFace2.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage2.setImageResource(R.drawable.face2);
					tabSpecFace2.setIndicator(tabFace2);
					tabFace1.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage1.setImageResource(R.drawable.face1);
					tabSpecFace1.setIndicator(tabFace1);
				}
			}
		});

	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// The 2000 ms delay keeps the refresh indicator visible. After it, the list is emptied and
		// page 1 is requested again; new rows come back through CastVoteInfoTextResultReceiver.
		addHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (data != null) {
					data.clear();
				}
				page = 1;
				if (castVoteInfoAdapter != null) {
					castVoteInfoAdapter.notifyDataSetChanged();
				}
				try {
					//评论列表接口
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("vid", id);
					parmas.put("page", 1+"");
					ManageConfig.getInstance().client.getVotecommentlist(parmas);
				} catch (Exception e) {
				}
				// The indicators stop as soon as the request is sent, not when its broadcast
				// arrives.
				onLoad();
			}
		}, 2000);
	}

	// 加载更多
	@Override
	public void onLoadMore() {		
		addHandler.postDelayed(new Runnable() {//<-------底部数据
			@Override
			public void run() {
				// isaddok is cleared before the request, so further pulls add nothing until the
				// receiver reports a non-empty page. Example: page 2 returns 10 rows, so isaddok
				// is true and the next pull asks for page 3; page 3 returns 0 rows, so isaddok
				// stays false and page stays 3.
				if (isaddok) {
					isaddok = false;
					page = page + 1;
					try {
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("vid", id);
						parmas.put("page", page+"");
						ManageConfig.getInstance().client.getVotecommentlist(parmas);
					} catch (Exception e) {
					}

				}
				if (castVoteInfoAdapter != null) {
					castVoteInfoAdapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Shared end of both pull gestures: it stops both list indicators and labels the refresh time
	 * with the news_just_now string.
	 */
	private void onLoad() {
		if (xListView != null) {
			xListView.stopRefresh();
			xListView.stopLoadMore();
			xListView.setRefreshTime(getResources().getString(
					R.string.news_just_now));
		}
	}
	/**
	 * Arrives when this activity is started again while it already exists. The share popup built
	 * by the share click is shown centered over the info text, and gid is taken from the new
	 * intent for the popup's send button.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
			
		if (intent != null) {
			if (!mPopupWindow.isShowing()) {
				mPopupWindow.showAtLocation(castvoteinfo_info, Gravity.CENTER,
						0, 0);
			}
			 gid=intent.getStringExtra("gid");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private PopupWindow mPopupWindow;

	/**
	 * Builds a full-screen popup each time the share icon is clicked and stores it in mPopupWindow
	 * for onNewIntent to show; it is focusable and closes on a touch outside.
	 */
	private void initPopupWin(String name, String info,
			String vid) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_votesharestate_popup,
				null);
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 添加弹出、弹入的动画
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);// 设置popupwindow外部可点击
		TextView votesharestate_popup_name = (TextView) view
				.findViewById(R.id.votesharestate_popup_name);

		TextView collectlist_popup_text = (TextView) view
				.findViewById(R.id.votesharestate_popup_text);
		final EditText votesharestate_popup_edit = (EditText) view
				.findViewById(R.id.votesharestate_popup_edit);
		Button votesharestate_popup_sendto = (Button) view
				.findViewById(R.id.votesharestate_popup_sendto);
		Button votesharestate_popup_cancel = (Button) view
				.findViewById(R.id.votesharestate_popup_cancel);
		ImageView votesharestate_popup_image = (ImageView) view
				.findViewById(R.id.votesharestate_popup_image);
		votesharestate_popup_image.setImageResource(R.drawable.logo);
		votesharestate_popup_name.setText(name);

		votesharestate_popup_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});

		// Sending closes the popup and posts the typed message, the vote id and gid as a chat save
		// through the client, with filetype, retid and replyid all "0".
		votesharestate_popup_sendto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 关闭
				mPopupWindow.dismiss();
				// 发送广播
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("msg", votesharestate_popup_edit.getText()
						.toString());
				parmas.put("vid", id);
				parmas.put("uid", userid+"");
				parmas.put("filetype", "0");
				parmas.put("groupid", gid);
				parmas.put("retid", "0");
				parmas.put("replyid", "0");
				ManageConfig.getInstance().client
						.getSavechat(parmas);
			}
		});
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();
			}
		});
	}

	/**
	 * 发送聊天
	 */
	public void sendChat() {
		// Adds the user's comment to the end of the list right away, using the stored nickname,
		// avatar and a "just now" time, without waiting for the server. Pages loaded from the
		// server are added at the front instead.
		String contString = et_sendmessage.getText().toString();
		VoteReplayProtocol voteReplayProtocol = new VoteReplayProtocol();
		voteReplayProtocol.setNickname(nickname);
		voteReplayProtocol.setComments(contString);
		voteReplayProtocol.setUser_head(head_url);
		voteReplayProtocol.setUser_id(userid);
		voteReplayProtocol.setSendtime(getResources().getString(
				R.string.news_just_now));
		data.add(voteReplayProtocol);		
		if (castVoteInfoAdapter != null) {
			castVoteInfoAdapter.notifyDataSetChanged();
		}
		et_sendmessage.setText("");
	}

	/**
	 * 表情布局的展开和收缩
	 * 
	 * @param isExpand
	 */
	private void setFaceLayoutExpandState(boolean isExpand) {
		// Collapse sets the panel height to 1 and sends each ExpressionActivity's static
		// faceHandler, if it exists, a message with what=1 and obj "collapse". Each handler needs
		// its own Message, because one Message cannot be queued twice.
		if (!isExpand) {
			ViewGroup.LayoutParams Params1 = (ViewGroup.LayoutParams) faceLayout
					.getLayoutParams();
			Params1.height = 1;
			faceLayout.setLayoutParams(Params1);
			// 设置关键字表情不滚动
			Message msg1 = new Message();
			msg1.what = 1;
			msg1.obj = "collapse";
			if (ExpressionActivity1.faceHandler != null) {
				ExpressionActivity1.faceHandler.sendMessage(msg1);
			}
			Message msg2 = new Message();
			msg2.what = 1;
			msg2.obj = "collapse";
			if (ExpressionActivity2.faceHandler != null) {
				ExpressionActivity2.faceHandler.sendMessage(msg2);
			}
			Message msg3 = new Message();
			msg3.what = 1;
			msg3.obj = "collapse";
			if (ExpressionActivity3.faceHandler != null) {
				ExpressionActivity3.faceHandler.sendMessage(msg3);
			}
			Message msg4 = new Message();
			msg4.what = 1;
			msg4.obj = "collapse";
			if (ExpressionActivity4.faceHandler != null) {
				ExpressionActivity4.faceHandler.sendMessage(msg4);
			}
		} else {
			// Expand replaces the panel's layout params with new full-width, content-height params
			// aligned to the parent's bottom, so the panel's own content sets its height.
			ViewGroup.LayoutParams Params1 = (ViewGroup.LayoutParams) faceLayout
					.getLayoutParams();
			Params1.height = 185;
			RelativeLayout.LayoutParams layoutParamsWW = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsWW.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			faceLayout.setLayoutParams(layoutParamsWW);
		}
	}

	@Override
	protected void onDestroy() {
		// The five unregister calls must match the registrations in onCreate. unregisterReceiver
		// throws IllegalArgumentException for a receiver that is not registered.
		super.onDestroy();

		ShareSDK.stopSDK(this);
		relaseRegistervoteInfoResultReceiver();
		relaseRegistervoteListResultReceiver();
		relaseRegistervoteFavorResultReceiver();
		relaseRegistervoteInfoTextResultReceiver();
		relaseRegisterSendBroadCastResultReceiver();
		if (mContext != null) {
			mContext = null;
		}
		xListView = null;
		castvoteinfo_back = null;
		castvoteinfo_head = null;
		castvoteinfo_question = null;
		castvoteinfo_heat = null;
		castvoteinfo_shoucang = null;
		castvoteinfo_fenxiang = null;
		castvoteinfo_name = null;
		castvoteinfo_time = null;
		castvoteinfo_participate_layout = null;
		castvoteinfo_view_layout = null;
		if (data != null) {
			data.clear();
			data = null;
		}
		if (castVoteInfoAdapter != null) {
			castVoteInfoAdapter = null;
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * Field initializers run during construction, before onCreate, so every receiver object exists
	 * when the register methods use it, even the ones declared further down.
	 */
	VoteInfoResultReceiver voteInfoResultReceiver = new VoteInfoResultReceiver();
	VoteFavorResultReceiver voteFavorResultReceiver = new VoteFavorResultReceiver();
	
	/**
	 * Fills the header from a "voteinforesult" extra; a broadcast without it only closes the
	 * progress dialog.
	 */
	private class VoteInfoResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			VoteInfoProtocol voteInfoProtocol = (VoteInfoProtocol) arg1
					.getSerializableExtra("voteinforesult");
			Util.closeProgressDialog();
			if (voteInfoProtocol != null) {				
				String image=voteInfoProtocol.getUser_head();
				
				if (!Util.containsAny(image, "http://")) {
					image="http://www.votehub.example"+image;
				}
				castvoteinfo_head.setTag(image);
				if (image != null && image.trim().length() > 0) {
					if (!mBusy) {
						imageLoader.DisplayImage(image, castvoteinfo_head, false,true);
					} else {
						imageLoader.DisplayImage(image, castvoteinfo_head, true,true);
					}
				}
				castvoteinfo_question.setText(voteInfoProtocol.getTitle());
				castvoteinfo_heat.setText(voteInfoProtocol.getVotetimes()+"/"+voteInfoProtocol.getSamples());
				// Joining closes when the vote count reaches the sample size, when status is 9, or
				// when the current time is past lasttime, which is in seconds and therefore
				// multiplied by 1000. Example: votetimes "20" and samples "20" gives 20 >= 20, so
				// iscanjia is false. An empty votetimes leaves iscanjia as it was, and a
				// non-numeric count makes Integer.valueOf throw NumberFormatException.
				if (!"".equals(voteInfoProtocol.getVotetimes())) {
					if (Integer.valueOf(voteInfoProtocol.getVotetimes()) >= Integer.valueOf(voteInfoProtocol.getSamples())) {					
						iscanjia=false;
					}else {
						if (voteInfoProtocol.getStatus()==9) {
							iscanjia=false;
						}else {
							if (System.currentTimeMillis()>(voteInfoProtocol.getLasttime()*1000L)) {
								iscanjia=false;
							}else {
								iscanjia=true;
							}
						}
					}
				}
				castvoteinfo_info.setText(voteInfoProtocol.getInfo());
				castvoteinfo_name.setText(voteInfoProtocol.getNickname());
				castvoteinfo_time.setText(voteInfoProtocol.getStartdata());
			}
		}
	}
	/**
	 * Shows the server's tip for the favorite request when ret is "ok" or "error"; any other ret,
	 * or a missing extra, shows nothing.
	 */
	private class VoteFavorResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) arg1
					.getSerializableExtra("votefavorvote");
			if (voteFavorvoteProtocol != null) {
				if ("ok".equals(voteFavorvoteProtocol.getRet())) {
					Toast.makeText(mContext,
							voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT)
							.show();
					
				} else if ("error".equals(voteFavorvoteProtocol.getRet())) {
					Toast.makeText(mContext,
							voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	/** This screen's receivers take only this app's own broadcasts. */
	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// The RECEIVER_NOT_EXPORTED flag and the three-argument overload exist only from API 33
		// on; older systems use the plain registration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		return super.registerReceiver(receiver, filter);
	}

	/**
	 * Registers the vote-detail receiver for "com.norrebex.voteinfo".
	 */
	private void registervoteListResultReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norrebex.voteinfo");
		registerReceiver(voteInfoResultReceiver, filter);
	}

	private void relaseRegistervoteListResultReceiver() {
		unregisterReceiver(voteInfoResultReceiver);
	}

	private void registervoteFavorResultReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norrebex.votefavorvote");
		registerReceiver(voteFavorResultReceiver, filter);
	}

	private void relaseRegistervoteFavorResultReceiver() {
		unregisterReceiver(voteFavorResultReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check ignores auto-repeat while the key is held. With the panel open,
		// Back only shrinks it to height 1, without the messages to the expression handlers that
		// setFaceLayoutExpandState sends. Otherwise Back closes the screen with the slide-right
		// animation.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (expanded) {
				ViewGroup.LayoutParams Params1 = (ViewGroup.LayoutParams) faceLayout
						.getLayoutParams();
				Params1.height = 1;
				faceLayout.setLayoutParams(Params1);
				expanded = false;
			} else {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	VoteInfoTextResultReceiver infoTextResultReceiver = new VoteInfoTextResultReceiver();

	/**
	 * Reads a "voteparticipate" extra: any ret other than "0" shows comment success and "0" shows
	 * comment failure. The duration literal 0 is Toast.LENGTH_SHORT.
	 */
	private class VoteInfoTextResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			VoteParticipateProtocol voteParticipateProtocol = (VoteParticipateProtocol) arg1
					.getSerializableExtra("voteparticipate");
			if (voteParticipateProtocol != null) {				
				if (!"0".equals(voteParticipateProtocol.getRet())) {

					Toast.makeText(
							mContext,
							getResources().getString(R.string.micro_i_comment)
									+ getResources().getString(
											R.string.success), 0).show();

				} else {

					Toast.makeText(
							mContext,
							getResources().getString(R.string.micro_i_comment)
									+ getResources().getString(
											R.string.failure), 0).show();
				}
			}
		}
	}
	/**
	 * Registers the comment-page receiver for "com.norrebex.voteinfotext". That is the same action
	 * that registervoteInfoTextResultReceiver uses, so one broadcast reaches both receivers, and
	 * each reads its own extra.
	 */
	private void registervoteInfoResultReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norrebex.voteinfotext");
		registerReceiver(voteInfoTextResultReceiver, filter);
	}

	private void relaseRegistervoteInfoResultReceiver() {
		unregisterReceiver(voteInfoTextResultReceiver);
	}

	CastVoteInfoTextResultReceiver voteInfoTextResultReceiver = new CastVoteInfoTextResultReceiver();

	/**
	 * Prepends each received comment in turn, so every page ends up reversed and above the rows
	 * already shown. Example: data [X] plus a page [A, B, C] becomes [C, B, A, X].
	 */
	private class CastVoteInfoTextResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			ArrayList<VoteReplayProtocol> voteReplayProtocols = (ArrayList<VoteReplayProtocol>) arg1
					.getSerializableExtra("voteinfotext");
			// Closes the progress dialog even when the extra is missing. A missing list leaves
			// isaddok unchanged, while an empty list turns load-more off.
			Util.closeProgressDialog();
			if (voteReplayProtocols != null) {	
				if (voteReplayProtocols.size() > 0) {	
					isaddok=true;
					for (int i = 0; i < voteReplayProtocols.size(); i++) {
						data.addFirst(voteReplayProtocols.get(i));
					}
					if (castVoteInfoAdapter != null) {
						castVoteInfoAdapter.notifyDataSetChanged();
					}
				} else {
					isaddok=false;
				}
			}
		}
	}

	private void registervoteInfoTextResultReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norrebex.voteinfotext");
		registerReceiver(infoTextResultReceiver, filter);
	}

	private void relaseRegistervoteInfoTextResultReceiver() {
		unregisterReceiver(infoTextResultReceiver);
	}

	SendBroadCastResultReceiver sendBroadCastResultReceiver = new SendBroadCastResultReceiver();

	/**
	 * Reports the share result: share success when a "sendbroad" extra is present, failure
	 * otherwise.
	 */
	private class SendBroadCastResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			StateInfoContentResultProtocol stateInfoContentResultProtocol = (StateInfoContentResultProtocol) arg1
					.getSerializableExtra("sendbroad");
			if (stateInfoContentResultProtocol != null) {
				Toast.makeText(
						mContext,
						getResources().getString(R.string.share)
								+ getResources().getString(R.string.success),
						Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(
						mContext,
						getResources().getString(R.string.share)
								+ getResources().getString(R.string.failure),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void registerSendBroadCastResultReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norrebex.sendbroadcast");
		registerReceiver(sendBroadCastResultReceiver, filter);
	}

	private void relaseRegisterSendBroadCastResultReceiver() {
		unregisterReceiver(sendBroadCastResultReceiver);
	}

	public class MyChatHandler extends Handler {
		public MyChatHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// arg1 == 0 marks a backspace. substring(selectionStart - 1) takes everything from one
			// before the cursor to the end, so it equals ")" only when the cursor is at the end
			// and the last character is ")". Then the text from the last "(" to the cursor is
			// removed. Example: "hi(smile)" with the cursor at 9 deletes characters 2 to 8,
			// leaving "hi".
			if (msg.arg1 == 0) {
				// 点击的是"退格"图标
				int selectionStart = et_sendmessage.getSelectionStart();
				String body = et_sendmessage.getText().toString();
				if (selectionStart > 0) {
					String tempStr = body.substring(selectionStart - 1);
					if (")".equals(tempStr)) {
						int i = body.lastIndexOf("(");
						et_sendmessage.getText().delete(i, selectionStart);
						return;
					} else {
						et_sendmessage.getText().delete(selectionStart - 1,
								selectionStart);// et_sendmessage-聊天信息的编辑框
					}
				}
			}
			// msg.obj holds the emoticon's text and arg2 a drawable resource id. The bitmap is
			// scaled to 35 by 35 and spans the whole text, so the picture shows while the
			// characters stay in the box, which the bracket check above depends on. If decoding
			// fails, the plain text is appended.
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				SpannableString spannableString = new SpannableString(
						msg.obj.toString());
				Bitmap bitmap = BitmapFactory.decodeResource(mContext
						.getResources(), msg.arg2);
				if (bitmap != null) {
					int newHeight = 35;
					int newWidth = 35;
					bitmap = Bitmap.createScaledBitmap(bitmap,
							(int) newWidth, (int) newHeight, true);
					ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
					SpannableString text = new SpannableString(spannableString);
					spannableString.setSpan(imageSpan, 0,
							spannableString.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				et_sendmessage.append(spannableString);
			}
		}
	}

	// 发送消息
	private ImageView iv_voice; // 切换到语距聊天的按钮

	class onClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Map<String, String> parmas = new HashMap<String, String>();
			switch (v.getId()) {
			case R.id.mymessagechat_reply_jianpan:// 切换到键盘输入
				et_sendmessage.setFocusable(true);
				et_sendmessage.requestFocus();
				rl_input.setVisibility(View.VISIBLE);
				mymessagechat_sendvoice_layout.setVisibility(View.GONE);
				btn_send.setVisibility(View.VISIBLE);
				mymessagechat_reply_jianpan.setVisibility(View.GONE);
				break;

			case R.id.btn_face: // 输入表情
				// Closing the panel brings the keyboard back after a short delay, and opening it
				// hides the keyboard, so the two never cover the input at once.
				if (expanded) {
					setFaceLayoutExpandState(false);
					expanded = false;
					loadWindow();

				} else {
					setFaceLayoutExpandState(true);
					expanded = true;
					InputMethodManager();
				}
				break;
			case R.id.btn_send:
				// The trimmed text only decides whether there is anything to send; the untrimmed
				// text is sent, and sendChat then shows it locally and clears the box.
				String send = et_sendmessage.getText().toString();
				if (send.trim().length() > 0) {
					// 发送
					parmas.put("voteid", id);
					parmas.put("msg", send);
					parmas.put("uid", userid+"");
					ManageConfig.getInstance().client.getSavevotecomment(parmas);
					sendChat();
				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.sendmessageinfo_incorrect), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case R.id.castvoteinfo_back:				
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
				break;
				case R.id.castvoteinfo_participate_layout:					
					// Opens the participate screen only while iscanjia allows it; otherwise it
					// shows the voteclose message. Before the detail broadcast arrives, iscanjia
					// is still true.
					if (!iscanjia) {
						//提示结束了
						Toast.makeText(mContext, getResources().getString(R.string.voteclose), Toast.LENGTH_LONG).show();
					}else {
						intent.setClass(mContext,
								CastVoteParticipateActivity.class);
						intent.putExtra("vid", id);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}
				break;
			case R.id.castvoteinfo_view_layout:
				intent.setClass(mContext,
						CastVoteViewActivity.class);
				intent.putExtra("vid", id);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
				case R.id.castvoteinfo_fenxiang:

					// Opens the share screen with the vote id, question, info text and type 2,
					// then prepares the popup that onNewIntent shows later.
					intent.setClass(mContext,
							CastShareActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("vid", id);
					bundle.putString("question", castvoteinfo_question.getText().toString());
					bundle.putString("castvoteinfo", castvoteinfo_info.getText().toString());
					bundle.putInt("type", 2);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					
					initPopupWin(castvoteinfo_question.getText().toString(),
							castvoteinfo_info.getText().toString(), id+"");
					break;
			case R.id.castvoteinfo_shoucang:
				// The outcome of the favorite request is shown by VoteFavorResultReceiver.
				parmas.put("vid", id);
				parmas.put("uid", userid+"");
				ManageConfig.getInstance().client.getFavorvote(parmas);
				
				break;
			default:
				break;
			}
		}
	}

	// 影藏键盘
	private void InputMethodManager() {
		// Uses the decor view's window token, so the keyboard hides whichever view has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Each call creates a new Timer whose task toggles the soft keyboard 100 ms later on the
	 * Timer's own thread, which lets the panel collapse before the keyboard returns.
	 */
	private void loadWindow() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) CastVoteInfoActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);
	}
}
