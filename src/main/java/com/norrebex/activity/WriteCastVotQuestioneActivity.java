/*
 * Runs the question-by-question step of publishing a survey: one screen edits one question, with
 * its text, single or multiple choice type, and two or more option fields, and sends it through
 * ManageConfig's client. The survey title, intro, deadline and sample count come in as intent
 * extras and go only with question 1. A broadcast answer then supplies the survey id used by later
 * questions, resets the form and raises the question number. arrayList holds one single-entry map
 * per option row, in screen order, and getSubmit reads the fields back through it.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.vote.VoteItemResultProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发调查
 */
public class WriteCastVotQuestioneActivity extends BaseActivity {

	private ImageView _back;

	private Button writecastvotequestion_next, writecastvotequestion_ok;

	private LinearLayout writecastvotequestione_layout;

	private TextView writecastvotequestione_text;

	private RelativeLayout writecastvotequestione_type;

	private TextView writecastvotequestione_typetext;

	private EditText writecastvotequestione_edit;

	private TextView writecastvotequestion_add;

	/**
	 * Shown question number; starts at 1 and rises on each broadcast result, so it decides whether
	 * getSavevote sends the survey header or the vid.
	 */
	private int questione_text = 1;

	/**
	 * Number for the next option label; addView and the add-row handler read it and move it on,
	 * and the receiver resets it to 1.
	 */
	private int option_text = 1;
	private int userid = -1;

	private Context mContext;

	/**
	 * Question type sent to the server: 1 for single choice, 2 for multiple, matching the dialog's
	 * item index plus one.
	 */
	private int type = 1;

	/**
	 * Each entry maps the row's own index to its EditText, so entry i always has key i; getSubmit
	 * relies on this when it calls get(i).get(i).
	 */
	ArrayList<Map<Integer, EditText>> arrayList = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_writecastvotequestione);
		// The four extras are the strings WriteCastVoteActivity puts in; time is its 8-digit
		// deadline string.
		getintent = getIntent();
		SharedPreferences settings = getSharedPreferences("loginFile",
				Context.MODE_PRIVATE);
		userid = settings.getInt("userid", -1);
		num = getintent.getStringExtra("num");
		title = getintent.getStringExtra("title");
		time = getintent.getStringExtra("time");
		info = getintent.getStringExtra("info");
		mContext = this;
		init();
	}

	public void init() {
		_back = (ImageView) findViewById(R.id._back);
		writecastvotequestion_next = (Button) findViewById(R.id.writecastvotequestion_next);
		writecastvotequestion_ok = (Button) findViewById(R.id.writecastvotequestion_ok);
		writecastvotequestione_layout = (LinearLayout) findViewById(R.id.writecastvotequestione_layout);
		writecastvotequestione_type = (RelativeLayout) findViewById(R.id.writecastvotequestione_type);
		writecastvotequestione_typetext = (TextView) findViewById(R.id.writecastvotequestione_typetext);
		writecastvotequestione_edit = (EditText) findViewById(R.id.writecastvotequestione_edit);
		writecastvotequestione_text = (TextView) findViewById(R.id.writecastvotequestione_text);
		writecastvotequestion_add = (TextView) findViewById(R.id.writecastvotequestion_add);

		writecastvotequestione_text.setText(getResources().getString(
				R.string.question)
				+ questione_text);
		_back.setBackgroundResource(R.drawable.arrow_left); // 设置左箭头

		onClickListener listener = new onClickListener();
		_back.setOnClickListener(listener);
		writecastvotequestion_next.setOnClickListener(listener);
		writecastvotequestion_ok.setOnClickListener(listener);
		writecastvotequestion_add.setOnClickListener(listener);
		writecastvotequestione_type.setOnClickListener(listener);

		// Must exist before addView, which appends to it, and before the receiver can clear it.
		arrayList = new ArrayList<Map<Integer, EditText>>();

		addView();

		// Registered here and released in onDestroy, so results are only handled while this screen
		// is alive.
		registerquestioneResultReceiver();

	}

	/**
	 * Adds the two starting option rows with labels from option_text, e.g. "1" and "2" on a fresh
	 * form, and sets the top and bottom row backgrounds so the pair reads as one block.
	 */
	public void addView() {
		// 添加默认的两个选项
		for (int i = 0; i < 2; i++) {
			View view = getLayoutInflater().inflate(R.layout.activity_wctq_item,
					null);
			TextView wctq_option_text = (TextView) view
					.findViewById(R.id.wctq_option_text);
			EditText wctq_option_edit = (EditText) view
					.findViewById(R.id.wctq_option_edit);
			wctq_option_text.setText(getResources().getString(R.string.option)
					+ option_text);
			writecastvotequestione_layout.addView(view);

			Map<Integer, EditText> map = new HashMap<Integer, EditText>();
			map.put(i, wctq_option_edit);
			arrayList.add(map);

			option_text++;

			if (i == 1)
				view.setBackgroundResource(R.drawable.bg_down);
			else if (i == 0)
				view.setBackgroundResource(R.drawable.bg_up1);
		}
	}

	Intent getintent = null;
	String num = "";
	String title = "";
	String time = "";
	String info = "";

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Survey id from the last broadcast result; stays 0 until question 1 has been answered, and is
	 * sent only for later questions.
	 */
	private int vid = 0;

	/**
	 * 验证输入的内容是否符合规范，符合则提交
	 */
	public boolean getSubmit() {
		// Text of every option, in row order; filled only if all are non-blank.
		List<String> ques = new ArrayList<String>();
		String q_edit = writecastvotequestione_edit.getText().toString();
		if (q_edit.trim().length() > 0) {
			// Stops at the first blank option with a toast naming its 1-based number, and then
			// sends nothing.
			for (int i = 0; i < arrayList.size(); i++) {
				EditText question_edit = arrayList.get(i).get(i);
				String question = question_edit.getText().toString();
				if (question.trim().length() > 0) {
					ques.add(question);
				} else {
					Toast.makeText(
							mContext,
							getResources().getString(R.string.questiontwo)
									+ (i + 1)
									+ getResources().getString(
											R.string.questiontwo1), 0).show();
					return false;
				}
			}
			// True here only means the request was handed to the client; the saved result arrives
			// later through the broadcast.
			getSavevote(questione_text, arrayList.size() + "", q_edit, type
					+ "", ques, vid);
		} else {
			Toast.makeText(mContext,
					getResources().getString(R.string.questionincorrect), Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	/**
	 * 发调研
	 * 
	 * @param qno
	 *            题号
	 * @param qnums
	 *            选项数量
	 * @param vv_title
	 *            问题内容
	 * @param type
	 *            问题类型 1，单选 2,多选
	 * @param opt
	 *            每个问题的选项内容(答案)
	 * @param vid
	 *            vote_id
	 */
	public void getSavevote(int qno, String qnums, String vv_title,
			String type, List<String> opt, int vid) {
		Map<String, String> parmas = new HashMap<String, String>();
		// Question 1 also creates the survey, so it carries the header fields and the user id;
		// later questions point to that survey by vid.
		if (qno <= 1) {
			parmas.put("vote_title", title + "");
			parmas.put("vote_info", info);
			parmas.put("endtime", time);
			parmas.put("samples", num);
			parmas.put("cate", 0 + "");
			parmas.put("uid", userid + "");
		} else {
			parmas.put("vid", vid + "");
		}
		parmas.put("qno", qno + "");
		parmas.put("vv_title", vv_title);
		// List.toString gives a bracketed, comma-separated form, e.g. options "a" and "b" become
		// "[a, b]".
		parmas.put("opt", opt.toString());
		parmas.put("qnums", qnums);
		parmas.put("type", type);

		ManageConfig.getInstance().client.getSavevote(parmas);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		relaseRegisterquestioneResultReceiver();
		_back = null;
		writecastvotequestion_next = null;
		writecastvotequestion_ok = null;
		writecastvotequestione_layout = null;
		writecastvotequestione_type = null;
		writecastvotequestione_text = null;
		writecastvotequestion_add = null;
		writecastvotequestione_edit = null;
		questione_text = -1;
		option_text = -1;
		if (mContext != null)
			mContext = null;
		if (arrayList != null)
			arrayList = null;
		if (mHandler != null)
			mHandler = null;

		Runtime.getRuntime().gc();

	}
	
	// 接收问题保存结果，重置界面以填写下一题
	private class WriteCastVotQuestioneResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VoteItemResultProtocol castvotequestione = (VoteItemResultProtocol) intent
					.getSerializableExtra("castvotequestione");
			if (castvotequestione != null) {
				// Clears the old rows before addView, since addView appends and its map keys start
				// again at 0.
				arrayList.clear();
				writecastvotequestione_layout.removeAllViews();

				// Kept for every later question so getSavevote can send it as vid.
				vid = castvotequestione.getId();

				writecastvotequestione_edit.setText("");

				option_text = 1;

				questione_text++;

				writecastvotequestione_text.setText(getResources().getString(
						R.string.question)
						+ questione_text);
				addView();
			}
		}
	}

	private void registerquestioneResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.writecastvotequestione");
		WriteCastVotQuestioneActivity.this.registerReceiver(
				questioneResultReceiver, intentFilter);
	}

	private void relaseRegisterquestioneResultReceiver() {
		WriteCastVotQuestioneActivity.this
				.unregisterReceiver(questioneResultReceiver);
	}

	WriteCastVotQuestioneResultReceiver questioneResultReceiver = new WriteCastVotQuestioneResultReceiver();

	/**
	 * Runs on the thread that built the activity, so the posted message adds the new option row on
	 * a later pass of that thread's loop.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			View view = getLayoutInflater().inflate(R.layout.activity_wctq_item,
					null);
			// The new row becomes the bottom one; the click handler has already given the old last
			// row the middle background.
			view.setBackgroundResource(R.drawable.bg_down);
			TextView wctq_option_text = (TextView) view
					.findViewById(R.id.wctq_option_text);
			EditText wctq_option_edit = (EditText) view
					.findViewById(R.id.wctq_option_edit);
			wctq_option_text.setText(getResources().getString(R.string.option)
					+ option_text);
			writecastvotequestione_layout.addView(view);

			Map<Integer, EditText> map = new HashMap<Integer, EditText>();
			// Keying by the current size keeps key equal to list index, e.g. with two rows the new
			// map is {2: field} at index 2.
			map.put(arrayList.size(), wctq_option_edit);
			arrayList.add(map);
			writecastvotequestione_layout.invalidate();
			// msg.what carried option_text at click time, so the counter moves one past the label
			// just used.
			option_text = msg.what + 1;
			super.handleMessage(msg);
		}

	};

	class onClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id._back:
				dialig();
				break;
			case R.id.writecastvotequestion_next:

				getSubmit();
				break;
			case R.id.writecastvotequestion_ok:
				// Leaves for CastOffstateActivity only when the current question passed the checks
				// and was sent.
				if (getSubmit()) {
					Intent inte = new Intent(mContext, CastOffstateActivity.class);
					startActivity(inte);// 提交问题
					finish();
				}
				break;
			case R.id.writecastvotequestion_add:
				int childCount = writecastvotequestione_layout
						.getChildCount();
				// The layout always has at least the two default rows here, so childCount - 1
				// points to an existing view.
				View childAt = writecastvotequestione_layout
						.getChildAt(childCount - 1); // 获取最后一个选项
				childAt.setBackgroundResource(R.drawable.bg_middle);

				Message message = new Message();
				message.what = option_text;
				mHandler.sendMessage(message);
				break;
			case R.id.writecastvotequestione_type:
				final String[] questiontype = {
						getResources().getString(R.string.radio),
						getResources().getString(R.string.multiplechoice) };
				// 选择框

				new AlertDialog.Builder(mContext)
						.setTitle(
								getResources().getString(R.string.questiontype))
						.setIcon(android.R.drawable.ic_input_add)
						// 单选按钮
						.setSingleChoiceItems(questiontype, type - 1,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

										writecastvotequestione_typetext
												.setText(questiontype[which]);
										type = which + 1;
										dialog.dismiss();
									}
								}).show();
				break;

			}
		}

	}

	/**
	 * Asks before leaving; only the positive button finishes the screen and drops the unsaved
	 * question.
	 */
	public void dialig() {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.prompt))
				.setMessage(getResources().getString(R.string.votepublish))
				.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
								overridePendingTransition(R.anim.push_right_out,
	                    				R.anim.push_right_in);
							}
						})
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFlag = false;
		// Only the first back event is taken over, so a held key does not open a stack of dialogs;
		// other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			dialig();
			isFlag = true;
		} else {
			isFlag = super.onKeyDown(keyCode, event);
		}
		return isFlag;
	}
}
