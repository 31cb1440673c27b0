/*
 * Holds the server's reply about the latest app version: a version number, a display name, update
 * text, a link and a 0/1 flag for whether an update is needed. fromJson lets BaseProtocol read its
 * part and then fills the five fields. toJson adds the same five keys to the base object. Any key
 * that is absent or has the wrong type falls back to the default set by initialize.
 */
package com.norrebex.protocol.version;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取版本信息
 */
public class VersionResultProtocol extends BaseProtocol {

	public VersionResultProtocol() {
		initialize();
	}

	/**
	 * Sets the defaults that fromJson also uses for missing keys. The constructor calls it, so a
	 * new instance starts with empty strings rather than null.
	 */
	@Override
	public void initialize() {
		v_no = 0;
		title = "";
		v_name = "";
		url = "";
		isupdate = 0;
	}

	/**
	 * protocol to json
	 */
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// Each key has its own try block, so a failed put is only printed and the remaining
			// keys are still written.
			json.put("v_no", v_no);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("isupdate", isupdate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("v_name", v_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * json to protocol
	 */
	@Override
	public void fromJson(JSONObject json) {
		// A null input resets every field without calling the base fromJson. A key holding the
		// wrong type, such as "v_no":"abc", makes getInt throw, and the catch sets that field back
		// to its default of 0.
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			try {
				if (json.has("v_no")) {
					v_no = json.getInt("v_no");
				} else {
					v_no = 0;
				}
			} catch (JSONException e) {
				v_no = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("isupdate")) {
					isupdate = json.getInt("isupdate");
				} else {
					isupdate = 0;
				}
			} catch (JSONException e) {
				isupdate = 0;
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
				if (json.has("url")) {
					url = Util.getIsNull(json.getString("url"));
				} else {
					url = "";
				}
			} catch (JSONException e) {
				url = "";
				e.printStackTrace();
			}
			try {
				if (json.has("v_name")) {
					v_name = Util.getIsNull(json.getString("v_name"));
				} else {
					v_name = "";
				}
			} catch (JSONException e) {
				v_name = "";
				e.printStackTrace();
			}
		}
	}

	public int getV_no() {
		return v_no;
	}

	public void setV_no(int v_no) {
		this.v_no = v_no;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getV_name() {
		return v_name;
	}

	public void setV_name(String v_name) {
		this.v_name = v_name;
	}

	public int getIsupdate() {
		return isupdate;
	}

	public void setIsupdate(int isupdate) {
		this.isupdate = isupdate;
	}

	private int v_no; // 最新版本号
	private int isupdate; //(1需要升级 0不需要升级)
	private String title;// 更新内容
	private String url;//外链地址
	private String v_name;//最新版本号显示信息

}
