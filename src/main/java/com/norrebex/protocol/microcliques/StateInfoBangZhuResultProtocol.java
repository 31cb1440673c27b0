/*
 * Holds a user's id, nickname and user name, read from and written to JSON through fromJson and
 * toJson on top of BaseProtocol. Keys that are absent or unreadable become -1 or "".
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class StateInfoBangZhuResultProtocol extends BaseProtocol {

	private int user_id;
	private String nickname;
	private String user_name;


	public StateInfoBangZhuResultProtocol() {
		initialize();
	}

	@Override
	public void fromJson(JSONObject j) {
		if (j == null) {
			initialize();
		} else {
			super.fromJson(j);

			// Each key is read in its own try block, so for {"user_id":"x","nickname":"a"} user_id
			// falls back to -1 while nickname is still read.
			try {
				if (j.has("user_id")) {
					user_id = j.getInt("user_id");
				} else {
					user_id = -1;
				}
			} catch (JSONException e) {
				user_id = -1;
				e.printStackTrace();
			}
			
			try {
				if (j.has("user_name")) {
					user_name = Util.getIsNull(j.getString("user_name"));
				} else {
					user_name = "";
				}
			} catch (JSONException e) {
				user_name = "";
				e.printStackTrace();
			}
			

			try {
				if (j.has("nickname")) {
					nickname = Util.getIsNull(j.getString("nickname"));
				} else {
					nickname = "";
				}
			} catch (JSONException e) {
				nickname = "";
				e.printStackTrace();
			}

		}
	}

	@Override
	public void initialize() {
		user_id = -1;
		nickname = "";
		user_name = "";
	}

	/**
	 * All three fields are written even when they hold -1 or "", so the output after parsing {}
	 * contains every key with its placeholder.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject j = super.toJson();

		try {
			j.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("user_name", user_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return j;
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

}
