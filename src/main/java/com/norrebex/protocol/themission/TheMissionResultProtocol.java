/*
 * Holds one user's profile, theme settings and account fields from a result, and converts them to
 * and from an org.json JSONObject on top of BaseProtocol. The constructor runs initialize(), which
 * sets every numeric field to -1 and every text field to an empty string, so each field has a
 * known value before any parsing. fromJson lets the base class read first, then reads each key in
 * its own try block, so a missing or unreadable key resets only that field and the others still
 * load. toJson takes the base class's object and adds every field under the same key that fromJson
 * reads it from.
 */
package com.norrebex.protocol.themission;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both overrides call the BaseProtocol version first, so keys handled there are read before, and
 * written alongside, the 38 fields declared here.
 */
public class TheMissionResultProtocol extends BaseProtocol {

	/**
	 * A value of -1 means the last parse found no key or a value that getInt could not read, so a
	 * real -1 from the server looks the same as missing data.
	 */
	private int user_id;//用户ID
	private String user_name;//用户姓名
	private String nickname;//	个性用户名
	private String user_head;//	用户头像路径
	/**
	 * Held as a long and read with getLong, and -1 when not supplied.
	 */
	private long user_auth;//认证id，知道是什么类别
	private String auth_info;//认证说明
	private String mailadres;//信息接收邮箱
	private String live_city;//所在城市
	/**
	 * Kept as a plain int read with getInt rather than as text like login_date below, so no date
	 * parsing happens here.
	 */
	private int signupdate;//	契入时间
	private int msg_num;//未读消息条数
	/**
	 * Read and written under the upper-case key "PLUID". JSON keys match exactly, so a key sent in
	 * another case leaves this empty.
	 */
	private String PLUID;
	/**
	 * Numeric, while followme_num below is a String, so callers treat the two counts differently.
	 */
	private long follow_num;//关注数量
	private String user_gender;//用户性别
	private String user_info;//用户简介
	/**
	 * Stored as text and read with getString, so a caller has to parse it before doing arithmetic,
	 * and it is "" rather than -1 when absent.
	 */
	private String followme_num;//	粉丝数
	/**
	 * One of seven numeric fields, read with getInt and defaulting to -1 like the others.
	 */
	private int priread;
	/**
	 * Like followme_num, this and atnum are text and default to "" instead of -1.
	 */
	private String newfollownum;
	private String atnum;
	private String comments;
	
	/**
	 * The theme fields from here to theme_bgurl are all strings that go through Util.getIsNull on
	 * read and default to empty.
	 */
	private String theme_bgcolor; //主题背景色
	private String theme_pictype;
	private String theme_text;
	private String theme_link;
	private String theme_sidebar;
	private String theme_sidebox;
	private String theme_bgurl;
	private String auth_email;//委托邮箱
	
	/**
	 * A String rather than a boolean, so whatever text arrives is kept as is, and callers compare
	 * it as text.
	 */
	private String userlock;
	
	/**
	 * This field, login_date and lastconttime are held as raw strings, with no conversion to a
	 * time value in this class.
	 */
	private String last_login;
	private String login_date;
	private String lastcontent;
	private String lastconttime;
	private String regmailauth;
	/**
	 * Read with getLong, and -1 when not supplied.
	 */
	private long userguide;
	private String regip;
	/**
	 * Also text, so any admin check a caller makes is a string comparison on what the server sent.
	 */
	private String isadmin;
	private String commission;
	private String head;
	
	/**
	 * Filling the defaults here means a new object already matches what fromJson would give for an
	 * empty input.
	 */
	public TheMissionResultProtocol() {
		initialize();
	}

	/**
	 * Public, so a reused instance can be reset, and fromJson(null) uses it. It touches only the
	 * fields declared in this class, not anything held by BaseProtocol.
	 */
	public void initialize() {
		// Numeric fields take -1 and strings take "", never null, so getters right after
		// construction don't return null.
		user_id = -1;
		user_name = "";
		nickname = "";
		user_head = "";

		user_auth = -1;
		auth_info = "";
		mailadres = "";
		live_city = "";

		signupdate = -1;
		msg_num = -1;
		PLUID = "";
		
		follow_num = -1;

		user_gender = "";
		user_info = "";
		followme_num = "";
		
		priread = -1;
		newfollownum = "";
		atnum = "";
		comments = "";
		
		
		// Theme and account text fields start empty in the same way.
		theme_bgcolor = "";
		theme_pictype = "";
		theme_text = "";
		theme_link = "";
		theme_sidebar = "";
		theme_sidebox = "";
		theme_bgurl = "";
		auth_email = "";
		userlock = "";
		
		
		last_login = "";
		login_date = "";
		lastcontent = "";
		lastconttime = "";
		regmailauth = "";
		userguide = -1;
		regip="";
		isadmin="";
		commission="";
		head="";
	}

	/**
	 * A null argument only runs initialize and skips super.fromJson, so base-class state from an
	 * earlier parse stays. For example, {"user_id":"abc","nickname":"nick"} gives user_id -1 with
	 * a printed stack trace, nickname set from Util.getIsNull("nick"), and every other field at
	 * its default.
	 */
	public void fromJson(JSONObject jsonObj) {
		if (jsonObj == null) {
			initialize();
		} else {
			// The base class parses its own keys before any field here is assigned. None of the
			// steps below read anything it sets.
			super.fromJson(jsonObj);
			
			// Each key has its own try, so one bad value costs only that field. The has() check
			// turns an absent key into the default without an exception, which leaves the catch
			// for values that exist but can't be read as the wanted type.
			try {
				if (jsonObj.has("user_id"))
					user_id = jsonObj.getInt("user_id");
				else user_id = -1;
			} catch (JSONException e) {
				// The error is only printed and parsing continues, so the caller never sees an
				// exception. The sign of bad input is the default value left in the field.
				user_id = -1;
				e.printStackTrace();
			}
			
			
			try {
				if (jsonObj.has("user_auth"))
					user_auth = jsonObj.getLong("user_auth");
				else user_auth = -1;
			} catch (JSONException e) {
				user_auth = -1;
				e.printStackTrace();
			}
			
			try {
				// Every string field passes through Util.getIsNull after getString, so the stored
				// text is whatever that helper returns for the raw value.
				if (jsonObj.has("auth_info"))
					auth_info = Util.getIsNull(jsonObj.getString("auth_info"));
				else auth_info = "";
			} catch (JSONException e) {
				auth_info = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("signupdate"))
					signupdate = jsonObj.getInt("signupdate");
				else signupdate = -1;
			} catch (JSONException e) {
				signupdate = -1;
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("msg_num"))
					msg_num = jsonObj.getInt("msg_num");
				else msg_num = -1;
			} catch (JSONException e) {
				msg_num = -1;
				e.printStackTrace();
			}
			
			try {
				// Same pattern as the other strings. Only the exact key "PLUID" is looked up.
				if (jsonObj.has("PLUID"))
					PLUID = Util.getIsNull(jsonObj.getString("PLUID"));
				else PLUID = "";
			} catch (JSONException e) {
				PLUID = "";
				e.printStackTrace();
			}
			
			try {
				// Read with getLong, so counts beyond int range fit here, unlike the int fields
				// such as msg_num.
				if (jsonObj.has("follow_num"))
					follow_num = jsonObj.getLong("follow_num");
				else follow_num = -1;
			} catch (JSONException e) {
				follow_num = -1;
				e.printStackTrace();
			}
			
			// The reading order differs from the declaration order, but nothing depends on it,
			// because each step writes only its own field.
			try {
				if (jsonObj.has("user_name"))
					user_name = Util.getIsNull(jsonObj.getString("user_name"));
				else user_name = "";
			} catch (JSONException e) {
				user_name = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("nickname"))
					nickname = Util.getIsNull(jsonObj.getString("nickname"));
				else nickname = "";
			} catch (JSONException e) {
				nickname = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("user_head"))
					user_head = Util.getIsNull(jsonObj.getString("user_head"));
				else user_head = "";
			} catch (JSONException e) {
				user_head = "";
				e.printStackTrace();
			}
			
			
			try {
				if (jsonObj.has("mailadres"))
					mailadres = Util.getIsNull(jsonObj.getString("mailadres"));
				else mailadres = "";
			} catch (JSONException e) {
				mailadres = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("user_gender"))
					user_gender = Util.getIsNull(jsonObj.getString("user_gender"));
				else user_gender = "";
			} catch (JSONException e) {
				user_gender = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("user_info"))
					user_info = Util.getIsNull(jsonObj.getString("user_info"));
				else user_info = "";
			} catch (JSONException e) {
				user_info = "";
				e.printStackTrace();
			}
			
			try {
				// Read as text even though follow_num is read as a number, so a numeric follower
				// count must be parsed by whoever uses it.
				if (jsonObj.has("followme_num"))
					followme_num = Util.getIsNull(jsonObj.getString("followme_num"));
				else followme_num = "";
			} catch (JSONException e) {
				followme_num = "";
				e.printStackTrace();
			}
			
			
			try {
				if (jsonObj.has("live_city"))
					live_city = Util.getIsNull(jsonObj.getString("live_city"));
				else live_city = "";
			} catch (JSONException e) {
				live_city = "";
				e.printStackTrace();
			}
			
			
			try {
				// getInt fails on a value it can't read as a number, and that leaves -1 here.
				if (jsonObj.has("priread"))
					priread = jsonObj.getInt("priread");
				else priread = -1;
			} catch (JSONException e) {
				priread = -1;
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("theme_bgcolor"))
					theme_bgcolor = Util.getIsNull(jsonObj.getString("theme_bgcolor"));
				else theme_bgcolor = "";
			} catch (JSONException e) {
				theme_bgcolor = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("theme_pictype"))
					theme_pictype = Util.getIsNull(jsonObj.getString("theme_pictype"));
				else theme_pictype = "";
			} catch (JSONException e) {
				theme_pictype = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("theme_sidebar"))
					theme_sidebar = Util.getIsNull(jsonObj.getString("theme_sidebar"));
				else theme_sidebar = "";
			} catch (JSONException e) {
				theme_sidebar = "";
				e.printStackTrace();
			}
			try {
				if (jsonObj.has("theme_sidebox"))
					theme_sidebox = Util.getIsNull(jsonObj.getString("theme_sidebox"));
				else theme_sidebox = "";
			} catch (JSONException e) {
				theme_sidebox = "";
				e.printStackTrace();
			}
			try {
				if (jsonObj.has("theme_bgurl"))
					theme_bgurl = Util.getIsNull(jsonObj.getString("theme_bgurl"));
				else theme_bgurl = "";
			} catch (JSONException e) {
				theme_bgurl = "";
				e.printStackTrace();
			}
			try {
				if (jsonObj.has("newfollownum"))
					newfollownum = Util.getIsNull(jsonObj.getString("newfollownum"));
				else newfollownum = "";
			} catch (JSONException e) {
				newfollownum = "";
				e.printStackTrace();
			}
			try {
				if (jsonObj.has("atnum"))
					atnum = Util.getIsNull(jsonObj.getString("atnum"));
				else atnum = "";
			} catch (JSONException e) {
				atnum = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("comments"))
					comments = Util.getIsNull(jsonObj.getString("comments"));
				else comments = "";
			} catch (JSONException e) {
				comments = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("theme_text"))
					theme_text = Util.getIsNull(jsonObj.getString("theme_text"));
				else theme_text = "";
			} catch (JSONException e) {
				theme_text = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("auth_email"))
					auth_email = Util.getIsNull(jsonObj.getString("auth_email"));
				else auth_email = "";
			} catch (JSONException e) {
				auth_email = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("userlock"))
					userlock = Util.getIsNull(jsonObj.getString("userlock"));
				else userlock = "";
			} catch (JSONException e) {
				userlock = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("last_login"))
					last_login = Util.getIsNull(jsonObj.getString("last_login"));
				else last_login = "";
			} catch (JSONException e) {
				last_login = "";
				e.printStackTrace();
			}
			try {
				if (jsonObj.has("theme_link"))
					theme_link = Util.getIsNull(jsonObj.getString("theme_link"));
				else theme_link = "";
			} catch (JSONException e) {
				theme_link = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("login_date"))
					login_date = Util.getIsNull(jsonObj.getString("login_date"));
				else login_date = "";
			} catch (JSONException e) {
				login_date = "";
				e.printStackTrace();
			}
			
			try {
				// Read as a long, matching the field type, and -1 on absence or failure.
				if (jsonObj.has("userguide"))
					userguide = jsonObj.getLong("userguide");
				else userguide = -1;
			} catch (JSONException e) {
				userguide = -1;
				e.printStackTrace();
			}
			try {
				if (jsonObj.has("regip"))
					regip = Util.getIsNull(jsonObj.getString("regip"));
				else regip = "";
			} catch (JSONException e) {
				regip = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObj.has("head"))
					head = Util.getIsNull(jsonObj.getString("head"));
				else head = "";
			} catch (JSONException e) {
				head = "";
				e.printStackTrace();
			}
			
			
			try {
				if (jsonObj.has("lastcontent"))
					lastcontent = Util.getIsNull(jsonObj.getString("lastcontent"));
				else lastcontent = "";
			} catch (JSONException e) {
				lastcontent = "";
				e.printStackTrace();
			}
			try {
				if (jsonObj.has("lastconttime"))
					lastconttime = Util.getIsNull(jsonObj.getString("lastconttime"));
				else lastconttime = "";
			} catch (JSONException e) {
				lastconttime = "";
				e.printStackTrace();
			}
			try {
				if (jsonObj.has("regmailauth"))
					regmailauth = Util.getIsNull(jsonObj.getString("regmailauth"));
				else regmailauth = "";
			} catch (JSONException e) {
				regmailauth = "";
				e.printStackTrace();
			}
			try {
				if (jsonObj.has("isadmin"))
					isadmin = Util.getIsNull(jsonObj.getString("isadmin"));
				else isadmin = "";
			} catch (JSONException e) {
				isadmin = "";
				e.printStackTrace();
			}
			// Last key read. Keys beyond these 38 are not looked at by this class, so extra input
			// keys are ignored here.
			try {
				if (jsonObj.has("commission"))
					commission = Util.getIsNull(jsonObj.getString("commission"));
				else commission = "";
			} catch (JSONException e) {
				commission = "";
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds on the object from super.toJson() and writes every field, defaults included. An
	 * object parsed from {"user_id":42} serializes with user_id 42, user_auth -1, msg_num -1 and
	 * each string key set to "", so absent input keys come back as explicit defaults.
	 */
	public JSONObject toJson() {
		JSONObject jsonObj = super.toJson();

		
		// Each put has its own try, so one failure only leaves that key out, with a printed trace,
		// and the remaining keys are still added.
		try {
			jsonObj.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObj.put("user_name", user_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("user_head", user_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("mailadres", mailadres);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("user_gender", user_gender);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("user_info", user_info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Numeric fields are written with their own type (int or long), so a -1 default appears as
		// a number, not as text.
		try {
			jsonObj.put("user_auth", user_auth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("auth_info", auth_info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("signupdate", signupdate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("msg_num", msg_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("PLUID", PLUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Written back as a String, the same form fromJson stored it in.
		try {
			jsonObj.put("followme_num", followme_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			jsonObj.put("follow_num", follow_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("live_city", live_city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			jsonObj.put("priread", priread);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObj.put("newfollownum", newfollownum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObj.put("atnum", atnum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObj.put("comments", comments);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("theme_text", theme_text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("auth_email", auth_email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("userlock", userlock);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		
		// The writing order differs from fromJson's reading order. Each put uses a distinct key,
		// so the order has no effect on which keys are present.
		try {
			jsonObj.put("theme_bgcolor", theme_bgcolor);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("theme_pictype", theme_pictype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("theme_sidebar", theme_sidebar);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObj.put("theme_sidebox", theme_sidebox);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("last_login", last_login);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("theme_bgurl", theme_bgurl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("theme_link", theme_link);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("login_date", login_date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

		try {
			jsonObj.put("lastcontent", lastcontent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObj.put("lastconttime", lastconttime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObj.put("regmailauth", regmailauth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObj.put("isadmin", isadmin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// userguide goes out as a long, matching how fromJson reads it.
			jsonObj.put("userguide", userguide);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObj.put("regip", regip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObj.put("head", head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("commission", commission);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Returns the same object that the base class created, now holding both its keys and the
		// 38 added here.
		return jsonObj;
	}






	/**
	 * Returns -1 when the last fromJson found no usable user_id, or after initialize().
	 */
	public int getUser_id() {
		return user_id;
	}

	/**
	 * Setters store the argument as given, without checks. A value set here, even null, is what
	 * the next toJson passes to put.
	 */
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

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

	/**
	 * Returns a long. Narrowing it to int could change values beyond int range.
	 */
	public long getUser_auth() {
		return user_auth;
	}

	public void setUser_auth(long user_auth) {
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

	/**
	 * Returns the raw int from the server, or -1.
	 */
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

	/**
	 * -1 here means no usable follow_num was parsed, not a count of zero.
	 */
	public long getFollow_num() {
		return follow_num;
	}

	public void setFollow_num(long follow_num) {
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
	 * Returns text, not a number, and "" when the key was absent.
	 */
	public String getFollowme_num() {
		return followme_num;
	}

	/**
	 * Takes a String, which matches how fromJson stores this count.
	 */
	public void setFollowme_num(String followme_num) {
		this.followme_num = followme_num;
	}

	/**
	 * -1 when the key was missing or not an integer.
	 */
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

	/**
	 * Returns the stored text unchanged. Callers decide how to read it.
	 */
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

	/**
	 * Returns the long userguide value, or -1 by default.
	 */
	public long getUserguide() {
		return userguide;
	}

	public void setUserguide(long userguide) {
		this.userguide = userguide;
	}

	public String getRegip() {
		return regip;
	}

	public void setRegip(String regip) {
		this.regip = regip;
	}

	/**
	 * Returns the text exactly as stored, so admin checks are string comparisons by the caller.
	 */
	public String getIsadmin() {
		return isadmin;
	}

	public void setIsadmin(String isadmin) {
		this.isadmin = isadmin;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	/**
	 * Returns the value read under the key "PLUID", or "" by default.
	 */
	public String getPLUID() {
		return PLUID;
	}

	/**
	 * The parameter is spelled pLUID, unlike the field, so the plain assignment reaches the field
	 * without needing this.
	 */
	public void setPLUID(String pLUID) {
		PLUID = pLUID;
	}
}
