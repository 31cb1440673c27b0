/*
 * Holds one user's answers to an electronics-usage questionnaire and maps them to and from a
 * JSONObject under fourteen fixed keys. A new instance is reset by initialize to -1 for id, uid
 * and updatetime and to "" for every text field. fromJson first lets the parent read its part,
 * then fills each field from its own key, falling back to the default when the key is absent or
 * its value cannot be read. toJson adds every field to the parent's output, so an object written
 * by toJson and parsed by fromJson gets back the same numeric values.
 */
package com.norrebex.protocol.valueadded;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ElectronicsResultProtocol extends BaseProtocol {
	
	/**
	 * 行业GID
	 */
	private int id;    
	/**
	 * 用户UID
	 */
	private int uid;   
	/**
	 * 手机
	 */
	private String smartyPhone;      
	/**
	 * 用电子产品名称
	 */
	private String eleProducts;       
	/**
	 * 品牌
	 */
	private String brand;       
	/**
	 * 特性
	 */
	private String features;     

	/**
	 * 消费习惯
	 */
	private String payment; 
	/**
	 * 操作系统
	 */
	private String mobileOS;   
	/**
	 * 移动网络
	 */
	private String crrier;   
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
	 * initialize runs after super(), so the fields start at -1 and "" rather than Java's 0 and
	 * null before any JSON is read.
	 */
	public ElectronicsResultProtocol() {
		super();
		initialize();
	}
	
	/**
	 * Also the reset path for fromJson(null), so every field declared above must appear here; q1
	 * to q4 included.
	 */
	@Override
	public void initialize() {
		this.id = -1;
		this.uid = -1;
		this.features = "";
		this.smartyPhone = "";
		this.updatetime = -1;
		this.eleProducts = "";
		this.brand = "";
		this.payment = "";
		this.crrier = "";
		this.mobileOS = "";
		this.q3 = "";
		this.q4 = "";
		this.q1 = "";
		this.q2 = "";
	}

	@Override
	public void fromJson(JSONObject jObject) {
		// Null input clears this class's fields and skips super.fromJson entirely.
		if (jObject == null) {
			initialize();
			return;
		}
		// The parent reads first, then each key below is read on its own, so the order of the
		// blocks that follow does not affect the result.
		super.fromJson(jObject);
		try {
			// Example: {"uid":12} gives uid 12; {} gives -1 through the else branch; {"uid":"x"}
			// gives -1 through the catch after printing the trace.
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
			if (jObject.has("features")) {
				// Util.getIsNull is applied only to values that getString returned; absent keys
				// and failed reads set "" without it.
				this.features = Util.getIsNull(jObject.getString("features"));
			} else {
				this.features = "";
			}
		} catch (JSONException e) {
			this.features = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("smartyPhone")) {
				this.smartyPhone =   Util.getIsNull(jObject.getString("smartyPhone"));
			} else {
				this.smartyPhone = "";
			}
		} catch (JSONException e) {
			this.smartyPhone = "";
			e.printStackTrace();
		}
		try {
			// Read as long to match the field type, so values past the int range, such as
			// 5000000000, are kept exactly.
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
			if (jObject.has("eleProducts")) {
				this.eleProducts =   Util.getIsNull(jObject.getString("eleProducts"));
			} else {
				this.eleProducts = "";
			}
		} catch (JSONException e) {
			this.eleProducts = "";
			e.printStackTrace();
		}
		try {
			// The literal "crrier" is the key used on both sides of the exchange; changing it here
			// without changing it in toJson would stop toJson output from parsing back into this
			// field.
			if (jObject.has("crrier")) {
				this.crrier =  Util.getIsNull(jObject.getString("crrier"));
			} else {
				this.crrier = "";
			}
		} catch (JSONException e) {
			this.crrier = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("brand")) {
				this.brand =  Util.getIsNull(jObject.getString("brand"));
			} else {
				this.brand = "";
			}
		} catch (JSONException e) {
			this.brand = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("payment")) {
				this.payment =  Util.getIsNull(jObject.getString("payment"));
			} else {
				this.payment = "";
			}
		} catch (JSONException e) {
			this.payment = "";
			e.printStackTrace();
		}
		try {
			if (jObject.has("mobileOS")) {
				this.mobileOS =  Util.getIsNull(jObject.getString("mobileOS"));
			} else {
				this.mobileOS = "";
			}
		} catch (JSONException e) {
			this.mobileOS = "";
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
	}

	@Override
	public JSONObject toJson() {
		// Extends the parent's JSONObject instead of creating a new one, so parent keys come first
		// and a matching key name here would replace the parent's value.
		JSONObject jObject = super.toJson();
		try {
			// All fourteen fields are put even when they still hold their defaults. Each put is
			// wrapped separately, so a failure only drops that one key.
			jObject.put("id", this.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("eleProducts", this.eleProducts);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("brand", this.brand);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("uid", this.uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("features", this.features);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("smartyPhone", this.smartyPhone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("payment", this.payment);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("updatetime", this.updatetime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("mobileOS", this.mobileOS);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jObject.put("crrier", this.crrier);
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

	public String getSmartyPhone() {
		return smartyPhone;
	}

	/**
	 * Stores the value unchanged, with no null check and no Util.getIsNull call, unlike the path
	 * through fromJson.
	 */
	public void setSmartyPhone(String smartyPhone) {
		this.smartyPhone = smartyPhone;
	}

	public String getEleProducts() {
		return eleProducts;
	}

	public void setEleProducts(String eleProducts) {
		this.eleProducts = eleProducts;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getFeatures() {
		return features;
	}

	public void setFeatures(String features) {
		this.features = features;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getMobileOS() {
		return mobileOS;
	}

	public void setMobileOS(String mobileOS) {
		this.mobileOS = mobileOS;
	}

	public String getCrrier() {
		return crrier;
	}

	public void setCrrier(String crrier) {
		this.crrier = crrier;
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
	
}
