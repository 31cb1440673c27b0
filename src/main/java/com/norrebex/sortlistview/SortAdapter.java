/*
 * Binds a list of SortModel entries to friend-list rows and implements SectionIndexer so that each
 * letter header appears only above the first row with that sort letter. getView fills each row
 * with the nickname, id label and avatar. A row tap opens MemberInfoActivity. The message button
 * opens MyMessageChatActivity. The delete button opens a confirm dialog, whose positive button
 * sends a delete request, lowers the stored friend count and sends a broadcast. Callers toggle
 * mBusy through setFlagBusy, and that flag is passed on to each avatar load.
 */
package com.norrebex.sortlistview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norrebex.activity.MemberInfoActivity;
import com.norrebex.activity.MyMessageChatActivity;
import com.norrebex.activity.R;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for one user's friend list; userid is that list owner, and loginid is read once from the
 * "loginFile" preferences.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer{
	private List<SortModel> mSortList = null;
	private Context mContext;
	// 最后一次删除的好友id
	public int downid = -1; 
	/**
	 * Set by the caller through setFlagBusy; getView passes it as the third DisplayImage argument.
	 */
	private boolean mBusy = false;
	private ImageLoader _ImageLoader;
	private int userid;
	private int loginid;//当前登陆用户id
	public SortAdapter(Context mContext, List<SortModel> mSortList,int uid) {
		this.mContext = mContext;
		this.userid=uid;
		_ImageLoader = new ImageLoader(mContext);
		SharedPreferences setting = mContext.getSharedPreferences("loginFile",
				Context.MODE_PRIVATE);
		// Falls back to -1 when no login id is stored; getView compares this value with userid to
		// decide whether the action buttons are shown.
		loginid = setting.getInt("userid", -1);
		this.mSortList = mSortList;
	}

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}
	public boolean getFlagBusy() {
		return this.mBusy;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<SortModel> list) {
		// The list is swapped by reference, so the caller's list is read directly by every later
		// getView and index call.
		this.mSortList = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.mSortList.size();
	}

	public Object getItem(int position) {
		return mSortList.get(position);
	}

	public long getItemId(int position) {
		// Ids are just positions, so an id does not follow an entry across updateListView.
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		final SortModel sortModel = mSortList.get(position);
		ViewHolder viewHolder = null;
		// Recycled rows reuse the cached ViewHolder instead of repeating the findViewById lookups.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.activity_microfriend_item,null);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);//字母
			viewHolder.microfriend_head = (ImageView) view.findViewById(R.id.microfriend_head);//头像
			viewHolder.microfriend_name = (TextView) view.findViewById(R.id.microfriend_name);//昵称
			viewHolder.microfriend_number = (TextView) view.findViewById(R.id.microfriend_number);//调研宝id
			viewHolder.microfriend_sendmessage = (Button) view.findViewById(R.id.microfriend_sendmessage);//发信息
			viewHolder.microfriend_adddelter = (Button) view.findViewById(R.id.microfriend_adddelter);//删除好友
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final UserListResultProtocol userListResultProtocol=sortModel.getUserListResultProtocol();
		//根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if(position == getPositionForSection(section)){
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			// Example: with sort letters A, B, B the row at position 1 shows "B", while the row at
			// position 2 hides the header because the first B is at position 1.
			viewHolder.tvLetter.setText(mSortList.get(position).getSortLetters());
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.microfriend_name.setGravity(Gravity.CENTER_VERTICAL);
		//按钮背景
		viewHolder.microfriend_sendmessage.setBackgroundResource(R.drawable.porf1a);
		viewHolder.microfriend_adddelter.setBackgroundResource(R.drawable.user_del1);
		if (userListResultProtocol!=null) {
			//昵称
			viewHolder.microfriend_name.setText(userListResultProtocol.getNickname());
			// 头像路径
			String head_img = userListResultProtocol.getHead_img();
			if (!Util.containsAny(head_img, "http://")) {
				head_img = "http://www.survey-app.example" +head_img;
			}
			//调研宝id号
			if (userListResultProtocol.getPLUID().length()>0) {
				if (!"0".equals(userListResultProtocol.getPLUID())) {
					viewHolder.microfriend_number.setText(mContext.getResources()
							.getString(R.string.diaoyanbangid) + ":"+ userListResultProtocol.getPLUID());
				}else {
					viewHolder.microfriend_number.setText("");
				}
			}else {
				viewHolder.microfriend_number.setText("");
			}
			
			// The tag holds this row's current URL even when no image load follows.
			viewHolder.microfriend_head.setTag(head_img);
			//判断是否图片路径为空
			if (head_img != null && head_img.trim().length() > 0) {
				// Only non-blank paths are loaded; the two calls differ only in the busy flag.
				if (!mBusy)
				{
					_ImageLoader.DisplayImage(head_img, viewHolder.microfriend_head, false,true);
				}
				else
				{
					_ImageLoader.DisplayImage(head_img, viewHolder.microfriend_head, true,true);
				}
				
			}
			// loginid and userid are fixed for the adapter's lifetime, so either every row hides
			// both buttons or none does.
			if (loginid!=userid) {
				viewHolder.microfriend_adddelter.setVisibility(View.GONE);
				viewHolder.microfriend_sendmessage.setVisibility(View.GONE);
			}
		}
		// Listeners are replaced on every bind so that each one acts on this row's protocol object
		// rather than a recycled row's.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				final Intent intent = new Intent(mContext,
						MemberInfoActivity.class);
				intent.putExtra("userid", userListResultProtocol.getUser_id());
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
		viewHolder.microfriend_sendmessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				final Intent intent = new Intent(mContext,
						MyMessageChatActivity.class);
				intent.putExtra("sendtouid", userListResultProtocol.getUser_id());//对方id
				intent.putExtra("sendname",userListResultProtocol.getNickname());//名字
				// userid is the list owner; the button is only visible when it equals the
				// logged-in id.
				intent.putExtra("senduid", userid);//自己id
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		viewHolder.microfriend_adddelter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Resources resources = mContext.getResources();
				String title = resources.getString(R.string.delete_friend);
				String text = resources.getString(R.string.delete_friendcontext);
				// The type value 4 is stored in the listener, but the listener's onClick does not
				// branch on it.
				showDialog(userListResultProtocol.getUser_id(),4, title, text);
			}
		});
		return view;

	}

	
	/**
	 * 显示一个AlertDalog
	 * @param uid 好友id
	 * @param type 操作类型
	 * @param title 标题
	 * @param text 内容
	 */
	public void showDialog(final int uid,int type,String title,String text) {
		Resources resources = mContext.getResources();
		// One listener serves both buttons; it acts only on BUTTON_POSITIVE, so cancel just closes
		// the dialog.
		onClickListener listener=new onClickListener(uid,type);
		new AlertDialog.Builder(mContext)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle(title)
				.setMessage(text)
				.setPositiveButton(resources.getString(R.string.ok), listener)
				.setNegativeButton(resources.getString(R.string.cancel), listener)
				.create().show();
	}

	/**
	 * 
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the code of the first sort letter as is, e.g. "B" gives 66; unlike
		// getPositionForSection, it does not upper-case it.
		return mSortList.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// A linear scan that returns the first match. For letters A, A, B, section 66 gives 2; a
		// section with no row gives -1.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mSortList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		// An empty or blank string makes substring throw. " zoe" gives "Z", and a first character
		// outside A–Z gives "#".
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		// No section objects are supplied; getView relies only on the two index methods.
		return null;
	}
    /**
     * 删除好友对话框的点击事件
     */
    private class onClickListener implements DialogInterface.OnClickListener{
		private int uid;
		private int type;
    	public onClickListener(int uid,int type){
    		this.uid=uid;
    		this.type=type;
    	}
		@SuppressWarnings("unused")
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The map is filled only on the positive button; any other button leaves it unused.
			Map<String, String> parmas = new HashMap<String, String>();
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				parmas.put("uid", new StringBuilder(String.valueOf(userid)).toString());
				// uid is the list owner, and fid is the friend chosen when the dialog was built.
				parmas.put("fid", new StringBuilder(String.valueOf(uid)).toString());
				parmas.put("type", "del");
				ManageConfig.getInstance().client.getDofriend(parmas);
				// Records the last deleted friend in the public field after the request call.
				downid = uid;
				//好友数减一
				LoginResultProtocol login = DB
						.getInstance(mContext).selectUser(userid);
				// When the owner is not found in the database, the stored friend count is left
				// unchanged.
				if (login != null) {
					login.frinum--;
				String Where = " _user_id  = " + userid;
					DB.getInstance(mContext).updataUser(login, Where);
				}
				Intent mIntent = new Intent();
				mIntent.setAction("com.norrebex.updataheadimage");
				// Setting the package limits delivery of the broadcast to receivers in this app.
				mIntent.setPackage(mContext.getPackageName());
				ManageConfig.getInstance();
				// The broadcast is sent through the static ManageConfig.activity, not mContext.
				ManageConfig.activity.sendBroadcast(mIntent);// 发送广播
				dialog.dismiss();
				break;
			}
			
		}
    	
    }
	/**
	 * Holds one row's view lookups; it is attached to the row through setTag.
	 */
	static final class ViewHolder {
		public TextView tvLetter;//首字母
		public ImageView microfriend_head;//用户头像
		public TextView microfriend_name;//昵称
		public TextView microfriend_number;//调研宝id
		public Button microfriend_sendmessage;//发消息
		public Button microfriend_adddelter;//删除好友
	}
}
