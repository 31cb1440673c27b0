/*
 * Holds one content record and a list of reply records, read from the keys "content" and "replist"
 * of a JSON object. The constructor calls initialize, so content is non-null and replist starts
 * empty. fromJson fills the existing content object in place and rebuilds replist on each call.
 * toJson writes content's own JSON and the replies as an array.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiBoContentInfoProtocol extends BaseProtocol {

	private WeiBoInfoProtocol content;
	private StateInfoContentResultProtocol[] replist;
	
	
	public WeiBoContentInfoProtocol() {
		initialize();
	}
	
	
	@Override
	public void initialize() {
		content=new WeiBoInfoProtocol();
		replist=new StateInfoContentResultProtocol[0];
		
		
	}
	@Override
	public void fromJson(JSONObject jsonObject) {
		if (null == jsonObject) {
			initialize();
		} else {
			super.fromJson(jsonObject);
			// An absent key resets content. A value that is not an object throws, and content
			// keeps its earlier values.
			if (jsonObject.has("content")) {
				try {
					JSONObject json=jsonObject.getJSONObject("content");
					content.fromJson(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {			
				content.initialize();
			}
//		replist
			try {
				if (jsonObject.has("replist")) {
					// The value is taken with getString and then parsed with new JSONArray, so
					// text that does not parse as an array, or an element that is not an object,
					// ends in the catch with an empty replist.
					String replista = jsonObject.getString("replist");
					JSONArray json = new JSONArray(replista);
					if (null != json){
						this.replist= new  StateInfoContentResultProtocol[json.length()];
						for (int i = 0; i < json.length(); i++){
							this.replist[i] = new  StateInfoContentResultProtocol();
							replist[i].fromJson(json.getJSONObject(i));
						}
					}
				} else {
					this.replist=new  StateInfoContentResultProtocol[0];		
				}
			} catch (JSONException e) {
				this.replist=new  StateInfoContentResultProtocol[0];
				e.printStackTrace();
			}
		
		}

	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			// When content is null, put receives null, and with org.json that removes the key, so
			// "content" is left out.
			jsonObject.put("content", null == content ? null : content.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// Each entry is put as its toJson() result in a JSONArray, the form that fromJson reads.
			if (null != replist) {
				JSONArray array = new JSONArray();
				for (StateInfoContentResultProtocol rep : replist) {
					// Null entries become JSONObject.NULL, so the output array keeps the same
					// length and positions as replist.
					array.put(null == rep ? JSONObject.NULL : rep.toJson());
				}
				jsonObject.put("replist", array);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}


	public WeiBoInfoProtocol getContent() {
		return content;
	}


	public void setContent(WeiBoInfoProtocol content) {
		this.content = content;
	}


	public StateInfoContentResultProtocol[] getReplist() {
		return replist;
	}


	public void setReplist(StateInfoContentResultProtocol[] replist) {
		this.replist = replist;
	}
	
}
