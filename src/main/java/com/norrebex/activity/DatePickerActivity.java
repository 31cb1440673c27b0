/*
 * Shows a date picker preset from the string extras "year", "month" and "day", where month counts
 * from 1. When the button is pressed, it returns the chosen date under the same keys as strings
 * with result code 1001 and finishes.
 */
package com.norrebex.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import com.norrebex.base.BaseActivity;

public class DatePickerActivity extends BaseActivity{

	
	private Button button=null;
	private DatePicker datePicker=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置屏幕方向
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog_time);
		
		button=(Button)findViewById(R.id.mybutton);
		
		// All three extras must be present and numeric. A missing extra gives parseInt a null, and
		// that throws a NumberFormatException before the screen appears.
		int mYear=Integer.parseInt(this.getIntent().getStringExtra("year"));
		int mMonth=Integer.parseInt(this.getIntent().getStringExtra("month"));
		int mDay=Integer.parseInt(this.getIntent().getStringExtra("day"));
		
		datePicker=(DatePicker)findViewById(R.id.myDatePicker);
		// DatePicker counts months from zero, so the one-based extra is shifted down. For example,
		// "3" selects index 2, which is March.
		datePicker.updateDate(mYear, mMonth-1, mDay);
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("year", datePicker.getYear()+"");
				// The month goes back as DatePicker's zero-based value without a shift. For
				// example, picking March returns "2".
				intent.putExtra("month", datePicker.getMonth()+"");
				intent.putExtra("day", datePicker.getDayOfMonth()+"");
				// The caller must check for 1001 in onActivityResult to tell this result apart
				// from a cancel.
				DatePickerActivity.this.setResult(1001,intent);
				DatePickerActivity.this.finish();
			}
		});
	}
}
