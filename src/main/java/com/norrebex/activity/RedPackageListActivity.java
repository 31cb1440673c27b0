/*
 * Shows the user's red-package point records, or a "go get" panel when there are none. onCreate
 * reads the user id, sets up an inner adapter over pointsDetailsProtocols and registers a receiver
 * for "com.norrebex.pointsinfo". It then requests page 1 with country "cn" and detail "83". The
 * receiver gets the reply as a string that is either a JSON array or the text "null". It parses
 * each array element into a PointsDetailsProtocol, appends it and switches between the list and
 * the panel. The adapter renders each record as a title, a signed and coloured amount, and a
 * formatted time.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.integration.PointsDetailsProtocol;
import com.norrebex.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的红包列表
 */
public class RedPackageListActivity extends BaseActivity {
	private ListView listView;
	private ImageView back;
	private ImageView jump;
	private Context mContext;
	private TextView title;
	/**
	 * Shown instead of the list when no records come back; tapping it opens
	 * RedPackageShareActivity.
	 */
	private RelativeLayout redpackager_goget;// 还未获得红包，去拿红包
	private List<PointsDetailsProtocol> pointsDetailsProtocols;
	private RedPackageAdapter redPackageAdapter;
	/**
	 * Holds the record being bound by getView; it is overwritten for every position drawn.
	 */
	private PointsDetailsProtocol pointsDetailsProtocol;
	private int userid = -1;
	/**
	 * Sent as the page parameter; only page 1 is ever requested here.
	 */
	private int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_redpackageinfo);
		mContext = this;
		userid = getSharedPreferences("loginFile", MODE_PRIVATE)
				.getInt("userid", -1);

		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		jump = (ImageView) findViewById(R.id.jump);
		title.setText(getResources().getString(R.string.redpackagehuodong));
		listView = (ListView) findViewById(R.id.alltop_listview);
		redpackager_goget = (RelativeLayout) findViewById(R.id.redpackager_goget);
		pointsDetailsProtocols = new ArrayList<PointsDetailsProtocol>();
		redPackageAdapter = new RedPackageAdapter();
		listView.setAdapter(redPackageAdapter);

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RedPackageListActivity.this.finish();
				RedPackageListActivity.this.overridePendingTransition(
						R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		
		jump.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		
		redpackager_goget.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						RedPackageShareActivity.class);
				startActivity(intent);
				RedPackageListActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		// The list is visible by default until the reply decides which view to show.
		redpackager_goget.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("uid", userid + "");
		parmas.put("country", "cn");
		parmas.put("page", page + "");
		parmas.put("detail", "83");
		// 红包列表
		registerRedPackageResultReceiver();
		// The receiver is registered just above, before this request goes out, so the reply
		// broadcast can be caught.
		ManageConfig.getInstance().client.getPointslist(parmas);
		Util.startProgressDialog(mContext, true, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		Runtime.getRuntime().gc();
	}

	// 红包列表
	RedPackageResultReceiver redPackageResultReceiver = new RedPackageResultReceiver();

	private void registerRedPackageResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.pointsinfo");
		registerReceiver(redPackageResultReceiver, intentFilter);
	}

	private void relaseRegisterRedPackageResultReceiver() {
		unregisterReceiver(redPackageResultReceiver);
	}

	private class RedPackageResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra is read as a serializable String that holds either a JSON array or the
			// literal text "null".
			String pointsinfo = (String) intent
					.getSerializableExtra("pointsinfo");
			Util.closeProgressDialog();
			if (pointsinfo.length() > 0) {
				// Both the literal "null" and an empty string lead to the same state: the panel is
				// shown and the list is hidden.
				if ("null".equals(pointsinfo)) {// 没有任何的记录
					redpackager_goget.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {// 有记录
					redpackager_goget.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					try {
						// Each element becomes one record through fromJson and is appended, so
						// rows add up across broadcasts; an array of 3 objects adds 3 rows.
						JSONArray jsonArray = new JSONArray(pointsinfo);
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								PointsDetailsProtocol pointsDetailsProtocol = new PointsDetailsProtocol();
								pointsDetailsProtocol.fromJson(jsonArray
										.getJSONObject(i));
								pointsDetailsProtocols
										.add(pointsDetailsProtocol);
							}
							// The adapter is notified only after a non-empty array has been fully
							// parsed.
							redPackageAdapter.notifyDataSetChanged();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			} else {// 没有任何的记录
				redpackager_goget.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Reads the activity's record list directly, so any change to that list must be followed by
	 * notifyDataSetChanged; item ids are simply positions.
	 */
	class RedPackageAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;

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
			// Rows are inflated once, their three text views are cached in a ViewHolder tag, and
			// the holder is reused when convertView is recycled.
			ViewHolder holder = null;
			pointsDetailsProtocol = pointsDetailsProtocols.get(position);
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
			// flg=1是加，其余是减
			if (pointsDetailsProtocol.getFlg() == 1) {
				// Index 0 to 1 colours the sign and 1 to length colours the number; for example,
				// 50 points gives "+50" with a green "+" and a black "50".
				String p = "+" + pointsDetailsProtocol.getPoints();
				SpannableString msp = new SpannableString(p);
				msp.setSpan(new ForegroundColorSpan(Color.GREEN), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(Color.BLACK), 1, p.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.redpackageinfo_num.setText(msp);
			} else {
				// Same split as the plus case, with the "-" sign in red.
				String p = "-" + pointsDetailsProtocol.getPoints();
				SpannableString msp = new SpannableString(p);
				msp.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(Color.BLACK), 1, p.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.redpackageinfo_num.setText(msp);
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
			// getUpdatetime is taken as seconds and multiplied by 1000L to give milliseconds; the
			// long literal keeps the product in long arithmetic.
			String date = sdf.format(new Date(pointsDetailsProtocol
					.getUpdatetime() * 1000L));
			holder.redpackageinfo_time.setText(date);
			return convertView;
		}

		/**
		 * Caches the three text views of one inflated row so that findViewById runs only once per
		 * row view.
		 */
		private final class ViewHolder {
			public TextView redpackageinfo_title;
			public TextView redpackageinfo_num;
			public TextView redpackageinfo_time;
		}
	}
}
