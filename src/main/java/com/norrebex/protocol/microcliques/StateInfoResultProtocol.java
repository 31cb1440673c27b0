/*
 * Combines one group record, one bangzhu record, an array of content records and an int isjoing
 * into a single JSON object, with nested objects under "groupinfo" and "bangzhu" and an array
 * under "content". initialize creates fresh child instances and an empty array, so after
 * construction the getters return non-null values. fromJson fills the existing child objects in
 * place but builds a new content array on every call.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateInfoResultProtocol extends BaseProtocol{
	/**
	 * The same instance is reused across fromJson calls, so a reference taken earlier through
	 * getGroupinfo sees the newly read values.
	 */
	private StateInfoGroupinfoResultProtocol groupinfo;
	private StateInfoBangZhuResultProtocol bangzhu;
	private StateInfoContentResultProtocol[] contents;
	private int isjoing;
	public StateInfoResultProtocol() {
		initialize();
	}
	@Override
	public void initialize() {
		groupinfo=new StateInfoGroupinfoResultProtocol();
		bangzhu=new StateInfoBangZhuResultProtocol();
		contents=new StateInfoContentResultProtocol[0];
		isjoing=0;
	}
	
	@Override
	public void fromJson(JSONObject jsonObject) {
		if (null == jsonObject) {
			initialize();
		} else {
			super.fromJson(jsonObject);
			try {
				if (jsonObject.has("isjoing")) {
					this.isjoing=jsonObject.getInt("isjoing");
				} else {
					this.isjoing=0;
				}
			} catch (JSONException e) {
				this.isjoing=0;
				e.printStackTrace();
			}
			// An absent key resets groupinfo through initialize. A key whose value is not an
			// object makes getJSONObject throw, and then groupinfo keeps its earlier values.
			if (jsonObject.has("groupinfo")) {
				try {
					JSONObject json=jsonObject.getJSONObject("groupinfo");
					groupinfo.fromJson(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {			
				groupinfo.initialize();
			}	
			
			if (jsonObject.has("bangzhu")) {
				try {
					JSONObject json=jsonObject.getJSONObject("bangzhu");
					bangzhu.fromJson(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {			
				bangzhu.initialize();
			}	
			
			
			// The array is sized to the JSON array and filled in order. If any element is not an
			// object, getJSONObject throws and the whole array becomes empty, so [{...},5] yields
			// length 0, not 1.
			try {
				if (jsonObject.has("content")) {
					JSONArray json = jsonObject.getJSONArray("content");
					if (null != json){
						this.contents = new  StateInfoContentResultProtocol[json.length()];
						for (int i = 0; i < json.length(); i++){
							this.contents[i] = new  StateInfoContentResultProtocol();
							contents[i].fromJson(json.getJSONObject(i));
						}
					}
				} else {
					this.contents = new  StateInfoContentResultProtocol[0];		
				}
			} catch (JSONException e) {
				this.contents = new  StateInfoContentResultProtocol[0];
			}
		}

	}
	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			// The child object's toJson() output is put, like the entries in the content array.
			jsonObject.put("groupinfo", groupinfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("isjoing", isjoing);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("bangzhu", bangzhu.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// An empty array is still written, giving "content":[] rather than omitting the key.
		try {
			JSONArray contentlist = new JSONArray();
			for (int i = 0; i < contents.length; i++) {
				contentlist.put(contents[i].toJson());
			}
			jsonObject.put("content", contentlist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	public StateInfoGroupinfoResultProtocol getGroupinfo() {
		return groupinfo;
	}
	public void setGroupinfo(StateInfoGroupinfoResultProtocol groupinfo) {
		this.groupinfo = groupinfo;
	}
	public StateInfoBangZhuResultProtocol getBangzhu() {
		return bangzhu;
	}
	public void setBangzhu(StateInfoBangZhuResultProtocol bangzhu) {
		this.bangzhu = bangzhu;
	}
	public StateInfoContentResultProtocol[] getContents() {
		return contents;
	}
	public void setContents(StateInfoContentResultProtocol[] contents) {
		this.contents = contents;
	}
	public int getIsjoing() {
		return isjoing;
	}
	public void setIsjoing(int isjoing) {
		this.isjoing = isjoing;
	}
	
	
	
}
