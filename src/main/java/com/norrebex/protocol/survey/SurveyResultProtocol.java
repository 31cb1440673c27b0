package com.norrebex.protocol.survey;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷列表的一项（SurveyListResultProtocol 的 p1/p2）
 */
public class SurveyResultProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private int projectId;
	private String projectNo;
	private String title; // HTML 文本
	private String img;
	private String points;
	private String status; // "1"~"4"
	private int isjoined; // 1 已参加

	public SurveyResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		projectId = -1;
		projectNo = "";
		title = "";
		img = "";
		points = "";
		status = "";
		isjoined = 0;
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
				if (json.has("projectId")) {
					projectId = json.getInt("projectId");
				} else {
					projectId = -1;
				}
			} catch (JSONException e) {
				projectId = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("projectNo")) {
					projectNo = Util.getIsNull(json.getString("projectNo"));
				} else {
					projectNo = "";
				}
			} catch (JSONException e) {
				projectNo = "";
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
				if (json.has("points")) {
					points = Util.getIsNull(json.getString("points"));
				} else {
					points = "";
				}
			} catch (JSONException e) {
				points = "";
				e.printStackTrace();
			}
			try {
				if (json.has("status")) {
					status = Util.getIsNull(json.getString("status"));
				} else {
					status = "";
				}
			} catch (JSONException e) {
				status = "";
				e.printStackTrace();
			}
			try {
				if (json.has("isjoined")) {
					isjoined = json.getInt("isjoined");
				} else {
					isjoined = 0;
				}
			} catch (JSONException e) {
				isjoined = 0;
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
			json.put("projectId", projectId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("projectNo", projectNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("img", img);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("points", points);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("isjoined", isjoined);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getProjectId() {
		return projectId;
	}

	public String getProjectNo() {
		return projectNo;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getPoints() {
		return points;
	}

	public String getStatus() {
		return status;
	}

	public int getIsjoined() {
		return isjoined;
	}
}
