/*
 * Shows a terms agreement page whose HTML body arrives by broadcast, not from a URL. onCreate sets
 * up the WebView with JavaScript and a bridge named "android". It then registers a receiver for
 * "com.norrebex.duihuanruler" and asks the shared client for content with id "priva". When the
 * reply broadcast carries a DuiHuanRulerProtocol, openBrowser configures the WebView and renders
 * that content string. The page may call android.callAndroid("close") to clear the cache directory
 * and finish, and the receiver registered in onCreate is released in onDestroy.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.integration.DuiHuanRulerProtocol;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 条款协议
 */
public class TermsAgreementActivity extends BaseActivity {

	private Context mContext;
	private ImageView back;
	private Button go;
	private TextView myinformmation_rules;
	private WebView duihuan_text;
	/**
	 * Built on the thread that constructs the activity, the main thread. It moves bridge calls,
	 * which the WebView delivers on its own background thread, back to the UI thread before
	 * finish() runs.
	 */
	private final Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_duihuanrules);
		mContext = this;
		back = (ImageView) findViewById(R.id._back);
		go = (Button) findViewById(R.id.duihuan_go);
		myinformmation_rules = (TextView) findViewById(R.id.duihuantitle);
		duihuan_text = (WebView) findViewById(R.id.duihuan_text);
		duihuan_text.getSettings().setJavaScriptEnabled(true);
		// The bridge is attached before any content loads, so scripts in the first page can
		// already reach it; openBrowser attaches it again under the same name.
		duihuan_text.addJavascriptInterface(new AndroidBridge(), "android");
		go.setVisibility(View.GONE);
		back.setBackgroundResource(R.drawable.arrow_left);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TermsAgreementActivity.this.finish();
				TermsAgreementActivity.this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		
		myinformmation_rules.setText(getResources().getString(R.string.myinformmation_termsagreement));
		
		// The receiver must be listening before the request below is sent, or a quick reply
		// broadcast would be lost.
		registerduiHuanResultReceiver();
		
		// The request returns nothing here; its result reaches this screen only through the
		// broadcast that TermsAgreementReceiver handles.
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("id", "priva");
		ManageConfig.getInstance().client.getDatacontent(parmas);
		
	}
	
	public void s() {
		Intent intent = new Intent();
		intent.setClass(this, null);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This undoes the registration made in onCreate; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, so the two calls must
		// stay paired.
		relaseRegisterduiHuanResultReceiver();

		back = null;
		duihuan_text = null;
		go = null;
		if (mContext != null) {
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * A single instance is kept in a field because unregisterReceiver matches by instance, so
	 * registering and releasing must use the same object.
	 */
	TermsAgreementReceiver termsAgreementReceiver= new TermsAgreementReceiver();
	private void registerduiHuanResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.duihuanruler");
		registerReceiver(termsAgreementReceiver, intentFilter);
	}

	private void relaseRegisterduiHuanResultReceiver() {
		unregisterReceiver(termsAgreementReceiver);
	}
	
	private class TermsAgreementReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// When the extra is absent, getSerializableExtra gives null and the broadcast is
			// ignored, leaving the page empty.
			DuiHuanRulerProtocol duiHuanRulerProtocol = (DuiHuanRulerProtocol) intent.getSerializableExtra("duihuanrules");
			if(duiHuanRulerProtocol != null){
				openBrowser(duiHuanRulerProtocol.getContent());
			}
		}
	}

	/**
	 * The parameter holds an HTML string, not an Android Context; it is rendered as the page body.
	 */
	private void openBrowser(String context) {
		duihuan_text.getSettings().setJavaScriptEnabled(true);
		duihuan_text.getSettings().setDefaultTextEncodingName("utf-8");
		duihuan_text.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		duihuan_text.getSettings().setDefaultZoom(ZoomDensity.FAR);
		duihuan_text.getSettings().setBuiltInZoomControls(true);
		duihuan_text.getSettings().setSupportZoom(true);
		duihuan_text.setWebChromeClient(new WebChromeClient() {
			// A JavaScript alert appears as a toast; result.confirm() releases the script, which
			// otherwise stays blocked waiting for the dialog.
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				result.confirm();
				return true;
			}

			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
			}

		});

		duihuan_text.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link opens inside this same WebView; returning true tells the WebView that
				// the navigation has been handled here.
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView weview, String url) {
				super.onPageFinished(weview, url);
			}

			public void onPageStarted(WebView weview, String url, Bitmap favicon) {
				super.onPageStarted(weview, url, favicon);
			}

		});

		// java和js结合
		duihuan_text.addJavascriptInterface(new AndroidBridge(), "android");

		// The cache mode only affects resources that the HTML references, since the body itself is
		// passed inline on the next line with a null base URL.
		duihuan_text.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		duihuan_text.loadDataWithBaseURL(null, context, "text/html", "utf-8", null);
	}

	private class AndroidBridge {

		@SuppressWarnings("unused")
		public void callAndroid(final String arg) {
			// 很好理解就是当页面点击关闭的时候，
			handler.post(new Runnable() {

				public void run() {
					// 通知清除webview 缓存文件，然后
					if (arg.equals("close")) {
						// Passing the current time as the cutoff deletes every cache entry last
						// modified before now, which in practice means the whole cache.
						clearCacheFolder(
								getCacheDir(),
								System.currentTimeMillis());
						TermsAgreementActivity.this.finish();
						return;
					}

				}
			});
		}
	}

	/**
	 * 清除缓存目录
	 * 
	 * @param dir
	 *            目录
	 * @param numDays
	 *            当前系统时间
	 */
	private int clearCacheFolder(File dir, long numDays) {
		// numDays is a millisecond timestamp cutoff: with a cutoff of 1000, a file modified at 900
		// is deleted and one modified at 1000 is kept.
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				// If listFiles returns null, the loop throws, the catch ends this level, and the
				// count gathered so far is returned.
				for (File child : dir.listFiles()) {
					// first delete subdirectories recursively
					if (child.isDirectory()) {
						// Files deleted in nested directories are added into this level's count,
						// so the total covers the whole tree.
						deletedFiles += clearCacheFolder(child, numDays);
					}

					// then delete the files and subdirectories in this dir
					// only empty directories can be deleted, so subdirs have
					// been done first
					if (child.lastModified() < numDays) {
						// When delete fails, for example on a directory that still holds newer
						// files, it returns false and the entry is simply not counted.
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}
	
}
