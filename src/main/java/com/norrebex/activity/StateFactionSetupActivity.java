/*
 * Shows the settings of one group, using the info object passed in the launching intent. It fills
 * in the name, leader, leader's message, tags, number and openness. It also shows either the join
 * row or the exit row, depending on the isjoing flag. A single click listener sends the user back,
 * opens a report dialog, opens the 2D code screen, confirms and sends an exit request, or sends a
 * join request. A join request also marks the cached local row as joined. The server's reply to
 * join or exit arrives on the "com.norrebex.jiongroup" broadcast, registered in onCreate and
 * unregistered in onDestroy. On a reply the receiver shows the server's tip, reopens
 * FragmentMainActivity and closes this screen.
 */
package com.norrebex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoBangZhuResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoGroupinfoResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.receive.SendReceiver;
import com.norrebex.twodimensionalcode.MyTwodcImageActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 党的设置
 * 
 */

public class StateFactionSetupActivity extends BaseActivity {
	/**
	 * 返回键
	 */
	private ImageView back;
	/**
	 * 标题
	 */
	private TextView title;
	/**
	 * 党的名称
	 */
	private TextView statefactionsetup_name;
	/**
	 * 党的帮主
	 */
	private TextView statefactionsetup_maharaja;
	/**
	 * 党的帮主赛言
	 */
	private TextView statefactionsetup_maharajasay;
	/**
	 * 党号
	 */
	private TextView statefactionsetup_statenumber;
	/**
	 * 党的标签
	 */
	private TextView statefactionsetup_tag;
	/**
	 * 党的开放性
	 */
	private TextView statefactionsetup_openness;
	/**
	 * 党的2d码
	 */
	private RelativeLayout statefactionsetup_twodcodestate;
	/**
	 * 党的纠错
	 */
	private RelativeLayout statefactionsetup_report;
	/**
	 * 党的增加
	 */
	private RelativeLayout statefactionsetup_add;
	/**
	 * 党的退出
	 */
	private RelativeLayout statefactionsetup_exit;
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 党的公开性
	 */
	private int types = 0;
	/**
	 * 当前登录id
	 */
	private int userid = -1;
	/**
	 * 帮的id
	 */
	private int gid = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_statefactionsetup);
		mContext = this;
		SharedPreferences sharePreferences = this.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		// The logged-in id comes from the "loginFile" preferences and is -1 when nothing is
		// stored. It is then sent as uid in every request from this screen.
		userid = sharePreferences.getInt("userid", -1);
		initial();
		registerjiongroupResultReceiver();
	}

	/**
	 * 方法描述：initialize初始化界面
	 */
	public void initial() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.statefactionsetup_title));
		statefactionsetup_name = (TextView) findViewById(R.id.statefactionsetup_name);
		statefactionsetup_statenumber = (TextView) findViewById(R.id.statefactionsetup_statenumber);
		statefactionsetup_maharaja = (TextView) findViewById(R.id.statefactionsetup_maharaja);
		statefactionsetup_maharajasay = (TextView) findViewById(R.id.statefactionsetup_maharajasay);
		statefactionsetup_tag = (TextView) findViewById(R.id.statefactionsetup_tag);
		statefactionsetup_openness = (TextView) findViewById(R.id.statefactionsetup_openness);
		statefactionsetup_twodcodestate = (RelativeLayout) findViewById(R.id.statefactionsetup_twodcodestate);
		statefactionsetup_report = (RelativeLayout) findViewById(R.id.statefactionsetup_report);
		statefactionsetup_add = (RelativeLayout) findViewById(R.id.statefactionsetup_add);
		statefactionsetup_exit = (RelativeLayout) findViewById(R.id.statefactionsetup_exit);

		onCliskLinstener onCliskLinstener = new onCliskLinstener();
		back.setOnClickListener(onCliskLinstener);
		statefactionsetup_report.setOnClickListener(onCliskLinstener);
		statefactionsetup_twodcodestate.setOnClickListener(onCliskLinstener);
		statefactionsetup_exit.setOnClickListener(onCliskLinstener);
		statefactionsetup_add.setOnClickListener(onCliskLinstener);
		// 获取intent Bundle值
		Intent intent = getIntent();
		// The launcher must supply a Bundle under "bundle" holding a StateInfoResultProtocol under
		// "inforesult". Both are dereferenced below without checks.
		Bundle bundle = intent.getBundleExtra("bundle");
		// 获取党的信息
		StateInfoResultProtocol infoResultProtocol = (StateInfoResultProtocol) bundle.getSerializable("inforesult");
		// 获取党的信息浮动层
		infoResultProtocol.getContents();
		// 获取党的信息基本层
		StateInfoGroupinfoResultProtocol groupinfoResult = infoResultProtocol.getGroupinfo();
		// 获取帮主的信息
		StateInfoBangZhuResultProtocol manyResult = infoResultProtocol.getBangzhu();

		// gid is kept in a field because the click handlers, the report dialog and the broadcast
		// receiver all send it later.
		gid = groupinfoResult.getId();
		statefactionsetup_name.setText(groupinfoResult.getGroupName());
		statefactionsetup_tag.setText(groupinfoResult.getGroupTags());
		statefactionsetup_maharajasay.setText(groupinfoResult.getInfo());
		statefactionsetup_maharaja.setText(manyResult.getNickname());
		// The group number is shown only when PLGID is non-empty and not "0". Otherwise the text
		// view keeps whatever the layout gives it.
		if (groupinfoResult.getPLGID().length() > 0 && !"0".equals(groupinfoResult.getPLGID())) {
			statefactionsetup_statenumber.setText(groupinfoResult.getPLGID()+"");
		}
		// 党的公开性
		types = groupinfoResult.getTypes();

		// Only a types value of 1 is shown as public; 0 or any other value is shown as private.
		if (types == 1) {
			statefactionsetup_openness.setText(getResources().getString(R.string.createstate_public));
		} else {
			statefactionsetup_openness.setText(getResources().getString(R.string.createstate_private));
		}
		// 是否已加入：以服务器返回的小组信息为准
		if (infoResultProtocol.getIsjoing() == 0) {
			statefactionsetup_add.setVisibility(View.VISIBLE);
			statefactionsetup_exit.setVisibility(View.GONE);
		} else {
			statefactionsetup_exit.setVisibility(View.VISIBLE);
			statefactionsetup_add.setVisibility(View.GONE);
		}
	}

	class onCliskLinstener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// All rows share one listener instance, so the action is chosen by the clicked view's
			// id.
			switch (v.getId()) {
			// 返回
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
				break;
			// 纠错
			case R.id.statefactionsetup_report:
				feedback();
				break;
			// 2d码
			case R.id.statefactionsetup_twodcodestate:
				Intent intent = new Intent();
				intent.setClass(mContext, MyTwodcImageActivity.class);
				// The 2D code screen receives gid, a fixed type of 1, the user id and the name as
				// it is currently displayed.
				intent.putExtra("gid", gid);
				intent.putExtra("type", 1);
				intent.putExtra("userid", userid);
				intent.putExtra("groupname", statefactionsetup_name.getText().toString());
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case R.id.statefactionsetup_exit:
				// Leaving the group is not sent straight away; it goes through a confirmation
				// dialog, and only its positive button issues the "del" request.
				showDia(gid);
				break;
			// 加入
			case R.id.statefactionsetup_add:
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("gid", gid + "");
				parmas.put("uid", userid + "");
				parmas.put("type", "add");
				// The request is sent, and then the local row is marked as joined at once, without
				// waiting for the broadcast reply.
				ManageConfig.getInstance().client.getJoingroup(parmas);
				MicroCliquesResultProtocol microcliques = DB.getInstance(mContext).getStateInfo(userid, gid);
				// The cached row is updated only if one exists for this user and group; with no
				// row, only the server request is made.
				if (microcliques != null) {
					microcliques.setIsjoin(1);
					// The where clause is built by joining the two integer ids into the text,
					// matching the row on login id and group id.
					String whereClause = " _login_id  = " + userid + " and _groupid = " + gid + "";
					DB.getInstance(mContext).updataStateList(microcliques, whereClause);
				}
				break;

			}
		}

	}

	/**
	 * 
	 * 方法描述：反馈
	 */
	public void feedback() {
		// The EditText is handed to the listener so the typed text can be read when the positive
		// button is pressed.
		EditText backbook = new EditText(this); // 填充内容的视图
		MyOnClickListener mMyOnClickListener = new MyOnClickListener(backbook);
		Resources res = getResources();
		new AlertDialog.Builder(this).setTitle(res.getString(R.string.statefactionsetup_report)).setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(res.getString(R.string.s_report)).setView(backbook)
				.setPositiveButton(res.getString(R.string.ok), mMyOnClickListener).setNegativeButton(res.getString(R.string.cancel), mMyOnClickListener)
				.show();
	}

	/**
	 * 自定义两个按钮的内容
	 * 
	 * 
	 */
	private class MyOnClickListener implements DialogInterface.OnClickListener {
		// 填充内容的视图
		EditText backbook = null;

		public MyOnClickListener(EditText backbook) {
			this.backbook = backbook;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case Dialog.BUTTON_POSITIVE:
				// Empty or whitespace-only text shows a toast instead of sending. The dialog is
				// dismissed in both cases, so the text is lost after a rejection.
				if (backbook.getText().toString().trim().length() > 0) {
					// 反馈
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("uid", userid + "");
					parmas.put("gid", gid + "");
					// The message is sent untrimmed, with a fixed category of "98" together with
					// uid and gid.
					parmas.put("cate", "98");
					parmas.put("msg", backbook.getText().toString());
					ManageConfig.getInstance().client.getSaveguestbook(parmas);
				} else {
					Toast.makeText(mContext, getResources().getString(R.string.infoincorrect), Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
				break;
			case Dialog.BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
			}
		}
	}

	/**
	 * 
	 * 方法描述：onDestroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerjiongroupResultReceiver in onCreate.
		relaseRegisterjiongroupResultReceiver();
		back = null;
		title = null;
		statefactionsetup_name = null;
		statefactionsetup_maharaja = null;
		statefactionsetup_statenumber = null;
		statefactionsetup_maharajasay = null;
		statefactionsetup_tag = null;
		statefactionsetup_openness = null;
		statefactionsetup_exit = null;
		statefactionsetup_report = null;
		if (mContext != null) {
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * showDia描述：退出党的提示框
	 * 
	 * @param groupid
	 *            帮id
	 */
	public void showDia(int groupid) {
		Resources res = mContext.getResources();
		// The listener stores the group id it is given, so the request uses the value passed to
		// showDia.
		onClickListener mDialogInterface = new onClickListener(groupid);
		Dialog mDialog = new AlertDialog.Builder(mContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle(res.getString(R.string.delete_bang))
				.setMessage(res.getString(R.string.delete_bangcontext)).setPositiveButton(res.getString(R.string.ok), mDialogInterface)
				.setNegativeButton(res.getString(R.string.cancel), mDialogInterface).create();
		mDialog.show();
	}

	/*************************** 退出党的提示确定取消Listener *****************************************************/

	private class onClickListener implements DialogInterface.OnClickListener {

		/**
		 * This field hides the activity's gid inside the listener. Since showDia is called with
		 * the activity's gid, the values match.
		 */
		private int gid;

		public onClickListener(int groupid) {
			gid = groupid;
		}

		@Override
		public void onClick(DialogInterface dia, int which) {
			switch (which) {
			case Dialog.BUTTON_POSITIVE:

				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("gid", gid + "");
				parmas.put("uid", userid + "");
				parmas.put("type", "del");
				// Only the positive button sends the request. The negative button falls into
				// default and does nothing here.
				ManageConfig.getInstance().client.getJoingroup(parmas);
				dia.dismiss();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 加入退出帮广播
	 */
	JiongroupResultReceiver jiongroupResultReceiver = new JiongroupResultReceiver();

	private void registerjiongroupResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.jiongroup");
		// 收到组团的发送过来的广播
		registerReceiver(jiongroupResultReceiver, intentFilter);
	}

	private void relaseRegisterjiongroupResultReceiver() {
		unregisterReceiver(jiongroupResultReceiver);
	}

	/**
	 * 组团结果 广播接收器 收到组团的反馈结果
	 * 
	 */
	private class JiongroupResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The reply object may be missing. Every use below checks it for null first.
			VoteFavorvoteProtocol mFavorvoteProtocol = (VoteFavorvoteProtocol) intent.getSerializableExtra("jiongroup");
			// 退出成功时从主界面我的小组中移除
			if (intent.getIntExtra("returntype", 0) == 201442 && mFavorvoteProtocol != null && "OK".equals(mFavorvoteProtocol.getRet()))
				SendReceiver.broadcastReceiveRefresh(gid, "", 201441);
			// When no reply object is present, nothing is shown and this screen stays open.
			if (mFavorvoteProtocol != null) {
				Toast.makeText(mContext, mFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT).show();
				// The received intent is reused with a new target class, so its extras go to
				// FragmentMainActivity together with starttype 2.
				intent.setClass(mContext, FragmentMainActivity.class);
				intent.putExtra("starttype", 2);
				startActivity(intent);
				finish();
			}
		}
	}
}
