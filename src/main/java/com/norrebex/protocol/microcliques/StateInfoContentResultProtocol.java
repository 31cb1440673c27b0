/*
 * Maps one post record between a JSONObject and typed fields, falling back to defaults whenever a
 * key is missing or unreadable. The constructor calls initialize, which sets the strings to empty
 * (musictime to "0"), the int fields it lists to zero, imgarr to an empty array and ret_body to a
 * fresh nested object. fromJson then overwrites fields from the JSON, and toJson writes them back
 * on top of what BaseProtocol.toJson returns. Images go through BroadCastImageResultProtocol and
 * the nested ret_body through StateInfoContentZhuanResultProtocol, each with its own
 * fromJson/toJson. musictime, iscommsg and bangzhuid are reached only through accessors; neither
 * JSON method reads or writes them.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateInfoContentResultProtocol extends BaseProtocol {
	private String id;
	private String groupName;
	private String group_head;
	private String user_name;
	private String posttime;
	private String type;
	private String content_body;
	private String content_body1;
	private int content_id;
	private String filetype;
	private int ding_nums;
	private int retid;
	private String replyid;
	private int replytimes;// 回复
	private int zftimes;// 转发
	private int user_id;// 用户id
	private String nickname;// 用户名称
	private String user_head;// 用户头像
	private String user_auth;
	private String live_city;
	private String fileuser_auth;
	/**
	 * Not null after construction or fromJson, but setImgarr can store null, and toJson then drops
	 * the key.
	 */
	private BroadCastImageResultProtocol imgarr[];// 广播图片arr
	private String sendtime;// 发表时间
	private String city;// 城市名称
	/**
	 * Replaced only by initialize and setRet_body; fromJson refills this same instance in place.
	 */
	private StateInfoContentZhuanResultProtocol ret_body;// 转发
	/**
	 * Defaults to "0" rather than empty, and is not part of the JSON mapping.
	 */
	private String musictime;
	/**
	 * These two are not set in initialize, so they hold Java's default 0 until a setter runs, and
	 * they keep their values across fromJson and initialize.
	 */
	private int iscommsg;
	private int bangzhuid;

	public StateInfoContentResultProtocol() {
		initialize();
	}

	/**
	 * Allocates a new image array and a new ret_body rather than clearing the old ones, so
	 * references obtained earlier from the getters keep their old contents.
	 */
	@Override
	public void initialize() {
		posttime = "";
		group_head = "";
		user_name = "";
		content_body = "";
		content_body1 = "";
		type = "";
		content_id = 0;
		musictime = "0";
		filetype = "";
		retid = 0;
		replyid = "";
		replytimes = 0;
		zftimes = 0;
		id = "";
		groupName = "";
		nickname = "";
		user_auth = "";
		user_id = 0;
		fileuser_auth = "";
		imgarr = new BroadCastImageResultProtocol[0];
		ret_body = new StateInfoContentZhuanResultProtocol();
		sendtime = "";
		city = "";
		ding_nums = 0;
		live_city = "";
		user_head = "";
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null object resets every field and skips BaseProtocol.fromJson entirely.
		if (obj == null) {
			initialize();
			return;
		}
		// Base fields are read first; each block below has its own try, so a bad value for one key
		// leaves the keys before and after it parsed.
		super.fromJson(obj);
		try {
			// Pattern used for every scalar key: a present key is read (strings pass through
			// Util.getIsNull), an absent key gets the default, and a JSONException also gets the
			// default after its stack trace is printed.
			if (obj.has("posttime")) {
				posttime = Util.getIsNull(obj.getString("posttime"));
			} else {
				posttime = "";
			}
		} catch (JSONException e2) {
			posttime = "";
			e2.printStackTrace();
		}
		try {
			if (obj.has("group_head")) {
				group_head = Util.getIsNull(obj.getString("group_head"));
			} else {
				group_head = "";
			}
		} catch (JSONException e2) {
			group_head = "";
			e2.printStackTrace();
		}
		try {
			if (obj.has("content_id")) {
				// getInt throws JSONException when the value can't be read as a number, e.g.
				// "abc", so content_id falls back to 0.
				content_id = obj.getInt("content_id");
			} else {
				content_id = 0;
			}
		} catch (JSONException e2) {
			content_id = 0;
			e2.printStackTrace();
		}
		try {
			if (obj.has("filetype")) {
				filetype = Util.getIsNull(obj.getString("filetype"));
			} else {
				filetype = "";
			}
		} catch (JSONException e2) {
			filetype = "";
			e2.printStackTrace();
		}

		// ret_body is filled in place, so it must be non-null here; the constructor and initialize
		// ensure that. If the value is not a JSON object, the catch leaves ret_body with whatever
		// it held before, unlike the scalar keys, which reset.
		if (obj.has("ret_body")) {
			try {
				JSONObject jObject = obj.getJSONObject("ret_body");
				ret_body.fromJson(jObject);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} else {
			// A missing key resets the existing nested object rather than replacing it.
			ret_body.initialize();
		}
		try {
			if (obj.has("retid")) {
				retid = obj.getInt("retid");
			} else {
				retid = 0;
			}
		} catch (JSONException e2) {
			retid = 0;
			e2.printStackTrace();
		}
		try {
			if (obj.has("user_name")) {
				user_name = Util.getIsNull(obj.getString("user_name"));
			} else {
				user_name = "";
			}
		} catch (JSONException e2) {
			user_name = "";
			e2.printStackTrace();
		}
		try {
			if (obj.has("groupName")) {
				groupName = Util.getIsNull(obj.getString("groupName"));
			} else {
				groupName = "";
			}
		} catch (JSONException e2) {
			groupName = "";
			e2.printStackTrace();
		}
		try {
			if (obj.has("id")) {
				id = Util.getIsNull(obj.getString("id"));
			} else {
				id = "";
			}
		} catch (JSONException e2) {
			id = "";
			e2.printStackTrace();
		}
		try {
			if (obj.has("type")) {
				type = Util.getIsNull(obj.getString("type"));
			} else {
				type = "";
			}
		} catch (JSONException e2) {
			type = "";
			e2.printStackTrace();
		}
		try {
			if (obj.has("replyid")) {
				replyid = Util.getIsNull(obj.getString("replyid"));
			} else {
				replyid = "";
			}
		} catch (JSONException e2) {
			replyid = "";
			e2.printStackTrace();
		}
		try {
			if (obj.has("replytimes")) {
				replytimes = obj.getInt("replytimes");
			} else {
				replytimes = 0;
			}
		} catch (JSONException e2) {
			replytimes = 0;
			e2.printStackTrace();
		}
		try {
			if (obj.has("zftimes")) {
				zftimes = obj.getInt("zftimes");
			} else {
				zftimes = 0;
			}
		} catch (JSONException e2) {
			zftimes = 0;
			e2.printStackTrace();
		}

		try {
			if (obj.has("content_body")) {
				content_body = Util.getIsNull(obj.getString("content_body"));
			} else {
				content_body = "";
			}
		} catch (JSONException e2) {
			content_body = "";
			e2.printStackTrace();
		}

		try {
			if (obj.has("content_body1")) {
				content_body1 = Util.getIsNull(obj.getString("content_body1"));
			} else {
				content_body1 = "";
			}
		} catch (JSONException e2) {
			content_body1 = "";
			e2.printStackTrace();
		}

		try {
			if (obj.has("nickname")) {
				nickname = Util.getIsNull(obj.getString("nickname"));
			} else {
				nickname = "";
			}
		} catch (JSONException e2) {
			nickname = "";
			e2.printStackTrace();
		}
		try {
			if (obj.has("user_id")) {
				user_id = obj.getInt("user_id");
			} else {
				user_id = 0;
			}
		} catch (JSONException e2) {
			user_id = 0;
			e2.printStackTrace();
		}
		try {
			if (obj.has("fileuser_auth")) {
				fileuser_auth = Util.getIsNull(obj.getString("fileuser_auth"));
			} else {
				fileuser_auth = "";
			}
		} catch (JSONException e2) {
			fileuser_auth = "";
			e2.printStackTrace();
		}

		try {
			if (obj.has("user_head")) {
				user_head = Util.getIsNull(obj.getString("user_head"));
			} else {
				user_head = "";
			}
		} catch (JSONException e2) {
			user_head = "";
			e2.printStackTrace();
		}
		try {
			if (obj.has("ding_nums")) {
				ding_nums = obj.getInt("ding_nums");
			} else {
				ding_nums = 0;
			}
		} catch (JSONException e2) {
			ding_nums = 0;
			e2.printStackTrace();
		}
		try {
			if (obj.has("user_auth")) {
				user_auth = Util.getIsNull(obj.getString("user_auth"));
			} else {
				user_auth = "";
			}
		} catch (JSONException e2) {
			user_auth = "";
			e2.printStackTrace();
		}
		try {

			// Unlike the other keys, a missing imgarr key leaves the current array untouched, so
			// images from an earlier fromJson survive.
			if (obj.has("imgarr")) {
				// The value is read as a string and parsed again as an array, e.g. "[{...},{...}]"
				// yields a two-element array.
				String value = Util.getIsNull(obj.getString("imgarr"));

				// An empty string means no images.
				if (value.length() > 0) {
					JSONArray jsonarray = new JSONArray(value);

					if (jsonarray != null) {
						// The array is sized before the loop. If any element is not an object,
						// getJSONObject throws and the catch replaces the partly filled array with
						// an empty one, so callers see either all images or none.
						imgarr = new BroadCastImageResultProtocol[jsonarray
								.length()];
						for (int i = 0; i < jsonarray.length(); i++) {
							imgarr[i] = new BroadCastImageResultProtocol();
							imgarr[i].fromJson(jsonarray.getJSONObject(i));
						}
					}
				} else {
					imgarr = new BroadCastImageResultProtocol[0];
				}
			}

		} catch (JSONException e2) {
			imgarr = new BroadCastImageResultProtocol[0];
			e2.printStackTrace();
		}
		try {
			if (obj.has("sendtime")) {
				sendtime = Util.getIsNull(obj.getString("sendtime"));
			} else {
				sendtime = "";
			}
		} catch (JSONException e2) {
			sendtime = "";
			e2.printStackTrace();
		}
		try {
			if (obj.has("city")) {
				city = Util.getIsNull(obj.getString("city"));
			} else {
				city = "";
			}
		} catch (JSONException e2) {
			city = "";
			e2.printStackTrace();
		}
		try {
			if (obj.has("live_city")) {
				live_city = Util.getIsNull(obj.getString("live_city"));
			} else {
				live_city = "";
			}
		} catch (JSONException e2) {
			live_city = "";
			e2.printStackTrace();
		}
	}

	/**
	 * Writes the fields under the same key names that fromJson reads; each put has its own try so
	 * one failure does not skip the rest.
	 */
	@Override
	public JSONObject toJson() {
		// Fields are added to the base object's JSON, and put replaces any key of the same name
		// already set by BaseProtocol.toJson.
		JSONObject json = super.toJson();
		try {
			json.put("user_name", user_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("groupName", groupName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("replyid", replyid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("replytimes", replytimes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("posttime", posttime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("group_head", group_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("content_id", content_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("filetype", filetype);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("zftimes", zftimes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("retid", retid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("content_body", content_body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("content_body1", content_body1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_head", user_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("ding_nums", ding_nums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_auth", user_auth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// The array and ret_body are converted with their own toJson before being put.
			JSONArray images = null;
			// A null imgarr leaves images null, and org.json's put with a null value removes the
			// key instead of writing an empty array; each null slot is passed along as null rather
			// than converted.
			if (imgarr != null) {
				images = new JSONArray();
				for (int i = 0; i < imgarr.length; i++) {
					images.put(imgarr[i] == null ? null : imgarr[i].toJson());
				}
			}
			json.put("imgarr", images);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sendtime", sendtime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("fileuser_auth", fileuser_auth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("city", city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// As with imgarr, a null ret_body removes the key.
			json.put("ret_body", ret_body == null ? null : ret_body.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("live_city", live_city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroup_head() {
		return group_head;
	}

	public void setGroup_head(String group_head) {
		this.group_head = group_head;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPosttime() {
		return posttime;
	}

	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent_body() {
		return content_body;
	}

	public void setContent_body(String content_body) {
		this.content_body = content_body;
	}

	public String getContent_body1() {
		return content_body1;
	}

	public void setContent_body1(String content_body1) {
		this.content_body1 = content_body1;
	}

	public int getContent_id() {
		return content_id;
	}

	public void setContent_id(int content_id) {
		this.content_id = content_id;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public int getRetid() {
		return retid;
	}

	public void setRetid(int retid) {
		this.retid = retid;
	}

	public String getReplyid() {
		return replyid;
	}

	public void setReplyid(String replyid) {
		this.replyid = replyid;
	}

	public int getReplytimes() {
		return replytimes;
	}

	public void setReplytimes(int replytimes) {
		this.replytimes = replytimes;
	}

	public int getZftimes() {
		return zftimes;
	}

	public void setZftimes(int zftimes) {
		this.zftimes = zftimes;
	}

	public int getDing_nums() {
		return ding_nums;
	}

	public void setDing_nums(int ding_nums) {
		this.ding_nums = ding_nums;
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

	public String getLive_city() {
		return live_city;
	}

	public void setLive_city(String live_city) {
		this.live_city = live_city;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getFileuser_auth() {
		return fileuser_auth;
	}

	public void setFileuser_auth(String fileuser_auth) {
		this.fileuser_auth = fileuser_auth;
	}

	/**
	 * Returns the internal array itself, not a copy.
	 */
	public BroadCastImageResultProtocol[] getImgarr() {
		return imgarr;
	}

	/**
	 * Stores the caller's array itself, so later changes by either side are shared.
	 */
	public void setImgarr(BroadCastImageResultProtocol[] imgarr) {
		this.imgarr = imgarr;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getBangzhuid() {
		return bangzhuid;
	}

	public void setBangzhuid(int bangzhuid) {
		this.bangzhuid = bangzhuid;
	}

	/**
	 * Returns the live nested object; fromJson writes into this same instance, so a held reference
	 * sees later updates unless initialize or setRet_body has replaced it.
	 */
	public StateInfoContentZhuanResultProtocol getRet_body() {
		return ret_body;
	}

	public void setRet_body(StateInfoContentZhuanResultProtocol ret_body) {
		this.ret_body = ret_body;
	}

	public String getMusictime() {
		return musictime;
	}

	public void setMusictime(String musictime) {
		this.musictime = musictime;
	}

	public int getIscommsg() {
		return iscommsg;
	}

	public void setIscommsg(int iscommsg) {
		this.iscommsg = iscommsg;
	}

}
