/*
 * Holds the single ret string returned after voting for or liking an option, read from and written
 * to JSON next to the BaseProtocol fields.
 */
package com.norrebex.protocol.vote;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点投票，zan选项
 *
 */
public class VoteParticipateProtocol extends BaseProtocol {
	
	private String ret;
	
	public VoteParticipateProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		ret = "";
	}

	/**
	 * json to protocol
	 */
	@Override
	public void fromJson(JSONObject json) {
		// Null input clears ret, and so does a missing key or a value that getString cannot read.
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			try {
				if (json.has("ret")) {
					ret = Util.getIsNull(json.getString("ret"));
				} else {
					ret = "";
				}
			} catch (JSONException e) {
				ret = "";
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
			json.put("ret", ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

}
