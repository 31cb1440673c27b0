/*
 * Lets a user change their payment account and password and ask for a mail that starts an email
 * change. The email comes from the "groupname" extra and the payment account from the "ft" extra,
 * while the stored password is read from the local DB for the user id kept in preferences. Save
 * first checks whether anything changed, then validates the fields with WhetherFill, then sends
 * the save request. The results of the save and mail requests come back as broadcasts, handled by
 * two receivers registered in onCreate and unregistered in onDestroy. The back key asks for
 * confirmation before leaving while isback is false.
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
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;

import java.util.HashMap;
import java.util.Map;

public class BasicAccountActivity extends BaseActivity {

	private Button basicinformation_save;
	private ImageView basicinformation_back;
	private TextView basicinformation_title;
	/**
	 * Shown with setText only, but its text is still sent as "uemail" on save.
	 */
	private TextView account_number_edit;// 账号
	private EditText account_fukuan_edit;// 付款帐号
	private EditText account_oldpassword_edit;// 旧密码
	private EditText account_newpassword_edit;// 新密码
	private EditText account_newpassword_edit1;// 重复密码
	private Button account_clickemailchange;// 这里可以改变邮箱

	private Context mContext;
	private PopupWindow mPopupWindow;
	private int userid = -1;

	/** 账号密码付款帐号处理 */
	private String email ="";
	/**
	 * Stays "" when no stored user row is found, and WhetherFill compares the entered old password
	 * with it.
	 */
	private String pwd = "";
	/**
	 * Starting payment account; save compares the trimmed field with it to tell whether the user
	 * changed anything.
	 */
	private String paypal="";
	private LoginResultProtocol loginResult;

	/** 判断返回键 */
	private boolean isback = false;

	BasicAccountResultReceiver basicAccountResultReceiver=new BasicAccountResultReceiver();
	SendupdmailResultReceiver sendupdmailResultReceiver =new SendupdmailResultReceiver();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_basicaccount);

		mContext = this;
		SharedPreferences preferences = getSharedPreferences(
				"loginFile", Context.MODE_PRIVATE);
		userid = preferences.getInt("userid", -1);
		
		
		Intent intent = getIntent();
		email = intent.getStringExtra("groupname");
		paypal = intent.getStringExtra("ft");

		initial();
	
		// A null result leaves pwd at "" and also makes WhetherFill treat any non-empty payment
		// account as changed.
		loginResult = DB.getInstance(mContext).selectUser(userid);		
		if (loginResult != null)
			pwd = loginResult.getPwd();
	
		
		// 注册该请求的广播
		registerbasicAccountResultReceiver();
		// Registration comes after initial() because the receivers use the views that it looks up.
		registersendupdmailResultReceiver();
	

	}

	public void initial() {
		basicinformation_back = (ImageView) findViewById(R.id.basicinformation_back);
		basicinformation_title = (TextView) findViewById(R.id.basicinformation_title);
		basicinformation_title.setText(getResources().getString(R.string.account_information));
		basicinformation_save = (Button) findViewById(R.id.basicinformation_save);
		account_number_edit = (TextView) findViewById(R.id.account_number_edit);
		account_fukuan_edit = (EditText) findViewById(R.id.account_fukuan_edit);
		account_oldpassword_edit = (EditText) findViewById(R.id.account_oldpassword_edit);
		account_newpassword_edit = (EditText) findViewById(R.id.account_newpassword_edit);
		account_newpassword_edit1 = (EditText) findViewById(R.id.account_newpassword_edit1);
		account_clickemailchange = (Button) findViewById(R.id.account_clickemailchange);

		account_number_edit.setText(email);
		account_fukuan_edit.setText(paypal);

		basicinformation_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});

		basicinformation_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// 没有任何修改时直接返回
				if (paypal.equals(account_fukuan_edit.getText().toString().trim()) 
					&&account_oldpassword_edit.getText().toString().trim().length()==0
					&&account_newpassword_edit.getText().toString().trim().length()==0
					&&account_newpassword_edit1.getText().toString().trim().length()==0) {
					// Nothing changed: the payment account matches its starting value and all
					// three password fields are blank, so the screen closes without a request.
					finish();
					overridePendingTransition(R.anim.push_right_out,
							R.anim.push_right_in);					
				}else{
					String account_number = account_number_edit.getText().toString();
					String pass = account_newpassword_edit.getText().toString();
					String okpass = account_newpassword_edit1.getText().toString();
					String fukuan = account_fukuan_edit.getText().toString();
					boolean ts = WhetherFill(account_number, pass, okpass, fukuan);
					if (ts) {
						// Field values are sent untrimmed, although WhetherFill trimmed them when
						// it checked them.
						Map<String, String> parmas =new HashMap<String, String>();
						parmas.put("uid", userid+"");
						parmas.put("uemail", account_number_edit.getText().toString());
						parmas.put("oldpass", account_oldpassword_edit.getText().toString());
						parmas.put("pass", account_newpassword_edit.getText().toString());
						parmas.put("passok", account_newpassword_edit1.getText().toString());
						parmas.put("alipyAccount", account_fukuan_edit.getText().toString());
						// The reply arrives as the "com.norrebex.basicAccount" broadcast, handled
						// by BasicAccountResultReceiver.
						ManageConfig.getInstance().client.getSaveAccount(parmas);
					}					
				}			
			}
		});
		
		account_clickemailchange.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("uid", userid+"");
				ManageConfig.getInstance().client.getSendupdmail(parmas);
				// The button stays disabled until a reply arrives; SendupdmailResultReceiver
				// enables it again only when the reply is not "ok".
				account_clickemailchange.setClickable(false);
			}
		});
	}

	/**
	 * Password checks run only if the old or the new password field is non-blank: the old one must
	 * equal the stored password, the new one must be 6 to 12 characters after trimming, and the
	 * confirmation must match it exactly without trimming. Returns true if the payment account is
	 * non-empty and the password checks passed or the account differs from the stored one.
	 */
	public boolean WhetherFill(String name, String pass, String okpass,
			String alipyAccount) {
		// Example: old "abc123" equals pwd, new and confirmation are both "secret1" (7
		// characters), and the account is non-empty, so the result is true.
		boolean flag=false;
		// Checks run when either the old or the new password field has text, so filling only the
		// confirmation skips them.
		if (!(account_oldpassword_edit.getText().toString().trim().length()<=0&&pass.trim().length()<=0)) {
			if (!account_oldpassword_edit.getText().toString().trim().equals(pwd)) {
				Toast.makeText(mContext, getResources().getString(R.string.oldpassno), Toast.LENGTH_SHORT).show();
				return flag;
			}
			if (pass.trim().length()<6||pass.trim().length()>12) {
				Toast.makeText(mContext,getResources().getString(R.string.passwordquantity),  Toast.LENGTH_SHORT).show();
				return flag;
			}

			if (!okpass.equals(pass)) {
				Toast.makeText(mContext, getResources().getString(R.string.passwordincok), Toast.LENGTH_SHORT).show();
				return flag;
			}
			flag=true;
		}
		
		// Example: passwords blank, account equal to the stored one, so flag stays false and
		// nothing is sent; a different account sets it true.
		if (alipyAccount.length()>0) {
			// With no stored user row the comparison is against null, so any non-empty account
			// counts as changed.
			String alipyA = loginResult != null ? loginResult.getAlipyAccount() : null;
			if (!alipyAccount.equals(alipyA)) {
				flag=true;
			}
			
		} else {
			Toast.makeText(mContext,getResources().getString(R.string.paypalnonull)
					, Toast.LENGTH_SHORT).show();
			// An empty account forces false even when the password checks have already passed.
			flag=false;
		}
		return flag;
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration in onCreate, so neither receiver fires
		// after the fields below are nulled.
		relaseRegisterbasicAccountResultReceiver();
		relaseRegisterSendupdmailResultReceiver();
		basicinformation_save = null;
		basicinformation_back = null;
		basicinformation_title = null;
		account_number_edit = null;
		account_fukuan_edit = null;
		if (mContext != null) {
			mContext = null;
		}
		if (mPopupWindow != null) {
			mPopupWindow = null;
		}
		Runtime.getRuntime().gc();
	}

	/**************************** 保存账号信息 广播接收者 ********************************/
		
	private class BasicAccountResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			VoteFavorvoteProtocol basicaccountProtocol = (VoteFavorvoteProtocol) intent
					.getSerializableExtra("basicaccount");

			
			// An intent with no "basicaccount" extra is ignored.
			if (basicaccountProtocol!= null) {
				Toast.makeText(mContext, basicaccountProtocol.getTip(),
						Toast.LENGTH_SHORT).show();
				if ("ok".equals(basicaccountProtocol.getRet())) {
					// After a successful save, a new password different from the stored one leads
					// to the dialog; a blank new password changed nothing.
					String newpwd = account_newpassword_edit.getText().toString().trim();
					if (newpwd.length() > 0 && !pwd.equals(newpwd)) {
						showDialogDelete(mContext);
					}
				} else {
					return;
				}
			}
		}
	}

	private void registerbasicAccountResultReceiver() {
		// 注册该请求的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.basicAccount");
		registerAppReceiver(basicAccountResultReceiver, intentFilter);
	}
	private void relaseRegisterbasicAccountResultReceiver() {
		unregisterReceiver(basicAccountResultReceiver);
	}
	
	
/********************************* 绑定帐号验证的广播接受者 ***************************************************************/	
	private class SendupdmailResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			VoteFavorvoteProtocol sendupdmailProtocol = (VoteFavorvoteProtocol) intent
					.getSerializableExtra("sendupdmail");
			
			if (sendupdmailProtocol!= null) {
				if ("ok".equals(sendupdmailProtocol.getRet())) {
					// On success the tip is shown in a dialog, and its OK button calls
					// showDialogDelete.
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext); 
					builder.setTitle(getResources().getString(R.string.prompt)).setMessage(sendupdmailProtocol.getTip()) 
					.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {								
								showDialogDelete(mContext);
											}})
							.show();
					
				} else {
					Toast.makeText(mContext, sendupdmailProtocol.getTip(),
							Toast.LENGTH_SHORT).show();
					// The button is enabled again so the user can retry after a failed request.
					account_clickemailchange.setClickable(true);
					return;
				}
			}
		}
	}

	private void registersendupdmailResultReceiver() {
		// 注册该请求的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.sendupdmail");
		registerAppReceiver(sendupdmailResultReceiver, intentFilter);
	}
	private void relaseRegisterSendupdmailResultReceiver() {
		unregisterReceiver(sendupdmailResultReceiver);
	}

	/**
	 * From API 33, registering as not exported limits delivery to broadcasts from this app; older
	 * versions use the two-argument form.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}
	/************ 绑定验证结束 *******************************************************************************/


	

	/**
	 * 提示是否放弃修改离开该页面
	 */
	public void dialig() {
		// Asks whether to leave without saving: OK closes the screen with the slide animation, and
		// Cancel just dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);// 定义一个弹出框对象
		builder.setTitle(getResources().getString(R.string.prompt))
				.setMessage(getResources().getString(R.string.isorreturn))
				.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
						overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
					}
				})
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first press is handled, so holding the key does not
		// stack dialogs; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!isback) {
				dialig();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
