/*
 * Shows the level rules as a fixed HTML page in a WebView. onCreate reads the stored user id,
 * builds the title bar and back button, loads the page, and sends a points request for that user
 * id through the shared client.
 */
package com.norrebex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;

import java.util.HashMap;
import java.util.Map;

public class LevelRulesActivity extends BaseActivity {
	private ImageView back;
	private TextView title;
	
	private WebView levelrules;// 规则
	
	private Context mContext;
	private int userid = -1;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity上面的标题
		this.setContentView(R.layout.activity_levelrules);
		mContext = LevelRulesActivity.this;
		SharedPreferences _Preferences = getSharedPreferences("loginFile", MODE_PRIVATE);
		// Stays -1 when no user id is stored, and the request then carries "-1".
		userid = _Preferences.getInt("userid", -1);
		initial();
		Map<String,String> parmas=new HashMap<String, String>();
		parmas.put("uid", ""+userid);
		ManageConfig.getInstance().client.getUserpoints(parmas);
	}

	public void initial() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.level_rules));
		levelrules = (WebView) findViewById(R.id.levelrules);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
			}
		});
		// info is a field initializer, so it is already set when initial runs from onCreate even
		// though it is declared further down; the null base URL gives the page no origin for
		// relative links.
		levelrules.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
		levelrules.invalidate();

	}
	/**
	 * Inline UTF-8 page: field meanings plus one worked example tying a point total to a level, a
	 * free group count and the point cost of the next group.
	 */
	private String info="<!doctype html><html lang=\"en\"><head><meta charset=\"UTF-8\"><meta name=\"Generator\" content=\"EditPlus®\"><meta name=\"Author\" content=\"\"><meta name=\"Keywords\" content=\"\"><meta name=\"Description\" content=\"\"><title>Document</title></head><body><strong>备注：</strong>'<strong class=\"t-0d5\" style=\"color:#1EC1FD\">积分</strong>'为在调研邦参加调查的历史获得积分总和。'<strong class=\"t-0d5\" style=\"color:#1EC1FD\">免费建邦个数</strong>'为对应等级，可以免费创建邦派的个数。<br><strong>举例：</strong>当你在调研邦通过参与调查或者其他活动累计获得<strong style=\"color:red\">12,350</strong>积分，那么你的调研邦等级就是<strong style=\"color:red\">3</strong>级，你免费创建邦派的个数是<strong style=\"color:red\">8</strong>个。当你创建第9个邦派的时候，你需要消耗<strong style=\"color:red\">200</strong>积分，才可以完成邦派的创建。</body></html>";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		back = null;
		title = null;
		
		// Only clears the field; the WebView itself stays in the view tree and is not destroyed
		// here.
		levelrules = null;
		if (mContext != null)
			mContext = null;
		Runtime.getRuntime().gc();
	}
}
