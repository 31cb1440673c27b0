/*
 * Drives the screen that creates a new circle. It collects a name, leader statement, tags, head
 * image, type, join condition, member-limit tier and invitees, and sends them as string parameters
 * through ManageConfig's client. Points are checked and deducted against the user row cached from
 * DB. The tier sets a point cost, and the membership level sets how many circles the user may own
 * before a flat 200-point surcharge applies. Results come back only as broadcasts: the uploaded
 * image URL fills statehead, and a successful creation bumps the stored circle count and opens
 * StateInfoActivity.
 */
package com.norrebex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.crop.CropImageActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.FileUtils;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.upload.HeadImageProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.server.upLoadService;
import com.norrebex.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 
 * 钓友圈 创建钓友圈
 * 
 */

public class CreateStateActivity extends BaseActivity {
	
	private  Context mContext;
	private List<UserListResultProtocol> data;
	/**
	 * Cached user row loaded by init. The create flow and the result receiver read and change it
	 * and write it back with DB.updataUser. It stays null when DB has no row for userid, and init
	 * then leaves groupNumMAX at 0.
	 */
	private LoginResultProtocol loginResult;
	private ImageView _back; //返回
	private Button cerate ;  //创建按钮
	private ImageView createstate_head; //头像
	private ImageView createstate_type; //圈子类型
	private ImageView createstateaudit_type;//加入条件
	private RelativeLayout createstate_head_layout; //头像 layout
	private TextView invitesmember; //邀请成员一栏
	private RelativeLayout createstate_invitesmember; //邀请成员 layout 
	private EditText createstate_name_d_edit ; //圈子名字
	private EditText createstate_maharajasay_d_edit ; //帮主发言
	private EditText createstate_tag_d_edit ; //标签
	private LinearLayout peopletop_layout0;
	private LinearLayout peopletop_layout1;
	private LinearLayout peopletop_layout2;
	private LinearLayout peopletop_layout3;
	private LinearLayout peopletop_layout4;
	private LinearLayout peopletop_layout5;
	private ImageView peopletop_radiobtn0;
	private ImageView peopletop_radiobtn1;
	private ImageView peopletop_radiobtn2;
	private ImageView peopletop_radiobtn3;
	private ImageView peopletop_radiobtn4;
	private ImageView peopletop_radiobtn5;
	private EditText peopletop_moreeditText;
	private TextView peopletop_morepoint;
	/**
	 * Logged-in user id read from the loginFile preferences in onCreate, or -1 when none is
	 * stored. It is sent as uid and used in the where clause for user updates.
	 */
	private int userid = -1;
	private int page =1;
	private boolean isaddok = false;
	/**
	 * Switched between 1 and 2 by the createstate_type button and sent as the types parameter. The
	 * value 1 is shown with the duo image.
	 */
	private int create_type = 1; //圈子类型
	/**
	 * Switched between 2 and 1 by createstateaudit_type and sent as jointype. It starts at 2,
	 * which is shown with the duo image.
	 */
	private int jointype = 2; //加入条件
	/**
	 * Invitee ids joined with '-' by onNewIntent; for example [3, 7, 9] becomes "3-7-9". An empty
	 * string means no invitees. It is sent as guids and cleared after a request in the under-limit
	 * path.
	 */
	private String guids  = ""; //邀请信息的userid
	/**
	 * Uploaded head image URL, set only by WeiboImageResultReceiver and sent as img_url. It stays
	 * empty until that broadcast arrives.
	 */
	private String statehead = ""; //头像
	/**
	 * Raw invitee id list from the last new intent. It is handed back to
	 * CreateStateInviteEnterActivity under the same guids key.
	 */
	private  ArrayList<Integer> collection  =new ArrayList<Integer>();//邀请信息的userid
	private	PopupWindow mPopupWindow;
	/**
	 * Set to 1 when a preset tier row is tapped and to 0 once a custom count is typed. It lets the
	 * text watcher tell the empty text made by a preset's setText("") apart from the user clearing
	 * the field. Without it, every preset choice would be overwritten with tier 0.
	 */
	int gui0Type  =0; //圈子人数第一个是否选择了 判断 
	/**
	 * Request codes routed by onActivityResult. Gallery and camera results both lead to
	 * CropImageActivity, whose result comes back under FLAG_MODIFY_FINISH.
	 */
	private static final int FLAG_CHOOSE_IMG = 111;// 本地相册选图的请求码
	private static final int FLAG_CHOOSE_PHONE = 222;// 拍照的请求码
	private static final int FLAG_MODIFY_FINISH = 333;// 裁切完成的请求码
	/**
	 * Path of the temp file handed to the camera through EXTRA_OUTPUT. onActivityResult reads the
	 * photo from this path rather than from the returned intent.
	 */
	public String camera_picture_path= "";
	/**
	 * Read from the cached user at create time and compared with groupNumMAX.
	 */
	int groupNumber ; // 当前圈子数量
	/**
	 * Set by init from the membership level. It stays 0 for levels outside 1 to 6, or when no user
	 * row was found, so then every creation takes the over-limit path.
	 */
	int groupNumMAX ; //圈子最大数量
	/**
	 * Current tier. memberlimit is sent to the server, and pointslimit is the point cost of the
	 * tier. onCreate starts both at tier 0, which is 100 members for 0 points.
	 */
	int memberlimit  ; //圈子人数最大限制
	int pointslimit ; //圈子人数对应的积分
	String 	peopleNumber ; //圈子人数
	
	/**
	 * Created on the main thread during construction, so messages are handled on the main looper.
	 * Each message becomes an upLoadService start: obj is the local file path and arg1 the upload
	 * type (1 for this head image), sent with an empty id and updatatype 1.
	 */
	Handler upfileHhandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent(mContext, upLoadService.class);
			intent.putExtra("uploadfilepath", msg.obj.toString());
			intent.putExtra("uptype", msg.arg1);
			intent.putExtra("id", "");
			intent.putExtra("updatatype", 1);
			startService(intent);
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locked to portrait with no title bar. requestWindowFeature must come before
		// setContentView, or Android throws.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_createstate);
		mContext = this ;
		SharedPreferences   share=getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		userid=share.getInt("userid", -1);

		
		_back = (ImageView)findViewById(R.id._back);
		_back.setBackgroundResource(R.drawable.arrow_left);
		
		cerate = (Button)findViewById(R.id.cerate);
		createstate_head = (ImageView)findViewById(R.id.createstate_head);
		createstate_type = (ImageView)findViewById(R.id.createstate_type);
		createstateaudit_type = (ImageView)findViewById(R.id.createstateaudit_type);
		invitesmember = (TextView)findViewById(R.id.invitesmember);
		createstate_invitesmember = (RelativeLayout)findViewById(R.id.createstate_invitesmember);
		createstate_head_layout = (RelativeLayout)findViewById(R.id.createstate_head_layout);
		createstate_name_d_edit = (EditText)findViewById(R.id.createstate_name_d_edit);
		createstate_maharajasay_d_edit = (EditText)findViewById(R.id.createstate_maharajasay_d_edit);
		createstate_tag_d_edit = (EditText)findViewById(R.id.createstate_tag_d_edit);
		peopletop_layout0 = (LinearLayout)findViewById(R.id.peopletop_layout0);
		peopletop_layout1 = (LinearLayout)findViewById(R.id.peopletop_layout1);
		peopletop_layout2 = (LinearLayout)findViewById(R.id.peopletop_layout2);
		peopletop_layout3 = (LinearLayout)findViewById(R.id.peopletop_layout3);
		peopletop_layout4 = (LinearLayout)findViewById(R.id.peopletop_layout4);
		peopletop_layout5 = (LinearLayout)findViewById(R.id.peopletop_layout5);
		peopletop_radiobtn0 = (ImageView)findViewById(R.id.peopletop_radiobtn0);
		peopletop_radiobtn1 = (ImageView)findViewById(R.id.peopletop_radiobtn1);
		peopletop_radiobtn2 = (ImageView)findViewById(R.id.peopletop_radiobtn2);
		peopletop_radiobtn3 = (ImageView)findViewById(R.id.peopletop_radiobtn3);
		peopletop_radiobtn4 = (ImageView)findViewById(R.id.peopletop_radiobtn4);
		peopletop_radiobtn5 = (ImageView)findViewById(R.id.peopletop_radiobtn5);
		peopletop_moreeditText = (EditText)findViewById(R.id.peopletop_moreeditText);
		peopletop_morepoint = (TextView)findViewById(R.id.peopletop_morepoint);
		// These defaults match tier 0, so a create with no tier tapped adds no tier cost.
		memberlimit  = 100 ; //圈子人数最大限制
		pointslimit = 0; //圈子人数对应的积分
		peopleNumber = getResources().getString(R.string.peopletop_0); //圈子人数
		// Must run after userid is read, because it loads that user's row and sets groupNumMAX.
		init();

	data = new ArrayList<UserListResultProtocol>();
	onClickListener listener = new onClickListener();
	_back.setOnClickListener(listener);
	cerate.setOnClickListener(listener);
	createstate_head_layout.setOnClickListener(listener);
	createstate_invitesmember.setOnClickListener(listener);
	createstate_type.setOnClickListener(listener);
	createstateaudit_type.setOnClickListener(listener);
	peopletop_layout0.setOnClickListener(listener);
	peopletop_layout1.setOnClickListener(listener);
	peopletop_layout2.setOnClickListener(listener);
	peopletop_layout3.setOnClickListener(listener);
	peopletop_layout4.setOnClickListener(listener);
	peopletop_layout5.setOnClickListener(listener);
	// Both receivers stay registered for the activity's whole life and are unregistered in
	// onDestroy. The create result and the uploaded image URL arrive only through them.
	registerCreaterResultReceiver();
	registerweiboImageResultReceiver();
	
	// Custom member count. Typing n deselects every preset row and sets memberlimit to n and
	// pointslimit to (n-1)*100. For example, 5 gives 5 members for 400 points, and 1 gives 0
	// points.
	peopletop_moreeditText.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A lone "0" is cleared, which re-enters this watcher with empty text.
				if("0".equals(peopletop_moreeditText.getText().toString()))
				{
					peopletop_moreeditText.setText("");
					
				}else{
					
					if(peopletop_moreeditText.getText().toString().length() ==0 )
					{
						// Empty text falls back to tier 0 only when the emptiness did not come
						// from a preset row click, since each preset clears this field after
						// choosing its tier.
						if(gui0Type != 1)
						{
							peopletop_radiobtn0.setBackgroundResource(R.drawable.pic_choose11);
							peopletop_radiobtn1.setBackgroundResource(R.drawable.pic_choose01);
							peopletop_radiobtn2.setBackgroundResource(R.drawable.pic_choose01);
							peopletop_radiobtn3.setBackgroundResource(R.drawable.pic_choose01);
							peopletop_radiobtn4.setBackgroundResource(R.drawable.pic_choose01);
							peopletop_radiobtn5.setBackgroundResource(R.drawable.pic_choose01);
							memberlimit  = 100 ; //圈子人数最大限制
							pointslimit = 0; //圈子人数对应的积分
							peopleNumber = getResources().getString(R.string.peopletop_0); //圈子人数
						}
					
					}else{
						gui0Type = 0;
						peopletop_radiobtn0.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn1.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn2.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn3.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn4.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn5.setBackgroundResource(R.drawable.pic_choose01);
						// The same text is parsed for both values, so the cost shown next to the
						// field is the one later charged.
						memberlimit  = Integer.valueOf(peopletop_moreeditText.getText().toString()); //圈子人数最大限制
						pointslimit = (Integer.valueOf(peopletop_moreeditText.getText().toString()) -1)*100; //圈子人数对应的积分
						peopletop_morepoint.setText(pointslimit+getResources().getString(R.string.home_integration));
						peopleNumber = memberlimit+getResources().getString(R.string.people); //圈子人数
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
			
		});
}

	/**
	 * Loads the cached user and maps its leavemember level to how many circles it may own before
	 * the surcharge: 1→5, 2→6, 3→8, 4→10, 5→12, 6→15. It returns early when no row exists.
	 */
	public void init(){

		loginResult = DB.getInstance(mContext).selectUser(userid);
		if(loginResult == null)
			return;
		int leavemember =loginResult.leavemember;
		
		switch (leavemember)
		{
			case 1:{
				groupNumMAX = 5 ; //圈子最大数量
		 		}
		 		break;
					case 2:{
						groupNumMAX = 6 ; //圈子最大数量
		 		}
				break;
				case 3:{
						groupNumMAX = 8 ; //圈子最大数量
		 		}
				break;
				case 4:{
						groupNumMAX = 10 ; //圈子最大数量
		 		}
				break;
				case 5:{
						groupNumMAX = 12 ; //圈子最大数量
		 		}
				break;
				case 6:{
						groupNumMAX = 15 ; //圈子最大数量
		 		}
				break;
		}
	
	}
	/**
	 * Takes the invitee ids carried by an incoming intent under guids and rebuilds the joined
	 * string from scratch, so earlier picks do not linger. It then shows the count in the invite
	 * row; [12] gives "12" and [12, 40] gives "12-40".
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent == null )
			return ;
		collection = intent.getIntegerArrayListExtra("guids");
		guids = "";
		if(collection.size()>0)
		{
			for (int i = 0;i<collection.size();i++)
			{
				if(i == 0)
				{
					guids = ""+String.valueOf(collection.get(i));
				}else{
					guids = guids+"-"+collection.get(i);
				}
				
			}
		}
		invitesmember.setText(new StringBuilder().append(collection.size()).toString());
			
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each unregister pairs with one registration in onCreate, so the two must stay in step.
		relaseRegisterCreaterResultReceiver();
		relaseRegisterweiboImageResultReceiver();
		_back=null;
		cerate=null;
		createstate_type=null;
		if(data != null )
		{
			data.clear();
			data = null ; 
		}
		if(mContext != null )
		{
			mContext = null ; 
		}
		Runtime.getRuntime().gc();

	}
	
	/**
	 * One listener shared by every clickable row, which dispatches on the view id.
	 */
	class onClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {	

			switch (v.getId()) {
				case R.id._back: //返回
				{
					finish();   
					overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
				}
				break;
				case R.id.cerate:
				{
					// A name of only spaces counts as empty, and then nothing is sent.
					if(createstate_name_d_edit.getText().toString().trim().length() <= 0)
					{
						Toast.makeText(mContext, getResources().getString(R.string.createstate_name_input), Toast.LENGTH_LONG).show();
					}else{
					
					// Points and circle count come from the cached user, so they already reflect
					// any local deduction made by an earlier create.
					int points = loginResult.getPoints(); //当前持有积分
					groupNumber = loginResult.getUserInfo().getGroup_nums(); //当前圈子数量
					
					String infos = createstate_maharajasay_d_edit.getText().toString(); //帮主发言
					String tags = createstate_tag_d_edit.getText().toString(); //标签
					
					// Every value is sent as a string. guids and img_url may be empty when no
					// invitees were chosen or no image URL has arrived yet.
					Map<String,String> parmas = new HashMap<String,String>();
					parmas.put("uid", ""+userid);
					parmas.put("title", createstate_name_d_edit.getText().toString());
					parmas.put("guids", guids);
					parmas.put("img_url", statehead);
					parmas.put("types", new StringBuilder().append(create_type).toString());
					parmas.put("jointype", new StringBuilder().append(jointype).toString());
					parmas.put("memberlimit", new StringBuilder().append(memberlimit).toString());
					parmas.put("infos", new StringBuilder().append(infos).toString());
					parmas.put("tags", new StringBuilder().append(tags).toString());
					
					// At or above the circle allowance, creation costs a flat 200 plus the tier
					// cost and needs confirmation. For example, tier 2 (pointslimit 200) gives
					// pointsTop 400: with 500 points the user keeps 100, and with 400 the request
					// is refused.
					if(groupNumber >= groupNumMAX )
					{
						// 圈子数量已达上限，超出需额外扣除积分
						final	String titleString; //权限提示语句
						Resources resources = getResources(); //资源文件
						final int pointsTop = 200 + pointslimit ;
						// The dialog text names the tier surcharge only when the tier has one.
						if(pointsTop>200)
						{
							titleString = resources.getString(R.string.fullcredits3)+groupNumber+resources.getString(R.string.fullcredits4)+groupNumMAX+resources.getString(R.string.fullcredits5)+" + "+pointslimit+resources.getString(R.string.fullcredits7); //权限提示语句
						}else{
							titleString = resources.getString(R.string.fullcredits3)+groupNumber+resources.getString(R.string.fullcredits4)+groupNumMAX+resources.getString(R.string.fullcredits5)+resources.getString(R.string.fullcredits6); //权限提示语句
						}
						 new AlertDialog.Builder(mContext).setIcon(android.R.drawable.ic_dialog_alert)
											.setTitle(resources.getString(R.string.prompt))
											.setMessage(titleString)
											.setPositiveButton(resources.getString(R.string.ok), new Dialog.OnClickListener(){//添加确定按钮 
											public void onClick(DialogInterface dialog, int which) {
												 switch (which) {
									                // -1 is DialogInterface.BUTTON_POSITIVE. Only OK
									                // uses this listener, and cancel is given null.
									                case -1:
									                {
									                	// Refused when the cost equals or exceeds the held
									                	// points, so paying must leave a balance above zero.
									                	if(pointsTop >= points) //当前持有积分
														{
															Toast.makeText(mContext,
																	new StringBuilder().append( getResources().getString(R.string.createstatepointsNo)).append(",").append( getResources().getString(R.string.createstatepointsNo1)).append(loginResult.points).append( " , ").append( getResources().getString(R.string.createstatepointsNo2)).append(pointsTop).toString(),
																	Toast.LENGTH_LONG).show();
														}else{
															// Points are deducted locally right after sending,
															// without waiting for the createrstate broadcast.
															// Unlike the under-limit path, the form fields are
															// kept.
															ManageConfig.getInstance().client.getSaveGroup(parmas);
															String whereClauseuser = " _user_id  = " + userid;
															if(pointsTop > loginResult.points )
															{
																loginResult.setPoints(0);
															}else{
																loginResult.setPoints(loginResult.points-pointsTop);
															}
															DB.getInstance(mContext).updataUser(loginResult,whereClauseuser); //保存修改
														}
									                    break;
									                }
									                default:
									                    break;
									                }

											}
									}).setNegativeButton(resources.getString(R.string.cancel), null).create().show();
					}else{ // 圈子数量小于最大圈子数量
						// Within the allowance only the tier cost applies. Costs below 100 (tier
						// 0, or a custom count of 1) are never checked or deducted. For example,
						// tier 1 costs 100 and is refused when the user holds 100 points or fewer.
						int pointsTop = pointslimit ;
						if(pointsTop >= points && pointsTop >= 100) //当前持有积分
						{
							Toast.makeText(mContext,
									// toast信息组装
									new StringBuilder().append( getResources().getString(R.string.createstatepointsNo)).append(",").append( getResources().getString(R.string.createstatepointsNo1)).append(points).append( " , ").append( getResources().getString(R.string.createstatepointsNo2)).append(pointsTop).toString(),
									Toast.LENGTH_LONG).show();
						}else{
							ManageConfig.getInstance().client.getSaveGroup(parmas);
							String whereClauseuser = " _user_id  = " + userid;
							if(pointsTop >= 100 )
							{
								loginResult.setPoints(loginResult.points-pointsTop);
							}
							DB.getInstance(mContext).updataUser(loginResult,whereClauseuser); //保存修改
							// Clears the sent invitee string, image URL and name, so a second tap
							// does not resend them. The collection and the tier selection are
							// kept.
							guids = "";
							statehead = "";
							createstate_name_d_edit.setText("");
							invitesmember.setText("");
						}
					}
				}
				}
					break;
				case R.id.createstate_head_layout:
				{
					 popupWindow();
				}
					break;
				case R.id.createstate_type:
				{
					// Each tap flips the type and swaps the image to match.
					if(create_type == 2)
					{
						create_type = 1 ;
						createstate_type.setImageResource(R.drawable.duo);
					}else{
						create_type = 2 ;
						createstate_type.setImageResource(R.drawable.off);
					}

				}
					break;
				case R.id.createstateaudit_type:
				{
					if(jointype == 2)
					{
						jointype = 1 ;
						createstateaudit_type.setImageResource(R.drawable.off);
					}else{
						jointype = 2 ;
						createstateaudit_type.setImageResource(R.drawable.duo);
					}
				}
					break;
				case R.id.createstate_invitesmember:
				{
					// Opens the invite picker with the current user as both creator and leader. It
					// passes the current selection under guids, the key onNewIntent reads.
					Intent intent =new Intent();
					intent.setClass(mContext,CreateStateInviteEnterActivity.class);
					intent.putExtra("creatuid", userid);
					intent.putExtra("bangzhuid", userid);
					intent.putExtra("guids", collection);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
					break;
				// Preset tiers as member limit/point cost: 100/0, 200/100, 300/200, 500/400,
				// 1000/900, 2000/1900. Each preset sets gui0Type to 1 before clearing the custom
				// field, so the text watcher keeps this choice.
				case R.id.peopletop_layout0:
					{
						memberlimit  = 100 ; //圈子人数最大限制
						pointslimit = 0; //圈子人数对应的积分
						gui0Type = 1;
						peopletop_radiobtn0.setBackgroundResource(R.drawable.pic_choose11);
						peopletop_radiobtn1.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn2.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn3.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn4.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn5.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_moreeditText.setText("");
						peopletop_morepoint.setText("");
						peopleNumber = getResources().getString(R.string.peopletop_0); //圈子人数
					}
					break;
				case R.id.peopletop_layout1:
					{
						memberlimit  = 200 ; //圈子人数最大限制
						pointslimit = 100; //圈子人数对应的积分
						peopleNumber = getResources().getString(R.string.peopletop_1); //圈子人数
						gui0Type = 1;
						peopletop_radiobtn0.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn1.setBackgroundResource(R.drawable.pic_choose11);
						peopletop_radiobtn2.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn3.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn4.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn5.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_moreeditText.setText("");
						peopletop_morepoint.setText("");
					}
					break;
				case R.id.peopletop_layout2:
					{
						memberlimit  = 300 ; //圈子人数最大限制
						pointslimit = 200; //圈子人数对应的积分
						peopleNumber = getResources().getString(R.string.peopletop_2); //圈子人数
						gui0Type = 1;
						peopletop_radiobtn0.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn1.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn2.setBackgroundResource(R.drawable.pic_choose11);
						peopletop_radiobtn3.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn4.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn5.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_moreeditText.setText("");
						peopletop_morepoint.setText("");
					}
					break;
				case R.id.peopletop_layout3:
					{
						memberlimit  = 500 ; //圈子人数最大限制
						pointslimit = 400; //圈子人数对应的积分
						peopleNumber = getResources().getString(R.string.peopletop_3); //圈子人数
						gui0Type = 1;
						peopletop_radiobtn0.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn1.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn2.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn3.setBackgroundResource(R.drawable.pic_choose11);
						peopletop_radiobtn4.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn5.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_moreeditText.setText("");
						peopletop_morepoint.setText("");
					}
					break;
				case R.id.peopletop_layout4:
					{
						memberlimit  = 1000 ; //圈子人数最大限制
						pointslimit = 900; //圈子人数对应的积分
						peopleNumber = getResources().getString(R.string.peopletop_4); //圈子人数
						gui0Type = 1;
						peopletop_radiobtn0.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn1.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn2.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn3.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn4.setBackgroundResource(R.drawable.pic_choose11);
						peopletop_radiobtn5.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_moreeditText.setText("");
						peopletop_morepoint.setText("");
					}
					break;
				case R.id.peopletop_layout5:
					{
						memberlimit  = 2000 ; //圈子人数最大限制
						pointslimit = 1900; //圈子人数对应的积分
						peopleNumber = getResources().getString(R.string.peopletop_5); //圈子人数
						gui0Type = 1;
						peopletop_radiobtn0.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn1.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn2.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn3.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn4.setBackgroundResource(R.drawable.pic_choose01);
						peopletop_radiobtn5.setBackgroundResource(R.drawable.pic_choose11);
						peopletop_moreeditText.setText("");
						peopletop_morepoint.setText("");
					}
					break;
				default:
					break;
			}
		}

		
	}
	
/**
 * Shows a bottom popup with cancel, gallery and camera choices, and each choice dismisses the
 * popup first. mPopupWindow is assigned after the listeners are attached, which works because they
 * can fire only once the popup is shown.
 */
public void popupWindow() {
		
		View layoutView = View.inflate(mContext, R.layout.activity_change_head, null);
		TextView cancel = (TextView) layoutView.findViewById(R.id.cancel);
		TextView local = (TextView) layoutView.findViewById(R.id.local);
		TextView pictures = (TextView) layoutView.findViewById(R.id.pictures);
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		
		//本地相册
		local.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				Intent intentlocal = new Intent(Intent.ACTION_GET_CONTENT);

				// Accepts any image type; the result comes back under FLAG_CHOOSE_IMG.
				intentlocal.setType("image/*");
				startActivityForResult(intentlocal, FLAG_CHOOSE_IMG);
			}
		});

		//拍照
		pictures.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				Intent intentphotograph = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				FileUtils fs = new FileUtils();
				
					try {
						// The camera writes the full photo into a temp file under NorreBexRes. If
						// the directory or file cannot be created, the camera is not launched and
						// only a stack trace is printed.
						File localTempImgDir = fs.creatSDDir("NorreBexRes");
						File file = File.createTempFile("camera", ".jpg", localTempImgDir);
						
						camera_picture_path = file.getPath();
						intentphotograph.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(file));
						startActivityForResult(intentphotograph, FLAG_CHOOSE_PHONE);
					} catch (IOException e) {
						e.printStackTrace();
					}
				
			}
		});

		mPopupWindow = new PopupWindow(layoutView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that the outside-touch and focus settings let a tap
		// outside, or back, dismiss the popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPopupWindow.showAtLocation(layoutView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	Cursor cursor = null;
	switch (requestCode) {
	case FLAG_CHOOSE_IMG:
		
		// The result code is not checked here; a null intent, such as from a cancelled pick, skips
		// everything.
		if(data!=null){
			try {
				Uri originalUri = data.getData();
				// 有 authority 时通过 ContentResolver 查询文件路径
				if (!TextUtils.isEmpty(originalUri.getAuthority())) {

					ContentResolver resolver = getContentResolver();
					cursor = resolver.query(originalUri,new String[] { Images.Media.DATA }, null, null, null);
					// 获取游标
					if (cursor == null) {
						Toast.makeText(mContext, getResources().getString(R.string.imagenull), Toast.LENGTH_SHORT).show();
						// Returning here still runs the finally block, which skips the null
						// cursor.
						return;
					}
					
					// Only the first row is read, since the query targets a single item.
					cursor.moveToFirst();
					// 根据游标移动到指向哪一个
					String path = cursor.getString(cursor.getColumnIndex(Images.Media.DATA));
					// 获取外部存储中的地址
					Intent in = new Intent(this,CropImageActivity.class);
					in.putExtra("path", path);
					startActivityForResult(in, FLAG_MODIFY_FINISH);
				} else {
					// 没有 authority 时直接使用 uri 的路径
					Intent in = new Intent(this,CropImageActivity.class);
					in.putExtra("path", originalUri.getPath());
					startActivityForResult(in, FLAG_MODIFY_FINISH);
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}finally{
				if (cursor!=null) {
					cursor.close();
				}
			}	
		}
		break;
		
	case FLAG_CHOOSE_PHONE:
		
		// Runs only on RESULT_OK. A cancelled capture leaves camera_picture_path set until the
		// next capture overwrites it.
		if (resultCode == RESULT_OK) {
			try {
				if(camera_picture_path != null && !camera_picture_path.trim().equals("")){
					
					FileUtils sd = new FileUtils();
					 
					String cacheDirName = "NorreBexRes" + File.separator
							+ "cachefiles";
					sd.creatSDDir(cacheDirName);
					// A random UUID name gives each capture its own cache file.
					String filename = UUID.randomUUID().toString();
					File file2 = sd.createFileInSDCard(filename + ".png", cacheDirName);
					
					// The photo is loaded from its path by ImageUtils.getimage and re-encoded as
					// PNG into the cache file, and that copy is what gets cropped. The quality
					// value 100 has no effect for PNG.
					Bitmap d = ImageUtils.getimage(camera_picture_path);
					if (file2!=null) {
						FileOutputStream out = new FileOutputStream(file2);
						if (d.compress(Bitmap.CompressFormat.PNG, 100, out)) {
							out.flush();
							out.close();
						}
					}
					Intent in = new Intent(this,CropImageActivity.class);
					in.putExtra("path", file2.getAbsolutePath());
					startActivityForResult(in, FLAG_MODIFY_FINISH);
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}

			// Cleared so a later result cannot reuse the same photo path.
			camera_picture_path =null;
		}
		break;
		
	case FLAG_MODIFY_FINISH:  //图片裁切过后执行的操作
		// The crop screen returns the cropped file path under path. The image is shown at once and
		// queued on upfileHhandler with upload type 1.
		if(data!=null){
			String path = data.getStringExtra("path");
			Bitmap b = BitmapFactory.decodeFile(path);
			createstate_head.setImageBitmap(b);
			Message msg = Message.obtain();
			msg.obj = path ;
			msg.arg1 = 1 ;
			upfileHhandler.sendMessage(msg);
		}
		break;

	default:
		break;
	}
}

	
	 private CreaterResultReceiver createrResultReceiver;
	 private WeiboImageResultReceiver weiboImageResultReceiver;

	/**
	 * Listens for com.norrebex.createrstate, which carries the creation result.
	 */
	private void registerCreaterResultReceiver() {
			createrResultReceiver = new CreaterResultReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.norrebex.createrstate");
		 	registerReceiver(createrResultReceiver, intentFilter);
		 }

	private void relaseRegisterCreaterResultReceiver() {
		unregisterReceiver(createrResultReceiver);
	}
	
	/**
	 * Listens for com.norrebex.weiboimage, which carries the uploaded image's URL.
	 */
	private void registerweiboImageResultReceiver() {
		weiboImageResultReceiver = new WeiboImageResultReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.weiboimage");
		registerReceiver(weiboImageResultReceiver, intentFilter);
	}

	private void relaseRegisterweiboImageResultReceiver() {
		unregisterReceiver(weiboImageResultReceiver);
	}
	
	private class WeiboImageResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a non-null payload replaces statehead, and the next create sends that URL as
			// img_url.
			HeadImageProtocol headImageProtocol= (HeadImageProtocol) intent.getSerializableExtra("weiboimage");
			if (headImageProtocol !=null){
				statehead = headImageProtocol.getHead_url();
			}	
		}
	}


	private class CreaterResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On ret "ok", the cached circle count is incremented (only when it is non-negative)
			// and saved. Then StateInfoActivity opens with the circle id parsed from tip and
			// create set to 1, and this screen closes. Any other ret shows tip as the message. The
			// received intent itself is retargeted, so its extras travel along.
			VoteFavorvoteProtocol voteFavorvoteProtocol= (VoteFavorvoteProtocol) intent.getSerializableExtra("createrstate");
				if (voteFavorvoteProtocol != null){
					if("ok".equals(voteFavorvoteProtocol.getRet())){
						String whereClauseuser  = " _user_id  = "+userid;
						int group = loginResult.getUserInfo().getGroup_nums();
						if(loginResult.getUserInfo().getGroup_nums() >=  0 )
						{
							loginResult.getUserInfo().setGroup_nums(group+1);
						}
						DB.getInstance(context).updataUser(loginResult, whereClauseuser);
						intent.setClass(mContext, StateInfoActivity.class);
						// 将圈子id 传参
						intent.putExtra("groupid", Integer.valueOf(voteFavorvoteProtocol.getTip()));
						// 将创建标识符 传参
						intent.putExtra("create", 1);
						startActivity(intent);
						finish();
						
					}else{
						Toast.makeText(mContext, voteFavorvoteProtocol.getTip(), Toast.LENGTH_SHORT).show();
					}
	
				}	
		}
	}

}
