/*
 * Holds two string fields, sta and message, on top of BaseProtocol and converts them to and from
 * JSON under those same keys. fromJson resets both to empty strings on null input; otherwise the
 * base class parses first. Each value then passes through Util.getIsNull, and a missing key or
 * failed read gives an empty string.
 */
package com.norrebex.protocol.login;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserProtocol extends BaseProtocol {

	private String message;
	private String sta;
	public NewUserProtocol(){
		initialize();
	}
	@Override
	public void initialize() {
		message = "";
		sta = "";
	}
	@Override
	public void fromJson(JSONObject object) {
		if(object == null) {
			initialize();
		}else {
			super.fromJson(object);
			try {
				if(object.has("sta")) {
					sta = Util.getIsNull(object.getString("sta"));
				}else {
					sta = "";
				}
			} catch (JSONException e) {
				sta = "";
				e.printStackTrace();
			}
			try {
				if(object.has("message")) {
					message = Util.getIsNull(object.getString("message"));
				}else {
					message = "";
				}
			} catch (JSONException e) {
				message = "";
				e.printStackTrace();
			}
		}
	}
	/**
	 * Writes message and sta as currently stored, without Util.getIsNull, after the base-class
	 * keys.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject object = super.toJson();
		try {
			object.put("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("sta", sta);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	public String getSta() {
		return sta;
	}
	public void setSta(String sta) {
		this.sta = sta;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
