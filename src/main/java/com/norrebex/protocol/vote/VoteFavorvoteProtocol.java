/*
 * Holds the reply to a like or abstain action as two strings, ret and tip. Both are moved to and
 * from JSON on top of what BaseProtocol handles.
 */
package com.norrebex.protocol.vote;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜欢或是不喜欢某项，投赞或投弃权票
 *
 */
public class VoteFavorvoteProtocol extends BaseProtocol {

	private String tip;
	private String ret;

	public VoteFavorvoteProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		tip = "";
		ret = "";
	}

	/**
	 * json to protocol
	 */
	@Override
	public void fromJson(JSONObject json) {
		// Null input resets both strings to empty. Otherwise each key is read on its own, so a
		// missing or unreadable ret still leaves tip parsed, and the reverse.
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
			try {
				if (json.has("tip")) {
					tip = Util.getIsNull(json.getString("tip"));
				} else {
					tip = "";
				}
			} catch (JSONException e) {
				tip = "";
				e.printStackTrace();
			}
		}
	}

	/**
	 * protocol to json
	 */
	@Override
	public JSONObject toJson() {
		// Builds on the base object and adds tip, then ret; a failed put is only printed.
		JSONObject json = super.toJson();
		try {
			json.put("tip", tip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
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

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

}
