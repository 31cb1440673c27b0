/*
 * Holds one user entry with int fields user_id, gid and isfriend and string fields user_head,
 * nickname and PLUID, and converts it to and from JSON. Unlike the group record, its int fields
 * default to -1 rather than 0, and its strings default to "". fromJson resets on null input.
 * Otherwise it reads each key in a separate try block after the base class has read its part, so
 * one bad key only falls back to its own default. toJson adds all six keys to the base class's
 * object.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class StateManyUserResultProtocol extends BaseProtocol{
	
	private int user_id; 	
	private String user_head; 	
	private String nickname; 
	private int gid;	
	private int isfriend;
	private String PLUID;
	
	public StateManyUserResultProtocol() {
		initialize();
	}
	@Override
	public void fromJson(JSONObject jsonObject) {
		if (null == jsonObject) {
			initialize();
		} else {
			super.fromJson(jsonObject);
			try {
				if (jsonObject.has("user_id")) {
					this.user_id = jsonObject.getInt("user_id");
				} else {
					// -1 stands for a missing key, an unreadable value and a fresh object alike,
					// so an explicit -1 in the JSON cannot be told apart from absence. For
					// {"user_id":"abc"}, getInt throws and user_id ends at -1.
					this.user_id=-1;	
				}
			} catch (JSONException e) {
				this.user_id=-1;	
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("gid")) {
					this.gid = jsonObject.getInt("gid");
				} else {
					this.gid=-1;	
				}
			} catch (JSONException e) {
				this.gid=-1;	
				e.printStackTrace();
			}
			
			
			try {
				if (jsonObject.has("user_head")) {
					// Strings pass through Util.getIsNull, and an absent key or a JSONException
					// gives "".
					this.user_head = Util.getIsNull(jsonObject
							.getString("user_head"));
				} else {			
					this.user_head="";
				}
			} catch (JSONException e) {
				this.user_head="";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("isfriend")) {
					this.isfriend = jsonObject.getInt("isfriend");
				} else {			
					this.isfriend=-1;
				}
			} catch (JSONException e) {
				this.isfriend=-1;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("PLUID")) {
					this.PLUID = Util.getIsNull(jsonObject.getString("PLUID"));
				} else {			
					this.PLUID="";
				}
			} catch (JSONException e) {
				this.PLUID="";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("nickname")) {
					this.nickname = Util.getIsNull(jsonObject
							.getString("nickname"));
				} else {			
					this.nickname="";
				}
			} catch (JSONException e) {
				this.nickname="";
				e.printStackTrace();
			}
		}

	}

	@Override
	public void initialize() {
		this.user_id=-1;	
		this.nickname="";
		this.user_head = "";
		this.isfriend = -1;
		this.gid = -1;
		this.PLUID="";
	}
	
	@Override
	public JSONObject toJson() {
		// Keys match the names read in fromJson. A string field set to null through its setter is
		// removed by put rather than written.
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("gid", gid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("PLUID", PLUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("user_head", user_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("isfriend", isfriend);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getUser_head() {
		return user_head;
	}
	public void setUser_head(String user_head) {
		this.user_head = user_head;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public int getGid() {
		return gid;
	}
	public void setGid(int gid) {
		this.gid = gid;
	}
	public int getIsfriend() {
		return isfriend;
	}
	public void setIsfriend(int isfriend) {
		this.isfriend = isfriend;
	}
	public String getPLUID() {
		return PLUID;
	}
	public void setPLUID(String pLUID) {
		PLUID = pLUID;
	}
	

	

	
}
