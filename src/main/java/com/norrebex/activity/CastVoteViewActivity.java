/*
 * Shows the results of a vote as one block per question, with an animated percentage bar for each
 * option. onCreate reads "vid", creates the main-thread handler, fills the colour list and the
 * back button in init, registers the "com.norrebex.voteview" receiver and requests the results.
 * The receiver inflates the rows and starts one animation thread per option, and those threads
 * post each step through handler, so handler and init must be set up before the request goes out.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.vote.VoteOpionsProtocol;
import com.norrebex.protocol.vote.VoteViewProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CastVoteViewActivity extends BaseActivity{
	
	private ImageView castvoteview_back;
	private LinearLayout castvoteview_layout = null;
	private int selectid;
	private int type;
	/**
	 * Question blocks built from one response; they are added to the screen only after all are
	 * built.
	 */
	private List<View> list = null;
	private Context mContext;
	/**
	 * Ten drawable resource ids stored as strings and parsed back with Integer.parseInt; option k
	 * uses entry k % 10.
	 */
	private List<String> listColor;
	private String vid = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_castvoteview);
		mContext = this;
		vid = getIntent().getStringExtra("vid");
		// Created on the main thread, so the runnables posted by the animation threads update
		// views on the UI thread.
		handler = new Handler();
		init();
		//注册广播接收器
		registervoteViewResultReceiver();
		//http请求
		Map<String,String> parmas=new HashMap<String,String>();
		parmas.put("vid",vid+"");
		parmas.put("qon","1");
		// The reply comes back as the "com.norrebex.voteview" broadcast handled by
		// VoteViewResultReceiver.
		ManageConfig.getInstance().client.getVoteresult(parmas);
		// Closed by the receiver when results arrive.
		Util.startProgressDialog(mContext, true, null);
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
		// From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED so that only this
		// app's broadcasts reach it.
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
	/** 投票广播接收器 */
	private class VoteViewResultReceiver extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<VoteViewProtocol> voteViewProtocols = (ArrayList<VoteViewProtocol>) intent.getSerializableExtra("voteview");
			Util.closeProgressDialog();
			
			if (voteViewProtocols.size() > 0) {
				for (int i = 0; i < voteViewProtocols.size(); i++) {
					//每个投票展示
					VoteViewProtocol viewProtocol = voteViewProtocols.get(i);
					//创建展示条目
					View view = getLayoutInflater().inflate(R.layout.activity_castvoteview_op, null);
					//选项布局layout
					TextView castvoteview_op_name = (TextView) view.findViewById(R.id.castvoteview_op_name);
					// Each question block is headed by its number and title, joined by "、".
					castvoteview_op_name.setText(viewProtocol.getQuestion_no()+"、"+viewProtocol.getVote_title());
					LinearLayout castvoteview_op_layout = (LinearLayout) view.findViewById(R.id.castvoteview_op_layout);
					VoteOpionsProtocol[] voteOpionsProtocols = viewProtocol.getVoteopions();
					//generate the options
					for (int k = 0; k < voteOpionsProtocols.length; k++) {
						final VoteOpionsProtocol voteOpionsProtocol = voteOpionsProtocols[k];
						View view2 = getLayoutInflater().inflate(R.layout.activity_castvoteview_options,null);
						final TextView castvoteview_option_name = (TextView) view2.findViewById(R.id.castvoteview_option_name);
						final ProgressBar progressBar = (ProgressBar) view2.findViewById(R.id.castvoteview_option_progressBar);
						final TextView castvoteview_option_percentage = (TextView) view2.findViewById(R.id.castvoteview_option_percentage);
						// Colours cycle every ten options: option 12 gets entry 2, the same colour
						// as option 2.
						int yu = k%10;
						Drawable drawable= mContext.getResources().getDrawable(Integer.parseInt(listColor.get(yu)));
						// The old drawable's bounds are copied, so the replacement draws in the
						// same area.
						drawable.setBounds(progressBar.getProgressDrawable().getBounds());
						progressBar.setProgressDrawable(drawable);
						castvoteview_option_name.setText(voteOpionsProtocol.getOptionbody());
						// With a max of 100, the option's percent maps directly onto progress.
						progressBar.setMax(100);
						// One thread per option counts up to that option's percent, sleeping 50 ms
						// per step, so 40% takes about 2 s. Each thread has its own counter j.
						new Thread(new Runnable() {
							private int j = 0;
							public void run() {
								while (j < voteOpionsProtocol.getPercent()) {
									// step is a final copy of the counter, so each posted runnable
									// shows the value it was created with.
									final int step = ++j;
									// Views may only be changed on the UI thread, so each step is
									// posted to handler rather than set from this thread.
									handler.post(new Runnable() {
										public void run() {
											castvoteview_option_percentage.setText(step+"%");
											progressBar
													.setProgress(step);
										}
									});
									try {
										Thread.sleep(50);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						}).start();
						castvoteview_op_layout.addView(view2);
					}
					// The block is kept in list and added to the layout only after every question
					// has been built.
					list.add(view);
				}
				{
					// Blocks are added in response order, so questions appear as the server listed
					// them.
					for (int i = 0; i < list.size(); i++) {
						castvoteview_layout.addView(list.get(i));
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//取消注册广播通道接收器
		relaseRegistervoteViewResultReceiver();
		
		castvoteview_back = null;
		castvoteview_layout=null;
		selectid=-1;
		type=-1;
		if(listColor!=null)
		{
			listColor=null;
		}
		if(list!=null)
		{
			list = null;
		}
		if(mContext!=null)
		{
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	public void init() {
		// Fills list and listColor; onCreate calls this before the receiver is registered, so the
		// receiver finds them ready.
		list=new ArrayList<View>();
		listColor=new ArrayList<String>();
		listColor.add(String.valueOf(R.drawable.vote_progress_1));
		listColor.add(String.valueOf(R.drawable.vote_progress_3));
		listColor.add(String.valueOf(R.drawable.vote_progress_4));
		listColor.add(String.valueOf(R.drawable.vote_progress_5));
		listColor.add(String.valueOf(R.drawable.vote_progress_6));
		listColor.add(String.valueOf(R.drawable.vote_progress_7));
		listColor.add(String.valueOf(R.drawable.vote_progress_8));
		listColor.add(String.valueOf(R.drawable.vote_progress_9));
		listColor.add(String.valueOf(R.drawable.vote_progress_10));
		listColor.add(String.valueOf(R.drawable.vote_progress_2));
		castvoteview_back = (ImageView) findViewById(R.id.castvoteview_back);
		castvoteview_layout = (LinearLayout) findViewById(R.id.castvoteview_layout);
		castvoteview_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});
	}
	/**
	 * Assigned in onCreate before any animation thread can post to it.
	 */
	private Handler handler;
}
