/*
 * Carries one points-detail record between JSON and typed fields: nine ints, one long and two
 * strings, on top of whatever BaseProtocol handles. The constructor runs initialize, so a new
 * object holds 0 or empty strings. toJson extends the JSONObject built by BaseProtocol.toJson with
 * one entry per field, keyed by the field's own name. fromJson reads the same keys back after
 * BaseProtocol.fromJson has run. Each key is written and read in its own try block, so one bad
 * value is printed and defaulted without stopping the rest.
 */
package com.norrebex.protocol.integration;

import com.norrebex.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsDetailsProtocol extends BaseProtocol {
	
	private int reUid;
	private int points;
	private int flg;
	private int detail;
	private int did;
	private int istrue;
	private int projectId;//项目ID
	private int pointsNow;
	private String remark;
	private String title;
	private int id;
	private long updatetime;
	/**
	 * Sets every field through initialize, so a fresh instance starts with 0 for numbers and empty
	 * strings for remark and title rather than null.
	 */
	public PointsDetailsProtocol(){
		initialize();
	}

	/**
	 * Restores the defaults that fromJson also uses for null input or missing keys: 0 for numbers
	 * and an empty string for remark and title. It does not call BaseProtocol.initialize, so
	 * base-class state is left as it was.
	 */
	@Override
	public void initialize() {
		reUid = 0;
		points = 0;
		flg = 0;
		detail = 0;
		did = 0;
		istrue = 0;
		projectId = 0;
		pointsNow = 0;
		remark = "";
		title = "";
		id = 0;
		updatetime = 0;
	}
	@Override
	public JSONObject toJson() {
		// Starts from the base-class JSON and adds the fields below to it; a key with the same
		// name as a base key would replace the base value, as JSONObject.put overwrites.
		JSONObject object = super.toJson();
		// Every put has its own catch, so a failing put is printed and skipped while later fields
		// are still written, and the method always returns the object.
		try {
			object.put("reUid", reUid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			object.put("points", points);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			object.put("flg", flg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			object.put("detail", detail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			object.put("did", did);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			object.put("istrue", istrue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("projectId", projectId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("pointsNow", pointsNow);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("remark", remark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("updatetime", updatetime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	@Override
	public void fromJson(JSONObject object) {
		// With null input the fields fall back to the initialize defaults and the base class is
		// not called at all; otherwise the base class parses its part first, then each key below
		// is read independently.
		if(object == null) {
			initialize();
		}else {
			super.fromJson(object);
			try {
				// A missing key and an unreadable value both end in 0, overwriting any earlier
				// value; for example {"points": 5} leaves points at 5 and every other int field,
				// reUid included, at 0.
				if(object.has("reUid")) {
					reUid = object.getInt("reUid");
				}else {
					reUid = 0;
				}
			} catch (JSONException e) {
				reUid = 0;
				e.printStackTrace();
			}
			try {
				if(object.has("points")) {
					points = object.getInt("points");
				}else {
					points = 0;
				}
			} catch (JSONException e) {
				points = 0;
				e.printStackTrace();
			}
			try {
				if(object.has("flg")) {
					flg = object.getInt("flg");
				}else {
					flg = 0;
				}
			} catch (JSONException e) {
				flg = 0;
				e.printStackTrace();
			}
			try {
				if(object.has("detail")) {
					detail = object.getInt("detail");
				}else {
					detail = 0;
				}
			} catch (JSONException e) {
				detail = 0;
				e.printStackTrace();
			}
			try {
				if(object.has("did")) {
					did = object.getInt("did");
				}else {
					did = 0;
				}
			} catch (JSONException e) {
				did = 0;
				e.printStackTrace();
			}
			try {
				if(object.has("istrue")) {
					istrue = object.getInt("istrue");
				}else {
					istrue = 0;
				}
			} catch (JSONException e) {
				istrue = 0;
				e.printStackTrace();
			}
			try {
				if(object.has("projectId")) {
					projectId = object.getInt("projectId");
				}else {
					projectId = 0;
				}
			} catch (JSONException e) {
				projectId = 0;
				e.printStackTrace();
			}
			try {
				if(object.has("pointsNow")) {
					pointsNow = object.getInt("pointsNow");
				}else {
					pointsNow = 0;
				}
			} catch (JSONException e) {
				pointsNow = 0;
				e.printStackTrace();
			}
			try {
				// A missing remark or a JSONException leaves remark as an empty string, matching
				// initialize; the title block below follows the same rule.
				if(object.has("remark")) {
					remark = object.getString("remark");
				}else {
					remark = "";
				}
			} catch (JSONException e) {
				remark = "";
				e.printStackTrace();
			}
			try {
				if(object.has("title")) {
					title = object.getString("title");
				}else {
					title = "";
				}
			} catch (JSONException e) {
				title = "";
				e.printStackTrace();
			}
			try {
				if(object.has("id")) {
					id = object.getInt("id");
				}else {
					id = 0;
				}
			} catch (JSONException e) {
				id = 0;
				e.printStackTrace();
			}
			try {
				if(object.has("updatetime")) {
					// updatetime is the only field read with getLong, so values beyond the int
					// range are kept; it still falls back to 0 like the other numbers.
					updatetime = object.getLong("updatetime");
				}else {
					updatetime = 0;
				}
			} catch (JSONException e) {
				updatetime = 0;
				e.printStackTrace();
			}
		}
	}
	/**
	 * Plain accessors: setters store values without any checks, so a negative points value or a
	 * null title goes straight into toJson.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getFlg() {
		return flg;
	}
	public void setFlg(int flg) {
		this.flg = flg;
	}
	public int getDetail() {
		return detail;
	}
	public void setDetail(int detail) {
		this.detail = detail;
	}
	public int getDid() {
		return did;
	}
	public void setDid(int did) {
		this.did = did;
	}
	public int getIstrue() {
		return istrue;
	}
	public void setIstrue(int istrue) {
		this.istrue = istrue;
	}
	public int getPoints() {
		return points;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public int getReUid() {
		return reUid;
	}
	public void setReUid(int reUid) {
		this.reUid = reUid;
	}
	/**
	 * 获取项目ID
	 * @return
	 */
	public int getProjectId() {
		return projectId;
	}
	/**
	 * 设置项目ID
	 * @param projectId
	 */
	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}
	/**
	 * 获取剩余积分
	 * @return
	 */
	public int getPointsNow() {
		return pointsNow;
	}
	/**
	 * 设置剩余积分
	 * @param pointsNow
	 */
	public void setPointsNow(int pointsNow) {
		this.pointsNow = pointsNow;
	}
	/**
	 * 获取备注
	 * @return
	 */
	public String getRemark() {
		return remark;
	}
	/**
	 * 设置备注
	 * @param remark
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * 获取标题
	 * @return
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	public long getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}
}
