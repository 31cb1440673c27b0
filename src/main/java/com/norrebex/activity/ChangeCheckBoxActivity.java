/*
 * Shows one multi-choice question of a user profile survey as a column of check boxes and saves
 * the user's choices. The screen gets the survey group ("type"), the question number ("valuetype")
 * and earlier answers from its Intent, asks the shared client for the options, and builds the
 * boxes when a broadcast returns them. Ticked option ids are kept as strings in checkBoxs; Save
 * joins them into a dash-separated string and sends it with the group's other answers. A success
 * broadcast then opens ValueAddedActivity. The three receivers are registered in onCreate and
 * unregistered in onDestroy, so both must stay paired.
 */
package com.norrebex.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.information.CityResultProtocol;
import com.norrebex.protocol.information.DiseaseProtocol;
import com.norrebex.protocol.information.InformationProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

@SuppressLint("ResourceAsColor")
public class ChangeCheckBoxActivity extends BaseActivity{
	/**
	 * Everything is read from the Intent before the receivers are registered, and the receivers
	 * are registered before init sends the request. Because of this order, an option list that
	 * comes back quickly already finds valueids filled in and a receiver listening.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置竖屏方向
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//设置无标题 
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_change2);
		
		mContext = this;
		
		// Reads the logged-in user id from the "loginFile" preferences. It is -1 when nothing was
		// stored, and it is later sent as "uid" on save.
		SharedPreferences sp = this.getSharedPreferences("loginFile", MODE_PRIVATE);
		userid = sp.getInt("userid", -1);
		
		
		//接受intent传输过来的数据----------
		intent = this.getIntent();
		 // Defaults to -1 when the extra is absent, which reaches the default branch of both
		 // switches in init, so no request is sent and no title is set.
		 type = intent.getIntExtra("type", -1);
		 selectid = intent.getStringExtra("selectid");	
		 Optionsid=intent.getIntExtra("optionsid", 0);	 
		 valuetype = intent.getIntExtra("valuetype", -1);
		 sid = intent.getStringExtra("sid");
		 // This map holds the current answers to the group's other questions, keyed by field names
		 // such as "creditcard" or "brand". Save copies them unchanged next to the edited answer.
		 valuemap = (HashMap<String, String>) intent.getSerializableExtra("map");
		 
		 valueids = new ArrayList<String>();
		 Util.SystemOut("Optionsid-----------------"+Optionsid);
		 Util.SystemOut("selectid-----------------"+selectid);
		 Util.SystemOut("valuetype-----------------"+valuetype);
		 Util.SystemOut("type-----------------"+type);
		 // selectid holds earlier choices in the same dash form that Save builds, and "-1" means
		 // none. StringTokenizer skips empty tokens, so "-3-5-" gives valueids ["3", "5"].
		 if(!selectid.equals("-1")){
			 StringTokenizer st = new StringTokenizer(selectid,"-");
			 while(st.hasMoreTokens()){
				   String n = st.nextToken();
				   valueids.add(n);
			 } 
		 }
		 
		registerinformationResultReceiver();
		registervalueAddedResultReceiver();
		registerdiseaseResultReceiver();
		init();
	}

	/**
	 * Binds the views, sends the option request for the chosen group, starts the progress dialog
	 * and wires the back and Save buttons.
	 */
	@SuppressLint("ResourceAsColor")
	public void init() {
		resources = this.getResources();
		//------------获取控件--------
		change_back = (ImageView) findViewById(R.id.change_back);
		change_title = (TextView) findViewById(R.id.change_title);
		save = (Button) findViewById(R.id.save);
		change_item2 = (LinearLayout) findViewById(R.id.change_item2);
		
		Map<String, String> parmas = new HashMap<String, String>();
		switch (type) {
		// Every group from 1001 to 1011 sends the same request, types=addval and itype=valuetype,
		// so only the title changes between cases.
		case 1001:
			String(R.string.value_added_car);
			
			///---------------加载数据-------
				parmas.put("types", "addval");
				parmas.put("itype", valuetype+"");
		
			ManageConfig.getInstance().client.getSelectdata(parmas);

			break;
		case 1002:
			String(R.string.value_added_financial);			

			///---------------加载数据-------
				parmas.put("types", "addval");
				parmas.put("itype", valuetype+"");
		
			ManageConfig.getInstance().client.getSelectdata(parmas);

			break;
		case 1003:
			String(R.string.value_added_mobile);			

			///---------------加载数据-------
				parmas.put("types", "addval");
				parmas.put("itype", valuetype+"");
		
			ManageConfig.getInstance().client.getSelectdata(parmas);

			break;
		case 1004:
			String(R.string.value_added_doctor);
			
			///---------------加载数据-------
				parmas.put("itype", valuetype+"");
				parmas.put("types", "addval");
		
             	ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1005:
			String(R.string.value_added_patient);

			///---------------加载数据-------
				parmas.put("itype", valuetype+"");
				parmas.put("types", "addval");
			
             	ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1006:
			String(R.string.value_added_manager);
			
			///---------------加载数据-------
				parmas.put("types", "addval");
				parmas.put("itype", valuetype+"");
		
			ManageConfig.getInstance().client.getSelectdata(parmas);

			break;
		case 1007:
			String(R.string.value_added_babymama);
			
			///---------------加载数据-------
				parmas.put("itype", valuetype+"");
				parmas.put("types", "addval");
			
             	ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1008:
			String(R.string.value_added_game);
			
			///---------------加载数据-------
				parmas.put("itype", valuetype+"");
				parmas.put("types", "addval");
			
             	ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1009:
			String(R.string.value_added_internetworking);
			
			///---------------加载数据-------
				parmas.put("itype", valuetype+"");
				parmas.put("types", "addval");
			
             	ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1010:
			String(R.string.value_added_travel_related);
			
			///---------------加载数据-------
				parmas.put("itype", valuetype+"");
				parmas.put("types", "addval");
			
             	ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1011:
			String(R.string.value_added_dietstorm);
			
			///---------------加载数据-------
				parmas.put("itype", valuetype+"");
				parmas.put("types", "addval");
			
             	ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		
		default:
			break;
		}
		
		// The dialog stays up until the information or disease receiver closes it when the options
		// arrive.
		Util.startProgressDialog(mContext, true, null);
		
		change_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Finishes with a slide to the right, the reverse of the left slide used when
				// moving forward.
				ChangeCheckBoxActivity.this.finish();
				ChangeCheckBoxActivity.this.overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			// The map is created anew on every click, and selected is cleared, so nothing from an
			// earlier save attempt is sent again.
			Map<String, String> parmas = new HashMap<String, String>();
			public void onClick(View arg0) {
				selected = "";
				parmas = new HashMap<String, String>();
				// issave turns true only after a box has been clicked. Opening the screen with
				// preselected boxes and pressing Save without clicking shows the toast instead of
				// saving.
				if(!issave || checkBoxs.isEmpty()){
					Toast.makeText(mContext, getResources().getString(R.string.changecheckbox), Toast.LENGTH_SHORT).show();//保存
					return;
				}else{
					// Wraps the ids in dashes in the order they were added, so ["3", "5"] becomes
					// "-3-5-". This is the same form that onCreate parses from selectid.
					selected = "-"+checkBoxs.get(0)+"-";
					if(checkBoxs.size()>1){
						for(int i=1 ; i<checkBoxs.size(); i++){
							String c = checkBoxs.get(i)+"-";
							selected += c;
						}
					}
				}

				// 正在编辑的问题取本次勾选结果，其余问题沿用原有的值
				switch (type) {
				// Answers q6 to q10 go together. valuetype picks which one takes the new
				// selection. Any other valuetype, or an empty valuemap, sends only "uid".
				case 1002://金融投资信息
					if(valuemap.size()>0){
						
						switch (valuetype) {
						case 6://储蓄卡
							parmas.put("q6", selected);
							parmas.put("q7", valuemap.get("creditcard"));
							parmas.put("q8", valuemap.get("types"));
							parmas.put("q9", valuemap.get("household"));
							parmas.put("q10", valuemap.get("onlinebank"));

							break;
						case 7://信用卡
							parmas.put("q6", valuemap.get("cashcard"));
							parmas.put("q7", selected);
							parmas.put("q8", valuemap.get("types"));
							parmas.put("q9", valuemap.get("household"));
							parmas.put("q10", valuemap.get("onlinebank"));

							break;
						case 8:
							parmas.put("q6", valuemap.get("cashcard"));
							parmas.put("q7", valuemap.get("creditcard"));
							parmas.put("q8", selected);
							parmas.put("q9", valuemap.get("household"));
							parmas.put("q10", valuemap.get("onlinebank"));
							
							break;
						}
					}
					
					// uid is added after the inner switch, so it is sent whether or not an answer
					// field matched.
					parmas.put("uid", userid+"");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// This group sends q11 to q14, and only question 11 is edited here.
				case 1003:///移动通信
					
					if(valuemap.size()>0){
						
						switch (valuetype) {
						case 11://拥有或使用的手机及服务
							
							parmas.put("q11", selected);
							parmas.put("q12", valuemap.get("brand"));
							parmas.put("q13", valuemap.get("mobileos"));
							parmas.put("q14", valuemap.get("smartyphone"));
							
							break;
						}
					}
					
					parmas.put("uid", userid+"");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					
					break;
				// Questions 26 and 28 are edited here. q23 to q29 are sent, and the unedited q26
				// comes from the "diagnosed" key.
				case 1005://就诊信息
					if(valuemap.size()>0){
						
						switch (valuetype) {
						case 26://确诊的疾病
							parmas.put("q23", valuemap.get("isglass"));
							parmas.put("q24", valuemap.get("hearingaid"));
							parmas.put("q25", valuemap.get("patient"));
							parmas.put("q26", selected);
							parmas.put("q27", valuemap.get("patientfamily"));
							parmas.put("q28", valuemap.get("diagnosedfamily"));
							parmas.put("q29", valuemap.get("healthadvisory"));

							break;
						case 28://家人确诊的疾病
							parmas.put("q23", valuemap.get("isglass"));
							parmas.put("q24", valuemap.get("hearingaid"));
							parmas.put("q25", valuemap.get("patient"));
							parmas.put("q26", valuemap.get("diagnosed"));
							parmas.put("q27", valuemap.get("patientfamily"));
							parmas.put("q28", selected);
							parmas.put("q29", valuemap.get("healthadvisory"));

							break;
						}
					}
					
					parmas.put("uid", userid+"");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);

					break;
				// Only question 31 is handled. q30 is carried over from the "anualtrnover" key as
				// spelled.
				case 1006://诊所经营信息

					if(valuemap.size()>0){
						
						switch (valuetype) {
						case 31:
							parmas.put("q30", valuemap.get("anualtrnover"));
							parmas.put("q31", selected);

							break;
						}
					}
					
					parmas.put("uid", userid+"");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);

					break;
				// Question 35 is edited, and q32 to q36, including q331 and q332 for the second
				// and third child age, are carried over.
				case 1007://有无子女
					if(valuemap.size()>0){
						
						switch (valuetype) {
						case 35:
							parmas.put("q32", valuemap.get("childrennums"));
							parmas.put("q33", valuemap.get("childrenage1"));
							parmas.put("q331", valuemap.get("childrenage2"));
							parmas.put("q332", valuemap.get("childrenage3"));
							parmas.put("q34", valuemap.get("childrensex"));
							parmas.put("q35", selected);
							parmas.put("q36", valuemap.get("childallergies"));

							break;
						}
					}
					
					parmas.put("uid", userid+"");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// Questions 37 and 41 share q37 to q41. The unedited q37 comes from "device".
				case 1008://游戏信息
					if(valuemap.size()>0){
						
						switch (valuetype) {
						case 37:
							parmas.put("q37", selected);
							parmas.put("q38", valuemap.get("platform"));
							parmas.put("q39", valuemap.get("hours"));
							parmas.put("q40", valuemap.get("moneys"));
							parmas.put("q41", valuemap.get("types"));

							break;
						case 41:
							parmas.put("q37", valuemap.get("device"));
							parmas.put("q38", valuemap.get("platform"));
							parmas.put("q39", valuemap.get("hours"));
							parmas.put("q40", valuemap.get("moneys"));
							parmas.put("q41", selected);

							break;
						}
					}
					
					parmas.put("uid", userid+"");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// Six of this group's questions can be edited. Each case sends all of q42 to q47
				// and q451, and only the edited key takes selected.
				case 1009://网络信息
					if(valuemap.size()>0){
						
						switch (valuetype) {
						case 42://上网
							parmas.put("q42", selected);
							parmas.put("q43", valuemap.get("netsb"));
							parmas.put("q44", valuemap.get("havewebsite"));
							parmas.put("q45", valuemap.get("social"));
							parmas.put("q451", valuemap.get("usemestoll"));
							parmas.put("q46", valuemap.get("dowhat"));
							parmas.put("q47", valuemap.get("dolong"));

							break;
						case 43:
							parmas.put("q42", valuemap.get("linetype"));
							parmas.put("q43", selected);
							parmas.put("q44", valuemap.get("havewebsite"));
							parmas.put("q45", valuemap.get("social"));
							parmas.put("q451", valuemap.get("usemestoll"));
							parmas.put("q46", valuemap.get("dowhat"));
							parmas.put("q47", valuemap.get("dolong"));
							break;
						case 44://是否有网站
							parmas.put("q42", valuemap.get("linetype"));
							parmas.put("q43", valuemap.get("netsb"));
							parmas.put("q44", selected);
							parmas.put("q45", valuemap.get("social"));
							parmas.put("q451", valuemap.get("usemestoll"));
							parmas.put("q46", valuemap.get("dowhat"));
							parmas.put("q47", valuemap.get("dolong"));
							break;
						case 45://社交媒体账号使用情况
							parmas.put("q42", valuemap.get("linetype"));
							parmas.put("q43", valuemap.get("netsb"));
							parmas.put("q44", valuemap.get("havewebsite"));
							// Here q451 depends on the q45 choice. When the test fails, the stored
							// "usemestoll" value is replaced rather than kept.
							String socialselected = selected;
							parmas.put("q45", socialselected);
							//如果勾选了其他 ，要取编辑框的数据  否则为‘-’
							if(Util.containsAny(socialselected, "4")){
								parmas.put("q451", valuemap.get("usemestoll"));
							}else{
								parmas.put("q451", "-");
							}
							parmas.put("q46", valuemap.get("dowhat"));
							parmas.put("q47", valuemap.get("dolong"));
							
							break;
						case 451://上网账号
							parmas.put("q42", valuemap.get("linetype"));
							parmas.put("q43", valuemap.get("netsb"));
							parmas.put("q44", valuemap.get("havewebsite"));
							parmas.put("q45", valuemap.get("social"));
							parmas.put("q451", selected);
							parmas.put("q46", valuemap.get("dowhat"));
							parmas.put("q47", valuemap.get("dolong"));
							
							break;
						case 46://网上从事的活动
							parmas.put("q42", valuemap.get("linetype"));
							parmas.put("q43", valuemap.get("netsb"));
							parmas.put("q44", valuemap.get("havewebsite"));
							parmas.put("q45", valuemap.get("social"));
							parmas.put("q451", valuemap.get("usemestoll"));
							parmas.put("q46", selected);
							parmas.put("q47", valuemap.get("dolong"));
							
							break;
						}
					}
					
					parmas.put("uid", userid+"");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// Questions 48, 51, 52 and 53 are edited, and the unedited q48 comes from
				// "airline".
				case 1010://旅行信息
					if(valuemap.size()>0){
						
						switch (valuetype) {
						case 48://是否搭乘飞机
							parmas.put("q48", selected);
							parmas.put("q49", valuemap.get("frequency"));
							parmas.put("q50", valuemap.get("purpose"));
							parmas.put("q51", valuemap.get("hotel"));
							parmas.put("q52", valuemap.get("whereoneyear"));
							parmas.put("q53", valuemap.get("travelpurpose"));

							break;
						case 52://一年住在哪里
							parmas.put("q48", valuemap.get("airline"));
							parmas.put("q49", valuemap.get("frequency"));
							parmas.put("q50", valuemap.get("purpose"));
							parmas.put("q51", valuemap.get("hotel"));
							parmas.put("q52", selected);
							parmas.put("q53", valuemap.get("travelpurpose"));

							break;
						case 51://旅行前一晚住在哪里
							parmas.put("q48", valuemap.get("airline"));
							parmas.put("q49", valuemap.get("frequency"));
							parmas.put("q50", valuemap.get("purpose"));
							parmas.put("q51", selected);
							parmas.put("q52", valuemap.get("whereoneyear"));
							parmas.put("q53", valuemap.get("travelpurpose"));

							break;
						case 53://旅行目的
							parmas.put("q48", valuemap.get("airline"));
							parmas.put("q49", valuemap.get("frequency"));
							parmas.put("q50", valuemap.get("purpose"));
							parmas.put("q51", valuemap.get("hotel"));
							parmas.put("q52", valuemap.get("whereoneyear"));
							parmas.put("q53", selected);

							break;
						}
					}
					
					parmas.put("uid", userid+"");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// Questions 55, 56 and 58 are edited. q55 comes from "drinktypes" when it is not
				// the one being edited.
				case 1011://衣食住行
					if(valuemap.size()>0){
						
						switch (valuetype) {
						case 55://喝饮料种类
							parmas.put("q54", valuemap.get("shopper"));
							parmas.put("q55", selected);
							parmas.put("q56", valuemap.get("types"));
							parmas.put("q57", valuemap.get("wastage"));
							parmas.put("q58", valuemap.get("food"));
							parmas.put("q59", valuemap.get("foodwastage"));
							break;
						case 56:
							parmas.put("q54", valuemap.get("shopper"));
							parmas.put("q55", valuemap.get("drinktypes"));
							parmas.put("q56", selected);
							parmas.put("q57", valuemap.get("wastage"));
							parmas.put("q58", valuemap.get("food"));
							parmas.put("q59", valuemap.get("foodwastage"));
							break;
						case 58://饮食习惯
							parmas.put("q54", valuemap.get("shopper"));
							parmas.put("q55", valuemap.get("drinktypes"));
							parmas.put("q56", valuemap.get("types"));
							parmas.put("q57", valuemap.get("wastage"));
							parmas.put("q58", selected);
							parmas.put("q59", valuemap.get("foodwastage"));
							break;
						}
					}
					
					parmas.put("uid", userid+"");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;

				// Types 1001 and 1004 fall here, so pressing Save on those screens never sends
				// anything.
				default:
					break;
				}
			}
		});
		
	}

	/**
	 * Sets the screen title from a string resource id. It needs resources, so it only works after
	 * init has assigned it.
	 */
	public void String(int titleid) {
		change_title.setText(resources.getString(titleid));
	}

	

	/**
	 *启动跳转，左滑动
	 */
	public void startIntent(Class<?> activity) {
		// Opens the given activity with a slide to the left and finishes this one, so Back will
		// not return here.
		Intent intent = new Intent();
		intent.setClass(mContext, activity);
		startActivity(intent);
		this.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
		this.finish();
	}
	/**
	 * 释放资源
	 */
	protected void onDestroy() {
		super.onDestroy();
		
		relaseRegisterinformationResultReceiver();
		relaseRegistervalueAddedResultReceiver();
		relaseRegisterdiseaseResultReceiver();
		
		change_back = null;
		change_title = null;
		save = null;
		change_item2 = null;
		
		if (intent != null)
			intent = null;
		if(resources != null)
			resources = null;
		type = -1;
		selectid = "";
		sid = "";
		if (mContext != null)
			mContext = null;
		if (mHandler != null)
			mHandler = null;
		Runtime.getRuntime().gc();
	}

	private Context mContext;
	private ImageView change_back;
	private TextView change_title;
	private Button save;
	private LinearLayout change_item2;
	private Intent intent = null;
	private Resources resources;
	private int type;
	private String selectid;
	private int Optionsid;
	private String sid;
	/**
	 * Turns true on the first click of any check box and never goes back to false. Save checks it
	 * as its gate.
	 */
	private boolean issave = false;
	private ArrayList<String> valueids = null;
	private HashMap<String, String> valuemap = null;
	private Map<Integer,CityResultProtocol[]> map = null;
	private int userid;
	private int valuetype;
	
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			}
		}
	};
	/**
	 * Holds the option ids of the last list built. Each check box's view id is set from it.
	 */
	private int[] optionsId = new int[0];
	private boolean isplay = false;
	private String selected = "";
	/**
	 * Holds the ids of the ticked options as strings. It is seeded from valueids when boxes are
	 * built and then toggled by onClickL. Its order sets the order in the saved string.
	 */
	private ArrayList<String> checkBoxs = new ArrayList<String>();
	
	/***============================数据结果的广播监听==============================================*/
	/**
	 * 注册所有的广播接收者
	 */
	InformationResultReceiver informationResultReceiver = new InformationResultReceiver();
	DiseaseResultReceiver diseaseResultReceiver = new DiseaseResultReceiver();
	ValueAddedResultReceiver valueAddedResultReceiver = new ValueAddedResultReceiver();
	/**
	 * Listens for the option list broadcast "com.norrebex.eduall".
	 */
	private void registerinformationResultReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.eduall");
		registerReceiver(informationResultReceiver, intentFilter);
	}
	private void relaseRegisterinformationResultReceiver(){
		unregisterReceiver(informationResultReceiver);
	}
	private void registerdiseaseResultReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.disease");
		registerReceiver(diseaseResultReceiver, intentFilter);
	}
	private void relaseRegisterdiseaseResultReceiver(){
		unregisterReceiver(diseaseResultReceiver);
	}
	private void registervalueAddedResultReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.valueadded");
		registerReceiver(valueAddedResultReceiver, intentFilter);
	}
	private void relaseRegistervalueAddedResultReceiver(){
		unregisterReceiver(valueAddedResultReceiver);
	}
	/**
	 * 自定义的Receiver
	 * 个人信息教育程度
	 */
	private class InformationResultReceiver extends BroadcastReceiver{
		/**
		 * Builds one check box row for each returned option and ticks those whose id appears in
		 * valueids. An empty list leaves the column empty, but the dialog is still closed.
		 */
		public void onReceive(Context context, Intent intent) {
			ArrayList<InformationProtocol> informationProtocols = (ArrayList<InformationProtocol>) intent.getSerializableExtra("information");
			
			Util.closeProgressDialog();
			if(informationProtocols.size()>0){
				optionsId = new int[informationProtocols.size()];
				for(int i =0 ; i<informationProtocols.size(); i++){
					View view = getLayoutInflater().inflate(R.layout.activity_changecheckbox,null);
					optionsId[i] = informationProtocols.get(i).getId();
					CheckBox checkbox = (CheckBox)view.findViewById(R.id.options_checkbox);
					TextView options_text = (TextView)view.findViewById(R.id.options_text);
					
					options_text.setVisibility(View.GONE);
					
					
					// The box's view id is the option id, which is how onClickL learns which
					// option was clicked.
					checkbox.setId(optionsId[i]);
					checkbox.setOnClickListener(new onClickL());
					checkbox.setText(informationProtocols.get(i).getTitle());
					
					for(int k= 0; k<valueids.size(); k++){
						// valueids entries must be numeric, or Integer.valueOf throws. The boxed
						// value is unboxed before the int comparison, so ids are compared by
						// value.
						if(!"".equals(valueids.get(k))&&Integer.valueOf(valueids.get(k))==informationProtocols.get(i).getId()){
							checkbox.setChecked(true);
							checkBoxs.add(valueids.get(k));//将选中的id给一个集合  方便保存
						}
					}
					change_item2.addView(view);
				}
			}
		}
	}
	/**
	 * 自定义的Receiver
	 * 疾病
	 */
	private class DiseaseResultReceiver extends BroadcastReceiver{
		/**
		 * The options come in groups, each with children. A row is built for every child, and the
		 * group title is shown only above its first child, so each group reads as a header and its
		 * boxes.
		 */
		public void onReceive(Context context, Intent intent) {
			ArrayList<DiseaseProtocol> diseaseProtocols = (ArrayList<DiseaseProtocol>) intent.getSerializableExtra("disease");
			
			Util.closeProgressDialog();
			if(diseaseProtocols.size()>0){
				for(int i =0 ; i<diseaseProtocols.size(); i++){ 
					 for(int j = 0 ; j<diseaseProtocols.get(i).getChild().length; j++){
						 View view = getLayoutInflater().inflate(R.layout.activity_changecheckbox,null);

						 
						 CheckBox checkbox = (CheckBox)view.findViewById(R.id.options_checkbox);
						 TextView options_text = (TextView)view.findViewById(R.id.options_text);
							if(j==0){
								options_text.setText(""+diseaseProtocols.get(i).getTitle());
							}else{
								options_text.setVisibility(View.GONE);
							}
						
						 
						 optionsId = new int[diseaseProtocols.get(i).getChild().length];
						 optionsId[j] = diseaseProtocols.get(i).getChild()[j].getId();
						 checkbox.setId(optionsId[j]);
						 checkbox.setOnClickListener(new onClickL());
						 checkbox.setText(diseaseProtocols.get(i).getChild()[j].getTitle());
						 
						for(int k= 0; k<valueids.size(); k++){
							// A child whose id is in valueids starts ticked and is added to
							// checkBoxs, so Save keeps it even if the user never touches it.
							if(!"".equals(valueids.get(k))&&Integer.valueOf(valueids.get(k))==diseaseProtocols.get(i).getChild()[j].getId()){
								checkbox.setChecked(true);
								checkBoxs.add(valueids.get(k));//将选中的id给一个集合  方便保存
							}
						}
						 
						change_item2.addView(view);
					}
				}
			}
		}
	}
	/**
	 * 自定义的Receiver
	 * 增值产品选择
	 */
	private class ValueAddedResultReceiver extends BroadcastReceiver{
		/**
		 * Handles the save response. The tip is shown whether or not the save worked.
		 */
		public void onReceive(Context context, Intent intent) {
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) intent.getSerializableExtra("valueadded");//增值--增值产品 
			if(voteFavorvoteProtocol != null){
				Toast.makeText(mContext, new StringBuilder(String.valueOf(voteFavorvoteProtocol.getTip())).toString(), Toast.LENGTH_SHORT).show();
				// Only a getRet() equal to the literal "sucess" moves on. Any other result keeps
				// this screen open so the user can try again.
				if("sucess".equals(voteFavorvoteProtocol.getRet())){
					// Reuses the received broadcast Intent to start ValueAddedActivity, so its
					// extras, including "valueadded", go along.
					intent.setClass(mContext, ValueAddedActivity.class);
					ChangeCheckBoxActivity.this.startActivity(intent);
					ChangeCheckBoxActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					ChangeCheckBoxActivity.this.finish();
				}
			}
		}
	}
	
	/**
	 * Toggles the clicked option's id in checkBoxs. The contains check keeps an id from being
	 * added twice, and a second click removes it.
	 */
	class onClickL implements View.OnClickListener{
		public void onClick(View v) {
			issave = true;
			if(!checkBoxs.contains(v.getId()+"")){
				checkBoxs.add(v.getId()+"");
			}else{
				for(int i= 0; i<checkBoxs.size(); i++){
					if(checkBoxs.get(i).equals(v.getId()+"")){
						checkBoxs.remove(i);
					}
				}
			}
		}
	}
}
