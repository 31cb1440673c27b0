/*
 * Lists WeiBoInfoProtocol posts as rows with avatar, nickname, post body, send time and a per-row
 * grid of image thumbnails. getView inflates or recycles a row, puts its ViewHolder in the shared
 * holder field and fills text and avatar. It then empties the row's image container and calls
 * initUI, which adds rows of up to three thumbnails through that same holder field. Tapping the
 * row opens WeiboTextActivity for the post's content id, and tapping a thumbnail opens
 * ImageDetailsActivity with the image list and the tapped index.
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
import com.norrebex.protocol.microcliques.BroadCastImageResultProtocol;
import com.norrebex.protocol.microcliques.WeiBoInfoProtocol;
import com.norrebex.util.Util;
import com.norrebex.widget.MyTextViewEx;

import java.util.ArrayList;
import java.util.List;

public class DingListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;

	private List<WeiBoInfoProtocol> data;

	/**
	 * Recreated by every initUI call; it only collects the built rows before they are attached.
	 */
	private List<View> list = null;
	/**
	 * getView must assign this before calling initUI, because initUI reaches the row's image
	 * container only through this field.
	 */
	private ViewHolder holder = null;
	private boolean mBusy = false;

	private ImageLoader _ImageLoader;

	public DingListAdapter(Context mContext, List<WeiBoInfoProtocol> data) {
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
		final WeiBoInfoProtocol weiBoInfoProtocol = data.get(position);
		// With no recycled row, a new one is inflated and its views looked up once; a recycled row
		// returns the holder saved in its tag.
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
		String path = weiBoInfoProtocol.getUser_head();
		if (!Util.containsAny(path, "http://")) {
			path = "http://www.survey-helper.example" + path;
		}
		// The avatar view's tag is overwritten with the full URL on each bind.
		holder.micro_iall_item_head.setTag(path);
		if (path != null && path.trim().length() > 0) {
			if (!mBusy) {
				_ImageLoader.DisplayImage(path, holder.micro_iall_item_head, false, true);
			} else {
				_ImageLoader.DisplayImage(path, holder.micro_iall_item_head, true, true);
			}
		}
		holder.micro_iall_item_title.setText(weiBoInfoProtocol.getNickname());
		holder.micro_iall_item_intro.insertGif(weiBoInfoProtocol.getContent_body());
		holder.micro_iall_item_date.setText(weiBoInfoProtocol.getSendtime());

		// At click time the handler reads data.get(position), so it reflects the list as it is
		// then. The context must be an Activity for the transition cast.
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

		// The container is cleared on every bind so a recycled row never keeps an earlier post's
		// thumbnails, even when this post has no images.
		holder.scrollLayoutID.removeAllViews();
		// The post's image array must be non-null; an empty array skips the grid.
		if (weiBoInfoProtocol.getImgarr().length > 0) {
			ArrayList<String> images = new ArrayList<String>();
			ArrayList<String> big_images = new ArrayList<String>();
			for (int i = 0; i < weiBoInfoProtocol.getImgarr().length; i++) {
				BroadCastImageResultProtocol broadCastImageResultProtocol = weiBoInfoProtocol.getImgarr()[i];
				images.add(broadCastImageResultProtocol.getImg());
				big_images.add(broadCastImageResultProtocol.getImg_s());
			}
			initUI(weiBoInfoProtocol.getImgarr().length, images, big_images);
		}
		return convertView;
	}

	/**
	 * Lays out lenth images in ceil(lenth / 3) rows: full rows of 3, then a last row of lenth % 3,
	 * with a remainder of 0 counted as 3. For example, 5 images give (5 - 1) / 3 + 1 = 2 rows of 3
	 * and 2.
	 */
	private void initUI(int lenth, ArrayList<String> images, ArrayList<String> big_images) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int transverse = 0;// 横向 个数
		int vertical = 0; // 纵向 个数
		// Index into images that runs across all rows and also serves as each thumbnail's position
		// for the detail view.
		int k = 0;
		if (lenth < 1) {
			transverse = 0;
		} else {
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
			} else if (transverse == 3) {
				if (i == 0 || i == 1) {
					vertical = 3;
				} else {
					vertical = lenth % 3;
				}
			} else {
				// Four or more rows follow the same rule; for example, 11 images give 4 rows of 3,
				// 3, 3 and 2.
				vertical = (i < transverse - 1) ? 3 : lenth % 3;
			}
			// A zero remainder means the last row is full, as with 9 images.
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
						// Thumbnails use the Universal Image Loader singleton, with display
						// options from Util.displayImagesImage sized to one cell.
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path,
								waterfall_image, Util.displayImagesImage((screenWidth - 60) / 4));
					} else {
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path,
								waterfall_image, Util.displayImagesImage((screenWidth - 60) / 4));
					}

				}
				// The listener stores the overall index k, so the detail view opens at the tapped
				// image rather than at its column.
				waterfall_image.setOnClickListener(new onImageClick(k, images));
				// Each cell is a square of (screenWidth - 60) / 4 pixels with 5-pixel margins; a
				// 720-pixel-wide screen gives 660 / 4 = 165 pixels.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((screenWidth - 60) / 4,
						(screenWidth - 60) / 4);
				layoutParams.setMargins(5, 5, 5, 5);
				linearlayout.addView(view2, layoutParams);
				k++;
			}
			list.add(view1);

		}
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
	 * Sends the tapped index and the unprefixed path list to ImageDetailsActivity, wrapped in a
	 * bundle under the imagedetails key.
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
			bundle.putInt("image_ponsition", position);
			bundle.putStringArrayList("images", data);
			intent.putExtra("imagedetails", bundle);
			context.startActivity(intent);
		}

	}
}
