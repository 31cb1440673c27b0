/*
 * Maps a small record of four string fields onto org.json objects, on top of BaseProtocol's own
 * JSON handling. The constructor and initialize() set every field to an empty string. toJson()
 * adds the four keys to the object that super.toJson() returns. fromJson() reads them back after
 * super.fromJson(), using an empty string for any key that is missing or unreadable.
 */
package com.norrebex.protocol.upload;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadImageProtocol extends BaseProtocol {
		private String user_id;
		private String head_url;//头像地址
		private String groupId;
		private String c_id;
	
		
		/**
		 * Runs initialize() after super() so all four fields start as empty strings rather than
		 * null.
		 */
		public HeadImageProtocol() {
			super();
			initialize();
		}
		
		@Override
		public void initialize() {
			// Resets the base fields before this class's own, so fromJson(null) resets both levels
			// together.
			super.initialize();
			this.user_id = "";
			this.head_url = "";
			this.groupId = "" ;
			this.c_id ="";
		}
		
		@Override
		public JSONObject toJson() {
			// Each put has its own try, so a failure on one key still lets the later keys be
			// written into the same object.
			JSONObject tempJson = super.toJson();
			try {
				tempJson.put("user_id", user_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				tempJson.put("head_url", head_url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				tempJson.put("groupId", groupId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				tempJson.put("groupId", groupId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				tempJson.put("c_id", c_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return tempJson;
		}
		
		@Override
		public void fromJson(JSONObject resultJson) {
			
			// A null input resets every field and returns before super.fromJson() is called.
			if (resultJson == null) {
				this.initialize();
				return;
			}
			super.fromJson(resultJson);
			try {
				// An absent key and a failing getString both store an empty string, so no field
				// keeps a value from an earlier parse. The other three fields follow the same
				// pattern.
				if (resultJson.has("user_id")) {
					this.user_id = Util.getIsNull(resultJson.getString("user_id"));
				} else {
					this.user_id = "";
				}
			} catch (JSONException e) {
				this.user_id = "";
				e.printStackTrace();
			}
			
			try {
				if (resultJson.has("head_url")) {
					this.head_url = Util.getIsNull(resultJson.getString("head_url"));
				} else {
					this.head_url = "";
				}
			} catch (JSONException e) {
				this.head_url = "";
				e.printStackTrace();
			}
			
			try {
				if (resultJson.has("groupId")) {
					this.groupId = Util.getIsNull(resultJson.getString("groupId"));
				} else {
					this.groupId = "";
				}
			} catch (JSONException e) {
				this.groupId = "";
				e.printStackTrace();
			}
			
			try {
				if (resultJson.has("c_id")) {
					this.c_id = Util.getIsNull(resultJson.getString("c_id"));
				} else {
					this.c_id = "";
				}
			} catch (JSONException e) {
				this.c_id = "";
				e.printStackTrace();
			}
		}
		
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public String getHead_url() {
			return head_url;
		}
		public void setHead_url(String head_url) {
			this.head_url = head_url;
		}

		public String getGroupId() {
			return groupId;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}
		public String getC_id() {
			return c_id;
		}
		public void setC_id(String c_id) {
			this.c_id = c_id;
		}

		
	
}
