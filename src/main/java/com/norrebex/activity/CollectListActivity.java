/*
 * Shows the signed-in user's collected entries as a list, one page at a time, with per-row image
 * grids, and lets the user remove entries. The user id is read from saved login preferences. Each
 * page is requested through the shared client, and the result returns as a broadcast that
 * CollectListResultReceiver appends to data before refreshing the adapter. When scrolling stops on
 * the last row and the previous page was not empty, the next page is requested. A long press
 * stores the row position for deleteOnclick, and DeleteDelfavorReceiver later reads that same
 * position to drop the removed entry from data.
 */
package com.norrebex.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.collect.CollectProtocol;
import com.norrebex.protocol.microcliques.BroadCastImageResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;
import com.norrebex.widget.MyTextViewEx;
import com.norrebex.widget.OnLongClickDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectListActivity extends BaseActivity implements OnLongClickDialog.IDialogOnclickInterface{
	private ImageView back;
	private TextView title;
	private ListView listView;
	private List<CollectProtocol> data;
	private CollectListAdapter collectListAdapter;
	private Context mContext;
	/**
	 * Stays -1 when no id was saved under "userid", and that value is still sent as the uid
	 * parameter.
	 */
	private int userid = -1;
	/**
	 * Page number of the most recently requested page; only the idle-scroll handler moves it
	 * forward.
	 */
	private int page = 1;
	/**
	 * Starts false and becomes true only after a non-empty page arrives, so no load-more request
	 * is possible before the first page is shown.
	 */
	private boolean isaddok = false;
	CollectListResultReceiver collectListResultReceiver = new CollectListResultReceiver();
	/**
	 * Overwritten by every getView call, so it only holds the row currently being bound; the click
	 * handlers read data by position instead.
	 */
	private CollectProtocol collectProtocol = null;//用于获取每一条数据
	private OnLongClickDialog clickDialog;//弹出提示对话框
	/**
	 * Written by a row's long press and read later by deleteOnclick and DeleteDelfavorReceiver, so
	 * it must still point to the same entry when the delete result comes back.
	 */
	private int longClickPosition;//长按的position
	DeleteDelfavorReceiver deleteDelfavorReceiver = new DeleteDelfavorReceiver();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alltop);
		mContext=this;
		SharedPreferences sp = this.getSharedPreferences("loginFile", MODE_PRIVATE);
		
	   //通过key值获取保存的用户id,当然也可以获取其他的，这里值贴出userid
		userid = sp.getInt("userid",-1);
		back=(ImageView) findViewById(R.id.back);
		title=(TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.micro_i_mycollect));
		listView=(ListView) findViewById(R.id.alltop_listview);
		clickDialog = new OnLongClickDialog(mContext, R.style.MyDialogStyle);//初始化dialog
		data=new ArrayList<CollectProtocol>();
		collectListAdapter=new CollectListAdapter(mContext);
		listView.setAdapter(collectListAdapter);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CollectListActivity.this.finish();
				CollectListActivity.this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		// The receivers are registered before the first page is requested, and onDestroy
		// unregisters both. Keep the two in step, because unregistering a receiver that was never
		// registered throws.
		registerCollectListResultReceiver();
		registerDeleteDelfavorReceiver();
		getListUserBroadCast(page);
		// The progress dialog opened here is closed by CollectListResultReceiver when any page
		// result arrives.
		Util.startProgressDialog(mContext,true, null);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Holds the index of the last visible row as of the latest onScroll call. It is
			// compared with the row count once scrolling goes idle.
			int lastItem=0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {  
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://滚动状态：已经停止    
                	Util.SystemOut("已经停止：SCROLL_STATE_IDLE");
                	Util.SystemOut((lastItem==view.getCount()-1)+"最底部");
                	// Example: with 20 rows, first visible 12 and 8 visible, lastItem is 19 = 20 -
                	// 1, so page 2 is requested if the previous page had entries.
                	if((lastItem==view.getCount()-1)&&isaddok){//lastItem==view.getCount()-1最底部
                		page++;
                		Util.SystemOut("page------------"+page);
                     	getListUserBroadCast(page);
                    }   
                    break;  
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://正在滚动
                	Util.SystemOut("正在滚动：SCROLL_STATE_TOUCH_SCROLL");
                    break;  
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING://开始滚动  
                	Util.SystemOut("开始滚动：SCROLL_STATE_FLING");
                    view.getCount();
                    break;  
                } 
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Subtracting 1 turns the count into a zero-based index.
				lastItem = firstVisibleItem + visibleItemCount - 1;//获得当前最后实际位置
			}
		});
	}
	/**
	 * Sends page, uid and mod "favor" to the client. Nothing is returned here; the rows arrive
	 * later through the "com.norrebex.collectlist" broadcast.
	 */
	public void getListUserBroadCast(int page) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", page+"");
		parmas.put("uid", userid+"");
		parmas.put("mod", "favor");
		ManageConfig.getInstance().client.getListUserBroadCast(parmas);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers registered in onCreate are released before the fields are cleared.
		relaseRegisterCollectListResultReceiver();
		relaseRegisterDeleteDelfavorReceiver();
		listView = null;
		back=null;
		title = null;
		if(collectListAdapter!=null){ 
			collectListAdapter=null;
		}
		if(data!=null){
			data.clear();
			data=null;
		}
		if(mContext!=null){
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}
	/**
	 * Binds each entry of the activity's data list to a row view. It reads that shared list
	 * directly, so changes to data only appear after notifyDataSetChanged.
	 */
	class CollectListAdapter extends BaseAdapter{
		private LayoutInflater layoutInflater;
		/**
		 * Shared across rows: getView sets it to the holder of the row being bound, and initUI
		 * adds its views into that holder's scrollLayoutID, so initUI must only run inside
		 * getView.
		 */
		private ViewHolder holder = null;      
		private Context context;
		private ImageLoader _ImageLoader;
		private List<View> list = null;    
		/**
		 * Passed as the third argument of DisplayImage for the avatar and chooses between its two
		 * calls.
		 */
		private boolean mBusy = false;
		public void setFlagBusy(boolean busy) {
	        this.mBusy = busy;
	    }
		public boolean getFlagBusy() {
			return this.mBusy;
		}
		public CollectListAdapter(Context mContext) {
			this.context=mContext;
			this.layoutInflater = LayoutInflater.from(mContext);
			_ImageLoader = new ImageLoader(context);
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
			// Uses the position as the id, so ids move when entries are removed.
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			collectProtocol = data.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.activity_micro_iall_item, null);
				holder.micro_iall_item_head=(ImageView) convertView.findViewById(R.id.micro_iall_item_head);
				holder.scrollLayoutID = (LinearLayout) convertView.findViewById(R.id.scrollLayoutID);
				holder.micro_iall_item_title = (TextView) convertView.findViewById(R.id.micro_iall_item_title);
				holder.micro_iall_item_intro = (MyTextViewEx) convertView.findViewById(R.id.micro_iall_item_intro);
				holder.micro_iall_item_date = (TextView) convertView.findViewById(R.id.micro_iall_item_date);
				convertView.setTag(holder);
			} else {  
				// A recycled view keeps the holder it was given when it was first inflated.
				holder = (ViewHolder) convertView.getTag();
			}
			String path=collectProtocol.getUser_head();
			// Paths without the scheme prefix are treated as relative and joined to the fixed host
			// prefix.
			if(!Util.containsAny(path, "http://"))
				path="http://www.app-host.example"+path;
			// Tags the avatar view with the URL that this row currently wants.
			holder.micro_iall_item_head.setTag(path);
			if (path != null && path.trim().length() > 0) {  
				if (!mBusy) {  
					_ImageLoader.DisplayImage(path, holder.micro_iall_item_head, false,true);  
				} else {  
					_ImageLoader.DisplayImage(path,  holder.micro_iall_item_head, true,true);  
				}  
			}
			holder.micro_iall_item_title.setText(collectProtocol.getNickname());
			holder.micro_iall_item_intro.insertGif(collectProtocol.getContent_body());//内容
			holder.micro_iall_item_date.setText(collectProtocol.getSendtime());//添加的时间
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CollectListAdapter.this.context, WeiboTextActivity.class);
					// Reads data by the position captured for this binding rather than the shared
					// collectProtocol field, which later rows will have overwritten.
					intent.putExtra("cid", data.get(position).getContent_id());
					intent.putExtra("utiltype", 1);
					CollectListAdapter.this.context.startActivity(intent);
					((Activity) CollectListAdapter.this.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
			// Recycled rows still hold the image rows of the entry shown before, so these are
			// cleared before new ones are added.
			holder.scrollLayoutID.removeAllViews();//清空
			// When there are no images nothing is added, and the cleared container stays empty.
			if(collectProtocol.getImgarr().length>0){//如果图片数量大于0
				ArrayList<String> images = new ArrayList<String>();//全局图片放入此集合中供其他类访问
				ArrayList<String> big_images = new ArrayList<String>();//小图放入此集合中供其他类访问
				for (int j = 0;j<collectProtocol.getImgarr().length;j++) {
					BroadCastImageResultProtocol broadCastImageResultProtocol = collectProtocol.getImgarr()[j];
					images.add(broadCastImageResultProtocol.getImg()); //添加图片
					big_images.add(broadCastImageResultProtocol.getImg_s()); //添加小图 
				}
				initUI(collectProtocol.getImgarr().length,images,big_images);//动态添加linearlayout到绑定的父控件
			}
			final View coView = convertView;
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					int[] location = new int[2];  
					coView.getLocationOnScreen(location);
					// Records which row the dialog refers to. Returning true consumes the long
					// press, so no click follows it.
					longClickPosition = position;
					DisplayMetrics dm = new DisplayMetrics();   
					Display display = getWindowManager().getDefaultDisplay();
			        display.getMetrics(dm);
			        WindowManager.LayoutParams params = clickDialog.getWindow().getAttributes();
			        params.gravity = Gravity.CENTER;
			        clickDialog.getWindow().setAttributes(params);
					clickDialog.setCanceledOnTouchOutside(true);
					clickDialog.show();
					// These three calls run after show() and configure the dialog's options; what
					// they display is defined in OnLongClickDialog.
					clickDialog.Copy();
					clickDialog.Forwarding();
					clickDialog.Collect();
					return true;
				}
			});
			return convertView;
		}
		private final class ViewHolder {
			public ImageView micro_iall_item_head;
			public MyTextViewEx micro_iall_item_intro;//内容
			public TextView micro_iall_item_title;
			public TextView micro_iall_item_date;//发表日期
			public LinearLayout scrollLayoutID;//添加到此父控件
		}
		//动态添加控件
		@SuppressWarnings("deprecation")
		private void initUI(int lenth,ArrayList<String> images,ArrayList<String> big_images){
			DisplayMetrics dm = new DisplayMetrics();   
			dm = context.getResources().getDisplayMetrics();   
			int screenWidth = dm.widthPixels;   
			int screenHeight = dm.heightPixels;
			int rows = 0;//总行数
			int perRow = 0;//每行的个数
			int imageIndex = 0;//图片赋值初始位置
			if(lenth>=1){
				// Ceiling division by 3: 5 images give (5-1)/3+1 = 2 rows, 3 images give 1 row,
				// and 0 images leave rows at 0 so no row is built.
				rows = (lenth-1)/3 + 1;  
			}
			//图片显示数目
			list = new ArrayList<View>();
			for (int j = 0; j < rows; j++) {
				View view1 = layoutInflater.inflate(R.layout.activity_linearlayout, null);
				LinearLayout linearlayout = (LinearLayout) view1.findViewById(R.id.linearlayout);
				// With 10 or more images, every row but the last holds 3 and the last gets the rest.
				if(rows==1){//如果只有一行
					// With one row of 3 images, 3%3 is 0, and the check below turns that into 3.
					perRow = lenth%3;
				}else if(rows==2){//如果有两行
						if(j==0){
							perRow = 3;
						}else{
							// Example: 5 images give a first row of 3 and a second row of 5%3 = 2.
							perRow = lenth%3;
						}
				}else if(rows==3){//如果有3行
						if(j==0||j==1){
							perRow = 3;
						}else{
							// Example: 7 images give rows of 3, 3 and 7%3 = 1.
							perRow = lenth%3;
						}
				}else{
					perRow = (j<rows-1) ? 3 : lenth%3;
				}
				// A remainder of 0 means the last row is full.
				if(perRow==0)
					perRow=3;
				for (int k = 0; k < perRow; k++) {
					View view2 = layoutInflater.inflate(R.layout.grid_item, null);
					ImageView waterfall_image=(ImageView) view2.findViewById(R.id.waterfall_image);
					// imageIndex runs across all rows, so it picks images in order from 0 to
					// lenth-1.
					String path=images.get(imageIndex);
					if(!Util.containsAny(path, "http://"))
						path="http://www.app-host.example"+path;
					waterfall_image.setTag(path);
					if (path != null && path.trim().length() > 0) {  
						if (!mBusy) {  
						    // The thumbnail size is a quarter of the screen width after 60 px. On
						    // a 1080 px screen that is (1080-60)/4 = 255 px square, plus 5 px
						    // margins on each side.
						    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, waterfall_image,Util.displayImagesImage((screenWidth-60)/4));
						} else {  
							com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, waterfall_image,Util.displayImagesImage((screenWidth-60)/4));
						}  
					}
					// Each listener captures this image's index and the whole images list, so the
					// detail screen can open on the tapped picture.
					waterfall_image.setOnClickListener(new onImageClick(imageIndex,images));//图片绑定点击事件，查看大图,imageIndex位置
					// Uses the same width-based size as the loader options, so each cell matches
					// its decoded image.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((screenWidth-60)/4, (screenWidth-60)/4);
					layoutParams.setMargins(5, 5, 5, 5);//设置margins属性
					linearlayout.addView(view2,layoutParams);
					imageIndex++;
				}
				// Rows are collected first and then added in order to the holder's container
				// below.
				list.add(view1);
			}
			for (int i = 0; i < list.size(); i++) {
				holder.scrollLayoutID.addView(list.get(i));
			}
		}
		//点击图片查看大图事件
		class onImageClick implements View.OnClickListener {
			int position=0;
			ArrayList<String>data;
	
			public onImageClick(int position, ArrayList<String> imageurls) {
				this.position = position;
				this.data = imageurls;
			}
	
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
	private class CollectListResultReceiver extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			// The list of entries is read from the "collectlist" extra of the broadcast.
			ArrayList<CollectProtocol> collectProtocols = (ArrayList<CollectProtocol>) intent.getSerializableExtra("collectlist");
			Util.closeProgressDialog();
			// An empty page sets isaddok to false, so scrolling to the bottom stops asking for
			// further pages, and nothing is appended.
			if(collectProtocols.size()>0){
				isaddok = true;
				for (int i = 0; i < collectProtocols.size(); i++) {
					CollectProtocol collectProtocol = collectProtocols.get(i);
					data.add(collectProtocol);
				}
				// The adapter is checked for null because onDestroy clears it.
				if(collectListAdapter!=null){
					collectListAdapter.notifyDataSetChanged();
				}
			}else{
				Util.SystemOut("数据加载完成");
				isaddok = false;
			}
		}
	}
	private void registerCollectListResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.collectlist");
		registerAppReceiver(collectListResultReceiver, intentFilter);
	}

	/**
	 * Android 13 (API 33) added the flag argument. RECEIVER_NOT_EXPORTED keeps broadcasts from
	 * other apps out, and older versions use the two-argument form.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	private void relaseRegisterCollectListResultReceiver() {
		unregisterReceiver(collectListResultReceiver);
	}
	@Override
	public void copyOnclick() {
	}
	@Override
	public void forwardingOnclick() {
	}
	@Override
	public void collectOnclick() {
	}
	/**
	 * Runs when the dialog's delete option is chosen. It sends uid and the content id of the
	 * long-pressed entry; the entry stays in data until the result broadcast reports success.
	 */
	@Override
	public void deleteOnclick() {
		clickDialog.dismiss();
		Map<String, String> savefavouchat = new HashMap<String, String>();
		savefavouchat.put("uid", userid+"");
		savefavouchat.put("cid", data.get(longClickPosition).getContent_id()+"");
		ManageConfig.getInstance().client.getDelfavor(savefavouchat);
	}
	/**
	 * Handles the result of the delete request sent by deleteOnclick.
	 */
	private class DeleteDelfavorReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) intent.getSerializableExtra("deletefavor");
			if(voteFavorvoteProtocol!=null){
				// The server's tip is shown for any non-null result, whether or not the delete
				// succeeded.
				Toast.makeText(mContext, voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT).show();
				// Only a return value of "1" changes the list.
				if("1".equals(voteFavorvoteProtocol.getRet())){
					// The id of the long-pressed entry is read once, before the loop removes rows.
					int cid = data.get(longClickPosition).getContent_id();
					for (int i = 0; i < data.size(); i++) {
						CollectProtocol collectProtocol = data.get(i);
						// Rows are matched by content id, so every entry that shares the deleted
						// id is a candidate for removal.
						if(collectProtocol.getContent_id()==cid){
							data.remove(i);
						}
					}
					if(collectListAdapter!=null){
						collectListAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	/**
	 * Listens for "com.norrebex.deletedelfavor", the action that carries delete results.
	 */
	private void registerDeleteDelfavorReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.deletedelfavor");
		registerAppReceiver(deleteDelfavorReceiver, intentFilter);
	}

	private void relaseRegisterDeleteDelfavorReceiver() {
		unregisterReceiver(deleteDelfavorReceiver);
	}
}
