/*
 * Shows a paged list of votes for one category (mod) and lets the user switch category, search,
 * refresh, page further, open a vote and delete one. Requests go out through ManageConfig's
 * client, and the replies come back as broadcasts. Four receivers, registered in onCreate and
 * released in onDestroy, take those replies and change the shared data list, and the adapter shows
 * that list after notifyDataSetChanged. The fields page, isaddok, clicktype and longClickPosition
 * carry state between user actions and later replies. Each new query clears data and resets page
 * to 1 before requesting, while load-more only increments page.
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
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.adapter.PopupWinAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.bean.PopupWindowTitle;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.protocol.vote.VoteItemResultProtocol;
import com.norrebex.util.Util;
import com.norrebex.view.XListView;
import com.norrebex.view.XListView.IXListViewListener;
import com.norrebex.widget.OnLongClickDialog;
import com.norrebex.widget.OnLongClickDialog.IDialogOnclickInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * IXListViewListener supplies the pull callbacks onRefresh and onLoadMore; the *Onclick methods
 * further down serve the long-press dialog's interface.
 */
public class CastOffstateActivity extends BaseActivity implements IXListViewListener,IDialogOnclickInterface{
	private Context mContext;
	private XListView mListView;
	private ImageView back;
	private TextView title;
	private ImageView writer;
	private EditText castoffstate_search;
	private ImageView alltriangletop_search_image;
	private RelativeLayout castoffstate_layout;
	private PopupWindow mPopupWindow;
	/**
	 * The one list shared by every adapter instance and all receivers; adapters keep a reference
	 * to it rather than a copy, so in-place changes appear after notifyDataSetChanged.
	 */
	private LinkedList<VoteItemResultProtocol> data;
	private CastOffStateAdapter castOffStateAdapter;
	/**
	 * 1-based page last requested; every new query resets it to 1 and only onLoadMore increments
	 * it.
	 */
	private int page=1;
	/**
	 * True only after a reply that brought at least one row; onLoadMore clears it before asking
	 * for the next page, so repeated pulls send no second request until a non-empty reply arrives.
	 * Example: page 1 returns 10 rows, so it is true; a pull asks for page 2 and sets it false; if
	 * page 2 is empty it stays false and later pulls send nothing.
	 */
	private boolean isaddok=false;
	private int userid=-1;//当前用户ID
	PopupWinAdapter popupWinAdapter;
	private OnLongClickDialog clickDialog;
	/**
	 * Index in data of the row last long-pressed; deleteOnclick and DeleteDelfavorReceiver both
	 * read it, so it has to still point at that row when the delete reply arrives.
	 */
	private int longClickPosition;
	/**
	 * Mod of the list on screen, written by each CastOffStateAdapter constructor; it decides
	 * whether a long press opens the dialog and which delete request deleteOnclick sends.
	 */
	private String clicktype;
	private Handler mHandler=null;
	
	
	ArrayList<PopupWindowTitle> itemList = new ArrayList<PopupWindowTitle>();
	/**
	 * Filled once in initPopupWin, mapping each shown category title to its mod; queries look up
	 * the mod with the title text currently displayed.
	 */
	Map<String, String> map = new HashMap<String, String>();
	
	/**
	 * Each receiver instance is registered once in onCreate and unregistered once in onDestroy.
	 */
	VoteListResultReceiver voteListResultReceiver=new VoteListResultReceiver();
	WriteCastVotQuestioneResultReceiver questioneResultReceiver=new WriteCastVotQuestioneResultReceiver();
	DeleteDelfavorReceiver deleteDelfavorReceiver = new DeleteDelfavorReceiver();
	DeleteVoteReceiver deleteVoteReceiver=new DeleteVoteReceiver();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 固定竖屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_castoffstate);
		mContext=this;
		// With no stored login the id stays -1 and is sent as uid "-1".
		SharedPreferences sharedPreferences = getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		userid=sharedPreferences.getInt("userid", -1);
		init();
		// The receivers are registered before the first request, so its reply finds them.
		registervoteListResultReceiver();
		registerquestioneResultReceiver();
		registerDeleteDelfavorReceiver();
        registerDeleteVoteReceiver();
		// The progress dialog opened next is closed by VoteListResultReceiver when the list reply
		// arrives.
		getVoteList("index",page,"");
		Util.startProgressDialog(mContext, true, null);
	}

	/**
	 * Binds the views, installs an empty adapter for "index" and wires all listeners; it needs
	 * mContext already set, because initPopupWin inflates through it.
	 */
	public void init() {
		back = (ImageView) findViewById(R.id._back);
		title = (TextView) findViewById(R.id._title);
		title.setText(getResources().getString(R.string.home_castoffstateall));
		writer = (ImageView) findViewById(R.id.writer);
		back.setBackgroundResource(R.drawable.arrow_left);
		castoffstate_search = (EditText) findViewById(R.id.castoffstate_search);
		alltriangletop_search_image = (ImageView) findViewById(R.id.alltriangletop_search_image);
		mListView = (XListView) findViewById(R.id.castoffstate_listview);
		castoffstate_layout=(RelativeLayout) findViewById(R.id.castoffstate_layout);
		mHandler = new Handler();
		// One dialog is built here and reused for every long press.
		clickDialog = new OnLongClickDialog(mContext, R.style.MyDialogStyle);
		data = new LinkedList<VoteItemResultProtocol>();
		mListView.setPullLoadEnable(true);
		// Besides building the adapter, this constructor sets clicktype to "index".
		castOffStateAdapter = new CastOffStateAdapter(mContext, data,"index");
		mListView.setAdapter(castOffStateAdapter);
		mListView.setXListViewListener(this);
		if (castOffStateAdapter != null) {
			castOffStateAdapter.notifyDataSetChanged();
		}
		initPopupWin();
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
			}
		});
		writer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WriteCastVoteActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mPopupWindow.isShowing()){
					// Places the popup under the header bar: its y offset is the header height
					// plus 20 pixels.
					mPopupWindow.showAtLocation(title,Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, castoffstate_layout.getHeight()+20);
				}
			}
		});
		alltriangletop_search_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A search starts a fresh query for the current category: the list is emptied and
				// page 1 is requested with the typed text as key.
				data.clear();
				castOffStateAdapter.notifyDataSetChanged();
				page = 1;
				if(castoffstate_search.getText().toString().length()>0){
					getVoteList(map.get(title.getText().toString()),page,castoffstate_search.getText().toString());
				}else{
					getVoteList(map.get(title.getText().toString()),page,"");
				}
			}
		});
		/** 输入框监听 */
		castoffstate_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Emptying the box reloads page 1 of the current category without a key; typing
				// text does not query, only the search icon does.
				if (castoffstate_search.getText().toString().length() == 0) {
					data.clear();
					castOffStateAdapter.notifyDataSetChanged();
					page = 1;
					getVoteList(map.get(title.getText().toString()),page,"");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 获取投票调用接口
	 * @param mod 分类标识
	 * @param page 第几页
	 * @param key 查询关键字
	 */
	public void getVoteList(String mod,int page,String key) {
		// Every value is sent as a string; for example page 3 and user 15 go out as "3" and "15".
		Map<String,String> parmas=new HashMap<String, String>();
		parmas.put("page", page+"");
		parmas.put("mod", mod);
		parmas.put("uid", userid+"");
		parmas.put("key", key);
		// The rows come back through the votelist broadcast, where VoteListResultReceiver appends
		// them to data.
		ManageConfig.getInstance().client.getVoteList(parmas);
	}
	@Override
	public void onRefresh() {
		// The work runs 2000 ms after the pull; onLoad then hides the header right after the
		// request is sent, not when the reply arrives.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(data!=null){
					data.clear();
					castOffStateAdapter.notifyDataSetChanged();
				}
				page = 1;
				try {
					// A refresh always asks for page 1 with no key, even if the search box holds
					// text, and it resets the page field.
					getVoteList(map.get(title.getText().toString()),page,"");
				} catch (Exception e) {
					
				}
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Pages only while the last reply was non-empty; see isaddok.
				if(isaddok){
					isaddok=false;
					try {
						page += 1;
						// The key is trimmed here, so a box holding only spaces pages without a
						// key.
						if(castoffstate_search.getText().toString().trim().length()>0){
							getVoteList(map.get(title.getText().toString()), page,castoffstate_search.getText().toString().trim());
						}else{
							getVoteList(map.get(title.getText().toString()), page,"");
						}
						
					} catch (Exception e) {
					}
				}
				if(castOffStateAdapter!=null){
					castOffStateAdapter.notifyDataSetChanged();
				}
				onLoad();
				
			}
		}, 2000);
		
	}
	/**
	 *  停止刷新
	 */
	private void onLoad() {
		// Stops both the refresh header and the load-more footer, whichever pull started, and
		// stamps the refresh time text.
		if (mListView != null) {
			mListView.stopRefresh();
			mListView.stopLoadMore();
			mListView.setRefreshTime(getResources().getString(R.string.news_just_now));
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receivers are removed before the fields are nulled, so no reply can arrive after
		// data and the views are gone.
		relaseRegistervoteListResultReceiver();
		relaseRegisterquestioneResultReceiver();
		relaseRegisterDeleteDelfavorReceiver();
		relaseRegisterDeleteVoteReceiver();
		if(mContext!=null){
			mContext=null;
		}
		
		if (mListView != null) {
			mListView=null;
		}
		if (back != null) {
			back=null;
		}
		if (title != null) {
			title=null;
		}
		if (writer != null) {
			writer=null;
		}
		if (castoffstate_search != null) {
			castoffstate_search=null;
		}
		if (castoffstate_layout != null) {
			castoffstate_layout=null;
		}
		if (mPopupWindow != null) {
			mPopupWindow=null;
		}
		if (data != null) {
			data.clear();
			data=null;
		}
		if (castOffStateAdapter != null) {
			castOffStateAdapter=null;
		}
		if (mHandler != null) {
			mHandler=null;
		}
		if (itemList != null) {
			itemList=null;
		}
		if (popupWinAdapter != null) {
			popupWinAdapter=null;
		}
		Runtime.getRuntime().gc();
	}
	/**
	 * One listener per bound row; it keeps the vote id captured at bind time and opens the detail
	 * screen with that id as a string extra.
	 */
	class onClick implements View.OnClickListener {

		public int id = -1;

		public onClick(int id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, CastVoteInfoActivity.class);
			intent.putExtra("id", id + "");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		}

	}

	/**
	 * Renders data rows. Its constructor also writes the activity's clicktype, so the most
	 * recently created adapter decides long-press behaviour.
	 */
	class CastOffStateAdapter extends BaseAdapter {
		private Context context; // 运行上下文
		private List<VoteItemResultProtocol> data; // 信息集合
		private LayoutInflater layoutInflater;
		private ViewHolder holder = null;
		/**
		 * Id of the row last long-pressed; DeleteVoteReceiver removes rows matching it.
		 */
		private int downid;
		private ImageLoader _ImageLoader;
		/**
		 * Selects the third argument passed to DisplayImage in getView.
		 */
		private boolean mBusy = false;

		public CastOffStateAdapter(Context mContext,List<VoteItemResultProtocol> data,String clicktype) {
			this.context = mContext;
			this.layoutInflater = LayoutInflater.from(mContext);
			this.data = data;
			_ImageLoader = new ImageLoader(context);
			CastOffstateActivity.this.clicktype = clicktype;
		}

		public void setFlagBusy(boolean busy) {
			this.mBusy = busy;
		}

		public boolean getFlagBusy() {
			return mBusy;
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
			final VoteItemResultProtocol voteItemResultProtocol=data.get(position);
			// Inflates and looks up child views only for a new row; a recycled view brings its
			// ViewHolder in its tag.
			if (convertView == null) {
				this.holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.activity_castoffstate_item,null);
				holder.castoffstate_head = (ImageView) convertView.findViewById(R.id.castoffstate_head);
				holder.castoffstate_name = (TextView) convertView.findViewById(R.id.castoffstate_name);
				holder.castoffstate_heat = (TextView) convertView.findViewById(R.id.castoffstate_heat);
				holder.castoffstate_status = (TextView) convertView.findViewById(R.id.castoffstate_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String path=voteItemResultProtocol.getUser_head();
			if(!Util.containsAny(path, "http://")){
				path="http://www.votehub.example"+path;
			}
			holder.castoffstate_head.setTag(path);
			if (path != null && path.trim().length() > 0) {
				if (!mBusy) {
					_ImageLoader.DisplayImage(path, holder.castoffstate_head, false, true);
				} else {
					_ImageLoader.DisplayImage(path, holder.castoffstate_head, true, true);
				}
			}
			holder.castoffstate_name.setText(voteItemResultProtocol.getTitle());
			// Heat reads label, vote count, "/", sample count and "℃"; votetimes 12 and samples 50
			// give "label:12/50℃".
			holder.castoffstate_heat.setText(context.getResources().getString(R.string.heat)+":"+voteItemResultProtocol.getVotetimes()+"/"+voteItemResultProtocol.getSamples()+"℃");
			holder.castoffstate_status.setText(context.getResources().getString(R.string.status)+":"+voteItemResultProtocol.getStatusmsg());
 			//点击事件
			convertView.setOnClickListener(new onClick(voteItemResultProtocol.getId()));
			final View coView = convertView;
			//长按事件
			convertView.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// The dialog opens only for the "favorite" and "publish" lists, because
					// deleteOnclick can act on only those two kinds; there the press is consumed,
					// elsewhere returning false lets the click listener see the touch as well.
					if ("favorite".equals(clicktype) || "publish".equals(clicktype)) {
						// Both the id and the position are saved for the delete that the dialog
						// may trigger.
						CastOffStateAdapter.this.downid = voteItemResultProtocol.getId();
						int[] location = new int[2];
						coView.getLocationOnScreen(location);
						longClickPosition = position;
						DisplayMetrics displayMetrics = new DisplayMetrics();
						Display display = ((Activity) CastOffStateAdapter.this.context).getWindowManager().getDefaultDisplay();
						display.getMetrics(displayMetrics);
						// Centers the dialog on screen and lets a touch outside it cancel it.
						LayoutParams params = clickDialog.getWindow().getAttributes();
						params.gravity = Gravity.CENTER;
						clickDialog.getWindow().setAttributes(params);
						clickDialog.setCanceledOnTouchOutside(true);
						clickDialog.show();
						clickDialog.Copy();
						clickDialog.Forwarding();
						clickDialog.Collect();
						return true;
					}
					return false;
				}
			});
			return convertView;
		}

		private final class ViewHolder {
			public ImageView castoffstate_head;
			public TextView castoffstate_name;
			public TextView castoffstate_heat;
			public TextView castoffstate_status;
		}
	}

	public void copyOnclick() {
	}

	public void forwardingOnclick() {
	}

	public void collectOnclick() {
	}

	/**
	 * Builds uid and vid from the row at longClickPosition; favorite lists call getDelVote and
	 * publish lists call getDeletevote, and the results come back through the two delete
	 * receivers.
	 */
	public void deleteOnclick() {
		clickDialog.dismiss();
		Map<String,String> savefavouchat=new HashMap<String,String>();
		savefavouchat.put("uid", userid+"");
		savefavouchat.put("vid", data.get(longClickPosition).getId()+"");
		if ("favorite".equals(clicktype)) {//删除收藏
			ManageConfig.getInstance().client.getDelVote(savefavouchat);
		} else if ("publish".equals(clicktype)) {//删除发布
			ManageConfig.getInstance().client.getDeletevote(savefavouchat);
		}
	}
	
	
	/** 加载悬浮列表 */
	private void initPopupWin() {
		// The three arrays are parallel by index: entry i of array_castoffstate gets mod modurl[i]
		// and icon images[i], so the string array must keep this order and hold at most four
		// entries. Example: the second title maps to "publish".
		String[] array=getResources().getStringArray(R.array.array_castoffstate);
		String[] modurl={"index","publish","join","favorite"};
		int[] images =new int[] { R.drawable.home_tp, R.drawable.faqi, R.drawable.cjia, R.drawable.shoucang };
		LayoutInflater layoutInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.systemmessage_popup, null);
		mPopupWindow = new PopupWindow(view,
				WindowManager.LayoutParams.WRAP_CONTENT, // 宽
				WindowManager.LayoutParams.WRAP_CONTENT); // 高
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.wb_bg_cfloat));
		mPopupWindow.setOutsideTouchable(true); // 设置允许在外点击消失
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation); // 设置动画
		mPopupWindow.update();
		mPopupWindow.setTouchable(true); // 设置popupwindow可点击
		mPopupWindow.setFocusable(true); // 获取焦点
		
		ListView listView=(ListView) view.findViewById(R.id.systemmessage_popup_listView);
		for (int i = 0; i < array.length; i++) {
			PopupWindowTitle popupWindowTitle=new PopupWindowTitle();
			popupWindowTitle.setTitle(array[i]);
			popupWindowTitle.setImageID(images[i]);
			itemList.add(popupWindowTitle);
			map.put(array[i], modurl[i]);
		}
		popupWinAdapter = new PopupWinAdapter(itemList, CastOffstateActivity.this);
		listView.setAdapter(popupWinAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Picking a category empties the list, resets paging and requests page 1 with no
				// key, whatever the search box holds.
				data.clear();
				page = 1;
				String toptitle=itemList.get(position).getTitle();
				title.setText(toptitle);
				getVoteList(map.get(toptitle), page,"");
				mPopupWindow.dismiss();
				// The new adapter shares the same data list and sets clicktype to the chosen mod,
				// which enables long-press delete for "favorite" and "publish".
				castOffStateAdapter = new CastOffStateAdapter(mContext, data,map.get(toptitle));
				mListView.setAdapter(castOffStateAdapter);
				mListView.setXListViewListener(CastOffstateActivity.this);
				if (castOffStateAdapter != null) {
					castOffStateAdapter.notifyDataSetChanged();
				}
			}
		});
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {

			}
		});
	}
	private void registervoteListResultReceiver(){
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.norrebex.votelist");
		registerAppReceiver(voteListResultReceiver, intentFilter);
	}
	/**
	 * On API 33 and later the receiver is registered as not exported, so only broadcasts from this
	 * app reach it; older versions use the plain form.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}
	private void relaseRegistervoteListResultReceiver(){
		unregisterReceiver(voteListResultReceiver);
	}
	/**
	 * 获取投票列表结果
	 */
	private class VoteListResultReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context arg0, Intent intent) {
			ArrayList<VoteItemResultProtocol> voteItemResults=(ArrayList<VoteItemResultProtocol>) intent.getSerializableExtra("votelistresult");
			// Every list reply closes the progress dialog, whether or not it has rows.
			Util.closeProgressDialog();
			// A non-empty reply appends its rows in order after the existing ones and permits the
			// next page; an empty one stops further paging.
			if(voteItemResults.size()>0){
				isaddok=true;
				for (int i = 0; i < voteItemResults.size(); i++) {
					data.add(voteItemResults.get(i));
				}
				if(castOffStateAdapter!=null){
					castOffStateAdapter.notifyDataSetChanged();
				}
			}else{
				isaddok=false;
				if(castOffStateAdapter!=null){
					castOffStateAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	private void registerquestioneResultReceiver(){
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.norrebex.writecastvotequestione");
		registerAppReceiver(questioneResultReceiver, intentFilter);
	}
	private void relaseRegisterquestioneResultReceiver(){
		unregisterReceiver(questioneResultReceiver);
	}
	/**
	 * 发起投票内容事件
	 */
	private class WriteCastVotQuestioneResultReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context arg0, Intent intent) {
			VoteItemResultProtocol voteItemResultProtocol=(VoteItemResultProtocol) intent.getSerializableExtra("castvotequestione");
			if(voteItemResultProtocol!=null){
				// A vote the user just created is put at the top of the list without asking the
				// server again; each later question's reply replaces that row.
				if (!data.isEmpty() && data.getFirst().getId() == voteItemResultProtocol.getId()) {
					data.removeFirst();
				}
				data.addFirst(voteItemResultProtocol);
				if(castOffStateAdapter!=null){
					castOffStateAdapter.notifyDataSetChanged();
				}
			}else{
				// A missing extra is treated as a failed vote creation and shown as a toast.
				Toast.makeText(mContext, getResources().getString(R.string.writecastvote_title)+getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void registerDeleteDelfavorReceiver() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.norrebex.deletevotefavor");
        registerAppReceiver(deleteDelfavorReceiver, intentFilter);
    }
    private void relaseRegisterDeleteDelfavorReceiver() {
        unregisterReceiver(deleteDelfavorReceiver);
    }
    private class DeleteDelfavorReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol)intent.getSerializableExtra("delvotefavor");
            if(voteFavorvoteProtocol == null){
                return;
            }else {
                Toast.makeText(mContext,voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT).show();
                // This reply uses "1" as its success value; any other value only shows the tip.
                if("1".equals(voteFavorvoteProtocol.getRet())){//删除成功
                	// The id of the row chosen when the delete dialog was opened from a long press,
                	// read once before rows are removed.
                	int delid = data.get(longClickPosition).getId();
                	// Removes every row whose id equals the chosen id, so a vote that appears more
                	// than once is removed wherever the loop finds it.
                	for (int i = 0; i < data.size(); i++) {
                		VoteItemResultProtocol tempProtocol = data.get(i);
                        if(tempProtocol.getId() == delid){
                        	data.remove(i);
                        }
					}
                	if (castOffStateAdapter != null) {
    					castOffStateAdapter.notifyDataSetChanged();
    				}
                    return;
                }  
            }
		}
    }
    private void registerDeleteVoteReceiver() {
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.norrebex.deletevote");
		registerAppReceiver(deleteVoteReceiver, intentFilter);
	}
	private void relaseRegisterDeleteVoteReceiver() {
		unregisterReceiver(deleteVoteReceiver);
	}
	private class DeleteVoteReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol)intent.getSerializableExtra("deletevote");
            if(voteFavorvoteProtocol==null){
                return;
            }else {
                Toast.makeText(mContext, voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT).show();
                // This reply uses "success" as its success value, unlike the "1" checked by
                // DeleteDelfavorReceiver.
                if("success".equals(voteFavorvoteProtocol.getRet())){//删除成功
                	for (int i = 0; i < data.size(); i++) {
                		VoteItemResultProtocol tempProtocol = data.get(i);
                        // Matches rows against the adapter's downid rather than longClickPosition.
                        if(tempProtocol.getId() == castOffStateAdapter.downid){
                        	data.remove(tempProtocol);
                        }
					}
                	if (castOffStateAdapter != null) {
    					castOffStateAdapter.notifyDataSetChanged();
    				}
                }
            }
        }
    }
}
