package com.norrebex.protocol.mymessage;

import com.norrebex.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送数（norrebexPush 2014888）
 */
public class PushMessageProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private PushMessageNumsProtocol pushnums;

	public PushMessageProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		pushnums = new PushMessageNumsProtocol();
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
			if (json.has("pushnums")) {
				try {
					pushnums.fromJson(json.getJSONObject("pushnums"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				pushnums.initialize();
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
			json.put("pushnums", pushnums.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public PushMessageNumsProtocol getPushnums() {
		return pushnums;
	}
}
