package com.norrebex.protocol.vote;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票列表的一项（getListVote 201405、getSaveVote 201429）
 */
public class VoteItemResultProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String user_head;
	private String votetimes;
	private String samples;
	private String statusmsg; // 状态文字

	public VoteItemResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = -1;
		title = "";
		user_head = "";
		votetimes = "";
		samples = "";
		statusmsg = "";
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
				if (json.has("id")) {
					id = json.getInt("id");
				} else {
					id = -1;
				}
			} catch (JSONException e) {
				id = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("title")) {
					title = Util.getIsNull(json.getString("title"));
				} else {
					title = "";
				}
			} catch (JSONException e) {
				title = "";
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
				if (json.has("votetimes")) {
					votetimes = Util.getIsNull(json.getString("votetimes"));
				} else {
					votetimes = "";
				}
			} catch (JSONException e) {
				votetimes = "";
				e.printStackTrace();
			}
			try {
				if (json.has("samples")) {
					samples = Util.getIsNull(json.getString("samples"));
				} else {
					samples = "";
				}
			} catch (JSONException e) {
				samples = "";
				e.printStackTrace();
			}
			try {
				if (json.has("statusmsg")) {
					statusmsg = Util.getIsNull(json.getString("statusmsg"));
				} else {
					statusmsg = "";
				}
			} catch (JSONException e) {
				statusmsg = "";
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
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_head", user_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("votetimes", votetimes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("samples", samples);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("statusmsg", statusmsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUser_head() {
		return user_head;
	}

	public String getVotetimes() {
		return votetimes;
	}

	public String getSamples() {
		return samples;
	}

	public String getStatusmsg() {
		return statusmsg;
	}
}
