/*
 * Lets the user trade points for cash at six fixed tiers. It reads the user id from the
 * "loginFile" preferences, the point balance from the launching intent, and the payout account
 * from the local DB record. Each tier tap first runs DuihuanDetect, which prompts for a missing
 * account, shows Util.dialig for a username of "0", or lets the exchange go ahead. The balance is
 * then compared with the tier, and Apply asks for confirmation before sending the request through
 * ManageConfig's client. RedeemResultReceiver listens for the "com.norrebex.redeem" broadcast and
 * turns it into a success or failure toast.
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
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegrationDuiHuanActivity extends BaseActivity {
	private Context mContext;
	/**
	 * Stays -1 when no id is stored in the preferences; it is sent as "uid" in every exchange
	 * request.
	 */
	private int userid = -1;
	private ImageView back, jump;
	private TextView current_points;
	private RelativeLayout myintegrationduihuan_duihuan20, myintegrationduihuan_duihuan30,
				           myintegrationduihuan_duihuan40, myintegrationduihuan_duihuan50,
				           myintegrationduihuan_duihuan80, myintegrationduihuan_duihuan100;
	/**
	 * Balance passed in as the "nowpoint" extra; it is only compared against the tier thresholds
	 * and is never changed in this class.
	 */
	private int nowpoint = 0;
	private TextView title;
	/**
	 * Payout account taken from the DB record; an empty string or "0" makes DuihuanDetect ask for
	 * it, otherwise it is sent as "payCount".
	 */
	private String paypal = "";
	private LoginResultProtocol loginResult;
	/**
	 * Created together with the activity so the very same instance is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	RedeemResultReceiver redeemResultReceiver = new RedeemResultReceiver();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 屏蔽掉系统标题栏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_myintegrationduihuan);
		mContext = this;
		// 用户已经登陆过 就把id赋值
		SharedPreferences sharedPreferences = getSharedPreferences("loginFile",
				Context.MODE_PRIVATE);
		
		userid = sharedPreferences.getInt("userid", -1);
		
		// Defaults to 0 when the extra is missing, so every tier then ends in the duihuanprompt
		// toast once DuihuanDetect passes.
		nowpoint=this.getIntent().getIntExtra("nowpoint", 0);
		// initial shows nowpoint in current_points, so it must run after the extra has been read.
		initial();
		// May return null; paypal then stays empty, so DuihuanDetect always takes the prompt
		// branch.
		loginResult = DB.getInstance(mContext).selectUser(userid);
		
		if (loginResult!=null) {
			
			
			paypal = loginResult.getAlipyAccount();
			
		}
		//消息注册接受器
		registerredeemResultReceiver();
				
	}
	
	public void initial() {
		back=(ImageView) this.findViewById(R.id.back);
		title=(TextView) this.findViewById(R.id.title);
		title.setText(this.getResources().getString(R.string.myintegration_exchangeintegration));
		jump=(ImageView) this.findViewById(R.id.jump);
		jump.setBackgroundResource(R.drawable.points);
		
		current_points=(TextView) this.findViewById(R.id.current_points);
		
		myintegrationduihuan_duihuan20=(RelativeLayout) this.findViewById(R.id.myintegrationduihuan_duihuan20);
		myintegrationduihuan_duihuan30=(RelativeLayout) this.findViewById(R.id.myintegrationduihuan_duihuan30);
		myintegrationduihuan_duihuan40=(RelativeLayout) this.findViewById(R.id.myintegrationduihuan_duihuan40);
		myintegrationduihuan_duihuan50=(RelativeLayout) this.findViewById(R.id.myintegrationduihuan_duihuan50);
		myintegrationduihuan_duihuan80=(RelativeLayout) this.findViewById(R.id.myintegrationduihuan_duihuan80);
		myintegrationduihuan_duihuan100=(RelativeLayout) this.findViewById(R.id.myintegrationduihuan_duihuan100);
		
		current_points.setText(nowpoint+"");
		
		// One listener instance serves the back, jump and six tier views, dispatching on the view
		// id.
		onClick click=new onClick();
		back.setOnClickListener(click);
		jump.setOnClickListener(click);
		myintegrationduihuan_duihuan20.setOnClickListener(click);
		myintegrationduihuan_duihuan30.setOnClickListener(click);
		myintegrationduihuan_duihuan40.setOnClickListener(click);
		myintegrationduihuan_duihuan50.setOnClickListener(click);
		myintegrationduihuan_duihuan80.setOnClickListener(click);
		myintegrationduihuan_duihuan100.setOnClickListener(click);
		
	}
	
	class onClick implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			
			case R.id.back:
				
				MyIntegrationDuiHuanActivity.this.finish();
				
				// Called after finish so the given animations apply to this screen's exit.
				MyIntegrationDuiHuanActivity.this.overridePendingTransition(
						R.anim.push_right_out,R.anim.push_right_in);
				
				break;
			case R.id.jump:
				Intent intent = new Intent(mContext, MyIntegrationActivity.class);
				startActivity(intent);
				MyIntegrationDuiHuanActivity.this.overridePendingTransition(
						R.anim.push_left_in,R.anim.push_left_out);
				// Starting MyIntegrationActivity and then finishing replaces this screen instead
				// of stacking on it.
				MyIntegrationDuiHuanActivity.this.finish();
				break;
			case R.id.myintegrationduihuan_duihuan20:
				// Every tier follows this pattern: when DuihuanDetect returns false it has already
				// shown its own dialog, so nothing more happens; the threshold equals the points
				// value, and cash is points divided by 100, e.g. 2000 points gives "20".
				if (DuihuanDetect()!=true) {
					
					
				}
				else if (nowpoint>=2000) {
					Apply("2000","20");
				}
				else{
					Toast.makeText(mContext, MyIntegrationDuiHuanActivity.this.getResources().getString(R.string.duihuanprompt), Toast.LENGTH_SHORT).show();
				}
				
				
				break;
				
			case R.id.myintegrationduihuan_duihuan30:
				if (DuihuanDetect()!=true) {
					
					
				}
				else if (nowpoint>=3000) {
					
					Apply("3000","30");
				}
				else{
					
					Toast.makeText(mContext, MyIntegrationDuiHuanActivity.this.getResources().getString(R.string.duihuanprompt), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.myintegrationduihuan_duihuan40:
				if (DuihuanDetect()!=true) {
					
					
				}
				else if (nowpoint>=4000) {
					
					
					Apply("4000","40");
				}
				else{
					
					Toast.makeText(mContext, MyIntegrationDuiHuanActivity.this.getResources().getString(R.string.duihuanprompt), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.myintegrationduihuan_duihuan50:
				if (DuihuanDetect()!=true) {
					
					
				}
				else if (nowpoint>=5000) {
					
					Apply("5000","50");
				}
				else{
					
					Toast.makeText(mContext, MyIntegrationDuiHuanActivity.this.getResources().getString(R.string.duihuanprompt), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.myintegrationduihuan_duihuan80:
				if (DuihuanDetect()!=true) {
					
					
				}
				else if (nowpoint>=8000) {
					
					Apply("8000","80");
				}
				else{
					
					Toast.makeText(mContext, MyIntegrationDuiHuanActivity.this.getResources().getString(R.string.duihuanprompt), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.myintegrationduihuan_duihuan100:
				if (DuihuanDetect()!=true) {
					
					
				}
				else if (nowpoint>=10000) {
					
					
					Apply("10000","100");
					
				}
				else{
					
					Toast.makeText(mContext, MyIntegrationDuiHuanActivity.this.getResources().getString(R.string.duihuanprompt), Toast.LENGTH_SHORT).show();
				}
				break;
			
			
			}
			
		}
		
	}

	//兑换检测，看是否填写了paypal，看是否是游客
	public boolean DuihuanDetect(){
		// Remains false unless an account is set and the username is not "0".
		boolean key=false;
		// An empty or "0" account counts as unset; the dialog is asynchronous, so this call
		// returns false at once, and only the negative button opens BasicAccountActivity.
		if (paypal.length()==0||"0".equals(paypal)) {
			
			new AlertDialog.Builder(mContext)
			.setTitle(MyIntegrationDuiHuanActivity.this.getResources().getString(R.string.prompt))
		
			.setMessage(MyIntegrationDuiHuanActivity.this.getResources().getString(R.string.paypalinput))
			.setPositiveButton(MyIntegrationDuiHuanActivity.this.getResources().getString(R.string.tillthenexttime),
					
					new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			
			.setNegativeButton(MyIntegrationDuiHuanActivity.this.getResources().getString(R.string.immediatelyfill), new DialogInterface.OnClickListener(){
						
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
				
				Intent intent = new Intent();
				// Runs only on the empty-account branch. A null loginResult leaves paypal empty
				// and reaches this line; the account screen then gets empty extras.
				intent.putExtra("groupname", loginResult != null ? loginResult.getEmail() : "");
				intent.putExtra("ft", loginResult != null ? loginResult.getAlipyAccount() : "");
				intent.setClass(mContext,BasicAccountActivity.class);
				
				startActivity(intent);
				
			}
					}).show();
			
		}
		else {
			
			// Reached only with a non-empty paypal, which is set only when loginResult was
			// non-null, so loginResult is non-null here.
			String usernameString=loginResult.username;
			if ("0".equals(usernameString)) {
				// A username of "0" shows Util.dialig and leaves key false, blocking the exchange.
				Util.dialig(mContext);
			}
			else {
				
	  	  key=true;
			}
  	
			
		}
		
		
		return key;
		
	}
	
	//兑换申请处理
	public void Apply(final String points,final String cash){
		
				// Shows a confirmation naming the points; the negative button has no listener, so
				// it only closes the dialog.
				Resources resources =MyIntegrationDuiHuanActivity.this.getResources();
				new AlertDialog.Builder(mContext)
		    	
		    	.setIcon(android.R.drawable.ic_dialog_alert)
		    	.setTitle(resources.getString(R.string.myintegration_exchangeintegration))
		    	.setMessage(resources.getString(R.string.duihuanisok1)+points+resources.getString(R.string.duihuanisok2))
		    	.setPositiveButton(resources.getString(R.string.ok),new DialogInterface.OnClickListener()
		     	{
		    		    
				//确定按钮的点击实现
			public void onClick(DialogInterface dialog, int which) {
		     	   
		     	   // This listener is attached to the positive button only, so which is
		     	   // BUTTON_POSITIVE whenever it runs.
		     	   switch(which){
		    	   
		    	   case DialogInterface.BUTTON_POSITIVE:
		    		   
		    		   // Request carries uid, the payout account, the tier's points and cash, and
		    		   // a fixed country "cn"; nothing local changes here, and the outcome is
		    		   // shown only when the broadcast arrives.
		    		   Map<String, String> parmas=new HashMap<String, String>();
		    		   parmas.put("uid", userid+"");
		    		   parmas.put("payCount", paypal);
		    		   parmas.put("points", points);
		    		   parmas.put("cash", cash);
		    		   parmas.put("country", "cn");
		    		   ManageConfig.getInstance().client.getApply(parmas);
		    		   break;
		    	   }
		     	  
		    	  
		      }
		      
			    	}).setNegativeButton(resources.getString(R.string.duihuannext), null).create().show();
		      
			
		
	}

	/*
	 * 			    兑换结果广播接收器
	 */

	private class RedeemResultReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The payload is read as a serialized String under the "redeem" extra.
			String redeem=(String)intent.getSerializableExtra("redeem");
			// An empty payload is ignored without any toast.
			if (redeem.length()>0) {
				
				VoteFavorvoteProtocol redeemProtocol=new VoteFavorvoteProtocol();
				
				try {
					// Drops anything before the first "{" so the JSON parses. If there is no "{",
					// the text is left as it is and the parse fails with a JSONException.
					int start = redeem.indexOf("{");
					if (start >= 0) {
						redeem=redeem.substring(start, redeem.length());
					}
					JSONObject jsonObject=new JSONObject(redeem);

					redeemProtocol.fromJson(jsonObject);
					
					// Only a ret of exactly "error" gives the failure toast; any other value, null
					// included, shows the success toast.
					if ("error".equals(redeemProtocol.getRet())) {
						
						Toast.makeText(mContext,  getResources().getString(R.string.myintegration_exchange)+getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
					}
					else {
						
						Toast.makeText(mContext, getResources().getString(R.string.duihuanok), Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					// A parse failure is only logged, so the user sees no toast for that reply.
					e.printStackTrace();
				}
			}
				
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the single registration in onCreate; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, so it must run exactly
		// once.
		relaseRegisterredeemResultReceiver();
		back=null;
		title=null;
		jump=null;
		myintegrationduihuan_duihuan20=null;
		myintegrationduihuan_duihuan30=null;
		myintegrationduihuan_duihuan40=null;
		myintegrationduihuan_duihuan50=null;
		myintegrationduihuan_duihuan80=null;
		myintegrationduihuan_duihuan100=null;
		
		if (mContext!=null) {
			mContext=null;
		}
		
		Runtime.getRuntime().gc();
	}
	
	/*
	 * **************************** 消息接受器 *************************************
	 */
	/**
	 * 注册兑换结果接受器
	 */
	private void registerredeemResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("com.norrebex.redeem");

		// From API 33 the RECEIVER_NOT_EXPORTED flag limits delivery to broadcasts from this app;
		// older versions use the two-argument call.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(redeemResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(redeemResultReceiver, intentFilter);
		}
	}

	/**
	 * 取消注册兑换结果接受器
	 */
	private void relaseRegisterredeemResultReceiver() {
		unregisterReceiver(redeemResultReceiver);
	}
	
}
