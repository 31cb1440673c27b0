/*
 * Maps six public fields between JSON and Java: access_token, expires_in, refresh_token, openid,
 * scope and unionid. initialize resets the base class, then sets the strings to empty and
 * expires_in to 0. fromJson resets everything on null; otherwise the base class parses first and
 * each key is read in its own try. Missing or unreadable values fall back to those same defaults.
 * toJson adds all six fields to the base-class object under their own names.
 */
package com.norrebex.protocol.login;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinLoginProtocol extends BaseProtocol {
	public String access_token;//接口调用凭证
	/**
	 * Stored as a long but read from JSON with getInt, so a parsed value is an int widened to
	 * long; setExpires_in can still store larger values.
	 */
	public long expires_in;//access_token接口调用凭证超时时间
	public String refresh_token;//用户刷新access_token
	public String openid;//微信用户的唯一标识
	public String scope; //用户授权的作用域
	public String unionid; //用户统一标识

	public void initialize() {
		super.initialize();
		access_token = "";
		refresh_token = "";
		openid = "";
		expires_in = 0;
		scope = "";
		unionid = "";
	}

	/**
	 * Writes the fields exactly as stored, so strings assigned directly or through setters reach
	 * the JSON without passing through Util.getIsNull.
	 */
	public JSONObject toJson() {
		JSONObject object = super.toJson();
		try {
			object.put("access_token", access_token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("refresh_token", refresh_token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("openid", openid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("expires_in", expires_in);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("unionid", unionid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("scope", scope);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	public void fromJson(JSONObject object) {
		if(object == null) {
			initialize();
		}else {
			super.fromJson(object);
			try {
				// A missing expires_in or a read failure gives 0, the same as initialize; for
				// example {"expires_in": 7200} stores 7200.
				if(object.has("expires_in")) {
					expires_in = object.getInt("expires_in");
				}else {
					expires_in = 0;
				}
			} catch (JSONException e) {
				expires_in = 0;
				e.printStackTrace();
			}

			try {
				// Each string key below goes through Util.getIsNull after getString and falls back
				// to an empty string when missing or unreadable; the blocks are independent, so
				// their order does not matter.
				if(object.has("unionid")) {
					unionid = Util.getIsNull(object.getString("unionid"));
				}else {
					unionid = "";
				}
			} catch (JSONException e) {
				unionid = "";
				e.printStackTrace();
			}
			try {
				if(object.has("refresh_token")) {
					refresh_token = Util.getIsNull(object.getString("refresh_token"));
				}else {
					refresh_token = "";
				}
			} catch (JSONException e) {
				refresh_token = "";
				e.printStackTrace();
			}
			try {
				if(object.has("openid")) {
					openid = Util.getIsNull(object.getString("openid"));
				}else {
					openid = "";
				}
			} catch (JSONException e) {
				openid = "";
				e.printStackTrace();
			}
			try {
				if(object.has("access_token")) {
					access_token = Util.getIsNull(object.getString("access_token"));
				}else {
					access_token = "";
				}
			} catch (JSONException e) {
				access_token = "";
				e.printStackTrace();
			}
			try {
				if(object.has("scope")) {
					scope = Util.getIsNull(object.getString("scope"));
				}else {
					scope = "";
				}
			} catch (JSONException e) {
				scope = "";
				e.printStackTrace();
			}
		}

	}

	/**
	 * Accessors with no checks; since the fields are public, direct assignment bypasses them
	 * entirely.
	 */
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public long getExpires_in() {
		return expires_in;
	}
	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}
	public String getRefresh_token() {
		return refresh_token;
	}
	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public String getUnionid() {
		return unionid;
	}
	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
}
