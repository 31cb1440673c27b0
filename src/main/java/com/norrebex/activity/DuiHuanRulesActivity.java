/*
 * Shows the exchange rules page. It asks the shared client for the content with id "rule" and
 * receives a DuiHuanRulerProtocol in a "com.norrebex.duihuanruler" broadcast. Its HTML is rendered
 * into the WebView. The go button opens MyIntegrationDuiHuanActivity and passes along the user's
 * points read from the local DB. The receiver is registered before the request is sent and
 * released in onDestroy.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.integration.DuiHuanRulerProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑换规则页面
 */
public class DuiHuanRulesActivity extends BaseActivity {

	private ImageView back;
	private TextView myinformmation_rules;
	private WebView duihuan_text;
	private Context mContext;
	private Button go;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置屏幕方向
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_duihuanrules);
		mContext = this;
		back = (ImageView) findViewById(R.id._back);
		go = (Button) findViewById(R.id.duihuan_go);
		myinformmation_rules = (TextView) findViewById(R.id.duihuantitle);
		duihuan_text = (WebView) findViewById(R.id.duihuan_text);
		// The back arrow image is set here in code, on top of whatever the layout gives.
		back.setBackgroundResource(R.drawable.arrow_left);
		myinformmation_rules.setText(getResources().getString(
				R.string.myinformmation_rules));
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DuiHuanRulesActivity.this.finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
		
		go.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext, MyIntegrationDuiHuanActivity.class);
				// 兑换页显示并检查用户当前持有的积分
				LoginResultProtocol user = DB.getInstance(mContext).selectUser(getSharedPreferences("loginFile", MODE_PRIVATE).getInt("userid", -1));
				// The user row is looked up by the userid saved in "loginFile", which is -1 when
				// absent. If no row is found, "nowpoint" is left out and the target screen gets no
				// points value.
				if (user != null) intent.putExtra("nowpoint", user.getPoints());
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		Map<String, String> parmas = new HashMap<String, String>();
		// The "id" parameter selects which content the server returns; "rule" asks for the
		// exchange rules.
		parmas.put("id", "rule");
		// The receiver is registered before getDatacontent runs, so the reply cannot arrive
		// unheard.
		registerduiHuanResultReceiver();
		ManageConfig.getInstance().client.getDatacontent(parmas);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering comes first, so onReceive cannot reach duihuan_text after it is nulled
		// below.
		relaseRegisterduiHuanResultReceiver();
		back = null;
		duihuan_text = null;
		go=null;
		if (mContext != null) {
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * （兑换规则监听者)
	 */
	DuiHuanContentResultReceiver duiHuanContentResultReceiver = new DuiHuanContentResultReceiver();

	private class DuiHuanContentResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			DuiHuanRulerProtocol duiHuanRulerProtocol = (DuiHuanRulerProtocol) intent
					.getSerializableExtra("duihuanrules");
			// A missing payload leaves the WebView as it was, with nothing shown.
			if (duiHuanRulerProtocol != null) {
				// The content is loaded as UTF-8 HTML with a null base URL and no history URL, so
				// WebView treats the page as having no origin.
				duihuan_text.loadDataWithBaseURL(null,
						duiHuanRulerProtocol.getContent(), "text/html", "utf-8",
						null);
				duihuan_text.invalidate();
			}
		}
	}

	private void registerduiHuanResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.duihuanruler");
		registerReceiver(duiHuanContentResultReceiver, intentFilter);
	}

	private void relaseRegisterduiHuanResultReceiver() {
		unregisterReceiver(duiHuanContentResultReceiver);
	}
}
