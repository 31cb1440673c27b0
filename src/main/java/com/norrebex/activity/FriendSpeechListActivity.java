/*
 * Requests pages of friends' posts from the shared client with mod "friend" and the stored user
 * id, and appends each reply to the data list read by the inner adapter. Each row shows avatar,
 * nickname, text with inline GIFs, send time and a grid of image thumbnails; tapping the row opens
 * WeiboTextActivity for the post, tapping a thumbnail opens ImageDetailsActivity. The isaddok
 * flag, set by the receiver and cleared by load-more, stops load-more from asking again while a
 * page is pending or after an empty page. Refresh and load-more run 2 seconds after the gesture.
 */
package com.norrebex.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.microcliques.BroadCastImageResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.util.Util;
import com.norrebex.view.XListView;
import com.norrebex.view.XListView.IXListViewListener;
import com.norrebex.widget.MyTextViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of friends' posts. The first page is requested in onCreate, pull-to-refresh resets to
 * page 1, and load-more appends the next page. The results arrive through the
 * "com.norrebex.friendspeech" broadcast.
 */
public class FriendSpeechListActivity extends BaseActivity implements
		IXListViewListener {

	private Context mContext;
	private TextView _title;
	private ImageView _back, _triangle;
	private ListView listView;
	private RelativeLayout title_layout;
	/**
	 * Created in onCreate, read by the adapter, appended to by the receiver and cleared by
	 * refresh.
	 */
	private List<StateInfoContentResultProtocol> data;
	private MemberInfoAdapter memberInfoAdapter;
	private int userid = -1;
	private int page = 1;
	private boolean isaddok = false;

	/**
	 * Created in onCreate; it runs the delayed refresh and load-more tasks.
	 */
	private Handler mHandler = null;
	FriendspeechListResultReceiver friendspeechListResultReceiver = new FriendspeechListResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alltriangletop_list);
		mContext = FriendSpeechListActivity.this;
		userid = getSharedPreferences("loginFile", MODE_PRIVATE).getInt("userid", -1);

		_back = (ImageView) findViewById(R.id._back);
		_title = (TextView) findViewById(R.id._title);
		_triangle = (ImageView) findViewById(R.id._triangle);
		_title.setText(getResources().getString(R.string.micro_top_friendspeech));

		_back.setBackgroundResource(R.drawable.arrow_left);

		// The layout must hold an XListView here. Every later use casts listView back to it.
		listView = (XListView) findViewById(R.id.alltriangletop_list);
		title_layout = (RelativeLayout) findViewById(R.id.micro_cliques_layout);
		mHandler = new Handler();
		data = new ArrayList<StateInfoContentResultProtocol>();

		((XListView) listView).setPullLoadEnable(true);
		memberInfoAdapter = new MemberInfoAdapter();
		((XListView) listView).setAdapter(memberInfoAdapter);
		((XListView) listView).setXListViewListener(FriendSpeechListActivity.this);
		if (memberInfoAdapter != null)
			memberInfoAdapter.notifyDataSetChanged();

		_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FriendSpeechListActivity.this.finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
		registerfriendspeechListResultReceiver();
		// The progress dialog opened next is closed by the receiver when the reply arrives.
		getListUserBroadCast("friend",page);
		Util.startProgressDialog(mContext, true, null);
	}

	/**
	 * Sends page, uid and mod as strings to the shared client; the rows come back later on the
	 * broadcast, not as a return value.
	 */
	public void getListUserBroadCast(String mod,int page) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", String.valueOf(page));
		parmas.put("uid", String.valueOf(userid));
		parmas.put("mod", mod);
		ManageConfig.getInstance().client.getListUserBroadCast(parmas);
	}

	@Override
	public void onRefresh() {
		// After 2000 ms the list is emptied, page goes back to 1 and page 1 is asked for again.
		// onLoad runs right after the request is sent, so the refresh spinner stops before the
		// reply arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (data != null) {
					data.clear();
					if (memberInfoAdapter != null)
						memberInfoAdapter.notifyDataSetChanged();
				}
				page = 1;
				// Any exception from the request is swallowed, and onLoad still runs.
				try {
					getListUserBroadCast("friend",1);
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
				// isaddok is true only after the last reply held rows, and is cleared when a page is
				// requested. While one is pending or after an empty page, load-more requests nothing
				// and page stays where it is.
				if (isaddok) {
					// Example: page 1 brought rows, so isaddok is true; this call makes page 2 and
					// asks for it. A second load-more before that reply finds isaddok false and
					// asks for nothing.
					isaddok = false;
					page++;
					try {
						getListUserBroadCast("friend",page);
					} catch (Exception e) {
					}
				}
				if (memberInfoAdapter != null)
					memberInfoAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Ends both the pull-down and the load-more animations and sets the refresh time label to the
	 * "just now" string.
	 */
	private void onLoad() {
		if (listView != null) {
			((XListView) listView).stopRefresh();
			((XListView) listView).stopLoadMore();
			((XListView) listView).setRefreshTime(getResources().getString(R.string.news_just_now));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		relaseRegisterfriendspeechListResultReceiver();

		listView = null;
		_back = null;
		_title = null;
		_triangle = null;
		if (memberInfoAdapter != null) {
			memberInfoAdapter = null;
		}
		if (data != null) {
			data.clear();
			data = null;
		}

		if (mContext != null) {
			mContext = null;
		}

		if (mHandler != null) {
			mHandler = null;
		}
		Runtime.getRuntime().gc();

	}

	private void registerfriendspeechListResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.friendspeech");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(friendspeechListResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(friendspeechListResultReceiver, intentFilter);
		}
	}

	private void relaseRegisterfriendspeechListResultReceiver() {
		unregisterReceiver(friendspeechListResultReceiver);
	}

	/**
	 * On an empty reply isaddok goes false, so load-more stops asking until a later reply holds
	 * rows.
	 */
	private class FriendspeechListResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<StateInfoContentResultProtocol> stateInfoContentResultProtocols = (ArrayList<StateInfoContentResultProtocol>) intent
					.getSerializableExtra("friendspeech");
			Util.closeProgressDialog();
			// The "friendspeech" extra must hold a list, even an empty one, for this size check.
			if (stateInfoContentResultProtocols.size() > 0) {
				isaddok = true;
				for (int i = 0; i < stateInfoContentResultProtocols.size(); i++) {
					StateInfoContentResultProtocol stateInfoContent = stateInfoContentResultProtocols
							.get(i);
					data.add(stateInfoContent);
				}
				if (memberInfoAdapter != null)
					memberInfoAdapter.notifyDataSetChanged();
			} else {
				Util.SystemOut("数据加载完成");
				isaddok = false;
				if (memberInfoAdapter != null)
					memberInfoAdapter.notifyDataSetChanged();
			}
		}
	}

	// 列表
	class MemberInfoAdapter extends BaseAdapter {
		/**
		 * Shared across getView calls; getView sets it to the current row's holder before calling
		 * initUI, which adds the image grid to holder.scrollLayoutID.
		 */
		private ViewHolder holder = null;
		/**
		 * Rebuilt on every initUI call to hold that post's row views.
		 */
		private List<View> list = null;
		/**
		 * Chooses which flag value goes to ImageLoader.DisplayImage; it starts false and changes
		 * only through setFlagBusy.
		 */
		private boolean mBusy = false;
		private Context context = null;
		private LayoutInflater layoutInflater = null;
		private ImageLoader _ImageLoader;

		public MemberInfoAdapter() {
			context = FriendSpeechListActivity.this.mContext;
			layoutInflater = LayoutInflater.from(FriendSpeechListActivity.this.mContext);
			_ImageLoader = new ImageLoader(context);
		}

		public void setFlagBusy(boolean busy) {
			this.mBusy = busy;
		}

		public boolean getFlagBusy() {
			return mBusy;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids follow list order and shift when the list is
			// cleared.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final StateInfoContentResultProtocol stateInfoContentResultProtocol = data
					.get(position);

			// A recycled row keeps its ViewHolder in the view tag, so the child views are looked
			// up only when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.activity_micro_iall_item, null);
				holder.micro_iall_item_head = (ImageView) convertView
						.findViewById(R.id.micro_iall_item_head);
				holder.scrollLayoutID = (LinearLayout) convertView
						.findViewById(R.id.scrollLayoutID);
				holder.micro_iall_item_title = (TextView) convertView
						.findViewById(R.id.micro_iall_item_title);
				holder.micro_iall_item_intro = (MyTextViewEx) convertView
						.findViewById(R.id.micro_iall_item_intro);
				holder.micro_iall_item_date = (TextView) convertView
						.findViewById(R.id.micro_iall_item_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String path = stateInfoContentResultProtocol.getUser_head();
			if (!Util.containsAny(path, "http://")) {
				path = "http://www.app-server.example" + path;
			}
			// 初始化数据
			holder.micro_iall_item_head.setTag(path);
			if (path != null && path.trim().length() > 0) {
				if (!mBusy) {
					_ImageLoader.DisplayImage(path,holder.micro_iall_item_head, false, true);
				} else
					_ImageLoader.DisplayImage(path,holder.micro_iall_item_head, true, true);
			}
			holder.micro_iall_item_title
					.setText(stateInfoContentResultProtocol.getNickname());
			holder.micro_iall_item_intro.insertGif(stateInfoContentResultProtocol
					.getContent_body());
			holder.micro_iall_item_date
					.setText(stateInfoContentResultProtocol.getSendtime());
			// The listener reads data.get(position) at click time, so it opens whatever post sits
			// at that position when tapped.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, WeiboTextActivity.class);
					intent.putExtra("cid",data.get(position).getContent_id());
					intent.putExtra("utiltype", 1);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
			// A recycled row still holds the previous post's grid; clearing it first keeps grids
			// from piling up across posts.
			holder.scrollLayoutID.removeAllViews();
			// getImgarr() must return an array, even an empty one; posts with no images get no
			// grid.
			if (stateInfoContentResultProtocol.getImgarr().length > 0) {
				ArrayList<String> images = new ArrayList<String>();
				ArrayList<String> big_images = new ArrayList<String>();
				for (int i = 0; i < stateInfoContentResultProtocol
						.getImgarr().length; i++) {
					BroadCastImageResultProtocol broadCastImageResultProtocol = stateInfoContentResultProtocol
							.getImgarr()[i];
					// images collects getImg for the thumbnails, while big_images collects
					// getImg_s, which only the detail screen receives.
					images.add(broadCastImageResultProtocol.getImg());
					big_images.add(broadCastImageResultProtocol.getImg_s());
				}
				initUI(stateInfoContentResultProtocol
						.getImgarr().length, images, big_images);
			}
			return convertView;
		}

		/**
		 * Lays thumbnails out in rows of up to three. transverse is the row count, (lenth - 1) / 3
		 * + 1, and the last row gets lenth % 3, with 0 meaning a full row. Example: lenth 5 gives
		 * 2 rows, 3 then 2; lenth 6 gives 2 rows, and 6 % 3 = 0 turns into 3. k runs across all
		 * rows so each thumbnail gets its own index into images.
		 */
		private void initUI(int lenth, ArrayList<String> images,
				ArrayList<String> big_images) {
			DisplayMetrics dm = new DisplayMetrics();
			dm = context.getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			int transverse = 0;
			int vertical = 0;
			if (lenth >= 1) {
				transverse = (lenth - 1) / 3 + 1;
			}
			list = new ArrayList<View>();
			int k = 0;
			for (int i = 0; i < transverse; i++) {// 横
				View view1 = layoutInflater.inflate(
						R.layout.activity_linearlayout, null);
				LinearLayout linearlayout = (LinearLayout) view1
						.findViewById(R.id.linearlayout);
				if (transverse == 1)
					vertical = lenth % 3;
				else if (transverse == 2) {
					if (i == 0)
						vertical = 3;
					else
						vertical = lenth % 3;
				} else if (transverse == 3) {
					if (i == 0 || i == 1)
						vertical = 3;
					else
						vertical = lenth % 3;
				} else {
					vertical = (i < transverse - 1) ? 3 : lenth % 3;
				}
				if (vertical == 0)
					vertical = 3;
				for (int j = 0; j < vertical; j++) {// 竖
					View view2 = layoutInflater.inflate(R.layout.grid_item, null);
					final ImageView waterfall_image = (ImageView) view2
							.findViewById(R.id.waterfall_image);
					String path = images.get(k);
					if (!Util.containsAny(path, "http://")) {
						path = "http://www.app-server.example" + path;
					}
					// 初始化数据
					waterfall_image.setTag(path);
					if (path != null && path.trim().length() > 0) {
						if (!mBusy) {
							_ImageLoader.DisplayImage(path, waterfall_image,
									false, false);
						} else
							_ImageLoader.DisplayImage(path, waterfall_image,
									true, false);
					}

					// k is the thumbnail's index in the whole post, not within its row, so the
					// detail screen opens at the matching image.
					waterfall_image.setOnClickListener(new onImageClick(k,
							big_images));
					// Thumbnails are square, one fifth of the screen width on each side, with a
					// 5-pixel margin all round.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							screenWidth / 5, screenWidth / 5);
					layoutParams.setMargins(5, 5, 5, 5);// 控制的控件的边距 left, top,
														// right, bottom
					linearlayout.addView(view2, layoutParams);
					k++;
				}
				list.add(view1);
			}
			for (int i = 0; i < list.size(); i++) {
				holder.scrollLayoutID.addView(list.get(i));
			}
		}

		/**
		 * Its data field holds one post's big-image list, not the activity's list of posts.
		 */
		class onImageClick implements OnClickListener {
			int position = 0;
			ArrayList<String> data;

			public onImageClick(int position, ArrayList<String> data) {
				this.position = position;
				this.data = data;
			}

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, ImageDetailsActivity.class);
				Bundle bundle = new Bundle();
				// 传递数据
				bundle.putInt("image_ponsition", position);// 点击第几个
				bundle.putStringArrayList("images", data);// 图片url
				intent.putExtra("imagedetails", bundle);
				context.startActivity(intent);
			}

		}

		/**
		 * Holds the child views of one row so a recycled row needs no further findViewById calls.
		 */
		private final class ViewHolder {
			public TextView micro_iall_item_title;
			public MyTextViewEx micro_iall_item_intro;
			public TextView micro_iall_item_date;
			public ImageView micro_iall_item_head;
			public LinearLayout scrollLayoutID;
		}
	}
}
