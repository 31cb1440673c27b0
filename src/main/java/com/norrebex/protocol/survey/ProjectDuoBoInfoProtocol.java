/*
 * Holds the fields sent when starting a topic and converts them to and from a JSONObject, on top
 * of the fields BaseProtocol handles through the super calls. The constructor runs initialize, so
 * a new object starts from the same defaults fromJson falls back to: -1 for uid, 0 for Pid and
 * status, and empty strings for the text fields. fromJson reads each key on its own, and toJson
 * writes the same keys back, so a parsed object can be sent on unchanged.
 */
package com.norrebex.protocol.survey;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起定波话题参数实体类
 *
 */
public class ProjectDuoBoInfoProtocol extends BaseProtocol {

	/**
	 * Stays -1 when no "uid" key was read or its value could not be read as an int.
	 */
	private int uid;
	/**
	 * Each field is read and written under a JSON key spelled exactly like the field, case
	 * included, so a lower-case "vid" or "pid" key is not matched.
	 */
	private String Vid;
	private int Pid;
	private String P;
	private String Title;
	private String Content;
	private String t;
	private int status;
	private String nurl;

	public ProjectDuoBoInfoProtocol() {
		initialize();
	}

	public void initialize() {
		uid = -1;
		Vid = "";
		Pid = 0;
		P = "";
		Title = "";
		Content = "";
		t = "";
		status = 0;
		nurl = "";
	}

	/**
	 * A null argument only resets the fields to their defaults and skips super.fromJson. Otherwise
	 * every key gets its own try block, so a missing key and a value that getInt or getString
	 * rejects both give that one field its default, and the remaining keys are still read.
	 */
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);

			try {
				if (json.has("uid")) {
					// getInt throws JSONException when the value can't be read as an int, for
					// example "abc", and the catch below then stores -1, the same as an absent
					// key.
					uid = json.getInt("uid");
				} else {
					uid = -1;
				}
			} catch (JSONException e) {
				uid = -1;
				e.printStackTrace();
			}

			try {
				if (json.has("P")) {
					// The string passes through Util.getIsNull before it is stored, as every text
					// field in this class does.
					P = Util.getIsNull(json.getString("P"));
				} else {
					P = "";
				}
			} catch (JSONException e) {
				P = "";
				e.printStackTrace();
			}

			try {
				if (json.has("Pid")) {
					Pid = json.getInt("Pid");
				} else {
					Pid = 0;
				}
			} catch (JSONException e) {
				Pid = 0;
				e.printStackTrace();
			}

			try {
				if (json.has("Vid")) {
					Vid = Util.getIsNull(json.getString("Vid"));
				} else {
					Vid = "";
				}
			} catch (JSONException e) {
				Vid = "";
				e.printStackTrace();
			}

			try {
				if (json.has("Title")) {
					Title = Util.getIsNull(json.getString("Title"));
				} else {
					Title = "";
				}
			} catch (JSONException e) {
				Title = "";
				e.printStackTrace();
			}

			try {
				if (json.has("Content")) {
					Content = Util.getIsNull(json.getString("Content"));
				} else {
					Content = "";
				}
			} catch (JSONException e) {
				Content = "";
				e.printStackTrace();
			}

			try {
				if (json.has("t")) {
					t = Util.getIsNull(json.getString("t"));
				} else {
					t = "";
				}
			} catch (JSONException e) {
				t = "";
				e.printStackTrace();
			}

			try {
				if (json.has("status")) {
					status = json.getInt("status");
				} else {
					status = 0;
				}
			} catch (JSONException e) {
				status = 0;
				e.printStackTrace();
			}

			try {
				if (json.has("nurl")) {
					nurl = Util.getIsNull(json.getString("nurl"));
				} else {
					nurl = "";
				}
			} catch (JSONException e) {
				nurl = "";
				e.printStackTrace();
			}

		}
	}

	/**
	 * Adds this class's nine keys to the object super.toJson returns; each put has its own try, so
	 * one failing key does not stop the others.
	 */
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("Vid", Vid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("Pid", Pid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("P", P);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("Title", Title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("Content", Content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("t", t);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("nurl", nurl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getPid() {
		return this.Pid;
	}

	public void setPid(int Pid) {
		this.Pid = Pid;
	}

	public int getUid() {
		return this.uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getVid() {
		return this.Vid;
	}

	public void setVid(String Vid) {
		this.Vid = Vid;
	}

	public String getP() {
		return this.P;
	}

	public void setP(String P) {
		this.P = P;
	}

	public String getTitle() {
		return this.Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getContent() {
		return this.Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public String getT() {
		return this.t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getNurl() {
		return this.nurl;
	}

	/**
	 * Setters store values unchecked; a null string reaches toJson, where JSONObject.put with a
	 * null value removes the key instead of writing it.
	 */
	public void setNurl(String nurl) {
		this.nurl = nurl;
	}

}
