package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrebex.adapter.MentionListAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.collect.CollectProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提到我的: posts that mention the user, page by page. The rows open the post themselves
 * (MentionListAdapter); replies arrive on the "com.norrebex.mentionlist" broadcast.
 */
public class MentionListActivity extends BaseActivity {

	private Context mContext;
	private ImageView back;
	private TextView title;
	private ListView listView;
	private List<CollectProtocol> data;
	private MentionListAdapter mentionListAdapter;
	private int userid = -1;
	private int page = 1;
	private boolean isaddok = false;

	MentionListResultReceiver mentionListResultReceiver = new MentionListResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mentionlist);
		mContext = this;
		userid = getIntent().getIntExtra("userid", -1);

		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.micro_i_mention));
		listView = (ListView) findViewById(R.id.mentionlist_listview);
		data = new ArrayList<CollectProtocol>();
		mentionListAdapter = new MentionListAdapter(mContext, data);
		listView.setAdapter(mentionListAdapter);

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		listView.setOnScrollListener(new OnScrollListener() {
			int lastItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// At the bottom, the next page is asked for only if the last reply held rows.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& lastItem == view.getCount() - 1 && isaddok) {
					isaddok = false;
					page++;
					getListUserBroadCast(page);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});

		registerMentionListResultReceiver();
		getListUserBroadCast(page);
		Util.startProgressDialog(mContext, true, null);
	}

	public void getListUserBroadCast(int page) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", page + "");
		parmas.put("uid", userid + "");
		parmas.put("mod", "mention");
		ManageConfig.getInstance().client.getListUserBroadCast(parmas);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mentionListResultReceiver);
		Util.closeProgressDialog();
	}

	private void registerMentionListResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.mentionlist");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mentionListResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mentionListResultReceiver, intentFilter);
		}
	}

	private class MentionListResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			@SuppressWarnings("unchecked")
			ArrayList<CollectProtocol> mentionlist = (ArrayList<CollectProtocol>) intent
					.getSerializableExtra("mentionlist");
			Util.closeProgressDialog();
			isaddok = mentionlist != null && mentionlist.size() > 0;
			if (isaddok) {
				data.addAll(mentionlist);
			}
			mentionListAdapter.notifyDataSetChanged();
		}
	}
}
