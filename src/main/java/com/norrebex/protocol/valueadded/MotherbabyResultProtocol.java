/*
 * Holds one user's answers to a questionnaire about children and baby products, and converts them
 * to and from org.json objects. The constructor calls initialize, so ints and the long start at -1
 * and every text field starts empty. Each fromJson call rewrites every field, taking its key's
 * value or falling back to the unset value. toJson then writes the same keys onto the base class's
 * object, so the two methods mirror each other. The getters and setters access the fields
 * directly, without checks.
 */
package com.norrebex.protocol.valueadded;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MotherbabyResultProtocol extends BaseProtocol {
	/**
	 * Record key. -1 means it was never given or could not be parsed as an int.
	 */
	private int id;
	private int uid;
	/**
	 * The only answer held as an int. It is read with getInt, written as a number, and is -1 when
	 * unset.
	 */
	private int childrenSex;
	private String childrenNums;//生育孩子数
	private String childrenAge1;//最大孩子年龄
	private String childrenAge2;//第二大的孩子
	private String childrenAge3;//第三大的孩子
	/**
	 * Read with getLong, so large values are kept whole. -1 means unset.
	 */
	private long updatefirstChild;
	private String childAllergies;//孩子是否有过敏
	/**
	 * Text answer with no comment of its own. Like the other text fields, it is empty when unset.
	 */
	private String expectant;
	private String firstChild;//第一个孩子
	private String breastFeeding;//是否母乳喂养
	private String foodBrand;//孩子主食品牌
	private String productBrand;//有没有喜欢的育婴品牌
	/**
	 * The answers q1 to q5, q21 and q22 are plain strings, each stored in JSON under a key equal
	 * to its field name. An empty string means no answer.
	 */
	private String q1;
	private String q2;
	private String q21;
	private String q22;
	private String q3;
	private String q4;
	private String q5;
	
	public MotherbabyResultProtocol(){
		initialize();
	}
	@Override
	public void initialize() {
		id = -1;
		childrenSex = -1;
		childrenNums = "";//生育孩子数
		childrenAge1 = "";//最大孩子年龄
		updatefirstChild = -1;
		uid = -1;
		childrenAge3  = "";
		childAllergies = "";
		expectant = "";
		firstChild = "";
		breastFeeding = "";
		childrenAge2 = "";
		foodBrand = "";
		productBrand = "";
		q3 = "";
		q21 = "";
		q22 = "";
		q4 = "";
		q1 = "";
		q2 = "";
		q5 = "";
	}

	@Override
	public void fromJson(JSONObject Json) {
		// A null object resets this class's fields and skips super.fromJson, so the base class's
		// state is left as it was.
		if(Json == null){
			initialize();
		}else{
			// The base class reads its keys first. This class's fields are filled in afterwards.
			super.fromJson(Json);
			// Each key is parsed in its own try block. A bad value, for example "uid":"x", sets
			// only uid to -1 and prints the error, and parsing continues with the next key.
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
				// Read with getLong so it round-trips with the long written by toJson. A value
				// that is not a number leaves it at -1.
				if(Json.has("updatefirstChild")){
					updatefirstChild = Json.getLong("updatefirstChild");
				}else{
					updatefirstChild = -1;
				}
			} catch (JSONException e) {
				updatefirstChild = -1;
				e.printStackTrace();
			}
			try {
				// Read with getInt, matching the int it is written as. A missing key or a bad
				// value leaves -1.
				if(Json.has("childrenSex")){
					childrenSex = Json.getInt("childrenSex");
				}else{
					childrenSex = -1;
				}
			} catch (JSONException e) {
				childrenSex = -1;
				e.printStackTrace();
			}
			try {
				if(Json.has("childrenNums")){
					// Every text value passes through Util.getIsNull before it is stored. The
					// numeric fields are stored as parsed.
					childrenNums = Util.getIsNull(Json.getString("childrenNums"));
				}else{
					childrenNums = "";
				}
			} catch (JSONException e) {
				childrenNums = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("childrenAge1")){
					childrenAge1 = Util.getIsNull(Json.getString("childrenAge1"));
				}else{
					childrenAge1 = "";
				}
			} catch (JSONException e) {
				childrenAge1 = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("childrenAge3")){
					childrenAge3 = Util.getIsNull(Json.getString("childrenAge3"));
				}else{
					childrenAge3 = "";
				}
			} catch (JSONException e) {
				childrenAge3 = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("childAllergies")){
					childAllergies = Util.getIsNull(Json.getString("childAllergies"));
				}else{
					childAllergies = "";
				}
			} catch (JSONException e) {
				childAllergies = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("expectant")){
					expectant = Util.getIsNull(Json.getString("expectant"));
				}else{
					expectant = "";
				}
			} catch (JSONException e) {
				expectant = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("firstChild")){
					firstChild = Util.getIsNull(Json.getString("firstChild"));
				}else{
					firstChild = "";
				}
			} catch (JSONException e) {
				firstChild = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("breastFeeding")){
					breastFeeding = Util.getIsNull(Json.getString("breastFeeding"));
				}else{
					breastFeeding = "";
				}
			} catch (JSONException e) {
				breastFeeding = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("childrenAge2")){
					childrenAge2 = Util.getIsNull(Json.getString("childrenAge2"));
				}else{
					childrenAge2 = "";
				}
			} catch (JSONException e) {
				childrenAge2 = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("foodBrand")){
					foodBrand = Util.getIsNull(Json.getString("foodBrand"));
				}else{
					foodBrand = "";
				}
			} catch (JSONException e) {
				foodBrand = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("productBrand")){
					productBrand = Util.getIsNull(Json.getString("productBrand"));
				}else{
					productBrand = "";
				}
			} catch (JSONException e) {
				productBrand = "";
				e.printStackTrace();
			}
			// The q answers are read in the order q3, q21, q22, q1, q2, q4, q5. The order has no
			// effect, because each block sets only its own field.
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
			try {
				if(Json.has("q21")){
					q21 = Util.getIsNull(Json.getString("q21"));
				}else{
					q21 = "";
				}
			} catch (JSONException e) {
				q21 = "";
				e.printStackTrace();
			}
			try {
				if(Json.has("q22")){
					q22 = Util.getIsNull(Json.getString("q22"));
				}else{
					q22 = "";
				}
			} catch (JSONException e) {
				q22 = "";
				e.printStackTrace();
			}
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
				if(Json.has("q5")){
					q5 = Util.getIsNull(Json.getString("q5"));
				}else{
					q5 = "";
				}
			} catch (JSONException e) {
				q5 = "";
				e.printStackTrace();
			}
		}
	}

	@Override
	public JSONObject toJson() {
		// Builds on the object from the base class, so the result holds the base keys plus those
		// added below. An added key with a base key's name replaces the base value.
		JSONObject Json = super.toJson();

		// Each put has its own guard, so one failure leaves out only that key and the rest are
		// still written.
		try {
			Json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("childrenSex", childrenSex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("childrenNums", childrenNums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("childrenAge1", childrenAge1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("childrenAge3", childrenAge3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("childAllergies", childAllergies);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("expectant", expectant);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Written as a long number, so fromJson can read it back with getLong without truncation.
		try {
			Json.put("updatefirstChild", updatefirstChild);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("firstChild", firstChild);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("breastFeeding", breastFeeding);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("childrenAge2", childrenAge2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("foodBrand", foodBrand);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("productBrand", productBrand);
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
			Json.put("q21", q21);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("q22", q22);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("q4", q4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			Json.put("q5", q5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Has the same keys that fromJson reads, so fromJson(toJson()) reloads every field. The
		// text values go through Util.getIsNull on the way back in.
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
	public int getChildrenSex() {
		return childrenSex;
	}
	/**
	 * Stores any int without checking it. -1 is the value the class itself treats as unset.
	 */
	public void setChildrenSex(int childrenSex) {
		this.childrenSex = childrenSex;
	}
	public String getChildrenNums() {
		return childrenNums;
	}
	/**
	 * Text setters store the value exactly as given. Unlike fromJson, they do not pass it through
	 * Util.getIsNull.
	 */
	public void setChildrenNums(String childrenNums) {
		this.childrenNums = childrenNums;
	}
	public String getChildrenAge1() {
		return childrenAge1;
	}
	public void setChildrenAge1(String childrenAge1) {
		this.childrenAge1 = childrenAge1;
	}
	public String getChildrenAge2() {
		return childrenAge2;
	}
	public void setChildrenAge2(String childrenAge2) {
		this.childrenAge2 = childrenAge2;
	}
	public String getChildrenAge3() {
		return childrenAge3;
	}
	public void setChildrenAge3(String childrenAge3) {
		this.childrenAge3 = childrenAge3;
	}
	public String getFoodBrand() {
		return foodBrand;
	}
	public void setFoodBrand(String foodBrand) {
		this.foodBrand = foodBrand;
	}
	public String getBreastFeeding() {
		return breastFeeding;
	}
	public void setBreastFeeding(String breastFeeding) {
		this.breastFeeding = breastFeeding;
	}
	public String getChildAllergies() {
		return childAllergies;
	}
	public void setChildAllergies(String childAllergies) {
		this.childAllergies = childAllergies;
	}
	public String getExpectant() {
		return expectant;
	}
	public void setExpectant(String expectant) {
		this.expectant = expectant;
	}
	public String getFirstChild() {
		return firstChild;
	}
	public void setFirstChild(String firstChild) {
		this.firstChild = firstChild;
	}
	public String getProductBrand() {
		return productBrand;
	}
	public void setProductBrand(String productBrand) {
		this.productBrand = productBrand;
	}
	public long getUpdatefirstChild() {
		return updatefirstChild;
	}
	/**
	 * Stores the value as given. toJson writes it back out as a long.
	 */
	public void setUpdatefirstChild(long updatefirstChild) {
		this.updatefirstChild = updatefirstChild;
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
	public String getQ21() {
		return q21;
	}
	public void setQ21(String q21) {
		this.q21 = q21;
	}
	public String getQ22() {
		return q22;
	}
	public void setQ22(String q22) {
		this.q22 = q22;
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
