package com.norrebex.protocol.information;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资料选项：学历、职业、行业、公司规模、收入（getSelectData 2014999）
 */
public class InformationProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;

	public InformationProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = -1;
		title = "";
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
				if (json.has("id")) {
					id = json.getInt("id");
				} else {
					id = -1;
				}
			} catch (JSONException e) {
				id = -1;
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
		}
	}

	/**
	 * protocol to json
	 */
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
