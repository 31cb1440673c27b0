/*
 * Collects a new survey's header: sample count, title, intro and a deadline chosen through
 * DatePickerActivity. The deadline is held in birthday as an 8-digit year, month, day string and
 * shown with dashes. On Next, isinput checks the fields, and only then are the four strings passed
 * as extras to WriteCastVotQuestioneActivity and this screen closed.
 */
package com.norrebex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.util.Util;

/**
 * 我想发调研
 */
public class WriteCastVoteActivity extends BaseActivity {

	private ImageView _back;

	private Button _next;

	private RelativeLayout writecastvote_peoplenumber_layout;

	private RelativeLayout writecastvote_deadline_layout;

	private EditText writecastvote_inputname, writecastvote_inputjieshao;

	private EditText writecastvote_peoplenumber;

	private TextView writecastvote_deadline;

	private Context mContext;
	/**
	 * Deadline as yyyyMMdd digits; the substring calls below and in isinput rely on at least 8
	 * characters in this order.
	 */
	private String birthday = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_writecastvote);
		mContext = this;
		_back = (ImageView) findViewById(R.id._back);
		_next = (Button) findViewById(R.id._next);
		_back.setBackgroundResource(R.drawable.arrow_left); // 设置左箭头

		writecastvote_peoplenumber_layout = (RelativeLayout) findViewById(R.id.writecastvote_peoplenumber_layout);
		writecastvote_deadline_layout = (RelativeLayout) findViewById(R.id.writecastvote_deadline_layout);
		writecastvote_inputname = (EditText) findViewById(R.id.writecastvote_inputname);
		writecastvote_inputjieshao = (EditText) findViewById(R.id.writecastvote_inputjieshao);

		writecastvote_peoplenumber = (EditText) findViewById(R.id.writecastvote_peoplenumber);
		writecastvote_deadline = (TextView) findViewById(R.id.writecastvote_deadline);
		// Starts with the value Util.getDate(1) gives and is split into year, month and day with
		// dashes for display.
		birthday = Util.getDate(1);
		writecastvote_deadline.setText(new StringBuilder().append(
				birthday.substring(0, 4)).append("-")
				.append(birthday.substring(4, 6)).append("-")
				.append(birthday.substring(6, 8)));
		onClickListener listener = new onClickListener();

		_back.setOnClickListener(listener);
		_next.setOnClickListener(listener);
		writecastvote_peoplenumber_layout.setOnClickListener(listener);
		writecastvote_deadline_layout.setOnClickListener(listener);

	}

	class onClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id._back:
				finish();
				overridePendingTransition(R.anim.push_right_out,
    				R.anim.push_right_in);
				break;

			case R.id._next:
				String num = writecastvote_peoplenumber.getText().toString();
				String title = writecastvote_inputname.getText().toString();
				// Taken from birthday, not from the shown text, so the digits-only form is what
				// gets checked and sent.
				String time = birthday;
				String info = writecastvote_inputjieshao.getText().toString();
				if (isinput(num, time, title)) {
					intent.setClass(mContext, WriteCastVotQuestioneActivity.class);
					intent.putExtra("num", num);
					intent.putExtra("title", title);
					intent.putExtra("time", time);
					intent.putExtra("info", info);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
	    				R.anim.push_left_out);
					// Fields are cleared and the screen finished, so going back from the next step
					// does not return to this form.
					writecastvote_peoplenumber.setText("");
					writecastvote_inputname.setText("");
					writecastvote_deadline.setText("");
					writecastvote_inputjieshao.setText("");
					finish();
				}
				break;
			case R.id.writecastvote_deadline_layout:
				intent.setClass(mContext, DatePickerActivity.class);
				// Sends the current deadline parts so the picker can open on them.
				intent.putExtra("year", birthday.substring(0, 4));
				intent.putExtra("month", birthday.substring(4,6));
				intent.putExtra("day", birthday.substring(6,8));
				startActivityForResult(intent, 1111);
				break;
			}
		}
	}

	int mYear, mMonth, mDay;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker closed without data leaves the deadline unchanged.
		if (data == null)
			return;
		// Only result code 1001 changes the deadline; the request code is not checked.
		switch (resultCode) {
		case 1001:

			mYear = Integer.parseInt(data.getStringExtra("year"));
			mMonth = Integer.parseInt(data.getStringExtra("month"));
			mDay = Integer.parseInt(data.getStringExtra("day"));
			// The picker's month gets one added and both parts are padded to two digits, e.g.
			// month "2" and day "5" become "03" and "05", giving an 8-digit birthday.
			String m = mMonth + 1 + "";
			if(mMonth + 1 < 10){
				m = "0" + m;
			}
			String d = mDay + "";
			if(mDay < 10){
				d = "0" + d;
			}
			birthday = mYear + m + d;
			writecastvote_deadline.setText(mYear + "-"+m+"-"+d);
			break;
		}
	}

	/**
	 * Checks in order the sample count, the deadline and the title, shows a toast for the first
	 * failure only, and returns true when all pass.
	 */
	public boolean isinput(String num, String time, String title) {

		boolean isFalg = false;
		if (num.trim().length() > 0) {
			if (time.trim().length() > 0) {
				// The returned date has separators, so characters 0-4, 5-7 and 8-10 are joined
				// into the same 8-digit form as time for a numeric compare.
				String result = Util.getBeforeAfterDate(Util.getDate(0), 31)
						.toString();
				// The deadline must fall between Util.getDate(0) and that date 31 days on,
				// inclusive; 8-digit values fit in an int.
				if (Integer.valueOf(time) >= Integer.valueOf(Util.getDate(0))
						&& Integer.valueOf(result.substring(0, 4)
								+ result.substring(5, 7)
								+ result.substring(8, 10)) >= Integer
								.valueOf(time)) {
					// Title must be 1 to 25 characters after trimming.
					if (title.trim().length() > 0 && title.trim().length() <= 25) {
						isFalg = true;
					} else {
						Toast.makeText(
								mContext,
								getResources().getString(
										R.string.titleincorrect), 0).show();
					}
				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.timetishi), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(mContext,
						getResources().getString(R.string.timeincorrect), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(mContext,
					getResources().getString(R.string.numincorrect), Toast.LENGTH_SHORT).show();
		}

		return isFalg;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		_back = null;
		_next = null;
		writecastvote_peoplenumber_layout = null;
		writecastvote_deadline_layout = null;
		writecastvote_peoplenumber = null;
		writecastvote_deadline = null;
		writecastvote_inputname = null;
		writecastvote_inputjieshao = null;
		if (mContext != null)
			mContext = null;

		Runtime.getRuntime().gc();
	}

}
