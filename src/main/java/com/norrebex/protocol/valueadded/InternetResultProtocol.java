/*
 * Holds one user's answers to an internet-usage questionnaire and converts them to and from
 * org.json objects. The constructor calls initialize, so every field starts unset: -1 for numbers
 * and an empty string for text. Each fromJson call overwrites every field, either from its key or
 * with that unset value, and toJson adds the same keys to the object the base class builds. The
 * getters and setters read and write the fields directly.
 */
package com.norrebex.protocol.valueadded;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class InternetResultProtocol extends BaseProtocol {
	/**
	 * Record key. -1 means it was never given or could not be parsed as an int.
	 */
	private int id;
	private int uid;
	private String haveWebsite;//有没有网站
	private String social;//有没有微信等社交账号
	private String useMesToll;//是否基本不用手机短信收发
	private String doWhat;//网站上主要做些什么
	/**
	 * Kept as an int and read with getInt. The -1 default keeps an unset answer apart from a real
	 * 0.
	 */
	private int doLong;//经营网店多长时间
	private String lineType;//网店线下线上哪个更好
	private String netSb;
	/**
	 * Read with getLong rather than getInt, so values past the int range survive a round trip. -1
	 * means unset.
	 */
	private long updatetime;
	/**
	 * The answers q1 to q6 and q41 are plain strings, each stored in JSON under a key equal to its
	 * field name. An empty string means no answer.
	 */
	private String q1;
	private String q2;
	private String q3;
	private String q4;
	private String q41;
	private String q5;
	private String q6;
	
	public InternetResultProtocol(){
		initialize();
	}
	@Override
	public void initialize() {
		id = -1;
		uid = -1;
		doLong = -1;
		haveWebsite  = "";
		updatetime = -1;
		social = "";
		doWhat = "";
		lineType = "";
		useMesToll = "";
		netSb = "";
		q3 = "";
		q4 = "";
		q1 = "";
		q2 = "";
		q5 = "";
		q6 = "";
		q41 = "";
	}

	@Override
	public void fromJson(JSONObject Json) {
		// The null branch never calls super.fromJson, so only this class's fields are reset here.
		if(Json == null){
			initialize();
		}else{
			// The base class reads its own keys first. This class's fields are filled in
			// afterwards.
			super.fromJson(Json);
			// Each key is parsed in its own try block. A value of the wrong type, for example
			// "id":"abc", resets only id to -1, prints the error, and the remaining keys are still
			// read.
			try {
				if(Json.has("id")){
					id = Json.getInt("id");
				}else{
					id = -1;
				}
			} catch (JSONException e) {
				id = -1;
				e.printStackTrace();
			}
			try {
				if(Json.has("uid")){
					uid = Json.getInt("uid");
				}else{
					uid = -1;
				}
			} catch (JSONException e) {
				uid = -1;
				e.printStackTrace();
			}
			try {
				if(Json.has("doLong")){
					doLong = Json.getInt("doLong");
				}else{
					doLong = -1;
				}
			} catch (JSONException e) {
				doLong = -1;
				e.printStackTrace();
			}
			try {
				if(Json.has("haveWebsite")){
					// Every text value passes through Util.getIsNull before it is stored. The
					// numeric fields do not.
					haveWebsite = Util.getIsNull(Json.getString("haveWebsite"));
				}else{
					haveWebsite = "";
				}
			} catch (JSONException e) {
				haveWebsite = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("updatetime")){
					updatetime = Json.getLong("updatetime");
				}else{
					updatetime = -1;
				}
			} catch (JSONException e) {
				updatetime = -1;
				e.printStackTrace();
			}
			try {
				if(Json.has("social")){
					social = Util.getIsNull(Json.getString("social"));
				}else{
					social = "";
				}
			} catch (JSONException e) {
				social = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("doWhat")){
					doWhat = Util.getIsNull(Json.getString("doWhat"));
				}else{
					doWhat = "";
				}
			} catch (JSONException e) {
				doWhat = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("lineType")){
					lineType = Util.getIsNull(Json.getString("lineType"));
				}else{
					lineType = "";
				}
			} catch (JSONException e) {
				lineType = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("useMesToll")){
					useMesToll = Util.getIsNull(Json.getString("useMesToll"));
				}else{
					useMesToll = "";
				}
			} catch (JSONException e) {
				useMesToll = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("netSb")){
					netSb = Util.getIsNull(Json.getString("netSb"));
				}else{
					netSb = "";
				}
			} catch (JSONException e) {
				netSb = "";
				e.printStackTrace();
			}
			// The q answers are read in the order q1, q2, q4, q41, q5, q6, q3. The order has no
			// effect, because each block touches only its own field.
			try {
				if(Json.has("q1")){
					q1 = Util.getIsNull(Json.getString("q1"));
				}else{
					q1 = "";
				}
			} catch (JSONException e) {
				q1 = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("q2")){
					q2 = Util.getIsNull(Json.getString("q2"));
				}else{
					q2 = "";
				}
			} catch (JSONException e) {
				q2 = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("q4")){
					q4 = Util.getIsNull(Json.getString("q4"));
				}else{
					q4 = "";
				}
			} catch (JSONException e) {
				q4 = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("q41")){
					q41 = Util.getIsNull(Json.getString("q41"));
				}else{
					q41 = "";
				}
			} catch (JSONException e) {
				q41 = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("q5")){
					q5 = Util.getIsNull(Json.getString("q5"));
				}else{
					q5 = "";
				}
			} catch (JSONException e) {
				q5 = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("q6")){
					q6 = Util.getIsNull(Json.getString("q6"));
				}else{
					q6 = "";
				}
			} catch (JSONException e) {
				q6 = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("q3")){
					q3 = Util.getIsNull(Json.getString("q3"));
				}else{
					q3 = "";
				}
			} catch (JSONException e) {
				q3 = "";
				e.printStackTrace();
			}
		}
	}

	@Override
	public JSONObject toJson() {
		// Builds on the object from the base class, so the result holds the base keys plus those
		// added below. An added key with the same name as a base key replaces the base value.
		JSONObject Json = super.toJson();

		// Each put has its own guard, so a failure drops only that key. The ints and the long are
		// written as JSON numbers, which matches the getInt and getLong reads in fromJson.
		try {
			Json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("social", social);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("doWhat", doWhat);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("doLong", doLong);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("haveWebsite", haveWebsite);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("lineType", lineType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("updatetime", updatetime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("useMesToll", useMesToll);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("netSb", netSb);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("q1", q1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("q2", q2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("q3", q3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("q4", q4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("q41", q41);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("q5", q5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("q6", q6);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Holds the same keys that fromJson reads, so passing this object back to fromJson reloads
		// every field.
		return Json;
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
	public String getHaveWebsite() {
		return haveWebsite;
	}
	/**
	 * The setters store the value exactly as given. Unlike fromJson, they do not pass it through
	 * Util.getIsNull.
	 */
	public void setHaveWebsite(String haveWebsite) {
		this.haveWebsite = haveWebsite;
	}
	public String getSocial() {
		return social;
	}
	public void setSocial(String social) {
		this.social = social;
	}
	public String getUseMesToll() {
		return useMesToll;
	}
	public void setUseMesToll(String useMesToll) {
		this.useMesToll = useMesToll;
	}
	public String getDoWhat() {
		return doWhat;
	}
	public void setDoWhat(String doWhat) {
		this.doWhat = doWhat;
	}
	public int getDoLong() {
		return doLong;
	}
	public void setDoLong(int doLong) {
		this.doLong = doLong;
	}
	public String getLineType() {
		return lineType;
	}
	public void setLineType(String lineType) {
		this.lineType = lineType;
	}
	public String getNetSb() {
		return netSb;
	}
	public void setNetSb(String netSb) {
		this.netSb = netSb;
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
	public String getQ6() {
		return q6;
	}
	public void setQ6(String q6) {
		this.q6 = q6;
	}
	public String getQ41() {
		return q41;
	}
	public void setQ41(String q41) {
		this.q41 = q41;
	}
	
	
	
}
