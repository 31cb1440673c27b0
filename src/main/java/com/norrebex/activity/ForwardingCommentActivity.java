/*
 * Shows one post so the user can forward it (intent extra "type" 1) or comment on it (type 2). The
 * post text, any nested forwarded post and a grid of thumbnails sit in a header above a list of
 * comments. onCreate reads the login preferences and intent extras, registers two broadcast
 * receivers, then calls init, which fills the header, binds WeiBoTextAdapter to the shared data
 * list and builds four emoticon tabs. Sends go through ManageConfig's client, and the replies come
 * back as broadcasts that append fetched comments or prepend the user's own comment to data.
 * Emoticon picks arrive as messages on the static chatHandler, and the expanded flag ties the
 * emoticon panel to the soft keyboard.
 */
package com.norrebex.activity;

import android.app.Activity;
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.microcliques.BroadCastImageResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.protocol.microcliques.WeiBoContentInfoProtocol;
import com.norrebex.protocol.vote.VoteParticipateProtocol;
import com.norrebex.util.Util;
import com.norrebex.widget.MyTextViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends TabActivity so each emoticon page can run as a child activity started from a TabHost
 * intent; the annotation silences the deprecation warnings this raises.
 */
@SuppressWarnings("deprecation")
public class ForwardingCommentActivity extends TabActivity {
	private ImageView back;// 返回按钮
	private Button jump;// 发送按钮
	private TextView title;// 头部
	private EditText writerweibo_context;// 输入框
	private ImageButton writerweibo_face;// 表情按钮
	private Context mContext;
	private LayoutInflater layoutInflater;
	private WeiBoTextAdapter weiBoTextAdapter;

	public static final int ME = 0;
	public static final int OTHER = 1;
	/**
	 * Logged-in user id from the "loginFile" preferences, 0 when absent; sent as "uid" with every
	 * forward and comment.
	 */
	private int uid = 0;
	/**
	 * Read from the "groupid" extra (default 0) and passed unchanged in every send.
	 */
	private int groupid = 0;

	/**
	 * Updated by the tab listener to the chosen tag, "face1" to "face4"; the initial value stays
	 * until the user switches tabs, because the listener is attached only after face1 has been
	 * selected.
	 */
	public static String currentTabTag = "face7";
	protected TabHost tabHost = null;
	protected TabWidget tabWidget = null;

	public TabHost.TabSpec tabSpecFace1;// 表情tab1
	public TabHost.TabSpec tabSpecFace2;// 表情tab2
	public TabHost.TabSpec tabSpecFace3;// 表情tab3
	public TabHost.TabSpec tabSpecFace4;// 表情tab4

	protected View tabFace1 = null;// 表情tab1的view
	protected View tabFace2 = null;// 表情tab2的view
	protected View tabFace3 = null;// 表情tab3的view
	protected View tabFace4 = null;// 表情tab4的view

	protected ImageView tabFaceImage1 = null;// 表情tab1的图片
	protected ImageView tabFaceImage2 = null;// 表情tab2的图片
	protected ImageView tabFaceImage3 = null;// 表情tab3的图片
	protected ImageView tabFaceImage4 = null;// 表情tab4的图片

	private RelativeLayout faceLayout;// 表情布局框
	/**
	 * True while the emoticon panel is open; every path that opens or collapses the panel must
	 * update it so the face button, back key and input touch choose the right branch.
	 */
	private boolean expanded = false;// 表情框是否打开

	private ListView pinglun;

	/**
	 * Rows of the comment list, created in init and shared by reference with the adapter and both
	 * receivers, so every change to it is followed by notifyDataSetChanged.
	 */
	private List<StateInfoContentResultProtocol> data;

	private StateInfoContentResultProtocol stateInfoContent;
	/**
	 * 1 means forward, 2 means comment; any other value, including the default 0, leaves the
	 * header empty and makes the send button do nothing.
	 */
	private int type = 0;
	/**
	 * Holds the last comment text sent; the comment receiver copies it into the row it adds
	 * locally.
	 */
	private String Pingluncontext;

	private ImageLoader imageLoader;// 图片缓存

	private String nickname;
	private String head_url;

	/**
	 * Read by the adapter when loading avatars and by initUI; only changed through setFlagBusy.
	 */
	private boolean mBusy = false;

	public void setFlagBusy(boolean flag) {
		mBusy = flag;
	}

	private MyTextViewEx weibotext;
	private TextView forwarding_name;
	private LinearLayout weibotext_scrollLayoutID;
	private LinearLayout weibotext_text_zhuanbo_layout;
	private TextView weibotext_text_weiboname;
	private MyTextViewEx weibotext_text_zhuanbo;
	/**
	 * Row views built by the latest initUI call; each call replaces the list.
	 */
	private List<View> list = null;

	/**
	 * Public and static so code outside this class can deliver emoticon messages; it is cleared on
	 * both exit paths, the back button and the back key.
	 */
	public static Handler chatHandler = null;

	public boolean getFlagBusy() {
		return mBusy;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 固定竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forwardingcomment_head);

		mContext = this;
		SharedPreferences app_preferences = getSharedPreferences("loginFile",
				MODE_PRIVATE);
		// The nickname and avatar URL read next are only used to build the local row shown after a
		// successful comment.
		uid = app_preferences.getInt("userid", 0);
		head_url = app_preferences.getString("head_url", "");
		nickname = app_preferences.getString("nickname", "");

		// The "info" extra is the post being forwarded or commented on; every branch of init
		// checks it for null before use.
		groupid = getIntent().getIntExtra("groupid", 0);
		type = getIntent().getIntExtra("type", 0);
		stateInfoContent = (StateInfoContentResultProtocol) getIntent()
				.getSerializableExtra("info");

		// Created on the main thread's looper, so handleMessage runs on the UI thread and may edit
		// the input box directly.
		chatHandler = new MyChatHandler(Looper.myLooper());

		imageLoader = new ImageLoader(mContext);

		// Both receivers are registered before init creates data; broadcasts are delivered on the
		// main thread after onCreate returns, so data exists by then.
		registerwBoContentInfoResultReceiver();
		registercommentResultReceiver();
		init();
	}

	public void init() {

		layoutInflater = LayoutInflater.from(mContext);

		back = (ImageView) findViewById(R.id.writerweibo_back);
		jump = (Button) findViewById(R.id.writerweibo_send);
		title = (TextView) findViewById(R.id.title);
		pinglun = (ListView) findViewById(R.id.pinglun);
		writerweibo_context = (EditText) findViewById(R.id.writerweibo_context);

		View view = layoutInflater.inflate(R.layout.activity_forwardingcomment,
				null);
		// The post is a list header so it scrolls with the comments; on older platforms a header
		// must be added before setAdapter, which happens later in init.
		pinglun.addHeaderView(view);

		writerweibo_face = (ImageButton) findViewById(R.id.writerweibo_face);

		weibotext = (MyTextViewEx) view.findViewById(R.id.weibotext);
		forwarding_name = (TextView) view.findViewById(R.id.forwarding_name);
		weibotext_scrollLayoutID = (LinearLayout) view
				.findViewById(R.id.weibotext_scrollLayoutID);
		weibotext_text_zhuanbo_layout = (LinearLayout) view
				.findViewById(R.id.weibotext_text_zhuanbo_layout);
		weibotext_text_weiboname = (TextView) view
				.findViewById(R.id.weibotext_text_weiboname);
		weibotext_text_zhuanbo = (MyTextViewEx) view
				.findViewById(R.id.weibotext_text_zhuanbo);

		// Both cases fill the header the same way; only the comment case also requests the
		// existing replies.
		switch (type) {
		case 1: // 转播
			title.setText(getResources().getString(
					R.string.writeweibo_forwarding));
			if (stateInfoContent != null) {
				if (stateInfoContent.getContent_body().length() > 0) {
					weibotext.insertGif(stateInfoContent.getContent_body());
				} else {
					weibotext.setVisibility(View.GONE);
				}
				// A non-empty nickname on ret_body means the post forwards another one, so the
				// nested layout is shown and the thumbnails come from the inner post.
				if (stateInfoContent.getRet_body().getNickname().length() > 0) {
					weibotext_text_zhuanbo_layout.setVisibility(View.VISIBLE);
					weibotext_text_zhuanbo.insertGif(stateInfoContent
							.getRet_body().getContent());
					weibotext_text_weiboname.setText(stateInfoContent
							.getRet_body().getNickname());

					// The name reads as the poster's nickname, "||" and the forwarded label.
					forwarding_name.setText(stateInfoContent.getNickname()
							+ "||" + getResources().getString(R.string.zb));

					// Cleared first so initUI only ever adds rows to an empty container.
					weibotext_scrollLayoutID.removeAllViews();
					if (stateInfoContent.getRet_body().getImgarr().length > 0) {
						// Only the small-image URL (getImg_s) of each entry is collected; initUI
						// turns relative paths into full URLs.
						ArrayList<String> imags = new ArrayList<String>();
						for (int i = 0; i < stateInfoContent.getRet_body()
								.getImgarr().length; i++) {
							BroadCastImageResultProtocol broadCastImageResultProtocol = stateInfoContent
									.getRet_body().getImgarr()[i];
							imags.add(broadCastImageResultProtocol.getImg_s());
						}
						initUI(stateInfoContent.getRet_body().getImgarr().length,
								imags);
					}
				} else {
					weibotext.insertGif(stateInfoContent.getContent_body());
					weibotext_text_zhuanbo_layout.setVisibility(View.GONE);
					forwarding_name.setText(stateInfoContent.getNickname());

					weibotext_scrollLayoutID.removeAllViews();
					if (stateInfoContent.getImgarr().length > 0) {
						ArrayList<String> imags = new ArrayList<String>();
						for (int i = 0; i < stateInfoContent.getImgarr().length; i++) {
							BroadCastImageResultProtocol broadCastImageResultProtocol = stateInfoContent
									.getImgarr()[i];
							imags.add(broadCastImageResultProtocol.getImg_s());
						}
						initUI(stateInfoContent.getImgarr().length,
								imags);
					}
				}
			}
			break;
		case 2:// 评论
			title.setText(getResources().getString(R.string.writeweibo_comment));

			if (stateInfoContent != null) {
				// 获取单个信息
				Map<String, String> parmas = new HashMap<String, String>();
				// Requests the post's details. The reply list arrives later on the
				// "com.norrebex.weibocontentinfo" broadcast and is appended to data.
				parmas.put("cid", stateInfoContent.getContent_id() + "");
				// Asks for the post's details by content id; the replies come back on the
				// "com.norrebex.weibocontentinfo" broadcast handled by
				// weiBoContentInfoResultReceiver.
				ManageConfig.getInstance().client.getContentone(parmas);

				// Both branches below overwrite this text with the nickname, so the user name
				// shown here does not last.
				forwarding_name.setText(stateInfoContent.getUser_name());

				if (stateInfoContent.getContent_body().length() > 0) {
					weibotext.insertGif(stateInfoContent.getContent_body());
				} else {
					weibotext.setVisibility(View.GONE);
				}
				if (stateInfoContent.getRet_body().getNickname().length() > 0) {
					weibotext_text_zhuanbo_layout.setVisibility(View.VISIBLE);
					weibotext_text_zhuanbo.insertGif(stateInfoContent
							.getRet_body().getContent());
					weibotext_text_weiboname.setText(stateInfoContent
							.getRet_body().getNickname());

					forwarding_name.setText(stateInfoContent.getNickname()
							+ "||" + getResources().getString(R.string.zb));

					weibotext_scrollLayoutID.removeAllViews();
					if (stateInfoContent.getRet_body().getImgarr().length > 0) {
						ArrayList<String> imags = new ArrayList<String>();
						for (int i = 0; i < stateInfoContent.getRet_body()
								.getImgarr().length; i++) {
							BroadCastImageResultProtocol broadCastImageResultProtocol = stateInfoContent
									.getRet_body().getImgarr()[i];
							imags.add(broadCastImageResultProtocol.getImg_s());
						}
						initUI(stateInfoContent.getRet_body().getImgarr().length,
								imags);
					}
				} else {
					weibotext_text_zhuanbo_layout.setVisibility(View.GONE);
					forwarding_name.setText(stateInfoContent.getNickname());

					weibotext_scrollLayoutID.removeAllViews();
					if (stateInfoContent.getImgarr().length > 0) {
						ArrayList<String> imags = new ArrayList<String>();
						for (int i = 0; i < stateInfoContent.getImgarr().length; i++) {
							BroadCastImageResultProtocol broadCastImageResultProtocol = stateInfoContent
									.getImgarr()[i];
							imags.add(broadCastImageResultProtocol.getImg_s());
						}
						initUI(stateInfoContent.getImgarr().length,
								imags);
					}
				}
			}
			break;
		}

		// The adapter and list are bound only after the header is filled; data starts empty until
		// a receiver adds rows.
		data = new ArrayList<StateInfoContentResultProtocol>();
		weiBoTextAdapter = new WeiBoTextAdapter(mContext, data);
		pinglun.setAdapter(weiBoTextAdapter);

		onClick onclick = new onClick();
		back.setOnClickListener(onclick);
		jump.setOnClickListener(onclick);
		writerweibo_face.setOnClickListener(onclick);

		faceLayout = (RelativeLayout) this.findViewById(R.id.faceLayout);

		// 获取xml界面上的TabWidget对象
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);

		// 获取TabHost对象
		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		// 实例化TabSpec对象
		tabSpecFace1 = tabHost.newTabSpec("face1");
		// 获取xml界面上的布局文件
		tabFace1 = LayoutInflater.from(this).inflate(R.layout.tabwidget_image1,
				null);
		// 设置tab选项卡的图片
		tabFaceImage1 = (ImageView) tabFace1.findViewById(R.id.tabImage_1);
		tabFaceImage1.setImageResource(R.drawable.face1);
		tabSpecFace1.setIndicator(tabFace1);
		// 设置动作
		Intent intent1 = new Intent();
		intent1.setClass(mContext, ExpressionActivity1.class);
		intent1.putExtra("expression", 7);
		tabSpecFace1.setContent(intent1);
		// When the tab is shown, the TabHost starts the intent's activity as its content; each of
		// the four tabs passes the same "expression" extra.
		tabHost.addTab(tabSpecFace1);

		// 实例化TabSpec对象
		tabSpecFace2 = tabHost.newTabSpec("face2");
		// 获取xml界面上的布局文件
		tabFace2 = LayoutInflater.from(this).inflate(R.layout.tabwidget_image2,
				null);
		// 设置tab选项卡的图片
		tabFaceImage2 = (ImageView) tabFace2.findViewById(R.id.tabImage_2);
		tabFaceImage2.setImageResource(R.drawable.face2);
		tabSpecFace2.setIndicator(tabFace2);
		// 设置动作
		Intent intent2 = new Intent();
		intent2.setClass(mContext, ExpressionActivity2.class);
		intent2.putExtra("expression", 7);
		tabSpecFace2.setContent(intent2);
		tabHost.addTab(tabSpecFace2);

		// 实例化TabSpec对象
		tabSpecFace3 = tabHost.newTabSpec("face3");
		// 获取xml界面上的布局文件
		tabFace3 = LayoutInflater.from(this).inflate(R.layout.tabwidget_image3,
				null);
		// 设置tab选项卡的图片
		tabFaceImage3 = (ImageView) tabFace3.findViewById(R.id.tabImage_3);
		tabFaceImage3.setImageResource(R.drawable.face3);
		tabSpecFace3.setIndicator(tabFace3);
		// 设置动作
		Intent intent3 = new Intent();
		intent3.setClass(mContext, ExpressionActivity3.class);
		intent3.putExtra("expression", 7);
		tabSpecFace3.setContent(intent3);
		tabHost.addTab(tabSpecFace3);

		// 实例化TabSpec对象
		tabSpecFace4 = tabHost.newTabSpec("face4");
		// 获取xml界面上的布局文件
		tabFace4 = LayoutInflater.from(this).inflate(R.layout.tabwidget_image4,
				null);
		// 设置tab选项卡的图片
		tabFaceImage4 = (ImageView) tabFace4.findViewById(R.id.tabImage_4);
		tabFaceImage4.setImageResource(R.drawable.face4);
		tabSpecFace4.setIndicator(tabFace4);
		// 设置动作
		Intent intent4 = new Intent();
		intent4.setClass(mContext, ExpressionActivity4.class);
		intent4.putExtra("expression", 7); // 标识当前是表情界面
		tabSpecFace4.setContent(intent4);
		tabHost.addTab(tabSpecFace4);

		// 默认选中第一个表情
		tabHost.setCurrentTabByTag("face1");

		// 设置tab切换事件
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			// Gives the tab whose tag was chosen the disselected background and the other three
			// the tabwidget_selected one, then resets every image and indicator; unknown tags
			// change nothing but currentTabTag.
			public void onTabChanged(String tabId) {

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

		// Touching the input closes an open emoticon panel and hides the keyboard in either case.
		writerweibo_context.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (expanded) {
					setFaceLayoutExpandState(!expanded);
					InputMethodManager();
					expanded = false;
				} else {
					InputMethodManager();
				}
				// Returning false lets the EditText still handle the touch for focus and caret
				// placement.
				return false;
			}

		});

		// 设置item监听事件
		pinglun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Tapping a comment row collapses the panel and hides the keyboard even if the
				// panel was already closed.
				setFaceLayoutExpandState(false);
				InputMethodManager();
				expanded = false;
			}
		});

	}

	protected void onResume() {
		super.onResume();

	}

	/**
	 * false collapses the panel to a 1-pixel height; true swaps in new LinearLayout params of
	 * fill-parent width and wrap-content height, replacing the params whose height was just set to
	 * 185.
	 */
	private void setFaceLayoutExpandState(boolean bExpended) {

		if (!bExpended) {
			ViewGroup.LayoutParams layoutParams = faceLayout.getLayoutParams();
			layoutParams.height = 1;
			faceLayout.setLayoutParams(layoutParams);
		} else {
			int layoutHeigth = 185;// 表情高度
			ViewGroup.LayoutParams r = faceLayout.getLayoutParams();
			r.height = layoutHeigth;

			LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			faceLayout.setLayoutParams(relativeParams);
		}
	}

	/**
	 * Undoes what onCreate set up: both receivers are unregistered, matching their registration
	 * there, and data is cleared.
	 */
	protected void onDestroy() {
		super.onDestroy();
		relaseRegisterwBoContentInfoResultReceiver();
		relaseRegistercommentResultReceiver();

		writerweibo_context = null;
		writerweibo_face = null;
		back = null;
		title = null;
		if (data != null) {
			data.clear();
			data = null;
		}
		if (mContext != null) {
			mContext = null;
		}

		// Only asks the VM to collect garbage; it does not wait for or force a collection.
		java.lang.Runtime.getRuntime().gc();
	}

	// 单击响应事件
	class onClick implements View.OnClickListener {
		/**
		 * One listener serves the back button, the face button and the send button, picking by
		 * view id.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.writerweibo_back:// 返回
				// Clearing the static handler first keeps emoticon messages from reaching an
				// activity that is finishing.
				chatHandler = null;
				finish();
				ManageConfig.getInstance().Whetherreceive = true;
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
				break;
			case R.id.writerweibo_face:// 表情
				// Open panel: collapse it and reopen the keyboard after a delay; closed panel:
				// expand it and hide the keyboard so the two never share the screen.
				if (expanded) {
					setFaceLayoutExpandState(!expanded);
					expanded = false;
					loadWindow();
				} else {
					setFaceLayoutExpandState(!expanded);
					expanded = true;
					InputMethodManager();
				}
				break;
			case R.id.writerweibo_send:// 发送微博内容
				// Both sends use the same keys; forward puts the post id in "retid" with "replyid"
				// 0, while comment puts 0 in "retid" and the post id in "replyid".
				switch (type) {
				case 1: // 转播
					
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("msg", writerweibo_context.getText().toString());
					parmas.put("uid", uid + "");
					parmas.put("filetype", "0");
					parmas.put("groupid", groupid + "");
					parmas.put("retid", stateInfoContent.getContent_id() + "");
					parmas.put("replyid", 0 + "");
					parmas.put("voicetime", "5");

					ManageConfig.getInstance().client.getSavechat(parmas);
					writerweibo_context.setText("");
					ManageConfig.getInstance().Whetherreceive = true;
					// A forward finishes at once, so this class never shows its result; note that
					// an empty message is not rejected here.
					finish();
					break;
				case 2:
					Pingluncontext = writerweibo_context.getText().toString();
					// Whitespace-only text is refused with a toast and nothing is sent.
					if (Pingluncontext.trim().length() > 0) {
						// 评论
						Map<String, String> parmas1 = new HashMap<String, String>();
						parmas1.put("msg", Pingluncontext);
						parmas1.put("uid", uid + "");
						parmas1.put("filetype", "0");
						parmas1.put("groupid", groupid + "");
						parmas1.put("retid", "0");
						parmas1.put("replyid",
								stateInfoContent.getContent_id() + "");
						parmas1.put("voicetime", "5");

						// The activity stays open; CommentResultReceiver reports the outcome and
						// adds the new row.
						ManageConfig.getInstance().client.getSavechat(parmas1);
						writerweibo_context.setText("");
						ManageConfig.getInstance().Whetherreceive = true;

					} else {
						Toast.makeText(mContext,
								getResources().getString(R.string.sendmessageinfo_incorrect),
								Toast.LENGTH_SHORT).show();
					}
					break;
				}
				break;
			}
		}

	}

	// 微博文字适配器
	class WeiBoTextAdapter extends BaseAdapter {
		/**
		 * Must be an Activity, because the avatar click casts it to start a transition animation.
		 */
		private Context context; // 运行上下文
		private List<StateInfoContentResultProtocol> data; // 文章
		private LayoutInflater layoutInflater;
		/**
		 * One holder shared across calls; it is reset from the row's tag on every getView, so it
		 * only stays valid inside that call.
		 */
		private ViewHolder holder = null;

		public WeiBoTextAdapter(Context mContext,
				List<StateInfoContentResultProtocol> data) {
			this.context = mContext;
			this.layoutInflater = LayoutInflater.from(mContext);
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are list positions, so they change when the comment receiver inserts at index 0.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final StateInfoContentResultProtocol stateInfoContentResultProtocol = data
					.get(position);

			// Rows are inflated once and reused; the holder is stored in the view's tag so
			// recycled views skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.activity_weibotext_item, null);
				holder.weibotext_comment_head = (ImageView) convertView
						.findViewById(R.id.weibotext_comment_head);
				holder.weibotext_comment_name = (TextView) convertView
						.findViewById(R.id.weibotext_comment_name);
				holder.weibotext_comment_text = (MyTextViewEx) convertView
						.findViewById(R.id.weibotext_comment_text);
				holder.weibotext_comment_date = (TextView) convertView
						.findViewById(R.id.weibotext_comment_date);
				holder.weibotext_comment_comeform = (TextView) convertView
						.findViewById(R.id.weibotext_comment_comeform);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 设置图片
			String imageUrl = stateInfoContentResultProtocol.getUser_head();
			// The URL is kept on the ImageView as a tag for the image loader, which works with
			// reused rows.
			holder.weibotext_comment_head.setTag(imageUrl);
			if (imageUrl != null && imageUrl.trim().length() > 0) {			
				// The third DisplayImage argument is true while the list is flagged busy and false
				// otherwise.
				if (!mBusy) {
					imageLoader.DisplayImage(imageUrl,
							(ImageView) holder.weibotext_comment_head, false, true);
				} else {
					imageLoader.DisplayImage(imageUrl,
							(ImageView) holder.weibotext_comment_head, true, true);
				}
			} else {
				// Without a URL, any pending load for this view is cancelled and the image
				// cleared, so a recycled row cannot show the previous user's avatar.
				com.nostra13.universalimageloader.core.ImageLoader.getInstance()
						.cancelDisplayTask(holder.weibotext_comment_head);
				holder.weibotext_comment_head.setImageDrawable(null);
			}

			holder.weibotext_comment_name.setText(stateInfoContentResultProtocol
					.getNickname());
			holder.weibotext_comment_text.insertGif(stateInfoContentResultProtocol
					.getContent_body());
			holder.weibotext_comment_date.setText(stateInfoContentResultProtocol
					.getSendtime());
			holder.weibotext_comment_comeform.setText(stateInfoContentResultProtocol
					.getType());

			// A new listener is set on every bind so it captures this row's item and opens that
			// user's MemberInfoActivity.
			holder.weibotext_comment_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,
							MemberInfoActivity.class);
					intent.putExtra("userid",
							stateInfoContentResultProtocol.getUser_id());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
					
				}
			});

			return convertView;
		}

		private final class ViewHolder {
			public ImageView weibotext_comment_head;
			public TextView weibotext_comment_name;
			public MyTextViewEx weibotext_comment_text;
			public TextView weibotext_comment_date;
			public TextView weibotext_comment_comeform;
		}

	}

	// 微博详情返回
	private class weiBoContentInfoResultReceiver extends BroadcastReceiver {
		/**
		 * Each broadcast appends every reply in getReplist to data; earlier entries are never
		 * removed, so a repeated broadcast adds the same replies again.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			WeiBoContentInfoProtocol weiBoContentInfoProtocol = (WeiBoContentInfoProtocol) intent
					.getSerializableExtra("weibocontentinfo");
			if (weiBoContentInfoProtocol != null) {
				StateInfoContentResultProtocol[] stateInfoContentResultProtocols = weiBoContentInfoProtocol
						.getReplist();
				for (int i = 0; i < stateInfoContentResultProtocols.length; i++) {
					StateInfoContentResultProtocol stateInfoContentResultProtocol = stateInfoContentResultProtocols[i];
					data.add(stateInfoContentResultProtocol);
				}
				if (weiBoTextAdapter != null) {
					weiBoTextAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Pairs with relaseRegisterwBoContentInfoResultReceiver in onDestroy; the action string must
	 * match the one the client broadcasts.
	 */
	private void registerwBoContentInfoResultReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.norrebex.weibocontentinfo");
		registerAppReceiver(wBoContentInfoResultReceiver, myIntentFilter);
	}

	private void registerAppReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		// From API 33 a receiver must declare whether it is exported; RECEIVER_NOT_EXPORTED
		// accepts broadcasts only from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	private void relaseRegisterwBoContentInfoResultReceiver() {
		unregisterReceiver(wBoContentInfoResultReceiver);
	}

	/**
	 * Created with the activity instance, so it already exists when onCreate registers it.
	 */
	weiBoContentInfoResultReceiver wBoContentInfoResultReceiver = new weiBoContentInfoResultReceiver();

	/////////////////////////// 评论结果//////////////////////////////////
	// 评论结果广播
	private class CommentResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VoteParticipateProtocol voteParticipateProtocol = (VoteParticipateProtocol) intent
					.getSerializableExtra("commentmicroblogging");
			if (voteParticipateProtocol != null) {
				// Only a "ok" result adds a row; any other value, or a missing extra, shows a
				// failure toast or is ignored.
				if ("ok".equals(voteParticipateProtocol.getRet())) {
					Toast.makeText(
							mContext,
							getResources().getString(R.string.micro_i_comment) + getResources().getString(R.string.success),
							Toast.LENGTH_SHORT).show();
					// The new row is built locally from the saved nickname, avatar URL and sent
					// text, labelled just now, so the list updates without fetching again.
					if (Pingluncontext.trim().length() > 0) {

						StateInfoContentResultProtocol stateInfo = new StateInfoContentResultProtocol();
						stateInfo.setNickname(nickname);
						stateInfo.setContent_body(Pingluncontext);
						stateInfo.setSendtime(getResources().getString(R.string.news_just_now));
						stateInfo.setType(getResources().getString(R.string.comeon));
						stateInfo.setUser_head(head_url);

						// Inserting at 0 puts the newest comment at the top and shifts every later
						// position by one.
						data.add(0, stateInfo);
					}

					if (weiBoTextAdapter != null) {
						weiBoTextAdapter.notifyDataSetChanged();
					}

				} else {
					Toast.makeText(
							mContext,
							getResources().getString(R.string.micro_i_comment) + getResources().getString(R.string.failure),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void registercommentResultReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.norrebex.commentmicroblogging");
		registerAppReceiver(commentResultReceiver, myIntentFilter);
	}

	private void relaseRegistercommentResultReceiver() {
		unregisterReceiver(commentResultReceiver);
	}

	/**
	 * Like the detail receiver, it is built with the activity so registration in onCreate never
	 * sees null.
	 */
	CommentResultReceiver commentResultReceiver = new CommentResultReceiver();

	// 接收表情输入的编辑文本消息
	public class MyChatHandler extends Handler {
		/**
		 * The looper given decides the thread handleMessage runs on; onCreate passes the main one.
		 */
		public MyChatHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// arg1 of 0 first deletes before the cursor: an emoticon code if one ends there,
			// otherwise one character.
			if (msg.arg1 == 0) {
				int iCursorStart = writerweibo_context.getSelectionStart();
				String edit = writerweibo_context.getText().toString();
				if (iCursorStart > 0) {
					edit = edit.substring(iCursorStart - 1);
					// The substring runs from the character before the cursor to the end, so it
					// equals ")" only when the cursor is at the end; for "ab(x)" with cursor 5,
					// lastIndexOf("(") is 2 and delete(2, 5) leaves "ab", then the method returns.
					if (")".equals(edit)) {
						int iCursorEnd = iCursorStart;

						int iStart = (writerweibo_context.getText().toString())
								.lastIndexOf("(");
						writerweibo_context.getText().delete(iStart, iCursorEnd);
						return;
					} else {
						// When the cursor is mid-text or the previous character isn't ")", only
						// that single character is removed, and the message's text is still
						// appended below.
						writerweibo_context.getText().delete(
								iCursorStart - 1, iCursorStart);
					}

				}
			}
			// obj carries the emoticon text and arg2 the drawable resource id to show in its
			// place.
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				SpannableString spannableString = new SpannableString(
						msg.obj.toString());
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						msg.arg2);
				if (null != bitmap) {
					// The drawable is scaled to a fixed 35x35 pixels whatever the screen density.
					bitmap = Bitmap.createScaledBitmap(bitmap, 35, 35, true);
					ImageSpan imageSpan = new ImageSpan(
							ForwardingCommentActivity.this, bitmap);
					SpannableString spannableString2 = new SpannableString(
							spannableString);
					// The image span covers the whole code, so it shows as one picture while the
					// text keeps the code for sending.
					spannableString.setSpan(imageSpan, 0,
							spannableString.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				// Appended at the end of the text, not at the cursor; if decoding fails the plain
				// text is appended.
				writerweibo_context.append(spannableString);
			}

		}
	}

	// 关闭软键盘
	private void InputMethodManager() {
		// Hides the keyboard for the currently focused view's window; HIDE_NOT_ALWAYS keeps it up
		// if the user opened it explicitly.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Only the first back press is handled here; repeats and all other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// With the panel open, back collapses it to 1 pixel and consumes the key instead of
			// leaving.
			if (expanded) {
				ViewGroup.LayoutParams layoutParams = faceLayout.getLayoutParams();
				layoutParams.height = 1;
				faceLayout.setLayoutParams(layoutParams);
				expanded = false;
			} else {
				chatHandler = null;
				finish();
				ManageConfig.getInstance().Whetherreceive = true;
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		} else {
			// ret carries the superclass result only for keys not handled above; handled back
			// presses return true.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	// 延时切换软键盘
	private void loadWindow() {
		// Toggles the keyboard 100 ms later on a Timer thread, giving the collapsed panel time to
		// lay out first; toggle shows the keyboard if it is hidden.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);
	}

	// 初始化图片数据
	private void initUI(int length, ArrayList<String> forImgarr) {
		// Lays the thumbnails out in rows of up to three; k walks across all rows through
		// forImgarr, so length must not exceed the list size.
		int hang = 0;
		int k = 0;
		DisplayMetrics metric = new DisplayMetrics();
		metric = mContext.getResources().getDisplayMetrics();
		int width = metric.widthPixels; // 屏幕宽度
		int height = metric.heightPixels; // 屏幕高度

		if (length >= 1) {
			// Rows are length divided by three, rounded up: 7 images give (6 / 3) + 1 = 3 rows, 0
			// images give none.
			hang = ((length - 1) / 3) + 1;
		}

		list = new ArrayList<View>();
		for (int i = 0; i < hang; i++) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.activity_linearlayout, null);
			LinearLayout linearlayout = (LinearLayout) view
					.findViewById(R.id.linearlayout);
			
			int lie = 0;
			// A remainder of 0 means the last row is full, which the check below turns into 3.
			// When hang is above 3, only the last row takes the remainder and the others get 3.
			if (hang == 1) {
				// With 7 images and 3 rows, rows 0 and 1 take 3 each and the last takes 7 % 3 = 1;
				// with 6 images and 2 rows the last gets 0, which becomes 3.
				lie = length % 3;
			} else if (hang == 2) {
				if (i == 0) {
					lie = 3;
				} else {
					lie = length % 3;
				}
			} else if (hang == 3) {
				if (i == 0 || i == 1) {
					lie = 3;
				} else {
					lie = length % 3;
				}
			} else if (i == hang - 1) {
				lie = length % 3;
			}
			// Rows with no remainder, or middle rows when there are more than three rows, end here
			// with 0 and are given 3.
			if (lie == 0) {
				lie = 3;
			}
			for (int j = 0; j < lie; j++) {
				
				View cell = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);

				ImageView waterfall_image = (ImageView) cell.findViewById(R.id.waterfall_image);

				String imageUrl = forImgarr.get(k);
				boolean flag = Util.containsAny(imageUrl, "http://");
				if (!flag) {
					imageUrl = "http://www.norrebex.net" + imageUrl;
				}
				waterfall_image.setTag(imageUrl);
				if (imageUrl != null && imageUrl.trim().length() > 0) {				
					if (!mBusy) {
						// Both branches use the same call, so mBusy does not change the grid
						// loading.
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, waterfall_image,Util.displayImagesImage((width-60)/4));
					} else {
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, waterfall_image,Util.displayImagesImage((width-60)/4));
					}
				}
				waterfall_image.setOnClickListener(new onImageClick(k,forImgarr));
				// Each cell is a square of (width - 60) / 4 pixels, e.g. 165 on a 720-pixel
				// screen, with 5-pixel margins on all sides.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((width-60)/4, (width-60)/4);
				layoutParams.setMargins(5, 5, 5, 5);
				linearlayout.addView(cell, layoutParams);
				k++;
			}
			list.add(view);
		}

		// Rows are added only after all are built; the container was cleared by the caller.
		for (int i = 0; i < list.size(); i++) {
			weibotext_scrollLayoutID.addView(list.get(i));
		}
	}

	// 图片单击响应事件
	class onImageClick implements View.OnClickListener {
		/**
		 * Index of the tapped image in data, which is the full URL list, so the details screen can
		 * page through all of them.
		 */
		int position = 0;
		ArrayList<String> data;
		public onImageClick(int position, ArrayList<String> forImgarr) {
			this.position = position;
			this.data = forImgarr;
		}

		/**
		 * Opens ImageDetailsActivity with a bundle under "imagedetails" holding the start index
		 * and the URL list.
		 */
		public void onClick(View v) {
			Intent intent = new Intent(mContext,ImageDetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("image_ponsition", position);
			bundle.putStringArrayList("images", data);
			intent.putExtra("imagedetails", bundle);
			startActivity(intent);
		}
	}
}
