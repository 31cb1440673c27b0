/*
 * Holds the nested object carried in a post's ret_body: a nickname, a content string and an image
 * list. Each is read from and written to JSON, with defaults for missing or unreadable keys. The
 * constructor runs initialize, fromJson fills the fields after BaseProtocol.fromJson, and toJson
 * adds them to the base object's JSON.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateInfoContentZhuanResultProtocol extends BaseProtocol {
	private String nickname;
	private BroadCastImageResultProtocol imgarr[];// 广播图片arr
	private String content;

	public StateInfoContentZhuanResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		nickname = "";
		imgarr = new BroadCastImageResultProtocol[0];

		content = "";
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Null input resets the fields without calling BaseProtocol.fromJson.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);

		try {
			if (obj.has("nickname")) {
				nickname = Util.getIsNull(obj.getString("nickname"));
			} else {
				nickname = "";
			}
		} catch (JSONException e2) {
			nickname = "";
			e2.printStackTrace();
		}

		try {

			// A missing key keeps the current images and an empty string clears them. Any other
			// string is parsed as an array, and a non-object element makes the catch leave an
			// empty array.
			if (obj.has("imgarr")) {
				String value = Util.getIsNull(obj.getString("imgarr"));

				if (value.length() > 0) {
					JSONArray jsonarray = new JSONArray(value);

					if (jsonarray != null) {
						imgarr = new BroadCastImageResultProtocol[jsonarray
								.length()];
						for (int i = 0; i < jsonarray.length(); i++) {
							imgarr[i] = new BroadCastImageResultProtocol();
							imgarr[i].fromJson(jsonarray.getJSONObject(i));
						}
					}
				} else {
					imgarr = new BroadCastImageResultProtocol[0];
				}
			}

		} catch (JSONException e2) {
			imgarr = new BroadCastImageResultProtocol[0];
			e2.printStackTrace();
		}

		try {
			if (obj.has("content")) {
				content = Util.getIsNull(obj.getString("content"));
			} else {
				content = "";
			}
		} catch (JSONException e2) {
			content = "";
			e2.printStackTrace();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// The image array is converted to JSON element by element.
			JSONArray jsonarray = new JSONArray();
			// A null imgarr is written as an empty array, whereas the outer post class drops the
			// key in that case.
			if (imgarr != null) {
				for (BroadCastImageResultProtocol img : imgarr) {
					jsonarray.put(img.toJson());
				}
			}
			json.put("imgarr", jsonarray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	public BroadCastImageResultProtocol[] getImgarr() {
		return imgarr;
	}

	public void setImgarr(BroadCastImageResultProtocol[] imgarr) {
		this.imgarr = imgarr;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
