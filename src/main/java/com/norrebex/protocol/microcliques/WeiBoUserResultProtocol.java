/*
 * Holds one user's profile as public fields and copies it to and from a JSON object whose keys
 * match the field names. toJson starts from the object built by BaseProtocol and adds every field.
 * fromJson first lets BaseProtocol read its own keys, then reads each field back; a missing or
 * unreadable key falls back to -1 for the two int fields and to "" for every String. initialize
 * puts all fields back to those same defaults, and fromJson calls it when handed null. Counts and
 * flags are stored as Strings, so they go out as JSON strings and come back without numeric
 * checks.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 类描述：微博用户数据Entry
 */
public class WeiBoUserResultProtocol extends BaseProtocol
{

	/**
	 * Starts at -1, not 0, so a record never filled from JSON can be told apart from one with a
	 * real id; initialize and fromJson restore -1 whenever the key is absent or unreadable.
	 */
	public int user_id = -1;//	Int	用户id
	public String user_name = "";//	String	用户名
	public String nickname = "";//			String	昵称
	public String user_head = "";//			String	头像地址
	/**
	 * Shares the -1 default with user_id; this is one of only two int fields, so it is the only
	 * other field that fromJson reads with getInt.
	 */
	public int user_auth = -1; //	Int	是否实名
	public String auth_info = "";//		String	实名认证信息
	public String mailadres = "";//		String	用户邮箱
	public String live_city = "";//		String	所在地
	public String signupdate = "";//		String	用户注册时间
	public String user_gender = "";//		String	性别
	public String user_info = "";//		String	个人资料
	/**
	 * Held as a String rather than a number, like the other counts below, so toJson writes
	 * whatever text was received and nothing here checks that it is numeric.
	 */
	public String msg_num = "";//		String	微博数
	public String follow_num = "";//		String	关注数量
	public String followme_num = "";//		String	粉丝数量
	public String priread = "";//		String	通知提醒
	public String newfollownum = "";//		String	是否有新的关注
	public String atnum = "";//		String	新@
	public String comments = "";//		String	新评论
	public String theme_bgcolor = "";//		String	背景颜色
	public String theme_pictype = "";//		String	背景图片显示模式
	public String theme_text = "";//		String	文字色彩
	public String theme_link = "";//		String	链接色彩
	/**
	 * Has no accessor comment; it is written last by toJson, read after theme_bgurl by fromJson,
	 * and reset to "" like the others.
	 */
	public String theme_sidebox = "";
	public String theme_sidebar = "";//		String	侧边色彩
	public String theme_bgurl = "";//		String	背景图片
	public String auth_email = "";
	public String userlock = "";//		String	是否锁定
	public String last_login = "";//		String	上次登陆时间
	public String login_date = "";//		String	登陆时间
	public String lastcontent = "";//		String	
	public String lastconttime = "";//		String	
	public String regmailauth = "";//		String	是否邮箱认证
	public String userguide = "";//		String	是否激活
	public String regip = "";//		String	用户ip
	public String isadmin = "";//		String	管理员类型
	
	/**
	 * Resets all 35 fields to the same defaults used for the field declarations, after
	 * BaseProtocol has reset its own state, so a reused instance keeps no values from an earlier
	 * parse.
	 */
	@Override
	public void initialize() {
		// Called first so the base reset runs before this class's fields are cleared; the two sets
		// of fields are separate, so nothing here depends on the other's values.
		super.initialize();
		user_name = "";
		user_auth = -1;
		user_id = -1;
		auth_info = "";
		mailadres = "";
		live_city = "";
		signupdate = "";
		user_gender = "";
		user_info = "";
		msg_num = "";
		follow_num = "";
		followme_num = "";
		priread = "";
		newfollownum = "";
		atnum = "";
		comments = "";
		theme_bgcolor = "";
		theme_pictype = "";
		theme_text = "";
		theme_link = "";
		theme_sidebar = "";
		theme_bgurl = "";
		auth_email = "";
		userlock = "";
		last_login = "";
		user_head = "";
		login_date = "";
		nickname = "";
		lastcontent = "";
		lastconttime = "";
		regmailauth = "";
		userguide = "";
		isadmin = "";
		theme_sidebox = "";
		regip = "";
	}
	
	/**
	 * Builds the outgoing JSON on top of the object returned by BaseProtocol, so base keys and
	 * this class's keys share one object; a key here with the same name as a base key would
	 * replace the base value.
	 */
	@Override
	public JSONObject toJson() {
		// The object from the base class is filled in place and returned as is; no copy is made
		// here.
		JSONObject json = super.toJson();
		
		// Each put gets its own try block so that an exception on one key is only printed and the
		// remaining keys are still written, leaving a partial object rather than none.
		try {
			json.put("user_name", user_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// The int fields go out as JSON numbers, so an unset record sends -1 for user_auth and
			// user_id instead of leaving the keys out.
			json.put("user_auth", user_auth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("auth_info", auth_info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("mailadres", mailadres);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("live_city", live_city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("signupdate", signupdate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_gender", user_gender);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_info", user_info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("msg_num", msg_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("follow_num", follow_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("followme_num", followme_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("priread", priread);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("newfollownum", newfollownum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("atnum", atnum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("comments", comments);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("theme_bgcolor", theme_bgcolor);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("theme_pictype", theme_pictype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("theme_text", theme_text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("theme_link", theme_link);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// With the org.json put method, a String field that was set to null through its setter
		// makes put remove the key, so that field is simply missing from the output rather than
		// sent as an empty string.
		try {
			json.put("theme_sidebar", theme_sidebar);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("theme_bgurl", theme_bgurl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("auth_email", auth_email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("userlock", userlock);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("last_login", last_login);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_head", user_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("login_date", login_date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("lastcontent", lastcontent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("lastconttime", lastconttime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("regmailauth", regmailauth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("userguide", userguide);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("regip", regip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("isadmin", isadmin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("theme_sidebox", theme_sidebox);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Returned even if some puts failed; callers get no signal of a partial result beyond the
		// printed stack traces.
		return json;
	}

	/**
	 * Reads a record produced by the server or by toJson, handling each key on its own so one bad
	 * value does not stop the rest from loading.
	 */
	@Override
	public void fromJson(JSONObject json) {
		// A null argument resets the whole object, including the base fields through initialize,
		// instead of leaving values from a previous parse in place; the method then returns
		// without touching BaseProtocol.fromJson.
		if(json == null){
			initialize();
			return;
		}
		
		// Runs before any field here is read, so base keys are loaded even if every key below is
		// missing.
		super.fromJson(json);
		
		// The has check and the catch lead to the same -1, so a caller cannot tell an absent key
		// from one that could not be read as an int.
		try {
			if(json.has("user_auth")){
				// getInt also accepts a numeric string, so {"user_auth":"1"} gives 1, while
				// {"user_auth":"yes"} throws, and the catch below sets -1.
				user_auth = json.getInt("user_auth");
			}else{
				user_auth = -1;
			}
		} catch (JSONException e) {
			user_auth = -1;
			e.printStackTrace();
		}
		
		try {
			if(json.has("user_id")){
				// Worked case: {"user_id":42} gives 42, {"user_id":"42"} also gives 42, {} gives
				// -1, and {"user_id":"abc"} throws inside getInt and lands on -1 in the catch.
				user_id = json.getInt("user_id");
			}else{
				user_id = -1;
			}
		} catch (JSONException e) {
			user_id = -1;
			e.printStackTrace();
		}
		
		try {
			if(json.has("auth_info")){
				// The raw string from getString passes through Util.getIsNull before it is stored;
				// if getString throws, the catch stores "" instead.
				auth_info = Util.getIsNull(json.getString("auth_info"));
			}else{
				auth_info = "";
			}
		} catch (JSONException e) {
			// Restoring "" here keeps the field from holding a value left over from an earlier
			// call, since fromJson can be called again on the same instance.
			auth_info = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("mailadres")){
				mailadres = Util.getIsNull(json.getString("mailadres"));
			}else{
				mailadres = "";
			}
		} catch (JSONException e) {
			mailadres = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("live_city")){
				live_city = Util.getIsNull(json.getString("live_city"));
			}else{
				live_city = "";
			}
		} catch (JSONException e) {
			live_city = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("signupdate")){
				signupdate = Util.getIsNull(json.getString("signupdate"));
			}else{
				signupdate = "";
			}
		} catch (JSONException e) {
			signupdate = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("user_gender")){
				user_gender = Util.getIsNull(json.getString("user_gender"));
			}else{
				user_gender = "";
			}
		} catch (JSONException e) {
			user_gender = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("user_info")){
				user_info = Util.getIsNull(json.getString("user_info"));
			}else{
				user_info = "";
			}
		} catch (JSONException e) {
			user_info = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("msg_num")){
				msg_num = Util.getIsNull(json.getString("msg_num"));
			}else{
				msg_num = "";
			}
		} catch (JSONException e) {
			msg_num = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("follow_num")){
				follow_num = Util.getIsNull(json.getString("follow_num"));
			}else{
				follow_num = "";
			}
		} catch (JSONException e) {
			follow_num = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("priread")){
				priread = Util.getIsNull(json.getString("priread"));
			}else{
				priread = "";
			}
		} catch (JSONException e) {
			priread = "";
			e.printStackTrace();
		}
		
		// Read after priread, unlike the order in toJson and initialize; each field is
		// independent, so the order of these blocks does not change the result.
		try {
			if(json.has("followme_num")){
				followme_num = Util.getIsNull(json.getString("followme_num"));
			}else{
				followme_num = "";
			}
		} catch (JSONException e) {
			followme_num = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("newfollownum")){
				newfollownum = Util.getIsNull(json.getString("newfollownum"));
			}else{
				newfollownum = "";
			}
		} catch (JSONException e) {
			newfollownum = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("atnum")){
				atnum = Util.getIsNull(json.getString("atnum"));
			}else{
				atnum = "";
			}
		} catch (JSONException e) {
			atnum = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("comments")){
				comments = Util.getIsNull(json.getString("comments"));
			}else{
				comments = "";
			}
		} catch (JSONException e) {
			comments = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("theme_bgcolor")){
				theme_bgcolor = Util.getIsNull(json.getString("theme_bgcolor"));
			}else{
				theme_bgcolor = "";
			}
		} catch (JSONException e) {
			theme_bgcolor = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("theme_pictype")){
				theme_pictype = Util.getIsNull(json.getString("theme_pictype"));
			}else{
				theme_pictype = "";
			}
		} catch (JSONException e) {
			theme_pictype = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("theme_text")){
				theme_text = Util.getIsNull(json.getString("theme_text"));
			}else{
				theme_text = "";
			}
		} catch (JSONException e) {
			theme_text = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("theme_link")){
				theme_link = Util.getIsNull(json.getString("theme_link"));
			}else{
				theme_link = "";
			}
		} catch (JSONException e) {
			theme_link = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("theme_bgurl")){
				theme_bgurl = Util.getIsNull(json.getString("theme_bgurl"));
			}else{
				theme_bgurl = "";
			}
		} catch (JSONException e) {
			theme_bgurl = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("auth_email")){
				auth_email = Util.getIsNull(json.getString("auth_email"));
			}else{
				auth_email = "";
			}
		} catch (JSONException e) {
			auth_email = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("login_date")){
				login_date = Util.getIsNull(json.getString("login_date"));
			}else{
				login_date = "";
			}
		} catch (JSONException e) {
			login_date = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("regmailauth")){
				regmailauth = Util.getIsNull(json.getString("regmailauth"));
			}else{
				regmailauth = "";
			}
		} catch (JSONException e) {
			regmailauth = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("theme_sidebox")){
				theme_sidebox = Util.getIsNull(json.getString("theme_sidebox"));
			}else{
				theme_sidebox = "";
			}
		} catch (JSONException e) {
			theme_sidebox = "";
			e.printStackTrace();
		}
		
		// theme_sidebox and theme_sidebar are separate keys with separate fields, so a payload
		// that carries only one of them leaves the other at "".
		try {
			if(json.has("theme_sidebar")){
				theme_sidebar = Util.getIsNull(json.getString("theme_sidebar"));
			}else{
				theme_sidebar = "";
			}
		} catch (JSONException e) {
			theme_sidebar = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("userlock")){
				userlock = Util.getIsNull(json.getString("userlock"));
			}else{
				userlock = "";
			}
		} catch (JSONException e) {
			userlock = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("last_login")){
				last_login = Util.getIsNull(json.getString("last_login"));
			}else{
				last_login = "";
			}
		} catch (JSONException e) {
			last_login = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("user_head")){
				user_head = Util.getIsNull(json.getString("user_head"));
			}else{
				user_head = "";
			}
		} catch (JSONException e) {
			user_head = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("nickname")){
				nickname = Util.getIsNull(json.getString("nickname"));
			}else{
				nickname = "";
			}
		} catch (JSONException e) {
			nickname = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("lastcontent")){
				lastcontent = Util.getIsNull(json.getString("lastcontent"));
			}else{
				lastcontent = "";
			}
		} catch (JSONException e) {
			lastcontent = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("lastconttime")){
				lastconttime = Util.getIsNull(json.getString("lastconttime"));
			}else{
				lastconttime = "";
			}
		} catch (JSONException e) {
			lastconttime = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("userguide")){
				userguide = Util.getIsNull(json.getString("userguide"));
			}else{
				userguide = "";
			}
		} catch (JSONException e) {
			userguide = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("regip")){
				regip = Util.getIsNull(json.getString("regip"));
			}else{
				regip = "";
			}
		} catch (JSONException e) {
			regip = "";
			e.printStackTrace();
		}
		
		try {
			if(json.has("isadmin")){
				isadmin = Util.getIsNull(json.getString("isadmin"));
			}else{
				isadmin = "";
			}
		} catch (JSONException e) {
			isadmin = "";
			e.printStackTrace();
		}
		
		// Read last, but like the rest it is reset to "" when missing, so a payload without
		// user_name clears any name set earlier through setUser_name.
		try {
			if(json.has("user_name")){
				user_name = Util.getIsNull(json.getString("user_name"));
			}else{
				user_name = "";
			}
		} catch (JSONException e) {
			user_name = "";
			e.printStackTrace();
		}

	}

	/**
	 * The accessors only read or write the public fields directly, with no checks; code may also
	 * assign the fields without them, and both paths behave the same in toJson.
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

	/**
	 * Accepts null; a null name is dropped by toJson and turned into "" by the next fromJson or
	 * initialize.
	 */
	public void setUser_name(String user_name) {
		this.user_name = user_name;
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

	public int getUser_auth() {
		return user_auth;
	}

	/**
	 * Accepts any int, including -1, which initialize and fromJson also use for a missing or
	 * unreadable value, so a stored -1 reads the same as "not known".
	 */
	public void setUser_auth(int user_auth) {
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

	public String getSignupdate() {
		return signupdate;
	}

	public void setSignupdate(String signupdate) {
		this.signupdate = signupdate;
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

	public String getMsg_num() {
		return msg_num;
	}

	/**
	 * Takes any text; because the count is a String, a value such as "12" is sent as the string
	 * "12", not the number 12.
	 */
	public void setMsg_num(String msg_num) {
		this.msg_num = msg_num;
	}

	public String getFollow_num() {
		return follow_num;
	}

	public void setFollow_num(String follow_num) {
		this.follow_num = follow_num;
	}

	public String getFollowme_num() {
		return followme_num;
	}

	public void setFollowme_num(String followme_num) {
		this.followme_num = followme_num;
	}

	public String getPriread() {
		return priread;
	}

	public void setPriread(String priread) {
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

	public String getLogin_date() {
		return login_date;
	}

	public void setLogin_date(String login_date) {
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

	public String getUserguide() {
		return userguide;
	}

	public void setUserguide(String userguide) {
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

	/**
	 * Its key is the last one added by toJson; the final put follows the same per-key try pattern
	 * as the others.
	 */
	public String getTheme_sidebox() {
		return theme_sidebox;
	}

	public void setTheme_sidebox(String theme_sidebox) {
		this.theme_sidebox = theme_sidebox;
	}
	
}
