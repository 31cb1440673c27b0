/*
 * Links an external login, described by a WeiXinUserInfoProtocol passed as the "weixinuserinfo"
 * extra, to an email account. onCreate reads the extra, registers two receivers, and sends the
 * profile fields to getWeichatLogini. The user then binds an existing account (subtype "bind") or
 * creates a new one ("new"), and both paths go through getBindWeichat with the stored unionId.
 * Replies come back as the broadcasts "com.norrebex.binding" and "com.norrebex.bindingweichat".
 * Each receiver parses the JSON tip into LoginResultProtocol, saves the session to the "loginFile"
 * preferences and the DB, reports statistics, opens FragmentMainActivity and closes this screen;
 * the receivers are released in onDestroy.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import com.norrebex.file.FileUpload;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.login.WeiXinUserInfoProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.receive.SendReceiver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定页面
 */
public class ThirdParty extends BaseActivity {

	private RelativeLayout bindingEmailButton, emailbutton;
	private EditText bindingEmail, emailName, bindingPass, emailpassword;
	/**
	 * Both are captured when either button is clicked. Only loginPass is read later, by
	 * BinDingVChatResultReceiver, and it stays null if a reply arrives before any click.
	 */
	private String loginName, loginPass;
	private ImageView back;
	private TextView title;
	private WeiXinUserInfoProtocol weiXinUserInfoProtocol;
	/**
	 * Set from the extra at the end of onCreate and sent as "unionid" with every bind request.
	 */
	private String unionId;
	private static final String TAG = "WelcomeTowActivity";

	/**
	 * Both receivers are created once as fields so that onDestroy can unregister the same
	 * instances it registered.
	 */
	BinDingResultReceiver binDingResultReceiver = new BinDingResultReceiver();
	BinDingVChatResultReceiver binDingVChatResultReceiver = new BinDingVChatResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_thirdparty);
		// This extra is required: the profile fields are read from it further down, so starting
		// this screen without it throws a NullPointerException.
		weiXinUserInfoProtocol = (WeiXinUserInfoProtocol) getIntent().getSerializableExtra("weixinuserinfo");
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.accountbinding));
		bindingEmailButton = (RelativeLayout) findViewById(R.id.bindingEmailButton);
		emailbutton = (RelativeLayout) findViewById(R.id.emailbutton);
		bindingEmail = (EditText) findViewById(R.id.bindingEmail);
		bindingPass = (EditText) findViewById(R.id.bindingPass);
		emailName = (EditText) findViewById(R.id.emailName);
		emailpassword = (EditText) findViewById(R.id.emailpassword);
		
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ThirdParty.this.finish();
				ThirdParty.this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		
		bindingEmailButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Both fields must be non-empty after trimming. Email is checked first, so if both
				// are blank only the email toast appears.
				if (bindingEmail.getText().toString().trim().length() > 0) {
					if (bindingPass.getText().toString().trim().length() > 0) {
						loginName = bindingEmail.getText().toString().trim();
						loginPass = bindingPass.getText().toString().trim();
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("pass", bindingPass.getText().toString().trim());
						parmas.put("email", bindingEmail.getText().toString().trim());
						parmas.put("unionid", unionId);
						// The subtype is the only thing that differs between this request and the
						// one sent by emailbutton.
						parmas.put("subtype", "bind");
						ManageConfig.getInstance().client.getBindWeichat(parmas);
					} else {
						Toast.makeText(ThirdParty.this, getResources().getString(R.string.passwordincorrect),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ThirdParty.this, getResources().getString(R.string.emailincorrect),
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		emailbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (emailName.getText().toString().trim().length() > 0) {
					if (emailpassword.getText().toString().trim().length() > 0) {
						loginName = emailName.getText().toString().trim();
						loginPass = emailpassword.getText().toString().trim();
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("pass", emailpassword.getText().toString().trim());
						parmas.put("email", emailName.getText().toString().trim());
						parmas.put("unionid", unionId);
						parmas.put("subtype", "new");
						ManageConfig.getInstance().client.getBindWeichat(parmas);
					} else {
						Toast.makeText(ThirdParty.this, getResources().getString(R.string.passwordincorrect),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ThirdParty.this, getResources().getString(R.string.emailincorrect),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Both receivers are registered before the login request below, so no reply broadcast can
		// arrive unheard.
		registerBinDingResultReceiver();
		registerBinDingVChatResultReceiver();
		
        String city = weiXinUserInfoProtocol.getCity();
        String country = weiXinUserInfoProtocol.getCountry();
        String headimgurl = weiXinUserInfoProtocol.getHeadimgurl();
        String nickname = weiXinUserInfoProtocol.getNickname();
        String openid = weiXinUserInfoProtocol.getOpenid();
        String province = weiXinUserInfoProtocol.getProvince();
        
        int sex = weiXinUserInfoProtocol.getSex();
        // This local variable shadows the field, and the next line copies its value into the field
        // for later bind requests.
        String unionId = weiXinUserInfoProtocol.getUnionid();
        this.unionId = unionId;
        
        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("city", city);
        parmas.put("country", country);
        parmas.put("nickname", nickname);
        parmas.put("openid", openid);
        parmas.put("province", province);
        // The map holds only strings, so the int sex becomes text, for example 1 becomes "1".
        parmas.put("sex", sex + "");
        parmas.put("unionid", unionId);
        parmas.put("headimgurl", headimgurl);
        ManageConfig.getInstance().client.getWeichatLogini(parmas);
	}

	private class BinDingResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				final VoteFavorvoteProtocol binDing = (VoteFavorvoteProtocol) intent.getSerializableExtra("binding");
				// A tip longer than 100 characters is treated as a full login JSON, while shorter
				// tips are ignored without feedback. If the "binding" extra is missing, binDing is
				// null here.
				if (binDing.getTip().length() > 100) {
					JSONObject jsonObject = null;
					LoginResultProtocol loginResultProtocol = new LoginResultProtocol();
					try {
						// If parsing fails, jsonObject stays null and fromJson receives null.
						jsonObject = new JSONObject(binDing.getTip());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					loginResultProtocol.fromJson(jsonObject);
					// 上传问卷统计次数
					FileUpload.SurveyCountry("http://system.survey.example/api.php/Index"

							+ "/ProjectMemberNum/uid/" + loginResultProtocol.getId() + "/panel/panel_china", context);

					// Other listeners hear about the login before this receiver writes the session
					// to preferences.
					SendReceiver.broadcastLoginResult(loginResultProtocol);
					final LoginResultProtocol loginResult = loginResultProtocol;
					// These keys form the stored session that other screens read. Nothing is saved
					// until commit() below, which writes all of them together.
					SharedPreferences sharedPreferences = context.getSharedPreferences("loginFile",
							MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("nickname", loginResult.getUserInfo().getNickname());
					// When getUsername returns "0", the email is stored as the username; otherwise
					// the user name from getUserInfo is stored.
					if ("0".equals(loginResult.getUsername())){
						editor.putString("username", loginResult.getEmail());
					}else{
						editor.putString("username", loginResult.getUserInfo().getUser_name());
					}
					editor.putString("head_url", loginResult.getHead_url());
					editor.putInt("savepassword", 2);
					editor.putInt("userid", loginResultProtocol.getId());
					editor.putInt("islogin", 0);// 0:登录 1:未登录
					editor.putInt("surveyinvitation", 1);// 问卷邀请
					
					editor.putInt("newyear", 1);// 龙年
					editor.putInt("informationpush", 1);// 信息推送
					editor.putInt("sound", 1);// 声音
					editor.putInt("shock", 1);// 震动
					editor.putInt("sum", 0);// 已签到天数

					editor.putBoolean("isfirstin", false);// 来回切换登录
					
					// commit() writes synchronously, so the saved session is in place before
					// FragmentMainActivity starts below.
					editor.commit();

					// The user row is inserted only when getSta() is not 0. It runs on a new
					// thread so this receiver, which runs on the main thread, is not blocked, and
					// it may finish after this activity is gone.
					if (loginResultProtocol.getSta() != 0) {
						// 插入User表，下次自动登录
						new Thread(new Runnable() {

							@Override
							public void run() {
								DB.getInstance(ThirdParty.this).inserUser(loginResult, "");
							}
						}).start();

					}
					// 统计地区问卷调查次数
					FileUpload.SurveyCountry("http://system.survey.example/api.php/Index"

							+ "/ProjectMemberNum/uid/" + loginResultProtocol.getId() + "/panel/panel_china", context);
					
					// 统计应用启动次数
					Map<String, String> parmas = new HashMap<String, String>();
					// The value "1" under "loginand" is what getStatisticsNum receives for
					// counting launches.
					parmas.put("loginand", "1");
					ManageConfig.getInstance().client.getStatisticsNum(parmas);

					// The received intent is reused, so its action and extras, including the
					// binding payload, are passed on to FragmentMainActivity.
					intent.setClass(context, FragmentMainActivity.class);
					startActivity(intent);
					ThirdParty.this.finish();
					new WelcomeTowActivity().Close();
				}
			}
		}
	}

	/**
	 * Handles "com.norrebex.bindingweichat" with the same flow as BinDingResultReceiver. It also
	 * writes loginPass into the stored user row, and it reports the launch statistic before the
	 * second SurveyCountry call instead of after.
	 */
	private class BinDingVChatResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				final VoteFavorvoteProtocol binDing = (VoteFavorvoteProtocol) intent
						.getSerializableExtra("bindingweichat");
				// The same rule applies here: only a tip longer than 100 characters is handled,
				// and a missing extra leaves binDing null.
				if (binDing.getTip().length() > 100) {
					JSONObject jsonObject = null;
					LoginResultProtocol loginResultProtocol = new LoginResultProtocol();
					try {
						jsonObject = new JSONObject(binDing.getTip());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					loginResultProtocol.fromJson(jsonObject);
					// 上传问卷统计次数
					FileUpload.SurveyCountry("http://system.survey.example/api.php/Index"

							+ "/ProjectMemberNum/uid/" + loginResultProtocol.getId() + "/panel/panel_china", context);

					SendReceiver.broadcastLoginResult(loginResultProtocol);
					final LoginResultProtocol loginResult = loginResultProtocol;
					SharedPreferences sharedPreferences = context.getSharedPreferences("loginFile",
							MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("nickname", loginResult.getUserInfo().getNickname());
					if ("0".equals(loginResult.getUsername())){
						editor.putString("username", loginResult.getEmail());
					}else{
						editor.putString("username", loginResult.getUserInfo().getUser_name());
					}
					editor.putString("head_url", loginResult.getHead_url());
					editor.putInt("savepassword", 2);
					editor.putInt("userid", loginResultProtocol.getId());
					editor.putInt("islogin", 0);// 0:登录 1:未登录
					editor.putInt("surveyinvitation", 1);// 问卷邀请
					
					editor.putInt("newyear", 1);// 龙年
					editor.putInt("informationpush", 1);// 信息推送
					editor.putInt("sound", 1);// 声音
					editor.putInt("shock", 1);// 震动
					editor.putInt("sum", 0);// 已签到天数

					editor.putBoolean("isfirstin", false);// 来回切换登录
					
					editor.commit();

					if (loginResultProtocol.getSta() != 0) {
						// 插入User表，下次自动登录
						new Thread(new Runnable() {

							@Override
							public void run() {
								DB.getInstance(ThirdParty.this).inserUser(loginResult, "");
							}
						}).start();
					}
					// The where clause is built by concatenating the numeric id, so id 42 gives "
					// _user_id  = 42".
					String userWhere = " _user_id  = " + loginResultProtocol.getId();
					// loginPass holds the password from whichever button was clicked last. This
					// call runs on the receiver's thread, separately from the insert thread
					// started just above.
					DB.getInstance(context).updataUserPwd(loginPass, userWhere);
					
					// 统计应用启动次数
					Map<String, String> parmas0 = new HashMap<String, String>();
					parmas0.put("loginand", "1");
					ManageConfig.getInstance().client.getStatisticsNum(parmas0);
					
					// 统计地区问卷调查次数
					FileUpload.SurveyCountry("http://system.survey.example/api.php/Index"

							+ "/ProjectMemberNum/uid/" + loginResultProtocol.getId() + "/panel/panel_china", context);

					// As in the other receiver, the incoming intent, with its extras, is
					// redirected to FragmentMainActivity.
					intent.setClass(context, FragmentMainActivity.class);
					startActivity(intent);
					ThirdParty.this.finish();
					new WelcomeTowActivity().Close();
				}
			}
		}
	}
	
	private void registerBinDingResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// The action must match the broadcast that carries the "binding" extra read by
		// BinDingResultReceiver.
		intentFilter.addAction("com.norrebex.binding");
		registerReceiver(binDingResultReceiver, intentFilter);
	}

	private void relaseRegisterBinDingResultReceiver() {
		unregisterReceiver(binDingResultReceiver);
	}

	private void registerBinDingVChatResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// The action must match the broadcast that carries the "bindingweichat" extra read by
		// BinDingVChatResultReceiver.
		intentFilter.addAction("com.norrebex.bindingweichat");
		registerReceiver(binDingVChatResultReceiver, intentFilter);
	}

	private void relaseRegisterBinDingVChatResultReceiver() {
		unregisterReceiver(binDingVChatResultReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is released exactly once here. unregisterReceiver throws for a receiver
		// that was never registered, so the registrations in onCreate must stay unconditional.
		relaseRegisterBinDingResultReceiver();
		relaseRegisterBinDingVChatResultReceiver();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
