/*
 * Holds the user shown in a circle invitation or verification and converts it to and from a JSON
 * object. It has seven text fields defaulting to "" and a numeric user_id defaulting to -1. The
 * constructor applies these defaults through initialize. fromJson reads each key in its own try
 * block, and toJson writes the same eight keys back on top of the base class output. Both audit
 * record classes keep one instance and refill it in place through fromJson.
 */
package com.norrebex.protocol.state;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子邀请实体--验证用户
 */
public class StateAuditUserItemProtocol extends BaseProtocol{

	/** 用户账号*/
	private  String user_name;
	/** 用户名*/
	private  String nickname;
	/** 未读消息*/
	private String msg_num;
	/** 关注了多少人*/
	private String follow_num;
	
	/** 头像*/
	private String head;
	/** 用户（验证用户）头像*/
	private String user_head;
	/** 关注我的*/
	private String followme_num;
	/** 用户ID*/
	private int user_id;
	
	public StateAuditUserItemProtocol(){
		initialize();
	}
	/**
	 * Runs at construction, on fromJson(null), and from the owning records when their nested key
	 * is missing. It must therefore reset every field, or a reused instance would carry a value
	 * over from an earlier record.
	 */
	@Override
	public void initialize() {
		user_name = "";
		nickname  = "";
		msg_num = "";
		follow_num = "";
		
		head = "";
		user_head = "";
		followme_num = "";
		
		user_id = -1;
	}

	/**
	 * Each key is read on its own. The counts and image fields come through getString and then
	 * Util.getIsNull and stay text, so code needing numbers must convert them. user_id uses
	 * getInt, so a non-numeric value throws, is logged, and leaves -1. A missing key sets the
	 * default rather than keeping the earlier value.
	 */
	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			    //head
			try {
				    if (json.has("head")) {
				    	head = Util.getIsNull(json.getString("head"));
				    } else {
				    	head = "";
				    }
				} catch (JSONException e) {
				    head = "";
					e.printStackTrace();
				}
			    //user_head
			try {
				    if (json.has("user_head")) {
				    	user_head = Util.getIsNull(json.getString("user_head"));
				    } else {
				    	user_head = "";
				    }
				} catch (JSONException e) {
				    user_head = "";
					e.printStackTrace();
				}
			//user_id
			try {
				if (json.has("user_id")) {
					user_id = json.getInt("user_id");
				} else {
					user_id = -1;
				}
			} catch (JSONException e) {
				user_id = -1;
				e.printStackTrace();
			}
			//followme_num
			try {
			    if (json.has("followme_num")) {
			    	followme_num = Util.getIsNull(json.getString("followme_num"));
			    } else {
			    	followme_num = "";
			    }
			} catch (JSONException e) {
			    followme_num = "";
				e.printStackTrace();
			}
			   //user_name
			try {
				if (json.has("user_name")) {
					user_name = Util.getIsNull(json.getString("user_name"));
				} else {
					user_name = "";
				}
			} catch (JSONException e) {
				user_name = "";
				e.printStackTrace();
			}
			//nickname
			try {
				if (json.has("nickname")) {
					nickname = Util.getIsNull(json.getString("nickname"));
				} else {
					nickname = "";
				}
			} catch (JSONException e) {
				nickname = "";
				e.printStackTrace();
			}
			//msg_num
			try {
				if (json.has("msg_num")) {
					msg_num = Util.getIsNull(json.getString("msg_num"));
				} else {
					msg_num = "";
				}
			} catch (JSONException e) {
				msg_num = "";
				e.printStackTrace();
			}
			 //follow_num
			try {
				if (json.has("follow_num")) {
					follow_num = Util.getIsNull(json.getString("follow_num"));
				} else {
					follow_num = "";
				}
			} catch (JSONException e) {
				follow_num = "";
				e.printStackTrace();
			}
		}		
	}

	/**
	 * Writes every field as stored after the base class output, so an instance that never read
	 * anything produces empty strings and a user_id of -1. Each put has its own try block, so a
	 * failing key is logged and the others are still written.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("user_name", user_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("nickname", nickname);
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
			json.put("head", head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_head", user_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("followme_num", followme_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * -1 means user_id was absent or could not be read as an int.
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
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getMsg_num() {
		return msg_num;
	}
	public void setMsg_num(String msg_num) {
		this.msg_num = msg_num;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getUser_head() {
		return user_head;
	}
	public void setUser_head(String user_head) {
		this.user_head = user_head;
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
}
