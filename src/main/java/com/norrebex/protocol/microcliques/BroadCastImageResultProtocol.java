package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播中的一张图片
 */
public class BroadCastImageResultProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private String img; // 大图
	private String img_s; // 小图

	public BroadCastImageResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		img = "";
		img_s = "";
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
				if (json.has("img_s")) {
					img_s = Util.getIsNull(json.getString("img_s"));
				} else {
					img_s = "";
				}
			} catch (JSONException e) {
				img_s = "";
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
			json.put("img", img);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("img_s", img_s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getImg() {
		return img;
	}

	public String getImg_s() {
		return img_s;
	}
}
