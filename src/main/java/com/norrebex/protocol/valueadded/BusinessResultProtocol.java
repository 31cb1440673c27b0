/*
 * Holds one user's answers to a business-profile questionnaire and converts them to and from a
 * JSONObject. The constructor calls initialize, so a new instance starts with -1 in every numeric
 * field and an empty string in every text field. fromJson and toJson move the same eleven keys in
 * and out, and each calls the parent's version first. Parsing is per key: a missing or unreadable
 * key falls back to that field's default without affecting the others, so a partly broken object
 * still yields every key that did parse.
 */
package com.norrebex.protocol.valueadded;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessResultProtocol extends BaseProtocol {
	
	/**
	 * 行业GID
	 */
	private int id;   
	/**
	 * 角色
	 */
	private String role;    
	/**
	 * 部门
	 */
	private String department;       
	/**
	 * 用户UID
	 */
	private int uid;     

	/**
	 * 财务状况
	 */
	private int financePosition; 
	/**
	 * 年总营业额
	 */
	private int anualTrnover;   
	/**
	 * IT状况
	 */
	private String itPosition;   
	/**
	 * 制造状况
	 */
	private String making;   
	/**
	 * 最后一次更新时间
	 */
	private long updatetime;    
	
	/**
	 * Q1答案
	 */
	private String q1;
	
	/**
	 * Q2答案
	 */
	private String q2;
	
	public BusinessResultProtocol() {
		super();
		initialize();
	}
	
	/**
	 * Resets each field to its default. fromJson reuses this for a null argument, so any field
	 * added to the class must also be reset here, or it would keep a stale value across a null
	 * parse.
	 */
	@Override
	public void initialize() {
		this.id = -1;
		this.uid = -1;
		this.financePosition = -1;
		this.anualTrnover = -1;
		this.updatetime = -1;
		this.role = "";
		this.department = "";
		this.itPosition = "";
		this.making = "";
		this.q1="";
		this.q2="";
	}

	@Override
	public void fromJson(JSONObject jObject) {
		// A null argument only resets this class's fields and returns before super.fromJson, so
		// the parent's fromJson is not run for it.
		if (jObject == null) {
			initialize();
			return;
		}
		super.fromJson(jObject);
		try {
			// has() guards getInt, which throws JSONException for a missing key. The catch still
			// covers a present key with a non-numeric value: "uid":"abc" leaves uid at -1, and the
			// following keys are still read.
			if (jObject.has("uid")) {
				this.uid = jObject.getInt("uid");
			} else {
				this.uid = -1;
			}
		} catch (JSONException e) {
			this.uid = -1;
			e.printStackTrace();
		}
		try {
			if (jObject.has("id")) {
				this.id = jObject.getInt("id");
			} else {
				this.id = -1;
			}
		} catch (JSONException e) {
			this.id = -1;
			e.printStackTrace();
		}
		try {
			if (jObject.has("financePosition")) {
				this.financePosition = jObject.getInt("financePosition");
			} else {
				this.financePosition = -1;
			}
		} catch (JSONException e) {
			this.financePosition = -1;
			e.printStackTrace();
		}
		try {
			if (jObject.has("anualTrnover")) {
				this.anualTrnover = jObject.getInt("anualTrnover");
			} else {
				this.anualTrnover = -1;
			}
		} catch (JSONException e) {
			this.anualTrnover = -1;
			e.printStackTrace();
		}
		try {
			// getLong keeps a value outside the int range whole, e.g. 5000000000, which getInt
			// could not hold.
			if (jObject.has("updatetime")) {
				this.updatetime = jObject.getLong("updatetime");
			} else {
				this.updatetime = -1;
			}
		} catch (JSONException e) {
			this.updatetime = -1;
			e.printStackTrace();
		}
		try {
			if (jObject.has("role")) {
				// Only a value that was actually read passes through Util.getIsNull; a missing key
				// or a failed read stores "" directly without that call.
				this.role =  Util.getIsNull(jObject.getString("role"));
			} else {
				this.role = "";
			}
		} catch (JSONException e) {
			this.role = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("department")) {
				this.department =   Util.getIsNull(jObject.getString("department"));
			} else {
				this.department = "";
			}
		} catch (JSONException e) {
			this.department = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("itPosition")) {
				this.itPosition =  Util.getIsNull(jObject.getString("itPosition"));
			} else {
				this.itPosition = "";
			}
		} catch (JSONException e) {
			this.itPosition = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("making")) {
				this.making =  Util.getIsNull(jObject.getString("making"));
			} else {
				this.making = "";
			}
		} catch (JSONException e) {
			this.making = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("q1")) {
				this.q1 = Util.getIsNull(jObject.getString("q1"));
			} else {
				this.q1 = "";
			}
		} catch (JSONException e) {
			this.q1 ="";
			e.printStackTrace();
		}
		try {
			if (jObject.has("q2")) {
				this.q2 = Util.getIsNull(jObject.getString("q2"));
			} else {
				this.q2 = "";
			}
		} catch (JSONException e) {
			this.q2 ="";
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject toJson() {
		// Builds on the object the parent returns, so a key written here with the same name as one
		// the parent wrote replaces the parent's value.
		JSONObject jObject = super.toJson();
		try {
			// Each field is written even when it still holds its -1 or "" default. Each put has
			// its own catch, so one failure does not stop the remaining keys from being added.
			jObject.put("id", this.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("role", this.role);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("department", this.department);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("uid", this.uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("financePosition", this.financePosition);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("anualTrnover", this.anualTrnover);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("itPosition", this.itPosition);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("updatetime", this.updatetime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("making", this.making);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("q1", this.q1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("q2", this.q2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getAnualTrnover() {
		return anualTrnover;
	}

	public void setAnualTrnover(int anualTrnover) {
		this.anualTrnover = anualTrnover;
	}

	public String getRole() {
		return role;
	}

	/**
	 * Stores the argument as given. Unlike fromJson, it neither passes the value through
	 * Util.getIsNull nor turns null into "", so whatever is set here is what toJson later hands to
	 * put.
	 */
	public void setRole(String role) {
		this.role = role;
	}

	public String getMaking() {
		return making;
	}

	public void setMaking(String making) {
		this.making = making;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public int getFinancePosition() {
		return financePosition;
	}

	public void setFinancePosition(int financePosition) {
		this.financePosition = financePosition;
	}

	public String getItPosition() {
		return itPosition;
	}

	public void setItPosition(String itPosition) {
		this.itPosition = itPosition;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public String getQ1() {
		return q1;
	}

	public void setQ1(String q1) {
		this.q1 = q1;
	}

	public String getQ2() {
		return q2;
	}

	public void setQ2(String q2) {
		this.q2 = q2;
	}
}
