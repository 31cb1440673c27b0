/*
 * Binds a list of PopupWindowTitle items to popup rows, each with a title and an optional image.
 * Views are recycled through a ViewHolder stored in the row's tag.
 */
package com.norrebex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.activity.R;
import com.norrebex.bean.PopupWindowTitle;

import java.util.ArrayList;

public class PopupWinAdapter extends BaseAdapter {
	ArrayList<PopupWindowTitle> itemList;
	LayoutInflater layoutInflater;
	public PopupWinAdapter(ArrayList<PopupWindowTitle> itemList,Context context){
	this.itemList = itemList;
	this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView==null) {
			convertView = layoutInflater.inflate(R.layout.activity_popupwindow_item, null);
			viewHolder = new ViewHolder();
			viewHolder.popupwindow_title=(TextView)convertView.findViewById(R.id.popupwindow_title);
			viewHolder.popupwindow_image=(ImageView)convertView.findViewById(R.id.popupwindow_image);
			convertView.setTag(viewHolder);
		}else{		
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// The title colour is set on every bind, so recycled rows always show black text.
		viewHolder.popupwindow_title.setTextColor(Color.BLACK);
		viewHolder.popupwindow_title.setText(itemList.get(position).getTitle());
		// An imageID of -1 marks an item with no image. Any other value is used as the background
		// resource, and the view is made visible again, because a recycled row may have been
		// hidden by an earlier item.
		if (itemList.get(position).getImageID()!=-1) {
			viewHolder.popupwindow_image.setBackgroundResource(itemList.get(position).getImageID());
			viewHolder.popupwindow_image.setVisibility(View.VISIBLE);
		}
		
		// GONE rather than INVISIBLE, so an item without an image takes no space for it.
		if (itemList.get(position).getImageID()==-1) {
			viewHolder.popupwindow_image.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder{
		public TextView popupwindow_title;
		public ImageView popupwindow_image;
		}

}
