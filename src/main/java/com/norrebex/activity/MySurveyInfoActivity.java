/*
 * Shows the details of one survey for the logged-in user and lets them open the survey's external
 * link. onCreate reads the user id from "loginFile" and the survey id, type and status from the
 * intent, registers SurveyInfoResultReceiver, asks the shared client for the survey info and shows
 * a progress dialog. The result comes back as a broadcast with action "com.norrebex.surveyinfo".
 * The receiver closes the dialog, fills in the image, points, start time and the HTML title and
 * body, and keeps the survey link in url. The participate row, visible only when type is 1, opens
 * that link, and onDestroy unregisters the receiver.
 */
package com.norrebex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.PhotoLoaderTask;
import com.norrebex.protocol.survey.SurveyInfoResultProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

public class MySurveyInfoActivity extends BaseActivity {
	private ImageView back;
	private TextView title;
	private ImageView survey_businessinfo_imageview;
	private WebView survey_businessinfo_name;
	private TextView survey_businessinfo_rewardpoints;
	private TextView survey_businessinfo_starttime;
	private WebView survey_businessinfo_text;
	private TextView survey_businessinfo_end;
	private Display display;
	private int itemWidth;
	private int userid;
	private int id;
	private SharedPreferences sharedPreferences;
	private Context mContext;
	private PhotoLoaderTask imageLoader;
	private RelativeLayout survey_businessinfo_end_layout;
	private ImageView survey_businessinfo_end_image;
	private String status;
	/**
	 * Passed unchanged to PhotoLoaderTask.DisplayImage as its third argument; set only through
	 * setFlagBusy.
	 */
	private boolean mBusy = false;

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	public boolean getFlagBusy() {
		return mBusy;
	}
	
	/**
	 * Survey link; empty until a result arrives, so taps on the participate row or the dialog's OK
	 * before then do nothing.
	 */
	private String url = "";
	/**
	 * Intent extra; 1 shows the participate row, and any other value, including the default 0,
	 * hides it.
	 */
	private int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mysurveyinfo);
		mContext = this;
		display = getWindowManager().getDefaultDisplay();
		itemWidth = display.getWidth();
		sharedPreferences = getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		userid = sharedPreferences.getInt("userid", -1);
		id = getIntent().getIntExtra("id", -1);
		type =  getIntent().getIntExtra("type", 0);
		status = getIntent().getStringExtra("status");
		imageLoader = new PhotoLoaderTask(mContext);
		initial();
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("uid", "" + userid);
		parmas.put("pid", id + "");
		// The receiver is registered before the request is sent so a result broadcast that arrives
		// quickly is not missed.
		registersurveyInfoResultReceiver();
		ManageConfig.getInstance().client.getSurveyInfo(parmas);
		// Only the receiver closes this dialog, so it stays up until a result broadcast arrives.
		Util.startProgressDialog(mContext, true, null);
	}

	public void initial() {
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		title.setText(getResources().getString(R.string.survey_business_info));

		survey_businessinfo_imageview = (ImageView) findViewById(R.id.survey_businessinfo_imageview);
		survey_businessinfo_name = (WebView) findViewById(R.id.survey_businessinfo_name);
		survey_businessinfo_rewardpoints = (TextView) findViewById(R.id.survey_businessinfo_rewardpoints);
		survey_businessinfo_starttime = (TextView) findViewById(R.id.survey_businessinfo_starttime);
		survey_businessinfo_text = (WebView) findViewById(R.id.survey_businessinfo_text);
		survey_businessinfo_end = (TextView) findViewById(R.id.survey_businessinfo_end);
		survey_businessinfo_end_layout = (RelativeLayout) findViewById(R.id.survey_businessinfo_end_layout);
		// The status extra fills the row until a non-null result replaces it with the participate
		// text.
		survey_businessinfo_end.setText(status);
		survey_businessinfo_end_image = (ImageView) findViewById(R.id.survey_businessinfo_end_image);
		if (type == 1) {
			survey_businessinfo_end_layout.setVisibility(View.VISIBLE);
		}else {
			survey_businessinfo_end_layout.setVisibility(View.GONE);
		}

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MySurveyInfoActivity.this.finish();
				MySurveyInfoActivity.this.overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
		
		survey_businessinfo_end_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The link is stored under "businessurl" and a statistics request with surveyand=1
				// is sent only when it differs from the last stored link; the link then opens in
				// an external viewer either way. For example, a second tap on the same link opens
				// it without counting it again.
				if (url.length() > 0) {		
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
		});
	}

	/**
	 * Confirmation dialog: OK opens url when it is non-empty, without the statistics step the
	 * participate row performs, and Cancel only dismisses.
	 */
	public void showDialogCan() {
		Resources r = getResources();
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(r
				.getString(R.string.prompt)).setMessage(r.getString(R.string.status_webview1))
				.setPositiveButton(r.getString(R.string.ok), new MyOnClickListener())
				.setNegativeButton(r.getString(R.string.cancel), new MyOnClickListener()).create()
				.show();
	}

	private class MyOnClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case Dialog.BUTTON_POSITIVE:
				if (url.length() > 0) {					
					Intent viewIntent = new Intent("android.intent.action.VIEW",
							Uri.parse(url));
					startActivity(viewIntent);
				}
				break;
			case Dialog.BUTTON_NEGATIVE:
				break;
			case Dialog.BUTTON_NEUTRAL:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the single registration in onCreate.
		relaseRegistersurveyInfoResultReceiver();
		back = null;
		title = null;
		survey_businessinfo_imageview = null;
		survey_businessinfo_name = null;
		survey_businessinfo_rewardpoints = null;
		survey_businessinfo_starttime = null;
		survey_businessinfo_text = null;
		survey_businessinfo_end = null;
		survey_businessinfo_end_layout = null;
		if (mContext != null) {
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * Built once as a field so the same object is registered in onCreate and unregistered in
	 * onDestroy, which unregisterReceiver requires.
	 */
	SurveyInfoResultReceiver surveyInfoResultReceiver = new SurveyInfoResultReceiver();

	private void registersurveyInfoResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.surveyinfo");
		registerReceiver(surveyInfoResultReceiver, intentFilter);
	}

	private void relaseRegistersurveyInfoResultReceiver() {
		unregisterReceiver(surveyInfoResultReceiver);
	}

	private class SurveyInfoResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra closes the dialog and leaves every view unchanged.
			SurveyInfoResultProtocol surveyInfoResultProtocol = (SurveyInfoResultProtocol) intent
					.getSerializableExtra("surveyinforesult");
			Util.closeProgressDialog();
			if (surveyInfoResultProtocol != null) {
				String path = surveyInfoResultProtocol.getImg();
				// 相对路径补全为完整地址
				if (!Util.containsAny(path, "http://")) {
					path = "http://www.surveyhome.example" + path;
				}
				// Tags the view with the final image address before any load starts.
				survey_businessinfo_imageview.setTag(path);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				survey_businessinfo_imageview.setLayoutParams(params);
				// Only a non-blank path starts a load; mBusy picks the third DisplayImage argument
				// and itemWidth is passed as the width.
				if (null != path && path.trim().length() > 0) {
					if (!mBusy) {
						imageLoader.DisplayImage(path, survey_businessinfo_imageview, false, itemWidth);
					} else {
						imageLoader.DisplayImage(path, survey_businessinfo_imageview, true, itemWidth);
					}
				}
				survey_businessinfo_rewardpoints.setText(getResources().getString(
						R.string.rewardpoints)
						+ surveyInfoResultProtocol.getPoints());
				survey_businessinfo_starttime.setText(getResources().getString(R.string.starttime)
						+ surveyInfoResultProtocol.getStarttime());
				
				
				// Colour 0 is fully transparent, so the layout behind shows through the title
				// WebView.
				survey_businessinfo_name.setBackgroundColor(0);
				// Title and info arrive as HTML strings and are loaded with a null base URL as
				// UTF-8 text/html.
				survey_businessinfo_name.loadDataWithBaseURL(null, surveyInfoResultProtocol.getTitle(), "text/html", "utf-8", null);
				survey_businessinfo_name.invalidate();
				survey_businessinfo_text.loadDataWithBaseURL(null, surveyInfoResultProtocol.getInfo(), "text/html", "utf-8", null);
				survey_businessinfo_text.invalidate();
				// From here on the participate row and the confirmation dialog can open the link.
				url = surveyInfoResultProtocol.getUrl();
				survey_businessinfo_end.setText(getResources().getString(R.string.survey_business_participate));
				survey_businessinfo_end_image.setBackgroundResource(R.drawable.cjia);
			}
		}
	}
}
