/*
 * Builds the "my surveys" screen in three sections and fills them in stages. A background thread
 * makes two HTTP requests in sequence. The first result goes to mProjectHandler1, which adds
 * full-width items to top_view. The second goes to mProjectHandler2, which splits P1 entries
 * between left_view and right_view, collects their project numbers into projectNo, then calls
 * getSurveyList. That result comes back as a "com.norrebex.survey" broadcast, and
 * SurveyResultReceiver lays out its P2 entries the same two-column way. The page, projectNo and
 * isaddok fields are shared across these steps and drive footer paging and header reloads.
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
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.file.FileUpload;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.survey.ProjectDuoBoResultProtocol;
import com.norrebex.protocol.survey.SurveyListResultProtocol;
import com.norrebex.protocol.survey.SurveyResultProtocol;
import com.norrebex.util.Util;
import com.norrebex.widget.PullToRefreshView;
import com.norrebex.widget.PullToRefreshView.OnFooterRefreshListener;
import com.norrebex.widget.PullToRefreshView.OnHeaderRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的调查
 *
 */
public class MySurveyActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterRefreshListener {
	/** 顶部View */
	private LinearLayout top_view;
	/**
	 * top_view holds full-width items from the first request; left_view and right_view are the two
	 * columns for P1 and P2 items, with even indexes going left and odd going right.
	 */
	private LinearLayout left_view;
	private LinearLayout right_view;
	private ImageView back; // 返回
	private ImageView writer; // 积分
	private TextView title;
	private Display display; // 获取屏幕分辨率
	/**
	 * Half the screen width. On a 1080-pixel-wide display it is 540, so column images are 540x540
	 * and top images are 1080x540.
	 */
	private int itemWidth; // item的宽
	/**
	 * Stays -1 when "loginFile" has no stored userid, and that -1 still goes into every request
	 * URL and parameter map.
	 */
	private int userid = -1;
	/**
	 * One-based page for getSurveyList. Header refresh resets it to 1; footer refresh increments
	 * it only while isaddok is true.
	 */
	private int page = 1;
	private RelativeLayout mysurver_layout;
	/**
	 * Set true whenever a handler or the receiver gets a non-null result. Set false only when the
	 * broadcast arrives with no result, which stops footer paging.
	 */
	private boolean isaddok = false;
	private Context mContext;
	/**
	 * P1 project numbers joined with "+", sent as "pnos" in getSurveyList. It must be cleared
	 * before a reload, or the new numbers are appended to the old ones.
	 */
	private String projectNo = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mysurveym);
		display = this.getWindowManager().getDefaultDisplay();
		itemWidth = display.getWidth() / 2; // 设置列的宽
		mContext = this;
		// 获取当前用户的id
		SharedPreferences preferences = getSharedPreferences("loginFile",
				Context.MODE_PRIVATE);
		// Must be read before initial() starts the request thread, because the URLs are built from
		// userid.
		userid = preferences.getInt("userid", -1);
		// Registered here and unregistered in onDestroy. Unregistering a receiver that was never
		// registered throws, so these two calls must stay paired.
		registersurveyResultReceiver();
		initial();
	}

	/** 初始化控件 */
	public void initial() {
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		writer = (ImageView) findViewById(R.id.jump);
		left_view = (LinearLayout) findViewById(R.id.left_view);
		top_view = (LinearLayout) findViewById(R.id.top_view);
		right_view = (LinearLayout) findViewById(R.id.right_view);
		mysurver_layout = (RelativeLayout) findViewById(R.id.micro_cliques_layout);
		title.setText(getResources().getString(R.string.home_mysurvey));
		writer.setBackgroundResource(R.drawable.points);
		// The field is declared near the end of the class. Both refresh callbacks are delivered to
		// this activity.
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// 设置监听器
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String contry = "http://api-main.example/api.php/Index/ProjectMemberNum/uid/"
						+ userid + "/panel/panel_china";
				// Same exit path as the hardware back key in onKeyDown: send the member-count
				// request, then finish with the right-slide animation.
				FileUpload.SurveyCountry(contry, mContext);
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);

			}
		});

		writer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MyIntegrationActivity.class );
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				
			}
		});

		// Whichever of mProjectHandler1, mProjectHandler2 or the receiver runs first closes this
		// dialog.
		Util.startProgressDialog(mContext, true, null);
		Thread thread = new Thread(runnable);
		thread.start();

	}

	/**
	 * Runs off the main thread and makes two independent requests. The second still runs when the
	 * first fails, and UI work is passed back through the two handlers.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {

				String surveyDuoBo = "http://api-main.example/api.php/Index1/"
						+ "ProjectDuoBo/?Country=2" + "&uid=" + userid;
				URL surveyURL = new URL(surveyDuoBo);
				HttpURLConnection conn;
				conn = (HttpURLConnection) surveyURL.openConnection();

				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				conn.setInstanceFollowRedirects(true);
				// Only status 200 is handled. Any other code sends no message, so top_view stays
				// empty and the dialog stays open until the second request finishes.
				int code = conn.getResponseCode();
				if (200 == code) {
					InputStream inputStream = conn.getInputStream();
					String contentStr = FileUpload
							.convertStreamToString(inputStream);
					// The body must be a JSON array. An empty array still produces an empty list,
					// which is sent on, and the handler then adds nothing.
					JSONArray jsonArray = new JSONArray(contentStr);
					try {
						ArrayList<ProjectDuoBoResultProtocol> projectDuoBoResultProtocols = new ArrayList<ProjectDuoBoResultProtocol>();
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								ProjectDuoBoResultProtocol projectDuoBoResultProtocol = new ProjectDuoBoResultProtocol();
								projectDuoBoResultProtocol.fromJson(jsonArray
										.getJSONObject(i));

								projectDuoBoResultProtocols
										.add(projectDuoBoResultProtocol);

							}
						}

						Message aMessage = new Message();
						aMessage.obj = projectDuoBoResultProtocols;
						// The message is handled on the main thread, because the Handler was
						// created during activity construction with the main looper.
						mProjectHandler1.sendMessage(aMessage);
					} catch (Exception e) {
						// If an element fails to parse, the top section is skipped and the
						// survey-list request is still made.
						getSurveyList(page, "");
					}
				}

			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {

				String surveyPanelList = "http://api-list.example/api.php/Index1/"
						+ "AllPanelList2/pl/2/pid/" + userid + "/";
				System.out.println("surveyPanelList========="
						+ surveyPanelList);
				URL surveyURL = new URL(surveyPanelList);
				HttpURLConnection conn;
				conn = (HttpURLConnection) surveyURL.openConnection();

				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				conn.setInstanceFollowRedirects(true);

				int code = conn.getResponseCode();
				if (200 == code) {
					InputStream inputStream = conn.getInputStream();
					String contentStr = FileUpload
							.convertStreamToString(inputStream);
					// The body must be a JSON object whose "data" member holds the P1/P2 lists.
					JSONObject jsonObject = new JSONObject(contentStr);
					System.out.println("contentStr=2==" + contentStr);
					try {
						SurveyListResultProtocol surveyListResultProtocol = new SurveyListResultProtocol();
						surveyListResultProtocol.fromJson(jsonObject
								.getJSONObject("data"));
						if (surveyListResultProtocol != null) {

							Message aMessage = new Message();
							aMessage.obj = surveyListResultProtocol;
							mProjectHandler2.sendMessage(aMessage);

						}

					} catch (Exception e) {
						getSurveyList(page, "");
					}
				}

			} catch (MalformedURLException e2) {
				e2.printStackTrace();
				// An empty message has a null obj. mProjectHandler2 then only closes the dialog
				// and calls getSurveyList, so the P2 list still loads, with projectNo unchanged.
				mProjectHandler2.sendEmptyMessage(0);
			} catch (IOException e2) {
				e2.printStackTrace();
				mProjectHandler2.sendEmptyMessage(0);
			} catch (JSONException e) {
				e.printStackTrace();
				mProjectHandler2.sendEmptyMessage(0);
			}

		}
	};

	/**
	 * Adds one full-width item per DuoBo entry to top_view; its clicks open MySurveyDuoBoActivity.
	 */
	private Handler mProjectHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Util.closeProgressDialog();
			// onDestroy sets mContext to null, so a message that arrives after the screen is gone
			// is dropped here.
			if (mContext == null) {
				return;
			}

			@SuppressWarnings("unchecked")
			ArrayList<ProjectDuoBoResultProtocol> projectDuoBoResultProtocols = (ArrayList<ProjectDuoBoResultProtocol>) msg.obj;
			if (projectDuoBoResultProtocols != null) {
				isaddok = true;
				LayoutInflater inflater = LayoutInflater.from(mContext);
				for (int i = 0; i < projectDuoBoResultProtocols.size(); i++) {
					View convertView= inflater.inflate(R.layout.activity_survey_item, null);
					
					ImageView grid_imageView = (ImageView) convertView
							.findViewById(R.id.grid_imageView);
					WebView myfriends_name = (WebView) convertView
							.findViewById(R.id.myfriends_name);
					TextView myfriends_num = (TextView) convertView
							.findViewById(R.id.myfriends_num);
					TextView myfriends_xilie = (TextView) convertView
							.findViewById(R.id.myfriends_xilie);
					TextView myfriends_ok = (TextView) convertView
							.findViewById(R.id.myfriends_ok);
					TextView project_num = (TextView) convertView
							.findViewById(R.id.project_num);

					// The image URL is built from the entry's qid.
					String path = "http://api-main.example/files/vender_pic/qid_"
							+ projectDuoBoResultProtocols.get(i).getQid()
							+ "_2.png";

					if (!Util.containsAny(path, "http://")) {
						path = "http://www.app-home.example" + path;
					}

					grid_imageView.setTag(path);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							itemWidth * 2, itemWidth);
					grid_imageView.setLayoutParams(layoutParams);

					if (path != null && path.trim().length() > 0) {
						ImageLoader.getInstance().displayImage(path,
								grid_imageView,
								Util.displayImagesImage(itemWidth * 2));
					}

					myfriends_xilie.setText(getResources().getString(
							R.string.project_duobo));
					// The count badge is filled and styled only when pnum is nonzero. A zero count
					// leaves the view as the layout defines it.
					if (projectDuoBoResultProtocols.get(i).getPnum() != 0) {
						project_num.setText(projectDuoBoResultProtocols.get(i)
								.getPnum()
								+ "");
						project_num.setBackgroundResource(R.drawable.message_number);
					}
					myfriends_name.setBackgroundColor(0);
					// The title is rendered as HTML in a WebView. Background color 0 makes it
					// transparent so the item background shows through.
					myfriends_name.loadDataWithBaseURL(
							null,
							projectDuoBoResultProtocols.get(i).getTitle(),
							"text/html", "utf-8", null);
					myfriends_name.invalidate();
					myfriends_num.setText(projectDuoBoResultProtocols.get(i)
							.getP()
							+ "P");
					myfriends_ok
							.setText(getResources().getString(
									R.string.survey_business_participate));
					myfriends_ok.setTextColor(0xffff0000);
				
					// Type 0 passes the entry title as the status argument; onClick sends it as
					// "projectTitle".
					convertView.setOnClickListener(new onClick(
							projectDuoBoResultProtocols.get(i).getQid(),
							projectDuoBoResultProtocols.get(i).getTitle(), 0));
					top_view.addView(convertView);
				}
			}

		}
	};

	/**
	 * Lays out the P1 entries in two columns, records their project numbers, then starts the P2
	 * request through getSurveyList.
	 */
	private Handler mProjectHandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Util.closeProgressDialog();
			if (mContext == null) {
				return;
			}

			SurveyListResultProtocol surveyListResultProtocol = (SurveyListResultProtocol) msg.obj;
			if (surveyListResultProtocol != null) {
				SurveyResultProtocol[] people1_array = surveyListResultProtocol
						.getP1();
				isaddok = true;
				LayoutInflater inflater = LayoutInflater.from(mContext);
				for (int i = 0; i < people1_array.length; i++) {

					View convertView= inflater.inflate(R.layout.activity_survey_item, null);
					
					ImageView grid_imageView = (ImageView) convertView
							.findViewById(R.id.grid_imageView);
					WebView myfriends_name = (WebView) convertView
							.findViewById(R.id.myfriends_name);
					TextView myfriends_num = (TextView) convertView
							.findViewById(R.id.myfriends_num);
					TextView myfriends_ok = (TextView) convertView
							.findViewById(R.id.myfriends_ok);
					TextView myfriends_xilie = (TextView) convertView
							.findViewById(R.id.myfriends_xilie);
					myfriends_xilie.setVisibility(View.GONE);
					// Builds projectNo in list order. Entries with project numbers A, B, C give
					// "A+B+C", and getSurveyList then sends that string as "pnos".
					if (MySurveyActivity.this.projectNo.length() == 0) {
						MySurveyActivity.this.projectNo = people1_array[i]
								.getProjectNo();
					} else {
						MySurveyActivity.this.projectNo += "+"
								+ people1_array[i].getProjectNo();
					}


					// Entries alternate between columns: indexes 0, 2, 4 go to left_view and 1, 3
					// go to right_view.
					if (i % 2 == 0) {
						String path = people1_array[i].getImg();

						if (!Util.containsAny(path, "http://")) {
							path = "http://www.app-home.example" + path;
						}
						grid_imageView.setTag(path);
						
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								itemWidth, itemWidth);
						grid_imageView.setLayoutParams(layoutParams);
						
						grid_imageView.setScaleType(ScaleType.FIT_CENTER);
						
						if (path != null && path.trim().length() > 0) {
							ImageLoader.getInstance().displayImage(path,
									grid_imageView,
									Util.displayImagesImage(itemWidth));
						}
						myfriends_name.setBackgroundColor(0);
						myfriends_name.loadDataWithBaseURL(null,
								people1_array[i].getTitle(), "text/html",
								"utf-8", null);
						myfriends_name.invalidate();
						myfriends_num.setText(people1_array[i].getPoints() + "P");

						myfriends_ok
								.setText(getResources().getString(
										R.string.survey_business_participate));
						myfriends_ok.setTextColor(0xffff0000);
					

						// Passes the action label currently shown in myfriends_ok as the status,
						// with type 1.
						convertView.setOnClickListener(new onClick(
								people1_array[i].getProjectId(), myfriends_ok
										.getText().toString(), 1));
						left_view.addView(convertView);
					

						
					} else {
						
						String path = people1_array[i].getImg();

						if (!Util.containsAny(path, "http://")) {
							path = "http://www.app-home.example" + path;
						}
						grid_imageView.setTag(path);
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								itemWidth, itemWidth);
						grid_imageView.setLayoutParams(layoutParams);

						if (path != null && path.trim().length() > 0) {
							ImageLoader.getInstance().displayImage(path,
									grid_imageView,
									Util.displayImagesImage(itemWidth));
						}
						myfriends_name.setBackgroundColor(0);
						myfriends_name.loadDataWithBaseURL(null,
								people1_array[i].getTitle(), "text/html",
								"utf-8", null);
						myfriends_name.invalidate();
						myfriends_num.setText(people1_array[i].getPoints() + "P");
						myfriends_ok
								.setText(getResources().getString(
										R.string.survey_business_participate));
						
						myfriends_ok.setTextColor(0xffff0000);
						

						convertView.setOnClickListener(new onClick(
								people1_array[i].getProjectId(), myfriends_ok
										.getText().toString(), 1));

						right_view.addView(convertView);
					}

				}

			}
			// Called even when msg.obj is null, so the P2 stage always starts once the second
			// request has ended.
			getSurveyList(page, "");
		}
	};

	/** 数据请求接口 */
	public void getSurveyList(int page, String strkey) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", page + "");
		parmas.put("uid", userid + "");
		parmas.put("pnos", projectNo);
		ManageConfig.getInstance().client.getSurveyList(parmas);
	}

	/**
	 * 回收机制.
	 */
	@Override
	protected void onDestroy() {
		// Unregistering the receiver stops later broadcasts, which matters because
		// SurveyResultReceiver uses mContext without checking for null.
		super.onDestroy();
		relaseRegistersurveyResultReceiver();
		back = null;
		writer = null;
		title = null;
		mysurver_layout = null;
		if (mContext != null) {
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	/** 注册Receiver */
	private void registersurveyResultReceiver() {
		// Listens only for the action that the survey-list request reports back on.
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("com.norrebex.survey");
		this.registerReceiver(surveyResultReceiver, intentFilter);
	}

	private void relaseRegistersurveyResultReceiver() {
		this.unregisterReceiver(surveyResultReceiver);
	}

	/** 接收调查列表结果的广播 */
	private class SurveyResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The result is carried as a Serializable extra under "surveyresult". A missing extra
			// gives null, which ends paging below.
			SurveyListResultProtocol surveyListResultProtocol = (SurveyListResultProtocol) intent
					.getSerializableExtra("surveyresult");
			Util.closeProgressDialog();
			if (surveyListResultProtocol != null) {
				SurveyResultProtocol[] people2_array = surveyListResultProtocol
						.getP2();
				isaddok = true;
				LayoutInflater inflater = LayoutInflater.from(mContext);
				for (int i = 0; i < people2_array.length; i++) {

					View convertView= inflater.inflate(R.layout.activity_survey_item, null);

					ImageView grid_imageView = (ImageView) convertView
							.findViewById(R.id.grid_imageView);
					WebView myfriends_name = (WebView) convertView
							.findViewById(R.id.myfriends_name);
					TextView myfriends_num = (TextView) convertView
							.findViewById(R.id.myfriends_num);
					TextView myfriends_ok = (TextView) convertView
							.findViewById(R.id.myfriends_ok);
					TextView myfriends_xilie = (TextView) convertView
							.findViewById(R.id.myfriends_xilie);
					myfriends_xilie.setVisibility(View.GONE);

					if (i % 2 == 0) {// 左边
						String path = people2_array[i].getImg();

						if (!Util.containsAny(path, "http://")) {
							path = "http://www.app-home.example" + path;
						}
						grid_imageView.setTag(path);
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								itemWidth, itemWidth);
						grid_imageView.setLayoutParams(layoutParams);

						if (path != null && path.trim().length() > 0) {
							ImageLoader.getInstance().displayImage(path,
									grid_imageView,
									Util.displayImagesImage(itemWidth));
						}
						myfriends_name.setBackgroundColor(0);
						myfriends_name.loadDataWithBaseURL(null,
								people2_array[i].getTitle(), "text/html",
								"utf-8", null);
						myfriends_name.invalidate();
						myfriends_num.setText(people2_array[i].getPoints() + "P");

						// Maps the status codes "1" to "4" to their own labels. Any other code
						// leaves the layout's default text.
						if (people2_array[i].getStatus().equals("1")) {
							myfriends_ok.setText(context.getResources()
									.getString(R.string.status1));
						} else if (people2_array[i].getStatus().equals("2")) {
							myfriends_ok.setText(context.getResources()
									.getString(R.string.status2));
						} else if (people2_array[i].getStatus().equals("3")) {
							myfriends_ok.setText(context.getResources()
									.getString(R.string.status3));
						} else if (people2_array[i].getStatus().equals("4")) {
							myfriends_ok.setText(context.getResources()
									.getString(R.string.status4));
						}
						// A joined entry is always labelled with status5, replacing any status
						// label set above.
						if (people2_array[i].getIsjoined() == 1) {
							myfriends_ok.setText(context.getResources()
									.getString(R.string.status5));

						}

						// The label chosen above becomes the status passed on for type 2.
						convertView.setOnClickListener(new onClick(
								people2_array[i].getProjectId(), myfriends_ok
										.getText().toString(), 2));
						left_view.addView(convertView);
					} else {// 右边
						String path = people2_array[i].getImg();

						if (!Util.containsAny(path, "http://")) {
							path = "http://www.app-home.example" + path;
						}
						grid_imageView.setTag(path);
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								itemWidth, itemWidth);
						grid_imageView.setLayoutParams(layoutParams);

						if (path != null && path.trim().length() > 0) {
							ImageLoader.getInstance().displayImage(path,
									grid_imageView,
									Util.displayImagesImage(itemWidth));
						}

						myfriends_name.setBackgroundColor(0);
						myfriends_name.loadDataWithBaseURL(null,
								people2_array[i].getTitle(), "text/html",
								"utf-8", null);
						myfriends_name.invalidate();
						myfriends_num.setText(people2_array[i].getPoints() + "P");
						if (people2_array[i].getStatus().equals("1")) {
							myfriends_ok.setText(context.getResources()
									.getString(R.string.status1));
						} else if (people2_array[i].getStatus().equals("2")) {
							myfriends_ok.setText(context.getResources()
									.getString(R.string.status2));
						} else if (people2_array[i].getStatus().equals("3")) {
							myfriends_ok.setText(context.getResources()
									.getString(R.string.status3));
						} else if (people2_array[i].getStatus().equals("4")) {
							myfriends_ok.setText(context.getResources()
									.getString(R.string.status4));
						}
						if (people2_array[i].getIsjoined() == 1) {
							myfriends_ok.setText(context.getResources()
									.getString(R.string.status5));

						}
						convertView.setOnClickListener(new onClick(
								people2_array[i].getProjectId(), myfriends_ok
										.getText().toString(), 2));

						right_view.addView(convertView);
					}
				}
			} else {
				Util.SystemOut("数据加载完成");
				// A null result means no more pages, so footer refresh stops requesting until
				// isaddok becomes true again.
				isaddok = false;
			}

		}
	}

	SurveyResultReceiver surveyResultReceiver = new SurveyResultReceiver();
	private PullToRefreshView mPullToRefreshView;

	/** 点击事件 */
	class onClick implements OnClickListener {
		public int id;
		public int type; // 0:多波 1:P1列表 2:P2列表
		public String status;

		public onClick(int id, String status, int type) {
			this.id = id;
			this.status = status;
			this.type = type;
		}

		@Override
		public void onClick(View arg0) {
			// Types 1 and 2 open the same screen with the same extras and differ only in "type".
			// Type 0 puts the title under "projectTitle" instead of "status".
			switch (type) {
			case 0: // 多波
				Intent intent = new Intent(mContext,MySurveyDuoBoActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("type", type);
				intent.putExtra("projectTitle", status);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case 1:
				Intent intent1 = new Intent(mContext,
						MySurveyInfoActivity.class);
				intent1.putExtra("id", id);
				intent1.putExtra("type", type);
				intent1.putExtra("status", status);
				startActivity(intent1);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

				break;

			case 2:
				Intent intent2 = new Intent(mContext,
						MySurveyInfoActivity.class);
				intent2.putExtra("id", id);
				intent2.putExtra("type", type);
				intent2.putExtra("status", status);
				startActivity(intent2);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;

			}

		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The 2000 ms delay runs on the view's main-thread queue before the footer indicator is
		// cleared.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				// Asks for the next page only after the last broadcast had data. Its results are
				// appended by SurveyResultReceiver.
				if (isaddok) {
					page++;
					getSurveyList(page, "");
				}
			}
		}, 2000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clears all three sections and resets page and projectNo, then reruns the same
				// two-request thread as the first load, so nothing is duplicated.
				top_view.removeAllViews();
				left_view.removeAllViews();
				right_view.removeAllViews();
				mPullToRefreshView.invalidate();
				page = 1;
				projectNo = "";
				// 与首次加载相同：多波项目、面板列表，再请求调查列表
				new Thread(runnable).start();
				mPullToRefreshView.onHeaderRefreshComplete();

			}
		}, 1000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Treats only the first back press as an exit, skipping key repeats, and sends the same
		// member-count request as the back image.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			String contry = "http://api-main.example/api.php/Index/ProjectMemberNum/uid/"
					+ userid + "/panel/panel_china";
			FileUpload.SurveyCountry(contry, mContext);
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);

		} else if ((keyCode == KeyEvent.KEYCODE_MENU)
				&& event.getRepeatCount() == 0) {
			// The first menu press is consumed and does nothing.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
