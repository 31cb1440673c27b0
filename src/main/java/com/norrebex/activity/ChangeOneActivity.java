/*
 * A single-field edit screen. The caller passes a numeric type, the current text and, for remarks,
 * the id of the person being remarked; the type picks both the title and hint strings and what
 * saving does. For types 704–708, saving validates the input where needed and hands the text back
 * to the caller through setResult, using the type as the result code. Type 666 writes the text
 * into the locally stored user record, sends it to the server and closes. Type 9999 sends a remark
 * request and waits for the server reply, which arrives as a broadcast and decides whether a
 * result is returned or the screen simply closes.
 */
package com.norrebex.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.R;
import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

public class ChangeOneActivity extends BaseActivity{
	
	/**
	 * Selects both the labels in init and the branch taken on save; it is -1 when the extra is
	 * absent, which matches no case, so no labels are set and saving does nothing.
	 */
	private int type;//传过来的标识
	private ImageView change_back;//返回
	private TextView change_title;//标题
	private TextView change_text;//文字
	private EditText change_edit;//输入框
	private Button save;//按钮
	private Intent intent=null;
	private Resources resources;
	private Context mContext;
	private String edit="";//传过来的内容。供修改
	/**
	 * Sent as "uid" in the remark request; it is null when the caller did not pass the extra.
	 */
	private String remarkname="";//要备注人的id
	private int userid;
	private int startclass=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change1);
		mContext=this;
		SharedPreferences file = getSharedPreferences("loginFile", MODE_PRIVATE);
		// Falls back to -1 when no login was stored, and that value is then sent to the server as
		// uid or mid.
		userid = file.getInt("userid", -1);
		intent=getIntent();
		type=intent.getIntExtra("type", -1);//传过来的
		edit=intent.getStringExtra("edit");
		remarkname=intent.getStringExtra("remarkname");//传过来的谁备注
		// init reads type and edit, so the extras must be read before it runs.
		init();
		registerremarkReceiver();
	}
	/**
	 * 初始化控件
	 */
	public void init(){
		resources=getResources();
		change_back=(ImageView)findViewById(R.id.change_back);
		change_edit=(EditText)findViewById(R.id.change_edittext);
		change_text=(TextView)findViewById(R.id.change_text);
		change_title=(TextView)findViewById(R.id.change_title);
		save=(Button)findViewById(R.id.save);
		change_edit.setText(edit);
		// Only the labels differ between types here; the edit field is prefilled with the passed
		// text in every case.
		switch (type) {
		case 704:
			String(R.string.change_mobiletitle,R.string.change_mobiletext);
			break;
		case 705://传过去的姓名
			String(R.string.change_nametitle,R.string.change_nametext);
			break;
		case 706://传过去的身份
			String(R.string.change_idtitle,R.string.change_idtext);
			break;
		case 707://传过去的PayPal
			String(R.string.change_paypaltitle,R.string.change_paypaltext);
			break;
		case 708://传过去的昵称
			String(R.string.change_nicktitle,R.string.change_nicktext);
			break;
		case 666://来自于UserInfor 的个人介绍
			String(R.string.user_info,R.string.user_info_info);
			break;
		case 9999://备注资料
			String(R.string.remark,R.string.addremark);
			break;
		}
		/**
		 * 返回
		 */
		change_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialig();
			}
		});
		/**
		 * 保存
		 */
		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				switch (type) {
				case 704://传过去的电话
					// An invalid number only shows a toast, and the screen stays open so the user
					// can correct it.
					if(Util.isMobile(change_edit.getText().toString())){
						startintent(704,BasicInforMationActivity.class);
					}else{
						Toast.makeText(mContext,getResources().getString(R.string.ismobile), Toast.LENGTH_SHORT).show();
					}
					startclass=1;
					break;
				case 705://传过去的姓名
					startintent(705,BasicInforMationActivity.class);
					startclass=1;
					break;
				case 706://传过去的身份
					if(Util.isIdCard(change_edit.getText().toString())){
						startintent(706,BasicInforMationActivity.class);
					}else{
						Toast.makeText(mContext,getResources().getString(R.string.idcard), Toast.LENGTH_SHORT).show();
					}
					startclass=1;
					break;
				case 707://传过去的PayPal
					startintent(707,BasicInforMationActivity.class);
					startclass=1;
					break;
				case 708://传过去的昵称
					startintent(708,BasicInforMationActivity.class);
					startclass=2;
					break;
				case 666://来自于UserInfor 的个人介绍
					// The local row is updated only when a stored user exists, but the server
					// request below is sent either way.
					LoginResultProtocol userresult=DB.getInstance(mContext).selectUser(userid);
					if(userresult!=null){
						userresult.getUserInfo().setUser_info(change_edit.getText().toString());
						// For example, userid 42 gives " _user_id  = 42".
						String whereClause = " _user_id  = "+ userid;
								DB.getInstance(mContext).updataUser(userresult,whereClause);
					}
					Map<String,String> userinfo=new HashMap<String, String>();
					userinfo.put("uid", ""+userid);
					userinfo.put("txt", change_edit.getText().toString());
					ManageConfig.getInstance().client.getSaveuserinfo(userinfo);
					finish();
					overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
					break;
				case 9999://备注资料
					Map<String,String> parmas=new HashMap<String, String>();
					parmas.put("uid",remarkname);//谁被备注
					parmas.put("mid", ""+userid);//谁备注
					parmas.put("msg", change_edit.getText().toString());//备注的什么
					// No finish here: the screen stays open until RemarkReceiver gets the reply.
					ManageConfig.getInstance().client.getFriendremark(parmas);
					break;
				}
			}
		});
	}
	/**
	 * 设置显示的内容
	 * @param titleid
	 * @param textid
	 */
	public void String(int titleid,int textid){
		// Resolves both resource ids and shows them as the title and the explanatory text.
		change_title.setText(resources.getString(titleid));
		change_text.setText(resources.getString(textid));
	}
	/**
	 * 跳转事件
	 */
	public void startintent(int type,Class<?> activity){
		// The class only sets the intent's component; the result always goes back to whichever
		// activity started this screen.
		Intent intent=new Intent();
		intent.setClass(mContext, activity);
		intent.putExtra("edit", change_edit.getText().toString());
		intent.putExtra("type", type);
		// The result code equals the type, so the caller can tell which field came back; for
		// example, saving a nickname returns code 708 with the text in "edit".
		setResult(type,intent);
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver is not left registered after
		// the screen is gone.
		relaseRegisterremarkReceiver();
		change_back=null;
		change_title=null;
		change_edit=null;
		change_text=null;
		save=null;
		if(intent!=null){
			intent=null;
		}
		resources=null;
		type=-1;
		edit="";
		if(mContext!=null){
			mContext=null;
		}
		Runtime.getRuntime().gc();
	}
	/**
	 * 提示是否要返回
	 */
	public void dialig(){
		new AlertDialog.Builder(ChangeOneActivity.this)
		.setTitle(getResources().getString(R.string.prompt))
		.setMessage(getResources().getString(R.string.orreturn))
		.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		}).setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 means only the first event of a held key opens the
		// dialog, so holding the key does not stack dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialig();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 备注资料广播接收者的注册
	 */
	private void registerremarkReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.remark");
		this.registerReceiver(remarkReceiver, intentFilter);
	}

	/***
	 * 备注资料广播接收者的注销
	 * 
	 */
	private void relaseRegisterremarkReceiver() {
		this.unregisterReceiver(remarkReceiver);
	}
	/**
	 * Created during field initialisation, so it already exists when onCreate registers it.
	 */
	RemarkReceiver remarkReceiver = new RemarkReceiver();
	/**
	 * 备注资料广播接收者
	 * 
	 */
	class RemarkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The reply is expected under the extra "remark"; if it is missing, nothing happens
			// and the screen stays open.
			VoteFavorvoteProtocol remartProtocol =  (VoteFavorvoteProtocol) intent.getSerializableExtra("remark");
			if (null != remartProtocol) {
				// "1" means success, which returns code 10000 with the edited text; any other
				// value shows a failure toast and closes without setting a result.
				if("1".equals(remartProtocol.getRet())){
					Toast.makeText(mContext,getResources().getString(R.string.remarkok), Toast.LENGTH_SHORT).show();
					startintent(10000,MemberInfoActivity.class);
				}else{
					Toast.makeText(mContext,getResources().getString(R.string.remarkno), Toast.LENGTH_SHORT).show();
					finish();
					overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
				}
			}
		}
	}
}
