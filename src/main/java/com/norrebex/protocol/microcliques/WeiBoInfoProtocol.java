/*
 * Holds one group post parsed from a JSON object, with a nested poster object, a nested
 * forwarded-content object and an array of image objects. The constructor calls initialize, which
 * gives every field a default before fromJson runs: -1 for integers, empty text for strings, fresh
 * nested objects and an empty image array. fromJson fills the fields key by key and hands the
 * nested parts to their own fromJson. Any key that is missing or fails to parse falls back to its
 * default, except the image array. toJson writes the same keys back out on top of the base class's
 * JSON.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:圈子
 */
public class WeiBoInfoProtocol extends BaseProtocol {

	private String posttime;	//发布时间
	private String group_head;	//群组头像
	private String user_name;	//用户名
	private String content_body;	//内容
	private String type;	//状态类型
	/**
	 * Every integer field holds -1 when its key is absent or unreadable, so a real -1 sent by the
	 * server looks the same as a missing value.
	 */
	private int content_id;	//微群内容id
	private int groupId;	//微群id
	private String id;	//微群内容独一id
	private String filetype;
	private int retid;
	private int replyid;	//回复内容id
	private int replytimes;	//评论次数
	private int zftimes;	//转发次数
	private String groupName;	//微群名称
	private String nickname;	//用户昵称
	private String user_auth;	//用户认证
	private int user_id;	//用户id
	/**
	 * initialize and a failed parse set this to an empty array, while a missing "imgarr" key
	 * leaves it as it was; toJson iterates whatever array is stored here.
	 */
	private BroadCastImageResultProtocol[] imgarr;	//图片集合
	private String sendtime;	//发布时间快捷
	private String city;	//城市
	/**
	 * initialize creates this object and fromJson then fills it in place rather than replacing it,
	 * so references taken through getUser see later parses.
	 */
	private WeiBoUserResultProtocol user;	//用户
	private int ding_nums;	//点赞次数
	private String live_city;	//居住地
	private String user_head;	// 用户头像
	/**
	 * Handled like user: reset in place when "ret_body" is missing, refilled in place when it is
	 * present.
	 */
	private StateInfoContentZhuanResultProtocol ret_body;	//转发内容
	
			
	
	
	/**
	 * initialize must run here because fromJson calls into user and ret_body without creating them
	 * first.
	 */
	public WeiBoInfoProtocol() {
		super();
		initialize();
	}

	/**
	 * Resets every field to its default, and fromJson relies on this for a null argument, so any
	 * new field needs its default set here too.
	 */
	@Override
	public void initialize() {
		posttime = "";
		group_head = "";
		user_name = "";
		content_body = "";	
		type = "";	
		content_id = -1;	
		groupId = -1;
		id = "";	
		filetype = "";	
		retid = -1;			
		replyid = -1;	
		replytimes = -1;	
		zftimes = -1;
		groupName = "";	
		nickname = "";	
		user_auth = "";	
		user_id = -1;	
		imgarr = new BroadCastImageResultProtocol[] {};	
		user = new WeiBoUserResultProtocol();
		ret_body = new StateInfoContentZhuanResultProtocol();
		sendtime = "";
		city = "";
		ding_nums = -1;
		live_city ="";
		user_head = "";
	}
	
	@Override
	public void fromJson(JSONObject json) {
		// A null object wipes all earlier values instead of leaving them in place.
		if (json == null) {
			initialize();
		} else {
			// The base class reads its own keys first; the keys below belong to this class.
			super.fromJson(json);
			
			// If "user" exists but is not an object, getJSONObject throws before user.fromJson
			// runs, so user keeps whatever the previous parse left in it.
			if (json.has("user")) {
				try {
					JSONObject tempJason = json.getJSONObject("user");
					user.fromJson(tempJason);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				user.initialize();
			}

			// Each key gets its own try, so one bad value only resets that field. String values
			// pass through Util.getIsNull before they are stored.
			try {
				posttime = json.has("posttime") ? Util.getIsNull(json
						.getString("posttime")) : "";
			} catch (JSONException e) {
				posttime = "";
				e.printStackTrace();
			}
			
			try {
				group_head = json.has("group_head") ? Util.getIsNull(json
						.getString("group_head")) : "";
			} catch (JSONException e) {
				group_head = "";
				e.printStackTrace();
			}
			if (json.has("ret_body")) {
				try {
					JSONObject tempJason = json.getJSONObject("ret_body");
					ret_body.fromJson(tempJason);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ret_body.initialize();
			}

			try {
				
				// org.json's getInt also accepts a numeric string and truncates decimals, so "42"
				// gives 42 and 3.7 gives 3, while "abc" throws and the catch stores -1.
				content_id = json.has("content_id") ? json
						.getInt("content_id") : -1;
			} catch (JSONException e) {
				content_id = -1;
				e.printStackTrace();
			}
			try {
				
				id = json.has("id") ? Util.getIsNull(json.getString("id")) : "";
			} catch (JSONException e) {
				id = "";
				e.printStackTrace();
			}
			try {
				
				groupId = json.has("groupId") ? json.getInt("groupId") : -1;
			} catch (JSONException e) {
				groupId = -1;
				e.printStackTrace();
			}
			
			try {
				filetype = json.has("filetype") ? Util.getIsNull(json
						.getString("filetype")) : "";
			} catch (JSONException e) {
				filetype = "";
				e.printStackTrace();
			}
			try {
				retid = json.has("retid") ? json.getInt("retid") : -1;
			} catch (JSONException e) {
				retid = -1;
				e.printStackTrace();
			}
			try {
				user_name = json.has("user_name") ? Util.getIsNull(json.getString("user_name"))
						: "";
			} catch (JSONException e) {
				user_name = "";
				e.printStackTrace();
			}
			try {
				groupName = json.has("groupName") ? Util.getIsNull(json
						.getString("groupName")) : "";
			} catch (JSONException e) {
				groupName = "";
				e.printStackTrace();
			}
			try {
				type = json.has("type") ? Util.getIsNull(json.getString("type")) : "";
			} catch (JSONException e) {
				type = "";
				e.printStackTrace();
			}
			try {
				replyid = json.has("replyid") ? json.getInt("replyid") : -1;
			} catch (JSONException e) {
				replyid = -1;
				e.printStackTrace();
			}
			try {
				replytimes = json.has("replytimes") ? json
						.getInt("replytimes") : -1;
			} catch (JSONException e) {
				replytimes = -1;
				e.printStackTrace();
			}
			
			try {
				zftimes = json.has("zftimes") ? json.getInt("zftimes") : -1;
			} catch (JSONException e) {
				zftimes = -1;
				e.printStackTrace();
			}

			try {
				content_body = json.has("content_body") ? Util.getIsNull(json
						.getString("content_body")) : "";
			} catch (JSONException e) {
				content_body = "";
				e.printStackTrace();
			}
			try {
				nickname = json.has("nickname") ? Util.getIsNull(json
						.getString("nickname")) : "";
			} catch (JSONException e) {
				nickname = "";
				e.printStackTrace();
			}
			try {
				user_id = json.has("user_id") ? json.getInt("user_id") : -1;
			} catch (JSONException e) {
				user_id = -1;
				e.printStackTrace();
			}
			
			try {
				user_head = json.has("user_head") ? Util.getIsNull(json
						.getString("user_head")) : "";
			} catch (JSONException e) {
				user_head = "";
				e.printStackTrace();
			}
			
			try {
				ding_nums = json.has("ding_nums") ? json.getInt("ding_nums") : -1;
			} catch (JSONException e) {
				ding_nums = -1;
				e.printStackTrace();
			}
			try {
				user_auth = json.has("user_auth") ? Util.getIsNull(json
						.getString("user_auth")) : "";
			} catch (JSONException e) {
				user_auth = "";
				e.printStackTrace();
			}
			try {

				// Unlike the other keys, a missing "imgarr" neither resets nor replaces the
				// current array. After a second fromJson on the same object, it may still hold the
				// earlier post's images.
				if (json.has("imgarr")) {
					// The value is read as text and then parsed again as a JSON array.
					String imgarrStr = Util.getIsNull(json.getString("imgarr"));

					// Empty text gives an empty array without a parse attempt.
					if (imgarrStr.length() > 0) {
						JSONArray jsonArray = new JSONArray(imgarrStr);
						if (jsonArray != null) {
							imgarr = new BroadCastImageResultProtocol[jsonArray.length()];
							for (int i = 0; i < jsonArray.length(); i++) {
								imgarr[i] = new BroadCastImageResultProtocol();
								// An element that is not a JSON object throws here, and the catch
								// below then replaces the whole array with an empty one. So
								// "[{...}, 5]" ends with zero images, not one.
								imgarr[i].fromJson(jsonArray.getJSONObject(i));
							}
						}
					} else {
						imgarr = new BroadCastImageResultProtocol[] {};
					}
				}

			} catch (JSONException e) {
				imgarr = new BroadCastImageResultProtocol[] {};
				e.printStackTrace();
			}
			try {
				sendtime = json.has("sendtime") ? Util.getIsNull(json
						.getString("sendtime")) : "";
			} catch (JSONException e) {
				sendtime = "";
				e.printStackTrace();
			}
			try {
				city = json.has("city") ? Util.getIsNull(json
						.getString("city")) : "";
			} catch (JSONException e) {
				city = "";
				e.printStackTrace();
			}
			try {
				live_city = json.has("live_city") ? Util.getIsNull(json
						.getString("live_city")) : "";
			} catch (JSONException e) {
				live_city = "";
				e.printStackTrace();
			}
			
		}
	}
	
	@Override
	public JSONObject toJson() {
		// Every field is written, defaults included: a post parsed without "content_id" comes out
		// with "content_id": -1, and an absent string key comes out as "".
		JSONObject json = super.toJson();
		try {
			json.put("user_name", user_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// The nested protocol objects and the image array are put through their own
			// toJson().
			json.put("user", user.toJson());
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
			json.put("groupId", groupId);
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
			json.put("user_head",user_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("ding_nums",ding_nums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_auth", user_auth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("ret_body",ret_body.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// An empty image array is written as [] rather than left out.
			JSONArray imgJsonArr = new JSONArray();
			for (BroadCastImageResultProtocol img : imgarr) {
				imgJsonArr.put(img.toJson());
			}
			json.put("imgarr", imgJsonArr);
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
			json.put("city", city);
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
	

	/**
	 * The accessors read and write the fields directly with no checks, so a setter can store
	 * values fromJson never produces, such as null strings.
	 */
	public int getContent_id() {
		return content_id;
	}

	public void setContent_id(int content_id) {
		this.content_id = content_id;
	}

	public String getContent_body() {
		return content_body;
	}

	public void setContent_body(String content_body) {
		this.content_body = content_body;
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

	public int getReplyid() {
		return replyid;
	}

	public void setReplyid(int replyid) {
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

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the stored array itself, so changing its elements changes what toJson writes.
	 */
	public BroadCastImageResultProtocol[] getImgarr() {
		return imgarr;
	}

	/**
	 * toJson loops over this array and calls toJson on each element, so every slot needs an
	 * object.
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

	/**
	 * Returns the live nested object; later fromJson calls refill or reset this same instance.
	 */
	public WeiBoUserResultProtocol getUser() {
		return user;
	}

	/**
	 * Replaces the nested object; later fromJson calls fill the replacement in place.
	 */
	public void setUser(WeiBoUserResultProtocol user) {
		this.user = user;
	}

	/**
	 * Shared like getUser: the returned object is the one fromJson refills when "ret_body" is
	 * present and resets when it is missing.
	 */
	public StateInfoContentZhuanResultProtocol getRet_body() {
		return ret_body;
	}

	public void setRet_body(StateInfoContentZhuanResultProtocol ret_body) {
		this.ret_body = ret_body;
	}
	
	
}
