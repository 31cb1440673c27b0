/*
 * Maps a user profile between JSON and ten public fields. These are the name fields, follow counts
 * kept as strings, a priread int, a PLUID string, user_info, and three friend and group counts
 * kept as ints. initialize first resets the base class, then sets strings to empty, priread to -1
 * and the three counts to 0. fromJson resets everything on null; otherwise the base class parses
 * first, each key is read in its own try, and string values pass through Util.getIsNull. toJson
 * adds all ten fields to the base-class object under their own names.
 */
package com.norrebex.protocol.login;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProtocol extends BaseProtocol{
	private static final long serialVersionUID = -3526218580892148645L;
	/**
	 * The fields are public, so callers can change them directly as well as through the setters,
	 * and toJson writes whatever either path stored.
	 */
	public String nickname;//用户名
	public String user_name;
	/**
	 * follow_num and followme_num stay strings end to end: fromJson reads them with getString and
	 * toJson writes them back as strings, without parsing them to numbers.
	 */
	public String follow_num; //关注数
	public String followme_num; //粉丝数
	public int priread;
	public String PLUID;
	public String user_info;

	/**
	 * These three counts start at 0 after initialize but become -1 when fromJson finds no key or
	 * cannot read it. An object cleared by null input therefore reports 0, while one parsed from
	 * JSON without the key reports -1.
	 */
	public int friend_nums;//好友列表数
	public int friend_newnums;//新好友数
	public int group_nums;//群列表数

	/**
	 * Calls the base reset first so inherited state is cleared along with these fields; priread
	 * defaults to -1 rather than 0, the same value fromJson uses when its key is absent.
	 */
	public void initialize() {
		super.initialize();
		nickname = "";
		follow_num = "";
		followme_num = "";
		user_name = "";
		priread = -1;
		PLUID = "";
		user_info = "";
		friend_nums = 0;
		friend_newnums = 0;
		group_nums = 0;
	}

	/**
	 * Each put is guarded separately, so a failure is printed and the remaining fields are still
	 * written; the order of the puts does not change the keys and values in the result.
	 */
	public JSONObject toJson() {
		JSONObject object = super.toJson();
		try {
			object.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			object.put("friend_nums", friend_nums);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			object.put("friend_newnums", friend_newnums);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			object.put("group_nums", group_nums);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			object.put("follow_num", follow_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("PLUID", PLUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("followme_num", followme_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("user_name", user_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("user_info", user_info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("priread", priread);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;

	}

	public void fromJson(JSONObject object) {
		if(object == null) {
			initialize();
		}else {
			super.fromJson(object);
			try {
				if(object.has("user_name")) {
					user_name = Util.getIsNull(object.getString("user_name"));
				}else {
					user_name = "";
				}
			} catch (JSONException e) {
				user_name = "";
				e.printStackTrace();
			}

			try {
				if(object.has("user_info")) {
					user_info = Util.getIsNull(object.getString("user_info"));
				}else {
					user_info = "";
				}
			} catch (JSONException e) {
				user_info = "";
				e.printStackTrace();
			}
			try {
				if(object.has("follow_num")) {
					follow_num = Util.getIsNull(object.getString("follow_num"));
				}else {
					follow_num = "";
				}
			} catch (JSONException e) {
				follow_num = "";
				e.printStackTrace();
			}
			try {
				if(object.has("followme_num")) {
					followme_num = Util.getIsNull(object.getString("followme_num"));
				}else {
					followme_num = "";
				}
			} catch (JSONException e) {
				followme_num = "";
				e.printStackTrace();
			}
			try {
				if(object.has("nickname")) {
					nickname = Util.getIsNull(object.getString("nickname"));
				}else {
					nickname = "";
				}
			} catch (JSONException e) {
				nickname = "";
				e.printStackTrace();
			}
			try {
				// priread falls back to -1 on a missing key or a read failure, matching
				// initialize; for example {"priread": 1} gives 1 and {} gives -1.
				if(object.has("priread")) {
					priread = object.getInt("priread");
				}else {
					priread = -1;
				}
			} catch (JSONException e) {
				priread = -1;
				e.printStackTrace();
			}
			try
			{
				if(object.has("PLUID")) {
					PLUID = Util.getIsNull(object.getString("PLUID"));
				}else {
					PLUID = "";
				}
			}
			catch(JSONException e)
			{
				PLUID = "";
				e.printStackTrace();
			}


			try
			{
				// Unlike initialize, a missing friend_nums gives -1 here: {"friend_nums": 3}
				// stores 3, while {} stores -1, not 0; friend_newnums and group_nums below behave
				// the same way.
				if(object.has("friend_nums")) {
					friend_nums = object.getInt("friend_nums");
				}else {
					friend_nums = -1;
				}
			}
			catch(JSONException e)
			{
				friend_nums = -1;
				e.printStackTrace();
			}


			try
			{
				if(object.has("friend_newnums")) {
					friend_newnums = object.getInt("friend_newnums");
				}else {
					friend_newnums = -1;
				}
			}
			catch(JSONException e)
			{
				friend_newnums = -1;
				e.printStackTrace();
			}

			try
			{
				if(object.has("group_nums")) {
					group_nums = object.getInt("group_nums");
				}else {
					group_nums = -1;
				}
			}
			catch(JSONException e)
			{
				group_nums = -1;
				e.printStackTrace();
			}
		}

	}

	/**
	 * Lists six fields only; user_info and the three friend and group counts never appear in this
	 * string.
	 */
	@Override
	public String toString() {
		return "UserProtocol [nickname=" + nickname + ", user_name="
				+ user_name + ", follow_num=" + follow_num + ", followme_num="
				+ followme_num + ", priread=" + priread + ", PLUID=" + PLUID
				+ "]";
	}

	/**
	 * Accessors read and write the public fields with no checks; setPLUID assigns without this
	 * because its parameter is spelled pLUID and does not shadow the field.
	 */
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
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
	public int getPriread() {
		return priread;
	}
	public void setPriread(int priread) {
		this.priread = priread;
	}
	public String getUser_info() {
		return user_info;
	}
	public void setUser_info(String user_info) {
		this.user_info = user_info;
	}


	public String getPLUID() {
		return PLUID;
	}

	public void setPLUID(String pLUID) {
		PLUID = pLUID;
	}

	public int getFriend_nums() {
		return friend_nums;
	}

	public void setFriend_nums(int friend_nums) {
		this.friend_nums = friend_nums;
	}

	public int getFriend_newnums() {
		return friend_newnums;
	}

	public void setFriend_newnums(int friend_newnums) {
		this.friend_newnums = friend_newnums;
	}

	public int getGroup_nums() {
		return group_nums;
	}

	public void setGroup_nums(int group_nums) {
		this.group_nums = group_nums;
	}
}
