package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.HongbaoResultProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 去拿红包：红包排行榜（getHongbaoToplist 的结果）
 */
public class RedPackageShareActivity extends BaseActivity {
	private ListView listView;
	private ImageView back;
	private TextView title;
	private Context mContext;
	private List<HongbaoResultProtocol> hongbaoResultProtocols;
	private HongbaoAdapter hongbaoAdapter;

	HongbaoTopResultReceiver hongbaoTopResultReceiver = new HongbaoTopResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_redpackageshare);
		mContext = this;
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.redpackageshare_title));
		listView = (ListView) findViewById(R.id.redpackageshare_listview);
		hongbaoResultProtocols = new ArrayList<HongbaoResultProtocol>();
		hongbaoAdapter = new HongbaoAdapter();
		listView.setAdapter(hongbaoAdapter);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});

		// 分享邀请注册链接拿红包，经应用自己的分享面板
		findViewById(R.id.redpackageshare_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginResultProtocol user = DB.getInstance(mContext).selectUser(
						getSharedPreferences("loginFile", MODE_PRIVATE).getInt("userid", -1));
				Bundle bundle = new Bundle();
				if (user != null) {
					String url = "http://www.survey-invite.example/Register/" + user.getPluid() + "/Mw==";
					bundle.putString("text", getResources().getString(R.string.shareinfo) + url);
					bundle.putString("url", url);
				}
				bundle.putInt("type", 1);
				Intent intent = new Intent(mContext, CastShareActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		registerHongbaoTopResultReceiver();
		Map<String, String> parmas = new HashMap<String, String>();
		ManageConfig.getInstance().client.getHongbaoToplist(parmas);
		Util.startProgressDialog(mContext, true, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(hongbaoTopResultReceiver);
	}

	private void registerHongbaoTopResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.hongbaotop");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(hongbaoTopResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(hongbaoTopResultReceiver, intentFilter);
		}
	}

	/** 红包排行广播接收器 */
	private class HongbaoTopResultReceiver extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			Util.closeProgressDialog();
			ArrayList<HongbaoResultProtocol> list = (ArrayList<HongbaoResultProtocol>) intent
					.getSerializableExtra("hongbaotop");
			hongbaoResultProtocols.clear();
			if (list != null) {
				hongbaoResultProtocols.addAll(list);
			}
			hongbaoAdapter.notifyDataSetChanged();
		}
	}

	class HongbaoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hongbaoResultProtocols.size();
		}

		@Override
		public Object getItem(int position) {
			return hongbaoResultProtocols.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.activity_redpackageshare_item, null);
			}
			HongbaoResultProtocol hongbao = hongbaoResultProtocols.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.redpackageshare_name);
			TextView total = (TextView) convertView.findViewById(R.id.redpackageshare_total);
			name.setText((position + 1) + ". " + hongbao.getNickname());
			total.setText(hongbao.getTotal() + "");
			return convertView;
		}
	}
}
