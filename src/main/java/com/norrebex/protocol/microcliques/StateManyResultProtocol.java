/*
 * Pairs one group record with an array of user records, read from and written to the keys
 * "groupinfo" and "user". The constructor calls initialize, so groupinfo is non-null and the user
 * array starts empty. fromJson resets on null input, fills the existing groupinfo in place and
 * rebuilds the user array on each call.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateManyResultProtocol extends BaseProtocol{
	private StateInfoGroupinfoResultProtocol groupinfo;
	private StateManyUserResultProtocol[] stateManyUserResultProtocols;
	
	public StateManyResultProtocol() {
		initialize();
	}
	@Override
	public void initialize() {
		groupinfo=new StateInfoGroupinfoResultProtocol();
		stateManyUserResultProtocols=new StateManyUserResultProtocol[0];
	}
	
	@Override
	public void fromJson(JSONObject jsonObject) {
		if (null == jsonObject) {
			initialize();
		} else {
			super.fromJson(jsonObject);
			// Absent "groupinfo" resets the group record. A value that is not an object throws,
			// and the earlier group values stay.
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
			
			// One element that is not an object makes the whole user array empty, discarding
			// entries already read.
			try {
				if (jsonObject.has("user")) {
					JSONArray json = jsonObject.getJSONArray("user");
					if (null != json){
						this.stateManyUserResultProtocols = new  StateManyUserResultProtocol[json.length()];
						for (int i = 0; i < json.length(); i++){
							this.stateManyUserResultProtocols[i] = new  StateManyUserResultProtocol();
							stateManyUserResultProtocols[i].fromJson(json.getJSONObject(i));
						}
					}
				} else {
					this.stateManyUserResultProtocols = new StateManyUserResultProtocol[0];		
				}
			} catch (JSONException e) {
				this.stateManyUserResultProtocols = new StateManyUserResultProtocol[0];
				e.printStackTrace();
			}
		}

	}
	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("groupinfo", groupinfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Each user is written through its own toJson, and an empty array still produces
		// "user":[].
		try {
			JSONArray contentlist = new JSONArray();
			for (int i = 0; i < stateManyUserResultProtocols.length; i++) {
				contentlist.put(stateManyUserResultProtocols[i].toJson());
			}
			jsonObject.put("user", contentlist);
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
	public StateManyUserResultProtocol[] getStateManyUserResultProtocols() {
		return stateManyUserResultProtocols;
	}
	public void setStateManyUserResultProtocols(
			StateManyUserResultProtocol[] stateManyUserResultProtocols) {
		this.stateManyUserResultProtocols = stateManyUserResultProtocols;
	}
	
	
}
