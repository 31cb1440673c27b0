/*
 * Holds one group record (an id, a name and a head string) and converts it to and from a
 * JSONObject layered on the base protocol's fields. The constructor runs initialize, which resets
 * base state first and then sets id to -1 and both strings to empty. toJson and fromJson each hand
 * off to the base class before handling their own three keys.
 */
package com.norrebex.protocol.friends;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupList extends BaseProtocol{
	private int id;
	private String groupName;
	private String group_head;
	
	public GroupList() {
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		id = -1;
		groupName = "";
		group_head = "";
	}
	
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("groupName", groupName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("group_head", group_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * A null argument resets everything through initialize. Otherwise each key is read on its own,
	 * so a missing or unreadable key falls back to its default without touching the others; for
	 * example {"id":"abc","groupName":"A"} gives id -1, stores groupName from Util.getIsNull("A")
	 * and sets group_head to empty.
	 */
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
    			if (json.has("groupName")) {
    				groupName = Util.getIsNull(json.getString("groupName"));
    			} else {
    				groupName = "";
    			}
    		} catch (JSONException e) {
    			groupName="";
    			e.printStackTrace();
    		}
        	try {
    			if (json.has("group_head")) {
    				group_head = Util.getIsNull(json.getString("group_head"));
    			} else {
    				group_head = "";
    			}
    		} catch (JSONException e) {
    			group_head="";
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

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroup_head() {
		return group_head;
	}

	public void setGroup_head(String group_head) {
		this.group_head = group_head;
	}
	
}
