package com.norrebex.protocol.vote;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票的留言（getVoteCommentList 201425）
 */
public class VoteReplayProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private int user_id;
	private String nickname;
	private String user_head;
	private String comments;
	private String sendtime;

	public VoteReplayProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		user_id = -1;
		nickname = "";
		user_head = "";
		comments = "";
		sendtime = "";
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
				if (json.has("user_head")) {
					user_head = Util.getIsNull(json.getString("user_head"));
				} else {
					user_head = "";
				}
			} catch (JSONException e) {
				user_head = "";
				e.printStackTrace();
			}
			try {
				if (json.has("comments")) {
					comments = Util.getIsNull(json.getString("comments"));
				} else {
					comments = "";
				}
			} catch (JSONException e) {
				comments = "";
				e.printStackTrace();
			}
			try {
				if (json.has("sendtime")) {
					sendtime = Util.getIsNull(json.getString("sendtime"));
				} else {
					sendtime = "";
				}
			} catch (JSONException e) {
				sendtime = "";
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
			json.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_head", user_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("comments", comments);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sendtime", sendtime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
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

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
}
