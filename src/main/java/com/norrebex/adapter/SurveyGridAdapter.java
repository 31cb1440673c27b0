/*
 * Binds a list of surveys to a grid of cells showing an image, title, points and a status label,
 * reusing cells through a ViewHolder kept as each cell's tag. Each image is sized to a square of
 * itemWidth pixels and loaded through ImageLoader with the busy flag passed along. Tapping a cell
 * opens MySurveyInfoActivity with the survey's project id and the status label text shown in that
 * cell.
 */
package com.norrebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.activity.MySurveyInfoActivity;
import com.norrebex.activity.R;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.survey.SurveyResultProtocol;
import com.norrebex.util.Util;

import java.util.List;

public class SurveyGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Must be an Activity, since the click handler casts it for the transition call.
	 */
	private Context context;
	private List<SurveyResultProtocol> data;
	/**
	 * The count as taken once in the constructor. getCount reads the list itself, so items added
	 * to or removed from the list later are reflected.
	 */
	private int size = 0;

	/**
	 * Side of the square image in pixels, used for both width and height.
	 */
	private int itemWidth;

	private ImageLoader _ImageLoader;
	private boolean mBusy = false;

	public void setFlagBusy(boolean busy) {
		mBusy = busy;
	}

	public boolean getFlagBusy() {
		return mBusy;
	}

	/**
	 * The list is held by reference; only its size at this moment is copied.
	 */
	public SurveyGridAdapter(Context mContext, List<SurveyResultProtocol> data, int itemWidth) {
		inflater = LayoutInflater.from(mContext);
		context = mContext;
		this.data = data;
		size = this.data.size();
		this.itemWidth = itemWidth;
		_ImageLoader = new ImageLoader(context);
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

	public View getView(int position, View convertView, ViewGroup parent) {
		final SurveyResultProtocol surveyResultProtocol = data.get(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_grid_item, null);
			holder.grid_imageView = (ImageView) convertView.findViewById(R.id.grid_imageView);
			holder.myfriends_name = (TextView) convertView.findViewById(R.id.myfriends_name);
			holder.myfriends_num = (TextView) convertView.findViewById(R.id.myfriends_num);
			holder.myfriends_ok = (TextView) convertView.findViewById(R.id.myfriends_ok);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String path = surveyResultProtocol.getImg();
		if (!Util.containsAny(path, "http://")) {
			path = "http://www.survey-app.example" + path;
		}
		holder.grid_imageView.setTag(path);
		// Fresh params on every bind; for example, an itemWidth of 240 gives a 240 by 240 image.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
		holder.grid_imageView.setLayoutParams(layoutParams);
		if (path != null && path.trim().length() > 0) {
			if (!mBusy) {
				// The fourth argument is false here, where both list adapters pass true for their
				// avatars.
				_ImageLoader.DisplayImage(path, holder.grid_imageView, false, false);
			} else {
				_ImageLoader.DisplayImage(path, holder.grid_imageView, true, false);
			}
		}
		holder.myfriends_name.setText(surveyResultProtocol.getTitle());
		holder.myfriends_num.setText(surveyResultProtocol.getPoints() + "");
		// Codes "1", "2" and "3" map to strings status1 to status3; any other value, including "",
		// gets status4. getStatus must not return null, since equals is called on it.
		if (surveyResultProtocol.getStatus().equals("1")) {
			holder.myfriends_ok.setText(context.getResources().getString(R.string.status1));
		} else if (surveyResultProtocol.getStatus().equals("2")) {
			holder.myfriends_ok.setText(context.getResources().getString(R.string.status2));
		} else if (surveyResultProtocol.getStatus().equals("3")) {
			holder.myfriends_ok.setText(context.getResources().getString(R.string.status3));
		} else {
			holder.myfriends_ok.setText(context.getResources().getString(R.string.status4));
		}
		// The detail screen receives the label text, not the raw code; for example, status "3"
		// sends status3's string.
		convertView.setOnClickListener(new onClick(surveyResultProtocol.getProjectId(), holder.myfriends_ok.getText().toString()));
		return convertView;
	}

	class ViewHolder {
		public ImageView grid_imageView;
		public TextView myfriends_name;
		public TextView myfriends_num;
		public TextView myfriends_ok;
	}

	/**
	 * Carries one cell's project id and label, fixed when the cell is bound.
	 */
	class onClick implements View.OnClickListener {

		public int id;
		public String status;

		public onClick(int projectid, String status) {
			id = projectid;
			this.status = status;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, MySurveyInfoActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("status", status);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

}
