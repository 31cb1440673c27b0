/*
 * Shows survey projects in rows owned by MySurveyDuoBoActivity, with each row's view fields cached
 * in a ViewHolder tag. Each row shows an image whose URL is built from the project id, the title,
 * the start time, the points and a status label. The image is sized from the itemWidth given to
 * the constructor and loaded through the universal image loader singleton. Tapping a row whose
 * nurl is non-empty and whose status is positive opens that URL. Before that, when the URL differs
 * from the one last saved, it is stored in the "loginFile" preferences and a statistics request is
 * sent.
 */
package com.norrebex.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.activity.MySurveyDuoBoActivity;
import com.norrebex.activity.R;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.survey.ProjectDuoBoInfoProtocol;
import com.norrebex.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectListAdapter extends BaseAdapter {

	private MySurveyDuoBoActivity activity;
	private LayoutInflater layoutInflater; 
	private ViewHolder holder = null;
	private List<ProjectDuoBoInfoProtocol> data;
	/**
	 * Row image width in pixels; the height is always half of it.
	 */
	private int itemWidth = 0;

    public ProjectListAdapter(MySurveyDuoBoActivity mContext,List<ProjectDuoBoInfoProtocol> data,int itemWidth) { 
    	this.activity = mContext;
    	this.layoutInflater = LayoutInflater.from(mContext);
    	this.data = data;
    	this.itemWidth = itemWidth;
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
    	// Final so the row's click listener can capture this position's record.
    	final ProjectDuoBoInfoProtocol projectDuoBoInfo = data.get(position);
    	
    	if (convertView == null) {
    		this.holder = new ViewHolder();
            convertView = this.layoutInflater.inflate(R.layout.activity_projectduobo_item, null);
            this.holder.project_item_image = (ImageView)convertView.findViewById(R.id.project_item_image);
            this.holder.project_item_title = (TextView)convertView.findViewById(R.id.project_item_title);
            this.holder.project_item_time = (TextView)convertView.findViewById(R.id.project_item_time);
            this.holder.project_item_point = (TextView)convertView.findViewById(R.id.project_item_point);
            this.holder.project_item_status = (TextView)convertView.findViewById(R.id.project_item_status);
            convertView.setTag(holder);
    	}else {
            this.holder = (ViewHolder) convertView.getTag();
    	}
    	
        // The image URL comes only from the project id, e.g. pid 42 gives ".../vender_pic/42.png".
        String path = "http://system.imagehost.example/files/vender_pic/" + projectDuoBoInfo.getPid() + ".png";
        if(!Util.containsAny(path, "http://")){
        	path = "http://www.appserver.example" + path;
		}
        holder.project_item_image.setTag(path);
		// New layout params are set on every bind. Example: an itemWidth of 600 makes the image
		// 600 by 300.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth/2);
		holder.project_item_image.setLayoutParams(layoutParams);
		
		if(path!=null && path.trim().length()>0){
			// Display options are built from itemWidth by Util.displayImagesImage.
			ImageLoader.getInstance().displayImage(path, holder.project_item_image, Util.displayImagesImage(itemWidth));
		}
		// A positive status shows the red "participate" label; zero or negative shows the status4
		// text in black.
		if (projectDuoBoInfo.getStatus()>0) {
			holder.project_item_status.setText(activity.getResources().getString(R.string.survey_business_participate));
			holder.project_item_status.setTextColor(Color.RED);
		}else{
			holder.project_item_status.setText(activity.getResources().getString(R.string.status4));
			holder.project_item_status.setTextColor(Color.BLACK);
		}
		holder.project_item_title.setText(projectDuoBoInfo.getTitle());
		// Shown as the localized start-time label, a colon, then the raw value of getT().
		holder.project_item_time.setText(activity.getResources().getString(R.string.starttime) + ":" + projectDuoBoInfo.getT());
		holder.project_item_point.setText(projectDuoBoInfo.getP());
		
    	convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty nurl makes the tap do nothing. With a non-empty nurl, a status of zero
				// or below also leads to no action.
				if (projectDuoBoInfo.getNurl().length()>0) {
					SharedPreferences sharedPreferences = activity.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
					if (projectDuoBoInfo.getStatus() > 0) {
                        // Only a URL that differs from the saved "businessurl" is saved and
                        // counted. Tapping the same project again opens it without another
                        // statistics request.
                        if(!sharedPreferences.getString("businessurl", "").equals(projectDuoBoInfo.getNurl())){
                        	SharedPreferences.Editor editor = sharedPreferences.edit();
    						editor.putString("businessurl", projectDuoBoInfo.getNurl());
    						// commit writes synchronously, so the new URL is stored before the
    						// statistics request goes out.
    						editor.commit();
    						Map<String, String> parmas = new HashMap<String, String>();
    						parmas.put("surveyand", "1");
    					    ManageConfig.getInstance().client.getStatisticsNum(parmas);
                        }
						// Opens nurl with a generic VIEW intent, so the system picks the handler
						// for its scheme.
						Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(projectDuoBoInfo.getNurl()));
						activity.startActivity(viewIntent);  
					}
				}
			}
		});
        return convertView;   
    }
    
    private final class ViewHolder { 
            public ImageView project_item_image ; 
            public TextView project_item_title ; 
            public TextView project_item_time ;
            public TextView project_item_point ;
            public TextView project_item_status ;
    } 
}
