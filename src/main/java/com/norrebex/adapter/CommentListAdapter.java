/*
 * Lists CommentResultProtocol comments as rows showing avatar, nickname, comment body and send
 * time, plus a grid of image thumbnails built for each row. getView inflates or recycles a row,
 * stores its ViewHolder in the shared holder field, fills the text and avatar, and clears the
 * row's image container. It then calls initUI, which reads that same holder field and adds rows of
 * up to three thumbnails each. Tapping the row opens WeiboTextActivity for the comment's content
 * id, and tapping a thumbnail opens ImageDetailsActivity at that image's index.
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
import com.norrebex.protocol.collect.CommentResultProtocol;
import com.norrebex.protocol.microcliques.BroadCastImageResultProtocol;
import com.norrebex.util.Util;
import com.norrebex.widget.MyTextViewEx;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;

	private List<CommentResultProtocol> data;

	/**
	 * Rebuilt by each initUI call; it only gathers the row views before they are added to the
	 * container.
	 */
	private List<View> list = null;
	/**
	 * Set by getView just before it calls initUI. initUI adds its views through this field, so the
	 * two steps must stay in that order.
	 */
	private ViewHolder holder = null;
	private boolean mBusy = false;

	private ImageLoader _ImageLoader;

	public CommentListAdapter(Context mContext, List<CommentResultProtocol> data) {
		context = mContext;
		layoutInflater = LayoutInflater.from(mContext);
		this.data = data;
		_ImageLoader = new ImageLoader(context);
	}

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	public boolean getFlagBusy() {
		return this.mBusy;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentResultProtocol commentResultProtocol = data.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_micro_iall_item, null);
			holder.micro_iall_item_head = (ImageView) convertView.findViewById(R.id.micro_iall_item_head);
			holder.scrollLayoutID = (LinearLayout) convertView.findViewById(R.id.scrollLayoutID);
			holder.micro_iall_item_title = (TextView) convertView.findViewById(R.id.micro_iall_item_title);
			holder.micro_iall_item_intro = (MyTextViewEx) convertView.findViewById(R.id.micro_iall_item_intro);
			holder.micro_iall_item_date = (TextView) convertView.findViewById(R.id.micro_iall_item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = commentResultProtocol.getUser_head();
		if (!Util.containsAny(path, "http://")) {
			path = "http://www.survey-helper.example" + path;
		}
		holder.micro_iall_item_head.setTag(path);
		// The third DisplayImage argument follows mBusy, false when idle and true when busy.
		if (path != null && path.trim().length() > 0) {
			if (!mBusy) {
				_ImageLoader.DisplayImage(path, holder.micro_iall_item_head, false, true);
			} else {
				_ImageLoader.DisplayImage(path, holder.micro_iall_item_head, true, true);
			}
		}
		holder.micro_iall_item_title.setText(commentResultProtocol.getNickname());
		holder.micro_iall_item_intro.insertGif(commentResultProtocol.getComment_body());
		holder.micro_iall_item_date.setText(commentResultProtocol.getSendtime());
		// The listener reads data.get(position) at click time, not the item captured at bind time.
		// It needs an Activity context for the transition cast.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WeiboTextActivity.class);
				intent.putExtra("cid", data.get(position).getContent_id());
				intent.putExtra("utiltype", 1);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			}
		});

		// A recycled row may still hold thumbnails from an earlier item, so the container is
		// emptied on every bind, even when this item has no images.
		holder.scrollLayoutID.removeAllViews();
		// getImgarr() is dereferenced directly, so each item must supply a non-null array, though
		// it may be empty.
		if (commentResultProtocol.getImgarr().length > 0) {
			ArrayList<String> images = new ArrayList<String>();
			ArrayList<String> big_images = new ArrayList<String>();
			// Builds two lists in the array's order: images gets each getImg value and big_images
			// each getImg_s value.
			for (int i = 0; i < commentResultProtocol.getImgarr().length; i++) {
				BroadCastImageResultProtocol broadCastImageResultProtocol = commentResultProtocol.getImgarr()[i];
				images.add(broadCastImageResultProtocol.getImg());
				big_images.add(broadCastImageResultProtocol.getImg_s());
			}
			initUI(commentResultProtocol.getImgarr().length, images, big_images);
		}
		return convertView;
	}

	/**
	 * Builds ceil(lenth / 3) horizontal rows from the image list. Every row but the last holds 3
	 * images, and the last holds lenth % 3, or 3 when that remainder is 0. For example, 7 images
	 * give 3 rows of 3, 3 and 1, and 6 images give 2 rows of 3 each.
	 */
	private void initUI(int lenth, ArrayList<String> images, ArrayList<String> big_images) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int transverse = 0;// 横向 个数
		int vertical = 0; // 纵向 个数
		// Running index into images across all rows; it also becomes each thumbnail's click
		// position.
		int k = 0;
		if (lenth < 1) {
			transverse = 0;
		} else {
			// Integer division rounds the row count up: 1 to 3 images give 1 row, and 4 to 6 give
			// 2.
			transverse = (lenth - 1) / 3 + 1;// 作三次分割
		}
		list = new ArrayList<View>();

		for (int i = 0; i < transverse; i++) {
			View view1 = (View) layoutInflater.inflate(R.layout.activity_linearlayout, null);
			LinearLayout linearlayout = (LinearLayout) view1.findViewById(R.id.linearlayout);
			if (transverse == 1) {
				vertical = lenth % 3;
			} else if (transverse == 2) {
				if (i == 0) {
					vertical = 3;
				} else {
					vertical = lenth % 3;
				}
			} else {
				if (i < transverse - 1) {
					vertical = 3;
				} else {
					vertical = lenth % 3;
				}
			}
			// A remainder of 0 means the last row is full, as with 3 or 6 images.
			if (vertical == 0) {
				vertical = 3;
			}
			for (int j = 0; j < vertical; j++) {
				View view2 = (View) layoutInflater.inflate(R.layout.grid_item, null);

				ImageView waterfall_image = (ImageView) view2.findViewById(R.id.waterfall_image);
				String path = images.get(k);
				if (!Util.containsAny(path, "http://")) {
					path = "http://www.survey-helper.example" + path;
				}
				if (path != null && path.trim().length() > 0) {
					if (!mBusy) {
						// Thumbnails go through the Universal Image Loader singleton rather than
						// the adapter's own loader, using display options from
						// Util.displayImagesImage sized to the cell.
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path,
								waterfall_image, Util.displayImagesImage((screenWidth - 60) / 4));
					} else {
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path,
								waterfall_image, Util.displayImagesImage((screenWidth - 60) / 4));
					}

				}
				// Each thumbnail gets its own listener holding its overall index k, not its column
				// j, so the detail view opens at the image that was tapped.
				waterfall_image.setOnClickListener(new onImageClick(k, images));
				// Cells are square, with side (screenWidth - 60) / 4 pixels plus 5-pixel margins;
				// on a 1080-pixel-wide screen that is 1020 / 4 = 255 pixels.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((screenWidth - 60) / 4,
						(screenWidth - 60) / 4);
				layoutParams.setMargins(5, 5, 5, 5);
				linearlayout.addView(view2, layoutParams);
				k++;
			}
			list.add(view1);

		}
		// Rows are attached only after all are built, in top-to-bottom order.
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
	 * Carries one thumbnail's index and the image path list as given to initUI, before any prefix
	 * is added. It passes both to ImageDetailsActivity inside a bundle under the imagedetails key.
	 */
	class onImageClick implements View.OnClickListener {
		int position = 0;
		ArrayList<String> data;

		public onImageClick(int position, ArrayList<String> imgs) {
			this.position = position;
			this.data = imgs;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ImageDetailsActivity.class);
			Bundle bundle = new Bundle();
			// The receiving side reads these values by key name, so the keys must be kept exactly
			// as spelled.
			bundle.putInt("image_ponsition", position);
			bundle.putStringArrayList("images", data);
			intent.putExtra("imagedetails", bundle);
			context.startActivity(intent);
		}

	}
}
