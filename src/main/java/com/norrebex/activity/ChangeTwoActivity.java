/*
 * Shows one profile or value-added question as a list of radio options, then returns or saves the
 * user's choice. onCreate reads the question code (type), the sub-question code (valuetype), the
 * preselected ids and a map of earlier answers from the launching Intent, registers five broadcast
 * receivers, and init sets the title and asks the shared client for the option list. When a
 * broadcast arrives, its receiver rebuilds the rows in change_item2. The option listeners uncheck
 * every id in the shared optionsId array and record the pick in selectid, fatherid, childed or
 * selected. Save either hands the pick back through setResult or posts a whole value-added group;
 * a successful reply to that post opens ValueAddedActivity.
 */
package com.norrebex.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.information.CityResultProtocol;
import com.norrebex.protocol.information.CitysProtocol;
import com.norrebex.protocol.information.InformationProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * 修改基本资料页面第二步
 */
@SuppressLint("ResourceAsColor")
public class ChangeTwoActivity extends BaseActivity {

	private ImageView change_back;// 返回
	private TextView change_title;// 中间问题标题
	private Button save;// 保存
	private LinearLayout change_item2;// 问题的选项
	/**
	 * Holds the launching Intent only while onCreate reads its extras; onDestroy sets it to null.
	 */
	private Intent intent = null;
	private boolean issave = true;
	private Resources resources;
	/**
	 * Comes from the "optionsid" extra and is 0 when absent. For car make levels it is sent as
	 * "pid" in init, and careclick uses it to choose the "itype" of its follow-up request.
	 */
	private int Optionsid;//选择的id
	/**
	 * Starts as the preselected option id from the "selectid" extra and is replaced by the id of
	 * each tapped option, as a decimal string. Save sends it as the answer to the question being
	 * edited, so with no tap the old answer is sent again.
	 */
	private String selectid;//选择的id
	/**
	 * Starts equal to selectid, from the same extra, and is replaced by the first-level id when
	 * click or careclick runs. It is the id that 717 and 7170 return, and the one the car make
	 * levels save as the parent.
	 */
	private String fatherid;//选择的id
	/**
	 * Comes from the "sid" extra; the second-level lists compare option ids with it to pre-check
	 * the old answer.
	 */
	private String childid;//选择的id
	/**
	 * Title of the first-level pick, or of the careOclick pick; 717 and 7170 join it with selected
	 * to build the returned text.
	 */
	String childed = "";//选择的title
	private int type;// 是什么类型由此做判断
	private int userid;
	private Context mContext;
	private int valuetype;
	/**
	 * First-level city id mapped to its child options, filled by CityResultReceiver so that click
	 * can show the second level without another request.
	 */
	private Map<Integer, CityResultProtocol[]> cityMap = null;
	/**
	 * Earlier answers of the same value-added group, keyed by names such as "make" or "worklong".
	 * Save copies them into the fields this page doesn't edit, so the server gets the whole group
	 * again.
	 */
	private HashMap<String, String> valuemap = null;
	/**
	 * Ids of the radio buttons now shown; every receiver and click replaces it. An entry of 0
	 * marks a text-only row that the listeners skip or tolerate.
	 */
	int[] optionsId = new int[] {};
	boolean isplay = false;
	/**
	 * Title of the option picked through onClickL; it stays empty until a tap, which is what the
	 * 7170 save checks.
	 */
	String selected = "";

	/**
	 * 接收广播数据
	 */
	InformationResultReceiver informationResultReceiver = new InformationResultReceiver();
	/**
	 * Each receiver matches one action registered in onCreate; the same instance must reach
	 * unregisterReceiver in onDestroy, because receivers are matched by object.
	 */
	CityResultReceiver cityResultReceiver = new CityResultReceiver();
	ValueAddedResultReceiver valueAddedResultReceiver = new ValueAddedResultReceiver();
	CaresTResultReceiver carestResultReceiver = new CaresTResultReceiver();
	CaresOResultReceiver caresOResultReceiver = new CaresOResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must run before setContentView, or Android throws when the content
		// has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change2);
		mContext = this;
		// Defaults to 0 when nobody has logged in; every value-added save sends it as "uid".
		userid = this.getSharedPreferences("loginFile", MODE_PRIVATE).getInt("userid", 0);
		intent = this.getIntent();
		type = intent.getIntExtra("type", 0);
		valuetype = intent.getIntExtra("valuetype", 0);
		Optionsid = intent.getIntExtra("optionsid", 0);
		selectid = intent.getStringExtra("selectid");
		// fatherid starts as the same "selectid" extra, so a 717 or car-level save without a
		// first-level tap sends the preselected id.
		fatherid = intent.getStringExtra("selectid");
		childid = intent.getStringExtra("sid");
		// Unchecked cast of the "map" extra; the save cases for value-added groups read all copied
		// answers from it.
		valuemap = (HashMap<String, String>) intent.getSerializableExtra("map");
		Util.SystemOut("Optionsid-----------------" + Optionsid);
		Util.SystemOut("selectid-----------------" + selectid);
		Util.SystemOut("valuetype-----------------" + valuetype);
		Util.SystemOut("childid-----------------" + childid);
		Util.SystemOut("type-----------------" + type);
		// Receivers are registered before init, so they are listening by the time the requests
		// sent from init reply.
		registerinformationResultReceiver();
		registerCityResultReceiver();
		registervalueAddedResultReceiver();
		registerCaresTResultReceiver();
		registerCaresOResultReceiver();
		init();
	}

	/**
	 * Must run after setContentView, because it looks up the views that String and the receivers
	 * use.
	 */
	public void init() {
		resources = getResources();
		change_back = (ImageView) findViewById(R.id.change_back);
		change_title = (TextView) findViewById(R.id.change_title);
		save = (Button) findViewById(R.id.save);
		change_item2 = (LinearLayout) findViewById(R.id.change_item2);

		// Collects the request for the option list. It stays empty for codes that only set a
		// title, and that also skips the progress dialog below.
		Map<String, String> parmas = new HashMap<String, String>();

		// Picks the title and the list to request from type; codes not listed here leave the page
		// without a title or options.
		switch (type) {

		// Codes 228 to 230 set only the title and send no request, so no receiver fills
		// change_item2 for them.
		case 228:// 一年之内帖子排序
			String(R.string.createstate_sort);
			break;
		case 229:
			String(R.string.createstate_type);
			break;
		case 230:// 认证
			String(R.string.createstate_authenticate);
			break;
		// "types" names the list the client fetches; 715 and 716 both ask for "income" and differ
		// only in title and in the result code returned on save.
		case 711:// 学历
			String(R.string.change_xuelititle);
			parmas.put("types", "edu");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 712:// 职业
			String(R.string.change_professiontitle);
			parmas.put("types", "occ");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 713:// 行业
			String(R.string.change_industrytitle);
			parmas.put("types", "ind");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 714:// 公司规模
			String(R.string.change_companysizetitle);
			parmas.put("types", "com");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 715:// 个人收入
			String(R.string.change_personalincometitle);
			parmas.put("types", "income");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 716:// 家庭收入
			String(R.string.change_homecometitle);
			parmas.put("types", "income");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		// 717 and 7170 request the same "city" list; they differ only in what save returns and to
		// which activity class.
		case 717:// 城市
			String(R.string.change_citytitle);
			parmas.put("types", "city");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 7170:// 现居地
			String(R.string.change_citytitle);
			parmas.put("types", "city");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1001: // 汽车
			String(R.string.value_added_car);
			parmas.put("types", "addval");
			// Car make levels 511, 3110, 3111 and 3112 all request itype "3110" with pid set to
			// Optionsid, that is the children of the option passed in. Brand levels 3, 311 and 312
			// all request itype "3" with no pid, and any other valuetype requests itself, e.g.
			// valuetype 4 sends itype "4".
			switch (valuetype) {
			case 511://制造级别一
			case 3110://制造级别二
			case 3111://制造级别三
			case 3112://制造级别四
				parmas.put("itype", "3110");
				parmas.put("pid", Optionsid + "");
				break;
			case 3://品牌级别一
			case 311://品牌级别二
			case 312://品牌级别三
				parmas.put("itype", "3");
				break;
			default:
				parmas.put("itype", valuetype + "");
				break;
			}
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		// The other value-added groups always request their own valuetype as itype; e.g. valuetype
		// 9 sends itype "9" with types "addval".
		case 1002:// 金融理财
			String(R.string.value_added_financial);
			parmas.put("types", "addval");
			parmas.put("itype", valuetype + "");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1003:// 手机与数码
			String(R.string.value_added_mobile);
			parmas.put("types", "addval");
			parmas.put("itype", valuetype + "");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1004:// 医生
			String(R.string.value_added_doctor);
			parmas.put("itype", valuetype + "");
			parmas.put("types", "addval");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1005:// 患者
			String(R.string.value_added_patient);
			parmas.put("itype", valuetype + "");
			parmas.put("types", "addval");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1006:// 管理者
			String(R.string.value_added_manager);
			parmas.put("types", "addval");
			parmas.put("itype", valuetype + "");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1007:// 宝妈
			String(R.string.value_added_babymama);
			parmas.put("itype", valuetype + "");
			parmas.put("types", "addval");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1008:// 游戏
			String(R.string.value_added_game);
			parmas.put("itype", valuetype + "");
			parmas.put("types", "addval");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1009:// 上网
			String(R.string.value_added_internetworking);
			parmas.put("itype", valuetype + "");
			parmas.put("types", "addval");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1010:// 出行相关
			String(R.string.value_added_travel_related);
			parmas.put("itype", valuetype + "");
			parmas.put("types", "addval");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		case 1011:// 饮食风骚
			String(R.string.value_added_dietstorm);
			parmas.put("itype", valuetype + "");
			parmas.put("types", "addval");
			ManageConfig.getInstance().client.getSelectdata(parmas);
			break;
		default:
			break;
		}
		// Shown only when a request went out; each list receiver closes it when its data arrives.
		if (!parmas.isEmpty())
			Util.startProgressDialog(mContext, true, null);

		// Finishes without setResult, so the caller gets RESULT_CANCELED and no extras.
		change_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		});

		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new map on each tap, distinct from the one built in init, so earlier saves
				// leave nothing behind.
				Map<String, String> parmas = new HashMap<String, String>();
				switch (type) {
				// 602 gets no list in init; save just opens WriteCastVoteActivity and this page
				// stays open underneath.
				case 602:// 发起贴子
					Intent intent = new Intent();
					intent.setClass(mContext, WriteCastVoteActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				// Profile questions return through startIntent with the result code equal to type.
				// If nothing was tapped, selectid is still the preselected id and selected is "".
				case 711:// 学历
					startIntent(711, BasicInforMationActivity.class, selectid, selected);
					break;
				case 712:// 职业
					startIntent(712, BasicInforMationActivity.class, selectid, selected);
					break;
				case 713:// 行业
					startIntent(713, BasicInforMationActivity.class, selectid, selected);
					break;
				case 714:// 公司规模
					startIntent(714, BasicInforMationActivity.class, selectid, selected);
					break;
				case 715:// 个人收入
					startIntent(715, BasicInforMationActivity.class, selectid, selected);
					break;
				case 716:// 家庭收入
					startIntent(716, BasicInforMationActivity.class, selectid, selected);
					break;
				case 717:// 城市
					// Returns the first-level id, and as text the first-level title directly
					// followed by the picked title; e.g. childed "A" and selected "B" give "AB".
					startIntent(717, BasicInforMationActivity.class, fatherid, childed + selected);
					break;
				case 7170:// 现居地
					// Only a picked city makes a residence ("province/city"); the callers split it.
					if (selected.length() > 0)
						startIntent(7170, MemberInfoActivity.class, fatherid, childed + "/" + selected);
					break;
				// Every value-added case resends the whole group: the edited field gets selectid
				// and the others are copied from valuemap, where a missing key puts null. With an
				// empty valuemap, or a valuetype without a case, only "uid" is sent.
				case 1001: // 汽车

					if (valuemap.size() > 0) {
						switch (valuetype) {
						// Example: valuetype 4 puts selectid into q4 and copies q1 to q3, the
						// make, brand and model fields, q5, q511 and q5110 from valuemap.
						case 1: // 未购车
							parmas.put("q1", selectid);
							parmas.put("q2", valuemap.get("buyyear"));
							parmas.put("q3", valuemap.get("make"));
							parmas.put("q311", valuemap.get("make2"));
							parmas.put("q312", valuemap.get("make3"));
							parmas.put("q3110", valuemap.get("brand"));
							parmas.put("q3111", valuemap.get("brand2"));
							parmas.put("q3112", valuemap.get("brand3"));
							parmas.put("q3120", valuemap.get("model"));
							parmas.put("q3121", valuemap.get("model2"));
							parmas.put("q3122", valuemap.get("model3"));
							parmas.put("q4", valuemap.get("palnyear"));
							parmas.put("q5", valuemap.get("planmke"));
							parmas.put("q511", valuemap.get("planbrand"));
							parmas.put("q5110", valuemap.get("planmodel"));
							break;
						case 2: // 已购
							parmas.put("q1", valuemap.get("ownernums"));
							parmas.put("q2", selectid);
							parmas.put("q3", valuemap.get("make"));
							parmas.put("q311", valuemap.get("make2"));
							parmas.put("q312", valuemap.get("make3"));
							parmas.put("q3110", valuemap.get("brand"));
							parmas.put("q3111", valuemap.get("brand2"));
							parmas.put("q3112", valuemap.get("brand3"));
							parmas.put("q3120", valuemap.get("model"));
							parmas.put("q3121", valuemap.get("model2"));
							parmas.put("q3122", valuemap.get("model3"));
							parmas.put("q4", valuemap.get("palnyear"));
							parmas.put("q5", valuemap.get("planmke"));
							parmas.put("q511", valuemap.get("planbrand"));
							parmas.put("q5110", valuemap.get("planmodel"));
							break;
						case 3: // 拥有
							parmas.put("q1", valuemap.get("ownernums"));
							parmas.put("q2", valuemap.get("buyyear"));
							parmas.put("q3", selectid);
							parmas.put("q311", valuemap.get("make2"));
							parmas.put("q312", valuemap.get("make3"));
							parmas.put("q3110", valuemap.get("brand"));
							parmas.put("q3111", valuemap.get("brand2"));
							parmas.put("q3112", valuemap.get("brand3"));
							parmas.put("q3120", valuemap.get("model"));
							parmas.put("q3121", valuemap.get("model2"));
							parmas.put("q3122", valuemap.get("model3"));
							parmas.put("q4", valuemap.get("palnyear"));
							parmas.put("q5", valuemap.get("planmke"));
							parmas.put("q511", valuemap.get("planbrand"));
							parmas.put("q5110", valuemap.get("planmodel"));
							break;
						case 311: // 品牌级别二
							parmas.put("q1", valuemap.get("ownernums"));
							parmas.put("q2", valuemap.get("buyyear"));
							parmas.put("q3", valuemap.get("make"));
							parmas.put("q311", selectid);
							parmas.put("q312", valuemap.get("make3"));
							parmas.put("q3110", valuemap.get("brand"));
							parmas.put("q3111", valuemap.get("brand2"));
							parmas.put("q3112", valuemap.get("brand3"));
							parmas.put("q3120", valuemap.get("model"));
							parmas.put("q3121", valuemap.get("model2"));
							parmas.put("q3122", valuemap.get("model3"));
							parmas.put("q4", valuemap.get("palnyear"));
							parmas.put("q5", valuemap.get("planmke"));
							parmas.put("q511", valuemap.get("planbrand"));
							parmas.put("q5110", valuemap.get("planmodel"));
							break;
						case 312: // 品牌级别三
							parmas.put("q1", valuemap.get("ownernums"));
							parmas.put("q2", valuemap.get("buyyear"));
							parmas.put("q3", valuemap.get("make"));
							parmas.put("q311", valuemap.get("make2"));
							parmas.put("q312", selectid);
							parmas.put("q3110", valuemap.get("brand"));
							parmas.put("q3111", valuemap.get("brand2"));
							parmas.put("q3112", valuemap.get("brand3"));
							parmas.put("q3120", valuemap.get("model"));
							parmas.put("q3121", valuemap.get("model2"));
							parmas.put("q3122", valuemap.get("model3"));
							parmas.put("q4", valuemap.get("palnyear"));
							parmas.put("q5", valuemap.get("planmke"));
							parmas.put("q511", valuemap.get("planbrand"));
							parmas.put("q5110", valuemap.get("planmodel"));
							break;
						case 4: // 打算买
							parmas.put("q1", valuemap.get("ownernums"));
							parmas.put("q2", valuemap.get("buyyear"));
							parmas.put("q3", valuemap.get("make"));
							parmas.put("q311", valuemap.get("make2"));
							parmas.put("q312", valuemap.get("make3"));
							parmas.put("q3110", valuemap.get("brand"));
							parmas.put("q3111", valuemap.get("brand2"));
							parmas.put("q3112", valuemap.get("brand3"));
							parmas.put("q3120", valuemap.get("model"));
							parmas.put("q3121", valuemap.get("model2"));
							parmas.put("q3122", valuemap.get("model3"));
							parmas.put("q4", selectid);
							parmas.put("q5", valuemap.get("planmke"));
							parmas.put("q511", valuemap.get("planbrand"));
							parmas.put("q5110", valuemap.get("planmodel"));
							break;
						case 5: // 不打算买
							parmas.put("q1", valuemap.get("ownernums"));
							parmas.put("q2", valuemap.get("buyyear"));
							parmas.put("q3", valuemap.get("make"));
							parmas.put("q311", valuemap.get("make2"));
							parmas.put("q312", valuemap.get("make3"));
							parmas.put("q3110", valuemap.get("brand"));
							parmas.put("q3111", valuemap.get("brand2"));
							parmas.put("q3112", valuemap.get("brand3"));
							parmas.put("q3120", valuemap.get("model"));
							parmas.put("q3121", valuemap.get("model2"));
							parmas.put("q3122", valuemap.get("model3"));
							parmas.put("q4", valuemap.get("palnyear"));
							parmas.put("q5", selectid);
							parmas.put("q511", valuemap.get("planbrand"));
							parmas.put("q5110", valuemap.get("planmodel"));
							break;
						// Make-level answers come in pairs: the first-level pick in fatherid fills
						// the parent field and selectid fills the child field. For 511 that is
						// q511 and q5110.
						case 511://制造级别一
							parmas.put("q1", valuemap.get("ownernums"));
							parmas.put("q2", valuemap.get("buyyear"));
							parmas.put("q3", valuemap.get("make"));
							parmas.put("q311", valuemap.get("make2"));
							parmas.put("q312", valuemap.get("make3"));
							parmas.put("q3110", valuemap.get("brand"));
							parmas.put("q3111", valuemap.get("brand2"));
							parmas.put("q3112", valuemap.get("brand3"));
							parmas.put("q3120", valuemap.get("model"));
							parmas.put("q3121", valuemap.get("model2"));
							parmas.put("q3122", valuemap.get("model3"));
							parmas.put("q4", valuemap.get("palnyear"));
							parmas.put("q5", valuemap.get("planmke"));
							parmas.put("q511", fatherid);
							parmas.put("q5110", selectid);
							break;
						// The same pairing for the other make levels: 3110 fills q3110 and q3120,
						// 3111 fills q3111 and q3121, and 3112 fills q3112 and q3122.
						case 3110:// 制造级别二
							parmas.put("q1", valuemap.get("ownernums"));
							parmas.put("q2", valuemap.get("buyyear"));
							parmas.put("q3", valuemap.get("make"));
							parmas.put("q311", valuemap.get("make2"));
							parmas.put("q312", valuemap.get("make3"));
							parmas.put("q3110", fatherid);
							parmas.put("q3111", valuemap.get("brand2"));
							parmas.put("q3112", valuemap.get("brand3"));
							parmas.put("q3120", selectid);
							parmas.put("q3121", valuemap.get("model2"));
							parmas.put("q3122", valuemap.get("model3"));
							parmas.put("q4", valuemap.get("palnyear"));
							parmas.put("q5", valuemap.get("planmke"));
							parmas.put("q511", valuemap.get("planbrand"));
							parmas.put("q5110", valuemap.get("planmodel"));
							break;
						case 3111:// 制造级别三
							parmas.put("q1", valuemap.get("ownernums"));
							parmas.put("q2", valuemap.get("buyyear"));
							parmas.put("q3", valuemap.get("make"));
							parmas.put("q311", valuemap.get("make2"));
							parmas.put("q312", valuemap.get("make3"));
							parmas.put("q3110", valuemap.get("brand"));
							parmas.put("q3111", fatherid);
							parmas.put("q3112", valuemap.get("brand3"));
							parmas.put("q3120", valuemap.get("model"));
							parmas.put("q3121", selectid);
							parmas.put("q3122", valuemap.get("model3"));
							parmas.put("q4", valuemap.get("palnyear"));
							parmas.put("q5", valuemap.get("planmke"));
							parmas.put("q511", valuemap.get("planbrand"));
							parmas.put("q5110", valuemap.get("planmodel"));
							break;
						case 3112:// 制造级别四
							parmas.put("q1", valuemap.get("ownernums"));
							parmas.put("q2", valuemap.get("buyyear"));
							parmas.put("q3", valuemap.get("make"));
							parmas.put("q311", valuemap.get("make2"));
							parmas.put("q312", valuemap.get("make3"));
							parmas.put("q3110", valuemap.get("brand"));
							parmas.put("q3111", valuemap.get("brand2"));
							parmas.put("q3112", fatherid);
							parmas.put("q3120", valuemap.get("model"));
							parmas.put("q3121", valuemap.get("model2"));
							parmas.put("q3122", selectid);
							parmas.put("q4", valuemap.get("palnyear"));
							parmas.put("q5", valuemap.get("planmke"));
							parmas.put("q511", valuemap.get("planbrand"));
							parmas.put("q5110", valuemap.get("planmodel"));
							break;
						default:
							break;
						}
					}
					parmas.put("uid", userid + "");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// Only valuetype 9 and 10 have cases; they put selectid into q9 or q10 and copy
				// the other answers of the group.
				case 1002:// 金融理财
					if (valuemap.size() > 0) {
						switch (valuetype) {
						case 9:
							parmas.put("q6", valuemap.get("cashcard"));
							parmas.put("q7", valuemap.get("creditcard"));
							parmas.put("q8", valuemap.get("types"));
							parmas.put("q9", selectid);
							parmas.put("q10", valuemap.get("onlinebank"));
							break;
						case 10:
							parmas.put("q6", valuemap.get("cashcard"));
							parmas.put("q7", valuemap.get("creditcard"));
							parmas.put("q8", valuemap.get("types"));
							parmas.put("q9", valuemap.get("household"));
							parmas.put("q10", selectid);
							break;
						}
					}
					parmas.put("uid", userid + "");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// valuetype 12, 13 and 14 put selectid into the q field with the same number; q11
				// is always copied from "eleproducts".
				case 1003:// 手机与数码
					if (valuemap.size() > 0) {
						switch (valuetype) {
						case 12:
							parmas.put("q11", valuemap.get("eleproducts"));
							parmas.put("q12", selectid);
							parmas.put("q13", valuemap.get("mobileos"));
							parmas.put("q14", valuemap.get("smartyphone"));
							break;
						case 13:
							parmas.put("q11", valuemap.get("eleproducts"));
							parmas.put("q12", valuemap.get("brand"));
							parmas.put("q13", selectid);
							parmas.put("q14", valuemap.get("smartyphone"));
							break;
						case 14:
							parmas.put("q11", valuemap.get("eleproducts"));
							parmas.put("q12", valuemap.get("brand"));
							parmas.put("q13", valuemap.get("mobileos"));
							parmas.put("q14", selectid);
							break;
						}
					}
					parmas.put("uid", userid + "");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// valuetype 15 to 22 each put selectid into the q field with the same number, e.g.
				// 18 into q18, and copy the other seven answers.
				case 1004:// 医生
					if (valuemap.size() > 0) {
						switch (valuetype) {
						case 15:
							parmas.put("q15", selectid);
							parmas.put("q16", valuemap.get("register"));
							parmas.put("q17", valuemap.get("place"));
							parmas.put("q18", valuemap.get("department"));
							parmas.put("q19", valuemap.get("position"));
							parmas.put("q20", valuemap.get("patients"));
							parmas.put("q21", valuemap.get("rxper"));
							parmas.put("q22", valuemap.get("rxreper"));
							break;
						case 16:
							parmas.put("q15", valuemap.get("worklong"));
							parmas.put("q16", selectid);
							parmas.put("q17", valuemap.get("place"));
							parmas.put("q18", valuemap.get("department"));
							parmas.put("q19", valuemap.get("position"));
							parmas.put("q20", valuemap.get("patients"));
							parmas.put("q21", valuemap.get("rxper"));
							parmas.put("q22", valuemap.get("rxreper"));
							break;
						case 17:
							parmas.put("q15", valuemap.get("worklong"));
							parmas.put("q16", valuemap.get("register"));
							parmas.put("q17", selectid);
							parmas.put("q18", valuemap.get("department"));
							parmas.put("q19", valuemap.get("position"));
							parmas.put("q20", valuemap.get("patients"));
							parmas.put("q21", valuemap.get("rxper"));
							parmas.put("q22", valuemap.get("rxreper"));
							break;
						case 18:
							parmas.put("q15", valuemap.get("worklong"));
							parmas.put("q16", valuemap.get("register"));
							parmas.put("q17", valuemap.get("place"));
							parmas.put("q18", selectid);
							parmas.put("q19", valuemap.get("position"));
							parmas.put("q20", valuemap.get("patients"));
							parmas.put("q21", valuemap.get("rxper"));
							parmas.put("q22", valuemap.get("rxreper"));
							break;
						case 19:
							parmas.put("q15", valuemap.get("worklong"));
							parmas.put("q16", valuemap.get("register"));
							parmas.put("q17", valuemap.get("place"));
							parmas.put("q18", valuemap.get("department"));
							parmas.put("q19", selectid);
							parmas.put("q20", valuemap.get("patients"));
							parmas.put("q21", valuemap.get("rxper"));
							parmas.put("q22", valuemap.get("rxreper"));
							break;
						case 20:
							parmas.put("q15", valuemap.get("worklong"));
							parmas.put("q16", valuemap.get("register"));
							parmas.put("q17", valuemap.get("place"));
							parmas.put("q18", valuemap.get("department"));
							parmas.put("q19", valuemap.get("position"));
							parmas.put("q20", selectid);
							parmas.put("q21", valuemap.get("rxper"));
							parmas.put("q22", valuemap.get("rxreper"));
							break;
						case 21:
							parmas.put("q15", valuemap.get("worklong"));
							parmas.put("q16", valuemap.get("register"));
							parmas.put("q17", valuemap.get("place"));
							parmas.put("q18", valuemap.get("department"));
							parmas.put("q19", valuemap.get("position"));
							parmas.put("q20", valuemap.get("patients"));
							parmas.put("q21", selectid);
							parmas.put("q22", valuemap.get("rxreper"));
							break;
						case 22:
							parmas.put("q15", valuemap.get("worklong"));
							parmas.put("q16", valuemap.get("register"));
							parmas.put("q17", valuemap.get("place"));
							parmas.put("q18", valuemap.get("department"));
							parmas.put("q19", valuemap.get("position"));
							parmas.put("q20", valuemap.get("patients"));
							parmas.put("q21", valuemap.get("rxper"));
							parmas.put("q22", selectid);
							break;
						}
					}
					parmas.put("uid", userid + "");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// valuetype 23, 24, 25, 27 and 29 put selectid into the q field with the same
				// number; other values, including 26 and 28, send only "uid", and q26 and q28 are
				// always copied.
				case 1005:// 患者
					if (valuemap.size() > 0) {
						switch (valuetype) {
						case 23:
							parmas.put("q23", selectid);
							parmas.put("q24", valuemap.get("hearingaid"));
							parmas.put("q25", valuemap.get("patient"));
							parmas.put("q26", valuemap.get("diagnosed"));
							parmas.put("q27", valuemap.get("patientfamily"));
							parmas.put("q28", valuemap.get("diagnosedfamily"));
							parmas.put("q29", valuemap.get("healthadvisory"));
							break;
						case 24:
							parmas.put("q23", valuemap.get("isglass"));
							parmas.put("q24", selectid);
							parmas.put("q25", valuemap.get("patient"));
							parmas.put("q26", valuemap.get("diagnosed"));
							parmas.put("q27", valuemap.get("patientfamily"));
							parmas.put("q28", valuemap.get("diagnosedfamily"));
							parmas.put("q29", valuemap.get("healthadvisory"));
							break;
						case 25:
							parmas.put("q23", valuemap.get("isglass"));
							parmas.put("q24", valuemap.get("hearingaid"));
							parmas.put("q25", selectid);
							parmas.put("q26", valuemap.get("diagnosed"));
							parmas.put("q27", valuemap.get("patientfamily"));
							parmas.put("q28", valuemap.get("diagnosedfamily"));
							parmas.put("q29", valuemap.get("healthadvisory"));
							break;
						case 27:
							parmas.put("q23", valuemap.get("isglass"));
							parmas.put("q24", valuemap.get("hearingaid"));
							parmas.put("q25", valuemap.get("patient"));
							parmas.put("q26", valuemap.get("diagnosed"));
							parmas.put("q27", selectid);
							parmas.put("q28", valuemap.get("diagnosedfamily"));
							parmas.put("q29", valuemap.get("healthadvisory"));
							break;
						case 29:
							parmas.put("q23", valuemap.get("isglass"));
							parmas.put("q24", valuemap.get("hearingaid"));
							parmas.put("q25", valuemap.get("patient"));
							parmas.put("q26", valuemap.get("diagnosed"));
							parmas.put("q27", valuemap.get("patientfamily"));
							parmas.put("q28", valuemap.get("diagnosedfamily"));
							parmas.put("q29", selectid);
							break;
						}
					}
					parmas.put("uid", userid + "");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// Only valuetype 30 has a case: q30 gets selectid and q31 the stored "role".
				case 1006:// 管理者
					if (valuemap.size() > 0) {
						switch (valuetype) {
						case 30:
							parmas.put("q30", selectid);
							parmas.put("q31", valuemap.get("role"));
							break;
						}
					}
					parmas.put("uid", userid + "");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// valuetype 32, 33, 34, 36, 331 and 332 put selectid into the same-numbered field,
				// so 331 and 332 fill q331 and q332; q35 is always copied from "foodbrand".
				case 1007:// 宝妈
					if (valuemap.size() > 0) {
						switch (valuetype) {
						case 32:
							parmas.put("q32", selectid);
							parmas.put("q33", valuemap.get("childrenage1"));
							parmas.put("q331", valuemap.get("childrenage2"));
							parmas.put("q332", valuemap.get("childrenage3"));
							parmas.put("q34", valuemap.get("childrensex"));
							parmas.put("q35", valuemap.get("foodbrand"));
							parmas.put("q36", valuemap.get("childallergies"));
							break;
						case 33:
							parmas.put("q32", valuemap.get("childrennums"));
							parmas.put("q33", selectid);
							parmas.put("q331", valuemap.get("childrenage2"));
							parmas.put("q332", valuemap.get("childrenage3"));
							parmas.put("q34", valuemap.get("childrensex"));
							parmas.put("q35", valuemap.get("foodbrand"));
							parmas.put("q36", valuemap.get("childallergies"));
							break;
						case 34:
							parmas.put("q32", valuemap.get("childrennums"));
							parmas.put("q33", valuemap.get("childrenage1"));
							parmas.put("q331", valuemap.get("childrenage2"));
							parmas.put("q332", valuemap.get("childrenage3"));
							parmas.put("q34", selectid);
							parmas.put("q35", valuemap.get("foodbrand"));
							parmas.put("q36", valuemap.get("childallergies"));
							break;
						case 36:
							parmas.put("q32", valuemap.get("childrennums"));
							parmas.put("q33", valuemap.get("childrenage1"));
							parmas.put("q331", valuemap.get("childrenage2"));
							parmas.put("q332", valuemap.get("childrenage3"));
							parmas.put("q34", valuemap.get("childrensex"));
							parmas.put("q35", valuemap.get("foodbrand"));
							parmas.put("q36", selectid);
							break;
						case 331:
							parmas.put("q32", valuemap.get("childrennums"));
							parmas.put("q33", valuemap.get("childrenage1"));
							parmas.put("q331", selectid);
							parmas.put("q332", valuemap.get("childrenage3"));
							parmas.put("q34", valuemap.get("childrensex"));
							parmas.put("q35", valuemap.get("foodbrand"));
							parmas.put("q36", valuemap.get("childallergies"));
							break;
						case 332:
							parmas.put("q32", valuemap.get("childrennums"));
							parmas.put("q33", valuemap.get("childrenage1"));
							parmas.put("q331", valuemap.get("childrenage2"));
							parmas.put("q332", selectid);
							parmas.put("q34", valuemap.get("childrensex"));
							parmas.put("q35", valuemap.get("foodbrand"));
							parmas.put("q36", valuemap.get("childallergies"));
							break;
						}
					}
					parmas.put("uid", userid + "");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// valuetype 38, 39 and 40 fill q38, q39 and q40; q37 and q41 are always copied.
				case 1008:// 游戏
					if (valuemap.size() > 0) {
						switch (valuetype) {
						case 38:
							parmas.put("q37", valuemap.get("device"));
							parmas.put("q38", selectid);
							parmas.put("q39", valuemap.get("hours"));
							parmas.put("q40", valuemap.get("moneys"));
							parmas.put("q41", valuemap.get("types"));
							break;
						case 39:
							parmas.put("q37", valuemap.get("device"));
							parmas.put("q38", valuemap.get("platform"));
							parmas.put("q39", selectid);
							parmas.put("q40", valuemap.get("moneys"));
							parmas.put("q41", valuemap.get("types"));
							break;
						case 40:
							parmas.put("q37", valuemap.get("device"));
							parmas.put("q38", valuemap.get("platform"));
							parmas.put("q39", valuemap.get("hours"));
							parmas.put("q40", selectid);
							parmas.put("q41", valuemap.get("types"));
							break;
						}
					}
					parmas.put("uid", userid + "");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// Only valuetype 47 has a case; it puts selectid into q47 and copies the six other
				// answers, including q451.
				case 1009:// 上网
					if (valuemap.size() > 0) {
						switch (valuetype) {
						case 47:
							parmas.put("q42", valuemap.get("linetype"));
							parmas.put("q43", valuemap.get("netsb"));
							parmas.put("q44", valuemap.get("havewebsite"));
							parmas.put("q45", valuemap.get("dowhat"));
							parmas.put("q451", valuemap.get("usemestoll"));
							parmas.put("q46", valuemap.get("social"));
							parmas.put("q47", selectid);
							break;
						}
					}
					parmas.put("uid", userid + "");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// valuetype 49 and 50 fill q49 and q50; q48, q51, q52 and q53 are always copied.
				case 1010:// 出行相关
					if (valuemap.size() > 0) {
						switch (valuetype) {
						case 49:
							parmas.put("q48", valuemap.get("airline"));
							parmas.put("q49", selectid);
							parmas.put("q50", valuemap.get("purpose"));
							parmas.put("q51", valuemap.get("hotel"));
							parmas.put("q52", valuemap.get("whereoneyear"));
							parmas.put("q53", valuemap.get("travelpurpose"));
							break;
						case 50:
							parmas.put("q48", valuemap.get("airline"));
							parmas.put("q49", valuemap.get("frequency"));
							parmas.put("q50", selectid);
							parmas.put("q51", valuemap.get("hotel"));
							parmas.put("q52", valuemap.get("whereoneyear"));
							parmas.put("q53", valuemap.get("travelpurpose"));
							break;
						}
					}
					parmas.put("uid", userid + "");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				// valuetype 54, 57 and 59 fill q54, q57 and q59; q55, q56 and q58 are always
				// copied.
				case 1011:// 饮食风骚
					if (valuemap.size() > 0) {
						switch (valuetype) {
						case 54:
							parmas.put("q54", selectid);
							parmas.put("q55", valuemap.get("drinktypes"));
							parmas.put("q56", valuemap.get("types"));
							parmas.put("q57", valuemap.get("wastage"));
							parmas.put("q58", valuemap.get("food"));
							parmas.put("q59", valuemap.get("foodwastage"));
							break;
						case 57:
							parmas.put("q54", valuemap.get("shopper"));
							parmas.put("q55", valuemap.get("drinktypes"));
							parmas.put("q56", valuemap.get("types"));
							parmas.put("q57", selectid);
							parmas.put("q58", valuemap.get("food"));
							parmas.put("q59", valuemap.get("foodwastage"));
							break;
						case 59:
							parmas.put("q54", valuemap.get("shopper"));
							parmas.put("q55", valuemap.get("drinktypes"));
							parmas.put("q56", valuemap.get("types"));
							parmas.put("q57", valuemap.get("wastage"));
							parmas.put("q58", valuemap.get("food"));
							parmas.put("q59", selectid);
							break;
						}
					}
					parmas.put("uid", userid + "");
					ManageConfig.getInstance().client.getSaveaddvalue(parmas);
					break;
				}
			}
		});
	}

	/**
	 * Sets the page title. The method named String shadows nothing in qualified calls such as
	 * String.valueOf, which still resolve to java.lang.String; it needs init to have set resources
	 * and change_title first.
	 */
	public void String(int stringid) {
		change_title.setText(resources.getString(stringid));

	}

	/**
	 * 跳转到上一页
	 * 
	 * @param requestid
	 * @param classname
	 * @param id
	 * @param str
	 */

	public void startIntent(int requestid, Class<?> classname, String id,
			String str) {
		// The intent is only the result data for the caller's onActivityResult; the class set on
		// it doesn't start anything.
		Intent intent = new Intent();
		intent.setClass(mContext, classname);
		// "childid" always carries the current selectid, whatever id is passed in; for 717 the
		// caller gets the first-level id under "selectid" and the last tapped option's id under
		// "childid".
		intent.putExtra("childid", selectid);
		intent.putExtra("selectid", id);
		intent.putExtra("edit", str);
		// The result code is the question code such as 711, not RESULT_OK, so callers tell
		// questions apart by it. setResult must come before finish for the result to reach the
		// caller.
		setResult(requestid, intent);
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

	@Override
	protected void onDestroy() {
		// Each receiver registered in onCreate is released here; unregisterReceiver throws
		// IllegalArgumentException for a receiver that isn't registered, so registration and
		// release must stay paired.
		super.onDestroy();
		relaseRegisterinformationResultReceiver();
		relaseRegisterCityResultReceiver();
		relaseRegisterCaresTResultReceiver();
		relaseRegisterCaresOResultReceiver();
		relaseRegistervalueAddedResultReceiver();
		change_back = null;
		change_title = null;
		save = null;
		change_item2 = null;
		if (null != intent) {
			intent = null;
		}
		if (null != resources) {
			resources = null;
		}
		// Resets the fields and asks for a collection; Runtime.gc is only a hint to the VM.
		type = 0;
		selectid = "";
		childid = "";
		if (null != mContext) {
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * Listens for the "com.norrebex.eduall" action, handled by InformationResultReceiver, which
	 * builds a single-level list of InformationProtocol options.
	 */
	private void registerinformationResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.eduall");
		registerReceiver(informationResultReceiver, intentFilter);
	}

	private void relaseRegisterinformationResultReceiver() {
		unregisterReceiver(informationResultReceiver);
	}

	/**
	 * Listens for "com.norrebex.cityall", handled by CityResultReceiver, which builds the
	 * two-level list.
	 */
	private void registerCityResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.cityall");
		registerReceiver(cityResultReceiver, intentFilter);
	}

	private void relaseRegisterCityResultReceiver() {
		unregisterReceiver(cityResultReceiver);
	}

	/**
	 * Listens for "com.norrebex.valueadded", the reply that getSaveaddvalue is expected to
	 * produce.
	 */
	private void registervalueAddedResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.valueadded");
		registerReceiver(valueAddedResultReceiver,
				intentFilter);
	}

	private void relaseRegistervalueAddedResultReceiver() {
		unregisterReceiver(valueAddedResultReceiver);
	}

	/**
	 * Listens for "com.norrebex.careallt", whose list picks a first level and then requests its
	 * children.
	 */
	private void registerCaresTResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.careallt");
		registerReceiver(carestResultReceiver, intentFilter);
	}

	private void relaseRegisterCaresTResultReceiver() {
		unregisterReceiver(carestResultReceiver);
	}

	/**
	 * Listens for "com.norrebex.careallo", whose list replaces the rows and sets selectid
	 * directly.
	 */
	private void registerCaresOResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.careallo");
		registerReceiver(caresOResultReceiver, intentFilter);
	}

	private void relaseRegisterCaresOResultReceiver() {
		unregisterReceiver(caresOResultReceiver);
	}

	/**
	 * 接受汽车的广播
	 */
	private class CaresOResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Unchecked cast of the "careso" extra to a list of options whose ids are strings.
			ArrayList<CityResultProtocol> careResultProtocols = (ArrayList<CityResultProtocol>) intent
					.getSerializableExtra("careso");
			// Closed before the size check, so an empty list still hides the dialog.
			Util.closeProgressDialog();
			if (careResultProtocols.size() > 0) {
				// Clears old rows and ids first, because this list replaces whatever level was
				// shown before, such as the one from CaresTResultReceiver.
				optionsId = new int[] {};
				change_item2.removeAllViews();
				optionsId = new int[careResultProtocols.size()];
				for (int i = 0; i < careResultProtocols.size(); i++) {
					View convertView = getLayoutInflater().inflate(
							R.layout.activity_change_options, null);
					RadioButton radioButton = (RadioButton) convertView
							.findViewById(R.id.options_radioButton);
					TextView options_text = (TextView) convertView
							.findViewById(R.id.options_text);
					radioButton.setOnClickListener(new careOclick());
					// Integer.valueOf parses the option id. A non-numeric id throws
					// NumberFormatException, and that row becomes a plain text label whose button
					// is hidden and given id 0.
					try {
						optionsId[i] = Integer.valueOf(careResultProtocols
								.get(i).getId());
						options_text.setVisibility(View.GONE);
						// Pre-checks the option whose id equals the preselected selectid.
						if (selectid.equals(careResultProtocols.get(i)
								.getId())) {
							radioButton.setChecked(true);
						}
						// The button id equals the option id, so a tap on option "42" gives
						// v.getId() 42 and selectid "42", and findViewById(42) finds it again.
						radioButton.setId(optionsId[i]);
						radioButton
								.setText(careResultProtocols.get(i).getName());
					} catch (NumberFormatException e) {
						// 非数字的id只显示为文字
						radioButton.setId(0);
						radioButton.setVisibility(View.GONE);
						options_text.setText(careResultProtocols.get(i).getName());
					}
					change_item2.addView(convertView);
				}
			}
		}

	}

	/**
	 * Listener for the rows of CaresOResultReceiver; it keeps one option checked and makes it the
	 * answer that save sends.
	 */
	class careOclick implements OnClickListener {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < optionsId.length; i++) {
				// Entries of 0 are text-only rows with no usable button, so they are skipped.
				if (optionsId[i] != 0) {
					RadioButton rb = (RadioButton) findViewById(optionsId[i]);
					rb.setChecked(false);// 取消所有其它的选项
				}
			}
			// 将按下去的按钮对应的RadioButton选中
			((RadioButton) v).setChecked(true);
			selectid = v.getId() + "";
			childed = ((RadioButton) v).getText().toString();
		}
	}

	/**
	 * 接受汽车的广播
	 */
	private class CaresTResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "carest" extra. These rows are added after whatever change_item2 already
			// shows, with no removeAllViews here.
			ArrayList<CityResultProtocol> careResultProtocols = (ArrayList<CityResultProtocol>) intent
					.getSerializableExtra("carest");
			Util.closeProgressDialog();
			if (careResultProtocols.size() > 0) {
				optionsId = new int[careResultProtocols.size()];
				for (int i = 0; i < careResultProtocols.size(); i++) {
					View convertView = getLayoutInflater().inflate(
							R.layout.activity_change_options, null);
					RadioButton radioButton = (RadioButton) convertView
							.findViewById(R.id.options_radioButton);
					TextView options_text = (TextView) convertView
							.findViewById(R.id.options_text);
					radioButton.setOnClickListener(new careclick());
					try {
						optionsId[i] = Integer.valueOf(careResultProtocols
								.get(i).getId());
						options_text.setVisibility(View.GONE);
						// Pre-checks against childid, the "sid" extra, rather than selectid.
						if (!"".equals(childid)
								&& childid.equals(careResultProtocols.get(i)
										.getId())) {
							radioButton.setChecked(true);
						}
						radioButton.setId(optionsId[i]);
						radioButton
								.setText(careResultProtocols.get(i).getName());
					} catch (NumberFormatException e) {
						// 非数字的id只显示为文字
						radioButton.setId(0);
						radioButton.setVisibility(View.GONE);
						options_text.setText(careResultProtocols.get(i).getName());
					}
					change_item2.addView(convertView);
				}
			}
		}

	}

	/**
	 * Listener for the first-level rows of CaresTResultReceiver; a tap records the parent and
	 * fetches its children.
	 */
	class careclick implements OnClickListener {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < optionsId.length; i++) {
				if (optionsId[i] != 0) {
					RadioButton rb = (RadioButton) findViewById(optionsId[i]);
					rb.setChecked(false);// 取消所有其它的选项
				}
			}
			// 将按下去的按钮对应的RadioButton选中
			((RadioButton) v).setChecked(true);
			// The tapped id becomes the parent that save writes for the make levels, and its title
			// goes into childed.
			fatherid = v.getId() + "";
			childed = ((RadioButton) v).getText().toString();
			Map<String, String> parmas = new HashMap<String, String>();
			// Picks the child list type from Optionsid: 18 sends itype "181", 26 sends "261", 28
			// sends "281", and anything else "3120". E.g. Optionsid 18 and a tap on id 7 send
			// itype 181, pid 7 and types addval.
			if(Optionsid == 18){
				parmas.put("itype", "181");
			}else if(Optionsid == 26){
				parmas.put("itype", "261");
			}else if(Optionsid == 28){
				parmas.put("itype", "281");
			}else{
				parmas.put("itype", "3120");
			}
			parmas.put("pid", v.getId() + "");
			parmas.put("types", "addval");
			ManageConfig.getInstance().client.getSelectdata(parmas);
		}
	}

	/**
	 * 接受城市的广播
	 */
	private class CityResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<CitysProtocol> citysProtocols = (ArrayList<CitysProtocol>) intent
					.getSerializableExtra("citys");
			// Rebuilt on every city broadcast, so click only sees the children of the latest list.
			cityMap = new HashMap<Integer, CityResultProtocol[]>();
			Util.closeProgressDialog();
			if (citysProtocols.size() > 0) {
				optionsId = new int[citysProtocols.size()];
				for (int i = 0; i < citysProtocols.size(); i++) {
					View convertView = getLayoutInflater().inflate(
							R.layout.activity_change_options, null);
					RadioButton radioButton = (RadioButton) convertView
							.findViewById(R.id.options_radioButton);
					TextView options_text = (TextView) convertView
							.findViewById(R.id.options_text);
					options_text.setVisibility(View.GONE);
					// Here getId already returns an int, so no parsing or text-only fallback is
					// needed, and every entry of optionsId is a real button id.
					optionsId[i] = citysProtocols.get(i).getId();
					radioButton.setId(optionsId[i]);
					// The id text is overwritten below by the name, which is what the user sees.
					radioButton.setText(citysProtocols.get(i).getId() + "");
					CityResultProtocol[] ch = citysProtocols.get(i).getChild();
					cityMap.put(citysProtocols.get(i).getId(), ch);
					radioButton.setOnClickListener(new click());
					radioButton.setText(citysProtocols.get(i).getname());
					// Compared as strings, so selectid "5" pre-checks the first-level id 5.
					if (String.valueOf(citysProtocols.get(i).getId()).equals(selectid)) {
						radioButton.setChecked(true);
					}
					change_item2.addView(convertView);
				}
			}
		}
	}

	/**
	 * Listener for first-level city rows; it either takes the first level as the answer or swaps
	 * in its children.
	 */
	class click implements OnClickListener {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < optionsId.length; i++) {
				RadioButton radioButton = (RadioButton) findViewById(optionsId[i]);
				radioButton.setChecked(false);// 取消所有其它的选项
			}
			// 将按下去的按钮对应的RadioButton选中
			((RadioButton) v).setChecked(true);
			fatherid = v.getId() + "";
			childed = ((RadioButton) v).getText().toString();
			// For valuetype 3, 311, 312 and 5 the first level is the answer itself: selectid takes
			// fatherid and no second level is shown.
			if (valuetype == 3 || valuetype == 311 || valuetype == 312 || valuetype == 5)
				selectid = fatherid;
			if (valuetype != 3 && valuetype != 311 && valuetype != 312 && valuetype != 5) {

				// For other codes the children stored in cityMap replace the rows and optionsId;
				// the child buttons use onClickL, so a child tap sets selectid and selected. E.g.
				// for 7170, picking "X" then "Y" makes save return "X/Y" with fatherid as id.
				CityResultProtocol[] ch = cityMap.get(v.getId());
				optionsId = new int[] {};
				change_item2.removeAllViews();
				optionsId = new int[ch.length];
				for (int i = 0; i < ch.length; i++) {
					View convertView = getLayoutInflater().inflate(
							R.layout.activity_change_options, null);
					RadioButton radioButton = (RadioButton) convertView
							.findViewById(R.id.options_radioButton);
					TextView options_text = (TextView) convertView
							.findViewById(R.id.options_text);
					radioButton.setOnClickListener(new onClickL());
					try {
						// Child ids are strings; non-numeric ones become text-only rows with id 0,
						// which onClickL tolerates through its catch.
						optionsId[i] = Integer.valueOf(ch[i].getId());
						options_text.setVisibility(View.GONE);
						// Pre-checks the child that matches childid, the old second-level answer.
						if (!"".equals(childid)) {
							if (childid.equals(ch[i].getId())) {
								radioButton.setChecked(true);
							}
						}
						radioButton.setId(optionsId[i]);
						radioButton.setText(ch[i].getName());
					} catch (NumberFormatException e) {
						// 非数字的id只显示为文字
						radioButton.setId(0);
						radioButton.setVisibility(View.GONE);
						options_text.setText(ch[i].getName());
					}
					change_item2.addView(convertView);
				}
			}

		}

	}

	/**
	 * 接受问题选项的广播
	 */
	private class InformationResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Unchecked cast of the "information" extra; ids are ints, titles are the labels.
			ArrayList<InformationProtocol> informationprotocol = (ArrayList<InformationProtocol>) intent
					.getSerializableExtra("information");
			Util.closeProgressDialog();
			if (informationprotocol.size() > 0) {
				optionsId = new int[informationprotocol.size()];
				for (int i = 0; i < informationprotocol.size(); i++) {
					View convertView = getLayoutInflater().inflate(
							R.layout.activity_change_options, null);
					optionsId[i] = informationprotocol.get(i).getId();
					RadioButton radioButton = (RadioButton) convertView
							.findViewById(R.id.options_radioButton);
					TextView options_text = (TextView) convertView
							.findViewById(R.id.options_text);
					options_text.setVisibility(View.GONE);
					radioButton.setId(optionsId[i]);
					// This id text is replaced by the title two lines down.
					radioButton.setText(informationprotocol.get(i).getId() + "");
					radioButton.setOnClickListener(new onClickL());
					radioButton.setText(informationprotocol.get(i).getTitle());
					try {
						// selectid is parsed on each row. A non-numeric value throws
						// NumberFormatException, caught below, so no row is pre-checked; comparing
						// the Integer with the int unboxes, so the values are compared.
						if (!"".equals(selectid) && selectid.length() > 0) {
							if ((Integer.valueOf(selectid) == informationprotocol
									.get(i).getId())) {
								radioButton.setChecked(true);
							}
						}
					} catch (NumberFormatException n) {

					}
					change_item2.addView(convertView);
				}
			}
		}
	}

	/**
	 * 接受增值服务数据
	 */
	private class ValueAddedResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reply to a save. Only a ret equal to the exact string "sucess" moves on; any other
			// reply just shows its tip and keeps the page open.
			VoteFavorvoteProtocol protocol = (VoteFavorvoteProtocol) intent
					.getSerializableExtra("valueadded");
			if (protocol != null) {
				// Appending "" shows the text "null" when the tip is missing, instead of failing.
				Toast.makeText(mContext, protocol.getTip() + "", Toast.LENGTH_SHORT)
						.show();
				if ("sucess".equals(protocol.getRet())) {
					// Reuses the received broadcast intent, pointed at ValueAddedActivity, so its
					// extras, including "valueadded", go along; finish then closes this page.
					intent.setClass(mContext, ValueAddedActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					finish();
				}
			}
		}

	}

	/**
	 * Listener for single-level and second-level rows; it sets the answer id and the title that
	 * save returns.
	 */
	class onClickL implements OnClickListener {
		@Override
		public void onClick(View v) {
			issave = false;
			// Any failure while unchecking one row, such as a text-only row with id 0 that
			// findViewById doesn't return, is caught, so the remaining rows are still unchecked.
			for (int i = 0; i < optionsId.length; i++) {
				try {
					RadioButton rb = (RadioButton) findViewById(optionsId[i]);
					rb.setChecked(false);// 取消所有其它的选项
				} catch (Exception e) {
				}
			}
			// 将按下去的按钮对应的RadioButton选中
			((RadioButton) v).setChecked(true);
			Util.SystemOut(v.getId() + " --> checked" + ((RadioButton) v).getText());
			// selectid is the tapped id as a decimal string and selected its label; both stay
			// until the next tap.
			selectid = v.getId() + "";
			selected = ((RadioButton) v).getText().toString();
		}
	}
}
