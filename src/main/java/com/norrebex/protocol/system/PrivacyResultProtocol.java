/*
 * Holds ten integer privacy settings returned after an update, each mapped to a JSON key of the
 * same name. The constructor and fromJson(null) both run initialize, which sets every field to -1
 * to mark a value not received. fromJson first lets the base class read its own part, then reads
 * each key in its own try block, so a missing or unreadable key resets only that one field to -1
 * while the rest are still read. toJson starts from the base class object and adds all ten fields,
 * -1 values included.
 */
package com.norrebex.protocol.system;

import com.norrebex.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

//更新隐私设置结果类
public class PrivacyResultProtocol extends BaseProtocol {
	/**
	 * 表示主键
	 */
	private int id;
	/**
	 * 用户ID
	 */
	private int uid;
	/**
	 * 是否搜索我
	 */
	private int issearch;
	/**
	 * Read and written under the key "ismessage"; -1 until a value arrives.
	 */
	private int ismessage;
	/**
	 * 表示是否允许任何人邀请我
	 */
	private int isinvite;

	/**
	 * 铃声类型
	 */
	private int ringtype;

	/**
	 * 表示是否接收信息
	 */
	private int isreciveMes;

	/**
	 * 表示是否接受问卷
	 */
	private int isreciveSurvey;

	/**
	 * Read and written under the key "isopen"; -1 until a value arrives.
	 */
	private int isopen;

	/**
	 * 位置信息
	 */
	private int islocation;

	public PrivacyResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		// Each field gets -1, the same value fromJson falls back to, so for these fields a fresh
		// object and one parsed from an empty JSON object look alike.
		isinvite = -1;
		isreciveMes = -1;
		ringtype = -1;
		isreciveSurvey = -1;
		uid = -1;
		isopen = -1;
		issearch = -1;
		id = -1;
		ismessage = -1;

		islocation = -1;

	}

	/**
	 * 重写的fromjson()方法
	 */
	@Override
	public void fromJson(JSONObject json) {
		// A null argument clears all fields back to -1 instead of keeping earlier values, and the
		// base class fromJson is not called in that case.
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);

			try {
				// An absent key also sets -1 rather than keeping the old value, so reusing an
				// object never carries stale settings over into these fields.
				if (json.has("isinvite")) {
					isinvite = json.getInt("isinvite");
				} else {
					isinvite = -1;
				}
			} catch (JSONException e) {
				// getInt throws when the value is JSON null or text that is not a number, e.g.
				// {"isinvite":"yes"} leaves isinvite at -1 while the following keys are still
				// read.
				isinvite = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("isreciveMes")) {
					isreciveMes = json.getInt("isreciveMes");
				} else {
					isreciveMes = -1;
				}
			} catch (JSONException e) {
				isreciveMes = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("isreciveSurvey")) {
					isreciveSurvey = json.getInt("isreciveSurvey");
				} else {
					isreciveSurvey = -1;
				}
			} catch (JSONException e) {
				isreciveSurvey = -1;
				e.printStackTrace();
			}

			try {
				if (json.has("uid")) {
					uid = json.getInt("uid");
				} else {
					uid = -1;
				}
			} catch (JSONException e) {
				uid = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("issearch")) {
					issearch = json.getInt("issearch");
				} else {
					issearch = -1;
				}
			} catch (JSONException e) {
				issearch = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("ismessage")) {
					ismessage = json.getInt("ismessage");
				} else {
					ismessage = -1;
				}
			} catch (JSONException e) {
				ismessage = -1;
				e.printStackTrace();
			}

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
				if (json.has("ringtype")) {
					ringtype = json.getInt("ringtype");
				} else {
					ringtype = -1;
				}
			} catch (JSONException e) {
				ringtype = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("isopen")) {
					isopen = json.getInt("isopen");
				} else {
					isopen = -1;
				}
			} catch (JSONException e) {
				isopen = -1;
				e.printStackTrace();
			}

			try {
				if (json.has("islocation")) {
					islocation = json.getInt("islocation");
				} else {
					islocation = -1;
				}
			} catch (JSONException e) {
				islocation = -1;
				e.printStackTrace();
			}

		}
	}

	@Override
	public JSONObject toJson() {
		// Fields are added onto the base class object; put replaces any key the base already wrote
		// under the same name.
		JSONObject jsonObj = super.toJson();
		try {
			jsonObj.put("issearch", issearch);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("ismessage", ismessage);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("id", id);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("ringtype", ringtype);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("isopen", isopen);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		try {
			jsonObj.put("isinvite", isinvite);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		try {
			jsonObj.put("isreciveMes", isreciveMes);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("isreciveSurvey", isreciveSurvey);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("uid", uid);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("islocation", islocation);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return jsonObj;
	}

	public int getId() {
		return id;
	}

	/**
	 * Stores the value as given with no range check; passing -1 makes it look the same as a field
	 * never received.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getIssearch() {
		return issearch;
	}

	public void setIssearch(int issearch) {
		this.issearch = issearch;
	}

	public int getIsmessage() {
		return ismessage;
	}

	public void setIsmessage(int ismessage) {
		this.ismessage = ismessage;
	}

	public int getIsinvite() {
		return isinvite;
	}

	public void setIsinvite(int isinvite) {
		this.isinvite = isinvite;
	}

	public int getRingtype() {
		return ringtype;
	}

	public void setRingtype(int ringtype) {
		this.ringtype = ringtype;
	}

	public int getIsreciveMes() {
		return isreciveMes;
	}

	public void setIsreciveMes(int isreciveMes) {
		this.isreciveMes = isreciveMes;
	}

	public int getIsreciveSurvey() {
		return isreciveSurvey;
	}

	public void setIsreciveSurvey(int isreciveSurvey) {
		this.isreciveSurvey = isreciveSurvey;
	}

	public int getIsopen() {
		return isopen;
	}

	public void setIsopen(int isopen) {
		this.isopen = isopen;
	}

	public int getIslocation() {
		return islocation;
	}

	public void setIslocation(int islocation) {
		this.islocation = islocation;
	}

}
