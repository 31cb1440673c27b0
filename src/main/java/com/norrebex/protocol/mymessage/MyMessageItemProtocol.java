package com.norrebex.protocol.mymessage;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信会话列表的一项（getListMess type=2, 201421）
 */
public class MyMessageItemProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private int senduid;
	private int sendtouid;
	private String nickname;
	private String head;
	private String content;
	private String time;
	private int isread; // 未读条数

	public MyMessageItemProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		senduid = -1;
		sendtouid = -1;
		nickname = "";
		head = "";
		content = "";
		time = "";
		isread = 0;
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
				if (json.has("senduid")) {
					senduid = json.getInt("senduid");
				} else {
					senduid = -1;
				}
			} catch (JSONException e) {
				senduid = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("sendtouid")) {
					sendtouid = json.getInt("sendtouid");
				} else {
					sendtouid = -1;
				}
			} catch (JSONException e) {
				sendtouid = -1;
				e.printStackTrace();
			}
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
				if (json.has("content")) {
					content = Util.getIsNull(json.getString("content"));
				} else {
					content = "";
				}
			} catch (JSONException e) {
				content = "";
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
				if (json.has("isread")) {
					isread = json.getInt("isread");
				} else {
					isread = 0;
				}
			} catch (JSONException e) {
				isread = 0;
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
			json.put("senduid", senduid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sendtouid", sendtouid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("head", head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("time", time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("isread", isread);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getSenduid() {
		return senduid;
	}

	public int getsendtouid() {
		return sendtouid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHead() {
		return head;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}
}
