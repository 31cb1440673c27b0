/*
 * Holds one user's profile data, relationship flags, counters, theme settings, recent posts and
 * group memberships, and moves them to and from a JSON object. The constructor runs initialize, so
 * every field starts at a default: 0 for ints, the empty string for text, empty arrays for the two
 * lists, and 1 for leavemember. fromJson lets the base class read its own keys first. It then
 * fills each field from its own key and falls back to that same default when a key is missing or
 * its value can't be read. toJson does the reverse on top of the base class's output, nesting the
 * JSON of each list element.
 */
package com.norrebex.protocol.friends;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance can be refilled from several payloads, because fromJson sets each scalar field
 * back to its default when its key is absent instead of keeping the previous value.
 */
public class UserInfoResultProtocol extends BaseProtocol{
	private int user_id;//用户ID
	private String user_name;//帐号
	private String username;//帐号
	private String nickname; // 昵称
	private String user_head; // 头像
	private String user_auth; // 认证信息
	private String auth_info; // 认证提示
	private String mailadres;//邮箱
	private String live_city;//居住城市
	private int signupdate;//注册时间
	private int msg_num;//发布消息数
	private int follow_num;//关注数
	private String user_gender; // 性别
	private String user_info; // 用户简介
	/**
	 * Held as text, unlike follow_num, so fromJson reads it with getString and toJson writes it
	 * back as a JSON string, not a number.
	 */
	private String followme_num;//关注他/她的人数
	/**
	 * An int, unlike the neighbouring newfollownum and atnum counters, so it is read with getInt
	 * and falls back to 0.
	 */
	private int priread;//悄悄看过你数
	private String newfollownum;//悄悄关注你数
	private String atnum;//@@我的数
	private String comments;//评论/私信
	private String theme_bgcolor;//背景颜色
	private String theme_pictype;//背景图片样式
	private String theme_text;//正文颜色
	private String theme_link;//链接颜色
	private String theme_sidebar;//信息框颜色
	private String theme_sidebox;//信息框边框颜色
	private String theme_bgurl;//背景图片路径
	private String auth_email;//邮箱激活状态
	private String userlock;//用户是否激活
	private String last_login;//最后登陆用户
	private int login_date;//登录次数
	private String lastcontent;//最后一条微记
	private String lastconttime;//最后一条微记时间
	private String regmailauth;//用户激活标识
	private int userguide;//用户是否获得初级关注
	private int isfriend; // 是否是好友
	private int isblack; // 是否黑名单
	private String regip;//注册的IP
	private String isadmin; //是否是管理员
	private String group_nums;//群组数量
	private String friend_nums; //好友数量
	private String common_nums; //共同好友数量
	private String beizhu; //备注
	private String head_url; //头像
	private int isopen;//是否公开
	/**
	 * Read and written under the key "PLUID", spelled exactly as the field; empty when the key is
	 * missing.
	 */
	private String PLUID;
	/**
	 * Not null after construction or after any fallback in fromJson. toJson iterates it with no
	 * null check, so setContent must be given an array, possibly empty, whose elements are all
	 * non-null.
	 */
	private StateInfoContentResultProtocol[] content;
	/**
	 * Follows the same rules as content: filled from the "group_list" array, empty by default, and
	 * iterated by toJson without null checks.
	 */
	private GroupList[] group_list;
	/**
	 * Defaults to 1, not 0, in three places: initialize, fromJson when the key is missing, and
	 * fromJson when the value isn't an int. A change to the default must be made in all three.
	 */
	private int leavemember;//是否准予离开群
	/**
	 * Calling initialize here makes both arrays non-null before the first toJson, even if fromJson
	 * is never called.
	 */
	public UserInfoResultProtocol(){
		initialize();
	}
	@Override
	public void initialize() {
		user_id =0;
		user_name ="";
		username ="";
		nickname ="";
		user_head ="";
		user_auth ="";
		auth_info ="";
		mailadres ="";
		live_city ="";
		signupdate =0;
		msg_num=0;
		follow_num=0;
        isfriend = 0;
		user_gender ="";
		user_info ="";
		followme_num ="";
		priread=0;
		newfollownum ="";
		atnum ="";
		comments ="";
		theme_bgcolor ="";
		theme_pictype ="";
		theme_text ="";
		theme_link ="";
		theme_sidebar ="";
		theme_sidebox ="";
		theme_bgurl ="";
		auth_email ="";
		userlock ="";
		last_login ="";
		login_date=0;
		lastcontent ="";
		lastconttime ="";
		regmailauth ="";
		userguide=0;
		isfriend=0;
		isblack=0;
		regip ="";
		isadmin ="";
		group_nums ="";
		friend_nums ="";
		common_nums ="";
		beizhu= "";
		head_url ="";
		isopen = 0;
		// The only field whose default is 1; see the field comment for the other places that must
		// match.
		leavemember=1;
		PLUID = "";
		// Empty arrays rather than null spare toJson and callers of getContent and getGroup_list
		// any null checks, and make toJson write [] for each list.
		content = new StateInfoContentResultProtocol[0];//微记
		group_list =new GroupList[0];
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null object resets this class's fields to defaults and skips super.fromJson, so the
		// inherited fields keep whatever they held before.
		if(obj==null){
			initialize();
		}
		else{
			// Base keys are read first. The blocks below only read keys belonging to this class
			// and are independent of one another, so their order doesn't matter.
			super.fromJson(obj);
			// Shared by the content and group_list blocks; each one reassigns it before use.
			JSONArray array = null;
			// Each key gets its own try block, so a bad value resets only that field. With
			// {"user_id":"abc"}, getInt throws, user_id becomes 0, the stack trace is printed, and
			// parsing continues with leavemember.
			try {
				if(obj.has("user_id"))user_id =obj.getInt("user_id");
				else user_id =0;
			} catch (JSONException e) {
				user_id =0;
				e.printStackTrace();
			}
			try {
				// A missing key and an unreadable value both give 1 here, matching initialize.
				if(obj.has("leavemember"))leavemember =obj.getInt("leavemember");
				else leavemember =1;
			} catch (JSONException e) {
				leavemember =1;
				e.printStackTrace();
			}
			try {
				if(obj.has("isopen"))isopen =obj.getInt("isopen");
				else isopen =0;
			} catch (JSONException e) {
				isopen =0;
				e.printStackTrace();
			}
			try {
				// Text fields pass the string through Util.getIsNull before storing it. A missing
				// key or a read error gives the empty string instead.
				if(obj.has("PLUID"))PLUID = Util.getIsNull(obj.getString("PLUID"));
				else PLUID ="";
			} catch (JSONException e) {
				PLUID ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("user_auth"))user_auth = Util.getIsNull(obj.getString("user_auth"));
				else user_auth ="";
			} catch (JSONException e) {
				user_auth ="";
				e.printStackTrace();
			}
			try {
				// isfriend and isblack are stored as plain ints. Anything getInt can't read leaves
				// them at 0, and no range of values is checked here.
				if(obj.has("isfriend"))isfriend = obj.getInt("isfriend");
				else isfriend =0;
			} catch (JSONException e) {
				isfriend =0;
				e.printStackTrace();
			}
			try {
				if(obj.has("isblack"))isblack = obj.getInt("isblack");
				else isblack =0;
			} catch (JSONException e) {
				isblack =0;
				e.printStackTrace();
			}
			try {
				if(obj.has("auth_info"))auth_info = Util.getIsNull(obj.getString("auth_info"));
				else auth_info ="";
			} catch (JSONException e) {
				auth_info ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("beizhu"))beizhu = Util.getIsNull(obj.getString("beizhu"));
				else beizhu ="";
			} catch (JSONException e) {
				beizhu ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("signupdate"))signupdate =obj.getInt("signupdate");
				else signupdate =0;
			} catch (JSONException e) {
				signupdate =0;
				e.printStackTrace();
			}
			try {
				if(obj.has("msg_num"))msg_num =obj.getInt("msg_num");
				else msg_num =0;
			} catch (JSONException e) {
				msg_num =0;
				e.printStackTrace();
			}
			try {
				if(obj.has("follow_num"))follow_num =obj.getInt("follow_num");
				else follow_num =0;
			} catch (JSONException e) {
				follow_num =0;
				e.printStackTrace();
			}
			try {
				if(obj.has("user_name"))user_name = Util.getIsNull(obj.getString("user_name"));
				else user_name ="";
			} catch (JSONException e) {
				user_name ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("username"))username = Util.getIsNull(obj.getString("username"));
				else username ="";
			} catch (JSONException e) {
				username ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("nickname"))nickname = Util.getIsNull(obj.getString("nickname"));
				else nickname ="";
			} catch (JSONException e) {
				nickname ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("user_head"))user_head = Util.getIsNull(obj.getString("user_head"));
				else user_head ="";
			} catch (JSONException e) {
				user_head ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("mailadres"))mailadres = Util.getIsNull(obj.getString("mailadres"));
				else mailadres ="";
			} catch (JSONException e) {
				mailadres ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("user_gender"))user_gender = Util.getIsNull(obj.getString("user_gender"));
				else user_gender ="";
			} catch (JSONException e) {
				user_gender ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("user_info"))user_info = Util.getIsNull(obj.getString("user_info"));
				else user_info ="";
			} catch (JSONException e) {
				user_info ="";
				e.printStackTrace();
			}
			try {
				// Read with getString rather than getInt because the field is a String. A failed
				// read gives "" rather than "0", so callers that parse it must handle an empty
				// value.
				if(obj.has("followme_num"))followme_num = Util.getIsNull(obj.getString("followme_num"));
				else followme_num ="";
			} catch (JSONException e) {
				followme_num ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("live_city"))live_city = Util.getIsNull(obj.getString("live_city"));
				else live_city ="";
			} catch (JSONException e) {
				live_city ="";
				e.printStackTrace();
			}
			try {
				// Read with getInt even though the counters next to it are text; an unreadable
				// value gives 0.
				if(obj.has("priread"))priread = obj.getInt("priread");
				else priread =0;
			} catch (JSONException e) {
				priread =0;
				e.printStackTrace();
			}
			try {
				if(obj.has("theme_bgcolor"))theme_bgcolor = Util.getIsNull(obj.getString("theme_bgcolor"));
				else theme_bgcolor ="";
			} catch (JSONException e) {
				theme_bgcolor ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("theme_pictype"))theme_pictype = Util.getIsNull(obj.getString("theme_pictype"));
				else theme_pictype ="";
			} catch (JSONException e) {
				theme_pictype ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("theme_sidebar"))theme_sidebar = Util.getIsNull(obj.getString("theme_sidebar"));
				else theme_sidebar ="";
			} catch (JSONException e) {
				theme_sidebar ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("theme_sidebox"))theme_sidebox = Util.getIsNull(obj.getString("theme_sidebox"));
				else theme_sidebox ="";
			} catch (JSONException e) {
				theme_sidebox ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("theme_bgurl"))theme_bgurl = Util.getIsNull(obj.getString("theme_bgurl"));
				else theme_bgurl ="";
			} catch (JSONException e) {
				theme_bgurl ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("newfollownum"))newfollownum = Util.getIsNull(obj.getString("newfollownum"));
				else newfollownum ="";
			} catch (JSONException e) {
				newfollownum ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("atnum"))atnum = Util.getIsNull(obj.getString("atnum"));
				else atnum ="";
			} catch (JSONException e) {
				atnum ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("comments"))comments = Util.getIsNull(obj.getString("comments"));
				else comments ="";
			} catch (JSONException e) {
				comments ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("theme_text"))theme_text = Util.getIsNull(obj.getString("theme_text"));
				else theme_text ="";
			} catch (JSONException e) {
				theme_text ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("auth_email"))auth_email = Util.getIsNull(obj.getString("auth_email"));
				else auth_email ="";
			} catch (JSONException e) {
				auth_email ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("userlock"))userlock = Util.getIsNull(obj.getString("userlock"));
				else userlock ="";
			} catch (JSONException e) {
				userlock ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("last_login"))last_login = Util.getIsNull(obj.getString("last_login"));
				else last_login ="";
			} catch (JSONException e) {
				last_login ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("theme_link"))theme_link = Util.getIsNull(obj.getString("theme_link"));
				else theme_link ="";
			} catch (JSONException e) {
				theme_link ="";
				e.printStackTrace();
			}
			try {
				// An int read with getInt; a missing key or an unreadable value gives 0.
				if(obj.has("login_date"))login_date = obj.getInt("login_date");
				else login_date =0;
			} catch (JSONException e) {
				login_date =0;
				e.printStackTrace();
			}
			try {
				if(obj.has("userguide"))userguide = obj.getInt("userguide");
				else userguide =0;
			} catch (JSONException e) {
				userguide =0;
				e.printStackTrace();
			}
			try {
				if(obj.has("regip"))regip = Util.getIsNull(obj.getString("regip"));
				else regip ="";
			} catch (JSONException e) {
				regip ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("head_url"))head_url = Util.getIsNull(obj.getString("head_url"));
				else head_url ="";
			} catch (JSONException e) {
				head_url ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("lastcontent"))lastcontent = Util.getIsNull(obj.getString("lastcontent"));
				else lastcontent ="";
			} catch (JSONException e) {
				lastcontent ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("lastconttime"))lastconttime = Util.getIsNull(obj.getString("lastconttime"));
				else lastconttime ="";
			} catch (JSONException e) {
				lastconttime ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("regmailauth"))regmailauth = Util.getIsNull(obj.getString("regmailauth"));
				else regmailauth ="";
			} catch (JSONException e) {
				regmailauth ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("isadmin"))isadmin = Util.getIsNull(obj.getString("isadmin"));
				else isadmin ="";
			} catch (JSONException e) {
				isadmin ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("group_nums"))group_nums = Util.getIsNull(obj.getString("group_nums"));
				else group_nums ="";
			} catch (JSONException e) {
				group_nums ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("friend_nums"))friend_nums = Util.getIsNull(obj.getString("friend_nums"));
				else friend_nums ="";
			} catch (JSONException e) {
				friend_nums ="";
				e.printStackTrace();
			}
			try {
				if(obj.has("common_nums"))common_nums = Util.getIsNull(obj.getString("common_nums"));
				else common_nums ="";
			} catch (JSONException e) {
				common_nums ="";
				e.printStackTrace();
			}
			try {
				// The key must hold an array of objects. If the value isn't an array, getJSONArray
				// throws and content ends up empty. If the second of three elements isn't an
				// object, getJSONObject throws partway through the loop, and the catch replaces
				// the partly filled array with an empty one, so the first, already-parsed element
				// is lost too.
				if(obj.has("content")){
					array = obj.getJSONArray("content");
					if(array!=null){
						// Sized from the JSON array, so [] yields a zero-length array, never null.
						content =new StateInfoContentResultProtocol[array.length()];
						for(int i=0;i<array.length();i++){
							// A new instance per element keeps the entries independent. The nested
							// fromJson applies its own defaults to each post.
							content[i] = new StateInfoContentResultProtocol();
							content[i].fromJson(array.getJSONObject(i));
						}
					}
				}
				else content = new StateInfoContentResultProtocol[0];
			} catch (JSONException e) {
				content = new StateInfoContentResultProtocol[0];
				e.printStackTrace();
			}
			try {
				// Same flow and failure rules as content: a non-array value or any element that
				// isn't an object leaves group_list empty.
				if(obj.has("group_list")){
					array = obj.getJSONArray("group_list");
					if(array!=null){
						group_list =new GroupList[array.length()];
						for(int i=0;i<array.length();i++){
							group_list[i] = new GroupList();
							// Each GroupList parses its own element. If that call throws a
							// JSONException, the catch below empties the whole list.
							group_list[i].fromJson(array.getJSONObject(i));
						}
					}
				}
				else group_list = new GroupList[0];
			} catch (JSONException e) {
				group_list = new GroupList[0];
				e.printStackTrace();
			}
			
		}
	}
	@Override
	public JSONObject toJson() {
		// Starts from the object built by the base class, so its keys come first. Each field is
		// then added under the same key that fromJson reads, so this output can be passed back to
		// fromJson.
		JSONObject obj =super.toJson();
		// Each put has its own try, so a failure on one key still lets the rest be written.
		try {
			obj.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// A String field set to null through its setter is left out of the output, because
			// org.json's put removes a key when given a null value.
			obj.put("user_name", user_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("username", username);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("user_head", user_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("beizhu", beizhu);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("mailadres", mailadres);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("user_gender", user_gender);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Written as an int, so a default object emits "leavemember":1.
			obj.put("leavemember", leavemember);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("isopen", isopen);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("PLUID", PLUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("user_info", user_info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("isfriend", isfriend);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("user_auth", user_auth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("auth_info", auth_info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("signupdate", signupdate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("msg_num", msg_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("followme_num", followme_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("follow_num", follow_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("live_city", live_city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("priread", priread);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("newfollownum", newfollownum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("atnum", atnum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("comments", comments);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("theme_text", theme_text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("auth_email", auth_email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("userlock", userlock);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("theme_bgcolor", theme_bgcolor);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("theme_pictype", theme_pictype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("theme_sidebar", theme_sidebar);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("theme_sidebox", theme_sidebox);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("last_login", last_login);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("theme_bgurl", theme_bgurl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("theme_link", theme_link);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("login_date", login_date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("lastcontent", lastcontent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("lastconttime", lastconttime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("isblack", isblack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("regmailauth", regmailauth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("isadmin", isadmin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("userguide", userguide);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("regip", regip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("head_url", head_url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("group_nums", group_nums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("friend_nums", friend_nums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("common_nums", common_nums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Each element adds its own toJson object. An empty content array writes "content":[],
			// which fromJson reads back as a zero-length array.
			JSONArray array = new JSONArray();
			for(int i=0;i<content.length;i++){
				array.put(content[i].toJson());
			}
			obj.put("content", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Same pattern as content. The array is built in full before put, so a failure leaves
			// the "group_list" key out of the output.
			JSONArray array = new JSONArray();
			for(int i=0;i<group_list.length;i++){
				array.put(group_list[i].toJson());
			}
			obj.put("group_list", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The object super.toJson returned, now carrying this class's keys as well.
		return obj;
	}
	
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	/**
	 * Gives 0 when the payload lacked user_id or its value couldn't be read as an int.
	 */
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getUser_head() {
		return user_head;
	}
	public void setUser_head(String user_head) {
		this.user_head = user_head;
	}
	public String getUser_auth() {
		return user_auth;
	}
	public void setUser_auth(String user_auth) {
		this.user_auth = user_auth;
	}
	public String getAuth_info() {
		return auth_info;
	}
	public void setAuth_info(String auth_info) {
		this.auth_info = auth_info;
	}
	public String getMailadres() {
		return mailadres;
	}
	public void setMailadres(String mailadres) {
		this.mailadres = mailadres;
	}
	public String getLive_city() {
		return live_city;
	}
	public void setLive_city(String live_city) {
		this.live_city = live_city;
	}
	public int getSignupdate() {
		return signupdate;
	}
	public void setSignupdate(int signupdate) {
		this.signupdate = signupdate;
	}
	public int getMsg_num() {
		return msg_num;
	}
	public void setMsg_num(int msg_num) {
		this.msg_num = msg_num;
	}
	public int getFollow_num() {
		return follow_num;
	}
	public void setFollow_num(int follow_num) {
		this.follow_num = follow_num;
	}
	
	public String getUser_gender() {
		return user_gender;
	}
	public void setUser_gender(String user_gender) {
		this.user_gender = user_gender;
	}
	public String getUser_info() {
		return user_info;
	}
	public void setUser_info(String user_info) {
		this.user_info = user_info;
	}
	/**
	 * Returned as text; callers that need a number must parse it and handle the empty string.
	 */
	public String getFollowme_num() {
		return followme_num;
	}
	public void setFollowme_num(String followme_num) {
		this.followme_num = followme_num;
	}
	public int getPriread() {
		return priread;
	}
	public void setPriread(int priread) {
		this.priread = priread;
	}
	public String getNewfollownum() {
		return newfollownum;
	}
	public void setNewfollownum(String newfollownum) {
		this.newfollownum = newfollownum;
	}
	public String getAtnum() {
		return atnum;
	}
	public void setAtnum(String atnum) {
		this.atnum = atnum;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getTheme_bgcolor() {
		return theme_bgcolor;
	}
	public void setTheme_bgcolor(String theme_bgcolor) {
		this.theme_bgcolor = theme_bgcolor;
	}
	public String getTheme_pictype() {
		return theme_pictype;
	}
	public void setTheme_pictype(String theme_pictype) {
		this.theme_pictype = theme_pictype;
	}
	public String getTheme_text() {
		return theme_text;
	}
	public void setTheme_text(String theme_text) {
		this.theme_text = theme_text;
	}
	public String getTheme_link() {
		return theme_link;
	}
	public void setTheme_link(String theme_link) {
		this.theme_link = theme_link;
	}
	public String getTheme_sidebar() {
		return theme_sidebar;
	}
	public void setTheme_sidebar(String theme_sidebar) {
		this.theme_sidebar = theme_sidebar;
	}
	public String getTheme_sidebox() {
		return theme_sidebox;
	}
	public void setTheme_sidebox(String theme_sidebox) {
		this.theme_sidebox = theme_sidebox;
	}
	public String getTheme_bgurl() {
		return theme_bgurl;
	}
	public void setTheme_bgurl(String theme_bgurl) {
		this.theme_bgurl = theme_bgurl;
	}
	public String getAuth_email() {
		return auth_email;
	}
	public void setAuth_email(String auth_email) {
		this.auth_email = auth_email;
	}
	public String getUserlock() {
		return userlock;
	}
	public void setUserlock(String userlock) {
		this.userlock = userlock;
	}
	public String getLast_login() {
		return last_login;
	}
	public void setLast_login(String last_login) {
		this.last_login = last_login;
	}
	public int getLogin_date() {
		return login_date;
	}
	public void setLogin_date(int login_date) {
		this.login_date = login_date;
	}
	public String getLastcontent() {
		return lastcontent;
	}
	public void setLastcontent(String lastcontent) {
		this.lastcontent = lastcontent;
	}
	public String getLastconttime() {
		return lastconttime;
	}
	public void setLastconttime(String lastconttime) {
		this.lastconttime = lastconttime;
	}
	public String getRegmailauth() {
		return regmailauth;
	}
	public void setRegmailauth(String regmailauth) {
		this.regmailauth = regmailauth;
	}
	public int getUserguide() {
		return userguide;
	}
	public void setUserguide(int userguide) {
		this.userguide = userguide;
	}
	public String getRegip() {
		return regip;
	}
	public void setRegip(String regip) {
		this.regip = regip;
	}
	public String getIsadmin() {
		return isadmin;
	}
	public void setIsadmin(String isadmin) {
		this.isadmin = isadmin;
	}
	public String getGroup_nums() {
		return group_nums;
	}
	public void setGroup_nums(String group_nums) {
		this.group_nums = group_nums;
	}
	public String getHead_url() {
		return head_url;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
	/**
	 * Returns the stored array itself, so a caller that changes its elements also changes what the
	 * next toJson writes.
	 */
	public StateInfoContentResultProtocol[] getContent() {
		return content;
	}
	/**
	 * Stores the reference it is given; the non-null rule on the field applies.
	 */
	public void setContent(StateInfoContentResultProtocol[] content) {
		this.content = content;
	}
	

	/**
	 * The raw int from the payload, 0 when it was missing or unreadable; no values are checked
	 * here.
	 */
	public int getIsfriend() {
		return isfriend;
	}
	public void setIsfriend(int isfriend) {
		this.isfriend = isfriend;
	}
	public int getIsblack() {
		return isblack;
	}
	public void setIsblack(int isblack) {
		this.isblack = isblack;
	}
	public int getIsopen() {
		return isopen;
	}
	public void setIsopen(int isopen) {
		this.isopen = isopen;
	}
	public String getFriend_nums() {
		return friend_nums;
	}
	public void setFriend_nums(String friend_nums) {
		this.friend_nums = friend_nums;
	}
	
	public String getCommon_nums() {
		return common_nums;
	}
	public void setCommon_nums(String common_nums) {
		this.common_nums = common_nums;
	}
	
	public String getPLUID() {
		return PLUID;
	}
	/**
	 * The parameter is named pLUID, so the assignment to PLUID needs no this.
	 */
	public void setPLUID(String pLUID) {
		PLUID = pLUID;
	}
	/**
	 * Returns the stored array itself, never a copy, and never null unless setGroup_list was given
	 * null.
	 */
	public GroupList[] getGroup_list() {
		return group_list;
	}
	public void setGroup_list(GroupList[] group_list) {
		this.group_list = group_list;
	}
	/**
	 * Returns 1 unless a payload or a setter supplied another value.
	 */
	public int getLeavemember() {
		return leavemember;
	}
	public void setLeavemember(int leavemember) {
		this.leavemember = leavemember;
	}
	
}
