/*
 * Shows the "new friends" search menu and a full-screen filter popup for finding nearby users.
 * onCreate reads the user id and the last saved filter (sex, distance, age range) from the
 * "loginFile" preferences, then builds the popup once through initPopupWin. The popup's buttons
 * and sliders change only the in-memory filter fields. Pressing OK writes those fields back to the
 * preferences, sends a "near" friend-list request through ManageConfig's client, and replaces this
 * screen with FragmentMainActivity. The other two menu rows open SearchForAllActivity (nickname
 * search) and CaptureActivity, each with the user id as an extra.
 */
package com.norrebex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.twodimensionalcode.CaptureActivity;
import com.norrebex.widget.SeekBarPressure;

import java.util.HashMap;
import java.util.Map;

public class SearchForActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
	private ImageView back;
	private TextView title;
	private RelativeLayout search_nickname, search_saoyisao, search_nearby;
	private Context mContext;
	private int userid = -1;
	private PopupWindow mPopupWindow;
	private SharedPreferences sharedPreferences;
	TextView shaixuan_age, shaixuan_km;
	SeekBarPressure shaixuan_ageseekBar;
	SeekBar shaixuan_kmseekBar;
	Button shaixuan_man, shaixuan_woman, shaixuan_contacts, shaixuan_cancel, shaixuan_ok;

	/**
	 * Current filter values, loaded from preferences in onCreate and saved only by the OK button;
	 * searchsex is 0, 1 or 2 as set by the contacts, man and woman buttons.
	 */
	private int searchsex = 0;
	/**
	 * searchkm is stored in coded form: 0 means the slider's top position 100, 1 means position 0,
	 * and any other value is the slider position itself, e.g. 35 for 35km.
	 */
	private int searchkm = 100;
	private int searchageMax = 80;
	private int searchageMin = 18;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.activity_searchfor);
		mContext = this;
		// The same SharedPreferences instance is used later by the OK button to write the filter
		// back.
		sharedPreferences = getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		userid = sharedPreferences.getInt("userid", -1);
		back = (ImageView)findViewById(R.id.back);
		title = (TextView)findViewById(R.id.title);
		search_nickname = (RelativeLayout)findViewById(R.id.search_nickname);
		search_saoyisao = (RelativeLayout)findViewById(R.id.search_saoyisao);
		search_nearby = (RelativeLayout)findViewById(R.id.search_nearby);
		title.setText(this.getResources().getString(R.string.newfriends));
		searchsex = sharedPreferences.getInt("searchsex", 0);
		// A missing "searchkm" key gives 0, which the popup treats like the top slider position.
		// These reads must run before initPopupWin, which sets the sliders and labels from them.
		searchkm = sharedPreferences.getInt("searchkm", 0);
		searchageMax = sharedPreferences.getInt("searchage", 80);
		searchageMin = sharedPreferences.getInt("searchageMin", 18);
		// The popup is built only once here and reused by every tap on search_nearby, so its
		// sliders keep their last positions between openings.
		initPopupWin();
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchForActivity.this.finish();
				SearchForActivity.this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		search_nickname.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SearchForAllActivity.class);
				// userid is -1 when no id was saved under "loginFile".
				intent.putExtra("userid", userid);
				SearchForActivity.this.startActivity(intent);
				SearchForActivity.this.overridePendingTransition(R.anim.anim_popup_show, R.anim.anim_popup_hide);
			}
		});
		search_saoyisao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CaptureActivity.class);
				intent.putExtra("userid", userid);
				SearchForActivity.this.startActivity(intent);
				SearchForActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		search_nearby.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Showing is skipped while the popup is already visible, so a repeated tap does
				// nothing.
				if (!mPopupWindow.isShowing()) {
					mPopupWindow.showAtLocation(search_nearby, Gravity.CENTER, 0, 0);
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mContext != null) {
			mContext = null;
		}
		back = null;
		title = null;
		/** 为了快速回收已经“释放”了的内存 */
        Runtime.getRuntime().gc();
	}
	/**
	 * Inflates activity_shaixuan into a full-size PopupWindow, looks up its controls, puts the
	 * sliders and labels at the loaded filter values and wires every control. Each control writes
	 * only to this activity's fields.
	 */
	private void initPopupWin() {
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mLayoutInflater.inflate(R.layout.activity_shaixuan, null);
		mPopupWindow = new PopupWindow(v, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		
		shaixuan_contacts = (Button)v.findViewById(R.id.shaixuan_contacts);
		shaixuan_man = (Button)v.findViewById(R.id.shaixuan_man);
		shaixuan_woman = (Button)v.findViewById(R.id.shaixuan_woman);
		shaixuan_cancel = (Button)v.findViewById(R.id.shaixuan_cancel);
		shaixuan_ok = (Button)v.findViewById(R.id.shaixuan_ok);
		shaixuan_km = (TextView)v.findViewById(R.id.shaixuan_km);
		shaixuan_age = (TextView)v.findViewById(R.id.shaixuan_age);
		shaixuan_kmseekBar = (SeekBar)v.findViewById(R.id.shaixuan_kmseekBar);
		shaixuan_ageseekBar = (SeekBarPressure)v.findViewById(R.id.shaixuan_ageseekBar);

		//设置进度
        shaixuan_ageseekBar.setProgressLowInt(0);
        shaixuan_ageseekBar.setProgressHighInt(10);
        
        // Code 0 stands for the top position, so the slider goes back to 100; any other stored
        // value is used directly as the position.
        shaixuan_kmseekBar.setProgress(searchkm == 0 ? 100 : searchkm);
        shaixuan_ageseekBar.setProgressHigh(searchageMax);
        shaixuan_ageseekBar.setProgressLow(searchageMin);
        
        
		//设置拖动监听
		shaixuan_kmseekBar.setOnSeekBarChangeListener(this);
        // The range slider reports doubles that are rounded to ints, e.g. low 24.6 and high 59.4
        // become 25 and 59 and the label shows "25-59".
        shaixuan_ageseekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh, int mprogressLow, int mprogressHigh,double max, double min) {
                searchageMin = (int)Math.round(progressLow);
                searchageMax = (int)Math.round(progressHigh);
                System.out.println("最小值：" + searchageMin);
                System.out.println("最大值：" + searchageMax);
                shaixuan_age.setText(searchageMin + "-" + searchageMax);
            }
        });
        
        // Label follows the same coding as onProgressChanged: code 0 shows "100km+" (the slider
        // was just set to 100), code 1 shows "<1km", and 35 shows "35km".
        if (searchkm == 0) {
        	shaixuan_km.setText(shaixuan_kmseekBar.getProgress() + "km+");
		} else if(searchkm == 1){
			shaixuan_km.setText("<1km");
		}else {
			shaixuan_km.setText(searchkm + "km");
		}
        // The label shows the loaded range, e.g. the defaults give "18-80".
        shaixuan_age.setText(searchageMin + "-" + searchageMax);
        
        
		shaixuan_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});
		// Saves the filter, requests page 1 of nearby users with it and moves to
		// FragmentMainActivity, finishing this activity so that back does not return here.
		shaixuan_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
				// Key "searchage" holds the upper age bound and "searchageMin" the lower one;
				// onCreate reads them back under the same keys.
				Editor editor = sharedPreferences.edit();
				editor.putInt("searchsex", searchsex);
				editor.putInt("searchkm", searchkm);
				editor.putInt("searchage", searchageMax);
				editor.putInt("searchageMin", searchageMin);
				editor.putInt("shanchu", 1);
		        // commit writes synchronously, so the values are stored before the request below
		        // is sent.
		        editor.commit();  
				
				// "long" carries searchkm in its coded form, so the top position goes out as 0 and
				// position 0 as 1.
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("ft", "near");
				parmas.put("uid", userid+"");
				parmas.put("sex", searchsex+"");
				parmas.put("ages", searchageMin+"");
				parmas.put("agee", searchageMax+"");
				parmas.put("long", searchkm+"");
				parmas.put("page", "1");
				ManageConfig.getInstance().client.getFriendList(parmas);
				
				Intent intent = new Intent(mContext, FragmentMainActivity.class);
				intent.putExtra("starttype", 1);
				SearchForActivity.this.startActivity(intent);
				SearchForActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				SearchForActivity.this.finish();
			}
		});
		// The three sex buttons act as one choice: the pressed one gets the grey background, the
		// other two white, and only searchsex changes until OK.
		shaixuan_man.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				shaixuan_man.setBackgroundColor(Color.parseColor("#dddddd"));
				shaixuan_woman.setBackgroundColor(Color.parseColor("#ffffff"));
				shaixuan_contacts.setBackgroundColor(Color.parseColor("#ffffff"));
				searchsex = 1;
			}
		});
		shaixuan_woman.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				shaixuan_man.setBackgroundColor(Color.parseColor("#ffffff"));
				shaixuan_woman.setBackgroundColor(Color.parseColor("#dddddd"));
				shaixuan_contacts.setBackgroundColor(Color.parseColor("#ffffff"));
				searchsex = 2;
			}
		});
		shaixuan_contacts.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				shaixuan_man.setBackgroundColor(Color.parseColor("#ffffff"));
				shaixuan_woman.setBackgroundColor(Color.parseColor("#ffffff"));
				shaixuan_contacts.setBackgroundColor(Color.parseColor("#dddddd"));
				searchsex = 0;
			}
		});
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();
			}
		});
	}
	/**
	 * Only the distance slider uses this listener; the age slider has its own SeekBarPressure
	 * listener set in initPopupWin.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Log.d(TAG, "seekid:" + seekBar.getId() + ", progess" + progress);
		switch (seekBar.getId()){
		case R.id.shaixuan_kmseekBar:
			// Position 100 is coded 0 and labelled "100km+", position 0 is coded 1 and labelled
			// "<1km", and e.g. position 35 stays 35 with label "35km".
			if (shaixuan_kmseekBar.getProgress() == 100) {
				shaixuan_km.setText(shaixuan_kmseekBar.getProgress() + "km+");
				searchkm = 0;
			} else if(shaixuan_kmseekBar.getProgress() == 0){
				shaixuan_km.setText("<1km");
				searchkm = 1;
			}else {
				shaixuan_km.setText(shaixuan_kmseekBar.getProgress() + "km");
				searchkm = shaixuan_kmseekBar.getProgress();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar arg0) {
		
	}
}
