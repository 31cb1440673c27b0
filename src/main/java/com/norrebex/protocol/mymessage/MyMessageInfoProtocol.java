package com.norrebex.protocol.mymessage;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信对话中的一条消息（getMessageInfo 201432、getNewMessages 20141001）
 */
public class MyMessageInfoProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private int user_id; // 发送者ID
	private String head;
	private String messagebody; // 文字、图片路径或 .mp3 语音
	private String img; // "yes" 表示图片
	private String time;
	private int iscommsg; // 1 表示自己发的

	public MyMessageInfoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		user_id = -1;
		head = "";
		messagebody = "";
		img = "";
		time = "";
		iscommsg = 0;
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
				if (json.has("user_id")) {
					user_id = json.getInt("user_id");
				} else {
					user_id = -1;
				}
			} catch (JSONException e) {
				user_id = -1;
				e.printStackTrace();
			}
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
			try {
				if (json.has("messagebody")) {
					messagebody = Util.getIsNull(json.getString("messagebody"));
				} else {
					messagebody = "";
				}
			} catch (JSONException e) {
				messagebody = "";
				e.printStackTrace();
			}
			try {
				if (json.has("img")) {
					img = Util.getIsNull(json.getString("img"));
				} else {
					img = "";
				}
			} catch (JSONException e) {
				img = "";
				e.printStackTrace();
			}
			try {
				if (json.has("time")) {
					time = Util.getIsNull(json.getString("time"));
				} else {
					time = "";
				}
			} catch (JSONException e) {
				time = "";
				e.printStackTrace();
			}
			try {
				if (json.has("iscommsg")) {
					iscommsg = json.getInt("iscommsg");
				} else {
					iscommsg = 0;
				}
			} catch (JSONException e) {
				iscommsg = 0;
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
			json.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("head", head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("messagebody", messagebody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("img", img);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("time", time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("iscommsg", iscommsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getHead() {
		return head;
	}

	public String getMessagebody() {
		return messagebody;
	}

	public String getImg() {
		return img;
	}

	public String getTime() {
		return time;
	}

	public int getIscommsg() {
		return iscommsg;
	}
}
