/*
 * Shows a paged list of users who can be invited to a group. Requests go out through the shared
 * client, and each batch of results comes back as a broadcast. onCreate reads the logged-in user
 * id and the group details from the intent, builds the views and a popup of list types, registers
 * two receivers, then asks for page 1 of type "f". The popup, the search button, clearing the
 * search box and scrolling to the bottom all send requests with ft, gid, page, uid and keyword.
 * MicroFriendResultReceiver appends each batch to the shared data list and sets isaddok, which
 * gates further paging. JiongroupResultReceiver handles an invite result by raising the group's
 * cached member count and broadcasting a refresh.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.adapter.InviteEnterStateAdapter;
import com.norrebex.adapter.PopupWinAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.bean.PopupWindowTitle;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.receive.SendReceiver;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteEnterStateActivity extends BaseActivity {
	private ListView listView;
	private ImageView _back;
	private TextView _title;
	private ImageView _triangle;
	/**
	 * Backing list shared with stateAdapter, which was built on this same instance, so
	 * notifyDataSetChanged shows whatever the receiver appends or the reset paths clear.
	 */
	private List<UserListResultProtocol> data;

	private InviteEnterStateAdapter stateAdapter;
	private Context mContext;
	/**
	 * Stays -1 when the "loginFile" preferences hold no user id, and is then sent as "-1".
	 */
	private int userid = -1;
	/**
	 * One-based page number sent as "page": reset to 1 for every new query and raised only by a
	 * scroll to the bottom while isaddok is true.
	 */
	private int page = 1;
	/**
	 * Paging gate: set by a non-empty batch, cleared by an empty batch or a list type change, so
	 * scrolling past the last page sends no more requests.
	 */
	private boolean isaddok = false;
	private int gid = 0;
	private int creatuid = 0;
	private String groupname = "";
	private RelativeLayout title_layout;
	// PopupWindow对象
	private PopupWindow mPopupWindow;
	PopupWinAdapter popupWinAdapter;
	ArrayList<PopupWindowTitle> itemList = new ArrayList<PopupWindowTitle>();
	/**
	 * Maps each popup title to its "ft" type code; every lookup uses _title's current text, so the
	 * displayed title also records which list type is active.
	 */
	Map<String, String> map = new HashMap<String, String>();
	MicroFriendResultReceiver microFriendResultReceiver = new MicroFriendResultReceiver();
	private EditText castoffstate_search;
	private ImageView alltriangletop_search_image;
	JiongroupResultReceiver jiongroupResultReceiver = new JiongroupResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity上面的标题
		this.setContentView(R.layout.activity_myfans);
		mContext = InviteEnterStateActivity.this;
		SharedPreferences _Preferences = getSharedPreferences("loginFile", MODE_PRIVATE);
		userid = _Preferences.getInt("userid", -1);
		// Falls back to -1 when the starting intent carries no "groupid".
		gid = getIntent().getIntExtra("groupid", -1);
		groupname = getIntent().getStringExtra("groupname");
		creatuid = getIntent().getIntExtra("creatuid", 0);
		init();
		initPopupWin();
		// Receivers are registered before the first request so that its reply broadcast has
		// somewhere to land.
		registermicroFriendResultReceiver();
		registerjiongroupResultReceiver();
		// The first load uses "f" directly, the type code paired with the first popup entry.
		getFriendList("f", page);
		// Closed again by MicroFriendResultReceiver when any reply arrives, empty or not.
		Util.startProgressDialog(mContext, true, null);
	}

	public void init() {
		_back = (ImageView) findViewById(R.id._back);
		_title = (TextView) findViewById(R.id._title);
		_triangle = (ImageView) findViewById(R.id._triangle);
		_triangle.setVisibility(View.VISIBLE);
		_back.setBackgroundResource(R.drawable.arrow_left);
		_title.setText(getResources().getString(R.string.micro_friends_mutualconcern));
		title_layout = (RelativeLayout) findViewById(R.id.micro_cliques_layout);
		listView = (ListView) findViewById(R.id.myfans_listview);
		castoffstate_search = (EditText) findViewById(R.id.castoffstate_search);
		alltriangletop_search_image = (ImageView) findViewById(R.id.alltriangletop_search_image);
		data = new ArrayList<UserListResultProtocol>();
		stateAdapter = new InviteEnterStateAdapter(mContext, data, gid, userid);
		listView.setAdapter(stateAdapter);

		_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		alltriangletop_search_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Search: empties the list and restarts at page 1 with the typed keyword; the
				// adapter refresh below shows the empty list until the reply arrives.
				data.clear();
				page = 1;
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("ft", map.get(_title.getText().toString()));
				parmas.put("gid", new StringBuilder(String.valueOf(gid)).toString());
				parmas.put("page", new StringBuilder(String.valueOf(page)).toString());
				parmas.put("uid", new StringBuilder(String.valueOf(userid)).toString());
				parmas.put("keyword", castoffstate_search.getText().toString());
				ManageConfig.getInstance().client.getGroupinvite(parmas);// 按关键字搜索

				if (stateAdapter != null)
					stateAdapter.notifyDataSetChanged();

			}
		});

		castoffstate_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only a change that leaves the box empty reloads page 1 without a keyword; typing
				// alone never searches, the search button does. Clearing the box from the popup's
				// item handler also lands here.
				if (castoffstate_search.getText().toString().length() == 0) {
					data.clear();
					page = 1;
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("ft", map.get(_title.getText().toString()));
					parmas.put("gid", new StringBuilder(String.valueOf(gid)).toString());
					parmas.put("page", new StringBuilder(String.valueOf(page)).toString());
					parmas.put("uid", new StringBuilder(String.valueOf(userid)).toString());
					parmas.put("keyword", "");
					ManageConfig.getInstance().client.getGroupinvite(parmas);// 搜索框清空后重新加载
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		_title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_triangle.setBackgroundResource(R.drawable.bg_list_san_top);

				if (!mPopupWindow.isShowing()) {
					// Anchors the popup below the title bar, offset by its height plus 20 pixels.
					mPopupWindow.showAtLocation(_title, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, title_layout.getHeight() + 20);
				}
			}
		});
		listView.setOnScrollListener(new OnScrollListener() {

			// Index of the last visible row, kept current by onScroll and read when scrolling
			// stops.
			int lastItem = 0;

			// 滚动状态改变时调用
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_FLING:
					Util.SystemOut("开始滚动：SCROLL_STATE_FLING");
					view.getCount();
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:
					Util.SystemOut("已经停止：SCROLL_STATE_IDLE");
					Util.SystemOut((lastItem == view.getCount() - 1) + "最底部");
					// Example: 20 rows, first visible 14, 6 visible gives lastItem 19, which
					// equals getCount() - 1, so the next page is requested if the last batch was
					// non-empty.
					if (lastItem == view.getCount() - 1) {
						if (isaddok) {
							page = page + 1;
							getFriendList(map.get(_title.getText().toString()), page);
						}
					}
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					Util.SystemOut("正在滚动：SCROLL_STATE_TOUCH_SCROLL");
					break;
				}
			}

			// 滚动时调用
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;// 最后一个可见条目的位置
			}
		});

	}

	/**
	 * 获取可邀请的好友列表
	 */
	public void getFriendList(String ft, int page) {
		// Unlike the reset paths, this neither clears data nor resets page, so onCreate and the
		// scroll handler use it to append; the keyword comes from the search box as it stands.
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("ft", ft);
		parmas.put("gid", new StringBuilder(String.valueOf(gid)).toString());
		parmas.put("page", new StringBuilder(String.valueOf(page)).toString());
		parmas.put("uid", new StringBuilder(String.valueOf(userid)).toString());
		parmas.put("keyword", castoffstate_search.getText().toString());
		ManageConfig.getInstance().client.getGroupinvite(parmas);// 获取列表
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver was registered exactly once in onCreate, so each is unregistered exactly
		// once here.
		relaseRegistermicroFriendResultReceiver();
		relaseRegisterjiongroupResultReceiver();
		listView = null;
		_back = null;
		_title = null;
		if (stateAdapter != null)
			stateAdapter = null;
		castoffstate_search = null;
		if (data != null) {
			data.clear();
			data = null;
		}
		if (mContext != null)
			mContext = null;
		Runtime.getRuntime().gc();
	}

	private void initPopupWin() {
		// Titles are paired by index with types and images, so the resource array may hold at most
		// two entries or images[i] throws ArrayIndexOutOfBoundsException.
		String[] systemmessage = getResources().getStringArray(R.array.array_inviteenterstate);
		String[] types = { "f", "gi" };
		int[] images = { R.drawable.xianghu, R.drawable.shuxi };
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.systemmessage_popup, null);
		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// 设置PopupWindow空间大小
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.wb_bg_cfloat));// 如果不设置背景颜色的话，是不能响应touch事件的
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);// 设置开放PopupWindow上面的所有touch事件分发
		mPopupWindow.setFocusable(true);// 设置PopupWindow可获得焦点

		ListView _okListView = (ListView) view.findViewById(R.id.systemmessage_popup_listView);

		for (int i = 0; i < systemmessage.length; i++) {
			PopupWindowTitle popupWindowTitle = new PopupWindowTitle();
			popupWindowTitle.setTitle(systemmessage[i]);
			popupWindowTitle.setImageID(images[i]);
			map.put(systemmessage[i], types[i]);
			itemList.add(popupWindowTitle);
		}

		_okListView.setSelection(0);
		popupWinAdapter = new PopupWinAdapter(itemList, InviteEnterStateActivity.this);
		_okListView.setAdapter(popupWinAdapter);
		_okListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 微友
				// Switching type: empties the list, shows the chosen title (which becomes the map
				// key for later requests), and resets both paging state and the gate.
				data.clear();
				if (stateAdapter != null)
					stateAdapter.notifyDataSetChanged();
				String toptitle = itemList.get(position).getTitle();
				_title.setText(toptitle);
				_triangle.setBackgroundResource(R.drawable.bg_list_san);
				page = 1;
				isaddok = false;
				// Either branch sends exactly one request: clearing a non-empty box fires
				// onTextChanged, which reloads, while an already empty box would fire nothing, so
				// the load is called directly.
				if (castoffstate_search.getText().length() > 0)
					castoffstate_search.setText("");// 清空后由文本监听重新加载
				else
					getFriendList(map.get(_title.getText().toString()), page);
				mPopupWindow.dismiss();
			}
		});

		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs for every close, whether from an item click or an outside touch, restoring
				// the arrow flipped when the title was tapped.
				_triangle.setBackgroundResource(R.drawable.bg_list_san);
			}
		});
	}

	/***
	 * 注册讨论成员列表
	 */
	private void registermicroFriendResultReceiver() {
		IntentFilter filter = new IntentFilter();
		// Listens for the broadcast carrying each batch of invitable users.
		filter.addAction("com.norrebex.friendaddstate");
		this.registerReceiver(microFriendResultReceiver, filter);
	}

	/***
	 * 注销讨论成员列表
	 */
	private void relaseRegistermicroFriendResultReceiver() {
		this.unregisterReceiver(microFriendResultReceiver);
	}

	private class MicroFriendResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<UserListResultProtocol> userListResultProtocols = (ArrayList<UserListResultProtocol>) intent.getSerializableExtra("friendaddstate");
			Util.closeProgressDialog();
			// A non-empty batch is appended after earlier pages and enables paging; an empty one
			// marks the end of the list.
			if (userListResultProtocols.size() > 0) {
				isaddok = true;
				for (int i = 0; i < userListResultProtocols.size(); i++) {
					data.add(userListResultProtocols.get(i));
				}
				if (stateAdapter != null)
					stateAdapter.notifyDataSetChanged();
			} else {
				Util.SystemOut("数据加载完成");
				isaddok = false;
			}
		}
	}

	/***
	 * 注册加入邀请注册
	 */
	private void registerjiongroupResultReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norrebex.jiongroup");
		this.registerReceiver(jiongroupResultReceiver, filter);
	}

	/***
	 * 注销加入邀请注册
	 */
	private void relaseRegisterjiongroupResultReceiver() {
		this.unregisterReceiver(jiongroupResultReceiver);
	}

	private class JiongroupResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcast sent after an invite attempt; its tip text is shown as a toast.
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) intent.getSerializableExtra("jiongroup");
			if (voteFavorvoteProtocol != null) {
				Toast.makeText(mContext, voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT).show();
				// Cached group row for this user and group, read from the local database.
				MicroCliquesResultProtocol microCliquesResultProtocol = DB.getInstance(mContext).getStateInfo(userid, gid);
				int temp_member = 0;
				if (microCliquesResultProtocol != null) {
					try {
						// The member count is stored as text: "4" becomes 5, while a negative or
						// non-numeric value is reset to 0.
						if (Integer.valueOf(microCliquesResultProtocol.getMember_true()) >= 0) {
							temp_member = Integer.valueOf(microCliquesResultProtocol.getMember_true()) + 1;
							microCliquesResultProtocol.setMember_true(temp_member);
						} else {
							microCliquesResultProtocol.setMember_true(0);
						}
					} catch (NumberFormatException e) {
						microCliquesResultProtocol.setMember_true(0);
					}
					// Built from the two int fields, so it matches only the row read above.
					String Where = " _login_id  = " + userid + " and _groupid = " + gid;
					DB.getInstance(context).updataStateList(microCliquesResultProtocol, Where);
				}
				// Broadcasts the new count; temp_member stays 0 when there is no cached row or the
				// count was reset.
				SendReceiver.broadcastReceiveRefresh(gid, temp_member + "", 0);
			}
		}
	}

	/**
	 * 按键感应
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the on-screen back arrow, including the slide-out animation; requiring a repeat
		// count of 0 ignores auto-repeat from a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 拦截按下的物理按键back键
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}
}
