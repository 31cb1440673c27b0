/*
 * Holds a result made of a ret string, a tip message and an integer cid, mapped to JSON under the
 * keys ret, tip and cid on top of the base protocol's fields. The constructor runs initialize,
 * giving empty strings and -1. fromJson falls back to those same values for a null object, a
 * missing key or an unreadable value.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DingSuccessProtocol extends BaseProtocol {
	
	
	private String ret;
	private String tip;
	private int cid;
	public DingSuccessProtocol() {
		super();
		initialize();
	}

	@Override
	public void initialize() {
		this.tip = "";
		this.ret = "";
		this.cid=-1;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			initialize();
		} else {
			super.fromJson(jsonObject);
			try {
				if (jsonObject.has("ret")) {
					// ret and tip pass through Util.getIsNull before they are stored.
					this.ret = Util.getIsNull(jsonObject.getString("ret"));
				} else {
					this.ret = "";
				}
			} catch (JSONException e) {
				this.ret = "";
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("tip")) {
					this.tip = Util.getIsNull(jsonObject.getString("tip"));
				} else {
					this.tip = "";
				}
			} catch (JSONException e) {
				this.tip = "";
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("cid")) {
					// getInt also converts a numeric string, so "9" becomes 9; anything unreadable
					// leaves cid at -1.
					this.cid=jsonObject.getInt("cid");
				} else {
					this.cid =-1;
				}
			} catch (JSONException e) {
				this.cid = -1;
				e.printStackTrace();
			}
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		// Keys are written in a different order than fromJson reads them, which makes no
		// difference inside a JSON object.
		try {
			jsonObject.put("tip", tip);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			jsonObject.put("ret", ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try{
			jsonObject.put("cid", cid);
		}catch(JSONException e){
			e.printStackTrace();
		}

		return jsonObject;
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
	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}
}
