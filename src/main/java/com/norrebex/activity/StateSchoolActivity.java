/*
 * Shows two swipeable lists of groups in a fragment. Tab 0 requests the user's joined groups with
 * mod "myjoin"; tab 1 requests all groups with mod "index". Each tab has its own list view,
 * adapter, backing LinkedList and page counter. Lists are first filled from the local DB. Page
 * requests then go out through the shared client, and the results come back as broadcasts that the
 * inner receivers append to the matching list. currIndex, kept in step by the pager listener,
 * decides which tab a refresh, load-more, search or broadcast acts on. Every list keeps a pinned
 * entry at index 0, built by saveNorreBex, so real groups start at index 1.
 */
package com.norrebex.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.adapter.MicroCliquesAdapter;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoGroupinfoResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoResultProtocol;
import com.norrebex.protocol.mymessage.PushMessageProtocol;
import com.norrebex.protocol.upload.HeadImageProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;
import com.norrebex.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 小组界面
 * 
 */
@SuppressLint("NewApi")
public class StateSchoolActivity extends Fragment implements
		XListView.IXListViewListener {

	/**
	 * The hosting activity, captured in onCreateView. Every receiver is registered on it, so
	 * onDestroy must unregister on this same context.
	 */
	private Context mContext;
	private LayoutInflater inflater;

	/**
	 * 导航区选项卡切换类
	 */
	private ViewPager tabViewPager;
	/**
	 * 0 while the joined-groups page is shown and 1 for the all-groups page.
	 * myOnPageChangeListener writes it, and every handler reads it to pick which list to touch.
	 */
	private int currIndex = 0;

	/**
	 * Members ending in 1 belong to tab 0 and those ending in 2 to tab 1; each list, progress bar,
	 * adapter and data list is used only with its partners.
	 */
	private XListView alltriangletop_list1,alltriangletop_list2;
	private ProgressBar alltriangletop_progressBar1,alltriangletop_progressBar2;
	private MicroCliquesAdapter cliquesAdapter1,cliquesAdapter2;
	/**
	 * These are the adapters' backing lists. Any change must be followed by notifyDataSetChanged
	 * on the matching adapter, and a rebuilt adapter must be given the current list object.
	 */
	private LinkedList<MicroCliquesResultProtocol> data1,data2;
	/**
	 * Next server page for tab 0. It is reset to 1 on refresh, search or cleared text, and raised
	 * only by onLoadMore. The tab 0 receiver treats page1 == 1 as a fresh result and rebuilds the
	 * list before appending.
	 */
	private int page1 = 1;
	/**
	 * Set true by a tab 0 response with at least one group and false by an empty one, so load-more
	 * stops asking for further pages once a page comes back empty.
	 */
	private boolean isaddok1 = false;
	private int page2 = 1;
	private boolean isaddok2 = false;
	private SharedPreferences sharedPreferences;
	/**
	 * Stays -1 until read from the "loginFile" preferences. It is sent as uid with every list
	 * request and used as the key for DB lookups.
	 */
	private int userid =-1;
	/**
	 * Created on the main thread by view1 and again by view2, which replaces the first instance.
	 * onRefresh and onLoadMore post delayed work to it; onDestroy drops all pending work.
	 */
	private Handler mHandler = null;
	/**
	 * Starts at 1. The first non-empty tab 0 response sets it to 2 and clears the list once more,
	 * so DB-cached rows are dropped exactly once, when live data first arrives. Nothing shown sets
	 * it back to 1.
	 */
	private int clearData1 = 1;
	private int cleardata2 = 1;
	
	private View layoutView;
	// 监听小组列表广播
	MicroCliquesResultReceiver1 microCliquesResultReceiver1 = new MicroCliquesResultReceiver1();
	MicroCliquesResultReceiver2 MicroCliquesResultReceiver2 = new MicroCliquesResultReceiver2();
	// 监听小组信息发生改变广播
	RefreshResultReceiver refreshResultReceiver = new RefreshResultReceiver();
	//监听有个小组发生点击事件后返回提示框，退出小组
	JiongroupResultReceiver jiongroupResultReceiver = new JiongroupResultReceiver();
	//监听小组头像修改
	StateheadResultReceiver stateheadResultReceiver = new StateheadResultReceiver();
	//监听创建小组成功后接收后台返回的数据
	StateInfoResultReceiver stateInfoResultReceiver = new StateInfoResultReceiver();
	//监听消息
	private  PushMessageReceiver pushMessageReceiver = new PushMessageReceiver();
	
	private TextView _title;
	private ImageView _writer;
	private EditText castoffstate_search;
	private Button alltriangletop_cancel_button;
	private ImageView search_button;
	private RelativeLayout alltriangletop_search;
	private ImageView alltriangletop_search_image;
	/**
	 * Builds the header, the search bar and the tab buttons, reads userid, registers all seven
	 * receivers, and only then builds both pages. That order matters because view1 and view2 send
	 * the first requests and read the DB with userid.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		this.inflater = inflater;
		
		layoutView = inflater.inflate(R.layout.activity_stateschool, container,false);
		tabViewPager = (ViewPager) layoutView.findViewById(R.id.tabpager);
		tabViewPager.setOnPageChangeListener(new myOnPageChangeListener());// 监听事件
		_title = (TextView) layoutView.findViewById(R.id._title);
		_writer = (ImageView) layoutView.findViewById(R.id._writer);//创建小组图标
		
		search_button = (ImageView) layoutView.findViewById(R.id.search_button);//搜索图标
		alltriangletop_search = (RelativeLayout) layoutView.findViewById(R.id.alltriangletop_search);
		_writer.setBackgroundResource(R.drawable.create_bg);
		_title.setText(getResources().getString(R.string.micro_cliques_title));
		castoffstate_search = (EditText) layoutView.findViewById(R.id.castoffstate_search);//小组搜索输入框
		
		alltriangletop_search_image = (ImageView) layoutView.findViewById(R.id.alltriangletop_search_image);
		alltriangletop_cancel_button = (Button) layoutView.findViewById(R.id.alltriangletop_cancel_button);
		
		// Only the hint is set here; the search text itself is read later by search, refresh and
		// load-more.
		this.castoffstate_search.setHint(mContext.getResources().getString(R.string.inputstatenick));
		
		//创建小组图标
		_writer.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent intent = new Intent(mContext, CreateStateActivity.class);
	    		startActivity(intent);
	    		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);//Intent转场动画
	        }
	    });
		//搜索图标
		search_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The search bar slides in and becomes visible; it starts hidden and is hidden
				// again by the cancel button.
				Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.push_up_in);
				alltriangletop_search.startAnimation(animation);
				alltriangletop_search.setVisibility(View.VISIBLE);
			}
		});
		
		//点击搜索图片标后的取消按钮
		alltriangletop_cancel_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.push_up_out);
				alltriangletop_search.startAnimation(animation);
				alltriangletop_search.setVisibility(View.GONE);
				// Clearing a non-empty field fires onTextChanged with empty text, which reloads
				// the current tab from page 1. For example, cancelling with "abc" typed reloads
				// the unfiltered list.
				if(castoffstate_search.getText().toString().length()>0){
					castoffstate_search.setText("");
				}
			}
		});
		
		//点击搜索图片
		alltriangletop_search_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Search acts only on the visible tab. It clears that tab's list, resets its page
				// to 1, re-adds the pinned entry and requests page 1, using the field text as
				// keyword or "" when empty. It then rebuilds the adapter over the same list; the
				// rows arrive later through that tab's broadcast receiver.
				switch (currIndex) {
				case 0:
					data1.clear();
					page1 = 1;
					if(castoffstate_search.getText().toString().length() >0){
						saveNorreBex(0, "", 0);
						getListgroup1(page1, castoffstate_search.getText().toString());
					}else{
						saveNorreBex(0, "", 0);
						getListgroup1(page1, "");
					}
					cliquesAdapter1 = new MicroCliquesAdapter(mContext, data1,userid);
					alltriangletop_list1.setAdapter(cliquesAdapter1);
					break;
				case 1:
					data2.clear();
					page2 = 1;
					if(castoffstate_search.getText().toString().length() >0){
						saveNorreBex(0, "", 1);
						getListgroup2(page2, castoffstate_search.getText().toString());
					}else{
						saveNorreBex(0, "", 1);
						getListgroup2(page2, "");
					}
					
					cliquesAdapter2 = new MicroCliquesAdapter(mContext, data2,userid);
					alltriangletop_list2.setAdapter(cliquesAdapter2);
					break;
					

				default:
					break;
				}
			}
		});
		
		//监听文本输入框里的内容改变 
		castoffstate_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if(castoffstate_search.getText().toString().length() == 0){
					switch (currIndex) {
					case 0:
						data1.clear();
						page1 = 1;
						saveNorreBex(0, "", 0);
						getListgroup1(page1, "");
						cliquesAdapter1 = new MicroCliquesAdapter(mContext, data1,userid);
						alltriangletop_list1.setAdapter(cliquesAdapter1);
						break;
					case 1:
						data2.clear();
						page2 = 1;
						saveNorreBex(0, "", 1);
						getListgroup2(page2, "");
						cliquesAdapter2 = new MicroCliquesAdapter(mContext, data2,userid);
						alltriangletop_list2.setAdapter(cliquesAdapter2);
						break;
					

					default:
						break;
					}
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
		
		
		// Private preferences file holding the login data; userid stays -1 when no "userid" key is
		// stored.
		sharedPreferences = mContext.getSharedPreferences("loginFile",Context.MODE_PRIVATE);
		userid = sharedPreferences.getInt("userid", -1);
		// Clicking a tab header only moves the pager; colours, the indicator image and currIndex
		// are updated by the page-change listener that follows.
		_Button01 = (TextView) layoutView.findViewById(R.id.button1);
		_Button01.setOnClickListener(new myOnClickListener(0));
		_Button02 = (TextView) layoutView.findViewById(R.id.button2);
		_Button02.setOnClickListener(new myOnClickListener(1));
		_imageView01 = (ImageView) layoutView.findViewById(R.id.imageView1);
		_imageView02 = (ImageView) layoutView.findViewById(R.id.imageView2);

		// Tab 0 is shown first, so only its indicator image starts visible, matching the initial
		// currIndex of 0.
		_imageView01.setVisibility(View.VISIBLE);
		_imageView02.setVisibility(View.GONE);
	
		//注册广播
		registerMicroCliquesResultReceiver1();
		// Receivers are registered before the pages are built, because view1 and view2 send
		// requests whose results arrive as broadcasts.
		registerMicroCliquesResultReceiver2();
		registerpushMessageReceiver();
		registerRefreshResultReceiver();
		registerstateInfoResultReceiver();
		registerjiongroupResultReceiver();
		registerstateheadResultReceiver();
		//两个ViewPager页面
		View view1 = view1(inflater);
		View view2 = view2(inflater);
		// The pages are built in order view1 then view2, so mHandler ends up being view2's
		// instance.
		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		// 两个ViewPager的内容
		PagerAdapter pagerAdapter = new PagerAdapter() {

			// Each page view is its own key object, so identity comparison is enough.
			// instantiateItem adds the fixed view and returns it, and destroyItem removes the same
			// one.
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
		tabViewPager.setAdapter(pagerAdapter);
		return layoutView;
	}
	
	
	/**
	 * Nothing is set up here; all view and receiver setup happens in onCreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	// 获取view1对应的页面布局
		private View view1(LayoutInflater inflater) {
			// Builds tab 0. The page 1 request goes out first, but its result is handled only
			// later on the main thread, after this method returns. By then data1 holds the DB rows
			// from the user's cache under the fixed key, with the pinned entry added in front.
			View view = inflater.inflate(R.layout.tab2_fragment, null);
			
			alltriangletop_progressBar1 = (ProgressBar) view.findViewById(R.id.alltriangletop_progressBar);
			alltriangletop_progressBar1.setVisibility(View.VISIBLE);
			
			
		
			alltriangletop_list1 = (XListView) view.findViewById(R.id.alltriangletop_list);
			
			
			// 获取我参与的小组
			getListgroup1(page1,"");

			mHandler = new Handler();//UI主线程访问
			alltriangletop_progressBar1.setVisibility(View.VISIBLE);
			data1 = new LinkedList<MicroCliquesResultProtocol>();
			
			//读取本地数据库
			data1 = DB.getInstance(mContext).getStateList(userid,201411);
		
			// The pinned entry is put in front of the cached rows, so it sits at index 0 before
			// any server data arrives.
			saveNorreBex(0, "", 0);
			
			// Pull-up loading is enabled, and this fragment is the list listener for both tabs, so
			// onRefresh and onLoadMore must branch on currIndex.
			alltriangletop_list1.setPullLoadEnable(true);
			
			cliquesAdapter1 = new MicroCliquesAdapter(mContext, data1,userid);
			alltriangletop_list1.setAdapter(cliquesAdapter1);
			alltriangletop_list1.setXListViewListener(this);
			if (null != cliquesAdapter1) {
				cliquesAdapter1.notifyDataSetChanged();
			}
			return view;
		}
		
		
		// 获取view2对应的页面布局
				private View view2(LayoutInflater inflater) {
					// Builds tab 1 the same way as view1, but with its own widgets, page counter
					// and DB key, and with the pinned entry added in front of the cached rows.
					View view = inflater.inflate(R.layout.tab2_fragment,
							null);
					alltriangletop_progressBar2 = (ProgressBar) view.findViewById(R.id.alltriangletop_progressBar);
					alltriangletop_progressBar2.setVisibility(View.VISIBLE);
					
					alltriangletop_list2 = (XListView) view.findViewById(R.id.alltriangletop_list);
					getListgroup2(page2,"");

					mHandler = new Handler();
					alltriangletop_progressBar2.setVisibility(View.VISIBLE);
					data2 = new LinkedList<MicroCliquesResultProtocol>();
					
					//读取本地数据库的小组信息，
					data2 = DB.getInstance(mContext).getStateList(userid,2014571);
					saveNorreBex(0, "", 1);
					alltriangletop_list2.setPullLoadEnable(true);
					cliquesAdapter2 = new MicroCliquesAdapter(mContext, data2,userid);
					alltriangletop_list2.setAdapter(cliquesAdapter2);
					alltriangletop_list2.setXListViewListener(this);
					if (null != cliquesAdapter2) {
						cliquesAdapter2.notifyDataSetChanged();
					}
					return view;
				}
		
				// 获取我加入的小组信息
				public void getListgroup1(int page,String key) {
					// Joined-groups request. All values are sent as strings, so the page is
					// converted with + "" and userid may be "-1". Nothing is returned here; the
					// page arrives later as a broadcast handled by a list receiver.
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("page", page + "");
					parmas.put("mod", "myjoin");
					parmas.put("uid", ""+userid);
					parmas.put("keyword", key);
					ManageConfig.getInstance().client.getListgroup(parmas);
				}
				// 获取全部小组信息
				public void getListgroup2(int page,String key) {
					// All-groups request. It has the same parameters as getListgroup1 except mod
					// "index"; the result also arrives later by broadcast.
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("page", page + "");
					parmas.put("mod", "index");
					parmas.put("uid", ""+userid);
					parmas.put("keyword", key);
					ManageConfig.getInstance().client.getListgroup(parmas);
				}
		
				//保存科研圈消息
				public void saveNorreBex(int diaoyanbangnum,String lastText,int viewcode){
							// Builds the pinned entry: id 0, content lastText, isread set to the
							// unread count, fixed "99999+" and 99999 counters, the app name and
							// head "-1". It is put first in the list picked by viewcode 0 or 1;
							// other codes and null lists are ignored. For example, saveNorreBex(3,
							// "hi", 1) puts an entry with isread 3 at index 0 of data2. Callers
							// clear the list or remove the old entry first, otherwise two pinned
							// entries stack up.
							MicroCliquesResultProtocol microCliques = new MicroCliquesResultProtocol();
							microCliques.setId(0);
							microCliques.setContent(lastText);
							microCliques.setIsread(diaoyanbangnum);
							microCliques.setContent_nums("99999+");
							microCliques.setMember_true(99999);
							microCliques.setGroupName(mContext.getResources().getString(R.string.app_name));
							microCliques.setGroup_head("-1");
							switch (viewcode) {
							case 0:
								if(null!=data1)data1.addFirst(microCliques);
								break;
							case 1:
								if(null!=data2)data2.addFirst(microCliques);
								break;
								
							default:
								break;
							}
							
				}
		
		
		
	@Override
	public void onRefresh() {
		// After 2000 ms on the main thread, the current tab is cleared, reset to page 1 and given
		// its pinned entry back. Page 1 is then requested with the current search text, so a
		// refresh keeps the filter. Exceptions from the request are swallowed, and onLoad stops
		// the spinner whether or not a response has arrived.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				switch (currIndex) {
				case 0:
					if(null!=data1)data1.clear();
					page1 = 1;
					saveNorreBex(0, "", 0);
					if(null!=cliquesAdapter1)cliquesAdapter1.notifyDataSetChanged();
					try {
						getListgroup1(page1,castoffstate_search.getText().toString());
					} catch (Exception e) {
					}
					
					break;
				case 1:
					if(null!=data2)data2.clear();
					page2 = 1;
					saveNorreBex(0, "", 1);
					if(null!=cliquesAdapter2)cliquesAdapter2.notifyDataSetChanged();
					try {
						getListgroup2(page2,castoffstate_search.getText().toString());
					} catch (Exception e) {
					}
					break;
					

				default:
					break;
				}
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// After 2000 ms, the next page is requested only if the last response held rows. For
		// example, with page1 at 2 and isaddok1 true, page 3 is requested; with isaddok1 false
		// nothing is sent and only the indicator stops.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				switch (currIndex) {
				case 0:
					if (isaddok1) {// 数据请求完成开始真正加载更多
						page1++;
						try {
							getListgroup1(page1,castoffstate_search.getText().toString());
						} catch (Exception e) {
						}
					}
					if (null != cliquesAdapter1) {
						cliquesAdapter1.notifyDataSetChanged();
					}
					break;
				case 1:
					if (isaddok2) {// 数据请求完成开始真正加载更多
						page2++;
						try {
							getListgroup2(page2,castoffstate_search.getText().toString());
						} catch (Exception e) {
						}
					}
					if (null != cliquesAdapter2) {
						cliquesAdapter2.notifyDataSetChanged();
					}
					break;
					

				default:
					break;
				}
				onLoad();
			}
		}, 2000);
	}

	private void onLoad() {
		// Stops both the refresh and load-more indicators of the visible tab's list and labels it
		// with the "just now" string; the other tab's list is not touched.
		switch (currIndex) {
		case 0:
			if (null != alltriangletop_list1) {
				alltriangletop_list1.stopRefresh();
				alltriangletop_list1.stopLoadMore();
				alltriangletop_list1.setRefreshTime(getResources().getString(R.string.news_just_now));
			}
			break;
		case 1:
			if (null != alltriangletop_list2) {
				alltriangletop_list2.stopRefresh();
				alltriangletop_list2.stopLoadMore();
				alltriangletop_list2.setRefreshTime(getResources().getString(R.string.news_just_now));
			}
			break;
			

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters all seven receivers from the context they were registered on.
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this relies on onCreateView having run.
		super.onDestroy();
		
		//释放广播
		relaseRegisterMicroCliquesResultReceiver1();
		relaseRegisterMicroCliquesResultReceiver2();
		relaseRegisterRefreshResultReceiver();
		releasepushMessageReceiver();
		relaseRegisterstateInfoResultReceiver();
		relaseRegisterjiongroupResultReceiver();
		relaseRegisterstateheadResultReceiver();
		// Drops pending refresh and load-more runnables, which would otherwise run after the lists
		// below are set to null.
		if(null!=mHandler)mHandler.removeCallbacksAndMessages(null);
		if(null!=cliquesAdapter2){
			cliquesAdapter2 = null;
		}
		if(null!=data2){
			data2.clear();
			data2= null;
		}
		if(null!=cliquesAdapter1){
			cliquesAdapter1 = null;
		}
		if(null!=data1){
			data1.clear();
			data1= null;
		}
		
		_title = null;
		_writer = null;
		
		Runtime.getRuntime().gc();
	}

	// 注册我加入的小组列表的接收广播
		private void registerMicroCliquesResultReceiver1() {
			IntentFilter intentFilter = new IntentFilter();
			// Each receiver gets its own action string, which the sending side must match exactly.
			intentFilter.addAction("com.norrebex.privatecliques");
			mContext.registerReceiver(microCliquesResultReceiver1,
					intentFilter);
		}

		// 释放广播
		private void relaseRegisterMicroCliquesResultReceiver1() {
			// The action strings and the receiver instances pair one to one; every register method
			// below has a release twin, and all are called from onDestroy.
			mContext.unregisterReceiver(microCliquesResultReceiver1);
		}
	// 注册其他小组列表的接收广播
	private void registerMicroCliquesResultReceiver2() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.othercliques");
		mContext.registerReceiver(MicroCliquesResultReceiver2,
				intentFilter);
	}

	// 释放广播
	private void relaseRegisterMicroCliquesResultReceiver2() {
		mContext.unregisterReceiver(MicroCliquesResultReceiver2);
	}

	
	
	// 注册小组信息有改变的广播
	private void registerRefreshResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.refresh");
		mContext.registerReceiver(refreshResultReceiver, intentFilter);
	}

	// 释放广播
	private void relaseRegisterRefreshResultReceiver() {
		mContext.unregisterReceiver(refreshResultReceiver);
	}
	
	// 注册加入或退出小组结果的广播
	private void registerjiongroupResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.jiongroup");
		mContext.registerReceiver(jiongroupResultReceiver, intentFilter);
	}

	// 释放广播
	private void relaseRegisterjiongroupResultReceiver() {
		mContext.unregisterReceiver(jiongroupResultReceiver);
	}
	// 注册小组头像修改的广播
		private void registerstateheadResultReceiver() {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.norrebex.statehead");
			mContext.registerReceiver(stateheadResultReceiver, intentFilter);
		}

		// 释放广播
		private void relaseRegisterstateheadResultReceiver() {
			mContext.unregisterReceiver(stateheadResultReceiver);
		}
	
	// 注册创建小组成功的广播
	private void registerstateInfoResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// This filter is matched against the action that is sent after a group is created; the
		// receiver then reads the new group from a static field instead of from the intent.
		intentFilter.addAction("com.norrebex.createrstaterefresh ");
		mContext.registerReceiver(stateInfoResultReceiver, intentFilter);
	}

	// 释放广播
	private void relaseRegisterstateInfoResultReceiver() {
		mContext.unregisterReceiver(stateInfoResultReceiver);
	}
	
	
	// 注册有关推送消息的广播
			private void registerpushMessageReceiver() {
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.norrebex.pushmessage");
				mContext.registerReceiver(pushMessageReceiver,filter);
			}

			// 取消注册
			private void releasepushMessageReceiver() {
				mContext.unregisterReceiver(pushMessageReceiver);
			}
	// 小组修改头像回传
	private class StateheadResultReceiver extends BroadcastReceiver {
		/**
		 * Handles a changed group head image. A null extra is ignored. Only tab 0 is updated: the
		 * group id from the extra is parsed with Integer.valueOf, which throws on non-numeric
		 * text, and every row with that id gets the new head URL.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			HeadImageProtocol  headImageProtocol = (HeadImageProtocol) intent.getSerializableExtra("statehead");
			
			if(headImageProtocol != null ){
				int code = -1;
				switch (currIndex) {
				case 0:
					code = 0;
					break;
					
				case 1:
					code = 1;
					break;
					
				case 2:
					code = 2;
					break;
					
				default:
					break;
				}
				
				if(code == 0){
					for(int i = 0 ;i < data1.size();i++){
						if(data1.get(i).getId() == Integer.valueOf(headImageProtocol.getGroupId())){
							data1.get(i).setGroup_head(headImageProtocol.getHead_url());
						}
					}
					
					if(null!=cliquesAdapter1)cliquesAdapter1.notifyDataSetChanged();
				}
				
				
			}
		}
	}
	
	/**
	 * 推送消息的接收处理，更新未读消息，小组数量增加时重新加载列表。
	 * 
	 */
	private class PushMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the pinned entry on both lists with one carrying the new unread count and
			// last content. remove(0) assumes both lists are non-empty and still hold their pinned
			// entry at index 0.
			Util.SystemOut("PushListReceiver.onReceive");
			
			PushMessageProtocol pushListResultProtocol = (PushMessageProtocol) intent.getSerializableExtra("pushmessage");
			
			if(null!=pushListResultProtocol){
				
				int norrebex_nums = pushListResultProtocol.getPushnums().getNorrebex_nums();

				// 在所有页面显示未读的调研邦消息
				data1.remove(0);
				data2.remove(0);
				saveNorreBex(norrebex_nums, pushListResultProtocol.getPushnums().getLastcontent(),0);
				saveNorreBex(norrebex_nums, pushListResultProtocol.getPushnums().getLastcontent(),1);
				cliquesAdapter1.notifyDataSetChanged();
				cliquesAdapter2.notifyDataSetChanged();

				// 小组数量有增加时重新加载列表
				int bangpai_nums = pushListResultProtocol.getPushnums().getBangpai_num();
				// Compares the group count in the push with the last stored one (0 when none is
				// stored) and reloads the current tab from page 1 only when it has grown. For
				// example, stored 4 and pushed 5 reloads; a later push of 5 does not.
				int bangpainum = sharedPreferences.getInt("bangpai_num", 0);
				
				if(bangpai_nums > bangpainum ){
					switch (currIndex) {
					case 0:
						if(null!=data1)data1.clear();
						page1 = 1;
						saveNorreBex(0, "", 0);
						if(null!=cliquesAdapter1)cliquesAdapter1.notifyDataSetChanged();
						try {
							getListgroup1(1,castoffstate_search.getText().toString());
						} catch (Exception e) {
						}
						
						break;
					case 1:
						if(null!=data2)data2.clear();
						page2 = 1;
						saveNorreBex(0, "", 1);
						if(null!=cliquesAdapter2)cliquesAdapter2.notifyDataSetChanged();
						try {
							getListgroup2(1,castoffstate_search.getText().toString());
						} catch (Exception e) {
						}
						break;
						

					default:
						break;
					}
					onLoad();
					
				}
				// The pushed count is stored every time, so the next push is compared against the
				// latest value even when no reload happened.
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("bangpai_num", bangpai_nums);
				editor.commit();
			}

		}
	}
	
	/**
	 * 我加入的小组列表的接收数据处理类
	 * 
	 */
	private class MicroCliquesResultReceiver1 extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取返回的数据
			ArrayList<MicroCliquesResultProtocol> microCliquesResultProtocols = (ArrayList<MicroCliquesResultProtocol>) intent
					.getSerializableExtra("privatecliquesresult");
		
			
			// A result for page 1 replaces the list instead of extending it: the list is cleared
			// and the pinned entry re-added before the rows are appended.
			if(page1 == 1){
				//清除列表数据
				data1.clear();
				
				saveNorreBex(0, "", 0);
				
			}
			// The first response of any kind hides the tab's progress bar for good.
			alltriangletop_progressBar1.setVisibility(View.GONE);
			if (microCliquesResultProtocols.size() > 0) {
				if(clearData1 == 1){
					data1.clear();
					clearData1 = 2;
					saveNorreBex(0,"",0);
				}
				
				// A non-empty page is appended after the existing rows and allows another
				// load-more. For example, 10 rows on page 2 extend the list by 10.
				isaddok1 = true;
				for (int i = 0; i < microCliquesResultProtocols.size(); i++) {
					data1.add(microCliquesResultProtocols.get(i));
				}
				if (null != cliquesAdapter1) {
					cliquesAdapter1.notifyDataSetChanged();
				}
			} else {
				if (null != cliquesAdapter1) {
					cliquesAdapter1.notifyDataSetChanged();
				}
				// An empty page ends paging until a reset: load-more is stopped and isaddok1 is
				// cleared, so onLoadMore won't advance page1.
				alltriangletop_list1.stopLoadMore();
				Util.SystemOut("数据加载完成");
				isaddok1 = false;

			}

		}
	}
	
	/**
	 *  其他小组列表的接收数据处理类
	 * 
	 */
	private class MicroCliquesResultReceiver2 extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取返回的数据
			ArrayList<MicroCliquesResultProtocol> microCliquesResultProtocols = (ArrayList<MicroCliquesResultProtocol>) intent
					.getSerializableExtra("othercliquesresult");
		
			// Same flow as the tab 0 receiver, for data2, page2, cleardata2 and isaddok2; a
			// response for page 1 rebuilds data2 around a new pinned entry.
			if(page2 == 1){
				//清除列表数据
				data2.clear();
				saveNorreBex(0, "", 1);
				
			}
			
			alltriangletop_progressBar2.setVisibility(View.GONE);
			if (microCliquesResultProtocols.size() > 0) {
				
				if(cleardata2 == 1){
					data2.clear();
					cleardata2 = 2;
					saveNorreBex(0,"",1);
				}
				
				
				isaddok2 = true;
				for (int i = 0; i < microCliquesResultProtocols.size(); i++) {
					data2.add(microCliquesResultProtocols.get(i));
				}
				if (null != cliquesAdapter2) {
					cliquesAdapter2.notifyDataSetChanged();
				}
			} else {
				if (null != cliquesAdapter2) {
					cliquesAdapter2.notifyDataSetChanged();
				}
				alltriangletop_list2.stopLoadMore();
				Util.SystemOut("数据加载完成");
				isaddok2 = false;

			}

		}
	}
	
	
	
	/**
	 * Adds a newly created group to the joined list. The data is taken from
	 * StateInfoActivity.createInfo rather than from the intent, and a null value is ignored.
	 */
	private class StateInfoResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取新创建小组的数据
			StateInfoResultProtocol stateInfoResultProtocol = StateInfoActivity.createInfo;
			if(stateInfoResultProtocol!=null){
				stateInfoResultProtocol.getContents();
				StateInfoGroupinfoResultProtocol groupinfoResultProtocol = stateInfoResultProtocol.getGroupinfo();
				stateInfoResultProtocol.getBangzhu();
				// Copies the group info fields into a list row; isread 0 means it shows no unread
				// count.
				MicroCliquesResultProtocol microCliquesResultProtocol = new MicroCliquesResultProtocol();
				microCliquesResultProtocol.setGroupName(groupinfoResultProtocol.getGroupName());
				microCliquesResultProtocol.setCreatUid(groupinfoResultProtocol.getCreatUid());
				microCliquesResultProtocol.setGroup_head(groupinfoResultProtocol.getGroup_head());
				microCliquesResultProtocol.setContent(groupinfoResultProtocol.getInfo());
				microCliquesResultProtocol.setContent_nums(groupinfoResultProtocol.getContent_nums());
				microCliquesResultProtocol.setId(groupinfoResultProtocol.getId());
				microCliquesResultProtocol.setMember_true(groupinfoResultProtocol.getMember_true());
				microCliquesResultProtocol.setMember_limit(groupinfoResultProtocol.getMember_limit());
				microCliquesResultProtocol.setMember_nums(groupinfoResultProtocol.getMember_nums());
				microCliquesResultProtocol.setIsjoin(groupinfoResultProtocol.getJointype());
				microCliquesResultProtocol.setIsread(0);
				
				
				int code =  -1;
				switch (currIndex) {
				case 0:
					code = 0;
					break;
				case 1:
					code = 1;
					break;
				case 2:
					code = 2;
					break;

				default:
					break;
				}
				
				// Only tab 0 is updated. The row goes in at index 1, just after the pinned entry;
				// add(1, ...) needs data1 to hold at least one element or it throws
				// IndexOutOfBoundsException.
				if(code == 0){
					data1.add(1, microCliquesResultProtocol);
					
					if(null!=cliquesAdapter1)cliquesAdapter1.notifyDataSetChanged();
				}
				
			}
		}
	}
	

	private  class JiongroupResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Handles join and leave results. Rows are matched against the id in the adapter's
			// downid field, and returntype (default 0) must equal the given constant for a row to
			// change.
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) intent.getSerializableExtra("jiongroup");
			int returntype = intent.getIntExtra("returntype", 0);
			if(voteFavorvoteProtocol!=null){
				// On tab 0, an "OK" result removes the matching row from data1 and shows the tip.
				if("OK".equals(voteFavorvoteProtocol.getRet()) && currIndex == 0){
					
					for(int i = 0 ; i < data1.size(); i++){
						if(data1.get(i).getId() == cliquesAdapter1.downid && returntype == 201442){
							Toast.makeText(mContext, voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT).show();
							data1.remove(i);
						}
					}
					if(null!=cliquesAdapter1){
						cliquesAdapter1.notifyDataSetChanged();
					}
				}
				// On tab 1, "Wait" marks the matching row with isjoin 2 and "OK" removes it. Any
				// result not taken by these two tab 1 branches falls to the final else, which
				// shows the tip.
				if("Wait".equals(voteFavorvoteProtocol.getRet()) && currIndex == 1){
					
					for (int i = 0; i < data2.size(); i++) {
						if(data2.get(i).getId() == cliquesAdapter2.downid && returntype == 201439){
							Toast.makeText(mContext, voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT).show();
							data2.get(i).setIsjoin(2);
						}
					}
					
					if(null!=cliquesAdapter2){
						cliquesAdapter2.notifyDataSetChanged();
					}
				}else if("OK".equals(voteFavorvoteProtocol.getRet()) && currIndex == 1){
					
					for (int i = 0; i < data2.size(); i++) {
						if(data2.get(i).getId() == cliquesAdapter2.downid && returntype == 201439){
							Toast.makeText(mContext, voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT).show();
							data2.remove(i);
						}
					}
					
					if(null!=cliquesAdapter2){
						cliquesAdapter2.notifyDataSetChanged();
					}
				}else{
					Toast.makeText(mContext, voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT).show();
				}
			}
			
		}
	}

	/**
	 * 小组信息改变后的界面更新：成员数、已读状态、退出小组、转让组长。
	 * 
	 */
	private  class RefreshResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// type selects the change, defaulting to 0; gid names the group, defaulting to -1,
			// which no row is expected to match.
			int type = intent.getIntExtra("type", 0);
			int gid = intent.getIntExtra("gid", -1);
			int code = -1;
			switch (currIndex) {
			case 0:
				code = 0;
				break;
			case 1:
				code = 1;
				break;
			case 2:
				code = 2;
				break;

			default:
				break;
			}
			
			// type 0 sets the member count on the matching data1 row from the "groupname" extra.
			// The value goes through Integer.valueOf, so non-numeric text throws
			// NumberFormatException.
			switch (type) {
			case 0:

				String num = intent.getStringExtra("groupname");

				for (int i = 0; i < data1.size(); i++) {
					if (data1.get(i).getId() == gid) {
						data1.get(i).setMember_nums(Integer.valueOf(num)+"");
					}
				}
				break;
			// type 3 clears the unread count of the matching row, but only in the visible tab's
			// list.
			case 3:
				if (code == 0) {
					for (int i = 0; i < data1.size(); i++) {
						if (data1.get(i).getId() == gid) {
							data1.get(i).setIsread(0);
						}
					}

				} else if (code == 1) {
					for (int i = 0; i < data2.size(); i++) {
						if (data2.get(i).getId() == gid) {
							data2.get(i).setIsread(0);
						}
					}

				}
				
				break;
			// This type removes the group with id gid from data1 only.
			case 201441:
				for (int i = 0; i < data1.size(); i++) {
					if (data1.get(i).getId() == gid) {
						data1.remove(i);
					}
				}
				
				break;
				
			case 201443:
				// This type reloads the group from the DB. If no cached row exists, only the name
				// is updated in place; otherwise the old row is removed and the DB row appended at
				// the end. For example, gid 7 at index 2 with a DB row ends up as the last
				// element.
				MicroCliquesResultProtocol microcliques = DB.getInstance(mContext).getStateInfo(userid,gid);
				for (int i = 0; i < data1.size(); i++) {
					if (data1.get(i).getId() == gid && microcliques == null) {
						// 刚创建的小组还不在本地缓存里：只更新名称
						data1.get(i).setGroupName(intent.getStringExtra("groupname"));
					} else if (data1.get(i).getId() == gid) {
						data1.remove(i);
						data1.addLast(microcliques);
					}
				}
				
				break;

			default:
				break;
			}
			// Both adapters are notified after every type, even when no row matched.
			if(null!=cliquesAdapter1)cliquesAdapter1.notifyDataSetChanged();
			if(null!=cliquesAdapter2)cliquesAdapter2.notifyDataSetChanged();
			
		}
	}

	
   
	/**
	 * Tab header texts and indicator images, styled by myOnPageChangeListener to show which page
	 * is selected.
	 */
	private TextView _Button01;
	private TextView _Button02;
	private ImageView _imageView01;
	private ImageView _imageView02;
	public class myOnClickListener implements View.OnClickListener {// 点击事件

		/**
		 * Pager page this header opens: 0 for joined groups, 1 for all groups.
		 */
		int index = 0;

		public myOnClickListener(int i) {
			this.index = i;
		}

		@Override
		public void onClick(View arg0) {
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
			// Highlights the selected header in blue, greys the other and clears its background,
			// and shows only the selected tab's indicator image.
			switch (arg0) {
			case 0:
				currIndex = 0;
				_Button01.setTextColor(Color.parseColor("#0066FF"));

				if (currIndex == 0) {
					_Button02.setTextColor(Color.parseColor("#666666"));
					_Button02.setBackgroundResource(0);
				}
				_imageView01.setVisibility(View.VISIBLE);
				_imageView02.setVisibility(View.GONE);

				break;
			case 1:
				currIndex = 1;
				_Button02.setTextColor(Color.parseColor("#0066FF"));

				if (currIndex == 1) {
					_Button01.setBackgroundResource(0);
					_Button01.setTextColor(Color.parseColor("#666666"));
				}
				_imageView01.setVisibility(View.GONE);
				_imageView02.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			// currIndex is finally set to the page index for any page, so the receivers and list
			// handlers always act on the page that is shown.
			currIndex = arg0;
		}
	}
}
