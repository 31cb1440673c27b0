/*
 * Holds one city entry with an id, a name and a nested array of CityResultProtocol children, and
 * converts the whole tree to and from JSON on top of the base protocol fields. toJson serializes
 * each child through its own toJson, and fromJson rebuilds the children by creating a fresh
 * CityResultProtocol for each array element and calling its fromJson.
 */
package com.norrebex.protocol.information;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitysProtocol extends BaseProtocol {
	private int id;
	private String name;
	private CityResultProtocol[] child;

	public CitysProtocol() {
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		id=-1;
		name="";
		child=new CityResultProtocol[0];
	}

	@Override
	public JSONObject toJson() {
		JSONObject json=super.toJson();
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
		try {
			// The array is put as a JSONArray of each child's toJson output.
			JSONArray jArray=new JSONArray();
			// The loop needs child to be non-null; initialize starts it as an empty array.
			for (int i = 0; i < child.length; i++) {
				jArray.put(child[i].toJson());
			}
			json.put("child", jArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json==null) {
			initialize();
		}else {
			super.fromJson(json);
			try {
				if (json.has("id")) {
					id=json.getInt("id");
				}else {
					id=-1;
				}
			} catch (JSONException e) {
				id=-1;
				e.printStackTrace();
			}
			try {
				if (json.has("name")) {
					name=Util.getIsNull(json.getString("name"));
				}else {
					name="";
				}
			} catch (JSONException e) {
				name="";
				e.printStackTrace();
			}
			// If the child key is absent, child keeps whatever it held before this call, unlike id
			// and name, which fall back to defaults.
			try {
				if (json.has("child")) {
					// The value is fetched as a string and reparsed into a JSONArray; an empty
					// string yields zero children.
					String c=Util.getIsNull(json.getString("child"));
					if(c.length() > 0) {
						JSONArray jArray= new JSONArray(c);
						if (jArray!=null) {
							child=new CityResultProtocol[jArray.length()];
							for (int i = 0; i < jArray.length(); i++) {
								child[i]=new CityResultProtocol();
								child[i].fromJson(jArray.getJSONObject(i));
							}
						}
					}else{
						child=new CityResultProtocol[0];
					}	
				}
				
			} catch (JSONException e) {
				// An error on any element discards the partly filled array; for example [{...},5]
				// fails at index 1 and leaves zero children.
				child=new CityResultProtocol[0];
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

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public CityResultProtocol[] getChild() {
		return child;
	}

	public void setChild(CityResultProtocol[] child) {
		this.child = child;
	}
}
