/*
 * Runs a four-page social list screen inside a ViewPager: page 0 is a letter-indexed friend list
 * with a strip of new friends above it, page 1 is a nearby-people list driven by a sex, distance
 * and age filter, and pages 2 and 3 are further paged user lists. The request methods here return
 * nothing; every list is filled only by one of seven broadcast receivers, which are registered in
 * onCreateView and unregistered in onDestroy. currIndex, kept by the page listener, decides which
 * list the search bar, pull refresh, load-more and add, delete or block results act on. The nearby
 * filter lives in fields mirrored in the "loginFile" preferences: the filter popup edits the
 * fields and only its OK button writes them back.
 */
package com.norrebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.R;
import com.norrebex.adapter.FansAdapter;
import com.norrebex.adapter.FriendRequestAdapter;
import com.norrebex.adapter.PeopleNearbyAdapter;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.sortlistview.CharacterParser;
import com.norrebex.sortlistview.PinyinComparator;
import com.norrebex.sortlistview.SideBar;
import com.norrebex.sortlistview.SortAdapter;
import com.norrebex.sortlistview.SortModel;
import com.norrebex.util.Util;
import com.norrebex.view.XListView;
import com.norrebex.widget.SeekBarPressure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表
 * 
 */
@SuppressLint("NewApi")
public class MicroFriendActivity extends Fragment implements XListView.IXListViewListener,SeekBar.OnSeekBarChangeListener,XListView.IXListener {
	/**
	 * One list view per pager page, in the order view1 to view4 build them. Page 0's list has pull
	 * refresh and load-more turned off.
	 */
	private XListView microcliqueslist_listview1, microcliqueslist_listview2, microcliqueslist_listview3, microcliqueslist_listview4;
	private RelativeLayout alltriangletop_search;
	private Button alltriangletop_cancel_button;
	Button shaixuan_cancel, shaixuan_ok;
	private ImageView alltriangletop_search_image, search_button, _writer;
	private TextView _Button01, _Button02, _Button03, _Button04, _title;
	private EditText alltriangletop_search_edit;
	private LayoutInflater inflater;
	private View layoutView;
	private ViewPager tabViewPager;
	TextView shaixuan_km, shaixuan_age;
	private PopupWindow mPopupWindow;
	SeekBar shaixuan_kmseekBar;
	SeekBarPressure shaixuan_ageseekBar;
	Button shaixuan_contacts, shaixuan_man, shaixuan_woman;
	
	/**
	 * Row data for pages 1 to 3. The receivers only ever append to these lists, so every refresh,
	 * search or filter change clears a list before it asks for page 1 again.
	 */
	private List<UserListResultProtocol> data2,data3,data4;
	private PeopleNearbyAdapter fansAdapter2;
	private FansAdapter fansAdapter3; 
	private FriendRequestAdapter friendRequestAdapter;
	/**
	 * Index of the visible page, from 0 to 3. It is set only in onPageSelected and routes search,
	 * refresh, load-more, onLoad and the add, delete and block receivers.
	 */
	private int currIndex = 0;
	private ImageView _imageView01, _imageView02, _imageView03, _imageView04;
	private RelativeLayout micro_friend_layout;
	private ImageLoader _ImageLoader;
	private Context mContext;
	/**
	 * Set by the page 0 list receiver once a friend list reply arrives. onResume reads it to
	 * reload page 0, then clears it.
	 */
	private Boolean isload = false;
	/**
	 * Each page number pairs with an isaddok flag. The page is the last one requested for that
	 * list, and the flag is true only when the last reply for the list had rows. onLoadMore
	 * advances the page only while the flag is true.
	 */
	private int page2 = 1;
	private boolean isaddok2 = false;
	private int page3 = 1;
	private boolean isaddok3 = false;
	private int page4 = 1;
	private boolean isaddok4 = false;
	/**
	 * Stays -1 until it is read from the preferences. It is sent as "uid" with every request.
	 */
	private int userid = -1;
	/**
	 * Created in onCreateView. It delays refresh and load-more work by 2000 ms, and onDestroy
	 * clears it before nulling it.
	 */
	private Handler mHandler = null;
	private boolean mBusy = false;
	private HorizontalScrollView newaddfriend_horizontalScrollView;
	private TextView newaddfriend;
	private LinearLayout newaddfriend_horizontalLinearLayout;

	/**
	 * view1 to view4 overwrite this field in turn with 4, 999, 5 and 19, so it holds 19 once init
	 * has finished. view3 passes it to FansAdapter while it is still 5.
	 */
	int type;
	private int searchsex = 0; // 0=不限 1=男 2=女
	/**
	 * Distance filter sent as "long": 0 means no limit, 1 means under 1 km, and any other value is
	 * a count of km. onCreateView replaces this initial 100 with the stored value, which defaults
	 * to 0.
	 */
	private int searchkm = 100;
	private int searchageMin = 18; // 搜索的最小岁数
	private int searchageMax = 80; // 搜索的最大岁数
	private SharedPreferences sharedPreferences;

	/**
	 * Each receiver is registered exactly once in onCreateView and unregistered exactly once in
	 * onDestroy. The register and unregister calls must stay paired.
	 */
	MicroFriendResultReceiver1 microFriendResultReceiver1 = new MicroFriendResultReceiver1();
	MicroFriendResultReceiver999 microFriendResultReceiver999 = new MicroFriendResultReceiver999();
	MicroFriendResultReceiver3 microFriendResultReceiver3 = new MicroFriendResultReceiver3();
	NewFriendResultReceiver newFriendReceiver = new NewFriendResultReceiver();
	FriendRequestResultReceiver friendRequestResultReceiver = new FriendRequestResultReceiver();
	AddDelResultReceiver addDelResultReceiver = new AddDelResultReceiver();
	BlackResultReceiver blackResultReceiver = new BlackResultReceiver();
	//////////////////////////////////////////////////Fragment////////////////////////////////////////////////////////
		/**
		 * 暂停或停止图片加载进程，不影响ListView滑动效果
		 */
		public void setFlagBusy(boolean busy) {
			// NewFriendResultReceiver reads this flag to choose the third argument it passes to
			// DisplayImage.
			mBusy = busy;
		}

		public boolean getFlagBusy() {
			return mBusy;
		}
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	// mContext has to be set first, because the register helpers and init() both use it.
	    	mContext = this.getActivity();
	    	this.inflater = inflater;
	    	
	    	layoutView = inflater.inflate(R.layout.activity_friendsgroup, container, false);
	    	tabViewPager = (ViewPager) layoutView.findViewById(R.id.tabpager);
			tabViewPager.setOnPageChangeListener(new myOnPageChangeListener());
			
			_ImageLoader = new ImageLoader(mContext);
			// "loginFile" holds the user id and the saved nearby filter. The key "searchage"
			// stores the maximum age, and "searchageMin" stores the minimum.
			sharedPreferences = mContext.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
			userid = sharedPreferences.getInt("userid", -1);
			searchsex = sharedPreferences.getInt("searchsex", 0);
			searchkm = sharedPreferences.getInt("searchkm", 0);
			searchageMax = sharedPreferences.getInt("searchage", 80);
			searchageMin = sharedPreferences.getInt("searchageMin", 18);

			mHandler = new Handler();
			// Each list receiver closes this dialog when its reply arrives. The add, delete and
			// block receivers do not close it.
			Util.startProgressDialog(mContext, true, null);
			// The receivers are registered before init(), because init() builds the four pages and
			// each page sends its first request. This way every receiver is already in place when
			// those requests go out.
			registermicroFriendResultReceiver1();
			registermicroFriendResultReceiver999();
			registermicroFriendResultReceiver3();
			registerAddDelResultReceiver();
			registerBlackResultReceiver();
			registermyfriendRequestResultReceiver();
			registernewFriendReceiver();
			init();
			return layoutView;
	    }

		@Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        
	    }
		
	/**
	 * 好友列表
	 */
	public void init() {

		// Finds the header and search-bar views and wires their listeners. It then builds the four
		// pages, which sends each page's first request, and attaches the pager adapter.
		_title = (TextView) layoutView.findViewById(R.id._title);
		_writer = (ImageView) layoutView.findViewById(R.id._writer);
		search_button = (ImageView) layoutView.findViewById(R.id.search_button);
		_title.setText(getResources().getString(R.string.micro_friends_mutualconcern));
		micro_friend_layout = (RelativeLayout) layoutView.findViewById(R.id.micro_friend_layout);
		alltriangletop_search = (RelativeLayout) layoutView.findViewById(R.id.alltriangletop_search);
		alltriangletop_search_edit = (EditText) layoutView.findViewById(R.id.alltriangletop_search_edit);
		alltriangletop_search_image = (ImageView) layoutView.findViewById(R.id.alltriangletop_search_image);
		alltriangletop_cancel_button = (Button) layoutView.findViewById(R.id.alltriangletop_cancel_button);
		shaixuan_button = (Button) layoutView.findViewById(R.id.shaixuan_button);

		// The search bar stays hidden until search_button slides it in.
		alltriangletop_search.setVisibility(View.GONE);
		alltriangletop_search_edit.setHint(getResources().getString(R.string.inputid));
		search_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 Animation anim = AnimationUtils.loadAnimation(mContext,R.anim.push_up_in);
				 alltriangletop_search.startAnimation(anim);
				 alltriangletop_search.setVisibility(View.VISIBLE);
			}
		});

		shaixuan_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The filter fields are reloaded from the preferences before the popup opens.
				// Closing the popup by touching outside it does not restore the fields, so this
				// reload drops any unsaved changes left over from the last time it was open.
				searchsex = sharedPreferences.getInt("searchsex", 0);
				searchkm = sharedPreferences.getInt("searchkm", 0);
				searchageMax = sharedPreferences.getInt("searchage", 80);
				searchageMin = sharedPreferences.getInt("searchageMin", 18);

				initPopupWin();
				if (!mPopupWindow.isShowing()) {
					// The popup is anchored at the top right, and its y offset is the header
					// height, so it opens just below micro_friend_layout.
					mPopupWindow.showAtLocation(search_button, Gravity.TOP | Gravity.RIGHT, 0, micro_friend_layout.getHeight());
				}
			}
		});

		alltriangletop_cancel_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 // The bar slides out. Clearing non-empty text triggers the TextWatcher below,
				 // which reloads the current tab's list without a keyword.
				 Animation anim = AnimationUtils.loadAnimation(mContext,R.anim.push_up_out);
				 alltriangletop_search.startAnimation(anim);
				 alltriangletop_search.setVisibility(View.GONE);
				if (alltriangletop_search_edit.getText().toString().length() > 0) {
					alltriangletop_search_edit.setText("");
				}

			}
		});
		_writer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 搜好友
				Intent intent = new Intent(mContext, SearchForActivity.class);
				startActivity(intent);
				// 页面动画
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			}
		});
		// Asks for the new-friend strip. The reply is handled by NewFriendResultReceiver.
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("uid", userid + "");
		ManageConfig.getInstance().client.getNewFriend(parmas);

		alltriangletop_search_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// On page 0 this empties data1 and asks for page 1 with ft "4". On page 2 it
				// empties data3, resets page3 and asks with ft "5". Pages 1 and 3 ignore the
				// search.
				switch (currIndex) {
				case 0:
					if (data1 != null) {
						data1.clear();
						if (friendAdapter != null) {
							friendAdapter.notifyDataSetChanged();
						}
					}
					try {
						// The text is sent as the keyword only when it is non-blank after
						// trimming, and it is sent untrimmed. For example, "  ab " goes out with
						// its spaces.
						if (alltriangletop_search_edit.getText().toString().trim().length() > 0) {
							getFriendList(1, 4 + "", alltriangletop_search_edit.getText().toString());
						} else {
							getFriendList(1, 4 + "", "");
						}
					} catch (Exception e) {
					}
				case 1:

					break;
				case 2:
					if (data3 != null) {
						data3.clear();
					}
					try {
						page3 = 1;
						if (alltriangletop_search_edit.getText().toString().trim().length() > 0) {
							getFriendList(1, 5 + "", alltriangletop_search_edit.getText().toString());
						} else {
							getFriendList(1, 5 + "", "");
						}
					} catch (Exception e) {
					}
				case 3:
					break;

				default:
					break;
				}
			}
		});
		alltriangletop_search_edit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

				// Only acts once the field has become empty, such as after the cancel button or
				// deleting the last character. It then restores the unfiltered list for page 0 or
				// page 2.
				if (alltriangletop_search_edit.getText().toString().length() == 0) {
					switch (currIndex) {
					case 0:
						if (data1 != null) {
							data1.clear();
							if (friendAdapter != null) {
								friendAdapter.notifyDataSetChanged();
							}
						}
						try {
							// The field is empty at this point, so the else branch runs and an
							// empty keyword is sent.
							if (alltriangletop_search_edit.getText().toString().trim().length() > 0) {
								getFriendList(1, 4 + "", alltriangletop_search_edit.getText().toString());
							} else {
								getFriendList(1, 4 + "", "");
							}
						} catch (Exception e) {
						}
					case 1:

						break;
					case 2:
						if (data3 != null) {
							data3.clear();
						}
						try {
							page3 = 1;
							if (alltriangletop_search_edit.getText().toString().trim().length() > 0) {
								getFriendList(1, 5 + "", alltriangletop_search_edit.getText().toString());
							} else {
								getFriendList(1, 5 + "", "");
							}
						} catch (Exception e) {
						}

					case 3:
						break;
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// Each tab button passes its page index, 0 to 3, to myOnClickListener, which switches the
		// pager.
		_Button01 = (TextView) layoutView.findViewById(R.id.button1);
		_Button01.setOnClickListener(new myOnClickListener(0));
		_Button02 = (TextView) layoutView.findViewById(R.id.button2);
		_Button02.setOnClickListener(new myOnClickListener(1));
		_Button03 = (TextView) layoutView.findViewById(R.id.button3);
		_Button03.setOnClickListener(new myOnClickListener(2));
		_Button04 = (TextView) layoutView.findViewById(R.id.button4);
		_Button04.setOnClickListener(new myOnClickListener(3));

		_imageView01 = (ImageView) layoutView.findViewById(R.id.imageView1);
		_imageView02 = (ImageView) layoutView.findViewById(R.id.imageView2);
		_imageView03 = (ImageView) layoutView.findViewById(R.id.imageView3);
		_imageView04 = (ImageView) layoutView.findViewById(R.id.imageView4);

		// Only page 0's indicator starts visible, to match the pager's first page. onPageSelected
		// keeps the indicators in sync after that.
		_imageView01.setVisibility(View.VISIBLE);
		_imageView02.setVisibility(View.GONE);
		_imageView03.setVisibility(View.GONE);
		_imageView04.setVisibility(View.GONE);

		// The pages are built in this order, and each one sends its first request. The order also
		// fixes the final values of type, sideBar and dialog.
		View view1 = view1(inflater);
		View view2 = view2(inflater);
		View view3 = view3(inflater);
		View view4 = view4(inflater);

		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);

		// Serves the four fixed views. instantiateItem adds the stored view and returns it as the
		// key, so isViewFromObject can compare by identity. Because the views are never rebuilt,
		// list state survives while pages are swapped.
		PagerAdapter adapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		tabViewPager.setAdapter(adapter);
	}

	/**
	 * The pinyin parser and comparator order page 0's list. sideBar and dialog are reassigned by
	 * every viewN, so after init they point at page 3's widgets.
	 */
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	private List<SortModel> data1;
	private SortAdapter friendAdapter;
	private SideBar sideBar;
	private TextView dialog;
	private Button shaixuan_button;

	private View view1(LayoutInflater inflater) {
		// Page 0 starts with an empty list. MicroFriendResultReceiver1 fills it and then replaces
		// the adapter.
		data1 = new ArrayList<SortModel>();
		type = 4;
		View view = inflater.inflate(R.layout.activity_friends_list, null);
		microcliqueslist_listview1 = (XListView) view.findViewById(R.id.alltriangletop_list);
		
		newaddfriend= (TextView) view.findViewById(R.id.newaddfriend);
		newaddfriend_horizontalLinearLayout= (LinearLayout) view.findViewById(R.id.newaddfriend_horizontalLinearLayout);
		newaddfriend_horizontalScrollView=(HorizontalScrollView) view.findViewById(R.id.newaddfriend_horizontalScrollView);
		
		// Page 0 has no pull refresh or load-more. It reloads only through search, the text
		// watcher and onResume.
		microcliqueslist_listview1.setPullRefreshEnable(false);
		microcliqueslist_listview1.setPullLoadEnable(false);
		// Lets onTop and onDown hide or show the new-friend strip while this list scrolls.
		microcliqueslist_listview1.setiXListener(this);

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = friendAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					microcliqueslist_listview1.setSelection(position);
				}

			}

		});

		friendAdapter = new SortAdapter(mContext, data1, userid);
		microcliqueslist_listview1.setAdapter(friendAdapter);

		if (friendAdapter != null) {
			friendAdapter.notifyDataSetChanged();
		}
		// The first page 0 request uses page 0. Search and the text watcher use page 1 instead,
		// and onResume uses page 0 again.
		getFriendList(0, type + "", "");
		return view;
	}

	private View view2(LayoutInflater inflater) {
		// 999 is only stored in the type field. The nearby request below sends ft "near" together
		// with the filter fields.
		type = 999;

		View view = inflater.inflate(R.layout.activity_friends_list, null);
		microcliqueslist_listview2 = (XListView) view.findViewById(R.id.alltriangletop_list);
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setVisibility(View.GONE);
		dialog.setVisibility(View.GONE);

		data2 = new ArrayList<UserListResultProtocol>();
		fansAdapter2 = new PeopleNearbyAdapter(mContext, data2, userid);
		microcliqueslist_listview2.setAdapter(fansAdapter2);

		microcliqueslist_listview2.setPullLoadEnable(true);
		microcliqueslist_listview2.setXListViewListener(this);
		microcliqueslist_listview2.setiXListener(this);

		if (fansAdapter2 != null) {
			fansAdapter2.notifyDataSetChanged();
		}

		// First nearby request, sent for page 1 with the stored filter.
		// MicroFriendResultReceiver999 appends the reply to data2.
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("ft", "near");// 搜索附近人
		parmas.put("uid", new StringBuilder(String.valueOf(userid)).toString());// 用户ID
		parmas.put("sex", new StringBuilder(String.valueOf(searchsex)).toString());// 要搜索的性别（0：不限；1：男；2：女）
		parmas.put("ages", new StringBuilder(String.valueOf(searchageMin)).toString());// 最小年龄
		parmas.put("agee", new StringBuilder(String.valueOf(searchageMax)).toString());// 最大年龄
		parmas.put("long", new StringBuilder(String.valueOf(searchkm)).toString());// 搜索范围,0不限
		parmas.put("page", "1");// 页码.
		ManageConfig.getInstance().client.getFriendList(parmas);

		return view;
	}

	private View view3(LayoutInflater inflater) {
		// The value 5 is given to FansAdapter and is also sent as ft in the first request below.
		type = 5;
		View view = inflater.inflate(R.layout.activity_friends_list, null);
		microcliqueslist_listview3 = (XListView) view.findViewById(R.id.alltriangletop_list);
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setVisibility(View.GONE);
		dialog.setVisibility(View.GONE);

		data3 = new ArrayList<UserListResultProtocol>();
		fansAdapter3 = new FansAdapter(mContext, data3, type, userid);

		microcliqueslist_listview3.setAdapter(fansAdapter3);

		microcliqueslist_listview3.setPullLoadEnable(true);
		microcliqueslist_listview3.setXListViewListener(this);
		microcliqueslist_listview3.setiXListener(this);

		if (fansAdapter3 != null) {
			fansAdapter3.notifyDataSetChanged();
		}

		getFriendList(page3, type + "", "");
		return view;
	}

	private View view4(LayoutInflater inflater) {
		// The field is set to 19, but this page's request goes through getListMess with type "6".
		type = 19;
		View view = inflater.inflate(R.layout.activity_friends_list, null);
		microcliqueslist_listview4 = (XListView) view.findViewById(R.id.alltriangletop_list);
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setVisibility(View.GONE);
		dialog.setVisibility(View.GONE);

		data4 = new ArrayList<UserListResultProtocol>();
		friendRequestAdapter = new FriendRequestAdapter(mContext, data4, userid);

		microcliqueslist_listview4.setAdapter(friendRequestAdapter);

		microcliqueslist_listview4.setPullLoadEnable(true);
		microcliqueslist_listview4.setXListViewListener(this);
		microcliqueslist_listview4.setiXListener(this);

		if (friendRequestAdapter != null) {
			friendRequestAdapter.notifyDataSetChanged();
		}

		// FriendRequestResultReceiver appends the reply to data4.
		getListMess("6", page4);
		return view;
	}

	// 好友列表
	public void getFriendList(int page, String ft, String keywors) {
		Map<String, String> parmas;
		parmas = new HashMap<String, String>();
		parmas.put("ft", ft);
		parmas.put("page", new StringBuilder(String.valueOf(page)).toString());
		parmas.put("uid", new StringBuilder(String.valueOf(userid)).toString());
		parmas.put("keywords", keywors);// 好友ID或名称关键字
		ManageConfig.getInstance().client.getFriendList(parmas);
	}

	/**
	 * Sends page, type and uid to getListMess. Page 3 always passes type "6".
	 */
	public void getListMess(String type, int page) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", new StringBuilder(String.valueOf(page)).toString());
		parmas.put("type", type);
		parmas.put("uid", userid + "");
		ManageConfig.getInstance().client.getListMess(parmas);
	}

	/**
	 * Pull-to-refresh callback from the lists on pages 1 to 3. The work runs on mHandler after
	 * 2000 ms. There is no case for page 0, because its list has pull refresh turned off.
	 */
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				switch (currIndex) {
				case 1:
					if (data2 != null) {
						data2.clear();
						fansAdapter2.notifyDataSetChanged();
					}
					// The page is reset to 1, so a later load-more goes on from page 2.
					page2 = 1;
					try {
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("ft", "near");// 搜索附近人
						parmas.put("uid", new StringBuilder(String.valueOf(userid)).toString());// 用户ID
						parmas.put("sex", new StringBuilder(String.valueOf(searchsex)).toString());// 搜索性别（0、不限；1、男；2、女）
						parmas.put("ages", new StringBuilder(String.valueOf(searchageMin)).toString());// 最小年龄
						parmas.put("agee", new StringBuilder(String.valueOf(searchageMax)).toString());// 最大年龄
						parmas.put("long", new StringBuilder(String.valueOf(searchkm)).toString());// 搜索范围,0不限
						parmas.put("page", "1");// 页码.
						ManageConfig.getInstance().client.getFriendList(parmas);
					} catch (Exception e) {
					}
					break;
				case 2:

					if (data3 != null) {
						data3.clear();
						fansAdapter3.notifyDataSetChanged();
					}
					try {
						page3 = 1;
						if (alltriangletop_search_edit.getText().toString().trim().length() > 0) {
							getFriendList(1, 5 + "", alltriangletop_search_edit.getText().toString());
						} else {
							getFriendList(1, 5 + "", "");
						}
					} catch (Exception e) {
					}
					break;
				case 3:
					if (data4 != null) {
						data4.clear();
						friendRequestAdapter.notifyDataSetChanged();
					}
					try {
						page4 = 1;
						getListMess("6", page4);
					} catch (Exception e) {
					}
					break;
				}
				// Stops the refresh indicator right after the request is sent, not when the reply
				// comes back.
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Example: with page2 at 1 and a last reply that had rows, this asks for page 2. If page 2
	 * comes back empty, isaddok2 turns false, and later pulls send nothing and only redraw the
	 * list.
	 */
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				switch (currIndex) {
				case 1:
					if (isaddok2) {
						page2 = page2 + 1;
						try {
							Map<String, String> parmas = new HashMap<String, String>();
							parmas.put("ft", "near");// 搜索附近人
							parmas.put("uid", new StringBuilder(String.valueOf(userid)).toString());// 用户ID
							parmas.put("sex", new StringBuilder(String.valueOf(searchsex)).toString());// 搜索性别（0、不限；1、男；2、女）
							parmas.put("ages", new StringBuilder(String.valueOf(searchageMin)).toString());// 最小年龄
							parmas.put("agee", new StringBuilder(String.valueOf(searchageMax)).toString());// 最大年龄
							parmas.put("long", new StringBuilder(String.valueOf(searchkm)).toString());// 搜索范围,0不限
							parmas.put("page", new StringBuilder(String.valueOf(page2)).toString());// 页码.
							ManageConfig.getInstance().client.getFriendList(parmas);
						} catch (Exception e) {
						}
					}
					// The list is redrawn whether or not a new page was requested.
					if (fansAdapter2 != null) {
						fansAdapter2.notifyDataSetChanged();
					}
					break;
				case 2:
					if (isaddok3) {
						page3 = page3 + 1;
						try {
							if (alltriangletop_search_edit.getText().toString().trim().length() > 0) {
								getFriendList(page3, 5 + "", alltriangletop_search_edit.getText().toString());
							} else {
								getFriendList(page3, 5 + "", "");
							}
						} catch (Exception e) {
						}

					}

					if (fansAdapter3 != null) {
						fansAdapter3.notifyDataSetChanged();
					}

					break;
				case 3:
					if (isaddok4) {
						page4 = page4 + 1;
						try {
							getListMess("6", page4);
						} catch (Exception e) {
						}
					}
					if (friendRequestAdapter != null) {
						friendRequestAdapter.notifyDataSetChanged();
					}
					break;
				}
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Stops the refresh and load-more indicators on the current page's list and sets its time
	 * label. Page 0 is skipped, because its list never shows them.
	 */
	private void onLoad() {
		switch (currIndex) {
		case 0:
			break;
		case 1:
			if (microcliqueslist_listview2 != null) {
				microcliqueslist_listview2.stopRefresh();
				microcliqueslist_listview2.stopLoadMore();
				microcliqueslist_listview2.setRefreshTime(getResources().getString(R.string.news_just_now));
			}
			break;

		case 2:
			if (microcliqueslist_listview3 != null) {
				microcliqueslist_listview3.stopRefresh();
				microcliqueslist_listview3.stopLoadMore();
				microcliqueslist_listview3.setRefreshTime(getResources().getString(R.string.news_just_now));
			}
			break;
		case 3:
			if (microcliqueslist_listview4 != null) {
				microcliqueslist_listview4.stopRefresh();
				microcliqueslist_listview4.stopLoadMore();
				microcliqueslist_listview4.setRefreshTime(getResources().getString(R.string.news_just_now));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new popup from the current filter fields each time it is called. The caller reloads
	 * those fields from the preferences just before calling it.
	 */
	private void initPopupWin() {
		View view = inflater.inflate(R.layout.activity_shaixuan, null);
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);

		shaixuan_contacts = (Button) view.findViewById(R.id.shaixuan_contacts);
		shaixuan_man = (Button) view.findViewById(R.id.shaixuan_man);
		shaixuan_woman = (Button) view.findViewById(R.id.shaixuan_woman);
		shaixuan_cancel = (Button) view.findViewById(R.id.shaixuan_cancel);
		shaixuan_ok = (Button) view.findViewById(R.id.shaixuan_ok);
		shaixuan_km = (TextView) view.findViewById(R.id.shaixuan_km);
		shaixuan_age = (TextView) view.findViewById(R.id.shaixuan_age);
		shaixuan_kmseekBar = (SeekBar) view.findViewById(R.id.shaixuan_kmseekBar);
		shaixuan_ageseekBar = (SeekBarPressure) view.findViewById(R.id.shaixuan_ageseekBar);
		shaixuan_ageseekBar.setProgressLowInt(0);
		shaixuan_ageseekBar.setProgressHighInt(10);
		// A stored 0 (no limit) puts the thumb at 100, which undoes the mapping in
		// onProgressChanged. A stored 1 puts the thumb at 1, while the label below still shows
		// "<1km".
		shaixuan_kmseekBar.setProgress(searchkm == 0 ? 100 : searchkm);
		shaixuan_ageseekBar.setProgressHigh(searchageMax);
		shaixuan_ageseekBar.setProgressLow(searchageMin);
		// The listener is attached after setProgress, so setting the starting position does not
		// run onProgressChanged and overwrite searchkm.
		shaixuan_kmseekBar.setOnSeekBarChangeListener(this);
		
		// The label mirrors searchkm as sent: 0 (no limit) shows "100km+", 1 shows "<1km", any
		// other value shows "<n>km".
		if (searchkm == 0) {
			shaixuan_km.setText(new StringBuilder(String.valueOf(shaixuan_kmseekBar.getProgress())).append("km+").toString());
		} else if (searchkm == 1) {
			shaixuan_km.setText("<1km");
		} else {
			shaixuan_km.setText(new StringBuilder(String.valueOf(searchkm)).append("km").toString());
		}
		
		// Shown as "min-max", for example "18-80" with the default values.
		shaixuan_age.setText(new StringBuilder(String.valueOf(searchageMin)).append("-").append(searchageMax).toString());
		// The selected sex button is grey (#dddddd) and the others are white. The contacts button
		// stands for 0, meaning no limit.
		if (searchsex == 0) {
			shaixuan_man.setBackgroundColor(Color.parseColor("#ffffff"));
			shaixuan_woman.setBackgroundColor(Color.parseColor("#ffffff"));
			shaixuan_contacts.setBackgroundColor(Color.parseColor("#dddddd"));
		} else if (searchsex == 1) {
			shaixuan_man.setBackgroundColor(Color.parseColor("#dddddd"));
			shaixuan_woman.setBackgroundColor(Color.parseColor("#ffffff"));
			shaixuan_contacts.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if (searchsex == 2) {
			shaixuan_man.setBackgroundColor(Color.parseColor("#ffffff"));
			shaixuan_woman.setBackgroundColor(Color.parseColor("#dddddd"));
			shaixuan_contacts.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		shaixuan_ageseekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBarPressure SeekBarPressure, double progressLow, double progressHigh, int mprogressLow, int mprogressHigh, double max, double min) {
					// The double values are rounded to whole years, so 24.6 becomes 25. The fields
					// change while dragging, but only OK saves them.
					searchageMin = (int) Math.round(progressLow);
					searchageMax = (int) Math.round(progressHigh);
					System.out.println("最小值：" + searchageMin);
					System.out.println("最大值：" + searchageMax);
					shaixuan_age.setText(new StringBuilder(String.valueOf(searchageMin)).append("-").append(searchageMax).toString());
				}
		});

		shaixuan_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel throws away any edits by reloading all four fields from the preferences.
				mPopupWindow.dismiss();
				searchsex = sharedPreferences.getInt("searchsex", 0);
				searchkm = sharedPreferences.getInt("searchkm", 0);
				searchageMax = sharedPreferences.getInt("searchage", 80);
				searchageMin = sharedPreferences.getInt("searchageMin", 18);
			}
		});

		shaixuan_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Saves the four filter values with commit, which writes them right away. It then
				// empties data2, resets page2 and asks for page 1. MicroFriendResultReceiver999
				// redraws the list whether the reply has rows or not.
				mPopupWindow.dismiss();
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("searchsex", searchsex);
				editor.putInt("searchkm", searchkm);
				editor.putInt("searchage", searchageMax);
				editor.putInt("searchageMin", searchageMin);
				editor.commit();
				if (data2!=null) {
					data2.clear();
				}
				page2 = 1;
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("ft", "near");// 搜索附近人
				parmas.put("uid", new StringBuilder(String.valueOf(userid)).toString());// 用户ID
				parmas.put("sex", new StringBuilder(String.valueOf(searchsex)).toString());// 搜索性别.1男2女
				parmas.put("ages", new StringBuilder(String.valueOf(searchageMin)).toString());// 最小年龄
				parmas.put("agee", new StringBuilder(String.valueOf(searchageMax)).toString());// 最大年龄
				parmas.put("long", new StringBuilder(String.valueOf(searchkm)).toString());// 范围,0不限
				parmas.put("page", "1");// 页码.
				ManageConfig.getInstance().client.getFriendList(parmas);
			}
		});
		
		shaixuan_man.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				shaixuan_man.setBackgroundColor(Color.parseColor("#dddddd"));
				shaixuan_woman.setBackgroundColor(Color.parseColor("#ffffff"));
				shaixuan_contacts.setBackgroundColor(Color.parseColor("#ffffff"));
				searchsex = 1;
			}
		});

		shaixuan_woman.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				shaixuan_man.setBackgroundColor(Color.parseColor("#ffffff"));
				shaixuan_woman.setBackgroundColor(Color.parseColor("#dddddd"));
				shaixuan_contacts.setBackgroundColor(Color.parseColor("#ffffff"));
				searchsex = 2;
			}
		});

		shaixuan_contacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				shaixuan_man.setBackgroundColor(Color.parseColor("#ffffff"));
				shaixuan_woman.setBackgroundColor(Color.parseColor("#ffffff"));
				shaixuan_contacts.setBackgroundColor(Color.parseColor("#dddddd"));
				searchsex = 0;
			}
		});
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();

			}
		});
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	/**
	 * Only reacts to the distance bar. A middle value such as 35 gives searchkm 35 and the label
	 * "35km". The two ends map to the codes given below.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.shaixuan_kmseekBar:
			// 100表示不限(0)，0表示1km以内(1)
			if (shaixuan_kmseekBar.getProgress() ==100) {
				shaixuan_km.setText(new StringBuilder(String.valueOf(shaixuan_kmseekBar.getProgress())).append("km+").toString());
				searchkm = 0;
			}else if (shaixuan_kmseekBar.getProgress() ==0) {
				shaixuan_km.setText("<1km");
				searchkm = 1;
			}else {
				shaixuan_km.setText(new StringBuilder(String.valueOf(shaixuan_kmseekBar.getProgress())).append("km").toString());
				searchkm =shaixuan_kmseekBar.getProgress();
			}
			break;
		}
	}

	/**
	 * Stores a page index. A click switches the pager, and onPageSelected then updates the state.
	 */
	public class myOnClickListener implements View.OnClickListener {
		int index = 0;

		public myOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			tabViewPager.setCurrentItem(index);
		}
	}

	public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				currIndex = 0;
				_Button01.setTextColor(Color.parseColor("#0066FF"));
				if (currIndex == 0) {
					_Button02.setTextColor(Color.parseColor("#666666"));
					_Button02.setBackgroundResource(0);
					_Button03.setTextColor(Color.parseColor("#666666"));
					_Button03.setBackgroundResource(0);
					_Button04.setTextColor(Color.parseColor("#666666"));
					_Button04.setBackgroundResource(0);
				}
				shaixuan_button.setVisibility(View.GONE);
				search_button.setVisibility(View.VISIBLE);
				_writer.setVisibility(View.VISIBLE);
				
				_imageView01.setVisibility(View.VISIBLE);
				_imageView02.setVisibility(View.GONE);
				_imageView03.setVisibility(View.GONE);
				_imageView04.setVisibility(View.GONE);
				_title.setText(getResources().getString(R.string.micro_friends_mutualconcern));
				break;
			case 1:
				currIndex = 1;
				_Button02.setTextColor(Color.parseColor("#0066FF"));
				if (currIndex == 1) {

					_Button01.setBackgroundResource(0);
					_Button01.setTextColor(Color.parseColor("#666666"));
					_Button03.setTextColor(Color.parseColor("#666666"));
					_Button03.setBackgroundResource(0);
					_Button04.setTextColor(Color.parseColor("#666666"));
					_Button04.setBackgroundResource(0);
				}
				shaixuan_button.setVisibility(View.VISIBLE);
				search_button.setVisibility(View.GONE);
				_writer.setVisibility(View.GONE);
				
				_imageView01.setVisibility(View.GONE);
				_imageView02.setVisibility(View.VISIBLE);
				_imageView03.setVisibility(View.GONE);
				_imageView04.setVisibility(View.GONE);
				_title.setText(getResources().getString(R.string.peoplenearby));

				break;
			case 2:
				currIndex = 2;
				_Button03.setTextColor(Color.parseColor("#0066FF"));
				if (currIndex == 2) {
					_Button01.setBackgroundResource(0);
					_Button01.setTextColor(Color.parseColor("#666666"));
					_Button02.setTextColor(Color.parseColor("#666666"));
					_Button02.setBackgroundResource(0);
					_Button04.setTextColor(Color.parseColor("#666666"));
					_Button04.setBackgroundResource(0);
				}
				shaixuan_button.setVisibility(View.GONE);
				search_button.setVisibility(View.VISIBLE);
				_writer.setVisibility(View.VISIBLE);
				
				_imageView01.setVisibility(View.GONE);
				_imageView02.setVisibility(View.GONE);
				_imageView03.setVisibility(View.VISIBLE);
				_imageView04.setVisibility(View.GONE);
				_title.setText(getResources().getString(R.string.micro_i_black));

				break;
			case 3:
				currIndex = 3;
				_Button04.setTextColor(Color.parseColor("#0066FF"));
				if (currIndex == 3) {

					_Button01.setBackgroundResource(0);
					_Button01.setTextColor(Color.parseColor("#666666"));
					_Button02.setTextColor(Color.parseColor("#666666"));
					_Button02.setBackgroundResource(0);
					_Button03.setTextColor(Color.parseColor("#666666"));
					_Button03.setBackgroundResource(0);
				}

				shaixuan_button.setVisibility(View.GONE);
				search_button.setVisibility(View.GONE);
				_writer.setVisibility(View.VISIBLE);
				
				_imageView01.setVisibility(View.GONE);
				_imageView02.setVisibility(View.GONE);
				_imageView03.setVisibility(View.GONE);
				_imageView04.setVisibility(View.VISIBLE);
				_title.setText(getResources().getString(R.string.messagecenter_friend_qingqiu));

				break;
			}
			// Assigned again here for any index, so currIndex always matches the page the pager
			// reports.
			currIndex = arg0;
		}
	}

	/**
	 * On Android 13 and later, RECEIVER_NOT_EXPORTED is passed so broadcasts from other apps are
	 * not delivered. Older versions use the two-argument form.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(receiver, intentFilter);
		}
	}

	private void registermicroFriendResultReceiver1() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.microfriend4");
		registerAppReceiver(microFriendResultReceiver1, intentFilter);
	}

	/**
	 * Each unregister must follow one register. Unregistering a receiver that is not registered
	 * throws IllegalArgumentException.
	 */
	private void relaseRegistermicroFriendResultReceiver1() {
		mContext.unregisterReceiver(microFriendResultReceiver1);
	}

	private class MicroFriendResultReceiver1 extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Reads the "userlistresult" extra. Each user becomes a SortModel that is appended to
			// data1, which is never cleared here, so callers empty data1 before they ask again.
			ArrayList<UserListResultProtocol> userListResultProtocols = (ArrayList<UserListResultProtocol>) intent.getSerializableExtra("userlistresult");
			Util.closeProgressDialog();
			isload = true;
			// An empty reply leaves data1 and the adapter as they are, but isload has already been
			// set.
			if (userListResultProtocols.size() > 0) {
				for (int i = 0; i < userListResultProtocols.size(); i++) {
					UserListResultProtocol userListResultProtocol = userListResultProtocols.get(i);
					SortModel sortModel = new SortModel();
					sortModel.setName(userListResultProtocol.getUser_id());
					// 汉字转换成拼音
					if (userListResultProtocol.getOrderstr().length() > 0) {
						String pinyin = characterParser.getSelling(userListResultProtocol.getOrderstr());
						String sortString = pinyin.substring(0, 1).toUpperCase();
						// 正则表达式，判断首字母是否是英文字母
						if (sortString.matches("[A-Z]")) {
							sortModel.setSortLetters(sortString.toUpperCase());
						} else {
							sortModel.setSortLetters("#");
						}
					} else {
						sortModel.setSortLetters("#");
					}
					sortModel.setUserListResultProtocol(userListResultProtocol);
					data1.add(sortModel);
				}
				// Sorts before building the new adapter, so the side-bar letter lookups use the
				// sorted order.
				Collections.sort(data1, pinyinComparator);
				friendAdapter = new SortAdapter(mContext, data1, userid);
				microcliqueslist_listview1.setAdapter(friendAdapter);

				if (friendAdapter != null) {
					friendAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void registermicroFriendResultReceiver999() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.microfriend999");
		registerAppReceiver(microFriendResultReceiver999, intentFilter);
	}

	private void relaseRegistermicroFriendResultReceiver999() {
		mContext.unregisterReceiver(microFriendResultReceiver999);
	}
	/**
	 * 附近的人
	 */
	private class MicroFriendResultReceiver999 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Appends the reply to data2. A non-empty reply sets isaddok2 so load-more can
			// advance, and an empty one clears it.
			ArrayList<UserListResultProtocol> userListResultProtocols = (ArrayList<UserListResultProtocol>) intent.getSerializableExtra("userlistresult");
			Util.closeProgressDialog();
			if (userListResultProtocols.size() > 0) {
				for (int i = 0; i < userListResultProtocols.size(); i++) {
					data2.add(userListResultProtocols.get(i));
				}
				if (fansAdapter2 != null) {
					fansAdapter2.notifyDataSetChanged();
				}
				isaddok2 = true;
			} else {
				isaddok2 = false;
				// A filter that finds nobody empties the list the filter cleared.
				if (fansAdapter2 != null) {
					fansAdapter2.notifyDataSetChanged();
				}
			}
		}
	}

	private void registermicroFriendResultReceiver3() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.microfriend6");
		registerAppReceiver(microFriendResultReceiver3, intentFilter);
	}

	private void relaseRegistermicroFriendResultReceiver3() {
		mContext.unregisterReceiver(microFriendResultReceiver3);
	}

	private class MicroFriendResultReceiver3 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Same as the nearby receiver, but for data3 and isaddok3.
			ArrayList<UserListResultProtocol> userListResultProtocols = (ArrayList<UserListResultProtocol>) intent.getSerializableExtra("userlistresult");
			Util.closeProgressDialog();
			if (userListResultProtocols.size() > 0) {
				for (int i = 0; i < userListResultProtocols.size(); i++) {
					data3.add(userListResultProtocols.get(i));
				}
				if (fansAdapter3 != null) {
					fansAdapter3.notifyDataSetChanged();
				}
				isaddok3 = true;
			} else {
				isaddok3 = false;
				if (fansAdapter3 != null) {
					fansAdapter3.notifyDataSetChanged();
				}
			}
		}
	}

	private void registernewFriendReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.newfriend20");
		registerAppReceiver(newFriendReceiver, intentFilter);
	}

	private void relaseRegisterNewFriendReceiver() {
		mContext.unregisterReceiver(newFriendReceiver);
	}

	private class NewFriendResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "newfriend20" extra. The strip is rebuilt from scratch with
			// removeAllViews, so repeated replies do not stack up.
			ArrayList<UserListResultProtocol> friendRequests = (ArrayList<UserListResultProtocol>) intent.getSerializableExtra("newfriend20");
			Util.closeProgressDialog();
			if (friendRequests.size() > 0) {
				newaddfriend_horizontalScrollView.setVisibility(View.VISIBLE);
				newaddfriend.setVisibility(View.VISIBLE);
				newaddfriend_horizontalLinearLayout.removeAllViews();
				for (int i = 0; i < friendRequests.size(); i++) {
					View view2 = inflater.inflate(R.layout.newfriend_item, null);
					ImageView newfriend_head = (ImageView) view2.findViewById(R.id.newfriend_head);
					TextView newfriend_name = (TextView) view2.findViewById(R.id.newfriend_name);
					String path =friendRequests.get(i).getHead_img();
					if (!Util.containsAny(path, "http://")) {
						path = "http://www.sample.example" + path;
					}
					newfriend_head.setTag(path);
					if (path != null && path.trim().length() > 0) {
						// mBusy picks the third argument passed to DisplayImage.
						if (!mBusy) {
							_ImageLoader.DisplayImage(path, newfriend_head, false, true);
						} else {
							_ImageLoader.DisplayImage(path, newfriend_head, true, true);
						}
					}
					newfriend_name.setText(friendRequests.get(i).getNickname());
					newfriend_head.setBackgroundResource(R.drawable.noavatar1);
					newaddfriend_horizontalLinearLayout.addView(view2);
					// Each avatar gets its own listener holding that user's entry.
					newfriend_head.setOnClickListener(new onUserListClick(friendRequests.get(i)));
				}
			} else {
				// An empty reply hides both the label and the strip.
				newaddfriend_horizontalScrollView.setVisibility(View.GONE);
				newaddfriend.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Opens MemberInfoActivity for the captured user, with the user id as the "userid" extra. The
	 * transition call casts mContext to Activity.
	 */
	class onUserListClick implements View.OnClickListener {
		private UserListResultProtocol userList;

		public onUserListClick(UserListResultProtocol userList) {
			this.userList = userList;
		}

		public void onClick(View v) {
			Intent intent = new Intent(mContext, MemberInfoActivity.class);
			intent.putExtra("userid", userList.getUser_id());
			mContext.startActivity(intent);
			// 页面动画
			((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		}
	}
	//好友请求
	private void registermyfriendRequestResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.friendrequest");
		registerAppReceiver(friendRequestResultReceiver, intentFilter);
	}

	private void relaseRegistermyfriendRequestResultReceiver() {
		mContext.unregisterReceiver(friendRequestResultReceiver);
	}

	private class FriendRequestResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "friendrequest" extra and appends it to data4. isaddok4 follows whether
			// the reply had rows, and the list is redrawn either way.
			ArrayList<UserListResultProtocol> friendRequests = (ArrayList<UserListResultProtocol>) intent.getSerializableExtra("friendrequest");
			Util.closeProgressDialog();

			if (friendRequests.size() > 0) {
				isaddok4 = true;
				for (int i = 0; i < friendRequests.size(); i++) {
					data4.add(friendRequests.get(i));
				}
			} else {
				Util.SystemOut("数据加载完成");
				isaddok4 = false;
			}
			if (friendRequestAdapter != null) {
				friendRequestAdapter.notifyDataSetChanged();
			}

		}
	}

	private void registerAddDelResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.adddel");
		registerAppReceiver(addDelResultReceiver, intentFilter);
	}

	private void relaseRegisterAddDelResultReceiver() {
		mContext.unregisterReceiver(addDelResultReceiver);
	}

	private class AddDelResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The tip toast is shown whatever the result. The list changes only when ret is "ok",
			// and then only for the current page, matching rows against that adapter's downid.
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) intent.getSerializableExtra("adddel");

			if (voteFavorvoteProtocol != null) {
				Toast.makeText(mContext, voteFavorvoteProtocol.getTip()
						.toString(), Toast.LENGTH_SHORT).show();
				int i;
				switch (currIndex) {
				case 0:
					if ("ok".equals(voteFavorvoteProtocol.getRet())) {
						System.out.println("data1=="+ data1.size());
						// j ends as the index of the last matching row, or 0 if no row matched.
						// After the adapter is rebuilt, the list scrolls to that position.
						int j=0;
						for (i = 0; i < data1.size(); i++) {
							if (data1.get(i).getUserListResultProtocol().getUser_id() == friendAdapter.downid) {
								j=i;
								data1.remove(data1.get(i));
							}
						}
						friendAdapter = new SortAdapter(mContext, data1, userid);
						microcliqueslist_listview1.setAdapter(friendAdapter);
						if (j >= 0) {
							microcliqueslist_listview1.setSelection(j);
						}
						
						// After a removal on page 0, the new-friend strip is requested again.
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("uid", new StringBuilder(String.valueOf(userid)).toString());
						ManageConfig.getInstance().client.getNewFriend(parmas);
						}
					break;
				case 1:
					if ("ok".equals(voteFavorvoteProtocol.getRet())) {
						for (i = 0; i < data2.size(); i++) {
							if (data2.get(i).getUser_id() == fansAdapter2.downid) {
								// On page 1 the row is kept and only its friflg is set to 2.
								data2.get(i).setFriflg(2);
							}
						}

						if (fansAdapter2 != null) {
							fansAdapter2.notifyDataSetChanged();
						}
					}
					break;
				case 2:
					if ("ok".equals(voteFavorvoteProtocol.getRet())) {
						for (i = 0; i < data3.size(); i++) {
							if (data3.get(i).getUser_id() == fansAdapter3.downid) {
								data3.remove(i);
							}
						}
						if (fansAdapter3 != null) {
							fansAdapter3.notifyDataSetChanged();
						}
					}
					break;
				case 3:
					if ("ok".equals(voteFavorvoteProtocol.getRet())) {
						for (i = 0; i < data4.size(); i++) {
							if (data4.get(i).getUser_id() == friendRequestAdapter.downid) {
								data4.remove(i);
							}
						}
						if (friendRequestAdapter != null) {
							friendRequestAdapter.notifyDataSetChanged();
						}
					}
					break;
				}
			}
		}
	}

	private void registerBlackResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.black");
		registerAppReceiver(blackResultReceiver, intentFilter);
	}

	private void relaseRegisterBlackResultReceiver() {
		mContext.unregisterReceiver(blackResultReceiver);
	}

	private class BlackResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("weerwrweew");
			// Reads the "black" extra. Pages 1 to 3 remove the row matching their adapter's downid
			// when ret is "ok". Page 0 has no case.
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) intent.getSerializableExtra("black");
			int i;
			if (voteFavorvoteProtocol != null) {
				Toast.makeText(mContext, voteFavorvoteProtocol.getTip().toString(), Toast.LENGTH_SHORT).show();
				switch (currIndex) {
				case 1:
					if ("ok".equals(voteFavorvoteProtocol.getRet())) {
						for (i = 0; i < data2.size(); i++) {
							if (data2.get(i).getUser_id() == fansAdapter2.downid) {
								data2.remove(i);
							}
						}
						if (fansAdapter2 != null) {
							fansAdapter2.notifyDataSetChanged();
						}
					}
					break;
				case 2:
					if ("ok".equals(voteFavorvoteProtocol.getRet())) {
						for (i = 0; i < data3.size(); i++) {
							if (data3.get(i).getUser_id() == fansAdapter3.downid) {
								data3.remove(i);
							}
						}

						if (fansAdapter3 != null) {
							fansAdapter3.notifyDataSetChanged();
						}
					}
					break;
				case 3:
					if ("ok".equals(voteFavorvoteProtocol.getRet())) {
						for (i = 0; i < data4.size(); i++) {
							if (data4.get(i).getUser_id() == friendRequestAdapter.downid) {
								data4.remove(i);
							}
						}
						if (friendRequestAdapter != null) {
							friendRequestAdapter.notifyDataSetChanged();
						}
					}
					break;
				}
			}
		}
	}
    /**
     * Unregisters all seven receivers, one for each register call. Clearing mHandler drops any
     * pending 2000 ms refresh or load-more runnable, which would otherwise touch views and
     * mContext after they are released.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        relaseRegistermicroFriendResultReceiver1();
        relaseRegistermicroFriendResultReceiver999();
        relaseRegistermicroFriendResultReceiver3();
        relaseRegisterBlackResultReceiver();
        relaseRegisterAddDelResultReceiver();
		relaseRegistermyfriendRequestResultReceiver();
		relaseRegisterNewFriendReceiver();
		
        if (friendRequestAdapter!= null) {
			friendRequestAdapter = null;
		}
        if (microcliqueslist_listview2!= null) {
        	microcliqueslist_listview2 = null;
		}
     
        
        if(microcliqueslist_listview1 != null)
        {
        	microcliqueslist_listview1 = null;
        }
        
        if(_title != null)
        {
        	_title= null;
        }
        if(fansAdapter2 != null)
        {
        	fansAdapter2 = null;
        }
        if(data2 != null)
        {
        	data2.clear();
        	data2= null;
        }
		if (mContext!= null) {
			mContext = null;
		}
		if (mHandler!= null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
        Runtime.getRuntime().gc();
    }
	@Override
	public void onStop() {
		super.onStop();
	}

	public void onPause() {
		super.onPause();
		
	}

	public void onStart() {
		super.onStart();
		// "shanchu" is a one-shot flag in the shared preferences. It is reset to 0 before acting,
		// then the nearby list is cleared, the pager switches to that tab and the list is asked
		// for again with the filter that SearchForActivity saved.
		int shanchu=sharedPreferences.getInt("shanchu",0);
		if (shanchu==1) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("shanchu",0);
			editor.commit();
			data2.clear();
			// When the page changes, setCurrentItem runs onPageSelected, which sets currIndex to
			// 1. If page 1 is already showing, currIndex is already 1. Either way, the delayed
			// onRefresh takes the nearby branch.
			tabViewPager.setCurrentItem(1);
			searchsex = sharedPreferences.getInt("searchsex", 0);
			searchkm = sharedPreferences.getInt("searchkm", 0);
			searchageMax = sharedPreferences.getInt("searchage", 80);
			searchageMin = sharedPreferences.getInt("searchageMin", 18);
			onRefresh();
		}
	}

	/**
	 * isload is true only after a page 0 list reply has arrived. The next resume then reloads the
	 * new-friend strip and rebuilds data1 from page 0, and clears the flag until the next reply
	 * sets it.
	 */
	public void onResume() {	
		super.onResume();
		if (isload) {
			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("uid", new StringBuilder(String.valueOf(userid)).toString());
			ManageConfig.getInstance().client.getNewFriend(parmas);
			data1.clear();
			friendAdapter.notifyDataSetChanged();
			getFriendList(0, 4 + "", "");
			isload = false;
		}
			
	}
	/**
	 * Every list calls this through IXListener, but only page 0 hides the new-friend label and
	 * strip.
	 */
	@Override
	public void onTop() {
		if (tabViewPager.getCurrentItem()==0) {
			newaddfriend.setVisibility(View.GONE);
			newaddfriend_horizontalScrollView.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows the new-friend label and strip again, but only while page 0 is showing.
	 */
	@Override
	public void onDown() {
		if (tabViewPager.getCurrentItem()==0) {
			newaddfriend.setVisibility(View.VISIBLE);
			newaddfriend_horizontalScrollView.setVisibility(View.VISIBLE);
		}
	}

}
