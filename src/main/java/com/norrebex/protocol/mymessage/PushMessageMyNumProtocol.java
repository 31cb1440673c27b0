package com.norrebex.protocol.mymessage;

import com.norrebex.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送中自己的未读数（pushnums 的 my_num）
 */
public class PushMessageMyNumProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private int priread; // 私信
	private int atnum; // 提到我
	private int comments; // 评论

	public PushMessageMyNumProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		priread = 0;
		atnum = 0;
		comments = 0;
	}

	/**
	 * json to protocol
	 */
	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			try {
				if (json.has("priread")) {
					priread = json.getInt("priread");
				} else {
					priread = 0;
				}
			} catch (JSONException e) {
				priread = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("atnum")) {
					atnum = json.getInt("atnum");
				} else {
					atnum = 0;
				}
			} catch (JSONException e) {
				atnum = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("comments")) {
					comments = json.getInt("comments");
				} else {
					comments = 0;
				}
			} catch (JSONException e) {
				comments = 0;
				e.printStackTrace();
			}
		}
	}

	/**
	 * protocol to json
	 */
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("priread", priread);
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
		return json;
	}

	public int getPriread() {
		return priread;
	}

	public int getAtnum() {
		return atnum;
	}

	public int getComments() {
		return comments;
	}
}
