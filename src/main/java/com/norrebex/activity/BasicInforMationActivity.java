/*
 * Shows and edits the signed-in user's profile: name, ID number, phone, sex, birthday, and coded
 * choices such as education, occupation, industry, company size, personal and family income, and
 * province with city. On creation it reads the user id from the "loginFile" preferences, binds the
 * views, and posts a message whose handler fills the screen from the locally stored user record.
 * Each row opens an editor for a result (a single-value editor, a two-level picker, a date picker)
 * or an in-place sex dialog; returned codes go into fields while display names go into the views.
 * Save checks every required field in order, then sends the codes and view texts through the
 * shared client, and a registered receiver reports the outcome as a toast. Back asks for
 * confirmation until save has been tapped.
 */
package com.norrebex.activity;

import android.annotation.SuppressLint;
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
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 基本信息和其它信息修改
 * 
 */
public class BasicInforMationActivity extends BaseActivity {
	private ImageView basicinformation_back;
	private Button basicinformation_save; // 保存

	private TextView basicinformation_title;
	private RelativeLayout basicinformation_sex_layout; // 性别
	private TextView basicinformation_sex; // 性别值
	private RelativeLayout basicinformation_birthday_layout; // 生日
	private TextView basicinformation_birthday; // 生日时间值

	private LinearLayout basicinformation_personalincome_layout; // 个人收入
	private TextView basicinformation_personalincome; // 个人收入值

	private LinearLayout basicinformation_xueli_layout; // 学历
	private TextView basicinformation_xueli; // 学历值

	private LinearLayout basicinformation_profession_layout; // 职业
	private TextView basicinformation_profession; // 职业值

	private LinearLayout basicinformation_industry_layout; // 行业
	private TextView basicinformation_industry; // 行业值

	private LinearLayout basicinformation_companysize_layout; // 公司规模
	private TextView basicinformation_companysize; // 公司规模值

	private LinearLayout basicinformation_homencome_layout; // 家庭收入
	private TextView basicinformation_homencome; // 家庭收入值

	private LinearLayout basicinformation_theprovince_layout; // 所在省市
	private TextView basicinformation_theprovince; // 所在省市值

	/**
	 * Only nulled in onDestroy; nothing in this class creates the popup.
	 */
	private PopupWindow mPopupWindow;
	private Context mContext;

	private RelativeLayout basicinformation_name_layout; // 姓名
	private TextView basicinformation_name; // 姓名值
	private RelativeLayout basicinformation_id_layout; // 身份证
	private TextView basicinformation_id; // 身份证值
	private RelativeLayout myinformmation_mobile_layout; // 电话
	private TextView myinformmation_mobile; // 电话值

	/**
	 * Last date returned by the date picker; mMonth is zero-based, so one is added before it is
	 * formatted.
	 */
	int mYear;
	int mMonth;
	int mDay;
	private Calendar c = null;
	private int userid = -1; // 用户为登录的ID是-1 注册了大于0
	private String nickname="";
	/**
	 * Index of the checked item in the sex dialog: 0 for man, 1 for woman, -1 when no sex is
	 * stored, which shows the dialog with nothing checked.
	 */
	private int sexid;
	/**
	 * The following strings hold the stored codes, not display names, for each coded field; they
	 * are seeded from the stored record, replaced by picker results and sent as-is on save.
	 */
	private String edu = "";
	private String occ = "";
	private String ind = "";
	private String comsale = "";
	private String perIncome = "";
	private String famliIncome = "";
	private String province = "";
	/**
	 * Always kept as eight digits yyyyMMdd, because the handler and the birthday click both cut it
	 * with substring(0,4), (4,6) and (6,8).
	 */
	private String birthday = "";
	private String sex="";
	private String city="";
	private String mobile="";
	private boolean isback = false; // true 已点击保存，可直接返回
	/**
	 * Built with the no-argument constructor on the UI thread, so messages run on the main looper
	 * and may touch views directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Posted once from initial(); it runs after onCreate returns, so the stored mobile
			// written here replaces the SIM number set earlier in initial().
			case 1:
				LoginResultProtocol loginResult = DB.getInstance(mContext)
						.selectUser(userid);
				// With no stored record for userid (for example the default -1), the views keep
				// their layout values and birthday stays at its default.
				if (loginResult != null) {
					String name = loginResult.getUsername();
					String idcard = loginResult.getIdcard();
					loginResult.getAlipyAccount();
					String nick = loginResult.userInfo.getNickname();
					if("0".equals(nick)){
						nick=nickname;
					}
					// A username of "0" marks a profile whose details were never filled in, so
					// none of the views or codes are loaded.
					if (!"0".equals(name)) {
						birthday = loginResult.getBirthday();
						String personalincome = loginResult
								.getPincomename();
						String xueli = loginResult.getEduname();
						String profession = loginResult.getOccname();
						String industry = loginResult.getIndname();
						String companysize = loginResult.getComname();
						String homencome = loginResult.getFincomename();
						String provincename = loginResult
								.getProvincename();
						String cityname = loginResult.getCityname();
						edu = loginResult.getEducation();
						occ = loginResult.getOccupation();
						ind = loginResult.getIndustry();
						comsale = loginResult.getCompanyScale();
						perIncome = loginResult.getPersonalIncome();
						famliIncome = loginResult.getFamilyIncome();
						province = loginResult.getProvince();
						sex=loginResult.getSex();
						city=loginResult.getCity();
						mobile=loginResult.getMobile();
						
						// Stored sex "0" means unset; "1" shows man with dialog index 0, and any
						// other value shows woman with index 1. The dialog later writes back
						// index+1, so man is "1" and woman is "2".
						if (sex.equals("0")) {
							basicinformation_sex.setText(getResources().getString(R.string.wusex));
							sexid=-1;
						} else {
							basicinformation_sex
							.setText(sex.equals("1")?getResources().getString(R.string.man):getResources().getString(R.string.woman));
							sexid=sex.equals("1")?0:1;
						}
						// Turns the stored yyyyMMdd into yyyy-MM-dd for display, e.g. "19900105"
						// becomes "1990-01-05".
						basicinformation_birthday.setText(new StringBuilder(birthday.substring(0, 4)).append("-").append(birthday.substring(4, 6)).append("-").append(birthday.substring(6, 8)).toString());
						
						basicinformation_xueli.setText(xueli);
					basicinformation_name.setText(name);
					basicinformation_id.setText(idcard);
					basicinformation_personalincome.setText(personalincome);
					
					basicinformation_profession.setText(profession);
					basicinformation_industry.setText(industry);
					basicinformation_companysize.setText(companysize);
					
					basicinformation_homencome.setText(homencome);
					// Province and city names are shown joined with no separator in one view.
					basicinformation_theprovince.setText(new StringBuilder(String.valueOf(provincename)).append(cityname).toString());
					
					myinformmation_mobile.setText(mobile);
					}
					
				}
				break;
			}
		}
	};

	/**
	 * Created with the activity so the same instance is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	UpdataResultReceiver updataResultReceiver = new UpdataResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the screen to portrait, so rotation does not recreate the activity and lose the
		// unsaved edits held in fields.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_basicinformation);
		mContext = this;
		SharedPreferences sharedPreferences = getSharedPreferences(
				"loginFile", Context.MODE_PRIVATE);
		// Falls back to -1, the not-logged-in id, when the preference is missing.
		userid = sharedPreferences.getInt("userid", -1);
		nickname=sharedPreferences.getString("nickname", "");
		// Default in case no stored record replaces it, so the birthday picker can still cut year,
		// month and day out of it.
		birthday="19900101";
		initial();
		// Must pair with the unregister call in onDestroy; unregistering a receiver that was never
		// registered throws.
		registerupdataResultReceiver();
	}

	/**
	 * 初始化
	 */
	public void initial() {
		basicinformation_back = (ImageView) findViewById(R.id.basicinformation_back);
		basicinformation_title = (TextView) findViewById(R.id.basicinformation_title);
		basicinformation_title.setText(getResources().getString(R.string.myinformmation_basicinformation));
		basicinformation_save = (Button) findViewById(R.id.basicinformation_save);

		basicinformation_sex_layout = (RelativeLayout) findViewById(R.id.basicinformation_sex_layout);
		basicinformation_birthday_layout = (RelativeLayout) findViewById(R.id.basicinformation_birthday_layout);
		basicinformation_personalincome_layout = (LinearLayout) findViewById(R.id.basicinformation_personalincome_layout);
		basicinformation_xueli_layout = (LinearLayout) findViewById(R.id.basicinformation_xueli_layout);
		basicinformation_profession_layout = (LinearLayout) findViewById(R.id.basicinformation_profession_layout);
		basicinformation_industry_layout = (LinearLayout) findViewById(R.id.basicinformation_industry_layout);
		basicinformation_companysize_layout = (LinearLayout) findViewById(R.id.basicinformation_companysize_layout);
		basicinformation_homencome_layout = (LinearLayout) findViewById(R.id.basicinformation_homencome_layout);
		basicinformation_theprovince_layout = (LinearLayout) findViewById(R.id.basicinformation_theprovince_layout);
		basicinformation_name_layout = (RelativeLayout) findViewById(R.id.basicinformation_name_layout);
		basicinformation_id_layout = (RelativeLayout) findViewById(R.id.basicinformation_id_layout);
		myinformmation_mobile_layout = (RelativeLayout) findViewById(R.id.myinformmation_mobile_layout);

		basicinformation_sex = (TextView) findViewById(R.id.basicinformation_sex);
		basicinformation_birthday = (TextView) findViewById(R.id.basicinformation_birthday);
		basicinformation_personalincome = (TextView) findViewById(R.id.basicinformation_personalincome);
		basicinformation_xueli = (TextView) findViewById(R.id.basicinformation_xueli);
		basicinformation_industry = (TextView) findViewById(R.id.basicinformation_industry);
		basicinformation_companysize = (TextView) findViewById(R.id.basicinformation_companysize);
		basicinformation_profession = (TextView) findViewById(R.id.basicinformation_profession);
		basicinformation_homencome = (TextView) findViewById(R.id.basicinformation_homencome);
		basicinformation_theprovince = (TextView) findViewById(R.id.basicinformation_theprovince);
		basicinformation_name = (TextView) findViewById(R.id.basicinformation_name);
		basicinformation_id = (TextView) findViewById(R.id.basicinformation_id);
		myinformmation_mobile = (TextView) findViewById(R.id.myinformmation_mobile);
		// Shows the device's own line number at first; the handler message posted below overwrites
		// it with the stored mobile when a filled profile exists.
		TelephonyManager phoneMgr=(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		myinformmation_mobile.setText(phoneMgr.getLine1Number());
		// One listener instance serves every clickable row and dispatches on the view id.
		onCliskLinstener onLinstener = new onCliskLinstener();
		basicinformation_back.setOnClickListener(onLinstener);
		basicinformation_save.setOnClickListener(onLinstener);
		basicinformation_sex_layout.setOnClickListener(onLinstener);
		basicinformation_birthday_layout.setOnClickListener(onLinstener);
		basicinformation_xueli_layout.setOnClickListener(onLinstener);
		basicinformation_profession_layout.setOnClickListener(onLinstener);
		basicinformation_industry_layout.setOnClickListener(onLinstener);
		basicinformation_companysize_layout.setOnClickListener(onLinstener);
		basicinformation_personalincome_layout.setOnClickListener(onLinstener);
		basicinformation_homencome_layout.setOnClickListener(onLinstener);
		basicinformation_theprovince_layout.setOnClickListener(onLinstener);
		basicinformation_name_layout.setOnClickListener(onLinstener);
		basicinformation_id_layout.setOnClickListener(onLinstener);
		myinformmation_mobile_layout.setOnClickListener(onLinstener);
		// Deferred through the handler instead of loading inline, so the record is applied once
		// the layout setup here has finished.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	/**
	 * 校验必填信息，缺项时提示并返回false
	 */
	public boolean addUser(String nametext, String idtext) {
		// Checks run in display order and stop at the first empty field, showing only that field's
		// toast; true is returned only when every check passes.
		boolean bool=false;
		// nametext and idtext arrive already trimmed from the save click, so a name of only spaces
		// counts as empty.
		if (nametext.length() <= 0) {
			String eString=getResources().getString(R.string.namenonull);
			Toast.makeText(mContext,eString,
					Toast.LENGTH_SHORT).show();
		}
		else if (basicinformation_sex.getText().toString().trim().length() <= 0) {
			Toast.makeText(mContext, getResources().getString(R.string.sexnonull), Toast.LENGTH_SHORT).show();
		}else if (birthday.length() <= 0 || basicinformation_birthday.getText().toString().trim().length() <= 0) {
			String eString=getResources().getString(R.string.birthdaynonull);
			Toast.makeText(mContext, eString, Toast.LENGTH_SHORT).show();
		}
		else if (idtext.length() <= 0) {
			String eString=getResources().getString(R.string.idcard);
			Toast.makeText(mContext,eString,
					Toast.LENGTH_SHORT).show();
		}
		else if (basicinformation_xueli.getText().toString().trim().length() <= 0) {
			Toast.makeText(mContext, getResources().getString(R.string.xuelinonull), Toast.LENGTH_SHORT).show();
		}else if (basicinformation_profession.getText().toString().trim().length() <= 0) {
			Toast.makeText(mContext, getResources().getString(R.string.professionnonull), Toast.LENGTH_SHORT).show();
		}else if (basicinformation_industry.getText().toString().trim().length() <= 0) {
			Toast.makeText(mContext, getResources().getString(R.string.industrynonull), Toast.LENGTH_SHORT).show();
		}else if (basicinformation_companysize.getText().toString().trim().length() <= 0) {
			Toast.makeText(mContext, getResources().getString(R.string.companysizenonull), Toast.LENGTH_SHORT).show();
		}else if (basicinformation_personalincome.getText().toString().trim().length() <= 0) {
			Toast.makeText(mContext, getResources().getString(R.string.personalincome), Toast.LENGTH_SHORT).show();
		}else if (basicinformation_homencome.getText().toString().trim().length() <= 0) {
			Toast.makeText(mContext, getResources().getString(R.string.homencomenonull), Toast.LENGTH_SHORT).show();
		}else if (basicinformation_theprovince.getText().toString().trim().length() <= 0) {
			Toast.makeText(mContext, getResources().getString(R.string.theprovincenonull), Toast.LENGTH_SHORT).show();
		}else {
			bool=true;
		}
		return bool;
	}

	/**
	 * 单个跳转
	 * 
	 * @param edit 当前值
	 * @param type 类型
	 */
	public void startIntent1(String edit,int type) {
		// The current text goes in as "edit"; type is sent as an extra and also used as the
		// request code, though results are dispatched on resultCode.
		Intent intent = new Intent();
		intent.setClass(mContext, ChangeOneActivity.class);
		intent.putExtra("edit", edit);
		intent.putExtra("type", type);
		startActivityForResult(intent,type);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 多级跳转
	 * @param selectid 选择ID
	 * @param type 类型
	 * @param childid 子类选择ID
	 */
	public void startIntent2(String selectid,int type,String childid) {
		// selectid preselects the stored code in the picker; childid ("sid") is only filled for
		// province/city, where it carries the stored city code.
		Intent intent = new Intent();
		intent.setClass(mContext, ChangeTwoActivity.class);
		intent.putExtra("selectid", selectid);
		intent.putExtra("sid", childid);
		intent.putExtra("type", type);
		startActivityForResult(intent,type);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled editor that returns no data leaves every field unchanged.
		if (data != null) {
			String edit;
			// Dispatches on the result code the editor sets, not on the request code; 704 to 706
			// return only text, 711 to 717 return a display name plus a code, and 1001 comes from
			// the date picker.
			switch (resultCode) {
				case 704:
					edit=data.getStringExtra("edit");
					myinformmation_mobile.setText(edit);
					break;
				case 705:
					edit=data.getStringExtra("edit");
					basicinformation_name.setText(edit);
					break;
				case 706:
					edit=data.getStringExtra("edit");
					basicinformation_id.setText(edit);
					break;
				// For coded fields the display name goes to the view while the code in "selectid"
				// is kept for the save request.
				case 711:
					edit=data.getStringExtra("edit");
					edu=data.getStringExtra("selectid");
					basicinformation_xueli.setText(edit);
					break;
				case 712:
					edit=data.getStringExtra("edit");
					occ=data.getStringExtra("selectid");
					basicinformation_profession.setText(edit);
					break;
				case 713:
					edit=data.getStringExtra("edit");
					ind=data.getStringExtra("selectid");
					basicinformation_industry.setText(edit);
					break;
				case 714:
					edit=data.getStringExtra("edit");
					comsale=data.getStringExtra("selectid");
					basicinformation_companysize.setText(edit);
					break;
				case 715:
					edit=data.getStringExtra("edit");
					perIncome=data.getStringExtra("selectid");
					basicinformation_personalincome.setText(edit);
					break;
				case 716:
					edit=data.getStringExtra("edit");
					famliIncome=data.getStringExtra("selectid");
					basicinformation_homencome.setText(edit);
					break;
				// Province returns two codes: "selectid" for the province and "childid" for the
				// city, with the joined name in "edit".
				case 717:
					province=data.getStringExtra("selectid");
					city=data.getStringExtra("childid");
					edit=data.getStringExtra("edit");
					basicinformation_theprovince.setText(edit);
					break;
				case 1001:
					// Year, month and day arrive as strings; a non-numeric value would throw
					// NumberFormatException here.
					mYear = Integer.parseInt(data.getStringExtra("year"));
					mMonth = Integer.parseInt(data.getStringExtra("month"));
					mDay = Integer.parseInt(data.getStringExtra("day"));
					// The month is zero-based, so one is added and both month and day are padded
					// to two digits; year "1990", month "0", day "5" gives birthday "19900105" and
					// display "1990-01-05".
					String m=new StringBuilder(String.valueOf(mMonth + 1)).toString();
					if (mMonth + 1 < 10) {
						m="0"+m;
					} 
					String d=new StringBuilder(String.valueOf(mDay)).toString();
					if (mDay < 10) {
						d="0"+d;
					} 
					birthday=new StringBuilder(String.valueOf(mYear)).append(m).append(d).toString();
					basicinformation_birthday.setText(new StringBuilder(String.valueOf(mYear)).append("-").append(m).append("-").append(d).toString());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Handles every row click; the stored record is read again on each click so the pickers open
	 * on the codes saved in the database.
	 */
	class onCliskLinstener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String personalincome = "";
			String education = "";
			String occupation = "";
			String industry = "";
			String companyscale = "";
			String familyincome = "";
			String getProvince = "";
			String getCity = "";
			// These codes come from the stored record, not from the fields changed in this
			// session, so a picker opens on the last saved choice.
			LoginResultProtocol loginResult = DB.getInstance(mContext).selectUser(userid);
			if (loginResult != null) {
				personalincome = loginResult.getPersonalIncome();
				education = loginResult.getEducation();
				occupation = loginResult
						.getOccupation();
				industry = loginResult.getIndustry();
				companyscale = loginResult.getCompanyScale();
				familyincome = loginResult.getFamilyIncome();
				getProvince = loginResult.getProvince();
				getCity = loginResult.getCity();
			}
			switch (v.getId()) {
			case R.id.basicinformation_back:
				// Before save has been tapped, back asks for confirmation; afterwards it closes
				// directly.
				if (!isback) { 
					dialig();
				} else {
					finish();
				}
				break;
			case R.id.basicinformation_save:
				String nametext = basicinformation_name.getText().toString().trim();
				String idtext = basicinformation_id.getText().toString().trim();
				boolean bool = addUser(nametext,idtext);
				if (bool) {
					// Codes come from the fields, while name, ID and mobile are read from their
					// views; uid is the preference id converted to text.
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("uid", userid+"");
					parmas.put("username", basicinformation_name.getText().toString());
					parmas.put("idno", basicinformation_id.getText().toString());
					parmas.put("edu", edu);
					parmas.put("occ", occ);
					parmas.put("ind", ind);
					parmas.put("comsale", comsale);
					parmas.put("perIncome", perIncome);
					parmas.put("famliIncome", famliIncome);
					parmas.put("province", province);
					parmas.put("mobile", myinformmation_mobile.getText().toString());
					parmas.put("sex", sex);
					parmas.put("city", city);
					parmas.put("birthday", birthday);
					// The result of the save arrives asynchronously as a
					// "com.norrebex.updatalogin" broadcast, which UpdataResultReceiver handles.
					ManageConfig.getInstance().client.getSavemy(parmas);
				}
				// Set on every save tap, whether or not the checks passed, so later back presses
				// skip the confirmation dialog.
				isback = true;
				break;
			case R.id.basicinformation_name_layout:
				startIntent1(basicinformation_name.getText().toString(),705);
				break;
			case R.id.basicinformation_sex_layout:
				// Items are in the order man, woman, matching sexid 0 and 1; sexid of -1 opens the
				// dialog with no item checked.
				final String[] sexs = {getResources().getString(R.string.man),getResources().getString(R.string.woman)};
				new AlertDialog.Builder(mContext).setTitle(getResources().getString(R.string.change_sextitle))
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(sexs, sexid, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										basicinformation_sex.setText(sexs[which]);
										sexid=which;
										// Stores the code as index plus one: man becomes "1",
										// woman "2", the same values the handler reads.
										sex=String.valueOf(sexid+1);
										dialog.dismiss();
									}
								}).show();
				break;
			case R.id.basicinformation_birthday_layout: // 生日					
				Intent intent = new Intent();
				intent.setClass(mContext, DatePickerActivity.class);
				// Sends the current yyyyMMdd birthday split into year, month and day strings as
				// the picker's starting date.
				intent.putExtra("year", birthday.substring(0, 4));
				intent.putExtra("month",  birthday.substring(4, 6));
				intent.putExtra("day",  birthday.substring(6, 8));
				// The date is handled by the 1001 result-code case in onActivityResult.
				startActivityForResult(intent,1000);
				break;
			case R.id.basicinformation_id_layout:
				startIntent1(basicinformation_id.getText().toString(),706);
				break;
			case R.id.basicinformation_xueli_layout: // 学历
				// Single-level pickers get an empty child id; only province/city passes a second
				// code.
				startIntent2(education,711,"");
				break;
			case R.id.basicinformation_profession_layout: // 职业
				startIntent2(occupation,712,"");
				break;
			case R.id.basicinformation_industry_layout: // 行业
				startIntent2(industry, 713,"");
				break;
			case R.id.basicinformation_companysize_layout: // 公司规模
				startIntent2(companyscale, 714,"");
				break;
			case R.id.basicinformation_personalincome_layout: // 个人收入
				startIntent2(personalincome, 715,"");
				break;
			case R.id.basicinformation_homencome_layout: // 家庭收入
				startIntent2(familyincome, 716,"");
				break;
			case R.id.basicinformation_theprovince_layout: // 所在省市
				// Passes the stored province code with the stored city code so both levels are
				// preselected.
				startIntent2(getProvince, 717,getCity);
				break;
			case R.id.myinformmation_mobile_layout: // 电话
				startIntent1(myinformmation_mobile.getText().toString(),704);
				break;
			}
		}
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver paired with the register call in onCreate, so no broadcast
		// reaches this activity after it is gone.
		relaseRegisterupdataResultReceiver();
		basicinformation_save = null;
		basicinformation_back = null;
		basicinformation_title = null;
		basicinformation_sex_layout = null;
		basicinformation_sex = null;
		basicinformation_birthday_layout = null;
		basicinformation_birthday = null;
		basicinformation_personalincome_layout = null;
		basicinformation_personalincome = null;
		basicinformation_xueli_layout = null;
		basicinformation_xueli = null;
		basicinformation_profession_layout = null;
		basicinformation_profession = null;
		basicinformation_industry_layout = null;
		basicinformation_industry = null;
		basicinformation_companysize_layout = null;
		basicinformation_companysize = null;
		basicinformation_homencome_layout = null;
		basicinformation_homencome = null;
		basicinformation_theprovince_layout = null;
		basicinformation_theprovince = null;
		c = null;
		if (mContext != null) {
			mContext = null;
		}
		if (mPopupWindow != null) {
			mPopupWindow = null;
		}
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Turns the save-result broadcast into a toast: an "error" of 0 (also the default when the
	 * extra is missing) shows the sent "tip", any other value shows the success message.
	 */
	private class UpdataResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int error=intent.getIntExtra("error", 0);
			String tip=intent.getStringExtra("tip");
			if(error==0){
				Toast.makeText(mContext,tip, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(mContext, getResources().getString(R.string.successfullymodified), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void registerupdataResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// Listens only for this action; registered at runtime, so it receives broadcasts only
		// while the activity exists.
		intentFilter.addAction("com.norrebex.updatalogin");
		registerReceiver(updataResultReceiver, intentFilter);
	}

	private void relaseRegisterupdataResultReceiver() {
		unregisterReceiver(updataResultReceiver);
	}

	/**
	 * 返回确认对话框
	 */
	public void dialig(){
		// Positive button closes the screen with the right-slide animation and drops unsaved
		// edits; negative only dismisses the dialog.
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.prompt))
		.setMessage(getResources().getString(R.string.isorreturn))
		.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
						overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
					}
				}).setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();							
					}
				}).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts on the first back event only, ignoring auto-repeats while the key is held, so a
		// long press opens a single dialog.
		if (keyCode==KeyEvent.KEYCODE_BACK	&& event.getRepeatCount() == 0) {
			if (!isback) { 
				dialig();
			} else {
				finish();
			}
			// Returning true consumes the back key, so the default finish does not run while the
			// confirmation dialog is showing.
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
