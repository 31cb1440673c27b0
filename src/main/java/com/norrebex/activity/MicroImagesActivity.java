/*
 * Shows a list of photos, each image sized to half the screen width, and lets the user switch
 * between two photo sources through a popup menu under the title. Loading is split across two
 * steps that share state. AddItemToContainer sends a request through the shared client, and the
 * matching results come back later as a broadcast that PhotoResultResultReceiver appends to data.
 * The adapter holds that same list, so every change to data must be followed by
 * notifyDataSetChanged. The receiver is registered in onCreate and unregistered in onDestroy.
 * Tapping a photo hands the whole list and the tapped index to ImagePagerActivity.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.R;
import com.norrebex.adapter.PopupWinAdapter;
import com.norrebex.bean.PopupWindowTitle;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.MicroPhotoLoader;
import com.norrebex.protocol.microcliques.PhotoResultProtocol;
import com.norrebex.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MicroImagesActivity extends FragmentActivity {
	public static final int HANDLER_WHAT=1;
	public static final int PICTURE_TOTAL_COUNT=10000;
	public static final int COLUMN_COUNT=2;
	public static final int PICTURE_COUNT_PER_LOAD=30;
	public static final int MESSAGE_DELAY=200;
	
	private String TAG="MicroImagesActivity";
	private ImageView _back;
	private TextView _title;
	private ImageView _triangle;
	private RelativeLayout micro_image_layout;
	
	/**
	 * Set from outside through setFlagBusy; getView consults it before each image load.
	 */
	private boolean mBusy = false;
	private Display display;
	/**
	 * Half the display width, read once in onCreate. On a 720 px wide screen this is 360, which is
	 * used as the item image width, the width passed to the loader and the fade-in duration in
	 * milliseconds.
	 */
	private int itemWidth;
	private ListView mAdapterView = null;
	private StaggeredAdapter mAdapter = null;
	/**
	 * Sent as the page parameter on the first load; choosing a popup entry resets it to 1.
	 */
	private int currentPage = 1;
	
	/**
	 * Read from the "loginFile" preferences; stays -1 when nothing is stored, and is then sent as
	 * the uid string "-1".
	 */
	private int userid=-1;
	//图文信息
	private ArrayList<PhotoResultProtocol> data;
	/**
	 * Gates requests: true until a broadcast returns an empty batch, after which
	 * AddItemToContainer sends nothing until a popup selection sets it back to true.
	 */
	private boolean isaddok=true;


	private PopupWindow mPopupWindow;
	PopupWinAdapter popupWinAdapter;
	ArrayList<PopupWindowTitle> itemList = new ArrayList<PopupWindowTitle>();
	/**
	 * Maps each popup title to the mod value sent with the request; filled by initPopupWin.
	 */
	Map<String, String> map = new HashMap<String, String>();
	/**
	 * Created with the activity so that the same instance can be unregistered in onDestroy.
	 */
	PhotoResultResultReceiver photoResultResultReceiver = new PhotoResultResultReceiver();
	
	
	
	protected MicroPhotoLoader imageLoader;
	private DisplayImageOptions imageoptions;
	
	//判断list列表是否滚动
	public void setFlagBusy(boolean busy) {
		mBusy = busy;
	}
	public boolean getFlagBusy() {
		return mBusy;
	}
	
	private Context mContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_micro_images);
		mContext=this;
		display=getWindowManager().getDefaultDisplay();
		itemWidth=display.getWidth()/2;
		SharedPreferences sp = getSharedPreferences("loginFile", MODE_PRIVATE);
		userid = sp.getInt("userid", -1);
		imageLoader=new MicroPhotoLoader(mContext);
		// 实例化控件
		init();
		//注册图文信息服务广播
		registerPhotoResultReceiver(); 
		// The first request uses type 2, so the page comes from currentPage (1) and the mod is
		// "index", the same mod as the first popup entry.
		AddItemToContainer(currentPage, 2,"index");
		// The dialog stays up until PhotoResultResultReceiver closes it when the result broadcast
		// arrives.
		Util.startProgressDialog(mContext, true, null);// 加载显示等待条
	}

	public void init() {
		_back = (ImageView) this.findViewById(R.id._back);
		_title = (TextView) this.findViewById(R.id._title);
		_triangle = (ImageView) this.findViewById(R.id._triangle);
		_triangle.setVisibility(View.VISIBLE);
		_title.setText(getResources().getString(R.string.micro_images_all));
		micro_image_layout = (RelativeLayout) this.findViewById(R.id.micro_cliques_layout);
		_back.setBackgroundResource(R.drawable.arrow_left);
		
		mAdapterView = (ListView) findViewById(R.id.list);
		data = new ArrayList<PhotoResultProtocol>();
		mAdapter = new MicroImagesActivity.StaggeredAdapter(MicroImagesActivity.this, mAdapterView, data);
		mAdapterView.setAdapter(mAdapter);
		
		// Inflates through mContext, so onCreate must assign mContext before calling init.
		initPopupWin();
		
		imageoptions=new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.empty_photo)
		.showImageOnFail(R.drawable.empty_photo)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(itemWidth))
		.build();
		_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MicroImagesActivity.this.finish();
				// Called after finish so the closing activity plays the slide animation instead of
				// the default one.
				MicroImagesActivity.this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		
		_title.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Flips the arrow while the popup is open; the dismiss listener set in
				// initPopupWin flips it back.
				_triangle.setBackgroundResource(R.drawable.bg_list_san_top);
				if (!mPopupWindow.isShowing()) {
					// The isShowing check keeps a second tap from re-showing the popup. The y
					// offset places it 20 px below the header layout's current height.
					mPopupWindow.showAtLocation(_title, Gravity.CENTER | Gravity.TOP, 0, 20 + micro_image_layout.getHeight());
				}
			}
		});
	}
	
	/**
	 * Type 1 clears data and always requests page 1, ignoring pageindex; any other type sends
	 * pageindex. For example, (3, 2, "mypub") sends page=3, mod=mypub and uid=userid. Nothing
	 * returns here, because the photos arrive later through the broadcast.
	 */
	private void AddItemToContainer(int pageindex, int type,String mod) {
		if (isaddok) {
			Map<String, String> parmas = new HashMap<String, String>();
			if (type == 1) {
				data.clear();
				parmas.put("page", "1");
			} else {
				parmas.put("page", pageindex + "");
			}
			parmas.put("mod", mod);
			parmas.put("uid", userid + "");
			ManageConfig.getInstance().client.getPhoto(parmas);
		}
	}

	/**
	 * Captures the position at bind time. The click serializes the entire data list along with
	 * that index, so the pager can start at the tapped photo.
	 */
	class onImageClick implements OnClickListener{
		int position = 0;
		public onImageClick(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(mContext,ImagePagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("microimage_ponsition",position);
			bundle.putSerializable("microimage_data", data);
			intent.putExtra("microimage", bundle);
			startActivity(intent);
		}
	}
	
	public class StaggeredAdapter extends BaseAdapter {
		private Context mContext;
		private List<PhotoResultProtocol> mInfos;

		/**
		 * mInfos ends up referring to the list passed in, which is the activity's data, rather
		 * than holding a copy of it.
		 */
		public StaggeredAdapter(Context context, ListView xListView, List<PhotoResultProtocol> photoResultProtocols) {
			mContext = context;
			mInfos = new LinkedList<PhotoResultProtocol>();
			mInfos = photoResultProtocols;
		}
		
		class ViewHolder{
			ImageView myimage_imageView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Relies on getCount returning the size of the same list, so the position is always in
			// range.
			final PhotoResultProtocol photoResultProtocol = mInfos.get(position);
			final LayoutInflater layoutInflator = LayoutInflater.from(parent.getContext());
			// A new row is inflated only when there is no recycled view; a recycled view reuses
			// the holder stored in its tag and skips the findViewById lookup.
			if (convertView == null) {
				convertView = layoutInflator.inflate(R.layout.infos_list, null);
				holder=new ViewHolder();
				holder.myimage_imageView=(ImageView) convertView.findViewById(R.id.myimage_imageView);
				convertView.setTag(holder);
			} else {
				holder=(ViewHolder) convertView.getTag();
			}
			String path=photoResultProtocol.getImg_url_big();
			// When Util.containsAny does not find the http prefix, a fixed site root is prepended,
			// so a relative path such as "/a.jpg" becomes an absolute URL.
			if(!Util.containsAny(path, "http://")){
				path="http://www.norrebex.net"+path;
			}
			holder.myimage_imageView.setTag(path);
			// Fixes the width to itemWidth and lets the height follow the loaded image.
			LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
			holder.myimage_imageView.setLayoutParams(layout);
			if(!mBusy){
				imageLoader.DisplayImage(path, holder.myimage_imageView, false,itemWidth,1);
			}else{
				imageLoader.DisplayImage(path, holder.myimage_imageView, false,itemWidth,1);
			}
			// Rebound on every call, so a recycled view opens the photo at its current position
			// and not the one it showed before.
			holder.myimage_imageView.setOnClickListener(new onImageClick(position));

			return convertView;
		}

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mInfos.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 释放资源
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared ImageLoader singleton, which affects every user of that instance in the
		// app.
		ImageLoader.getInstance().stop();
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws.
		relaseRegisterPhotoResultReceiver();
		_back =null;
		_title=null;
		_triangle=null;
		micro_image_layout=null;
		display = null;;
		itemWidth=-1;
		currentPage=-1;
	
		if (mPopupWindow != null) {
			mPopupWindow=null;
		}
		if (popupWinAdapter != null) {
			popupWinAdapter=null;
		}
		
		if (itemList != null) {
			itemList.clear();
			itemList=null;
		}
		if (data != null) {
			data.clear();
			data=null;
		}
		if(mContext!=null){
			mContext=null;
		}

		Runtime.getRuntime().gc();
	}


	private void initPopupWin() {
		// The loop indexes types and images by the length of survey, so the string array must have
		// at most two entries.
		final String[] survey = getResources().getStringArray(R.array.array_micro_images);
		final String[] types = { "index", "mypub" };
		final int[] images = { R.drawable.allphoto, R.drawable.allphoto };
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.systemmessage_popup, null);
		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.wb_bg_cfloat));
		mPopupWindow.setOutsideTouchable(true);
		// 设置动画效果
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);


		ListView listView = (ListView) view.findViewById(R.id.systemmessage_popup_listView);
		for (int i = 0; i < survey.length; i++) {
			PopupWindowTitle popupWindow_title = new PopupWindowTitle();
			popupWindow_title.setTitle(survey[i]);
			popupWindow_title.setImageID(images[i]);
			itemList.add(popupWindow_title);
			// Titles are the keys, so two identical titles would leave only the last mod mapped.
			map.put(survey[i], types[i]);
		}
		popupWinAdapter = new PopupWinAdapter(itemList, this);
		listView.setAdapter(popupWinAdapter);


		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String top_title = itemList.get(position).getTitle();
				_title.setText(top_title);
				mPopupWindow.dismiss();
				// Resets the gate so that the request below is sent even if the previous source
				// had already returned an empty batch.
				isaddok = true;
				data.clear();
				currentPage = 1;
				_triangle.setBackgroundResource(R.drawable.bg_list_san);
				Util.startProgressDialog(mContext, true, null);// 加载显示等待条
				if (mAdapter != null) {
					// Clearing and notifying before the request makes the old source's photos
					// disappear right away instead of when the new results arrive.
					mAdapter.notifyDataSetChanged();
				}
				// Looks the mod up from the title text just set above, so the lookup depends on
				// that text matching a key in map exactly.
				AddItemToContainer(1, 1, map.get(_title.getText().toString()));
			}
		});
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				_triangle.setBackgroundResource(R.drawable.bg_list_san);
			}
		});
	}
	
	//注册监听返回图文信息的广播
	private void registerPhotoResultReceiver(){
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.norrebex.photo");
		// RECEIVER_NOT_EXPORTED, available from API 33, limits this receiver to broadcasts from
		// the app itself; earlier versions use the call without flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(photoResultResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(photoResultResultReceiver, intentFilter);
		}
	}
	
	//注销监听返回图文信息的广播
	private void relaseRegisterPhotoResultReceiver(){
		unregisterReceiver(photoResultResultReceiver);
	}
	
	/**
	 * 图文信息的广播接受者
	 */
	private class PhotoResultResultReceiver extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<PhotoResultProtocol> photoResultProtocols = (ArrayList<PhotoResultProtocol>) intent
					.getSerializableExtra("photoresult");
			Util.closeProgressDialog();// 结束等待
			// A non-empty batch is appended to what is already shown, so successive pages
			// accumulate. An empty batch sets isaddok to false, which stops further requests.
			if (photoResultProtocols.size() > 0) {
				isaddok = true;
				for (int i = 0; i < photoResultProtocols.size(); i++) {
					data.add(photoResultProtocols.get(i));
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				Util.SystemOut("数据加载完成");
				isaddok = false;
			}

		}
	}
	
}
