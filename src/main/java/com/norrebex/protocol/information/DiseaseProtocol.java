/*
 * Holds one entry with an id, a title, a parentId string and a nested array of
 * DiseaseResultProtocol children, serialized to and from JSON after the base protocol's fields.
 * Children are written through each child's toJson and rebuilt in fromJson by constructing and
 * filling one DiseaseResultProtocol per array element, so a nested tree is converted level by
 * level.
 */
package com.norrebex.protocol.information;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseProtocol extends BaseProtocol {
	private int id;
	private String title;
	private String parentId;
	private DiseaseResultProtocol[] child;

	public DiseaseProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = -1;
		title = "";
		parentId = "";
		child = new DiseaseResultProtocol[0];
	}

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
		try {
			json.put("parentId", parentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Each child is converted with its own toJson and collected into a JSON array.
			JSONArray jArray = new JSONArray();
			// A null child array is written as an empty JSON array rather than skipped, so the
			// child key is still written.
			if (child != null) {
				for (int i = 0; i < child.length; i++) {
					jArray.put(child[i].toJson());
				}
			}
			json.put("child", jArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		// Null input resets every field through initialize, which also sets child back to an empty
		// array.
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
			try {
				if (json.has("parentId")) {
					parentId = Util.getIsNull(json.getString("parentId"));
				} else {
					parentId = "";
				}
			} catch (JSONException e) {
				parentId = "";
				e.printStackTrace();
			}
			try {
				// An absent child key leaves the previous array untouched; only a present key
				// replaces it.
				if (json.has("child")) {
					String c=Util.getIsNull(json.getString("child"));
					// An empty string yields zero children. Otherwise the text is parsed as a JSON
					// array, so [{"id":1},{"id":2}] creates two DiseaseResultProtocol objects.
					if (c.length()>0) {
						JSONArray jArray = new JSONArray(c);
						if (jArray != null) {
							child = new DiseaseResultProtocol[jArray.length()];
							for (int i = 0; i < jArray.length(); i++) {
								child[i] = new DiseaseResultProtocol();
								child[i].fromJson(jArray.getJSONObject(i));
							}
						}
					}else{
						child = new DiseaseResultProtocol[0];
					}	
				}
			} catch (JSONException e) {
				// Any failure, including a non-object element or text that is not a JSON array,
				// replaces child with an empty array rather than keeping a partial one.
				child = new DiseaseResultProtocol[0];
				e.printStackTrace();
			}

		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public DiseaseResultProtocol[] getChild() {
		return child;
	}

	public void setChild(DiseaseResultProtocol[] child) {
		this.child = child;
	}
}
