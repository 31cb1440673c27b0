/*
 * Drives the sign-in screen, offering email-and-password login plus WeChat and Weibo
 * authorization. Email login validates the fields, sends them through the shared RPClient and
 * waits for a "com.norrebex.login" broadcast. That broadcast's receiver stores the user in
 * preferences and the database and opens the main screen. WeChat login sends an auth request and
 * receives the code by a "com.norrebex.wxlogin" broadcast; onResume then exchanges it on
 * background threads for a token and profile data. Weibo login runs through the SSO handler, which
 * needs onActivityResult forwarding. Both third-party paths hand a WeiXinUserInfoProtocol to
 * ThirdParty and finish this screen.
 */
package com.norrebex.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.activity.wxapi.AccessTokenKeeper;
import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.file.FileUpload;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.login.WeiXinLoginProtocol;
import com.norrebex.protocol.login.WeiXinUserInfoProtocol;
import com.norrebex.rp.RPClient;
import com.norrebex.util.Network;
import com.norrebex.util.Util;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity {
	private RelativeLayout loginButton, login_savepsw_button;
	private ImageView login_savepsw_image, clear_text,weixin_login,xinlang_login;
	private LinearLayout forwarding_weixin,forwarding_sinaweibo;
	/**
	 * Mirrors the saved-password switch: true only when preference "savepassword" is 2. The toggle
	 * flips it and the text watcher reads it.
	 */
	private boolean flag = false;
	private EditText nameEditText, passwordEditText;
	private TextView login_forgetpsw;
	/**
	 * Start as the stored user's email and password when one is found and are overwritten from the
	 * fields on each login tap. On a successful login, pass is written to the database.
	 */
	private String name = "", pass = "";
	/**
	 * Backed by the "loginFile" preferences; the login receiver reassigns it from its own context.
	 */
	private SharedPreferences sharedPreferences = null;
	// 验证邮箱正则表达式
	public static final String EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
	
	/** 微信登录 */
	private IWXAPI mWeixinAPI;
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	
	/**
	 * Created with the activity, so the instances registered in onCreate are the same ones
	 * unregistered in onDestroy.
	 */
	LoginResultReceiver loginResultReceiver = new LoginResultReceiver();
	WXLoginResultReceiver wXLoginResultReceiver = new WXLoginResultReceiver();
	
	/**
	 * Authorization code from WeChat, set by WXLoginResultReceiver and read in onResume. It stays
	 * set after use, so each resume with a network starts the exchange again.
	 */
	private String weixinCode;


	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		
		if (mWeixinAPI == null) {
			mWeixinAPI = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, true);
		}
		// Registering the app ID lets the WeChat client accept the auth request sent from the
		// WeChat button.
		mWeixinAPI.registerApp(WEIXIN_APP_ID);
		
		 // The handler must exist before initial() wires the Weibo button, which calls authorize
		 // on it.
		 mAuthInfo = new AuthInfo(this, CONSUMER_KEY, REDIRECT_URL, SCOPE);
		mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);
		initial();
		ManageConfig.activity = this;
		// The client is shared through ManageConfig and built lazily, so an existing one is
		// reused; login taps call it.
		if (ManageConfig.getInstance().client == null) {
			ManageConfig.getInstance().client = new RPClient(ManageConfig.getInstance(), this);
		}
		// Receivers are registered here and released in onDestroy, keeping the calls paired.
		registerLoginResultReceiver();
		registerWXLoginResultReceiver();
		// Reads a Weibo token saved by an earlier AuthListener run. updateTokenView has an empty
		// body, so a valid token changes nothing on screen.
		mAccessToken = AccessTokenKeeper.readAccessToken(this);
		 if (mAccessToken.isSessionValid()) {
			 updateTokenView(true);
	        }
	}

	/**
	 * 初始化
	 */
	public void initial() {
		nameEditText = (EditText) findViewById(R.id.login_name);
		passwordEditText = (EditText) findViewById(R.id.login_password);
		loginButton = (RelativeLayout) findViewById(R.id.login_button);
		login_forgetpsw = (TextView) findViewById(R.id.login_forgetpsw);
		login_savepsw_button = (RelativeLayout) findViewById(R.id.login_savepsw_button);
		login_savepsw_image = (ImageView) findViewById(R.id.login_savepsw_image);
		clear_text = (ImageView) findViewById(R.id.clear_text);
		forwarding_weixin = (LinearLayout) findViewById(R.id.forwarding_weixin);
		forwarding_sinaweibo = (LinearLayout) findViewById(R.id.forwarding_sinaweibo);
		weixin_login = (ImageView) findViewById(R.id.weixin_login);
		xinlang_login = (ImageView) findViewById(R.id.xinlang_login);
		// Both icons are decoded from resources and replaced by rounded copies from ImageLoader.
		ImageLoader imgLoader = new ImageLoader(LoginActivity.this);
		Resources res = getResources();
		Bitmap weixin_bmp = BitmapFactory.decodeResource(res,
				R.drawable.weixin_login);
		Bitmap xinlang_bmp = BitmapFactory.decodeResource(res,
				R.drawable.xinlang_login);
		weixin_login.setImageBitmap(imgLoader.toRoundBitmap(weixin_bmp));
		xinlang_login.setImageBitmap(imgLoader.toRoundBitmap(xinlang_bmp));
		
		sharedPreferences = getSharedPreferences("loginFile", Activity.MODE_PRIVATE);
		// A stored user ID above zero means a previous successful login; that user's database
		// record supplies the prefilled email and password.
		if (sharedPreferences.getInt("userid", 0)>0) {
			LoginResultProtocol loginResultProtocol = 
					DB.getInstance(LoginActivity.this).selectUser(sharedPreferences.getInt("userid", 0));
			if (loginResultProtocol!=null) {
				pass = loginResultProtocol.getPwd();
				name = loginResultProtocol.getEmail();
			}
		}
		// savepassword is 0 when never set, 1 when off and 2 when on. A first run writes 1, but
		// the local value stays 0, so this pass shows the switch off.
		int savepassword = sharedPreferences.getInt("savepassword", 0);
		if (savepassword == 0) {
			Editor editor = sharedPreferences.edit();
			editor.putInt("savepassword", 1);
			editor.commit();
		}
		// Set before the watcher is added below, so prefilling the name does not trigger the
		// watcher's password logic.
		nameEditText.setText(name);
		if (savepassword == 2) {// 已保存密码, 自动填充
			passwordEditText.setText(pass);
			login_savepsw_image.setImageResource(R.drawable.login_save1);
			flag = true;
		} else {
			login_savepsw_image.setImageResource(R.drawable.login_save0);
			flag = false;
		}
		// With no prefilled name the clear button is hidden until the watcher sees text.
		if (nameEditText.getText().toString().length() == 0) {
			clear_text.setVisibility(View.GONE);
		}
		if (flag == false) {
			login_savepsw_image.setImageResource(R.drawable.login_save0);
		} else {
			login_savepsw_image.setImageResource(R.drawable.login_save1);
		}
		
		loginButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				name = nameEditText.getText().toString();
				pass = passwordEditText.getText().toString();
				// On success the request goes out and a progress dialog shows; LoginResultReceiver
				// closes it when the result broadcast arrives. Failed validation only shows a
				// toast.
				if (WhetherFill(name, pass)) {
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("username", name);
					parmas.put("password", pass);
					ManageConfig.getInstance().client.login(parmas);
					Util.startProgressDialog(LoginActivity.this, true, null);
				}
			}
		});
		// 记住密码
		login_savepsw_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Toggles between 1 and 2 and commits at once, so the choice persists even if no
				// login follows.
				Editor editor = sharedPreferences.edit();
				if (flag==true) {
					login_savepsw_image.setImageResource(R.drawable.login_save0);
					flag = false;
					editor.putInt("savepassword", 1);
				}else {
					login_savepsw_image.setImageResource(R.drawable.login_save1);
					flag = true;
					editor.putInt("savepassword", 2);
				}
				editor.commit();
			}
		});
		// 清除输入框数据
		clear_text.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clearing the name fires the watcher, which also empties the password.
				nameEditText.setText("");
				passwordEditText.setText("");
			}
		});
		// 账号输入框内容变化的事件监听
		nameEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (nameEditText.getText().toString().length()>0) {
					clear_text.setVisibility(View.VISIBLE);
				}else {
					clear_text.setVisibility(View.GONE);
				}
				if (flag && name.equals(nameEditText.getText().toString())) {
					passwordEditText.setText(pass);
				}else {
					passwordEditText.setText("");
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void afterTextChanged(Editable s) {
			}
		});
		//忘记密码按钮
		login_forgetpsw.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
				startActivity(intent);
				LoginActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		//微信登录
		forwarding_weixin.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Without the WeChat app installed only a toast is shown. Otherwise the SDK sends
				// the request, and the code returns through the "com.norrebex.wxlogin" broadcast.
				if (!Util.isApkInstall(mContext, "com.tencent.mm")) {
					Toast.makeText(
							mContext,
							 getResources().getString(R.string.noweixin), Toast.LENGTH_SHORT)
							.show();
				} else {
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = "wechat_sdk_norrebex";
					mWeixinAPI.sendReq(req);
				}
			}
		});
		//新浪登录
		forwarding_sinaweibo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The result reaches AuthListener through the onActivityResult forwarding below.
				mSsoHandler.authorize(new AuthListener());
			}
		});
	}

	// 判断账号和密码是否为空或格式
	public boolean WhetherFill(String name, String pass) {
		// This local flag shadows the field of the same name, so the saved-password state is
		// untouched.
		boolean flag = false;
		// Checks run in order and stop at the first failure, each with its own toast: blank name,
		// name not matching EMAIL, blank password. For example, "abc" with any password yields the
		// second message.
		if (name.trim().length() <= 0) {
			Toast.makeText(this, getResources().getString(R.string.emailincorrect), Toast.LENGTH_SHORT).show();
		} else if (isEmail(name) == false) {
			Toast.makeText(this, getResources().getString(R.string.emailcorrect), Toast.LENGTH_SHORT).show();
		} else if (pass.trim().length() <= 0) {
			Toast.makeText(this, getResources().getString(R.string.passwordincorrect), Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 判断符合邮箱规则(名称@签名.com)
	 * 
	 * @param email
	 *            邮箱地址
	 * @return true 符合，false 不符合
	 */
	public static boolean isEmail(String email) {
		return Regular(email, EMAIL);
	}

	private static boolean Regular(String str, String string) {
		boolean isSign = false;
		if (str != null && str.trim().length() > 0) {
			Pattern p = Pattern.compile(string);
			Matcher m = p.matcher(str);
			isSign = m.matches();
		}
		return isSign;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a network only Network.setNetWorkMethod is called, and any pending WeChat code
		// waits for a later resume.
		if (!Network.checkNetWork(LoginActivity.this)) {
			Network.setNetWorkMethod(LoginActivity.this);
		}else {
			if (weixinCode!=null) {
				// Token request built from the app ID, the app secret and the received code.
				final String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+WEIXIN_APP_ID+"&secret="+WEIXIN_APP_SECRET+
						"&code="+weixinCode+"&grant_type=authorization_code";
				// Network calls run on a new thread. Any non-200 status ends the chain silently,
				// and exceptions are only printed.
				Runnable runnable = new Runnable() {
					public void run() {
						URL surveyUrl;
						try {
							surveyUrl = new URL(GetCodeRequest);
							HttpURLConnection conn = (HttpURLConnection)surveyUrl.openConnection();
							conn.setConnectTimeout(30000);  	//set the timeout
							conn.setReadTimeout(30000);
							conn.setInstanceFollowRedirects(true);
							if( 200 == conn.getResponseCode())
							{
								InputStream stream = conn.getInputStream();
								String contentStr = FileUpload.convertStreamToString(stream);
								JSONObject jsonObject = new JSONObject(contentStr);
								final WeiXinLoginProtocol weiXinLoginProtocol = new WeiXinLoginProtocol();
								weiXinLoginProtocol.fromJson(jsonObject);
								if (weiXinLoginProtocol!=null) {
									// An expires_in above 7200 triggers a refresh-token request on
									// yet another thread before the profile is fetched. Otherwise
									// the profile is requested with the token just received.
									if (weiXinLoginProtocol.getExpires_in()>7200) {
										Runnable runnable = new Runnable() {
											public void run() {
												URL surveyUrl;
												try {
													String refresh_token = 
															"https://api.weixin.qq.com/sns/oauth2/refresh_token?appid="+WEIXIN_APP_ID+"&grant_type=refresh_token&refresh_token="+
																	weiXinLoginProtocol.getRefresh_token();
													surveyUrl = new URL(refresh_token);
													HttpURLConnection conn = (HttpURLConnection)surveyUrl.openConnection();
													conn.setConnectTimeout(30000);  	//set the timeout
													conn.setReadTimeout(30000);
													conn.setInstanceFollowRedirects(true);
													if( 200 == conn.getResponseCode())
													{
														InputStream stream = conn.getInputStream();
														String contentStr = FileUpload.convertStreamToString(stream);
														JSONObject jsonObject = new JSONObject(contentStr);
														WeiXinLoginProtocol weiXinLoginProtocol = new WeiXinLoginProtocol();
														weiXinLoginProtocol.fromJson(jsonObject);
														if (weiXinLoginProtocol!=null) {
															String getUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token="
																	+weiXinLoginProtocol.getAccess_token()+"&openid="+weiXinLoginProtocol.getOpenid();
															// The profile request uses the refreshed access
															// token and open ID.
															GetUserInfo(getUserInfo);
														}
													}
												} catch (MalformedURLException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										};
										Thread thread = new Thread(runnable);
										thread.start();
									}else {
										String getUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token="
												+weiXinLoginProtocol.getAccess_token()+"&openid="+weiXinLoginProtocol.getOpenid();
										GetUserInfo(getUserInfo);
									}
								}
							}
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				};
				Thread thread = new Thread(runnable);
				thread.start();
			}
		}
	}
	
	/**
	 * Fetches the profile URL on its own thread, parses it into a WeiXinUserInfoProtocol, passes
	 * it to ThirdParty under "weixinuserinfo" and finishes this screen. The Weibo path uses the
	 * same key and type.
	 */
	public void GetUserInfo(final String url){
		Runnable runnable = new Runnable() {
			public void run() {
				URL surveyUrl;
				try {
					surveyUrl = new URL(url);
					HttpURLConnection conn = (HttpURLConnection)surveyUrl.openConnection();
					conn.setConnectTimeout(30000);  	//set the timeout
					conn.setReadTimeout(30000);
					conn.setInstanceFollowRedirects(true);
					// Any status other than 200 leaves this screen open with no message.
					if( 200 == conn.getResponseCode()) {
						InputStream stream = conn.getInputStream();
						String contentStr = FileUpload.convertStreamToString(stream);
						JSONObject jsonObject = new JSONObject(contentStr);
						final WeiXinUserInfoProtocol weiXinUserInfoProtocol = new WeiXinUserInfoProtocol();
						weiXinUserInfoProtocol.fromJson(jsonObject);
						Intent intent = new Intent(LoginActivity.this,ThirdParty.class);
						intent.putExtra("weixinuserinfo", weiXinUserInfoProtocol);
						startActivity(intent);
						LoginActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						LoginActivity.this.finish();
						
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Thread thread = new Thread(runnable);
		thread.start();
	}
	
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		nameEditText.setText("");
		passwordEditText.setText("");
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
        if (mSsoHandler != null) {
            // Forwarding lets the Weibo SSO handler finish authorization and call AuthListener;
            // without it the SSO flow gets no result.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receivers registered in onCreate; Android requires each to be unregistered
		// exactly once.
		relaseRegisterLoginResultReceiver();
		relaseRegisterWXLoginResultReceiver();
		nameEditText = null;
		passwordEditText = null;
		loginButton = null;
		login_forgetpsw = null;
		login_savepsw_button = null;
		login_savepsw_image = null;
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Listens for "com.norrebex.login", the broadcast carrying the result of client.login.
	 */
	private void registerLoginResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.login");
		registerReceiver(loginResultReceiver, intentFilter);
	}
	
	/**
	 * 取消 “登陆返回结果” 注册
	 */
	private void relaseRegisterLoginResultReceiver() {
		unregisterReceiver(loginResultReceiver);
	}
	
	/**
	 * Listens for "com.norrebex.wxlogin", which carries the WeChat authorization code.
	 */
	private void registerWXLoginResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.wxlogin");
		registerReceiver(wXLoginResultReceiver, intentFilter);
	}
	
	/**
	 * 取消 “微信登陆返回结果” 注册
	 */
	private void relaseRegisterWXLoginResultReceiver() {
		unregisterReceiver(wXLoginResultReceiver);
	}
	
	/**
	 * 获取系统时间
	 * 
	 * @return
	 */
	public String GetNowDate() {
		// Formats today as yyyyMMdd, so two calls on the same day give equal strings. The login
		// receiver uses this to send statistics once per day.
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(dt);
	}
	
	
	/**
	 * Handles the email login result. It always closes the progress dialog, shows the server
	 * message when sta is 0, and otherwise treats the login as successful.
	 */
	private class LoginResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LoginResultProtocol loginResultProtocol =
					(LoginResultProtocol) intent.getSerializableExtra("loginresult");
			Util.closeProgressDialog();
			if (loginResultProtocol.getSta()==0) {
				String string = loginResultProtocol.getRet();
				Toast.makeText(LoginActivity.this, string, Toast.LENGTH_SHORT).show();
			}else {//登录成功

				// Success resets the stored session and notification settings: the user ID is
				// saved, islogin is 0, five switches are 1, sum is 0 and isfirstin is false.
				sharedPreferences = context.getSharedPreferences("loginFile", Activity.MODE_PRIVATE);
				Editor editor = sharedPreferences.edit();
				editor.putInt("userid", loginResultProtocol.getId());
				editor.putInt("islogin", 0);
				editor.putInt("surveyinvitation", 1);
				editor.putInt("newyear", 1);
				editor.putInt("informationpush", 1);
				editor.putInt("sound", 1);
				editor.putInt("shock", 1);
				editor.putInt("sum", 0);
				editor.putBoolean("isfirstin", false);
				editor.commit();
				// The password last read from the field replaces the stored one for this user, so
				// later prefills use it.
				String whereClause = " _user_id  = "+ loginResultProtocol.getId();
				DB.getInstance(context).updataUserPwd(pass, whereClause);
				FileUpload.SurveyCountry("http://system.panel-service.example/api.php/Index/ProjectMemberNum/uid/"+
						loginResultProtocol.getId()+"/panel/panel_china", context);
				// The received intent is redirected to FragmentMainActivity, so its extras,
				// including loginresult, go along.
				intent.setClass(context, FragmentMainActivity.class);
				startActivity(intent);
				// oneLogin holds the date of the last statistics call. The empty default means the
				// first login always sends it, and a second login on the same day skips it.
				String oneLogin = sharedPreferences.getString("oneLogin", "");
				if (!oneLogin.equals(GetNowDate())) {
					editor.putString("oneLogin", GetNowDate());
					editor.commit();
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("loginand", "1");
					// Makes sure a client exists before sending, using the receiver's context.
					ManageConfig.activity = context;
					if (ManageConfig.getInstance().client == null) {
						ManageConfig.getInstance().client = new RPClient(ManageConfig.getInstance(), context);
					}
					ManageConfig.getInstance().client.getStatisticsNum(parmas);
				}
				LoginActivity.this.finish();
				new WelcomeTowActivity().Close();
			}
		}
	}
	/**
	 * Stores the code extra for onResume, which uses it on the next resume with a network.
	 */
	private class WXLoginResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				weixinCode = intent.getStringExtra("wxlogin");
			}
		}
	}
	
	//新浪
	/** 封装了 "access_token"，"expires_in"，"refresh_token" */
    private Oauth2AccessToken mAccessToken;

    private SsoHandler mSsoHandler;
    /**
     * 授权范围
     */
    private static final String SCOPE = 
            "email,direct_messages_read,direct_messages_write,"+"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,"+"invitation_write";
    /**应用的APP_KEY*/
	private static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
	/***应用的回调页****/
	private static final String  REDIRECT_URL = "http://www.survey-app.example";
	/**
	 * Built in onCreate from CONSUMER_KEY, REDIRECT_URL and SCOPE and handed to the SSO handler.
	 */
	private AuthInfo mAuthInfo;
	/**
     * 登入按钮的监听器，接收授权结果。
     */
    class AuthListener implements WeiboAuthListener {
    	
        /**
         * Parses the token from the SDK bundle. A valid one is saved through AccessTokenKeeper and
         * used on a new thread to fetch the Weibo profile.
         */
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                updateTokenView(false);
                
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(LoginActivity.this, mAccessToken);
                
			// The network work runs off the main thread; non-200 responses and exceptions end it
			// with no message.
			Runnable runnable = new Runnable() {
				public void run() {
					URL surveyUrl;
					try {
						String refresh_token = "https://api.weibo.com/2/users/show.json?access_token="+ mAccessToken.getToken()+"&uid="+mAccessToken.getUid();
						surveyUrl = new URL(refresh_token);
						HttpURLConnection conn = (HttpURLConnection)surveyUrl.openConnection();
						conn.setConnectTimeout(30000);  	//set the timeout
						conn.setReadTimeout(30000);
						conn.setInstanceFollowRedirects(true);
						if( 200 == conn.getResponseCode())
						{
							InputStream stream = conn.getInputStream();
							String contentStr = FileUpload.convertStreamToString(stream);
							JSONObject jsonObject = new JSONObject(contentStr);
							// getString throws JSONException when a key is absent, so one missing
							// field abandons the whole handoff. Weibo fields are mapped onto the
							// WeChat profile type: location becomes city, lang becomes country and
							// id becomes unionid.
							String nickname = jsonObject.getString("name");
							String headimgurl = jsonObject.getString("avatar_hd");
							String city = jsonObject.getString("location");
							String country = jsonObject.getString("lang");
							String province = jsonObject.getString("province");
							String unionid = jsonObject.getString("id");
							WeiXinUserInfoProtocol weiXinUserInfoProtocol = new WeiXinUserInfoProtocol();
							weiXinUserInfoProtocol.setNickname(nickname);
							weiXinUserInfoProtocol.setProvince(province);
							weiXinUserInfoProtocol.setHeadimgurl(headimgurl);
							weiXinUserInfoProtocol.setCountry(country);
							weiXinUserInfoProtocol.setCity(city);
							weiXinUserInfoProtocol.setUnionid(unionid);
							Intent intent = new Intent(LoginActivity.this,ThirdParty.class);
							intent.putExtra("weixinuserinfo", weiXinUserInfoProtocol);
							startActivity(intent);
							LoginActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							LoginActivity.this.finish();
							
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
			Thread thread = new Thread(runnable);
			thread.start();
                
                
            } else {
                // 授权失败
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                // The failure message gets the returned code appended only when one is present.
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Cancellation and SDK errors show nothing and leave the screen as it is.
         */
        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }
    }
    /**
     * The body is empty, so both callers reach a no-op.
     */
    private void updateTokenView(boolean hasExisted) {
       
        
    }
    
}
