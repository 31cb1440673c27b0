/*
 * Lets the signed-in user tick people from one of their friend lists and passes the ticked ids on
 * to CreateStateActivity. getFriendList sends a request with a list type, a page and a keyword.
 * The rows are added only by the three broadcast receivers, which append each result to the shared
 * data list and refresh the adapter. The title text chooses the list type through map, which
 * initPopupWin fills. page and isaddok drive paging when the list is scrolled to its end.
 * collection holds the ticked ids: the adapter toggles them on row taps and the ok button hands
 * them on.
 */
package com.norrebex.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.R;
import com.norrebex.adapter.PopupWinAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.bean.PopupWindowTitle;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建某人邀请参与
 *
 */
public class CreateStateInviteEnterActivity extends BaseActivity {

	/**
	 * The one row list for the whole screen: each adapter wraps this same instance, every fresh
	 * query clears it first, and the receivers append to it.
	 */
	private List<UserListResultProtocol> data;
	private Context mContext;
	private TextView _title;
	PopupWinAdapter popupWinAdapter;
	private ListView myfans_listview;
	private ImageView _back, _triangle, alltriangletop_search_image;
	private EditText castoffstate_search;
	private RelativeLayout title_layout;
	/**
	 * userid stays -1 when loginFile has no "userid". page counts from 1, goes back to 1 on every
	 * fresh query and goes up by one for each scroll-triggered load.
	 */
	private int userid = -1, page = 1;
	private PopupWindow mPopupWindow;
	/**
	 * Raw collection of ticked user ids, starting from the caller's "guids" extra. Rows check it
	 * to draw their state, taps add or remove ids, and the ok button forwards it.
	 */
	private Collection collection = new ArrayList();
	/**
	 * Set true when a broadcast delivered at least one user and false when one delivered none or a
	 * new list type was picked. The scroll listener asks for another page only while it is true.
	 */
	private boolean isaddok = false;
	private Button castoffstate_ok;
	private CreaterStateAdapter createrStateAdapter;
	private int creatuid = 0;
	/**
	 * Popup rows, built in initPopupWin in reverse order of the string array.
	 */
	ArrayList<PopupWindowTitle> itemList = new ArrayList<PopupWindowTitle>();
	/**
	 * Maps each popup title to its list type code. Every reload gets its type with map.get on the
	 * current title text.
	 */
	Map<String, String> map = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_createstate_inviteenter);
		mContext = this;
		SharedPreferences sharedPreferences = getSharedPreferences(
				"loginFile", Activity.MODE_PRIVATE);
		userid = sharedPreferences.getInt("userid", -1);
		creatuid = getIntent().getIntExtra("creatuid", 0);
		collection = getIntent().getStringArrayListExtra("guids");
		// init creates data and the adapter before the receivers are registered, so a result
		// always has a list to go into. initPopupWin then fills map, which every later reload
		// reads.
		init();
		initPopupWin();
		/**
		 * 注册广播事件我的关注
		 */
		registermicroFriendResultReceiver2();
		/**
		 * 注册广播事件相互关注
		 */
		registermicroFriendResultReceiver3();
		/**
		 * 注册广播事件所有粉丝
		 */
		registermicroFriendResultReceiver4();
		// The first load asks for type "3", page 1, with no keyword. The progress dialog opened
		// next is closed by whichever receiver handles the result.
		getFriendList(page, "3", "");
		Util.startProgressDialog(mContext, true, null);

	}

	/**
	 * 关注关系
	 * 
	 * @param page
	 *            当前页码
	 * @param ft
	 *            关系类型 3:我的关注列表、4:相互关注列表
	 * @param keywors
	 *            查询关键词
	 */
	public void getFriendList(int page, String ft, String keywors) {
		// Returns nothing. The answer reaches the screen only through the receivers' data.add
		// calls, so callers clear data and reset page before calling for a fresh list.
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("ft", ft);
		// page and uid go as decimal strings, e.g. page 2 gives "2". uid is "-1" when no login is
		// stored.
		parmas.put("page", page + "");
		parmas.put("uid", userid + "");
		parmas.put("keywords", keywors);
		ManageConfig.getInstance().client.getFriendList(parmas);
	}

	/**
	 * 初始化控件
	 */
	public void init() {
		_back = (ImageView) findViewById(R.id._back);
		castoffstate_ok = (Button) findViewById(R.id.castoffstate_ok);
		_title = (TextView) findViewById(R.id._title);
		_triangle = (ImageView) findViewById(R.id._triangle);
		_triangle.setVisibility(View.VISIBLE);
		_title.setText(getResources().getString(R.string.micro_friends_contacts));
		title_layout = (RelativeLayout) findViewById(R.id.createstate_toplayout);
		myfans_listview = (ListView) findViewById(R.id.myfans_listview);
		castoffstate_search = (EditText) findViewById(R.id.castoffstate_search);
		alltriangletop_search_image = (ImageView) findViewById(R.id.alltriangletop_search_image);
		data = new ArrayList<UserListResultProtocol>();
		// The adapter keeps a reference to data, not a copy, so appends made by the receivers show
		// after notifyDataSetChanged.
		createrStateAdapter = new CreaterStateAdapter(mContext, data);
		myfans_listview.setAdapter(createrStateAdapter);
		_back.setBackgroundResource(R.drawable.arrow_left);
		_back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
		alltriangletop_search_image.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// A search restarts from page 1 with the list type of the current title and drops
				// the old rows before the request.
				data.clear();
				page = 1;
				// An empty box sends an empty keyword, which is the same as an unfiltered load.
				if (castoffstate_search.getText().toString().length() > 0) {
					getFriendList(
							1,
							map.get(_title.getText().toString()),
							castoffstate_search.getText().toString());
				} else {
					getFriendList(1,
							map.get(_title.getText().toString()), "");
				}
				// The new adapter wraps the same emptied list. Setting it makes the list view
				// start from its top again.
				createrStateAdapter = new CreaterStateAdapter(mContext, data);
				myfans_listview.setAdapter(createrStateAdapter);
			}
		});
		// 当输入框文字变化时
		castoffstate_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// Only a fully cleared box reloads the unfiltered list here. Typed text does not
				// query until the search image is tapped.
				if (castoffstate_search.getText().toString().length() == 0) {
					data.clear();
					page = 1;
					getFriendList(1,
							map.get(_title.getText().toString()), "");
					createrStateAdapter = new CreaterStateAdapter(mContext,
							data);
					myfans_listview.setAdapter(createrStateAdapter);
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
		_title.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// The triangle points up while the popup is open. The dismiss listener turns it
				// back down.
				_triangle.setBackgroundResource(R.drawable.bg_list_san_top);
				// The guard keeps a second tap from showing the popup again. The popup is placed
				// below the title bar, 20 pixels lower than its height.
				if (!mPopupWindow.isShowing()) {
					mPopupWindow.showAtLocation(_title, Gravity.TOP
							| Gravity.CENTER_HORIZONTAL, 0, title_layout
							.getHeight() + 20);
				}
			}
		});
		castoffstate_ok.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Joins the ids with "-", e.g. ids 5, 9 and 12 give "5-9-12". The first id has no
				// leading dash.
				String guids = "";
				if (collection.size() > 0) {
					for (int i = 0; i < collection.size(); i++) {
						if (i == 0) {
							guids = guids + ((ArrayList) collection).get(i);
						} else {
							guids = guids + "-"
									+ ((ArrayList) collection).get(i);
						}
					}
				}
				Intent intent = new Intent(mContext, CreateStateActivity.class);
				// The cast is unchecked, so the list goes out under "guids" with whatever elements
				// it holds.
				intent.putIntegerArrayListExtra("guids",
						(ArrayList<Integer>) collection);
				startActivity(intent);
				// Finishing here means going back from CreateStateActivity does not return to this
				// screen.
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
		myfans_listview.setOnScrollListener(new OnScrollListener() {
			// Index of the last visible row, kept current by onScroll and read when scrolling
			// stops.
			int lastItem = 0;

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					Util.SystemOut("已经停止："  + "SCROLL_STATE_IDLE");
					Util.SystemOut((lastItem == view.getCount() - 1) + "最底部");
					// Loads the next page when scrolling stops with the last row visible and the
					// previous page was not empty. It keeps the current type and keyword. E.g.
					// with 20 rows, a last visible index of 19 moves page from 1 to 2.
					if (lastItem == view.getCount() - 1) {
						if (isaddok) {
							page++;
							if (castoffstate_search.getText().toString()
									.length() > 0) {
								getFriendList(
										page,
										map.get(_title.getText()
												.toString()),
										castoffstate_search.getText()
												.toString());
							} else {
								getFriendList(page,
										map.get(_title.getText()
												.toString()), "");
							}
						}
					}
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					Util.SystemOut("正在滚动："
							+ "SCROLL_STATE_TOUCH_SCROLL");
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					Util.SystemOut("开始滚动："
							+ "SCROLL_STATE_FLING");
					int arg0 = view.getCount();
					break;
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// E.g. firstVisibleItem 12 and visibleItemCount 8 give 19.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each unregister matches a register made in onCreate. unregisterReceiver throws for a
		// receiver that is not registered, so the two lists must stay paired.
		relaseRegistermicroFriendResultReceiver2();
		relaseRegistermicroFriendResultReceiver3();
		relaseRegistermicroFriendResultReceiver4();
		myfans_listview = null;
		_back = null;
		_title = null;
		castoffstate_search = null;
		if (data != null) {
			data.clear();
			data = null;
		}
		if (itemList != null) {
			itemList = null;
		}
		if (mContext != null) {
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * 设置弹出窗口里面的内容
	 */
	private void initPopupWin() {
		// The loop indexes images and types, which have two entries each, so the string array must
		// hold at most two titles or the loop goes out of bounds.
		String[] survey = getResources().getStringArray(
				R.array.array_inviteenterstate);
		String[] types = {"3", "4"};
		int images[] = { R.drawable.shuxi, R.drawable.xianghu };
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater
				.inflate(R.layout.systemmessage_popup, null);
		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.wb_bg_cfloat));
		mPopupWindow.setOutsideTouchable(true);
		// 设置弹出消失动画
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		ListView listView = (ListView) view
				.findViewById(R.id.systemmessage_popup_listView);
		// Titles are taken from the end. E.g. a survey of {A, B} gives row 0 "B", paired with type
		// "3" and the shuxi image, and row 1 "A", paired with type "4".
		for (int i = 0; i < survey.length; i++) {
			PopupWindowTitle popupWindowTitle = new PopupWindowTitle();
			popupWindowTitle.setTitle(survey[survey.length - 1 - i]);
			popupWindowTitle.setImageID(images[i]);
			itemList.add(popupWindowTitle);
			map.put(survey[survey.length - 1 - i], types[i]);
		}
		popupWinAdapter = new PopupWinAdapter(itemList,
				CreateStateInviteEnterActivity.this);
		listView.setAdapter(popupWinAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Switching the list type drops the old rows and sets the new title, which later
				// reloads read through map. It then asks for page 1 of the new type.
				data.clear();
				// Cleared so a scroll cannot ask for page 2 of the new type before page 1 has
				// arrived.
				isaddok = false;
				String toptitle = itemList.get(position).getTitle();
				_title.setText(toptitle);
				_triangle.setBackgroundResource(R.drawable.bg_list_san);
				page = 1;
				try {
					// Any exception from the request is swallowed. The adapter is still rebuilt
					// and the popup still closes.
					if (map.size() > 0 && map != null) {
						getFriendList(page, map.get(toptitle), "");
					}
				} catch (Exception e) {

				}
				createrStateAdapter = new CreaterStateAdapter(mContext, data);
				myfans_listview.setAdapter(createrStateAdapter);
				mPopupWindow.dismiss();
			}
		});
		// 落下菜单消失时更改图标
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs on every dismissal, whether from an item tap or a tap outside, so the
				// triangle always returns to its closed look.
				_triangle.setBackgroundResource(R.drawable.bg_list_san);
			}
		});
	}

	/** 接收广播相互关注 */
	private MicroFriendResultReceiver3 microFriendResultReceiver3 = new MicroFriendResultReceiver3();

	/**
	 * Handles the "com.norrebex.microfriend3" result. The handling matches the other two
	 * receivers: close the dialog, append the users, refresh the adapter, and set isaddok from
	 * whether the page had users. Rows are appended whatever list type is showing.
	 */
	private class MicroFriendResultReceiver3 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<UserListResultProtocol> userListResultProtocols = (ArrayList<UserListResultProtocol>) intent
					.getSerializableExtra("userlistresult");
			Util.closeProgressDialog();
			// An empty page marks the end of the list. isaddok goes false so further scrolls send
			// no request until a fresh query.
			if (userListResultProtocols.size() > 0) {
				isaddok = true;
				for (int i = 0; i < userListResultProtocols.size(); i++) {
					data.add(userListResultProtocols.get(i));
				}
				if (createrStateAdapter != null) {
					createrStateAdapter.notifyDataSetChanged();
				}
			} else {
				if (createrStateAdapter != null) {
					createrStateAdapter.notifyDataSetChanged();
				}
				Util.SystemOut("数据加载完成");
				isaddok = false;
			}
		}
	}

	/**
	 * 注册广播事件
	 */
	private void registermicroFriendResultReceiver3() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.microfriend3");
		registerAppReceiver(microFriendResultReceiver3, intentFilter);
	}

	private void registerAppReceiver(BroadcastReceiver receiver,
			IntentFilter intentFilter) {
		// From API 33, RECEIVER_NOT_EXPORTED keeps these receivers from getting broadcasts sent by
		// other apps. Older versions use the form with no permission and a null handler, so
		// onReceive runs on the main thread.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter,
					null, null);
		}
	}

	private void relaseRegistermicroFriendResultReceiver3() {
		// 取消广播
		unregisterReceiver(microFriendResultReceiver3);
	}

	/** 接收广播我的关注 */
	private MicroFriendResultReceiver2 microFriendResultReceiver2 = new MicroFriendResultReceiver2();

	/**
	 * Handles "com.norrebex.microfriend2" results in the same way as MicroFriendResultReceiver3,
	 * appending to the same data list.
	 */
	private class MicroFriendResultReceiver2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<UserListResultProtocol> userListResultProtocols = (ArrayList<UserListResultProtocol>) intent
					.getSerializableExtra("userlistresult");
			Util.closeProgressDialog();
			if (userListResultProtocols.size() > 0) {
				isaddok = true;
				for (int i = 0; i < userListResultProtocols.size(); i++) {
					data.add(userListResultProtocols.get(i));
				}
				if (createrStateAdapter != null) {
					createrStateAdapter.notifyDataSetChanged();
				}
			} else {
				if (createrStateAdapter != null) {
					createrStateAdapter.notifyDataSetChanged();
				}
				Util.SystemOut( "数据加载完成");
				isaddok = false;
			}
		}
	}
	/**
	 * 注册广播事件
	 */
	private void registermicroFriendResultReceiver2() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.microfriend2");
		registerAppReceiver(microFriendResultReceiver2, intentFilter);
	}
	private void relaseRegistermicroFriendResultReceiver2() {
		// 取消广播
		unregisterReceiver(microFriendResultReceiver2);
	}

	/** 接收广播所有粉丝 */
	private MicroFriendResultReceiver4 microFriendResultReceiver4 = new MicroFriendResultReceiver4();

	/**
	 * Handles "com.norrebex.microfriend4" results in the same way as the other receivers, feeding
	 * the same list and paging flag.
	 */
	private class MicroFriendResultReceiver4 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<UserListResultProtocol> userListResultProtocols = (ArrayList<UserListResultProtocol>) intent
					.getSerializableExtra("userlistresult");
			Util.closeProgressDialog();
			if (userListResultProtocols.size() > 0) {
				isaddok = true;
				for (int i = 0; i < userListResultProtocols.size(); i++) {
					data.add(userListResultProtocols.get(i));
				}
				if (createrStateAdapter != null) {
					createrStateAdapter.notifyDataSetChanged();
				}
			} else {
				if (createrStateAdapter != null) {
					createrStateAdapter.notifyDataSetChanged();
				}
				Util.SystemOut("数据加载完成");
				isaddok = false;
			}
		}
	}
	/**
	 * 注册广播事件
	 */
	private void registermicroFriendResultReceiver4() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.microfriend4");
		registerAppReceiver(microFriendResultReceiver4, intentFilter);
	}
	private void relaseRegistermicroFriendResultReceiver4() {
		// 取消广播
		unregisterReceiver(microFriendResultReceiver4);
	}
	// 适配器
	class CreaterStateAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		/**
		 * Points to the activity's data list, so the count and rows always follow what the
		 * receivers have appended.
		 */
		private List<UserListResultProtocol> data;
		private Context context;
		private ImageLoader _ImageLoader;
		private String stateName, statepath;
		private final class ViewHolder {
			public ImageView fansattention_head;
			public TextView fansattention_name;
			public TextView all_number;
			public Button fansattention_okno;
		}

		/**
		 * Reassigned on every getView call. It refers to the row being bound only during that
		 * call.
		 */
		private ViewHolder holder = null;
		/**************** 加载更多 *******************/
		private boolean mBusy = false;

		/**
		 * @方法名称: setFlagBusy
		 * @功能描述: 设置正在上拉或下拉
		 */
		public void setFlagBusy(boolean busy) {
			this.mBusy = busy;
		}

		/**
		 * @方法名称: getFlagBusy
		 * @功能描述: 是否正在上拉或下拉
		 */
		public boolean getFlagBusy() {
			return mBusy;
		}

		/**************** 加载更多 *******************/
		public CreaterStateAdapter(Context mContext, List<UserListResultProtocol> data) {
			this.context = mContext;
			this.layoutInflater = LayoutInflater.from(mContext);
			this.data = data;
			_ImageLoader = new ImageLoader(context);
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
			// a new row is inflated.
			final UserListResultProtocol userListResultProtocol = data.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.activity_createstateinvitrenter_item, null);
				holder.fansattention_head = (ImageView) convertView
						.findViewById(R.id.all_head);
				holder.fansattention_name = (TextView) convertView
						.findViewById(R.id.all_name);
				holder.all_number = (TextView) convertView
						.findViewById(R.id.all_number);
				holder.fansattention_okno = (Button) convertView
						.findViewById(R.id.all_okno);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			stateName = userListResultProtocol.getNickname();
			statepath = userListResultProtocol.getHead_img();
			if (!Util.containsAny(statepath, "http://")) {
				statepath = "http://www.norrebex.net" + statepath;
			}
			// The id label shows only for a non-empty PLUID other than "0". Otherwise the text is
			// blanked so a recycled row does not keep another user's id.
			if (userListResultProtocol.getPLUID().length() > 0 && !"0".equals(userListResultProtocol.getPLUID())) {
				holder.all_number.setText(getResources().getString(R.string.diaoyanbangid)+ ":" + userListResultProtocol.getPLUID());
			} else {
				holder.all_number.setText("");
			}

			holder.fansattention_head.setTag(statepath);
			// Every bind first resets the button to the unticked image, because a recycled row may
			// still show a previous user's tick. It is then ticked if this user is in collection.
			holder.fansattention_okno.setBackgroundResource(R.drawable.login_save0);
			if (statepath != null && statepath.trim().length() > 0) {
				// mBusy chooses the third DisplayImage argument: false while idle, true while
				// busy.
				if (mBusy == false) {
					_ImageLoader.DisplayImage(statepath,
							holder.fansattention_head, false, true);
				} else {
					_ImageLoader.DisplayImage(statepath,
							holder.fansattention_head, true, true);
				}
			}
			holder.fansattention_name.setText(stateName);
			// The map holds one entry, this user's id mapped to this row's button, so the loop
			// below runs exactly once.
			final Map<Integer, Button> map = new HashMap<Integer, Button>();
			map.put(userListResultProtocol.getUser_id(), holder.fansattention_okno);
			for (int i = 0; i < map.size(); i++) {
				if (collection.contains(userListResultProtocol.getUser_id())) {
					map.get(userListResultProtocol.getUser_id()).setBackgroundResource(
							R.drawable.login_save1);
				}
			}
			// The listener is replaced on each bind, so it always acts for the user now shown in
			// the row. A tap toggles the id in collection and swaps the button image to match.
			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					if (!collection.contains(userListResultProtocol.getUser_id())) {
						map.get(userListResultProtocol.getUser_id()).setBackgroundResource(
								R.drawable.login_save1);
						collection.add(userListResultProtocol.getUser_id());
					} else {
						map.get(userListResultProtocol.getUser_id()).setBackgroundResource(
								R.drawable.login_save0);
						collection.remove(userListResultProtocol.getUser_id());
					}
				}
			});
			return convertView;
		}
	}
}
