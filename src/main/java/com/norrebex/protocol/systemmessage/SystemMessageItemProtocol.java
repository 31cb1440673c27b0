/*
 * Holds one notification message: an int id and read flag, a long update value and seven string
 * fields, each mapped to a JSON key of the same name. initialize, run by the constructor and by
 * fromJson(null), sets numbers to 0 and strings to empty. fromJson lets the base class read first,
 * then reads each key in its own try block, so a missing or unreadable key falls back only to that
 * field's default. String values pass through Util.getIsNull before being stored, and toJson adds
 * all ten fields onto the base class object.
 */
package com.norrebex.protocol.systemmessage;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息协议类
 */
public class SystemMessageItemProtocol extends BaseProtocol {
	/**
	 * 声明主键id
	 */
	private int id;
	/**
	 * 自己的uid
	 */
	private String uid;
	/**
	 * 来源uid
	 */
	private String fromuid;
	/**
	 * 主题
	 */
	private String subject;
	/**
	 * 发送的内容
	 */
	private String content;

	/**
	 * 更新时间
	 */
	private long updatetime;

	/**
	 * Read and written under the key "tocate"; empty until a value arrives.
	 */
	private String tocate;
	/**
	 * 是否已读
	 */
	private int isread;
	/**
	 * 备注
	 */
	private String remark;

	/**
	 * A string kept apart from the numeric updatetime; the two are read and written independently.
	 */
	private String time;

	public SystemMessageItemProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		// Zero and empty string are the defaults here, matching what fromJson falls back to for
		// absent or unreadable keys.
		id = 0;
		uid = "";
		fromuid = "";
		subject = "";
		content = "";
		updatetime = 0;
		tocate = "";
		isread = 0;
		remark = "";
		time = "";
	}

	/**
	 * 重写的fromjson()方法
	 */
	@Override
	public void fromJson(JSONObject json) {
		// A null argument resets every field to its default and skips the base class fromJson.
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);

			try {
				if (json.has("id")) {
					id = json.getInt("id");
				} else {
					id = 0;
				}
			} catch (JSONException e) {
				id = 0;
				e.printStackTrace();
			}

			try {
				if (json.has("updatetime")) {
					// getLong keeps values beyond int range intact, e.g. 3000000000, which an int
					// field could not hold.
					updatetime = json.getLong("updatetime");
				} else {
					updatetime = 0;
				}
			} catch (JSONException e) {
				updatetime = 0;
				e.printStackTrace();
			}

			try {
				if (json.has("tocate")) {
					// The raw string passes through Util.getIsNull before storing; an absent key
					// or a JSONException leaves tocate empty.
					tocate = Util.getIsNull(json.getString("tocate"));
				} else {
					tocate = "";
				}
			} catch (JSONException e) {
				tocate = "";
				e.printStackTrace();
			}

			try {
				if (json.has("isread")) {
					// An absent key also resets isread to 0 rather than keeping a previous value,
					// so a reused object carries no stale flag.
					isread = json.getInt("isread");
				} else {
					isread = 0;
				}
			} catch (JSONException e) {
				isread = 0;
				e.printStackTrace();
			}

			try {
				if (json.has("remark")) {
					remark = Util.getIsNull(json.getString("remark"));
				} else {
					remark = "";
				}
			} catch (JSONException e) {
				remark = "";
				e.printStackTrace();
			}

			try {
				if (json.has("time")) {
					time = Util.getIsNull(json.getString("time"));
				} else {
					time = "";
				}
			} catch (JSONException e) {
				time = "";
				e.printStackTrace();
			}

			try {
				if (json.has("uid")) {
					uid = Util.getIsNull(json.getString("uid"));
				} else {
					uid = "";
				}
			} catch (JSONException e) {
				uid = "";
				e.printStackTrace();
			}
			try {
				if (json.has("fromuid")) {
					fromuid = Util.getIsNull(json.getString("fromuid"));
				} else {
					fromuid = "";
				}
			} catch (JSONException e) {
				fromuid = "";
				e.printStackTrace();
			}

			try {
				if (json.has("subject")) {
					subject = Util.getIsNull(json.getString("subject"));
				} else {
					subject = "";
				}
			} catch (JSONException e) {
				subject = "";
				e.printStackTrace();
			}

			try {
				if (json.has("content")) {
					content = Util.getIsNull(json.getString("content"));
				} else {
					content = "";
				}
			} catch (JSONException e) {
				content = "";
				e.printStackTrace();
			}
		}
	}

	/**
	 * 重写JSON方法
	 */

	@Override
	public JSONObject toJson() {
		// super.toJson supplies the object; each put then adds or replaces a key, so a base key
		// with the same name as one of these fields is overwritten.
		JSONObject jsonObj = super.toJson();
		try {
			jsonObj.put("id", id);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("uid", uid);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("fromuid", fromuid);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("subject", subject);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("content", content);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("updatetime", updatetime);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("tocate", tocate);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("isread", isread);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("remark", remark);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		try {
			jsonObj.put("time", time);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return jsonObj;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Stores the argument as given; unlike fromJson it does not pass through Util.getIsNull, so
	 * null can be stored here.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFromuid() {
		return fromuid;
	}

	public void setFromuid(String fromuid) {
		this.fromuid = fromuid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public String getTocate() {
		return tocate;
	}

	public void setTocate(String tocate) {
		this.tocate = tocate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
