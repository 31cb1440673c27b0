/*
 * Edits the settings of one group and lets its owner save them or dissolve the group. initial
 * reads the group from the "inforesult" entry of the launching intent's "bundle" extra. It fills
 * the fields and the two toggles, and keeps gid, d_open, jointype and grouphead for later
 * requests. Save and dissolve send requests through the shared network client, and the outcome
 * comes back as a "com.norrebex.jiongroup" broadcast whose returntype tells which action finished.
 * The receiver then updates the local database, broadcasts a refresh, shows the server's tip and
 * returns to FragmentMainActivity.
 */
package com.norrebex.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoGroupinfoResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.receive.SendReceiver;
import com.norrebex.twodimensionalcode.MyTwodcImageActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 帮组设置页面
 * 
 */
public class StateDissolveSetupActivity extends BaseActivity 
{
	private Context mContext;// 上下文

	// 控件
	private TextView title;
	private ImageView back;
	
	private ImageView statefactionsetup_d_open;

	private ImageView createstateaudit_type;
	
	private EditText createstate_name_d_edit;
	private EditText createstate_tag_d_edit;
	private EditText statefactionsetup_maharajasay_d_edit;
	
	private RelativeLayout statefactionsetup_d_dissolve;
	private RelativeLayout statefactionsetup_d_save;
	private RelativeLayout statefactionsetup_d_twodcodestate;
	
	
	private TextView statefactionsetup_d_point;
	
	private EditText statefactionsetup_d_peopletop;
	
	
	
	
	private TextView createstate_tag_d_statenumber;//帮组编号

	/**
	 * Holds the server's types value. 1 shows the duo image and anything else shows the off image;
	 * the toggle flips it between 1 and 2.
	 */
	private int d_open = 1;//是否公开1=是，2=不
	/**
	 * 1 lets members join freely and 2 requires approval. The images are the reverse of d_open, so
	 * 1 shows off.
	 */
	private int jointype = 1;//是否审批
	
	private int userid = -1;
	private int gid = -1;
	private String grouphead = "";
	/**
	 * Activity points the member cap costs, 100 per member. The cap field's text watcher keeps it
	 * in step, and it is deducted locally after a save succeeds.
	 */
	private int pointslimit = 0;
	
	private LoginResultProtocol loginResult;
	
	
	JiongroupResultReceiver jiongroupResultReceiver = new JiongroupResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强行竖屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_statedissolved);
		mContext = this;
		
		userid = getSharedPreferences("loginFile",MODE_PRIVATE).getInt("userid", -1);
		// Local copy of the logged-in user; the save handler reloads it before checking points,
		// and the receiver charges points against it.
		loginResult = DB.getInstance(mContext).selectUser(userid);

		// 初始化控件
		initial();
		registerjiongroupResultReceiver();
		
	}

	public void initial() 
	{
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);

		title.setText(getResources().getString(R.string.statefactionsetup_title));

		statefactionsetup_d_open = (ImageView) findViewById(R.id.statefactionsetup_d_open);
		
		createstateaudit_type = (ImageView) findViewById(R.id.createstateaudit_type);

		createstate_name_d_edit = (EditText) findViewById(R.id.createstate_name_d_edit);
		createstate_tag_d_statenumber = (TextView) findViewById(R.id.createstate_tag_d_statenumber);
		createstate_tag_d_edit = (EditText) findViewById(R.id.createstate_tag_d_edit);
		statefactionsetup_maharajasay_d_edit = (EditText) findViewById(R.id.statefactionsetup_maharajasay_d_edit);

		statefactionsetup_d_dissolve = (RelativeLayout) findViewById(R.id.statefactionsetup_d_dissolve);
		statefactionsetup_d_save  = (RelativeLayout) findViewById(R.id.statefactionsetup_d_save);
		//查看二维码
		statefactionsetup_d_twodcodestate = (RelativeLayout) findViewById(R.id.statefactionsetup_d_twodcodestate);
		
		statefactionsetup_d_point = (TextView) findViewById(R.id.statefactionsetup_d_point);//消费的活跃度
		
		statefactionsetup_d_peopletop = (EditText) findViewById(R.id.statefactionsetup_d_peopletop);//封顶人数
		
		onCliskLinstener onLinstener = new onCliskLinstener();
		back.setOnClickListener(onLinstener);
		statefactionsetup_d_open.setOnClickListener(onLinstener);
		createstateaudit_type.setOnClickListener(onLinstener);
		statefactionsetup_d_dissolve.setOnClickListener(onLinstener);
		statefactionsetup_d_save.setOnClickListener(onLinstener);
		statefactionsetup_d_twodcodestate.setOnClickListener(onLinstener);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		// The launching intent must carry a "bundle" extra holding a StateInfoResultProtocol under
		// "inforesult"; without it this line throws.
		StateInfoResultProtocol infoResultProtocol = (StateInfoResultProtocol) bundle.getSerializable("inforesult");
		infoResultProtocol.getContents();
		StateInfoGroupinfoResultProtocol groupinfo = infoResultProtocol.getGroupinfo();
		infoResultProtocol.getBangzhu();
		
		// gid identifies the group in every later request, in the QR-code screen and in the local
		// database updates.
		gid = groupinfo.getId();
		
		d_open = groupinfo.getTypes();
		jointype = groupinfo.getJointype();
		if(d_open==1)//公开
		{
			statefactionsetup_d_open.setImageResource(R.drawable.duo);
		}else {//不公开
			statefactionsetup_d_open.setImageResource(R.drawable.off);
		}
		
		if(jointype ==1)
		{
			createstateaudit_type.setImageResource(R.drawable.off);
		}else {
			createstateaudit_type.setImageResource(R.drawable.duo);
		}
		
		grouphead = groupinfo.getGroup_head();
		createstate_name_d_edit.setText(groupinfo.getGroupName());//帮组标题
		//是否需要显示帮组编号
		if(groupinfo.getPLGID().length()>0 && !"0".equals(groupinfo.getPLGID()))
		{
			// The group number is shown only when PLGID is non-empty and not "0"; otherwise the
			// view keeps its layout text.
			createstate_tag_d_statenumber.setText(groupinfo.getPLGID()+"");//帮组编号
		}
		createstate_tag_d_edit.setText(groupinfo.getGroupTags());//帮组标签
		statefactionsetup_maharajasay_d_edit.setText(groupinfo.getInfo());//宣言
			
		//封顶人数
		statefactionsetup_d_peopletop.addTextChangedListener(new TextWatcher() 
		{
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
				// Derives the points cost from the cap: typing 5 gives pointslimit 500 and shows
				// "500" followed by the points label. A lone "0" is cleared, which fires this
				// method again with empty text, so pointslimit goes back to 0 and the cost is
				// blanked.
				if("0".equals(statefactionsetup_d_peopletop.getText().toString()))
				{
					statefactionsetup_d_peopletop.setText("");
				}else if(statefactionsetup_d_peopletop.getText().toString().length() == 0)
				{
					pointslimit = 0;
					statefactionsetup_d_point.setText("");;
				}else {
					pointslimit = Integer.valueOf(statefactionsetup_d_peopletop.getText().toString())*100;
					statefactionsetup_d_point.setText(pointslimit+getResources().getString(R.string.home_integration));
				}
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override 
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		relaseRegisterjiongroupResultReceiver();
		back = null;
		

		title = null;
		statefactionsetup_d_open = null;

		statefactionsetup_d_open = null;
		statefactionsetup_d_save= null ;
		statefactionsetup_d_dissolve = null ;
		
		d_open = -1;
		
		if(mContext != null )
		{
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}
	
	
	/***
	 * 解除帮组、解散帮组的对话框
	 * 
	 * @param groupid
	 */
	public void showDia(int groupid) 
	{
		Resources resources = mContext.getResources();
		// One listener serves both buttons and acts only on the positive one.
		onClickListener listener = new onClickListener(groupid);
		new AlertDialog.Builder(mContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(resources.getString(R.string.dissolve_bang))
				.setMessage(resources.getString(R.string.dissolve_bangcontext)) 
				.setPositiveButton(resources.getString(R.string.ok),listener)
				.setNegativeButton(resources.getString(R.string.cancel),listener).create().show();

	}
	
	/**
	 * 注册帮组操作结果的广播
	 */
	private void registerjiongroupResultReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.jiongroup");
		registerReceiver(jiongroupResultReceiver, intentFilter);
	}

	/**
	 * 解注册帮组操作结果的广播
	 */
	private void relaseRegisterjiongroupResultReceiver()
	{
		unregisterReceiver(jiongroupResultReceiver);
	}

	private class JiongroupResultReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{

			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) intent.getSerializableExtra("jiongroup");
			// 201443 marks a finished save and 201441 a finished dissolve. A missing returntype
			// reads as 0 and skips both branches, but the tip and the navigation below still run.
			int returntype = intent.getIntExtra("returntype", 0);
			if (voteFavorvoteProtocol == null) 
			{
				return;
			}
			if (returntype == 201443)//保存设置成功
			{
				
				//发送广播通知刷新
				SendReceiver.broadcastReceiveRefresh(gid,createstate_name_d_edit.getText().toString(),201443);
				
				// Other screens have been told the new name; this updates the user's cached row
				// for the group with the edited name and d_open, then charges pointslimit against
				// the stored points. For example, 800 points and a cap of 5 leave 300, while with
				// 400 points the charge exceeds the balance and points become 0. The user row is
				// written only when the group row exists locally.
				MicroCliquesResultProtocol microCliquesResultProtocol = DB.getInstance(mContext).getStateInfo(userid, gid);
				if(microCliquesResultProtocol!=null)//更新本地
				{
					microCliquesResultProtocol.setGroupName(createstate_name_d_edit.getText().toString());
					microCliquesResultProtocol.setTypes(d_open);
					String whereClause = " _login_id  = " + userid + " and _groupid = " + gid;
					DB.getInstance(context).updataStateList(microCliquesResultProtocol, whereClause);
					
					String whereClauseuser = " _user_id  = " + userid;
					if(pointslimit > loginResult.points)//活跃点不足时清零
					{
						loginResult.setPoints(0);
					}else {
						loginResult.setPoints(loginResult.points-pointslimit);
					}
					
					DB.getInstance(context).updataUser(loginResult, whereClauseuser);
				}
				
			}else if(returntype == 201441)//解除帮组
			{
				
				// Lowers the stored group count by one, only when the user row exists and the
				// count is above zero.
				LoginResultProtocol loginResultProtocol = DB.getInstance(mContext).selectUser(userid);
				
				String wClause = " _user_id  = " + userid;
				int group = loginResultProtocol != null ? loginResultProtocol.getUserInfo().getGroup_nums() : 0;
				
				if (group > 0)// 帮组数-1
				{
					loginResultProtocol.getUserInfo().setGroup_nums(group - 1);
					DB.getInstance(context).updataUser(loginResultProtocol, wClause);//更新数据库
				}
				
				
				
				//发送广播通知刷新
				SendReceiver.broadcastReceiveRefresh(gid,"",201441);
				
				//删除本地帮组
				String whereClause = " _login_id  = " + userid + " and _groupid = " + gid;
				// Removes this group from the user's cached group list once other screens have
				// been told to drop it.
				DB.getInstance(context).delete("grouplist", whereClause);
			}
			
			Toast.makeText(mContext, voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT).show();
			// Reuses the incoming broadcast intent, so its extras travel to FragmentMainActivity
			// together with starttype 2; finish then closes this screen.
			intent.setClass(mContext, FragmentMainActivity.class);
			intent.putExtra("starttype", 2);
			startActivity(intent);
			finish();
		}
	}
	

	/***
	 * 解除帮组、解散帮组的对话框按钮监听
	 * 
	 * 
	 */
	private class onClickListener implements
			android.content.DialogInterface.OnClickListener 
	{
		/**
		 * Shadows the activity's gid and holds the group id passed to showDia.
		 */
		private int gid;

		public onClickListener(int groupid) 
		{
			this.gid = groupid;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch(which)
			{
			// -1 is DialogInterface.BUTTON_POSITIVE, so only confirming sends the "draw" request;
			// its result arrives later as a jiongroup broadcast.
			case -1 :
				
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("gid", gid+"");//帮组编号
				parmas.put("uid", userid+"");//用户id
				parmas.put("type", "draw");//操作类型
				ManageConfig.getInstance().client.getJoingroup(parmas);
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	}
	
	class onCliskLinstener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			Intent intent;
			switch(v.getId())
			{
			
				case R.id.back://返回
					StateDissolveSetupActivity.this.finish();
					StateDissolveSetupActivity.this.overridePendingTransition(R.anim.push_right_out,
							R.anim.push_right_in);
					break;
					
					
				case R.id.statefactionsetup_d_open://是否公开
					// The toggles change only local state and images; nothing is sent until save.
					if(d_open == 1)
					{
						d_open = 2;
						statefactionsetup_d_open.setImageResource(R.drawable.off);
					}else {
						d_open = 1;
						statefactionsetup_d_open.setImageResource(R.drawable.duo);
					}
					break;
				case R.id.createstateaudit_type://是否需要审批
					if(jointype == 1)
					{
						jointype = 2;
						createstateaudit_type.setImageResource(R.drawable.duo);
					}else {
						jointype = 1;
						createstateaudit_type.setImageResource(R.drawable.off);
					}
					break;
				case R.id.statefactionsetup_d_twodcodestate  ://查看二维码
					// Opens the QR-code screen with type 1, the group's id and head, the user id
					// and the name as it is currently edited.
					intent = new Intent();
					intent.setClass(mContext, MyTwodcImageActivity.class);
					intent.putExtra("gid", gid);
					intent.putExtra("type", 1);
					intent.putExtra("userid",userid);
					intent.putExtra("grouphead",grouphead);
					intent.putExtra("groupname",createstate_name_d_edit.getText().toString());
					startActivity(intent);
					StateDissolveSetupActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case R.id.statefactionsetup_d_save  ://保存
					
					loginResult = DB.getInstance(mContext).selectUser(userid);
					// Reloads the user so the check uses the currently stored points. A zero cost
					// always passes; otherwise a cost above the balance shows a toast and sends
					// nothing.
					if(pointslimit > loginResult.points && pointslimit!=0)//判断活跃点是否足够
					{
						Toast.makeText(mContext, getResources().getString(R.string.createstatepointsNo), Toast.LENGTH_LONG).show();
						break;
						
					}
					
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("gid", gid+"");//帮组编号
					parmas.put("uid", userid+"");//用户id
					parmas.put("title", createstate_name_d_edit.getText().toString());//标题
					parmas.put("tags", createstate_tag_d_edit.getText().toString());//标签
					parmas.put("infos", statefactionsetup_maharajasay_d_edit.getText().toString());//宣言
					parmas.put("types", d_open+"");//是否公开，1=是，2=否
					// The cap is sent as the typed text with "00" appended, so 5 becomes "500",
					// the same figure as pointslimit; an empty field sends "00".
					parmas.put("memberlimit", statefactionsetup_d_peopletop.getText().toString()+"00");//封顶人数
					parmas.put("jointype", jointype+"");//是否需要审批，1=自由进出不需要审批，2=入帮需要审批
					ManageConfig.getInstance().client.getSaveupdgroup(parmas);
					break;
				case R.id.statefactionsetup_d_dissolve  ://解散，解除
					showDia(gid);
					break;
			
			
			}
		}
		
	}
}
