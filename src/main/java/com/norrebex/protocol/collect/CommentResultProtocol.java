package com.norrebex.protocol.collect;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.protocol.microcliques.BroadCastImageResultProtocol;
import com.norrebex.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评论列表的一项（getMychatList mod=comments, 201451）
 */
public class CommentResultProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private int content_id;
	private String comment_body; // 评论内容
	private String nickname;
	private String user_head;
	private String sendtime;
	private BroadCastImageResultProtocol[] imgarr; // 图片

	public CommentResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		content_id = -1;
		comment_body = "";
		nickname = "";
		user_head = "";
		sendtime = "";
		imgarr = new BroadCastImageResultProtocol[0];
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
				if (json.has("content_id")) {
					content_id = json.getInt("content_id");
				} else {
					content_id = -1;
				}
			} catch (JSONException e) {
				content_id = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("comment_body")) {
					comment_body = Util.getIsNull(json.getString("comment_body"));
				} else {
					comment_body = "";
				}
			} catch (JSONException e) {
				comment_body = "";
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
				if (json.has("sendtime")) {
					sendtime = Util.getIsNull(json.getString("sendtime"));
				} else {
					sendtime = "";
				}
			} catch (JSONException e) {
				sendtime = "";
				e.printStackTrace();
			}
			try {
				if (json.has("imgarr")) {
					String str = Util.getIsNull(json.getString("imgarr"));
					if (str.length() > 0) {
						JSONArray array = new JSONArray(str);
						imgarr = new BroadCastImageResultProtocol[array.length()];
						for (int i = 0; i < array.length(); i++) {
							imgarr[i] = new BroadCastImageResultProtocol();
							imgarr[i].fromJson(array.getJSONObject(i));
						}
					} else {
						imgarr = new BroadCastImageResultProtocol[0];
					}
				} else {
					imgarr = new BroadCastImageResultProtocol[0];
				}
			} catch (JSONException e) {
				imgarr = new BroadCastImageResultProtocol[0];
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
			json.put("content_id", content_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("comment_body", comment_body);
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
			json.put("sendtime", sendtime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONArray array = new JSONArray();
			for (int i = 0; i < imgarr.length; i++) {
				array.put(imgarr[i].toJson());
			}
			json.put("imgarr", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getContent_id() {
		return content_id;
	}

	public String getComment_body() {
		return comment_body;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUser_head() {
		return user_head;
	}

	public String getSendtime() {
		return sendtime;
	}

	public BroadCastImageResultProtocol[] getImgarr() {
		return imgarr;
	}
}
