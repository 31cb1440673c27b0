package com.norrebex.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.sharesdk.framework.ShareSDK;

/**
 * 分享面板。extras 的 type：1 邀请(text, url)，2 投票(vid, question, castvoteinfo)，
 * 3 二维码(bitmap, urlimage, text)。投票和二维码可以分享到帮派(VoteShareStateActivity)。
 */
public class CastShareActivity extends BaseActivity implements View.OnClickListener {

	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String WEIBO_REDIRECT_URL = "http://www.survey-app.example";
	private static final String WEIBO_SCOPE = "email";

	private int type;
	private Bundle bundle;
	private Button castshare_group;
	private Button castshare_weixin;
	private Button castshare_weibo;
	private Button castshare_cancel;
	private SsoHandler mSsoHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_castshare);
		ShareSDK.initSDK(this);
		bundle = getIntent().getExtras();
		if (bundle == null) {
			bundle = new Bundle();
		}
		type = bundle.getInt("type", 1);
		castshare_group = (Button) findViewById(R.id.castshare_group);
		castshare_weixin = (Button) findViewById(R.id.castshare_weixin);
		castshare_weibo = (Button) findViewById(R.id.castshare_weibo);
		castshare_cancel = (Button) findViewById(R.id.castshare_cancel);
		// 只有投票和二维码能分享到帮派
		if (type != 2 && type != 3) {
			castshare_group.setVisibility(View.GONE);
		}
		castshare_group.setOnClickListener(this);
		castshare_weixin.setOnClickListener(this);
		castshare_weibo.setOnClickListener(this);
		castshare_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.castshare_group:
			Intent intent = new Intent(this, VoteShareStateActivity.class);
			intent.putExtra("sharetype", type);
			intent.putExtra("info", bundle.getSerializable("info"));
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
			break;
		case R.id.castshare_weixin:
			IWXAPI api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, true);
			if (!api.registerApp(WEIXIN_APP_ID)) {
				Toast.makeText(this, R.string.castshare_noweixin, Toast.LENGTH_SHORT).show();
			} else {
				sendText("com.tencent.mm");
			}
			break;
		case R.id.castshare_weibo:
			mSsoHandler = new SsoHandler(this, new AuthInfo(this, WEIBO_APP_KEY,
					WEIBO_REDIRECT_URL, WEIBO_SCOPE));
			mSsoHandler.authorize(new WeiboAuthListener() {
				public void onComplete(Bundle values) {
					if (Oauth2AccessToken.parseAccessToken(values).isSessionValid()) {
						sendText("com.sina.weibo");
					} else {
						Toast.makeText(CastShareActivity.this, R.string.castshare_weibofail,
								Toast.LENGTH_SHORT).show();
					}
				}

				public void onCancel() {
				}

				public void onWeiboException(WeiboException e) {
					Toast.makeText(CastShareActivity.this, R.string.castshare_weibofail,
							Toast.LENGTH_SHORT).show();
				}
			});
			break;
		case R.id.castshare_cancel:
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			break;
		}
	}

	/** 分享的文字 */
	private String shareText() {
		switch (type) {
		case 2:
			return bundle.getString("question", "") + " " + bundle.getString("castvoteinfo", "");
		case 3:
			return bundle.getString("text", "") + " " + bundle.getString("urlimage", "");
		default:
			return bundle.getString("text", "");
		}
	}

	/** 交给已安装的客户端分享 */
	private void sendText(String packageName) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareText());
		send.setPackage(packageName);
		try {
			startActivity(send);
			finish();
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.castshare_fail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
