package com.norrebex.protocol.vote;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票详情（getVoteOne 201406）
 */
public class VoteInfoProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private String title;
	private String info;
	private String nickname;
	private String user_head;
	private String votetimes; // 已投票数
	private String samples; // 样本数
	private int status; // 9 已结束
	private long lasttime; // 截止时间（秒）
	private String startdata; // 开始时间

	public VoteInfoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		title = "";
		info = "";
		nickname = "";
		user_head = "";
		votetimes = "";
		samples = "";
		status = 0;
		lasttime = 0;
		startdata = "";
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
				if (json.has("info")) {
					info = Util.getIsNull(json.getString("info"));
				} else {
					info = "";
				}
			} catch (JSONException e) {
				info = "";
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
				if (json.has("status")) {
					status = json.getInt("status");
				} else {
					status = 0;
				}
			} catch (JSONException e) {
				status = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("lasttime")) {
					lasttime = json.getLong("lasttime");
				} else {
					lasttime = 0;
				}
			} catch (JSONException e) {
				lasttime = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("startdata")) {
					startdata = Util.getIsNull(json.getString("startdata"));
				} else {
					startdata = "";
				}
			} catch (JSONException e) {
				startdata = "";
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
			json.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("info", info);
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
			json.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("lasttime", lasttime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("startdata", startdata);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getTitle() {
		return title;
	}

	public String getInfo() {
		return info;
	}

	public String getNickname() {
		return nickname;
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

	public int getStatus() {
		return status;
	}

	public long getLasttime() {
		return lasttime;
	}

	public String getStartdata() {
		return startdata;
	}
}
