/*
 * Shows a survey project's sub-list for the logged-in user. onCreate reads the user id from the
 * "loginFile" preferences and the project id and title from the launching intent, then initial()
 * sets up the header buttons, shows a progress dialog and starts a worker thread. The thread
 * fetches a JSON array over HTTP, parses each element into a ProjectDuoBoInfoProtocol and posts
 * the list to mProjectHandler1, which runs on the UI thread. The handler puts the first element's
 * content into the list header and appends the rest to data, the list given to ProjectListAdapter.
 * Any failure posts an empty message, which only closes the dialog.
 */
package com.norrebex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrebex.adapter.ProjectListAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.file.FileUpload;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.survey.ProjectDuoBoInfoProtocol;
import com.norrebex.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MySurveyDuoBoActivity extends BaseActivity {
	
	private ImageView back;
	private ImageView writer;
	private TextView title;
	private SharedPreferences sharedPreferences;
	/**
	 * Logged-in user id from preferences, -1 when none is stored; sent with the fetch and with the
	 * back-button report.
	 */
	private int userid;
	/**
	 * Project id from the intent extra "id", -1 if absent; sent as Qid in the fetch.
	 */
	private int qid;
	private String projectTitle;
	private TextView project_info;
	
	private Display display;
	/**
	 * Width of the default display in pixels, passed to ProjectListAdapter.
	 */
	private int itemWidth;
	private Context mContext;
	private ListView project_listView;
	/**
	 * Same list object passed to projectListAdapter; only the handler adds to it, on the UI
	 * thread, and then notifies the adapter.
	 */
	private List<ProjectDuoBoInfoProtocol> data;
	private ProjectListAdapter projectListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_projectduobo);
		display = getWindowManager().getDefaultDisplay();
		itemWidth = display.getWidth();
		mContext = this;
		sharedPreferences = getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		userid = sharedPreferences.getInt("userid", -1);
		userid = sharedPreferences.getInt("userid", -1);
		qid = getIntent().getIntExtra("id", -1);
		projectTitle = getIntent().getStringExtra("projectTitle");
		initial();
	}
	
	public void initial() {
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		writer = (ImageView) findViewById(R.id.jump);
		project_listView = (ListView) findViewById(R.id.project_listView);
		title.setText(projectTitle);
		writer.setBackgroundResource(R.drawable.points);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Before closing, sends a member-count request with this user id and a fixed
				// panel, then finishes right after the call returns.
				FileUpload.SurveyCountry(
						"http://system.survey.example/api.php/Index/ProjectMemberNum/uid/" + userid
								+ "/panel/panel_china", mContext);
				MySurveyDuoBoActivity.this.finish();
				// Called after finish() so the slide animation applies to this closing transition.
				MySurveyDuoBoActivity.this.overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});

		writer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, MyIntegrationActivity.class);
				MySurveyDuoBoActivity.this.startActivity(intent);
				MySurveyDuoBoActivity.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		
		// The thread starts before the header and adapter are created below. This works because
		// the handler belongs to the main thread, which cannot deliver the result until onCreate
		// has returned.
		Util.startProgressDialog(mContext, true, null);
		Thread thread = new Thread(runnable);
		thread.start();
		
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_projectduobohead, null);
		project_info = (TextView) convertView.findViewById(R.id.project_info);
		// On older Android versions addHeaderView throws if called after setAdapter, so the header
		// is added first.
		project_listView.addHeaderView(convertView);
		data = new ArrayList<ProjectDuoBoInfoProtocol>();
		projectListAdapter = new ProjectListAdapter(MySurveyDuoBoActivity.this, data, itemWidth);
		project_listView.setAdapter(projectListAdapter);
	}
	
	/**
	 * Runs on the worker thread and never touches views; each handled outcome sends one message to
	 * mProjectHandler1, either the parsed list or an empty message whose obj is null.
	 */
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				String surveyDuoBo = "http://system.survey.example/api.php/Index1/ProjectDuoBoSubList/?Country=2&uid=" + userid + "&Qid=" + qid;
				URL surveyUrl = new URL(surveyDuoBo);
				HttpURLConnection conn = (HttpURLConnection) surveyUrl.openConnection();
				conn.setConnectTimeout(30000);// 设置连接超时
				conn.setReadTimeout(30000);// 设置读取超时
				conn.setInstanceFollowRedirects(true);
				// Only HTTP 200 is parsed; any other status is reported as an empty result.
				if (200 == conn.getResponseCode()) {
					InputStream stream = conn.getInputStream();
					String contentStr = FileUpload.convertStreamToString(stream);
					JSONArray jsonArray = new JSONArray(contentStr);
					// Errors while converting elements, such as a non-object entry, drop the whole
					// list instead of sending a partial one.
					try {
						ArrayList<ProjectDuoBoInfoProtocol> projectDuoBoInfoProtocols = new ArrayList<ProjectDuoBoInfoProtocol>();
						ProjectDuoBoInfoProtocol projectDuoBoInfoProtocol;
						// An empty array still sends a message with an empty list, which the
						// handler ignores just like a failure.
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								projectDuoBoInfoProtocol = new ProjectDuoBoInfoProtocol();
								projectDuoBoInfoProtocol
										.fromJson(jsonArray.getJSONObject(i));
								projectDuoBoInfoProtocols.add(projectDuoBoInfoProtocol);
							}
						}
						Message aMessage = new Message();
						aMessage.obj = projectDuoBoInfoProtocols;
						mProjectHandler1.sendMessage(aMessage);
					} catch (Exception e) {

						mProjectHandler1.sendEmptyMessage(0);
					}
				} else {
					mProjectHandler1.sendEmptyMessage(0);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				mProjectHandler1.sendEmptyMessage(0);
			} catch (IOException e) {
				e.printStackTrace();
				mProjectHandler1.sendEmptyMessage(0);
			} catch (JSONException e) {
				e.printStackTrace();
				mProjectHandler1.sendEmptyMessage(0);
			}
		}
	};
	
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views and data.
	 */
	private Handler mProjectHandler1 = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Util.closeProgressDialog();
			// obj is null for the empty messages sent on failure, so the check below covers errors
			// as well as empty results.
			ArrayList<ProjectDuoBoInfoProtocol> projectDuoBoInfoProtocols = (ArrayList<ProjectDuoBoInfoProtocol>) msg.obj;
			if (projectDuoBoInfoProtocols != null && projectDuoBoInfoProtocols.size() > 0) {
				// 第一项为项目说明，其余为列表项
				project_info.setText(projectDuoBoInfoProtocols.get(0).getContent());
				// With three parsed items, item 0 fills project_info and items 1 and 2 are
				// appended; a single item sets only the header and leaves the list empty.
				for (int i=1; i<projectDuoBoInfoProtocols.size(); i++) {
					data.add(projectDuoBoInfoProtocols.get(i));
				}
				projectListAdapter.notifyDataSetChanged();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		back = null;
		writer = null;
		title = null;
		if (mContext != null) {
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * Opens url in an external viewer only when url is non-empty and status equals "1". The first
	 * time url differs from the one stored under "businessurl", it stores the new url and sends
	 * one statistics request with surveyand=1, so reopening the same link is not counted again.
	 */
	class onClick implements View.OnClickListener {
		public String url;
		public String status;

		public onClick(String url, String status) {
			this.url = url;
			this.status = status;
		}
		@Override
		public void onClick(View v) {
			if (url.length() > 0) {
				if ("1".equals(status)) {
					if (!(sharedPreferences.getString("businessurl", "").equals(url))) {
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("businessurl", url);
						editor.commit();
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("surveyand", "1");
						ManageConfig.getInstance().client.getStatisticsNum(parmas);
					}
					Intent viewIntent = new Intent("android.intent.action.VIEW",
							Uri.parse(url));
					startActivity(viewIntent);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press finishes with the same slide animation as the back icon, but without
		// the member-count request, and still falls through to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			MySurveyDuoBoActivity.this.finish();
			MySurveyDuoBoActivity.this.overridePendingTransition(R.anim.push_right_out,
					R.anim.push_right_in);
		} else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {

			// Consumes the first menu press; repeated presses fall through to super.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
