/*
 * Backs a chat list in which each message row shows a sender head image, an occasional time stamp,
 * and either text, a picture or a voice clip. getView picks a layout from the message's direction,
 * fills a ViewHolder kept in a shared field, then calls GVright to show only the part that fits
 * the message kind. Voice rows put their icon into imMap, keyed by clip path, so the click handler
 * can animate that icon's background while a single shared MediaPlayer plays the clip. Picture
 * rows open an image viewer with every picture path in the list, and head images open the member
 * page.
 */
package com.norrebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.activity.ImageDetailsActivity;
import com.norrebex.activity.MemberInfoActivity;
import com.norrebex.activity.R;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.mymessage.MyMessageInfoProtocol;
import com.norrebex.util.Util;
import com.norrebex.widget.MyTextViewEx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageChatAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<MyMessageInfoProtocol> data;
	private MediaPlayer mediaPlayer;
	private ImageLoader _ImageLoader;
	private int screenWidth;
	private ArrayList<String> imagePaths;  //所有大图地址

	/**
	 * View type ids returned by getItemViewType, so they must stay below the 2 reported by
	 * getViewTypeCount.
	 */
	interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}
	private String url = "";
	/**
	 * Static, so one play/stop state is shared by every row and every adapter instance; true from
	 * a successful start until completion or a stop click.
	 */
	private static boolean playState = false; 
	private AnimationDrawable anim =null;
	private static boolean leri= false;
	private int GONE = 8;
	private int VISIBLE = 0;
	/**
	 * Maps a clip path (message body) to the voice icon last bound for it, so two messages with
	 * the same path share the icon of whichever was bound last.
	 */
	private Map<String,ImageView> imMap;
	/**
	 * Forwarded as the third argument of every DisplayImage call in getView.
	 */
	private boolean mBusy=false;
	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}
	public boolean getFlagBusy() {
		return this.mBusy;
	}
	public MyMessageChatAdapter(Context mContext, List<MyMessageInfoProtocol> data, int userid,int screenWidth) {
		this.context = mContext;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.data = data;
		this.screenWidth = screenWidth;
		imMap = new HashMap<String,ImageView>(); 
		_ImageLoader = new ImageLoader(context);
		imagePaths = new ArrayList<String>();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		notifyDataSetChanged();
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A message whose getIscommsg is 1 gives type 0; any other value gives type 1.
	 */
	public int getItemViewType(int position) {
		MyMessageInfoProtocol myMessageInfoProtocol = this.data.get(position);
		int msgType = myMessageInfoProtocol.getIscommsg();
		if (msgType == 1) {
			return IMsgViewType.IMVT_COM_MSG;
		} else {
			return IMsgViewType.IMVT_TO_MSG;
		}
	}
	public int getViewTypeCount() {
		return 2;
	}

	private ViewHolder holder = null;

	/**
	 * Each call fills the shared holder field, so GVright acts on the row being built here.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyMessageInfoProtocol myMessageInfoProtocol = this.data.get(position);
		int LDtype = 1;
		int itemlayoutId = 0;
		// Clearing convertView makes every call inflate a new row, so the getTag branch below is
		// not reached.
		convertView = null;
		if (convertView == null)
		{
			// Value 1 selects the right-side layout and 2 the left-side one; both must contain the
			// same view ids looked up below.
			switch (myMessageInfoProtocol.getIscommsg()) {
			case 1:
				itemlayoutId = R.layout.activity_mymessagechat_right;

				break;
			case 2:
				itemlayoutId = R.layout.activity_mymessagechat_left;

				break;

			}
			convertView = this.layoutInflater.inflate(itemlayoutId, null);
			holder = new ViewHolder();
			holder.mymessagechat_right_rlayout = (RelativeLayout) convertView
					.findViewById(R.id.mymessagechat_right_rlayout);
			holder.mymessagechat_right_date = (TextView) convertView
					.findViewById(R.id.mymessagechat_right_date);
			holder.mymessagechat_right_content = (MyTextViewEx) convertView
					.findViewById(R.id.mymessagechat_right_content);
			holder.mymessagechat_right_head = (ImageView) convertView
					.findViewById(R.id.mymessagechat_right_head);
			holder.mymessagechat_right_layout = (LinearLayout) convertView
					.findViewById(R.id.mymessagechat_right_layout);
			holder.mymessagechat_right_voidcetime = (TextView) convertView
					.findViewById(R.id.mymessagechat_right_voidcetime);
			holder.mymessagechat_right_voidceimage = (ImageView) convertView
					.findViewById(R.id.mymessagechat_right_voidceimage);
			holder.mymessagechat_right_image = (ImageView) convertView
					.findViewById(R.id.mymessagechat_right_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String head = myMessageInfoProtocol.getHead();
		if (!Util.containsAny(head, "http://"))
		{
			head = "http://www.host.example" + head;
		}
		// The view is tagged with the URL it is about to load.
		holder.mymessagechat_right_head.setTag(head);
		if (head != null && head.trim().length() > 0) {
			if (!this.mBusy)
			{
				_ImageLoader.DisplayImage(head, holder.mymessagechat_right_head, false,true);
			}
			else
			{
				_ImageLoader.DisplayImage(head, holder.mymessagechat_right_head, true,true);
			}
		}
		// Only every fifth row shows a time: positions 0, 5, 10 get text and bg_color, positions 1
		// to 4 get empty text and bg_nocolor.
		if(position%5==0)
		{
			holder.mymessagechat_right_date.setText(myMessageInfoProtocol.getTime());
			holder.mymessagechat_right_date.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
		} else {
			holder.mymessagechat_right_date.setText("");
			holder.mymessagechat_right_date.setBackgroundColor(context.getResources().getColor(R.color.bg_nocolor));
		}
		// The ".mp3" check comes first, so a clip is a voice row even if getImg is "yes";
		// otherwise "yes" means a picture and anything else text.
		if (myMessageInfoProtocol.getMessagebody().endsWith(".mp3")) {
			LDtype = 3;
			imMap.put(myMessageInfoProtocol.getMessagebody(), holder.mymessagechat_right_voidceimage);
		} else {
			if ("yes".equals(myMessageInfoProtocol.getImg()))
			{
				LDtype = 4;
			}else {
				LDtype = 1;
			}
		}
		// 1 is text, 3 is voice, 4 is picture; each case passes GVright the visibility for text,
		// picture and voice areas in that order.
		switch (LDtype) {
		case 1:
			//文本信息
			GVright(VISIBLE, GONE, GONE);
			if (myMessageInfoProtocol.getMessagebody() != null) {
				holder.mymessagechat_right_content.insertGif(myMessageInfoProtocol.getMessagebody());
			}
			break;
		case 2:
			GVright(GONE, GONE, GONE);
			break;
		case 3:
			//声音
			GVright(GONE, GONE, VISIBLE);
			break;
		case 4:
			//图片
			GVright(GONE, VISIBLE, GONE);
			String imagePath = myMessageInfoProtocol.getMessagebody();
			holder.mymessagechat_right_image.setTag(imagePath);
			if (!this.mBusy)
			{
				_ImageLoader.DisplayImage(imagePath, holder.mymessagechat_right_image, false,false);
			}
			else
			{
				_ImageLoader.DisplayImage(imagePath, holder.mymessagechat_right_image, true,false);
			}

			break;
		default:
			break;
		}
		// Tapping a voice icon starts its clip when nothing plays; while a clip plays, it stops it
		// and, if the tapped clip is a different one, starts that one instead.
		holder.mymessagechat_right_voidceimage.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {   			
				if (myMessageInfoProtocol.getIscommsg() == 1) {
					leri = false;

				} else {
					leri = true;

				}
				// Idle case: restart the tapped row's icon animation, drop any old player and play
				// this message's clip from the start.
				if (playState == false)
				{
					// The icon comes from imMap by clip path, and its background must be an
					// AnimationDrawable for this cast.
					Drawable ob =  imMap.get(myMessageInfoProtocol.getMessagebody()).getBackground();                        
					anim = (AnimationDrawable) ob;    
					anim.stop();
					anim.start();

					if (mediaPlayer != null)
					{
						mediaPlayer.release();
					}
					mediaPlayer = new MediaPlayer();   
					url = myMessageInfoProtocol.getMessagebody();
					try
					{
						Util.SystemOut(playState+"--url--2--"+url);
						mediaPlayer.setDataSource(url);
						// MediaPlayer needs setDataSource and prepare before start; if any of
						// these throws, playState stays false.
						mediaPlayer.prepare();
						mediaPlayer.start();
						playState = true ;
						// On natural end the state returns to idle and the animation held in anim
						// stops.
						mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){


							@Override
							public void onCompletion(MediaPlayer mp) {
								if (playState == true )
								{
									playState = false;
									anim.stop();
								}
							}

						});

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else
				{   
					// Busy case: stopping here also stops anim; tapping the clip already playing
					// just ends it.
					if (mediaPlayer!= null)
					{
						if (mediaPlayer.isPlaying())
						{
							mediaPlayer.stop();
							anim.stop();
							playState = false ;	
							// A different clip was tapped, so the old player is released and a new
							// one plays the tapped path with its own icon animation.
							if (!url.equals(myMessageInfoProtocol.getMessagebody()))
							{
								Util.SystemOut(playState+"url--3--"+url);
								mediaPlayer.release();
								mediaPlayer = new MediaPlayer();
								url = myMessageInfoProtocol.getMessagebody();
								Drawable ob = imMap.get(url).getBackground();                        
								anim = (AnimationDrawable) ob;    
								anim.stop();
								anim.start();

								try
								{
									mediaPlayer.setDataSource(url);
									mediaPlayer.prepare();
									mediaPlayer.start();
									playState = true ;
									mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

										@Override
										public void onCompletion(MediaPlayer mp) {

											if (playState == true )
											{
												playState = false;
												anim.stop();
											}
										}

									});

								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}

						}
						else
						{
							// The player exists but has stopped, so the state is only reset and
							// this tap starts nothing; the next tap plays.
							playState = false ;
						}
					}
				}
			}

		});
		// The listener keeps this row's position so the viewer can open at the matching picture.
		holder.mymessagechat_right_image.setOnClickListener(new onImageClick(position));
		holder.mymessagechat_right_head.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The context must be an Activity, since it is cast to one after startActivity to
				// set the slide transition.
				Intent intent = new Intent(context, MemberInfoActivity.class);
				intent.putExtra("userid", myMessageInfoProtocol.getUser_id());//个人信息id
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		return convertView;
	}

	/**
	 * Sets the three content areas on the current holder; the caller must have filled holder for
	 * this row first.
	 */
	public void GVright(int textVisibility, int imageVisibility, int voiceVisibility) {
		holder.mymessagechat_right_rlayout.setVisibility(textVisibility);
		holder.mymessagechat_right_layout.setVisibility(voiceVisibility);
		holder.mymessagechat_right_image.setVisibility(imageVisibility);

	}

	private final class ViewHolder {

		public MyTextViewEx mymessagechat_right_content;

		public TextView mymessagechat_right_date;

		public ImageView mymessagechat_right_head;
		public TextView mymessagechat_right_voidcetime;
		public LinearLayout mymessagechat_right_layout;
		public RelativeLayout mymessagechat_right_rlayout;
		public ImageView mymessagechat_right_voidceimage;
		public ImageView mymessagechat_right_image;
		private boolean isComMsg;

	}

	/**
	 * Rebuilds imagePaths from all messages on each click, using the same picture rule as getView.
	 */
	class onImageClick implements View.OnClickListener{

		int position=0;
		public onImageClick(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// The viewer receives this image's index together with the whole imagePaths list,
			// inside the "imagedetails" bundle.
			imagePaths.clear();
			int index = 0;
			// index is the tapped message's place among pictures: with text at 0, pictures at 1
			// and 3 and a clip at 2, tapping position 3 gives index 1 of two paths; a non-picture
			// position leaves 0.
			for (int i = 0; i < data.size(); i++) {
				MyMessageInfoProtocol item = data.get(i);
				if (!item.getMessagebody().endsWith(".mp3") && "yes".equals(item.getImg())) {
					if (i == position) {
						index = imagePaths.size();
					}
					imagePaths.add(item.getMessagebody());
				}
			}
			Intent intent = new Intent(context, ImageDetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("image_ponsition",index);
			bundle.putStringArrayList("images", imagePaths);
			intent.putExtra("imagedetails", bundle);

			context.startActivity(intent);
		}

	}


}
