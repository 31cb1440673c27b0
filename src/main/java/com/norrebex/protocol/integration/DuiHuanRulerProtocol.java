package com.norrebex.protocol.integration;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换规则/隐私条款内容（getDataContent 201454）
 */
public class DuiHuanRulerProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private String content; // HTML 文本

	public DuiHuanRulerProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		content = "";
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
				if (json.has("content")) {
					content = Util.getIsNull(json.getString("content"));
				} else {
					content = "";
				}
			} catch (JSONException e) {
				content = "";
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
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getContent() {
		return content;
	}
}
