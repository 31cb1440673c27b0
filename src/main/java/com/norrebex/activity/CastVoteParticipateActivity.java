/*
 * Walks the user through a multi-question vote one question at a time. onCreate reads the stored
 * user id and the "vid" extra, registers two broadcast receivers and requests question qno.
 * VoteViewResultReceiver then builds radio buttons (vote type 1) or checkboxes (any other type)
 * for that question. The next/ok button sends the chosen option ids; when
 * VoteParticipateResultReceiver gets "ok" it increments qno, clears the layout and the checked
 * ids, and requests the following question. When the button is tapped on the last question (qnums
 * <= qno) it also opens CastVoteViewActivity for the same vote and finishes; qno, qnums,
 * participate, selected, checkBoxs and optionsId are shared by all these callbacks.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.vote.VoteParticipateProtocol;
import com.norrebex.protocol.vote.VoteViewProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CastVoteParticipateActivity extends BaseActivity{
	
	private ImageView castvoteparticipate_back;
	private TextView castvoteparticipate_name;
	private Button castvoteparticipate_nextok;
	private LinearLayout castvoteparticipate_layout;
	private int selectid;
	private int type;
	private Context mContext;
	private String vid = "";
	/**
	 * Sent as "qno" with every request; advanced only when a save comes back "ok".
	 */
	private int qno = 1;//投票的题目序号
	/**
	 * Total question count from the latest view response; stays 0 until the first response
	 * arrives.
	 */
	private int qnums = 0;
	/**
	 * Stays -1 when "loginFile" holds no "userid".
	 */
	private int userid = -1;
	/**
	 * The message's what carries the question number. The button reads "ok" when that number
	 * reaches qnums and "next" otherwise; with qnums 3, question 2 shows next and question 3 shows
	 * ok. Only the radio-button path sends this message.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			switch(msg.what)
			{
				default:
					int question_no = msg.what;
					if(qnums<=question_no)
					{
						castvoteparticipate_nextok.setText(getResources().getString(R.string.writecastvotequestion_ok));
					}else
					{
						castvoteparticipate_nextok.setText(getResources().getString(R.string.writecastvotequestion_next));
					}
					break;
			}
		};
	};
	/**
	 * Vote type of the current question: 1 means single choice recorded in selected, any other
	 * value means multiple choice recorded in checkBoxs. Defaults to 1 until a response sets it.
	 */
	private int participate = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_castvoteparticipate);
		mContext = this;
		SharedPreferences sp = getSharedPreferences("loginFile", MODE_PRIVATE);
		userid = sp.getInt("userid", -1);
		init();
		vid = getIntent().getStringExtra("vid");
		init();
		//注册消息通道
		registervoteParticipateResultReceiver();
		registervoteViewResultReceiver();
		// Requests the first question (qno 1) for this user and vote.
		Map<String,String> parmas=new HashMap<String,String>();
		parmas.put("vid",vid+"");
		parmas.put("uid",userid+"");
		parmas.put("qno", qno+"");
		// The answer comes back asynchronously as the "com.norrebex.voteview" broadcast handled
		// by VoteViewResultReceiver.
		ManageConfig.getInstance().client.getVoteresult(parmas);
		// Closed by VoteViewResultReceiver when the question arrives.
		Util.startProgressDialog(mContext, true, null);
	}
	
	public void init() {
		castvoteparticipate_back = (ImageView) findViewById(R.id.castvoteparticipate_back);
		castvoteparticipate_name = (TextView) findViewById(R.id.castvoteparticipate_name);
		castvoteparticipate_nextok = (Button) findViewById(R.id.castvoteparticipate_nextok);
		castvoteparticipate_layout = (LinearLayout) findViewById(R.id.castvoteparticipate_layout);
		castvoteparticipate_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
		castvoteparticipate_nextok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// For multiple choice, selected is rebuilt from checkBoxs in click order, joined
				// by "a": ids 12, 15, 19 give "12a15a19". For single choice it was already set by
				// onClickListener.
				if(participate!=1)
				{
					selected = "";
					if(checkBoxs.size()>0)
					{
						selected = selected+checkBoxs.get(0);
						if(checkBoxs.size()>1)
						{
							for(int i=1;i<checkBoxs.size();i++)
							{
								String c = "a"+checkBoxs.get(i);
								selected=selected+c;
							}
						}
					}
				}
				// With nothing chosen, only the castvoteis toast is shown and no request is sent.
				if(selected.length()>0)
				{
					Map<String,String> parmas=new HashMap<String,String>();
					parmas.put("vid",vid+"");
					parmas.put("qno",qno+"");
					parmas.put("uid", userid+"");
					parmas.put("val", selected+"");
					// The save reply comes back as the "com.norrebex.voteparticipate" broadcast,
					// and only an "ok" there moves to the next question.
					ManageConfig.getInstance().client.getSavevotecanyu(parmas);
					
					// On the last question the results screen opens right away, without waiting
					// for the save reply.
					if(qnums<=qno)
					{
						Intent intent = new Intent();
						intent.setClass(mContext, CastVoteViewActivity.class);
						intent.putExtra("vid", vid);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						finish();
					}
					// Reset so that, for single choice, another tap sends nothing until a radio
					// button is picked again.
					selected = "";
				}else 
				{
					Toast.makeText(mContext,getResources().getString(R.string.castvoteis), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//取消注册消息通道
		relaseRegistervoteViewResultReceiver();
		relaseRegistervoteParticipateResultReceiver();
		castvoteparticipate_back=null;
		castvoteparticipate_name=null;
		castvoteparticipate_nextok=null;
		castvoteparticipate_layout=null;
		selectid=-1;
		type=-1;
		selected = "";
		if(onClickListener!=null)
		{
			onClickListener = null;
		}
		if(mContext!=null)
		{
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}
	
	//*********************************************广播接受设置,发送接受************************************************//
	
	/**
	 * 广播接受发送数据信息
	 * 投票
	 */
	VoteViewResultReceiver viewResultReceiver = new VoteViewResultReceiver();
	/**
	 * 广播注册
	 */
	private void registervoteViewResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.voteview");
		// From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED so that only
		// broadcasts from this app reach it; older versions use the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(viewResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(viewResultReceiver, intentFilter);
		}
	}
	/**
	 * 解除绑定
	 */
	private void relaseRegistervoteViewResultReceiver()
	{
		this.unregisterReceiver(viewResultReceiver);
	}
	/**
	 * 投票里面选项
	 */
	int[] optionsId = new int[0];
	/**
	 * 投票选择内容
	 */
	String selected = "";
	/** 投票广播接收器 */
	private class VoteViewResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<VoteViewProtocol> voteViewProtocols = (ArrayList<VoteViewProtocol>) intent.getSerializableExtra("voteview");
			Util.closeProgressDialog();
			
			// Each entry sets qnums, the title, the vote type and the option rows for the current
			// question.
			if (voteViewProtocols.size() > 0) {
				for (int i = 0; i < voteViewProtocols.size(); i++) {
					//每个投票展示
					VoteViewProtocol viewProtocol = voteViewProtocols.get(i);
					qnums = viewProtocol.getQnums();
					castvoteparticipate_name.setText(viewProtocol.getQuestion_no()+"、"+viewProtocol.getVote_title());
					// If the user has already joined this vote (jointimes > 0), the next/ok button
					// is hidden, so no answer can be sent from this screen.
					if(viewProtocol.getJointimes()>0)
					{
						castvoteparticipate_nextok.setVisibility(View.GONE);
					}
					participate = viewProtocol.getVote_type();
					if(participate==1)
					{
						optionsId=new int[viewProtocol.getVoteopions().length];
						for(int t=0;t<viewProtocol.getVoteopions().length;t++)
						{
							View view = getLayoutInflater().inflate(R.layout.activity_participate_options, null);
							//参与调查选项
							optionsId[t] = viewProtocol.getVoteopions()[t].getId();
							RadioButton participate_radioButton = (RadioButton) view.findViewById(R.id.participate_radioButton);
							// The view id is replaced by the option id, so a click reports which
							// option was picked.
							participate_radioButton.setId(optionsId[t]);
							participate_radioButton.setOnClickListener(onClickListener);
							participate_radioButton.setText(viewProtocol.getVoteopions()[t].getOptionbody());
							// Checks the radio button whose option id matches the first previously
							// selected id.
							if(viewProtocol.getSelected().length>0)
							{
								if(!"null".equals(viewProtocol.getSelected()))
								{
									if(Integer.valueOf(viewProtocol.getSelected()[0].getId())==viewProtocol.getVoteopions()[t].getId())
									{
										participate_radioButton.setChecked(true);
									}
								}
							}
							
							LayoutParams layoutParams=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							layoutParams.setMargins(5, 5, 5, 5);
							castvoteparticipate_layout.addView(view, layoutParams);
						}
						// Passes the question number to mHandler, which sets the button label.
						Message message = new Message();
						message.what = viewProtocol.getQuestion_no();
						mHandler.sendMessage(message);
					}
					else
					{
						// Previously chosen ids are collected. Matching checkboxes are checked and
						// their option ids are added to checkBoxs, so tapping next without changes
						// resends the earlier choice.
						ArrayList<String> valueids = new ArrayList<String>();
						if(viewProtocol.getSelected()!=null&&viewProtocol.getSelected().length>0)
						{
							for(int j=0;j<viewProtocol.getSelected().length;j++)
							{
								valueids.add(viewProtocol.getSelected()[j].getId());
							}
						}
						optionsId=new int[viewProtocol.getVoteopions().length];
						for(int j=0;j<viewProtocol.getVoteopions().length;j++)
						{
							View view = getLayoutInflater().inflate(R.layout.activity_changecheckbox, null);
							//参与调查选项
							optionsId[i] = viewProtocol.getVoteopions()[j].getId();
							CheckBox checkbox = (CheckBox) view.findViewById(R.id.options_checkbox);
							TextView options_text = (TextView) view.findViewById(R.id.options_text);
							options_text.setVisibility(View.GONE);
							checkbox.setId(optionsId[i]);
							checkbox.setText(viewProtocol.getVoteopions()[j].getOptionbody());
							// Each checkbox gets its own onClickL, which toggles its id in
							// checkBoxs.
							checkbox.setOnClickListener(new onClickL());
							if(!"null".equals(viewProtocol.getSelected()))
							{
								for(int k=0;k<valueids.size();k++)
								{
									if(!"null".equals(valueids.get(k)))
									{
										if(Integer.valueOf(valueids.get(k))==viewProtocol.getVoteopions()[j].getId())
										{
											checkbox.setChecked(true);
											checkBoxs.add(viewProtocol.getVoteopions()[j].getId());
										}
									}
								}
							}
							castvoteparticipate_layout.addView(view);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 保存checkBox中参与的信息
	 */
	private ArrayList<Integer> checkBoxs = new ArrayList<Integer>();
	/**
	 * Toggles the clicked checkbox's id: it is added on the first click and removed on the next.
	 * Clicks on 12, 15, 12 leave [15].
	 */
	class onClickL implements OnClickListener
	{
		@Override
		public void onClick(View v) {
			if(!checkBoxs.contains(v.getId()))
			{
				checkBoxs.add(v.getId());
			}else
			{
				for(int i=0;i<checkBoxs.size();i++)
				{
					// checkBoxs.get(i) is unboxed to int here, so the ids are compared by value.
					if(v.getId()==checkBoxs.get(i))
					{
						checkBoxs.remove(i);
					}
				}
			}
		}
	}
	
	/**
	 * The option rows are inflated separately, so single choice is enforced by hand: every button
	 * in optionsId is unchecked, then the clicked one is checked.
	 */
	OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			for(int i=0;i<optionsId.length;i++)
			{
				RadioButton btn = (RadioButton) findViewById(optionsId[i]);
				btn.setChecked(false);
			}
            ((RadioButton)v).setChecked(true);
            Util.SystemOut(v.getId()+" --> checked"+((RadioButton)v).getText());
            // The clicked option's id becomes the value sent on next/ok.
            selected = v.getId() +"";
		}
	};
	//*******************************广播接收参与结果*******************************************************//
	/**广播接收存储结果*/
	VoteParticipateResultReceiver voteParticipateResultReceiver = new VoteParticipateResultReceiver();
	
	/**
	 * 广播注册
	 */
	private void registervoteParticipateResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.voteparticipate");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(voteParticipateResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(voteParticipateResultReceiver, intentFilter);
		}
	}
	/**
	 * 解除绑定
	 */
	private void relaseRegistervoteParticipateResultReceiver()
	{
		this.unregisterReceiver(voteParticipateResultReceiver);
	}
	private class VoteParticipateResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VoteParticipateProtocol voteParticipateProtocol = (VoteParticipateProtocol) intent.getSerializableExtra("voteparticipate");
			// A broadcast without the "voteparticipate" extra is ignored.
			if (voteParticipateProtocol!=null) {
				String result = voteParticipateProtocol.getRet();
				if ("ok".equals(result)) 
				{
						//选择之后继续下一个
						qno++;
						// The old rows and checked ids are cleared before question qno (already
						// incremented) is requested, so the receiver builds the new question on an
						// empty layout.
						castvoteparticipate_layout.removeAllViews();
						checkBoxs.clear();
						Map<String,String> parmas=new HashMap<String,String>();
						parmas.put("vid",vid+"");
						parmas.put("qno",qno+"");
						parmas.put("uid", userid+"");
						ManageConfig.getInstance().client.getVoteresult(parmas);
				} else 
				{
					// qno is unchanged here, so the same question can be submitted again.
					Toast.makeText(mContext,getResources().getString(R.string.castvote)+getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
