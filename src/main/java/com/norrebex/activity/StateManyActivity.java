/*
 * Shows the members of one group as a paged, searchable list, and drops a member from it once a
 * kick result arrives. onCreate reads the logged-in user id from shared preferences and the group
 * details from the launching Intent, builds the views, registers two broadcast receivers and asks
 * the shared client for page 1. Results come back only as broadcasts. StateManyResultReceiver
 * appends each page to the list it shares with the adapter and sets isaddok, which allows the next
 * page to be fetched when the user scrolls to the bottom. JiongroupResultReceiver removes the
 * kicked member, lowers the member count stored in the local database and sends the new count on
 * in a broadcast.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.adapter.StateManyAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.microcliques.StateManyResultProtocol;
import com.norrebex.protocol.microcliques.StateManyUserResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.receive.SendReceiver;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateManyActivity extends BaseActivity {
	private ImageView _back;
	private TextView _title;
	private Context mContext;
	private ListView listView;
	private List<StateManyUserResultProtocol> data;
	private StateManyAdapter stateManyAdapter;
	/**
	 * Stays -1 when no "userid" is stored in "loginFile"; it is sent as "uid" and passed to the
	 * adapter.
	 */
	private int userid = -1;
	private int bangzhuid = -1;
	private int page = 1;
	private String title;
	private int groupid = 0;
	private int creatuid = 0;
	/**
	 * Gates paging: it becomes true only when a page with rows arrives, and it is cleared when a
	 * fetch starts or an empty page arrives. A scroll to the bottom therefore sends at most one
	 * request until the next reply.
	 */
	private boolean isaddok = false;

	private ImageView alltriangletop_search_image;
	private EditText castoffstate_search;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myfans);

		mContext = this;
		userid = getSharedPreferences("loginFile", Context.MODE_PRIVATE)
				.getInt("userid", -1);
		bangzhuid = this.getIntent().getIntExtra("bangzhuid", -1);
		groupid = this.getIntent().getIntExtra("groupid", 0);
		title = this.getIntent().getStringExtra("groupname");
		creatuid = this.getIntent().getIntExtra("creatuid", 0);
		init();
		// Both receivers are registered before the first request, so the reply broadcast has a
		// listener when it comes.
		registerstateInfoResultReceiver();
		registerjiongroupResultReceiver();
		getGroupuser(page, "");
		// Dismissed by StateManyResultReceiver when any result broadcast arrives.
		Util.startProgressDialog(mContext, true, null);
	}

	public void init() {
		_back = (ImageView) findViewById(R.id._back);
		_title = (TextView) findViewById(R.id._title);
		_title.setText(title);
		_back.setBackgroundResource(R.drawable.arrow_left);
		listView = (ListView) findViewById(R.id.myfans_listview);

		alltriangletop_search_image = (ImageView) this
				.findViewById(R.id.alltriangletop_search_image);
		castoffstate_search = (EditText) this
				.findViewById(R.id.castoffstate_search);

		// The adapter holds this same list, so the receivers change it in place and then call
		// notifyDataSetChanged.
		data = new ArrayList<StateManyUserResultProtocol>();
		stateManyAdapter = new StateManyAdapter(mContext, data, userid,
				bangzhuid, groupid);
		listView.setAdapter(stateManyAdapter);
		
		listView.setOnScrollListener(new OnScrollListener() {
			// Index of the last visible row, which onScroll keeps up to date.
			int lastItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_FLING:
					Util.SystemOut("开始滚动：SCROLL_STATE_FLING");
					if (lastItem == view.getCount() - 1) {
						// do nothing
					}
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:
					Util.SystemOut("已经停止：SCROLL_STATE_IDLE");
					// 判断滚动到底部
					Util.SystemOut((lastItem == view.getCount() - 1) + "最底部");
					// Example: with 20 rows, firstVisibleItem 12 and 8 visible rows, lastItem is
					// 19, which equals getCount() - 1, so page 2 is requested if the previous page
					// allowed it.
					if (lastItem == view.getCount() - 1 && isaddok) {
						// Cleared before the request so that more scroll-idle events can't request
						// the same page again while the reply is pending.
						isaddok = false;
						page += 1;
						// Passes the current keyword, so the next page continues the same search
						// instead of the unfiltered list.
						if (castoffstate_search.getText().toString().length() > 0) {
							getGroupuser(page, castoffstate_search.getText()
									.toString());
						} else {
							getGroupuser(page, "");
						}
					}
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					Util.SystemOut("正在滚动：SCROLL_STATE_TOUCH_SCROLL");
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});

		alltriangletop_search_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A search starts over: the page goes back to 1 and rows are cleared before the
				// request, so the result fills an empty list.
				page = 1;
				data.clear();
				if (castoffstate_search.getText().toString().length() > 0) {
					getGroupuser(1, castoffstate_search.getText().toString());
				} else {
					getGroupuser(1, "");
				}
				// A new adapter over the same list is set on the ListView.
				stateManyAdapter = new StateManyAdapter(mContext, data, userid,
						bangzhuid, groupid);
				listView.setAdapter(stateManyAdapter);
			}
		});
		
		// 监听输入框内容的变化
		castoffstate_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// Only an emptied field reloads the unfiltered list. Typing text does not search
				// until the search image is tapped.
				if (castoffstate_search.getText().toString().length() == 0) {
					page = 1;
					data.clear();
					getGroupuser(1, "");	
					stateManyAdapter = new StateManyAdapter(mContext, data, userid,
							bangzhuid, groupid);
					listView.setAdapter(stateManyAdapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 获得群成员
	 * 
	 * @param page
	 * @param keywords
	 */
	public void getGroupuser(int page ,String keywords) {
		// Returns nothing: the rows reach the list only through StateManyResultReceiver. An empty
		// keyword asks for the unfiltered list.
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("gid", groupid + "");
		parmas.put("page", page + "");
		parmas.put("uid", userid + "");
		parmas.put("keyword", keywords);
		ManageConfig.getInstance().client.getGroupuser(parmas);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registrations in onCreate. unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, so each must be released
		// exactly once.
		relaseRegisterstateInfoResultReceiver();
		relaseRegisterjiongroupResultReceiver();
		listView = null;
		_back = null;
		_title = null;
		title = "";
		if (stateManyAdapter != null)
			stateManyAdapter = null;
		if (data != null) {
			data.clear();
			data = null;
		}
		if (mContext != null)
			mContext = null;
		Runtime.getRuntime().gc();
	}

	/** 注册接收器 */
	StateManyResultReceiver stateManyResultReceiver = new StateManyResultReceiver();
	JiongroupResultReceiver jiongroupResultReceiver = new JiongroupResultReceiver();

	private void registerstateInfoResultReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.norrebex.statemany");
		registerReceiver(stateManyResultReceiver, mFilter);
	}

	private void relaseRegisterstateInfoResultReceiver() {
		unregisterReceiver(stateManyResultReceiver);
	}

	private void registerjiongroupResultReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.norrebex.jiongroup");
		registerReceiver(jiongroupResultReceiver, mFilter);
	}

	private void relaseRegisterjiongroupResultReceiver() {
		unregisterReceiver(jiongroupResultReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 handles only the first back-key event of a held key, and it leaves
		// with the same animation as the back image.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_out,
					R.anim.push_right_in);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** 接收返回数据 */
	private class StateManyResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra skips the update but still closes the dialog. isaddok then keeps its
			// cleared value.
			StateManyResultProtocol protocol = (StateManyResultProtocol) intent
					.getSerializableExtra("statemanyresult");
			Util.closeProgressDialog();
			if (protocol != null) {
				// Set before the length check. An empty page clears it again, which stops further
				// paging until a non-empty page arrives.
				isaddok = true;
				protocol.getGroupinfo();
				StateManyUserResultProtocol[] protocols = protocol
						.getStateManyUserResultProtocols();
				// An empty array is taken as the end of the list.
				if (protocols.length > 0) {
					for (int i = 0; i < protocols.length; i++) {
						StateManyUserResultProtocol stateManyUser = protocols[i];
						data.add(stateManyUser);
					}
				} else {
					Util.SystemOut("已完成加载");
					isaddok = false;
				}
				if (stateManyAdapter != null)
					stateManyAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 接收踢出群的返回结果
	 */
	private class JiongroupResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VoteFavorvoteProtocol protocol = (VoteFavorvoteProtocol) intent
					.getSerializableExtra("jiongroup");
			if (protocol != null) {
				for (int i = 0; i < data.size(); i++) {
					// Each row's user id is compared with the adapter's downid to find the member
					// the kick result refers to.
					if (data.get(i).getUser_id() == stateManyAdapter.downid) {
						Toast.makeText(
								mContext,
								getResources().getString(R.string.kickedsuccess),
								Toast.LENGTH_SHORT).show();
						data.remove(i);
						// 人数修改
						int member_UNd_Sum = 0;
						// Looks up the stored group record for this login and group so its member
						// count can be lowered.
						MicroCliquesResultProtocol stateInfo = DB
								.getInstance(mContext).getStateInfo(userid,
										groupid);
						if (stateInfo != null) {
							try {
								// Example: a stored count of "5" becomes 4, "0" stays 0, and a
								// non-numeric value throws NumberFormatException and is stored as
								// 0.
								if (Integer.valueOf(
										stateInfo.getMember_true())
										.intValue() > 0) {
									member_UNd_Sum = Integer.valueOf(
											stateInfo.getMember_true())
											.intValue() - 1;
									stateInfo.setMember_true(member_UNd_Sum);
								} else {
									member_UNd_Sum = 0;
									stateInfo.setMember_true(member_UNd_Sum);

								}
							} catch (NumberFormatException e) {
								member_UNd_Sum = 0;
								stateInfo.setMember_true(member_UNd_Sum);
							}
							// Selects the stored row by login id and group id.
							String whereClause = " _login_id  = " + userid
									+ " and _groupid = " + groupid;
							DB.getInstance(context).updataStateList(stateInfo,
									whereClause);
						}
						// 广播发送
						SendReceiver.broadcastReceiveRefresh(
								groupid, member_UNd_Sum + "", 0);
					}
				}
				// Refreshes whether or not a row matched.
				if (stateManyAdapter != null)
					stateManyAdapter.notifyDataSetChanged();
			}
		}
	}
}
