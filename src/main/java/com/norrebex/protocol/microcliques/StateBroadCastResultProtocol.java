/*
 * Reads a "groupinfo" object and a "content" array into one StateInfoGroupinfoResultProtocol and
 * an array of StateInfoContentResultProtocol, and writes them back. Each part parses and
 * serialises itself through its own fromJson and toJson. This class only handles missing or
 * malformed keys.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈广播详情信息
 */
public class StateBroadCastResultProtocol extends BaseProtocol {

	private StateInfoGroupinfoResultProtocol groupinfo;
	private StateInfoContentResultProtocol[] contents;
	
	public StateBroadCastResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		groupinfo = new StateInfoGroupinfoResultProtocol();
		contents = new StateInfoContentResultProtocol[0];
	}

	@Override
	public void fromJson(JSONObject j) {
		if (j == null) {
			initialize();
		} else {
			super.fromJson(j);

			// groupinfo is filled in place rather than replaced, so it must be non-null here. If
			// the key holds something other than an object, the exception is caught and groupinfo
			// keeps its earlier values.
			if (j.has("groupinfo")) {
				try {
					JSONObject jsonObject = j.getJSONObject("groupinfo");
					groupinfo.fromJson(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				groupinfo.initialize();
			}
			
			try {
				if (j.has("content")) {
					JSONArray array = j.getJSONArray("content");
					if (array != null) {
						// The array is rebuilt on every call. For [{...}, 5], getJSONObject throws
						// at index 1, and the catch below empties the whole array, dropping the
						// entry already parsed.
						contents = new StateInfoContentResultProtocol[array.length()];
						for (int i = 0; i < array.length(); i++) {
							contents[i] = new StateInfoContentResultProtocol();
							contents[i].fromJson(array.getJSONObject(i));
						}
					}
				} else {
					contents = new StateInfoContentResultProtocol[0];
				}

			} catch (JSONException e) {
				contents = new StateInfoContentResultProtocol[0];
				e.printStackTrace();
			}
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject j = super.toJson();
		try {
			// When groupinfo is null, org.json's put with null drops the "groupinfo" key.
			j.put("groupinfo", groupinfo != null ? groupinfo.toJson() : null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			JSONArray ja = new JSONArray();
			for (int i = 0; i < contents.length; i++) {
				ja.put(contents[i].toJson());
			}
			j.put("content", ja);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return j;
	}

	
	public StateInfoGroupinfoResultProtocol getGroupinfo() {
		return groupinfo;
	}

	public void setGroupinfo(StateInfoGroupinfoResultProtocol groupinfo) {
		this.groupinfo = groupinfo;
	}

	public StateInfoContentResultProtocol[] getContents() {
		return contents;
	}

	public void setContents(StateInfoContentResultProtocol[] contents) {
		this.contents = contents;
	}


}
