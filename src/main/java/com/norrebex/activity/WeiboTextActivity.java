/*
 * Shows one microblog post, chosen by the cid extra of the launching intent, and lets the user
 * comment on it, forward it or "ding" it, with an emoji panel for the reply box. onCreate reads
 * the user from shared preferences and builds the views in init. It then registers four broadcast
 * receivers and asks ManageConfig's client for the post. Replies from the client arrive only as
 * broadcasts: the content receiver fills the header and reply list, while the comment, send and
 * ding receivers report results and update the list or counter. The fields cont, filetype, retid
 * and replyid hold the reply context shared by the comment and forward buttons, the content
 * receiver and the send button. The face tabs push chosen faces into the input box through the
 * static myChatHandler.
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
import android.content.res.Resources;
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
import com.norrebex.protocol.microcliques.DingSuccessProtocol;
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
 * Extends TabActivity so the four emoji tabs can host whole activities as tab content, started
 * from the intents set on each TabSpec.
 */
public class WeiboTextActivity extends TabActivity {

	public static final int ME = 0;
	public static final int OTHER = 1;
	/**
	 * Static and updated by the tab change listener; it starts at "face1" to match the tab that
	 * init selects first.
	 */
	public static String currentTabTag = "face1";
	/**
	 * Public and static so code outside this activity can post face insert or delete messages.
	 * onCreate replaces it, so it always points at the handler of the most recently created
	 * instance.
	 */
	public static Handler myChatHandler = null;

	private TextView weibotext_name,
			// 作者
			weibotext_commentnum,
			// 评论数
			weibotext_forwardingnum,
			// 转播数
			weibotext_date,
			// 发表时间
			weibotext_comefrom,
			// 来自哪里
			weibotext_dingnum;
	// 顶的数目
	private MyTextViewEx weibotext_text;
	// 文章内容
	private LinearLayout weibotext_comment,
	// 我要评论
	weibotext_forwarding,
	// 我要转发
	weibotext_ding, weibotext_scrollLayoutID;
	// 顶
	private ListView weibotext_listView;
	private ImageView back, jump;
	private LayoutInflater layoutInflater;
	private TextView title;
	private List<StateInfoContentResultProtocol> data;
	private WeiBoTextAdapter weiBoTextAdapter;
	protected EditText et_sendmessage;
	private Button btn_send;
	private LinearLayout rl_input;
	private RelativeLayout mymessagechat_sendvoice_layout;
	private ImageView iv_voice;
	private Button mymessagechat_sendvoice;
	private ImageView mymessagechat_reply_jianpan;
	private ImageButton btn_face;
	private Context mContext;
	private RelativeLayout faceLayout;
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
	public TabHost.TabSpec tabSpecFace1;
	public TabHost.TabSpec tabSpecFace2;
	public TabHost.TabSpec tabSpecFace3;
	public TabHost.TabSpec tabSpecFace4;
	/**
	 * True while the emoji panel is open; btn_face toggles it, and the touch, row click, onto
	 * click and back key handlers reset it to false.
	 */
	private boolean expanded = false;
	private String head_url, nickname;
	/**
	 * cid comes from the intent, uid from the "loginFile" preferences; every value defaults to 0
	 * when missing.
	 */
	private int cid = 0, uid = 0, groupid = 0;
	// 微博cid，和当前用户uid、群组ID
	private LinearLayout onto,
	// 点击隐藏键盘
	weibotext_text_zhuanbo_layout;
	// 转播
	private MyTextViewEx weibotext_text_zhuanbo;
	private TextView weibotext_text_weiboname;
	/**
	 * Copy of the last text sent, kept because cont is cleared right after sending;
	 * CommentResultReceiver uses it to show the new comment locally.
	 */
	private String pinglunapp = "";
	/**
	 * A value of 1 puts the screen in view-only mode: init hides the publish button and the whole
	 * input bar.
	 */
	private int utiltype = 0;

	private ImageLoader imageLoader;
	/**
	 * Picks the third argument given to imageLoader.DisplayImage for avatars; only setFlagBusy
	 * changes it.
	 */
	private boolean mBusy = false;

	/**
	 * Runs on the main thread. Case 1 turns a StateInfoContentResultProtocol into request
	 * parameters for client.getSavechat. Case 2 adds one to the ding counter on screen.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 发送评论或转发
				StateInfoContentResultProtocol stateInfoContent = (StateInfoContentResultProtocol) msg.obj;
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("msg", stateInfoContent.getContent_body());
				parmas.put("uid", uid + "");
				parmas.put("filetype", "0");
				parmas.put("groupid", groupid + "");
				parmas.put("retid", stateInfoContent.getRetid() + "");
				parmas.put("replyid", stateInfoContent.getReplyid());
				ManageConfig.getInstance().client.getSavechat(parmas);
				break;
			case 2:
				// 顶
				int m = msg.arg1;
				// Expects the counter text to be a plain integer, as the content receiver sets it;
				// for example "12" becomes "13". Text that does not parse makes Integer.valueOf
				// throw.
				weibotext_dingnum.setText(""
						+ (Integer.valueOf(weibotext_dingnum.getText()
								.toString()) + 1));
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Reply context sent with the next message. The content receiver seeds it from the post, the
	 * comment and forward buttons overwrite it, and a successful send resets it to these defaults.
	 */
	private String cont = "";
	private String filetype = "0";
	private int retid = 0;
	private String replyid = "0";
	/**
	 * One instance per activity, so the same object is both registered and unregistered.
	 */
	weiBoContentInfoResultReceiver wBoContentInfoResultReceiver = new weiBoContentInfoResultReceiver();

	public void setFlagBusy(boolean bool) {
		mBusy = bool;
	}

	public boolean getFlagBusy() {
		return mBusy;
	}

	/**
	 * Order matters: utiltype must be read before init, which uses it. The receivers must be
	 * registered before getContentone, so the response broadcast cannot arrive before anything is
	 * listening for it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weibotext);
		mContext = this;
		// Reads the signed-in user's id, avatar URL and nickname; the avatar and nickname are used
		// when a new comment is shown locally.
		SharedPreferences preferences = getSharedPreferences(
				"loginFile", Context.MODE_PRIVATE);
		uid = preferences.getInt("userid", 0);
		head_url = preferences
				.getString("head_url", "");
		nickname = preferences.getString(
				"nickname", "");
		Intent intent = getIntent();
		cid = intent.getIntExtra("cid", 0);
		groupid = intent.getIntExtra("groupid", 0);
		utiltype = intent.getIntExtra("utiltype", 0);
		imageLoader = new ImageLoader(mContext);
		// onCreate runs on the main thread, so this handler edits et_sendmessage on the UI thread
		// as it must.
		myChatHandler = new MyChatHandler(Looper.myLooper());
		init();
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("cid", cid + "");
		registerwBoContentInfoResultReceiver();
		registerSendBroadCastResultReceiver();
		registercommentResultReceiver();
		registerDingResultReceiver();
		// Requests the single post by cid; the answer comes back through
		// weiBoContentInfoResultReceiver rather than as a return value.
		ManageConfig.getInstance().client.getContentone(parmas);
	}

	/**
	 * Finds all views, wires the click listeners, creates the reply adapter and builds the four
	 * emoji tabs. onCreate calls it once, after the intent extras are read.
	 */
	public void init() {
		layoutInflater = LayoutInflater.from(mContext);
		back = (ImageView) findViewById(R.id.back);
		jump = (ImageView) findViewById(R.id.jump);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.weibo_text));
		weibotext_listView = (ListView) findViewById(R.id.weibotext_listView);
		// The post details live in a header view, so they scroll together with the replies. On
		// older Android versions addHeaderView must come before setAdapter, which happens later in
		// this method.
		View convertView = layoutInflater.inflate(
				R.layout.activity_weibotext_head, null);
		weibotext_listView.addHeaderView(convertView);
		weibotext_name = (TextView) convertView
				.findViewById(R.id.weibotext_name);
		weibotext_commentnum = (TextView) convertView
				.findViewById(R.id.weibotext_commentnum);
		weibotext_forwardingnum = (TextView) convertView
				.findViewById(R.id.weibotext_forwardingnum);
		weibotext_text = (MyTextViewEx) convertView
				.findViewById(R.id.weibotext_text);
		weibotext_date = (TextView) convertView
				.findViewById(R.id.weibotext_date);
		btn_face = (ImageButton) findViewById(R.id.btn_face);
		weibotext_comefrom = (TextView) convertView
				.findViewById(R.id.weibotext_comefrom);
		weibotext_dingnum = (TextView) convertView
				.findViewById(R.id.weibotext_dingnum);
		weibotext_comment = (LinearLayout) convertView
				.findViewById(R.id.weibotext_comment);
		weibotext_ding = (LinearLayout) convertView
				.findViewById(R.id.weibotext_ding);
		weibotext_forwarding = (LinearLayout) convertView
				.findViewById(R.id.weibotext_forwarding);
		weibotext_scrollLayoutID = (LinearLayout) convertView
				.findViewById(R.id.weibotext_scrollLayoutID);
		weibotext_text_zhuanbo_layout = (LinearLayout) convertView
				.findViewById(R.id.weibotext_text_zhuanbo_layout);
		weibotext_text_weiboname = (TextView) convertView
				.findViewById(R.id.weibotext_text_weiboname);
		weibotext_text_zhuanbo = (MyTextViewEx) convertView
				.findViewById(R.id.weibotext_text_zhuanbo);
		onto = (LinearLayout) convertView.findViewById(R.id.onto);
		// 发表
		jump.setImageResource(R.drawable.writer_bg);

		// 回复
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		btn_send = (Button) findViewById(R.id.btn_send);
		rl_input = (LinearLayout) findViewById(R.id.rl_input);
		mymessagechat_sendvoice_layout = (RelativeLayout) findViewById(R.id.mymessagechat_sendvoice_layout);
		iv_voice = (ImageView) findViewById(R.id.iv_voice);
		mymessagechat_reply_jianpan = (ImageView) findViewById(R.id.mymessagechat_reply_jianpan);
		mymessagechat_sendvoice = (Button) findViewById(R.id.mymessagechat_sendvoice);
		// The starting state shows the text input with its send button and hides the voice
		// controls. utiltype 1 overrides this at the end of init.
		rl_input.setVisibility(View.VISIBLE);
		mymessagechat_sendvoice_layout.setVisibility(View.GONE);
		iv_voice.setVisibility(View.GONE);
		btn_send.setVisibility(View.VISIBLE);
		mymessagechat_reply_jianpan.setVisibility(View.GONE);
		// 回复
		// 评论列表
		data = new ArrayList<StateInfoContentResultProtocol>();
		weiBoTextAdapter = new WeiBoTextAdapter(mContext, data);
		weibotext_listView.setAdapter(weiBoTextAdapter);
		// 评论列表
		onClick click = new onClick();
		back.setOnClickListener(click);
		// 回复
		btn_send.setOnClickListener(click);
		// 评论
		weibotext_comment.setOnClickListener(click);
		// 转发
		weibotext_forwarding.setOnClickListener(click);
		// 顶
		weibotext_ding.setOnClickListener(click);
		// 我要发表
		jump.setOnClickListener(click);
		// 表情
		btn_face.setOnClickListener(click);

		// 加载表情
		faceLayout = (RelativeLayout) findViewById(R.id.faceLayout);
		// The framework ids android.R.id.tabs and tabhost are the ones TabHost needs to find its
		// widget and content area in the layout.
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// face1
		tabSpecFace1 = tabHost.newTabSpec("face1");
		tabFace1 = LayoutInflater.from(this).inflate(
				R.layout.tabwidget_image1, null);
		tabFaceImage1 = (ImageView) tabFace1.findViewById(R.id.tabImage_1);
		tabFaceImage1.setImageResource(R.drawable.face1);
		tabSpecFace1.setIndicator(tabFace1);
		Intent intent1 = new Intent();
		intent1.setClass(mContext, ExpressionActivity1.class);
		intent1.putExtra("expression", 2);
		tabSpecFace1.setContent(intent1);
		tabHost.addTab(tabSpecFace1);
		// face2
		tabSpecFace2 = tabHost.newTabSpec("face2");
		tabFace2 = LayoutInflater.from(this).inflate(
				R.layout.tabwidget_image2, null);
		tabFaceImage2 = (ImageView) tabFace2.findViewById(R.id.tabImage_2);
		tabFaceImage2.setImageResource(R.drawable.face2);
		tabSpecFace2.setIndicator(tabFace2);
		Intent intent2 = new Intent();
		intent2.setClass(mContext, ExpressionActivity2.class);
		intent2.putExtra("expression", 2);
		tabSpecFace2.setContent(intent2);
		tabHost.addTab(tabSpecFace2);
		// face3
		tabSpecFace3 = tabHost.newTabSpec("face3");
		tabFace3 = LayoutInflater.from(this).inflate(
				R.layout.tabwidget_image3, null);
		tabFaceImage3 = (ImageView) tabFace3.findViewById(R.id.tabImage_3);
		tabFaceImage3.setImageResource(R.drawable.face3);
		tabSpecFace3.setIndicator(tabFace3);
		Intent intent3 = new Intent();
		intent3.setClass(mContext, ExpressionActivity3.class);
		intent3.putExtra("expression", 2);
		tabSpecFace3.setContent(intent3);
		tabHost.addTab(tabSpecFace3);
		// face4
		tabSpecFace4 = tabHost.newTabSpec("face4");
		tabFace4 = LayoutInflater.from(this).inflate(
				R.layout.tabwidget_image4, null);
		tabFaceImage4 = (ImageView) tabFace4.findViewById(R.id.tabImage_4);
		tabFaceImage4.setImageResource(R.drawable.face4);
		tabSpecFace4.setIndicator(tabFace4);
		Intent intent4 = new Intent();
		intent4.setClass(mContext, ExpressionActivity4.class);
		intent4.putExtra("expression", 2);
		tabSpecFace4.setContent(intent4);
		tabHost.addTab(tabSpecFace4);
		// Selects face1 so the screen matches the default value of currentTabTag.
		tabHost.setCurrentTabByTag("face1");
		// Each time the tab changes, the chosen tab's indicator gets the "disselected" background
		// and the other three get "tabwidget_selected". Every image and indicator is set again.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				currentTabTag = tabId;
				if (tabId.equals("face1")) {
					// Tab 2
					tabFace2.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage2.setImageResource(R.drawable.face2);
					tabSpecFace2.setIndicator(tabFace2);
					// Tab 3
					tabFace3.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage3.setImageResource(R.drawable.face3);
					tabSpecFace3.setIndicator(tabFace3);
					// Tab 4
					tabFace4.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage4.setImageResource(R.drawable.face4);
					tabSpecFace4.setIndicator(tabFace4);
					// Tab 1
					tabFace1.setBackgroundResource(R.drawable.tab_widget_disselected);
					tabFaceImage1.setImageResource(R.drawable.face1);
					tabSpecFace1.setIndicator(tabFace1);
				} else if (tabId.equals("face2")) {
					// Tab 2
					tabFace2.setBackgroundResource(R.drawable.tabwidget_disselected);
					tabFaceImage2.setImageResource(R.drawable.face2);
					tabSpecFace2.setIndicator(tabFace2);
					// Tab 1
					tabFace1.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage1.setImageResource(R.drawable.face1);
					tabSpecFace1.setIndicator(tabFace1);
					// Tab 3
					tabFace3.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage3.setImageResource(R.drawable.face3);
					tabSpecFace3.setIndicator(tabFace3);
					// Tab 4
					tabFace4.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage4.setImageResource(R.drawable.face4);
					tabSpecFace4.setIndicator(tabFace4);
				} else if (tabId.equals("face3")) {
					// Tab 3
					tabFace3.setBackgroundResource(R.drawable.tabwidget_disselected);
					tabFaceImage3.setImageResource(R.drawable.face3);
					tabSpecFace3.setIndicator(tabFace3);
					// Tab 4
					tabFace4.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage4.setImageResource(R.drawable.face4);
					tabSpecFace4.setIndicator(tabFace4);
					// Tab 2
					tabFace2.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage2.setImageResource(R.drawable.face2);
					tabSpecFace2.setIndicator(tabFace2);
					// Tab 1
					tabFace1.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage1.setImageResource(R.drawable.face1);
					tabSpecFace1.setIndicator(tabFace1);
				} else if (tabId.equals("face4")) {
					// Tab 4
					tabFace4.setBackgroundResource(R.drawable.tabwidget_disselected);
					tabFaceImage4.setImageResource(R.drawable.face4);
					tabSpecFace4.setIndicator(tabFace4);
					// Tab 3
					tabFace3.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage3.setImageResource(R.drawable.face3);
					tabSpecFace3.setIndicator(tabFace3);
					// Tab 2
					tabFace2.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage2.setImageResource(R.drawable.face2);
					tabSpecFace2.setIndicator(tabFace2);
					// Tab 1
					tabFace1.setBackgroundResource(R.drawable.tabwidget_selected);
					tabFaceImage1.setImageResource(R.drawable.face1);
					tabSpecFace1.setIndicator(tabFace1);
				}
			}
		});
		// Touching the input box closes the emoji panel if it is open and hides the keyboard.
		// Returning false lets the EditText still handle the touch for focus and cursor placement.
		et_sendmessage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (expanded) { // 如果表情是打开状态就闭合
					setFaceLayoutExpandState(false);
					InputMethodManager();
					expanded = false;
				} else {
					InputMethodManager();
				}
				return false;
			}
		});
		// The header counts as row 0, so a tap on either the header or a reply collapses the panel
		// and hides the keyboard.
		weibotext_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 点击ListView隐藏键盘
				setFaceLayoutExpandState(false);
				InputMethodManager();
				expanded = false;
			}
		});
		onto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 点击隐藏键盘
				setFaceLayoutExpandState(false);
				InputMethodManager();
				expanded = false;
			}
		});
		// View-only mode: the publish button and the input bar are hidden, so comment, forward and
		// send cannot be used from the bottom bar.
		if (utiltype == 1) {
			jump.setVisibility(View.GONE);
			rl_input.setVisibility(View.GONE);
			mymessagechat_sendvoice_layout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every unregisterReceiver call needs its receiver to still be registered; otherwise
		// Android throws IllegalArgumentException.
		relaseRegisterwBoContentInfoResultReceiver();
		registerDingResultReceiver();
		relaseRegisterSendBroadCastResultReceiver();
		relaseRegisterDingResultReceiver();
		relaseRegistercommentResultReceiver();
		weibotext_name = null;
		weibotext_commentnum = null;
		weibotext_forwardingnum = null;
		weibotext_text = null;
		weibotext_comment = null;
		weibotext_forwarding = null;
		weibotext_date = null;
		weibotext_comefrom = null;
		weibotext_dingnum = null;
		weibotext_listView = null;
		back = null;
		title = null;
		// Clears the shared list; the adapter holds the same list, so it becomes empty too.
		if (data != null) {
			data.clear();
			data = null;
		}
		et_sendmessage = null;
		btn_send = null;
		rl_input = null;
		iv_voice = null;
		mymessagechat_sendvoice_layout = null;
		mymessagechat_sendvoice = null;
		mymessagechat_reply_jianpan = null;
		if (mContext != null) {
			mContext = null;
		}
		if (mHandler != null) {
			mHandler = null;
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * Collapsing sets the height to 1 rather than 0 and sends a what = 1, "collapse" message to
	 * each ExpressionActivity handler that exists. Expanding installs new full-width, wrap-content
	 * params pinned to the bottom of the parent.
	 */
	private void setFaceLayoutExpandState(boolean isexpand) {
		if (!isexpand) {
			ViewGroup.LayoutParams layoutParams = faceLayout.getLayoutParams();
			layoutParams.height = 1;
			faceLayout.setLayoutParams(layoutParams);
			// Each handler gets its own Message, because Android refuses to queue a Message object
			// that is already in use.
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
			faceLayout.getLayoutParams().height = 185;
			RelativeLayout.LayoutParams layoutParamse = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParamse.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			faceLayout.setLayoutParams(layoutParamse);
		}
	}

	/** This screen's receivers take only this app's own broadcasts. */
	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// Android 13 added receiver export flags. On newer targets a context-registered receiver
		// for non-system broadcasts must declare one, or registration can throw. The four register
		// helpers all go through this override.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		return super.registerReceiver(receiver, filter);
	}

	/**
	 * Listens for the post-content result that getContentone in onCreate leads to.
	 */
	private void registerwBoContentInfoResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.weibocontentinfo");
		registerReceiver(wBoContentInfoResultReceiver, intentFilter);
	}

	private void relaseRegisterwBoContentInfoResultReceiver() {
		unregisterReceiver(wBoContentInfoResultReceiver);
	}

	/**
	 * Fills the header from getContent(): nickname, counters, send time, source and ding count.
	 * The body goes through insertGif, or the body view is hidden when the body is empty. A null
	 * extra is ignored. The body must not be null, because its length is read.
	 */
	private class weiBoContentInfoResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			WeiBoContentInfoProtocol weiBoContentInfoProtocol = (WeiBoContentInfoProtocol) intent
					.getSerializableExtra("weibocontentinfo");
			if (weiBoContentInfoProtocol != null) {
				// 作者昵称
				weibotext_name.setText(weiBoContentInfoProtocol.getContent()
						.getNickname());
				// 评论数
				weibotext_commentnum.setText(weiBoContentInfoProtocol
						.getContent().getReplytimes() + "");
				// 转发数
				weibotext_forwardingnum.setText(weiBoContentInfoProtocol
						.getContent().getZftimes() + "");
				// 内容
				if (weiBoContentInfoProtocol.getContent().getContent_body()
						.length() > 0) {
					weibotext_text.insertGif(weiBoContentInfoProtocol
							.getContent().getContent_body());
				} else {
					weibotext_text.setVisibility(View.GONE);
				}
				// 发表时间
				weibotext_date.setText(weiBoContentInfoProtocol.getContent()
						.getSendtime());
				// 来自哪里
				weibotext_comefrom.setText(weiBoContentInfoProtocol
						.getContent().getType());
				// 顶
				weibotext_dingnum.setText(weiBoContentInfoProtocol.getContent()
						.getDing_nums() + "");
				// Holds the post body until the send button overwrites cont with whatever the
				// input box contains.
				cont = weiBoContentInfoProtocol.getContent().getContent_body();
				// A retid above 0 means this post forwards another one. The forwarded post's body,
				// author and images then come from getRet_body(), and the author line gets the
				// R.string.zb suffix.
				if (weiBoContentInfoProtocol.getContent().getRetid() > 0) {
					// 显示转播内容
					weibotext_text_zhuanbo_layout.setVisibility(View.VISIBLE);
					weibotext_text_zhuanbo.insertGif(weiBoContentInfoProtocol
							.getContent().getRet_body().getContent());
					weibotext_text_weiboname
							.setText(weiBoContentInfoProtocol.getContent()
									.getRet_body().getNickname());
					// 作者昵称
					weibotext_name.setText(weiBoContentInfoProtocol
							.getContent().getNickname()
							+ "||"
							+ getResources().getString(R.string.zb));
					// Clears earlier thumbnails so that a second content broadcast does not stack
					// a new grid under the old one.
					weibotext_scrollLayoutID.removeAllViews();
					// 获取微博图片
					if (weiBoContentInfoProtocol.getContent().getRet_body()
							.getImgarr().length > 0) {
						// Only the small image URLs from getImg_s are collected; the same list
						// goes to every thumbnail's click handler.
						ArrayList<String> images = new ArrayList<String>();
						for (int imagepanduan = 0; imagepanduan < weiBoContentInfoProtocol
								.getContent().getRet_body().getImgarr().length; imagepanduan++) {
							BroadCastImageResultProtocol broadCastImageResultProtocol = weiBoContentInfoProtocol
									.getContent().getRet_body().getImgarr()[imagepanduan];
							images.add(broadCastImageResultProtocol.getImg_s());
						}
						initUI(weiBoContentInfoProtocol.getContent()
								.getRet_body().getImgarr().length, images);
					}

				} else {
					// 隐藏转播内容
					weibotext_text_zhuanbo_layout.setVisibility(View.GONE);
					// 作者昵称
					weibotext_name.setText(weiBoContentInfoProtocol
							.getContent().getNickname());
					weibotext_scrollLayoutID.removeAllViews();
					// 获取微博图片
					if (weiBoContentInfoProtocol.getContent().getImgarr().length > 0) {
						ArrayList<String> images = new ArrayList<String>();
						for (int imagepanduan = 0; imagepanduan < weiBoContentInfoProtocol
								.getContent().getImgarr().length; imagepanduan++) {
							BroadCastImageResultProtocol broadCastImageResultProtocol = weiBoContentInfoProtocol
									.getContent().getImgarr()[imagepanduan];
							images.add(broadCastImageResultProtocol.getImg_s());
						}
						initUI(weiBoContentInfoProtocol.getContent()
								.getImgarr().length, images);
					}
				}
				// Seeds the reply context from the post itself, so pressing send without first
				// tapping comment or forward uses these values.
				filetype = weiBoContentInfoProtocol.getContent().getFiletype()
						+ "";
				retid = weiBoContentInfoProtocol.getContent().getRetid();
				replyid = weiBoContentInfoProtocol.getContent().getReplyid()
						+ "";
				StateInfoContentResultProtocol[] stateInfoContentResultProtocols = weiBoContentInfoProtocol
						.getReplist();
				// Replies are appended to whatever data already holds; nothing is cleared first.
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

	// 评论列表
	class WeiBoTextAdapter extends BaseAdapter {
		private Context context;
		private List<StateInfoContentResultProtocol> data;
		private LayoutInflater layoutInflater;
		/**
		 * Kept as a field and reassigned on every getView call, so it only refers to the row being
		 * bound at that moment.
		 */
		private ViewHolder holder = null;

		public WeiBoTextAdapter(Context mContext,
				List<StateInfoContentResultProtocol> data) {
			context = mContext;
			layoutInflater = LayoutInflater.from(mContext);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The ListView already subtracts the header, so position 0 here is the first reply
			// under the header.
			final StateInfoContentResultProtocol stateInfoContentResultProtocol = data
					.get(position);
			// New rows are inflated and their views cached in a ViewHolder on the tag; recycled
			// rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.activity_weibotext_item,
						null);
				// 头像
				holder.weibotext_comment_head = (ImageView) convertView
						.findViewById(R.id.weibotext_comment_head);
				// 姓名
				holder.weibotext_comment_name = (TextView) convertView
						.findViewById(R.id.weibotext_comment_name);
				// 内容
				holder.weibotext_comment_text = (MyTextViewEx) convertView
						.findViewById(R.id.weibotext_comment_text);
				// 时间
				holder.weibotext_comment_date = (TextView) convertView
						.findViewById(R.id.weibotext_comment_date);
				// 来自
				holder.weibotext_comment_comeform = (TextView) convertView
						.findViewById(R.id.weibotext_comment_comeform);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The tag records which avatar URL the recycled view is meant to show now.
			String path = stateInfoContentResultProtocol.getUser_head();
			holder.weibotext_comment_head.setTag(path);
			// When there is no avatar URL, any pending universal-image-loader task on the recycled
			// view is cancelled and the image cleared. This stops a previous row's avatar from
			// appearing.
			if (path != null && path.trim().length() > 0) {
				if (!mBusy) {
					imageLoader.DisplayImage(path,
							holder.weibotext_comment_head, false, true);
				} else {
					imageLoader.DisplayImage(path,
							holder.weibotext_comment_head, true, true);
				}
			} else {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance()
						.cancelDisplayTask(holder.weibotext_comment_head);
				holder.weibotext_comment_head.setImageDrawable(null);
			}
			// 姓名
			holder.weibotext_comment_name
					.setText(stateInfoContentResultProtocol.getNickname());
			// 内容
			holder.weibotext_comment_text.insertGif(stateInfoContentResultProtocol
					.getContent_body());
			// 时间
			holder.weibotext_comment_date
					.setText(stateInfoContentResultProtocol.getSendtime());
			// 来自
			holder.weibotext_comment_comeform
					.setText(stateInfoContentResultProtocol.getType());
			// The listener is set again on every bind, so it captures this row's item even when
			// the view is recycled.
			holder.weibotext_comment_head
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// 跳转到好友详情
							Intent intent = new Intent(context,
									MemberInfoActivity.class);
							intent.putExtra("userid",
									stateInfoContentResultProtocol.getUser_id());
							// context is the activity given to the constructor; the cast is needed
							// to call overridePendingTransition.
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(
									R.anim.push_left_in, R.anim.push_left_out);
						}
					});
			return convertView;
		}

		private final class ViewHolder {
			// 头像
			public ImageView weibotext_comment_head;
			// 姓名
			public TextView weibotext_comment_name;
			// 内容
			public MyTextViewEx weibotext_comment_text;
			// 时间
			public TextView weibotext_comment_date;
			// 来自
			public TextView weibotext_comment_comeform;
		}
	}

	// 监听返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press closes an open emoji panel, setting height 1 without the collapse
		// messages; otherwise it finishes with a slide animation. Key repeats and other keys go to
		// the default handling.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (expanded) {
				ViewGroup.LayoutParams layoutParams = faceLayout
						.getLayoutParams();
				layoutParams.height = 1;
				faceLayout.setLayoutParams(layoutParams);
				expanded = false;
			} else {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Hides the soft keyboard for the focused window. Something must have focus, because
	 * getCurrentFocus returns null otherwise and the call would fail.
	 */
	private void InputMethodManager() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Toggles the soft keyboard after 100 ms on a Timer thread, so it runs after the current click
	 * handling has returned. Each call creates a new Timer.
	 */
	private void loadWindow() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);
	}

	class onClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
				break;
			// Closing the panel brings the keyboard back with loadWindow; opening it hides the
			// keyboard so the two do not overlap.
			case R.id.btn_face:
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
				// 发送信息
				cont = et_sendmessage.getText().toString().trim();
				// Empty text is refused only when retid is 0: a comment needs words, a forward
				// (retid = cid) does not. For example, an empty forward passes and an empty
				// comment shows the toast.
				if (cont.length() <= 0 && retid == 0) {
					Toast.makeText(
							mContext,
							getResources().getString(
									R.string.sendmessageinfo_incorrect),
							Toast.LENGTH_SHORT).show();
				} else {
					// Saved before cont is cleared below, so the comment receiver can still show
					// this text.
					pinglunapp = cont;
					StateInfoContentResultProtocol stateInfoContent = new StateInfoContentResultProtocol();
					stateInfoContent.setContent_body(cont);
					stateInfoContent.setFiletype(filetype);
					stateInfoContent.setRetid(retid);
					stateInfoContent.setReplyid(replyid);
					// Sending goes through mHandler case 1, which builds the request parameters on
					// the main queue.
					Message message = new Message();
					message.what = 1;
					message.obj = stateInfoContent;
					mHandler.sendMessage(message);
					// Resets the reply context, so the next send counts as a plain reply with
					// retid 0 and replyid "0" unless comment or forward is tapped again.
					et_sendmessage.setText("");
					cont = "";
					filetype = "0";
					retid = 0;
					replyid = "0";
				}
				break;
			case R.id.jump:
				// 我要发表
				Intent intent = new Intent(mContext,
						WeiboBroadCastActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("groupid", groupid);
				startActivity(intent);
				break;
			// 评论
			case R.id.weibotext_comment:
				// Comment: focuses the input, makes sure the text input is visible and opens the
				// keyboard, then sets replyid to this post's cid and retid to 0.
				et_sendmessage.setFocusable(true);
				et_sendmessage.requestFocus();
				rl_input.setVisibility(View.VISIBLE);
				iv_voice.setVisibility(View.GONE);
				mymessagechat_sendvoice_layout.setVisibility(View.GONE);
				btn_send.setVisibility(View.VISIBLE);
				mymessagechat_reply_jianpan.setVisibility(View.GONE);
				loadWindow();
				retid = 0;
				replyid = "" + cid;
				break;
			// 转发
			case R.id.weibotext_forwarding:
				// Forward: same input setup as comment, but with retid = cid and replyid "0",
				// which also allows sending empty text.
				et_sendmessage.setFocusable(true);
				et_sendmessage.requestFocus();
				rl_input.setVisibility(View.VISIBLE);
				iv_voice.setVisibility(View.GONE);
				mymessagechat_sendvoice_layout.setVisibility(View.GONE);
				btn_send.setVisibility(View.VISIBLE);
				mymessagechat_reply_jianpan.setVisibility(View.GONE);
				loadWindow();
				replyid = "0";
				retid = cid;
				break;
			// 顶
			case R.id.weibotext_ding:
				// Asks the client to record a ding; the outcome comes back to DingResultReceiver,
				// and the on-screen counter only changes there.
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("uid", uid + "");
				parmas.put("cid", cid + "");
				ManageConfig.getInstance().client.getSavedingnums(parmas);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles face messages for the input box: arg1 picks the mode, obj is the text to insert and
	 * arg2 is the drawable resource id for its picture.
	 */
	public class MyChatHandler extends Handler {

		public MyChatHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// arg1 为 0 时先删除光标前的字符或整个表情
			if (msg.arg1 == 0) {
				int cursorPos = et_sendmessage.getSelectionStart();
				String str = et_sendmessage.getText().toString();
				if (cursorPos > 0) {
					String tempStr = str.substring(cursorPos - 1);
					if (")".equals(tempStr)) {
						int startPos = str.lastIndexOf("(");
						et_sendmessage.getText().delete(startPos, cursorPos);
						return;
					}
					// In every other case a single character before the cursor is deleted and the
					// insert below still runs. At cursor 0 nothing is deleted.
					et_sendmessage.getText().delete(cursorPos - 1, cursorPos);
				}
			}
			// msg.obj must not be null, since toString is called on it. An empty string inserts
			// nothing.
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				SpannableString spannableString = new SpannableString(msg.obj
						.toString());
				Resources r = mContext.getResources();

				// If the resource decodes, it is scaled to 35×35 px and an ImageSpan covers the
				// whole inserted text, so the token shows as a picture but stays text in the box.
				// If decoding fails, the plain text is appended.
				Bitmap bt = BitmapFactory.decodeResource(r, msg.arg2);
				if (bt != null) {
					bt = Bitmap.createScaledBitmap(bt, 35, 35, true);
					ImageSpan span = new ImageSpan(mContext, bt);

					SpannableString spannableString2 = new SpannableString(
							spannableString);
					spannableString
							.setSpan(span, 0, spannableString.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				et_sendmessage.append(spannableString);

			}

		}
	}

	/**************************************** 初始化图片 ******************************************** */
	private void initUI(int lenth, ArrayList<String> images) {
		// 分别代表手机的长和宽
		DisplayMetrics dm = new DisplayMetrics();
		// Only widthPixels is used below, to size the thumbnails.
		dm = mContext.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		int transverse = 0, vertical = 0, k = 0;
		// One row per three images, rounded up: for 5 images, (5 - 1) / 3 + 1 = 2 rows. Zero
		// images gives no rows.
		if (lenth >= 1) {
			transverse = (lenth - 1) / 3 + 1;
		}
		list = new ArrayList<View>();
		for (int i = 0; i < transverse; i++) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.activity_linearlayout, null);
			LinearLayout linearlayout = (LinearLayout) view
					.findViewById(R.id.linearlayout);
			// Every row except the last holds 3 images; the last holds lenth % 3, and 0 there
			// means a full 3. For example, 5 images give rows of 3 and 2, and 6 images give 3 and
			// 3.
			if (transverse == 1) {
				vertical = lenth % 3;
			} else if (transverse == 2) {
				if (i == 0) {
					vertical = 3;
				} else {
					vertical = lenth % 3;
				}
			} else if (transverse == 3) {
				if (i == 0 || i == 1) {
					vertical = 3;
				} else {
					vertical = lenth % 3;
				}
			} else {
				vertical = (i < transverse - 1) ? 3 : lenth % 3;
			}
			if (vertical == 0) {
				vertical = 3;
			}
			for (int j = 0; j < vertical; j++) {
				View convertView = LayoutInflater.from(mContext).inflate(
						R.layout.grid_item, null);
				ImageView waterfall_image = (ImageView) convertView
						.findViewById(R.id.waterfall_image);
				// k walks through images across all rows, so its final value equals lenth.
				String path = images.get(k);
				if (!Util.containsAny(path, "http://")) {
					path = "http://www.app-host.example" + path;
				}
				if (path != null && path.trim().length() > 0) {
					if (!mBusy) {
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
								path,
								waterfall_image,
								Util.displayImagesImage((screenWidth - 60) / 4));
					} else {
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
								path,
								waterfall_image,
								Util.displayImagesImage((screenWidth - 60) / 4));
					}
				}
				// Each thumbnail's listener keeps its own index k and the full image list, so the
				// detail screen opens at that image.
				waterfall_image.setOnClickListener(new onImageClick(k, images));
				// 图片固定为正方形
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						((screenWidth - 60) / 4), ((screenWidth - 60) / 4));
				layoutParams.setMargins(5, 5, 5, 5);
				linearlayout.addView(convertView, layoutParams);
				k = k + 1;
			}
			// Rows are first gathered in the list field and then added in order to
			// weibotext_scrollLayoutID.
			list.add(view);
		}
		for (int i = 0; i < list.size(); i++) {
			weibotext_scrollLayoutID.addView(list.get(i));
		}
	}

	class onImageClick implements View.OnClickListener {
		int position = 0;
		ArrayList<String> data;

		public onImageClick(int position, ArrayList<String> imageurls) {
			this.position = position;
			this.data = imageurls;
		}

		@Override
		public void onClick(View arg0) {
			// The extras are nested in a Bundle under "imagedetails", with the keys
			// "image_ponsition" and "images" exactly as written.
			Intent intent = new Intent(mContext, ImageDetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("image_ponsition", position);
			bundle.putStringArrayList("images", data);
			intent.putExtra("imagedetails", bundle);
			startActivity(intent);
		}
	}

	/**
	 * Holds the rows built by the latest initUI call.
	 */
	private List<View> list = null;

	/*********************************** 转发发起 ********************************************/
	private void registerSendBroadCastResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.sendbroadcast");
		// Listens for the result of a send or forward.
		registerReceiver(sendBroadCastResultReceiver, intentFilter);
	}

	private void relaseRegisterSendBroadCastResultReceiver() {
		unregisterReceiver(sendBroadCastResultReceiver);
	}

	private class SendBroadCastResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The result is judged only by whether the "sendbroad" extra is present; its content
			// is not checked.
			StateInfoContentResultProtocol stateInfoContentResultProtocol = (StateInfoContentResultProtocol) intent
					.getSerializableExtra("sendbroad");
			if (stateInfoContentResultProtocol != null) {
				Toast.makeText(
						mContext,
						getResources().getString(R.string.mymessagechat_reply)
								+ getResources().getString(R.string.success),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						mContext,
						getResources().getString(R.string.mymessagechat_reply)
								+ getResources().getString(R.string.failure),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	SendBroadCastResultReceiver sendBroadCastResultReceiver = new SendBroadCastResultReceiver();

	/*********************************** 我要评论 ********************************************/
	private void registercommentResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.commentmicroblogging");
		// Listens for the comment result that follows client.getSavechat.
		registerReceiver(commentResultReceiver, intentFilter);
	}

	private void relaseRegistercommentResultReceiver() {
		unregisterReceiver(commentResultReceiver);
	}

	private class CommentResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VoteParticipateProtocol voteParticipateProtocol = (VoteParticipateProtocol) intent
					.getSerializableExtra("commentmicroblogging");
			if (voteParticipateProtocol != null) {
				// Only a ret of exactly "ok" counts as success; a null extra shows nothing at all.
				if ("ok".equals(voteParticipateProtocol.getRet())) {
					// 评论成功
					Toast.makeText(
							mContext,
							getResources().getString(R.string.micro_i_comment)
									+ getResources().getString(R.string.success),
							Toast.LENGTH_SHORT).show();
					// An empty send, such as a forward without text, adds no local row. The
					// header's comment count is not changed here.
					if (pinglunapp.trim().length() > 0) {
						StateInfoContentResultProtocol stateInfo = new StateInfoContentResultProtocol();
						stateInfo.setNickname(nickname);
						stateInfo.setContent_body(pinglunapp);
						stateInfo.setSendtime(getResources().getString(
								R.string.news_just_now));
						stateInfo.setType(getResources().getString(
								R.string.comeon));
						stateInfo.setUser_head(head_url);
						// Index 0 puts the new comment right under the header. It is built from
						// the local nickname, avatar and "just now" text instead of reloading from
						// the server.
						data.add(0, stateInfo);
					}
					if (weiBoTextAdapter != null) {
						weiBoTextAdapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(
							mContext,
							getResources().getString(R.string.micro_i_comment)
									+ getResources().getString(R.string.failure),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	CommentResultReceiver commentResultReceiver = new CommentResultReceiver();

	/**************************** 微说顶状态 ************************************/
	private void registerDingResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.dingbroadcast");
		// Listens for the result of the ding request sent by the weibotext_ding button.
		registerReceiver(dingResultReceiver, intentFilter);
	}

	private void relaseRegisterDingResultReceiver() {
		unregisterReceiver(dingResultReceiver);
	}

	private class DingResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			DingSuccessProtocol dingSuccessProtocol = (DingSuccessProtocol) intent
					.getSerializableExtra("dingmicroblogging");
			if (dingSuccessProtocol != null) {
				String ret = dingSuccessProtocol.getRet();
				// "success" bumps the counter through mHandler case 2, "error" shows the server's
				// tip, and any other ret shows a generic failure toast.
				if ("success".equals(ret)) {
					Message message = new Message();
					message.what = 2;
					// arg1 carries the cid from the result; case 2 only increments the displayed
					// counter.
					message.arg1 = dingSuccessProtocol.getCid();
					mHandler.sendMessage(message);
				} else if ("error".equals(ret)) {
					Toast.makeText(mContext, dingSuccessProtocol.getTip(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							mContext,
							getResources().getString(R.string.micro_i_top)
									+ getResources().getString(R.string.failure),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Created with the activity, so the register and unregister helpers act on the same instance.
	 */
	DingResultReceiver dingResultReceiver = new DingResultReceiver();
}
