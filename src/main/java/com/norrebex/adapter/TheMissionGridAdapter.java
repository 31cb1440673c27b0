package com.norrebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.activity.CastShareActivity;
import com.norrebex.activity.MemberInfoActivity;
import com.norrebex.activity.R;
import com.norrebex.db.DB;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.themission.TheMissionResultProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;

/**
 * Grid of members from a TheMissionResultProtocol list; an entry with user id -99 is a share tile
 * rather than a member.
 */
public class TheMissionGridAdapter extends BaseAdapter{
	private ArrayList<TheMissionResultProtocol> mGist;
	private Context mContext;
	private boolean mBusy = false;
	private ImageLoader _ImageLoader;
	
	public TheMissionGridAdapter(Context context, ArrayList<TheMissionResultProtocol> gist){
		mContext = context;
		mGist = gist;
        _ImageLoader = new ImageLoader(mContext);
	}
	
	/**
	 * While the flag is set, images are requested with the third DisplayImage argument true, so a
	 * scrolling grid can defer loading.
	 */
	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	public boolean getFlagBusy() {
		return mBusy;
	}

	@Override
	public int getCount() {
		return mGist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return mGist.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GViewHolder holder;
		if(convertView == null){
			holder = new GViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_grid_item, null, false);
			holder.giv = (ImageView) convertView.findViewById(R.id.grid_imageView);
			holder.myfriends_name = (TextView) convertView.findViewById(R.id.myfriends_name);
			holder.myfriends_num = (TextView) convertView.findViewById(R.id.myfriends_num);
			holder.grid_relativeLayout = (RelativeLayout) convertView.findViewById(R.id.grid_relativeLayout);
			convertView.setTag(holder);
		}else {
			holder = (GViewHolder) convertView.getTag();
		}
		
		// User id -99 marks the share entry: it gets only the bundled icon, with the name and
		// count hidden as in a new view and any earlier member's image load cancelled.
		if(mGist.get(position).getUser_id() == -99){
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(holder.giv);
			holder.giv.setImageResource(com.ant.liao.R.drawable.icon);
			holder.grid_relativeLayout.setVisibility(View.GONE);
		}else {
			holder.grid_relativeLayout.setVisibility(View.VISIBLE);
			
			String path = mGist.get(position).getHead();
			if (!Util.containsAny(path, "http://"))
				path = "http://www.survey-site.example" + path;

			// The path is stored on the ImageView as its tag, so each request is tied to the URL
			// this view now shows.
			holder.giv.setTag(path);
			if (path != null && path.trim().length() > 0) {
				if (!mBusy)
					_ImageLoader.DisplayImage(path, holder.giv, false, false);
				else
					_ImageLoader.DisplayImage(path, holder.giv, true, false);
			}
        
			holder.myfriends_name.setText(mGist.get(position).getNickname());
			// Concatenating with "" turns the commission into text, so setText takes it as a
			// string rather than a resource id.
			holder.myfriends_num.setText(mGist.get(position).getCommission()+"");

		}

		 // A new listener is attached on every bind, because recycled views must open the user of
		 // their current position.
		 View.OnClickListener lister = new onClick(mGist.get(position).getUser_id());
		convertView.setOnClickListener(lister);

		return convertView;
	}
	

	public static class GViewHolder {
		public ImageView giv;
		public TextView myfriends_name;
		public TextView myfriends_num;
		public RelativeLayout grid_relativeLayout;
	}
	

	 class onClick implements View.OnClickListener{
		public int userid; 
		public onClick(int id){
			userid = id;
		}
		
		@Override
		public void onClick(View v) {
			// The share entry opens CastShareActivity with a register link built from the
			// logged-in user's pluid; if no user record is found, only "type" = 1 is sent.
			if(userid == -99){
				int loginid = mContext.getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("userid", -1);
				LoginResultProtocol loginResult = DB.getInstance(mContext)
						.selectUser(loginid);
				Intent intent = new Intent();
				intent.setClass(mContext, CastShareActivity.class);
				Bundle bundle = new Bundle();
				if (loginResult != null) {
					bundle.putString(
							"text",
							mContext.getResources().getString(R.string.shareinfo)
									+ "http://www.survey-site.example/Register/"
									+ loginResult.getPluid() + "/Mw==");
					bundle.putString("url", "http://www.survey-site.example/Register/"
							+ loginResult.getPluid()+ "/Mw==");
				}
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}else {
				Intent intent = new Intent(mContext, MemberInfoActivity.class);
				intent.putExtra("userid", userid);
	            mContext.startActivity(intent);
	            
	            ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
            
            
		}
	}
	
}
