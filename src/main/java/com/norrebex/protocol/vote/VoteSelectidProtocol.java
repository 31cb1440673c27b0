package com.norrebex.protocol.vote;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该投票之前选择的选项（VoteViewProtocol 的 selected）
 */
public class VoteSelectidProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private String id; // 选项ID

	public VoteSelectidProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = "";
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
					id = Util.getIsNull(json.getString("id"));
				} else {
					id = "";
				}
			} catch (JSONException e) {
				id = "";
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
		return json;
	}

	public String getId() {
		return id;
	}
}
