/*
 * Binds collect records to feed rows with an avatar, a nickname, gif-capable body text, a send
 * time and a grid of image thumbnails. getView reuses row views through the ViewHolder tag but
 * rebuilds the thumbnail area every time. It clears scrollLayoutID, gathers URLs from getImgarr
 * and calls initUI, which lays them out three to a row. initUI writes into the shared holder
 * field, so it must run right after getView has set holder for the current row. Tapping a row
 * opens WeiboTextActivity for that content id, and tapping a thumbnail opens ImageDetailsActivity
 * with the URL list and its index.
 */
package com.norrebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrebex.activity.ImageDetailsActivity;
import com.norrebex.activity.R;
import com.norrebex.activity.WeiboTextActivity;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.collect.CollectProtocol;
import com.norrebex.protocol.microcliques.BroadCastImageResultProtocol;
import com.norrebex.util.Util;
import com.norrebex.widget.MyTextViewEx;

import java.util.ArrayList;
import java.util.List;

public class MentionListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<CollectProtocol> data;
	private ViewHolder holder = null;
	/**
	 * Rebuilt by each initUI call, so it holds only the thumbnail rows of the record bound last.
	 */
	private List<View> list = null;
	private boolean mBusy = false;
	private ImageLoader _ImageLoader;

	public MentionListAdapter(Context mContext, List<CollectProtocol> data) {
		this.context = mContext;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.data = data;
		_ImageLoader = new ImageLoader(mContext);
	}

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	public boolean getFlagBusy() {
		return this.mBusy;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final CollectProtocol collectProtocol = data.get(position);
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
		String path = collectProtocol.getUser_head();
		// A relative avatar path gets the fixed host prefixed, as in the image paths below.
		if (!Util.containsAny(path, "http://")) {
			path = "http://www.survey-host.example" + path;
		}
		holder.micro_iall_item_head.setTag(path);
		if (path != null && path.trim().length() > 0) {
			if (!mBusy) {
				_ImageLoader.DisplayImage(path, holder.micro_iall_item_head,
						false, true);
			} else {
				_ImageLoader.DisplayImage(path, holder.micro_iall_item_head,
						true, true);
			}
		}

		holder.micro_iall_item_title.setText(collectProtocol.getNickname());

		holder.micro_iall_item_intro.insertGif(collectProtocol
				.getContent_body());

		holder.micro_iall_item_date.setText(collectProtocol.getSendtime());
		// At click time it reads data.get(position) rather than the captured record, so it opens
		// whatever sits at that index then. The cast below requires the adapter to have been built
		// with an Activity context.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mention_intent = new Intent(context,
						WeiboTextActivity.class);
				mention_intent.putExtra("cid",
						data.get(position).getContent_id());
				mention_intent.putExtra("utiltype", 1);
				context.startActivity(mention_intent);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}

		});
		// A recycled row still holds the previous record's thumbnails. Without this call grids
		// would pile up, and a record with no images would show stale pictures.
		holder.scrollLayoutID.removeAllViews();
		if (collectProtocol.getImgarr().length > 0) {
			ArrayList<String> images = new ArrayList<String>();
			ArrayList<String> big_images = new ArrayList<String>();
			// Thumbnails come from getImg. This same list is what the detail screen receives.
			for (int i = 0; i < collectProtocol.getImgarr().length; i++) {
				BroadCastImageResultProtocol broadCastImageResultProtocol = collectProtocol
						.getImgarr()[i];
				images.add(broadCastImageResultProtocol.getImg());
				big_images.add(broadCastImageResultProtocol.getImg_s());
			}
			initUI(collectProtocol.getImgarr().length, images, big_images);
		}
		return convertView;
	}

	private void initUI(int lenth, ArrayList<String> images,
			ArrayList<String> big_images) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		int n = 0; // 总行数
		int m = 0; // 每行列数
		int screenWidth = dm.widthPixels;
		int ScreenHight = dm.heightPixels;
		if (lenth >= 1) {
			// Row count is the ceiling of lenth / 3, e.g. 7 images give (7 - 1) / 3 + 1 = 3 rows.
			n = (lenth - 1) / 3 + 1;
		}
		int k = 0;
		list = new ArrayList<View>();
		for (int i = 0; i < n; i++) {
			View view1 = layoutInflater.inflate(R.layout.activity_linearlayout,
					null);
			LinearLayout linearlayout = (LinearLayout) view1
					.findViewById(R.id.linearlayout);
			// Every row but the last gets 3 columns, and the last gets lenth % 3, with 0 turned
			// into 3 below. For example, 7 gives 3, 3, 1 and 6 gives 3, 3, 3. The separate n == 1,
			// 2 and 3 cases give the same counts as the general branch.
			if (n == 1) {
				m = lenth % 3;
			} else if (n == 2) {
				if (i == 0) {
					m = 3;
				} else {
					m = lenth % 3;
				}
			} else if (n == 3) {
				if (i == 0 || i == 1) {
					m = 3;
				} else {
					m = lenth % 3;
				}
			} else {
				m = (i < n - 1) ? 3 : lenth % 3;
			}
			if (m == 0) {
				m = 3;
			}
			// k is not reset per row, so it walks images continuously and reaches exactly lenth
			// after the last row.
			for (int j = 0; j < m; j++) {
				View view2 = layoutInflater
						.inflate(R.layout.grid_item, null);
				ImageView waterfall_image = (ImageView) view2
						.findViewById(R.id.waterfall_image);

				final String path = images.get(k);
				String str = "http://";
				String builder = "";
				if (!Util.containsAny(path, str)) {
					builder = "http://www.survey-host.example"
							+ path;
				} else {
					builder = path;
				}
				if (builder != null && builder.trim().length() > 0) {
					if (!mBusy) {
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
								builder,
								waterfall_image,
								Util.displayImagesImage((screenWidth - 60) / 4));
					} else {
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
								builder,
								waterfall_image,
								Util.displayImagesImage((screenWidth - 60) / 4));
					}
				}
				waterfall_image.setOnClickListener(new onImageClick(k, images));
				// Each thumbnail is a square of (screenWidth - 60) / 4 px with 5 px margins. For
				// example, a 1080 px wide screen gives 255 px tiles, the same size passed to
				// displayImagesImage.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						(screenWidth - 60) / 4, (screenWidth - 60) / 4);
				layoutParams.setMargins(5, 5, 5, 5);
				linearlayout.addView(view2, layoutParams);
				k++;
			}
			list.add(view1);
		}
		// Rows are attached only after all of them are built, in top-to-bottom order.
		for (int i = 0; i < list.size(); i++) {
			holder.scrollLayoutID.addView(list.get(i));
		}
	}

	private final class ViewHolder {
		public ImageView micro_iall_item_head;
		public LinearLayout scrollLayoutID;
		public TextView micro_iall_item_title;
		public MyTextViewEx micro_iall_item_intro;
		public TextView micro_iall_item_date;

	}

	/**
	 * Holds one thumbnail's index into the full URL list, so the detail screen can open at the
	 * tapped image.
	 */
	class onImageClick implements View.OnClickListener {
		int position = 0;
		ArrayList<String> data;

		public onImageClick(int position, ArrayList<String> imageurls) {
			this.position = position;
			this.data = imageurls;
		}

		public void onClick(View v) {
			Intent intent = new Intent(context, ImageDetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("image_ponsition", position);
			bundle.putStringArrayList("images", data);
			// The bundle is nested under the extra "imagedetails" rather than put directly into
			// the intent.
			intent.putExtra("imagedetails", bundle);
			context.startActivity(intent);

		}
	}

}
