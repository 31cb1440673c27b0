package com.norrebex.protocol.login;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 横幅图片（BannerImglist 2014692 / 20146921）
 */
public class BannerImgProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private String imgFile; // 图片路径，可为相对路径

	public BannerImgProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		imgFile = "";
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
				if (json.has("imgFile")) {
					imgFile = Util.getIsNull(json.getString("imgFile"));
				} else {
					imgFile = "";
				}
			} catch (JSONException e) {
				imgFile = "";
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
			json.put("imgFile", imgFile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getImgFile() {
		return imgFile;
	}
}
