package com.norrebex.protocol.information;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市或二级选项（CitysProtocol 的 child，以及 2014997/2014998 的列表项）。
 * id is text: a non-numeric id is shown as a plain label.
 */
public class CityResultProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public CityResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = "";
		name = "";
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
					id = Util.getIsNull(json.getString("id"));
				} else {
					id = "";
				}
			} catch (JSONException e) {
				id = "";
				e.printStackTrace();
			}
			try {
				if (json.has("name")) {
					name = Util.getIsNull(json.getString("name"));
				} else {
					name = "";
				}
			} catch (JSONException e) {
				name = "";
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
			json.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
