/*
 * Shows the logged-in user's points records as a paged list. onCreate builds the views, registers
 * a receiver for the "com.norrebex.pointsinfo" broadcast and sends the first page request through
 * the shared client. Each reply arrives as a broadcast. Its JSON array is parsed into
 * PointsDetailsProtocol entries, which are added to one list that the adapter reads row by row.
 * Pull-to-refresh clears that list and asks for page 1 again, and load-more asks for the next
 * page. Both wait 2 seconds before acting, and the receiver is unregistered in onDestroy.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.integration.PointsDetailsProtocol;
import com.norrebex.util.Util;
import com.norrebex.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 积分明细界面
 */
public class IntegerListActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private XListView listView;
	private ImageView back, jump;
	private TextView title;
	private Context mContext;
	private RedPackageAdapter redPackageAdapter;
	/**
	 * Stays -1 if "loginFile" holds no userid, and is then sent as uid "-1".
	 */
	private int userid = -1;
	/**
	 * 1-based page number sent with each request: refresh resets it to 1 and load-more adds 1.
	 */
	private int page = 1;
	/**
	 * Taken from the "type" extra (default 0) and chooses the filter parameter in PointsList.
	 */
	private int type = 0;
	private Handler mHandler = null;
	/**
	 * Written by the receiver, which only appends, and read by the adapter, so it holds all
	 * fetched pages in arrival order until a refresh clears it.
	 */
	private List<PointsDetailsProtocol> pointsDetailsProtocols;
	/**
	 * Reassigned by getView to whichever row is being bound.
	 */
	private PointsDetailsProtocol pointsDetailsProtocol;

	/**
	 * Kept in a field so the same instance is both registered and unregistered.
	 */
	RedPackageResultReceiver redPackageResultReceiver = new RedPackageResultReceiver();
	private RelativeLayout redpackager_goget;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_redpackageinfo);
		mContext = this;
		userid = this.getSharedPreferences("loginFile", MODE_PRIVATE).getInt("userid", -1);
		type = getIntent().getIntExtra("type", 0);
		back = (ImageView) this.findViewById(R.id.back);
		title = (TextView) this.findViewById(R.id.title);
		jump = (ImageView) this.findViewById(R.id.jump);
		title.setText(this.getResources().getString(R.string.points_info));
		listView = (XListView) this.findViewById(R.id.alltop_listview);
		listView.setBackgroundColor(Color.WHITE);
		mHandler = new Handler();
		redpackager_goget = (RelativeLayout) findViewById(R.id.redpackager_goget);
		pointsDetailsProtocols = new ArrayList<PointsDetailsProtocol>();
		redPackageAdapter = new RedPackageAdapter();
		listView.setAdapter(redPackageAdapter);
		// Turns on the load-more footer; the listener set next sends pull and footer events to
		// onRefresh and onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntegerListActivity.this.finish();
				IntegerListActivity.this.overridePendingTransition(
						R.anim.push_right_out, R.anim.push_right_in);
			}
		});

		jump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		redpackager_goget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						RedPackageShareActivity.class);
				startActivity(intent);
				IntegerListActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		redpackager_goget.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// 注册广播
		registerRedPackageResultReceiver();
		PointsList(page);
		// Closed by the receiver as soon as any reply arrives.
		Util.startProgressDialog(mContext, true, null);
	}

	/**
	 * Sends every value as a string. For example, type 2 and page 3 send uid, country=cn, page=3
	 * and istrue=9.
	 */
	public void PointsList(int page) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("uid", userid + "");
		parmas.put("country", "cn");
		parmas.put("page", page + "");
		// 按类型附加筛选参数，其他类型不请求
		switch (type) {
		case 0:
			ManageConfig.getInstance().client.getPointslist(parmas);
			break;
		case 2:
			parmas.put("istrue", "9");
			ManageConfig.getInstance().client.getPointslist(parmas);
			break;
		case 5: // 推荐积分
			parmas.put("recommend", "yes");
			ManageConfig.getInstance().client.getPointslist(parmas);
			break;
		case 6:
			parmas.put("detail", "83");
			ManageConfig.getInstance().client.getPointslist(parmas);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 销毁广播
		relaseRegisterRedPackageResultReceiver();
		listView = null;
		back = null;
		title = null;
		if (redPackageAdapter != null) {
			redPackageAdapter = null;
		}
		if (pointsDetailsProtocols != null) {
			pointsDetailsProtocols.clear();
			pointsDetailsProtocols = null;
		}
		if (mContext != null) {
			mContext = null;
		}
		System.gc();
	}

	private void registerRedPackageResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.pointsinfo");
		this.registerReceiver(redPackageResultReceiver, intentFilter);
	}

	private void relaseRegisterRedPackageResultReceiver() {
		this.unregisterReceiver(redPackageResultReceiver);
	}

	private class RedPackageResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Closes the dialog before parsing, so an empty or unparseable reply still dismisses
			// it.
			String data = (String) intent.getSerializableExtra("pointsinfo");
			Util.closeProgressDialog();
			// Skips an empty body and the literal text "null".
			if (data.length() > 0 && !"null".equals(data)) {
				try {
					JSONArray jsonArray = new JSONArray(data);
					// Appends rather than replaces, so each page adds to earlier ones; an empty
					// array changes nothing and sends no notify.
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							PointsDetailsProtocol pointsDetailsProtocol = new PointsDetailsProtocol();
							pointsDetailsProtocol.fromJson(jsonArray
									.getJSONObject(i));
							pointsDetailsProtocols.add(pointsDetailsProtocol);
						}
						redPackageAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// On bad JSON the error is printed, entries parsed before it stay in the list,
					// and the adapter is not notified.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// After 2000 ms the old rows are cleared and shown as gone, then page 1 is requested;
		// onLoad stops the header at once, and new rows appear later through the receiver.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (pointsDetailsProtocols != null) {
					pointsDetailsProtocols.clear();
					redPackageAdapter.notifyDataSetChanged();
				}
				try {
					page = 1;
					PointsList(page);
				} catch (Exception e) {
				}
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// Moves to the next page before the request is sent: after page 1 this asks
					// for page 2.
					page = page + 1;
					PointsList(page);
				} catch (Exception e) {
				}
				if (redPackageAdapter != null) {
					redPackageAdapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Ends both the refresh and load-more animations and labels the refresh time "just now"; the
	 * null check covers calls after onDestroy has cleared listView.
	 */
	private void onLoad() {
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime(getResources().getString(
					R.string.news_just_now));
		}
	}

	class RedPackageAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		/**
		 * One holder field, reassigned for each row bound.
		 */
		private IntegerListActivity.RedPackageAdapter.ViewHolder holder = null;

		public RedPackageAdapter() {
			layoutInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return pointsDetailsProtocols.size();
		}

		@Override
		public Object getItem(int position) {
			return pointsDetailsProtocols.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			pointsDetailsProtocol = pointsDetailsProtocols.get(position);
			// Inflates and looks up the three text views only for a new row; a recycled row gets
			// them back from its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.activity_redpackageinfo_item, null);
				holder.redpackageinfo_title = (TextView) convertView
						.findViewById(R.id.redpackageinfo_title);
				holder.redpackageinfo_num = (TextView) convertView
						.findViewById(R.id.redpackageinfo_num);
				holder.redpackageinfo_time = (TextView) convertView
						.findViewById(R.id.redpackageinfo_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.redpackageinfo_title.setText(pointsDetailsProtocol
					.getTitle());
			// flg 1 shows a green "+"; any other value shows a red "-". For example, points 50
			// with flg 0 shows "-50" in red.
			if (pointsDetailsProtocol.getFlg() == 1) {
				String p = "+" + pointsDetailsProtocol.getPoints();
				holder.redpackageinfo_num.setTextColor(getResources().getColor(
						R.color.green_color));
				holder.redpackageinfo_num.setText(p);
			} else {
				String p = "-" + pointsDetailsProtocol.getPoints();
				holder.redpackageinfo_num.setTextColor(Color.RED);
				holder.redpackageinfo_num.setText(p);
			}
			// Removes the exact four-character run "\r\n\t\t" and the "<!--", "<br>" and "-->"
			// markers, then shows the remark in the time field.
			String newStr = pointsDetailsProtocol
					.getRemark().replaceAll("\r\n\t\t", "").replaceAll("<!--", "")
							.replaceAll("<br>", "").replaceAll("-->", "");
			holder.redpackageinfo_time.setText(newStr);
			return convertView;
		}

		/**
		 * Caches one row's three views so getView can skip findViewById on recycled rows.
		 */
		private final class ViewHolder {
			public TextView redpackageinfo_title;
			public TextView redpackageinfo_num;
			public TextView redpackageinfo_time;
		}
	}
}
