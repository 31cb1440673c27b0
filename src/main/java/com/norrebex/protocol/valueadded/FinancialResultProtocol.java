/*
 * Holds one user's answers to a financial-habits questionnaire and converts them to and from a
 * JSONObject. Numeric fields use -1 and text fields use "" as their unset values, set by
 * initialize in the constructor and again when fromJson receives null. fromJson calls the parent
 * first, then reads each of its fourteen keys independently, so one bad value resets only its own
 * field. toJson adds all fourteen keys to the object the parent builds, whatever their values.
 */
package com.norrebex.protocol.valueadded;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class FinancialResultProtocol extends BaseProtocol {
	
	/**
	 * 行业GID
	 */
	private int id;   
	/**
	 * 用户UID
	 */
	private int uid;    
	/**
	 * 户口
	 */
	private String household;          
	/**
	 * 借记卡
	 */
	private String cashCard;         
	/**
	 * 信用卡
	 */
	private String creditCard;        
	/**
	 * Stored under the key "types" in both directions; starts as "" and falls back to "" when that
	 * key is missing or unreadable.
	 */
	private String types;         

	/**
	 * 消费习惯
	 */
	private String methods; 
	/**
	 * 网银使用
	 */
	private String onlineBank;       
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
	/**
	 * Q3答案
	 */
	private String q3;
	/**
	 * Q4答案
	 */
	private String q4;
	/**
	 * Q5答案
	 */
	private String q5;
	
	public FinancialResultProtocol() {
		super();
		initialize();
	}
	
	/**
	 * Shared by the constructor and the null branch of fromJson, so a field left out here would
	 * not be cleared on a null parse.
	 */
	@Override
	public void initialize() {
		this.id = -1;
		this.uid = -1;
		this.types = "";
		this.household = "";
		this.updatetime = -1;
		this.cashCard = "";
		this.creditCard = "";
		this.methods = "";
		this.onlineBank = "";
		this.q3 = "";
		this.q4 = "";
		this.q1 = "";
		this.q2 = "";
		this.q5 = "";
	}

	@Override
	public void fromJson(JSONObject jObject) {
		// Returns after the reset without calling super.fromJson, so the parent's fromJson is not
		// run for null input.
		if (jObject == null) {
			initialize();
			return;
		}
		super.fromJson(jObject);
		// has() prevents the JSONException that getInt throws for a missing key. A present value
		// that is not a number still throws, e.g. "id":"abc", and the catch sets -1 so the keys
		// after it are still read.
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
			// String values that were read go through Util.getIsNull before being stored; the else
			// and catch branches assign "" directly.
			if (jObject.has("types")) {
				this.types = Util.getIsNull(jObject.getString("types"));
			} else {
				this.types = "";
			}
		} catch (JSONException e) {
			this.types = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("household")) {
				this.household =  Util.getIsNull(jObject.getString("household"));
			} else {
				this.household = "";
			}
		} catch (JSONException e) {
			this.household = "";
			e.printStackTrace();
		}
		try {
			// getLong matches the long field, so a value larger than the int range, such as
			// 5000000000, is not truncated.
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
			if (jObject.has("cashCard")) {
				this.cashCard =  Util.getIsNull(jObject.getString("cashCard"));
			} else {
				this.cashCard = "";
			}
		} catch (JSONException e) {
			this.cashCard = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("creditCard")) {
				this.creditCard =  Util.getIsNull(jObject.getString("creditCard"));
			} else {
				this.creditCard = "";
			}
		} catch (JSONException e) {
			this.creditCard = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("methods")) {
				this.methods = Util.getIsNull(jObject.getString("methods"));
			} else {
				this.methods = "";
			}
		} catch (JSONException e) {
			this.methods = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("onlineBank")) {
				this.onlineBank = Util.getIsNull(jObject.getString("onlineBank"));
			} else {
				this.onlineBank = "";
			}
		} catch (JSONException e) {
			this.onlineBank = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("q3")) {
				this.q3 = Util.getIsNull(jObject.getString("q3"));
			} else {
				this.q3 = "";
			}
		} catch (JSONException e) {
			this.q3 ="";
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
		try {
			if (jObject.has("q4")) {
				this.q4 = Util.getIsNull(jObject.getString("q4"));
			} else {
				this.q4 = "";
			}
		} catch (JSONException e) {
			this.q4 ="";
			e.printStackTrace();
		}
		
		// Like q1 to q4, q5 is read independently; an unreadable q5 only resets q5 to "".
		try {
			if (jObject.has("q5")) {
				this.q5 = Util.getIsNull(jObject.getString("q5"));
			} else {
				this.q5 = "";
			}
		} catch (JSONException e) {
			this.q5 ="";
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject toJson() {
		// Starts from the parent's object, so its keys are kept and any key added below with the
		// same name would replace it.
		JSONObject jObject = super.toJson();
		try {
			// Every field is written, including ones still at -1 or "". A failing put only prints
			// its trace and leaves that key out, so the returned object may have fewer keys.
			jObject.put("id", this.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("cashCard", this.cashCard);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("creditCard", this.creditCard);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("uid", this.uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("types", this.types);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("household", this.household);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("methods", this.methods);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("updatetime", this.updatetime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("onlineBank", this.onlineBank);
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
		try {
			jObject.put("q3", this.q3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("q4", this.q4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("q5", this.q5);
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

	public String getHousehold() {
		return household;
	}

	public void setHousehold(String household) {
		this.household = household;
	}

	public String getCashCard() {
		return cashCard;
	}

	public void setCashCard(String cashCard) {
		this.cashCard = cashCard;
	}

	public String getCreditCard() {
		return creditCard;
	}

	public void setCreditCard(String creditCard) {
		this.creditCard = creditCard;
	}

	public String getTypes() {
		return types;
	}

	/**
	 * Takes the value as is; null is not replaced by "" here the way fromJson's fallback does, and
	 * Util.getIsNull is not applied.
	 */
	public void setTypes(String types) {
		this.types = types;
	}

	public String getMethods() {
		return methods;
	}

	public void setMethods(String methods) {
		this.methods = methods;
	}

	public String getOnlineBank() {
		return onlineBank;
	}

	public void setOnlineBank(String onlineBank) {
		this.onlineBank = onlineBank;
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

	public String getQ3() {
		return q3;
	}

	public void setQ3(String q3) {
		this.q3 = q3;
	}

	public String getQ4() {
		return q4;
	}

	public void setQ4(String q4) {
		this.q4 = q4;
	}

	public String getQ5() {
		return q5;
	}

	public void setQ5(String q5) {
		this.q5 = q5;
	}
	
}
