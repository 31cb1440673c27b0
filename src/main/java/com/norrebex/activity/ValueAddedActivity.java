/*
 * Shows one category of a user's value-added profile as a list of tappable rows, with the category
 * chosen by the integer "type" extra of the launching intent. On create it registers a broadcast
 * receiver and then asks the shared client for the user's saved answers in that category. The
 * reply comes back as a broadcast carrying a serialized result protocol; the receiver stores it in
 * that category's field, copies its values into a shared map and posts a message to the handler.
 * The handler picks the label array and a parallel list of row ids, letting earlier answers add or
 * drop rows, then inflates one row per label showing the saved answer text. Tapping a row opens
 * ChangeTwoActivity or ChangeCheckBoxActivity with the row id, the current selection and the map.
 */
package com.norrebex.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.valueadded.AutoResultProtocol;
import com.norrebex.protocol.valueadded.BusinessResultProtocol;
import com.norrebex.protocol.valueadded.ElectronicsResultProtocol;
import com.norrebex.protocol.valueadded.FinancialResultProtocol;
import com.norrebex.protocol.valueadded.FooddrinkResultProtocol;
import com.norrebex.protocol.valueadded.GameResultProtocol;
import com.norrebex.protocol.valueadded.HealthcareResultProtocol;
import com.norrebex.protocol.valueadded.InternetResultProtocol;
import com.norrebex.protocol.valueadded.MotherbabyResultProtocol;
import com.norrebex.protocol.valueadded.PhysiciansResultProtocol;
import com.norrebex.protocol.valueadded.TravelResultProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The receiver fills whichever protocol field the broadcast's own type names, while the handler
 * chooses rows by the activity's type field. These are separate values: receiver case n matches
 * category 800 + n, so a row shows saved text only when the reply's type matches the category this
 * screen was opened for.
 */
public class ValueAddedActivity extends BaseActivity {
	private ImageView back;
	private TextView title;
	private LinearLayout valueadded_layout;
	private Resources resources;
	/**
	 * Category code read from the launching intent; init handles 801 to 811. The default of -1
	 * falls to the default branch of init, which sets no title and sends no request, so no reply
	 * triggers the row builder.
	 */
	private int type;
	/**
	 * Labels of the rows built by the handler, taken from a string array resource. Its length sets
	 * how many ids are generated and how many rows are inflated.
	 */
	private String[] cars;
	/**
	 * Each protocol field stays null until a broadcast with the matching receiver type arrives.
	 * While it is null, the click listener keeps its "-1" default and the row builder leaves the
	 * answer text untouched.
	 */
	private AutoResultProtocol autoResultProtocol = null;// addselected接收消息存放对象
	private FinancialResultProtocol financialResultProtocol = null;
	private ElectronicsResultProtocol electronicsResultProtocol = null;
	private PhysiciansResultProtocol physiciansResultProtocol = null;
	private HealthcareResultProtocol healthcareResultProtocol = null;
	private BusinessResultProtocol businessResultProtocol = null;
	private MotherbabyResultProtocol motherbabyResultProtocol = null;
	private GameResultProtocol gameResultProtocol = null;
	private InternetResultProtocol internetResultProtocol = null;
	private TravelResultProtocol travelResultProtocol = null;
	private FooddrinkResultProtocol fooddrinkResultProtocol = null;
	/**
	 * Row ids parallel to cars: entry i becomes the view id of row i and selects both the answer
	 * text shown and the action on tap. onNewIntent clears it before the screen is rebuilt.
	 */
	private ArrayList<Integer> carids;
	/**
	 * Logged-in user id read from the loginFile preferences, -1 when none is stored. It goes out
	 * as the "uid" parameter of every request made here.
	 */
	private int userid;
	private Context mContext;
	/**
	 * Flat text copy of the received answers, handed whole to the edit screens under the "map"
	 * extra. Keys are shared across categories: "brand" is written by the auto and electronics
	 * cases, and "types" by the financial, game and food-drink cases. Entries are overwritten by
	 * later replies and never removed.
	 */
	private HashMap<String, String> map = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation is fixed and the title bar is dropped before setContentView, because window
		// features must be requested before any content is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The layout must be set before the findViewById calls below, which look up views in this
		// content.
		setContentView(R.layout.activity_valueadded);

		// Kept as the Context that the two start methods use to build their explicit intents.
		mContext = this;
		// MODE_PRIVATE reads the app's own loginFile preferences. When no "userid" entry exists,
		// requests are still sent with uid "-1".
		userid = getSharedPreferences("loginFile", Activity.MODE_PRIVATE).getInt(
				"userid", -1);

		// Read once here. onNewIntent does not read it again, so a new intent rebuilds the same
		// category.
		type = getIntent().getIntExtra("type", -1);

		// Created before the receiver is registered, since every reply writes its values into it.
		map = new HashMap<String, String>();// 用户填写后存放本地的信息

		// Cached for the title lookups in String(int).
		resources = getResources();
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		valueadded_layout = (LinearLayout) findViewById(R.id.valueadded_layout);

		// Created empty before init because the handler only appends to it.
		carids = new ArrayList<Integer>();

		// The receiver is registered before init sends the request, so the reply is received.
		registerisvalueaddedinformationResultReceiver();
		init();
	}

	/**
	 * 初始化界面信息
	 */
	public void init() {

		// Each known code sets the title and then requests the saved answers under a category name
		// the server understands. For example, type 807 shows the value_added_babymama title and
		// sends ft "motherBaby". The handler later turns the same code into submit type 1007.
		switch (type) {
		case 801:
			String(R.string.value_added_car);
			view("auto");
			break;
		case 802:
			String(R.string.value_added_financial);
			view("financial");
			break;
		case 803:
			String(R.string.value_added_mobile);
			view("electronics");
			break;
		case 804:
			String(R.string.value_added_doctor);
			view("physicians");
			break;
		case 805:
			String(R.string.value_added_patient);
			view("healthcare");
			break;
		case 806:
			String(R.string.value_added_manager);
			view("business");
			break;
		case 807:
			String(R.string.value_added_babymama);
			view("motherBaby");
			break;
		case 808:
			String(R.string.value_added_game);
			view("game");
			break;
		case 809:
			String(R.string.value_added_internetworking);
			view("internet");
			break;
		case 810:
			String(R.string.value_added_travel_related);
			view("travel");
			break;
		case 811:
			String(R.string.value_added_dietstorm);
			view("foodDrinks");
			break;
		default:
			break;
		}
		// setOnClickListener replaces any earlier listener, so the repeated init calls from
		// onNewIntent leave exactly one back handler. Finishing plays the push-right animation
		// pair instead of the default transition.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
	}

	/**
	 * Looks up the string resource by id and shows it in the title view. It depends on resources
	 * and title, which onCreate assigns before it calls init.
	 */
	public void String(int titleid) {
		title.setText(resources.getString(titleid));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Removes the inflated rows and the row ids so that the reply to the repeated request
		// builds the list from nothing. The type field is not read from the new intent, so the
		// same category is requested again.
		valueadded_layout.removeAllViews();
		carids.clear();
		init();
		// 获取用户上传价值服务
		Map<String, String> parmas = new HashMap<String, String>();
		// After init has re-sent the category request, a second request for the user's uploaded
		// value-added services goes out carrying only the uid.
		parmas.put("uid", "" + userid);
		ManageConfig.getInstance().client.getUseraddvalue(parmas);
		super.onNewIntent(intent);
	}

	/**
	 * 请求该类别下用户已选的信息
	 * 
	 * @param ft
	 *            类别名称
	 */
	public void view(String ft) {

		// Builds the request as text parameters, uid and ft, and passes them to the client held by
		// the ManageConfig singleton. Nothing is returned here. The answer arrives later through
		// the broadcast receiver, which is why onCreate registers the receiver before it calls
		// init.
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("uid", "" + userid);
		parmas.put("ft", ft);
		ManageConfig.getInstance().client.getAddselected(parmas);
	}

	/**
	 * 
	 * @param optionsid
	 *            选项ID
	 * @param selectid
	 *            是下一个类型的目标id，这里是选项的名字显示id
	 * @param sid
	 *            品牌名称id
	 * @param appreciationtype
	 *            提交时，传送过去的类型
	 */
	public void startChangeTwoActivity(int optionsid, String selectid,
			String sid, int appreciationtype, int valuetype) {

		// Packs the row context into extras. "type" carries the submit type (1001 to 1011),
		// "valuetype" the row id the handler assigned, "optionsid" the option list to open,
		// "selectid" the current selection and "sid" the brand context, which most rows leave
		// empty.
		Intent intent = new Intent();
		intent.putExtra("type", appreciationtype);
		intent.putExtra("valuetype", valuetype);
		intent.putExtra("optionsid", optionsid);
		intent.putExtra("selectid", selectid);
		intent.putExtra("sid", sid);

		// HashMap implements Serializable, so this overload stores the whole map of current
		// answers as a serializable extra.
		intent.putExtra("map", map);

		intent.setClass(mContext, ChangeTwoActivity.class);
		startActivity(intent);
		// Called right after startActivity, because overridePendingTransition applies to the
		// transition that was just requested.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 
	 * @param optionsid
	 *            选项ID
	 * @param selectid
	 *            是下一个类型的目标id，这里是选项的名字显示id
	 * @param sid
	 *            品牌名称id
	 * @param appreciationtype
	 *            提交时，传送过去的类型
	 */
	public void startChangeCheckBoxActivity(int optionsid, String selectid,
			String sid, int appreciationtype, int valuetype) {

		// Takes the same extras and uses the same slide animation as startChangeTwoActivity; only
		// the target differs. The click listener routes rows such as 6, 7, 8, 11, 26 and 28 here.
		Intent intent = new Intent();
		intent.putExtra("type", appreciationtype);
		intent.putExtra("valuetype", valuetype);
		intent.putExtra("optionsid", optionsid);
		intent.putExtra("selectid", selectid);
		intent.putExtra("sid", sid);

		intent.putExtra("map", map);

		intent.setClass(mContext, ChangeCheckBoxActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered, then drops the view and resource
		// references and resets type to -1.
		super.onDestroy();
		relaseRegisterisvalueaddedinformationResultReceiver();
		back = null;
		title = null;
		valueadded_layout = null;
		resources = null;
		type = -1;

		cars = null;
		if (mContext != null) {
			mContext = null;
		}
		// Runtime.gc only suggests a collection to the VM; it does not force one to run.
		Runtime.getRuntime().gc();
	}

	/**
	 * Filters on the single action "com.norrebex.valueaddedinformation". The receiver stays
	 * registered from onCreate to onDestroy, so replies are still handled while an edit screen is
	 * in front.
	 */
	private void registerisvalueaddedinformationResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.valueaddedinformation");
		registerReceiver(valueaddedinformationResultReceiver, intentFilter);
	}

	// 释放广播
	private void relaseRegisterisvalueaddedinformationResultReceiver() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this must run exactly once for each registration.
		unregisterReceiver(valueaddedinformationResultReceiver);
	}

	// 广播的处理类
	private class ValueaddedinformationResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's own type, 1 to 11, selects which protocol class to read. This local
			// shadows the activity's type field and defaults to 1, the auto case. Case 5, for
			// instance, is the healthcare reply that matches category 805.
			int type = Integer.valueOf(intent.getIntExtra("type", 1));
			switch (type) {
			case 1:
				// Every case follows the same steps: cast the "valueaddedinformation" extra to
				// that type's class, store it in the field the listener and handler read, log its
				// JSON through Util.SystemOut, then copy its id-style values into map.
				autoResultProtocol = (AutoResultProtocol) intent
						.getSerializableExtra("valueaddedinformation");
				Util.SystemOut("1------" + autoResultProtocol.toJson().toString());

				// Stores up to three cars, with make, brand and model each in a plain key and in
				// keys ending in 2 and 3, followed by the planned-purchase year, make, brand and
				// model.
				map.put("ownernums", autoResultProtocol.getOwnernums());
				map.put("buyyear", autoResultProtocol.getBuyYear());
				map.put("make", autoResultProtocol.getMake());
				map.put("make2", autoResultProtocol.getMake2());
				map.put("make3", autoResultProtocol.getMake3());
				map.put("brand", autoResultProtocol.getBrand());
				map.put("brand2", autoResultProtocol.getBrand2());
				map.put("brand3", autoResultProtocol.getBrand3());
				map.put("model", autoResultProtocol.getModel());
				map.put("model2", autoResultProtocol.getModel2());
				map.put("model3", autoResultProtocol.getModel3());
				map.put("palnyear", autoResultProtocol.getPalnYear());
				map.put("planmke", autoResultProtocol.getPlanMke());
				map.put("planbrand", autoResultProtocol.getPlanBrand());
				map.put("planmodel", autoResultProtocol.getPlanModel());
				break;
			case 2:
				financialResultProtocol = (FinancialResultProtocol) intent
						.getSerializableExtra("valueaddedinformation");
				Util.SystemOut("2------"
						+ financialResultProtocol.toJson().toString());

				// The financial reply fills five keys. Its "types" value is replaced by any later
				// game or food-drink reply, which write the same key.
				map.put("cashcard", financialResultProtocol.getCashCard());
				map.put("creditcard", financialResultProtocol.getCreditCard());
				map.put("types", financialResultProtocol.getTypes());
				map.put("household", financialResultProtocol.getHousehold());
				map.put("onlinebank", financialResultProtocol.getOnlineBank());
				break;
			case 3:
				electronicsResultProtocol = (ElectronicsResultProtocol) intent
						.getSerializableExtra("valueaddedinformation");
				Util.SystemOut("3------"
						+ electronicsResultProtocol.toJson().toString());

				// "brand" here replaces the first car brand that an auto reply may have stored in
				// the same map.
				map.put("eleproducts", electronicsResultProtocol.getEleProducts());
				map.put("brand", electronicsResultProtocol.getBrand());
				map.put("mobileos", electronicsResultProtocol.getMobileOS());
				map.put("smartyphone", electronicsResultProtocol.getSmartyPhone());
				break;
			case 4:
				physiciansResultProtocol = (PhysiciansResultProtocol) intent
						.getSerializableExtra("valueaddedinformation");
				Util.SystemOut("4------"
						+ physiciansResultProtocol.toJson().toString());

				// String concatenation turns whatever these getters return into text, as the map
				// only holds strings. The same is done for department and for several other
				// categories below.
				map.put("worklong", physiciansResultProtocol.getWorkLong() + "");
				map.put("register", physiciansResultProtocol.getRegister());
				map.put("place", physiciansResultProtocol.getPlace());
				map.put("department", physiciansResultProtocol.getDepartment() + "");
				map.put("position", physiciansResultProtocol.getPosition());
				map.put("patients", physiciansResultProtocol.getPatients());
				map.put("rxper", physiciansResultProtocol.getRxPer());
				map.put("rxreper", physiciansResultProtocol.getRxReper());
				break;
			case 5:
				healthcareResultProtocol = (HealthcareResultProtocol) intent
						.getSerializableExtra("valueaddedinformation");
				Util.SystemOut("5-----"
						+ healthcareResultProtocol.toJson().toString());

				// Healthcare fills seven keys. Its patient and patientfamily values later decide
				// which follow-up rows the handler shows.
				map.put("isglass", healthcareResultProtocol.getIsGlass() + "");
				map.put("hearingaid", healthcareResultProtocol.getHearingAid());
				map.put("patient", healthcareResultProtocol.getPatient());
				map.put("diagnosed", healthcareResultProtocol.getDiagnosed());
				map.put("patientfamily", healthcareResultProtocol.getPatientFamily()
						+ "");
				map.put("diagnosedfamily",
						healthcareResultProtocol.getDiagnosedFamily());
				map.put("healthadvisory",
						healthcareResultProtocol.getHealthAdvisory() + "");
				break;
			case 6:
				businessResultProtocol = (BusinessResultProtocol) intent
						.getSerializableExtra("valueaddedinformation");
				Util.SystemOut("6------"
						+ businessResultProtocol.toJson().toString());

				// Business stores only turnover and role, which match rows 30 and 31.
				map.put("anualtrnover", businessResultProtocol.getAnualTrnover() + "");
				map.put("role", businessResultProtocol.getRole());
				break;
			case 7:
				motherbabyResultProtocol = (MotherbabyResultProtocol) intent
						.getSerializableExtra("valueaddedinformation");
				Util.SystemOut("7-----"
						+ motherbabyResultProtocol.toJson().toString());

				// Three child-age slots are stored. They match rows 33, 331 and 332, which the
				// handler shows for one, two or three children.
				map.put("childrennums", motherbabyResultProtocol.getChildrenNums()
						+ "");
				map.put("childrenage1", motherbabyResultProtocol.getChildrenAge1()
						+ "");
				map.put("childrenage2", motherbabyResultProtocol.getChildrenAge2()
						+ "");
				map.put("childrenage3", motherbabyResultProtocol.getChildrenAge3()
						+ "");
				map.put("childrensex", motherbabyResultProtocol.getChildrenSex() + "");
				map.put("foodbrand", motherbabyResultProtocol.getFoodBrand());
				map.put("childallergies",
						motherbabyResultProtocol.getChildAllergies());
				break;
			case 8:
				gameResultProtocol = (GameResultProtocol) intent
						.getSerializableExtra("valueaddedinformation");
				Util.SystemOut("8------" + gameResultProtocol.toJson().toString());

				// The game reply reuses the shared "types" key for its genres.
				map.put("device", gameResultProtocol.getDevice() + "");
				map.put("platform", gameResultProtocol.getPlatform() + "");
				map.put("hours", gameResultProtocol.getHours());
				map.put("moneys", gameResultProtocol.getMoneys());
				map.put("types", gameResultProtocol.getTypes());
				break;
			case 9:
				internetResultProtocol = (InternetResultProtocol) intent
						.getSerializableExtra("valueaddedinformation");
				Util.SystemOut("9------"
						+ internetResultProtocol.toJson().toString());

				// Internet fills seven keys. Its social value is what the handler checks for "4"
				// when deciding whether row 451 appears.
				map.put("linetype", internetResultProtocol.getLineType() + "");
				map.put("netsb", internetResultProtocol.getNetSb());
				map.put("havewebsite", internetResultProtocol.getHaveWebsite() + "");
				map.put("social", internetResultProtocol.getSocial());
				map.put("usemestoll", internetResultProtocol.getUseMesToll());
				map.put("dowhat", internetResultProtocol.getDoWhat());
				map.put("dolong", internetResultProtocol.getDoLong() + "");
				break;
			case 10:
				travelResultProtocol = (TravelResultProtocol) intent
						.getSerializableExtra("valueaddedinformation");
				Util.SystemOut("10-----"
						+ travelResultProtocol.toJson().toString());

				// Travel fills six keys, one for each of rows 48 to 53.
				map.put("airline", travelResultProtocol.getAirline() + "");
				map.put("frequency", travelResultProtocol.getFrequency());
				map.put("purpose", travelResultProtocol.getPurpose());
				map.put("hotel", travelResultProtocol.getHotel() + "");
				map.put("whereoneyear", travelResultProtocol.getWhereOneyear());
				map.put("travelpurpose", travelResultProtocol.getTravelPurpose());
				break;
			case 11:
				fooddrinkResultProtocol = (FooddrinkResultProtocol) intent
						.getSerializableExtra("valueaddedinformation");
				Util.SystemOut("11------"
						+ fooddrinkResultProtocol.toJson().toString());

				// The drinktypes value written here is the one the handler checks for "10" when it
				// picks the food-drink layout.
				map.put("shopper", fooddrinkResultProtocol.getShopper());
				map.put("drinktypes", fooddrinkResultProtocol.getDrinkTypes() + "");
				map.put("types", fooddrinkResultProtocol.getTypes() + "");
				map.put("wastage", fooddrinkResultProtocol.getWastage());
				map.put("foodwastage", fooddrinkResultProtocol.getFoodWastage());
				map.put("food", fooddrinkResultProtocol.getFood());
				break;
			default:
				break;
			}

			// 通知界面生成选项
			Message message = new Message();
			message.what = 1;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * The handler creates one listener per row, holding that row's submit type and row id. valueid
	 * starts at "-1" and keeps the last value read for that row between taps. v.getId() equals the
	 * row id the handler set, so the switch reaches the same case that valuetype names.
	 */
	class onClick implements View.OnClickListener {

		int appreciationtype = -1;
		int valuetype = -1;
		String valueid = "-1";

		public onClick(int appreciationtype, int valuetype) {
			this.appreciationtype = appreciationtype;
			this.valuetype = valuetype;

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// Most cases follow one pattern: read the row's current answer id from its category's
			// protocol when that protocol exists, then open an edit screen with the row id as
			// optionsid and an empty sid.
			case 1:// 目前拥有车数量
				if (autoResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = autoResultProtocol.getOwnernums();
				}

				startChangeTwoActivity(
						1,
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 2:// 购买年份
				if (autoResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = autoResultProtocol.getBuyYear();
				}

				startChangeTwoActivity(
						2,
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 3:// 品牌

				if (autoResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = autoResultProtocol.getMake();
				}

				// v.getId() is 3 here, so this passes the same option list id as a literal 3
				// would.
				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);

				break;
			// The second and third car makes (rows 311 and 312) reuse option list 3, so the same
			// choices appear; only the preselected value comes from make2 or make3.
			case 311:// 品牌

				if (autoResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = autoResultProtocol.getMake2();
				}

				startChangeTwoActivity(
						3,
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 312:// 品牌

				if (autoResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = autoResultProtocol.getMake3();
				}

				startChangeTwoActivity(
						3,
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			// The first car's brand-name row opens an option list keyed by that car's make. The
			// make text is parsed into optionsid, and unlike other rows selectid carries the model
			// while sid carries the brand. For example, make "4", brand "17" and model "230" open
			// ChangeTwoActivity with optionsid 4, selectid "230" and sid "17".
			case 3110:// 品牌名称

				String sid = "-1";// 当前选中的车型ID
				int i = 1;
				if (autoResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = autoResultProtocol.getBrand();
					sid = autoResultProtocol.getModel();
				}
				// Text that is not a number, including "", throws NumberFormatException. The
				// exception is swallowed, so the option list id stays 1.
				try {
					i = Integer.valueOf(autoResultProtocol.getMake());
				} catch (NumberFormatException e) {
				}

				startChangeTwoActivity(i, sid,// 选中的车型id
						valueid,// 品牌名称id
						appreciationtype, valuetype);
				break;
			// Same as row 3110 for the second car, using make2, brand2 and model2.
			case 3111:// 品牌名称

				String sid2 = "-1";// 当前选中的车型ID

				int i2 = 1;
				if (autoResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = autoResultProtocol.getBrand2();
					sid2 = autoResultProtocol.getModel2();
				}
				try {
					i2 = Integer.valueOf(autoResultProtocol.getMake2());
				} catch (NumberFormatException e) {
				}

				startChangeTwoActivity(i2, sid2,// 选中的车型id
						valueid,// 品牌名称id
						appreciationtype, valuetype);
				break;
			// Same as row 3110 for the third car, using make3, brand3 and model3.
			case 3112:// 品牌名称

				String sid3 = "-1";// 当前选中的车型ID

				int i3 = 1;
				if (autoResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = autoResultProtocol.getBrand3();
					sid3 = autoResultProtocol.getModel3();
				}
				try {
					i3 = Integer.valueOf(autoResultProtocol.getMake3());
				} catch (NumberFormatException e) {
				}

				startChangeTwoActivity(i3, sid3,// 选中的车型id
						valueid,// 品牌名称id
						appreciationtype, valuetype);
				break;
			case 4:// 车款

				if (autoResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = autoResultProtocol.getPalnYear();
				}

				startChangeTwoActivity(
						4,
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);

				break;
			// The planned brand-name row opens option list 5 like row 5, but it also passes the
			// planned brand as sid next to the planned make.
			case 511:// 意向品牌名称

				String valueid2 = "-1";

				if (autoResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = autoResultProtocol.getPlanMke();
					valueid2 = autoResultProtocol.getPlanBrand();
				}

				startChangeTwoActivity(
						5,
						valueid, // 点击的是哪一项
						valueid2,// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 5:// 意向品牌

				if (autoResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = autoResultProtocol.getPlanMke();
				}

				startChangeTwoActivity(
						5,
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			// Rows 6, 7 and 8 open ChangeCheckBoxActivity; the other financial rows, 9 and 10,
			// open ChangeTwoActivity.
			case 6:// 持有现金卡
				if (financialResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = financialResultProtocol.getCashCard();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 7:// 持有信用卡数额
				if (financialResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = financialResultProtocol.getCreditCard();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 8:// 类型
				if (financialResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = financialResultProtocol.getTypes();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 9:// 家庭理财
				if (financialResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = financialResultProtocol.getHousehold();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);

				break;
			case 10:// 网上银行
				if (financialResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = financialResultProtocol.getOnlineBank();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			// Row 11 opens ChangeCheckBoxActivity; electronics rows 12 to 14 open
			// ChangeTwoActivity.
			case 11:// 拥有的产品
				if (electronicsResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = electronicsResultProtocol.getEleProducts();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 12:// 品牌
				if (electronicsResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = electronicsResultProtocol.getBrand();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 13:// 操作系统
				if (electronicsResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = electronicsResultProtocol.getMobileOS();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 14:// 智能手机
				if (electronicsResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = electronicsResultProtocol.getSmartyPhone();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			// Appending "" makes the work-length value text whatever type the getter returns. Rows
			// 18, 23, 27, 29, 30, 34 and several later rows do the same.
			case 15:// 从业医生年数
				if (physiciansResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = physiciansResultProtocol.getWorkLong() + "";
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 16:// 注册执业
				if (physiciansResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = physiciansResultProtocol.getRegister();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);

				break;
			case 17:// 执业地点
				if (physiciansResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = physiciansResultProtocol.getPlace();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 18:// 执业科室
				if (physiciansResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = physiciansResultProtocol.getDepartment() + "";
				}

				// Unlike the neighbouring rows, this one passes "-1" as sid instead of the empty
				// string.
				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"-1",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 19:// 执业职称
				if (physiciansResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = physiciansResultProtocol.getPosition();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 20:// 您当前管理的病人数目
				if (physiciansResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = physiciansResultProtocol.getPatients();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 21:// 您开处方药的比例
				if (physiciansResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = physiciansResultProtocol.getRxPer();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 22:// 推荐品牌占的比例
				if (physiciansResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = physiciansResultProtocol.getRxReper();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			// In healthcare, rows 26 and 28 open ChangeCheckBoxActivity; rows 23, 24, 25, 27 and
			// 29 open ChangeTwoActivity.
			case 23:// 是否佩戴眼镜
				if (healthcareResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = healthcareResultProtocol.getIsGlass() + "";
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 24:// 是否使用助听器
				if (healthcareResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = healthcareResultProtocol.getHearingAid();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 25:// 是否患有某类疾病或慢性病
				if (healthcareResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = healthcareResultProtocol.getPatient();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 26:// 本人知晓的疾病
				if (healthcareResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = healthcareResultProtocol.getDiagnosed();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 27:// 家族是否患有某类疾病或慢性病
				if (healthcareResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = healthcareResultProtocol.getPatientFamily() + "";
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 28:// 家族知晓的疾病
				if (healthcareResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = healthcareResultProtocol.getDiagnosedFamily();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 29:// 是否愿意接受健康咨询
				if (healthcareResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = healthcareResultProtocol.getHealthAdvisory() + "";
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 30:// 年营业额
				if (businessResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = businessResultProtocol.getAnualTrnover() + "";
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 31:// 扮演的角色
				if (businessResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = businessResultProtocol.getRole();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;

			case 32:// 子女的数量
				if (motherbabyResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = motherbabyResultProtocol.getChildrenNums();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			// Child-age rows 331 and 332 reuse option list 33 of the first child's age. Each
			// preselects its own child's value, age2 or age3, while row 33 uses age1.
			case 331:// 年龄
				if (motherbabyResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = motherbabyResultProtocol.getChildrenAge2();
				}

				startChangeTwoActivity(
						33,
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 332:// 年龄
				if (motherbabyResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = motherbabyResultProtocol.getChildrenAge3();
				}

				startChangeTwoActivity(
						33,
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 33:// 年龄
				if (motherbabyResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = motherbabyResultProtocol.getChildrenAge1();
				}

				startChangeTwoActivity(
						33,
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 34:// 性别
				if (motherbabyResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = motherbabyResultProtocol.getChildrenSex() + "";
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 35:// 品牌
				if (motherbabyResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = motherbabyResultProtocol.getFoodBrand();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 36:// 过敏源
				if (motherbabyResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = motherbabyResultProtocol.getChildAllergies();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;

			// In game, rows 37 and 41 open ChangeCheckBoxActivity; rows 38 to 40 open
			// ChangeTwoActivity.
			case 37:// 游戏设备
				if (gameResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = gameResultProtocol.getDevice() + "";
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 38:// 游戏平台
				if (gameResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = gameResultProtocol.getPlatform() + "";
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 39:// 游戏时间
				if (gameResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = gameResultProtocol.getHours();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 40:// 游戏消费
				if (gameResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = gameResultProtocol.getMoneys();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;

			case 41:// 游戏种类
				if (gameResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = gameResultProtocol.getTypes();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			// Internet rows 42 to 46 and 451 open ChangeCheckBoxActivity; only row 47 opens
			// ChangeTwoActivity.
			case 42:// 上网类型
				if (internetResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = internetResultProtocol.getLineType() + "";
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 43:// 上网年限
				if (internetResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = internetResultProtocol.getNetSb();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 44:// 拥有网站
				if (internetResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = internetResultProtocol.getHaveWebsite() + "";
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 45:// 社交工具
				if (internetResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = internetResultProtocol.getSocial();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			// Row 451 exists only when the handler chose array_internetworking1, which places it
			// right after row 45. It passes its own id, 451, as optionsid.
			case 451:// 通讯工具
				if (internetResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = internetResultProtocol.getUseMesToll();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 46:// 上网干些什么
				if (internetResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = internetResultProtocol.getDoWhat();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 47:// 上网时长
				if (internetResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = internetResultProtocol.getDoLong() + "";
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			// Travel rows 48, 51, 52 and 53 open ChangeCheckBoxActivity; rows 49 and 50 open
			// ChangeTwoActivity.
			case 48:// 航空里程
				if (travelResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = travelResultProtocol.getAirline() + "";
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 49:// 出行频率
				if (travelResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = travelResultProtocol.getFrequency();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 50:// 出行目的
				if (travelResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = travelResultProtocol.getPurpose();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;

			case 51:// 偏好住宿
				if (travelResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = travelResultProtocol.getHotel() + "";
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 52:// 最常去哪个地方
				if (travelResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = travelResultProtocol.getWhereOneyear();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;

			case 53:// 旅行目的
				if (travelResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = travelResultProtocol.getTravelPurpose();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			// Food-drink rows 55, 56 and 58 open ChangeCheckBoxActivity; rows 54, 57 and 59 open
			// ChangeTwoActivity.
			case 54:// 购物姿态
				if (fooddrinkResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = fooddrinkResultProtocol.getShopper();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 55:// 习惯饮酒
				if (fooddrinkResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = fooddrinkResultProtocol.getDrinkTypes() + "";
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 56:// 类型
				if (fooddrinkResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = fooddrinkResultProtocol.getTypes() + "";
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 57:// 食品浪费
				if (fooddrinkResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = fooddrinkResultProtocol.getWastage();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);

				break;
			case 58:// 食品浪费原因
				if (fooddrinkResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = fooddrinkResultProtocol.getFood();
				}

				startChangeCheckBoxActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);
				break;
			case 59:// 饮品浪费原因
				if (fooddrinkResultProtocol != null) {// 不为空则重新赋值，否则为-1
					valueid = fooddrinkResultProtocol.getFoodWastage();
				}

				startChangeTwoActivity(
						v.getId(),
						valueid,// 点击的是哪一项
						"",// 点击的品牌名称id
						appreciationtype, valuetype);

				break;

			// Ids not listed above do nothing when tapped. This includes 0, which the builders
			// assign to a label position their switch does not map.
			default:
				break;
			}

		}

	}

	/**
	 * One instance is created with the activity, so registerReceiver and unregisterReceiver get
	 * the same object, which unregistering requires.
	 */
	ValueaddedinformationResultReceiver valueaddedinformationResultReceiver = new ValueaddedinformationResultReceiver();

	/**
	 * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
	 * builds the activity. Rows are therefore inflated and added on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			// Submit type passed to every row listener, equal to the category code plus 200 (801
			// gives 1001). It stays 0 for a code with no case.
			int appreciationtype = 0;

			// 根据类别和已填写的内容选择选项列表，并生成对应的选项id
			switch (type) {
			// Auto rows are built only once an auto reply has been stored. With autoResultProtocol
			// still null, this case adds no ids and sets no labels.
			case 801:
				appreciationtype = 1001;
				if (autoResultProtocol != null) {

					// When Q1, the text shown on row 1, is filled, the numeric ownernums value
					// decides how many per-car rows appear. Text that does not parse leaves num at
					// 0.
					if (!"".equals(autoResultProtocol.getQ1())) {

						int num = 0;
						try {
							num = Integer.valueOf(autoResultProtocol.getOwnernums());
						} catch (NumberFormatException e) {
						}

						// One car: label positions 1 to 7 map to ids 1, 2, 3, 3110, 4, 5 and 511,
						// which places the first car's brand-name row between rows 3 and 4. A
						// position above 7 would add id 0.
						if (1 == num) {
							cars = getResources().getStringArray(R.array.array_car);
							// The loop counts from 1 to cars.length inclusive so the switch can
							// use 1-based positions. Each label gets exactly one id.
							for (int i = 1; i < cars.length + 1; i++) {
								int carid = 0;
								switch (i) {
								case 1:
									carid = 1;
									break;
								case 2:
									carid = 2;
									break;
								case 3:
									carid = 3;
									break;
								case 4:
									carid = 3110;
									break;
								case 5:
									carid = 4;
									break;
								case 6:
									carid = 5;
									break;
								case 7:
									carid = 511;
									break;
								default:
									break;
								}
								carids.add(carid);
							}
						} else if (2 == num) {
							cars = getResources().getStringArray(R.array.array_car2);

							for (int i = 1; i < cars.length + 1; i++) {
								int carid = 0;

								switch (i) {
								case 1:
									carid = 1;
									break;
								case 2:
									carid = 2;
									break;
								case 3:
									carid = 3;
									break;
								case 4:
									carid = 311;
									break;
								case 5:
									carid = 3110;
									break;
								case 6:
									carid = 3111;
									break;
								case 7:
									carid = 4;
									break;
								case 8:
									carid = 5;
									break;
								case 9:
									carid = 511;
									break;
								default:
									break;
								}

								carids.add(carid);
							}
						} else if (3 == num) {
							cars = getResources().getStringArray(R.array.array_car3);

							for (int i = 1; i < cars.length + 1; i++) {
								int carid = 0;

								switch (i) {
								case 1:
									carid = 1;
									break;
								case 2:
									carid = 2;
									break;
								case 3:
									carid = 3;
									break;
								case 4:
									carid = 311;
									break;
								case 5:
									carid = 312;
									break;
								case 6:
									carid = 3110;
									break;
								case 7:
									carid = 3111;
									break;
								case 8:
									carid = 3112;
									break;
								case 9:
									carid = 4;
									break;
								case 10:
									carid = 5;
									break;
								case 11:
									carid = 511;
									break;
								default:
									break;
								}

								carids.add(carid);
							}
						} else {
							cars = getResources().getStringArray(R.array.array_car0);

							for (int i = 1; i < cars.length + 1; i++) {
								int carid = 0;
								switch (i) {
								case 1:
									carid = 1;
									break;
								case 2:
									carid = 2;
									break;
								case 3:
									carid = 3;
									break;
								case 4:
									carid = 4;
									break;
								case 5:
									carid = 5;
									break;
								default:
									break;
								}
								carids.add(carid);
							}
						}

					} else {
						cars = getResources().getStringArray(R.array.array_car);
						for (int i = 1; i < cars.length + 1; i++) {
							int carid = 0;
							switch (i) {
							case 1:
								carid = 1;
								break;
							case 2:
								carid = 2;
								break;
							case 3:
								carid = 3;
								break;
							case 4:
								carid = 3110;
								break;
							case 5:
								carid = 4;
								break;
							case 6:
								carid = 5;
								break;
							case 7:
								carid = 511;
								break;
							default:
								break;
							}
							carids.add(carid);
						}

					}
				}
				break;
			// Categories without conditional rows need no mapping: ids run on from the category's
			// first row. With a five-label array_financial, for example, the ids are 6, 7, 8, 9
			// and 10.
			case 802:
				appreciationtype = 1002;
				cars = getResources().getStringArray(R.array.array_financial);

				for (int i = 6; i < cars.length + 6; i++) {
					carids.add(i);
				}
				break;
			case 803:
				appreciationtype = 1003;
				cars = getResources().getStringArray(R.array.array_mobile);

				for (int i = 11; i < cars.length + 11; i++) {
					carids.add(i);
				}
				break;
			case 804:
				appreciationtype = 1004;
				cars = getResources().getStringArray(R.array.array_doctor);

				for (int i = 15; i < cars.length + 15; i++) {
					carids.add(i);
				}
				break;
			case 805:
				appreciationtype = 1005;
				// Like auto, healthcare builds rows only after its reply is stored, and the chosen
				// array depends on the answers to the two disease questions.
				if (healthcareResultProtocol != null) {

					// When both disease questions are unanswered (Q3 and Q4 empty), array_patient
					// is used with ids 23, 24, 25, 27 and 29, which leaves out follow-up rows 26
					// and 28.
					if ("".equals(healthcareResultProtocol.getQ3())
							&& "".equals(healthcareResultProtocol.getQ4())) {
						cars = getResources().getStringArray(R.array.array_patient);
						for (int i = 23; i < cars.length + 23; i++) {
							int carid = 0;
							switch (i) {
							case 23:
								carid = 23;
								break;
							case 24:
								carid = 24;
								break;
							case 25:
								carid = 25;
								break;
							case 26:
								carid = 27;
								break;
							case 27:
								carid = 29;
								break;
							default:
								break;
							}
							carids.add(carid);
						}
					} else if ("1".equals(healthcareResultProtocol.getPatient())
							&& "1".equals(healthcareResultProtocol.getPatientFamily())) {// 本人有并且家族有
						cars = getResources().getStringArray(R.array.array_patient4);
						for (int i = 23; i < cars.length + 23; i++) {
							carids.add(i);
						}

					} else if ("1".equals(healthcareResultProtocol.getPatient())) {// 本人有
						cars = getResources().getStringArray(R.array.array_patient3_1);
						for (int i = 23; i < cars.length + 23; i++) {
							int carid = 0;
							switch (i) {
							case 23:
								carid = 23;
								break;
							case 24:
								carid = 24;
								break;
							case 25:
								carid = 25;
								break;
							case 26:
								carid = 26;
								break;
							case 27:
								carid = 27;
								break;
							case 28:
								carid = 29;
								break;
							default:
								break;
							}
							carids.add(carid);
						}
					} else if ("1".equals(healthcareResultProtocol.getPatientFamily())) {// 家族有
						cars = getResources().getStringArray(R.array.array_patient4_1);
						for (int i = 23; i < cars.length + 23; i++) {
							int carid = 0;
							switch (i) {
							case 23:
								carid = 23;
								break;
							case 24:
								carid = 24;
								break;
							case 25:
								carid = 25;
								break;
							case 26:
								carid = 27;
								break;
							case 27:
								carid = 28;
								break;
							case 28:
								carid = 29;
								break;
							default:
								break;
							}
							carids.add(carid);
						}
					} else {
						cars = getResources().getStringArray(R.array.array_patient);
						for (int i = 23; i < cars.length + 23; i++) {
							int carid = 0;
							switch (i) {
							case 23:
								carid = 23;
								break;
							case 24:
								carid = 24;
								break;
							case 25:
								carid = 25;
								break;
							case 26:
								carid = 27;
								break;
							case 27:
								carid = 29;
								break;
							default:
								break;
							}
							carids.add(carid);
						}
					}

				}
				break;
			case 806:
				appreciationtype = 1006;
				cars = getResources().getStringArray(R.array.array_manager);

				for (int i = 30; i < cars.length + 30; i++) {
					carids.add(i);
				}
				break;
			// Mother-and-baby rows are built only after that reply is stored; the child count
			// decides how many age rows appear.
			case 807:
				appreciationtype = 1007;
				if (motherbabyResultProtocol != null) {

					// 获取小孩数量
					if (!"".equals(motherbabyResultProtocol.getQ1())) {

						int num = 0;
						try {
							num = Integer.valueOf(motherbabyResultProtocol
									.getChildrenNums());
						} catch (NumberFormatException e) {

						}

						// A count of 0, which is also the result of unparsable text, uses
						// array_babymama with consecutive ids from 32.
						if (num == 0) {
							cars = getResources().getStringArray(R.array.array_babymama);
							for (int i = 32; i < cars.length + 32; i++) {
								carids.add(i);
							}

						} else if (1 == num) {
							cars = getResources().getStringArray(R.array.array_babymama1);

							for (int i = 32; i < cars.length + 32; i++) {
								int carid = 0;
								switch (i) {
								case 32:
									carid = 32;
									break;
								case 33:
									carid = 33;
									break;
								case 34:
									carid = 34;
									break;
								case 35:
									carid = 35;
									break;
								case 36:
									carid = 36;
									break;
								default:
									break;
								}

								carids.add(carid);
							}

						} else if (2 == num) {
							cars = getResources().getStringArray(R.array.array_babymama2);

							for (int i = 32; i < cars.length + 32; i++) {
								int carid = 0;

								switch (i) {
								case 32:
									carid = 32;
									break;
								case 33:
									carid = 33;
									break;
								case 34:
									carid = 331;
									break;
								case 35:
									carid = 34;
									break;
								case 36:
									carid = 35;
									break;
								case 37:
									carid = 36;
									break;
								default:
									break;
								}

								carids.add(carid);
							}
						} else if (3 == num) {
							cars = getResources().getStringArray(R.array.array_babymama3);

							for (int i = 32; i < cars.length + 32; i++) {
								int carid = 0;

								switch (i) {
								case 32:
									carid = 32;
									break;
								case 33:
									carid = 33;
									break;
								case 34:
									carid = 331;
									break;
								case 35:
									carid = 332;
									break;
								case 36:
									carid = 34;
									break;
								case 37:
									carid = 35;
									break;
								case 38:
									carid = 36;
									break;
								default:
									break;
								}

								carids.add(carid);
							}
						}
					} else {
						cars = getResources().getStringArray(R.array.array_babymama);
						for (int i = 32; i < cars.length + 32; i++) {
							carids.add(i);
						}

					}

				}
				break;
			case 808:
				appreciationtype = 1008;
				cars = getResources().getStringArray(R.array.array_game);

				for (int i = 37; i < cars.length + 37; i++) {
					carids.add(i);
				}
				break;
			case 809:
				appreciationtype = 1009;
				if (internetResultProtocol != null) {

					// When the social-tools answer Q4 is filled and Util.containsAny reports "4"
					// in the social value, array_internetworking1 is used. It inserts row 451
					// after row 45: ids 42, 43, 44, 45, 451, 46, 47.
					if (!"".equals(internetResultProtocol.getQ4())) {

						boolean isfind = Util.containsAny(
								internetResultProtocol.getSocial(), "4");

						if (isfind) {
							cars = getResources().getStringArray(
									R.array.array_internetworking1);

							for (int i = 42; i < cars.length + 42; i++) {
								int carid = 0;
								switch (i) {
								case 42:
									carid = 42;
									break;
								case 43:
									carid = 43;
									break;
								case 44:
									carid = 44;
									break;
								case 45:
									carid = 45;
									break;
								case 46:
									carid = 451;
									break;
								case 47:
									carid = 46;
									break;
								case 48:
									carid = 47;
									break;
								default:
									break;
								}
								carids.add(carid);
							}

						} else {
							cars = getResources().getStringArray(
									R.array.array_internetworking);

							for (int i = 42; i < cars.length + 42; i++) {
								carids.add(i);
							}
						}
					} else {
						cars = getResources().getStringArray(
								R.array.array_internetworking);

						for (int i = 42; i < cars.length + 42; i++) {
							carids.add(i);
						}
					}
				}
				break;
			case 810:
				appreciationtype = 1010;
				cars = getResources().getStringArray(R.array.array_travel_related);

				for (int i = 48; i < cars.length + 48; i++) {
					carids.add(i);
				}
				break;
			case 811:
				appreciationtype = 1011;
				// Food-drink rows depend on whether Q2 and Q3 are empty and, when Q2 is filled, on
				// whether drinkTypes contains "10". The four branches below cover every
				// combination of Q2 and Q3 being empty or filled.
				if (fooddrinkResultProtocol != null) {

					// 是否购买购买酒水饮料
					if ("".equals(fooddrinkResultProtocol.getQ2())
							&& "".equals(fooddrinkResultProtocol.getQ3())) {
						cars = getResources()
								.getStringArray(R.array.array_dietstorm);
						for (int i = 54; i < cars.length + 54; i++) {
							int carid = 0;
							switch (i) {
							case 54:
								carid = 54;
								break;
							case 55:
								carid = 55;
								break;
							case 56:
								carid = 58;
								break;
							default:
								break;
							}
							carids.add(carid);
						}
					} else if (!"".equals(fooddrinkResultProtocol.getQ2())
							&& !"".equals(fooddrinkResultProtocol.getQ3())) {
						boolean isfind = Util.containsAny(
								fooddrinkResultProtocol.getDrinkTypes(), "10");

						if (isfind) {
							cars = getResources().getStringArray(
									R.array.array_dietstorm23);
							for (int i = 54; i < cars.length + 54; i++) {
								carids.add(i);
							}
						} else {
							cars = getResources().getStringArray(
									R.array.array_dietstorm3_1);
							for (int i = 54; i < cars.length + 54; i++) {
								int carid = 0;
								switch (i) {
								case 54:
									carid = 54;
									break;
								case 55:
									carid = 55;
									break;
								case 56:
									carid = 58;
									break;
								case 57:
									carid = 59;
									break;
								default:
									break;
								}
								carids.add(carid);
							}
						}
					} else if ("".equals(fooddrinkResultProtocol.getQ3())) {
						boolean isfind = Util.containsAny(
								fooddrinkResultProtocol.getDrinkTypes(), "10");

						if (isfind) {
							cars = getResources().getStringArray(
									R.array.array_dietstorm2_1);
							for (int i = 54; i < cars.length + 54; i++) {
								int carid = 0;
								switch (i) {
								case 54:
									carid = 54;
									break;
								case 55:
									carid = 55;
									break;
								case 56:
									carid = 56;
									break;
								case 57:
									carid = 57;
									break;
								case 58:
									carid = 58;
									break;
								default:
									break;
								}

								carids.add(carid);
							}

						} else {
							cars = getResources().getStringArray(
									R.array.array_dietstorm3_1);
							for (int i = 54; i < cars.length + 54; i++) {
								int carid = 0;
								switch (i) {
								case 54:
									carid = 54;
									break;
								case 55:
									carid = 55;
									break;
								case 56:
									carid = 58;
									break;
								case 57:
									carid = 59;
									break;
								default:
									break;
								}
								carids.add(carid);
							}

						}
					} else if ("".equals(fooddrinkResultProtocol.getQ2())) {
						cars = getResources()
								.getStringArray(R.array.array_dietstorm3_1);
						for (int i = 54; i < cars.length + 54; i++) {
							int carid = 0;
							switch (i) {
							case 54:
								carid = 54;
								break;
							case 55:
								carid = 55;
								break;
							case 56:
								carid = 58;
								break;
							case 57:
								carid = 59;
								break;
							default:
								break;
							}
							carids.add(carid);
						}
					}

				}
				break;
			default:
				break;
			}

			// Builds one row per label: cars[i] is the row name and carids.get(i) is its view id,
			// answer getter and tap action. The builders above add one id per label, so index i
			// lines up in both.
			for (int i = 0; i < cars.length; i++) {
				// Inflated with a null parent, so the row root's layout attributes are ignored.
				// addView then gives it the LinearLayout's default layout params.
				View view = getLayoutInflater().inflate(
						R.layout.activity_valueadder_options, null);
				TextView rasionameTextView = (TextView) view
						.findViewById(R.id.valueadder_options_name);
				TextView valueadder_options_context = (TextView) view
						.findViewById(R.id.valueadder_options_context);

				rasionameTextView.setText(cars[i]);
				// The click listener switches on this id through v.getId(), so it must match the
				// value passed to onClick below.
				view.setId(carids.get(i));

				// Each case shows the row's Q text when it is non-empty. The Q getters supply
				// display text, while the click listener reads the id-style getters. Rows whose
				// protocol is still null keep the layout's default text.
				switch (carids.get(i)) {
				case 1:// 目前拥有车数量

					if (autoResultProtocol != null) {
						if (!"".equals(autoResultProtocol.getQ1())) {
							if (!"".equals(autoResultProtocol.getQ1())) {
								valueadder_options_context
										.setText(autoResultProtocol
												.getQ1());
							}
						}
					}
					break;
				case 2:// 购买年份

					if (autoResultProtocol != null) {
						if (!"".equals(autoResultProtocol.getQ2())) {
							if (!"".equals(autoResultProtocol.getQ2())) {
								valueadder_options_context
										.setText(autoResultProtocol
												.getQ2());
							}
						}
					}
					break;
				case 3:// 品牌

					if (autoResultProtocol != null) {
						if (!"".equals(autoResultProtocol.getQ3())) {
							if (!"".equals(autoResultProtocol.getQ3())) {
								valueadder_options_context
										.setText(autoResultProtocol
												.getQ3());
							}
						}
					}

					break;
				// The per-car rows read suffixed display getters: 311 shows Q3a, 312 shows Q3b,
				// and rows 3110 to 3112 show Q31, Q31a and Q31b.
				case 311:// 品牌

					if (autoResultProtocol != null) {
						if (!"".equals(autoResultProtocol.getQ3a())) {
							if (!"".equals(autoResultProtocol.getQ3a())) {
								valueadder_options_context
										.setText(autoResultProtocol.getQ3a());
							}
						}
					}

					break;
				case 312:// 品牌

					if (autoResultProtocol != null) {
						if (!"".equals(autoResultProtocol.getQ3b())) {
							if (!"".equals(autoResultProtocol.getQ3b())) {
								valueadder_options_context
										.setText(autoResultProtocol.getQ3b());
							}
						}
					}

					break;
				case 3110:// 品牌名称

					if (autoResultProtocol != null) {
						if (!"".equals(autoResultProtocol.getQ31())) {
							if (!"".equals(autoResultProtocol.getQ31())) {
								valueadder_options_context
										.setText(autoResultProtocol
												.getQ31());
							}
						}
					}
					break;
				case 3111:// 品牌名称

					if (autoResultProtocol != null) {
						if (!"".equals(autoResultProtocol.getQ31a())) {
							if (!"".equals(autoResultProtocol.getQ31a())) {
								valueadder_options_context
										.setText(autoResultProtocol
												.getQ31a());
							}
						}
					}
					break;
				case 3112:// 品牌名称

					if (autoResultProtocol != null) {
						if (!"".equals(autoResultProtocol.getQ31b())) {
							if (!"".equals(autoResultProtocol.getQ31b())) {
								valueadder_options_context
										.setText(autoResultProtocol
												.getQ31b());
							}
						}
					}
					break;
				case 4:// 车款

					if (autoResultProtocol != null) {
						if (!"".equals(autoResultProtocol.getQ4())) {
							if (!"".equals(autoResultProtocol.getQ4())) {
								valueadder_options_context
										.setText(autoResultProtocol
												.getQ4());
							}
						}
					}
					break;
				case 511:// 意向品牌

					if (autoResultProtocol != null) {
						if (!"".equals(autoResultProtocol.getQ51())) {
							if (!"".equals(autoResultProtocol.getQ51())) {
								valueadder_options_context
										.setText(autoResultProtocol
												.getQ51());
							}
						}
					}
					break;
				case 5:// 意向品牌

					if (autoResultProtocol != null) {
						if (!"".equals(autoResultProtocol.getQ5())) {
							if (!"".equals(autoResultProtocol.getQ5())) {
								valueadder_options_context
										.setText(autoResultProtocol
												.getQ5());
							}
						}
					}
					break;

				case 6:// 持有现金卡

					if (financialResultProtocol != null) {
						if (!"".equals(financialResultProtocol.getQ1())) {
							if (!"".equals(financialResultProtocol.getQ1())) {
								valueadder_options_context
										.setText(financialResultProtocol
												.getQ1());
							}
						}
					}
					break;
				case 7:// 持有信用卡数额

					if (financialResultProtocol != null) {
						if (!"".equals(financialResultProtocol.getQ2())) {
							if (!"".equals(financialResultProtocol.getQ2())) {
								valueadder_options_context
										.setText(financialResultProtocol
												.getQ2());
							}
						}
					}
					break;
				case 8:// 类型

					if (financialResultProtocol != null) {
						if (!"".equals(financialResultProtocol.getQ3())) {
							if (!"".equals(financialResultProtocol.getQ3())) {
								valueadder_options_context
										.setText(financialResultProtocol
												.getQ3());
							}
						}
					}
					break;
				case 9:// 家庭理财

					if (financialResultProtocol != null) {
						if (!"".equals(financialResultProtocol.getQ4())) {
							if (!"".equals(financialResultProtocol.getQ4())) {
								valueadder_options_context
										.setText(financialResultProtocol
												.getQ4());
							}
						}
					}
					break;
				case 10:// 网上银行

					if (financialResultProtocol != null) {
						if (!"".equals(financialResultProtocol.getQ5())) {
							if (!"".equals(financialResultProtocol.getQ5())) {
								valueadder_options_context
										.setText(financialResultProtocol
												.getQ5());
							}
						}
					}

					break;
				case 11:// 拥有的产品

					if (electronicsResultProtocol != null) {
						if (!"".equals(electronicsResultProtocol.getQ1())) {
							if (!"".equals(electronicsResultProtocol.getQ1())) {
								valueadder_options_context
										.setText(electronicsResultProtocol
												.getQ1());
							}
						}
					}

					break;
				case 12:// 品牌

					if (electronicsResultProtocol != null) {
						if (!"".equals(electronicsResultProtocol.getQ2())) {
							if (!"".equals(electronicsResultProtocol.getQ2())) {
								valueadder_options_context
										.setText(electronicsResultProtocol
												.getQ2());
							}
						}
					}
					break;
				case 13:// 操作系统

					if (electronicsResultProtocol != null) {
						if (!"".equals(electronicsResultProtocol.getQ3())) {
							if (!"".equals(electronicsResultProtocol.getQ3())) {
								valueadder_options_context
										.setText(electronicsResultProtocol
												.getQ3());
							}
						}
					}
					break;
				case 14:// 智能手机

					if (electronicsResultProtocol != null) {
						if (!"".equals(electronicsResultProtocol.getQ4())) {
							if (!"".equals(electronicsResultProtocol.getQ4())) {
								valueadder_options_context
										.setText(electronicsResultProtocol
												.getQ4());
							}
						}
					}
					break;
				case 15:// 从业医生年数

					if (physiciansResultProtocol != null) {
						if (!"".equals(physiciansResultProtocol.getQ1())) {
							if (!"".equals(physiciansResultProtocol.getQ1())) {
								valueadder_options_context
										.setText(physiciansResultProtocol
												.getQ1());
							}
						}
					}
					break;
				case 16:// 注册执业

					if (physiciansResultProtocol != null) {
						if (!"".equals(physiciansResultProtocol.getQ2())) {
							if (!"".equals(physiciansResultProtocol.getQ2())) {
								valueadder_options_context
										.setText(physiciansResultProtocol
												.getQ2());
							}
						}
					}

					break;
				case 17:// 执业地点

					if (physiciansResultProtocol != null) {
						if (!"".equals(physiciansResultProtocol.getQ3())) {
							if (!"".equals(physiciansResultProtocol.getQ3())) {
								valueadder_options_context
										.setText(physiciansResultProtocol
												.getQ3());
							}
						}
					}
					break;
				case 18:// 执业科室

					if (physiciansResultProtocol != null) {
						if (!"".equals(physiciansResultProtocol.getQ4())) {
							if (!"".equals(physiciansResultProtocol.getQ4())) {
								valueadder_options_context
										.setText(physiciansResultProtocol
												.getQ4());
							}
						}
					}
					break;
				case 19:// 执业职称

					if (physiciansResultProtocol != null) {
						if (!"".equals(physiciansResultProtocol.getQ5())) {
							if (!"".equals(physiciansResultProtocol.getQ5())) {
								valueadder_options_context
										.setText(physiciansResultProtocol
												.getQ5());
							}
						}
					}
					break;
				case 20:// 您当前管理的病人数目

					if (physiciansResultProtocol != null) {
						if (!"".equals(physiciansResultProtocol.getQ6())) {
							if (!"".equals(physiciansResultProtocol.getQ6())) {
								valueadder_options_context
										.setText(physiciansResultProtocol
												.getQ6());
							}
						}
					}

					break;
				case 21:// 您开处方药的比例

					if (physiciansResultProtocol != null) {
						if (!"".equals(physiciansResultProtocol.getQ7())) {
							if (!"".equals(physiciansResultProtocol.getQ7())) {
								valueadder_options_context
										.setText(physiciansResultProtocol
												.getQ7());
							}
						}
					}
					break;
				case 22:// 推荐品牌占的比例

					if (physiciansResultProtocol != null) {
						if (!"".equals(physiciansResultProtocol.getQ8())) {
							if (!"".equals(physiciansResultProtocol.getQ8())) {
								valueadder_options_context
										.setText(physiciansResultProtocol
												.getQ8());
							}
						}
					}

					break;
				case 23:// 是否佩戴眼镜

					if (healthcareResultProtocol != null) {
						if (!"".equals(healthcareResultProtocol.getQ1())) {
							if (!"".equals(healthcareResultProtocol.getQ1())) {
								valueadder_options_context
										.setText(healthcareResultProtocol
												.getQ1());
							}
						}
					}

					break;
				case 24:// 是否使用助听器

					if (healthcareResultProtocol != null) {
						if (!"".equals(healthcareResultProtocol.getQ2())) {
							if (!"".equals(healthcareResultProtocol.getQ2())) {
								valueadder_options_context
										.setText(healthcareResultProtocol
												.getQ2());
							}
						}
					}

					break;
				case 25:// 是否患有某类疾病或慢性病

					if (healthcareResultProtocol != null) {
						if (!"".equals(healthcareResultProtocol.getQ3())) {
							if (!"".equals(healthcareResultProtocol.getQ3())) {
								valueadder_options_context
										.setText(healthcareResultProtocol
												.getQ3());
							}
						}
					}

					break;
				// The follow-up disease rows show Q31 for the person (26) and Q41 for the family
				// (28).
				case 26:// 本人知晓的疾病
					if (healthcareResultProtocol != null) {
						if (!"".equals(healthcareResultProtocol.getQ31())) {
							if (!"".equals(healthcareResultProtocol.getQ31())) {
								valueadder_options_context
										.setText(healthcareResultProtocol
												.getQ31());
							}
						}
					}

					break;
				case 27:// 家族是否患有某类疾病或慢性病

					if (healthcareResultProtocol != null) {
						if (!"".equals(healthcareResultProtocol.getQ4())) {
							if (!"".equals(healthcareResultProtocol.getQ4())) {
								valueadder_options_context
										.setText(healthcareResultProtocol
												.getQ4());
							}
						}
					}

					break;
				case 28:// 家族知晓的疾病

					if (healthcareResultProtocol != null) {
						if (!"".equals(healthcareResultProtocol.getQ41())) {
							if (!"".equals(healthcareResultProtocol.getQ41())) {
								valueadder_options_context
										.setText(healthcareResultProtocol
												.getQ41());
							}
						}
					}

					break;
				case 29:// 是否愿意接受健康咨询

					if (healthcareResultProtocol != null) {
						if (!"".equals(healthcareResultProtocol.getQ5())) {
							if (!"".equals(healthcareResultProtocol.getQ5())) {
								valueadder_options_context
										.setText(healthcareResultProtocol
												.getQ5());
							}
						}
					}

					break;
				case 30:// 年营业额

					if (businessResultProtocol != null) {
						if (!"".equals(businessResultProtocol.getQ1())) {
							if (!"".equals(businessResultProtocol.getQ1())) {
								valueadder_options_context
										.setText(businessResultProtocol
												.getQ1());
							}
						}
					}

					break;
				case 31:// 扮演的角色

					if (businessResultProtocol != null) {
						if (!"".equals(businessResultProtocol.getQ2())) {
							if (!"".equals(businessResultProtocol.getQ2())) {
								valueadder_options_context
										.setText(businessResultProtocol
												.getQ2());
							}
						}
					}

					break;
				case 32:// 子女的数量

					if (motherbabyResultProtocol != null) {
						if (!"".equals(motherbabyResultProtocol.getQ1())) {
							if (!"".equals(motherbabyResultProtocol.getQ1())) {
								valueadder_options_context
										.setText(motherbabyResultProtocol
												.getQ1());
							}
						}
					}
					break;
				case 33:// 年龄

					if (motherbabyResultProtocol != null) {
						if (!"".equals(motherbabyResultProtocol.getQ2())) {
							if (!"".equals(motherbabyResultProtocol.getQ2())) {
								valueadder_options_context
										.setText(motherbabyResultProtocol
												.getQ2());
							}
						}
					}
					break;

				// The extra age rows show Q21 and Q22, while row 33 shows Q2.
				case 331:// 年龄

					if (motherbabyResultProtocol != null) {
						if (!"".equals(motherbabyResultProtocol.getQ21())) {
							if (!"".equals(motherbabyResultProtocol.getQ21())) {
								valueadder_options_context
										.setText(motherbabyResultProtocol
												.getQ21());
							}
						}
					}
					break;
				case 332:// 年龄
					if (motherbabyResultProtocol != null) {
						if (!"".equals(motherbabyResultProtocol.getQ22())) {
							if (!"".equals(motherbabyResultProtocol.getQ22())) {
								valueadder_options_context
										.setText(motherbabyResultProtocol
												.getQ22());
							}
						}
					}
					break;

				case 34:// 性别

					if (motherbabyResultProtocol != null) {
						if (!"".equals(motherbabyResultProtocol.getQ3())) {
							if (!"".equals(motherbabyResultProtocol.getQ3())) {
								valueadder_options_context
										.setText(motherbabyResultProtocol
												.getQ3());
							}
						}
					}

					break;

				case 35:// 品牌

					if (motherbabyResultProtocol != null) {
						if (!"".equals(motherbabyResultProtocol.getQ4())) {
							if (!"".equals(motherbabyResultProtocol.getQ4())) {
								valueadder_options_context
										.setText(motherbabyResultProtocol
												.getQ4());
							}
						}
					}
					break;

				case 36:// 过敏源

					if (motherbabyResultProtocol != null) {
						if (!"".equals(motherbabyResultProtocol.getQ5())) {
							if (!"".equals(motherbabyResultProtocol.getQ5())) {
								valueadder_options_context
										.setText(motherbabyResultProtocol
												.getQ5());
							}
						}
					}

					break;

				case 37:// 游戏设备

					if (gameResultProtocol != null) {
						if (!"".equals(gameResultProtocol.getQ1())) {
							if (!"".equals(gameResultProtocol.getQ1())) {
								valueadder_options_context
										.setText(gameResultProtocol.getQ1());
							}
						}
					}

					break;
				case 38:// 游戏平台

					if (gameResultProtocol != null) {
						if (!"".equals(gameResultProtocol.getQ2())) {
							if (!"".equals(gameResultProtocol.getQ2())) {
								valueadder_options_context
										.setText(gameResultProtocol.getQ2());
							}
						}
					}

					break;
				case 39:// 游戏时间

					if (gameResultProtocol != null) {
						if (!"".equals(gameResultProtocol.getQ3())) {
							if (!"".equals(gameResultProtocol.getQ3())) {
								valueadder_options_context
										.setText(gameResultProtocol.getQ3());
							}
						}
					}

					break;
				case 40:// 游戏消费

					if (gameResultProtocol != null) {
						if (!"".equals(gameResultProtocol.getQ4())) {
							if (!"".equals(gameResultProtocol.getQ4())) {
								valueadder_options_context
										.setText(gameResultProtocol.getQ4());
							}
						}
					}

					break;
				case 41:// 游戏种类

					if (gameResultProtocol != null) {
						if (!"".equals(gameResultProtocol.getQ5())) {
							if (!"".equals(gameResultProtocol.getQ5())) {
								valueadder_options_context
										.setText(gameResultProtocol.getQ5());
							}
						}
					}

					break;
				case 42:// 上网类型

					if (internetResultProtocol != null) {
						if (!"".equals(internetResultProtocol.getQ1())) {
							if (!"".equals(internetResultProtocol.getQ1())) {
								valueadder_options_context
										.setText(internetResultProtocol.getQ1());
							}
						}
					}
					break;
				case 43:// 上网年限

					if (internetResultProtocol != null) {
						if (!"".equals(internetResultProtocol.getQ2())) {
							if (!"".equals(internetResultProtocol.getQ2())) {
								valueadder_options_context
										.setText(internetResultProtocol.getQ2());
							}
						}
					}

					break;
				case 44:// 拥有网站

					if (internetResultProtocol != null) {
						if (!"".equals(internetResultProtocol.getQ3())) {
							if (!"".equals(internetResultProtocol.getQ3())) {
								valueadder_options_context
										.setText(internetResultProtocol.getQ3());
							}
						}
					}
					break;
				case 45:// 社交工具

					if (internetResultProtocol != null) {
						if (!"".equals(internetResultProtocol.getQ4())) {
							if (!"".equals(internetResultProtocol.getQ4())) {
								valueadder_options_context
										.setText(internetResultProtocol.getQ4());
							}
						}
					}

					break;
				// Row 451 shows Q41, the follow-up text to the social-tools answer Q4.
				case 451:// 通讯工具

					if (internetResultProtocol != null) {
						if (!"".equals(internetResultProtocol.getQ41())) {
							if (!"".equals(internetResultProtocol.getQ41())) {
								valueadder_options_context
										.setText(internetResultProtocol.getQ41());
							}
						}
					}

					break;
				case 46:// 上网干些什么

					if (internetResultProtocol != null) {
						if (!"".equals(internetResultProtocol.getQ5())) {
							if (!"".equals(internetResultProtocol.getQ5())) {
								valueadder_options_context
										.setText(internetResultProtocol.getQ5());
							}
						}
					}

					break;
				case 47:// 上网时长

					if (internetResultProtocol != null) {
						if (!"".equals(internetResultProtocol.getQ6())) {
							if (!"".equals(internetResultProtocol.getQ6())) {
								valueadder_options_context
										.setText(internetResultProtocol.getQ6());
							}
						}
					}
					break;
				case 48:// 航空里程

					if (travelResultProtocol != null) {
						if (!"".equals(travelResultProtocol.getQ1())) {
							if (!"".equals(travelResultProtocol.getQ1())) {
								valueadder_options_context
										.setText(travelResultProtocol.getQ1());
							}
						}
					}

					break;
				case 49:// 出行频率

					if (travelResultProtocol != null) {
						if (!"".equals(travelResultProtocol.getQ2())) {
							if (!"".equals(travelResultProtocol.getQ2())) {
								valueadder_options_context
										.setText(travelResultProtocol.getQ2());
							}
						}
					}

					break;
				case 50:// 出行目的

					if (travelResultProtocol != null) {
						if (!"".equals(travelResultProtocol.getQ3())) {
							if (!"".equals(travelResultProtocol.getQ3())) {
								valueadder_options_context
										.setText(travelResultProtocol.getQ3());
							}
						}
					}
					break;

				case 51:// 偏好住宿

					if (travelResultProtocol != null) {
						if (!"".equals(travelResultProtocol.getQ4())) {
							if (!"".equals(travelResultProtocol.getQ4())) {
								valueadder_options_context
										.setText(travelResultProtocol.getQ4());
							}
						}
					}
					break;
				case 52:// 最常去哪个地方

					if (travelResultProtocol != null) {
						if (!"".equals(travelResultProtocol.getQ5())) {
							if (!"".equals(travelResultProtocol.getQ5())) {
								valueadder_options_context
										.setText(travelResultProtocol.getQ5());
							}
						}
					}
					break;

				case 53:// 旅行目的

					if (travelResultProtocol != null) {
						if (!"".equals(travelResultProtocol.getQ6())) {
							if (!"".equals(travelResultProtocol.getQ6())) {
								valueadder_options_context
										.setText(travelResultProtocol.getQ6());
							}
						}
					}
					break;
				case 54:// 购物姿态

					if (fooddrinkResultProtocol != null) {
						if (!"".equals(fooddrinkResultProtocol.getQ1())) {
							if (!"".equals(fooddrinkResultProtocol.getQ1())) {
								valueadder_options_context
										.setText(fooddrinkResultProtocol.getQ1());
							}
						}
					}
					break;
				case 55:// 习惯饮酒
					if (fooddrinkResultProtocol != null) {
						if (!"".equals(fooddrinkResultProtocol.getQ2())) {
							if (!"".equals(fooddrinkResultProtocol.getQ2())) {
								valueadder_options_context
										.setText(fooddrinkResultProtocol.getQ2());
							}
						}
					}
					break;
				// Display text for rows 56 to 59 comes from Q21, Q22, Q3 and Q31 in turn, not from
				// consecutive Q numbers.
				case 56:// 类型
					if (fooddrinkResultProtocol != null) {
						if (!"".equals(fooddrinkResultProtocol.getQ21())) {
							if (!"".equals(fooddrinkResultProtocol.getQ21())) {
								valueadder_options_context
										.setText(fooddrinkResultProtocol.getQ21());
							}
						}
					}
					break;
				case 57:// 食品浪费
					if (fooddrinkResultProtocol != null) {
						if (!"".equals(fooddrinkResultProtocol.getQ22())) {
							if (!"".equals(fooddrinkResultProtocol.getQ22())) {
								valueadder_options_context
										.setText(fooddrinkResultProtocol.getQ22());
							}
						}
					}
					break;
				case 58:// 饮品浪费
					if (fooddrinkResultProtocol != null) {
						if (!"".equals(fooddrinkResultProtocol.getQ3())) {
							if (!"".equals(fooddrinkResultProtocol.getQ3())) {
								valueadder_options_context
										.setText(fooddrinkResultProtocol.getQ3());
							}
						}
					}
					break;
				case 59:// 食品浪费原因
					if (fooddrinkResultProtocol != null) {
						if (!"".equals(fooddrinkResultProtocol.getQ31())) {
							if (!"".equals(fooddrinkResultProtocol.getQ31())) {
								valueadder_options_context
										.setText(fooddrinkResultProtocol.getQ31());
							}
						}
					}
					break;

				default:
					break;
				}

				// addView appends rows in the order of the id list, so screen order follows the
				// builder's mapping.
				valueadded_layout.addView(view);

				// A new listener per row binds the category's submit type and this row's id.
				// Attaching it after addView works the same as attaching it before.
				view.setOnClickListener(new onClick(appreciationtype, carids.get(i)));

			}
		};
	};
}
