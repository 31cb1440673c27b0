/*
 * Maps a flat record of one int id and thirty-six string fields onto org.json objects, on top of
 * BaseProtocol's JSON handling. initialize() sets id to -1 and every string to an empty string;
 * the constructor runs it once, and fromJson() runs it again when handed null. fromJson() reads
 * each key on its own after super.fromJson(), so a missing or unreadable key blanks only that
 * field. toJson() writes all of them into the object that super.toJson() returns. Each JSON key is
 * spelled exactly as its field and both methods cover the same key set, so a new field has to be
 * added to initialize(), fromJson() and toJson() together.
 */
package com.norrebex.protocol.valueadded;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoResultProtocol extends BaseProtocol {
	
	
	/**
	 * -1 is the value initialize() and fromJson() fall back to when no id has been read. toJson()
	 * still writes it, so the output carries "id": -1 rather than leaving the key out.
	 */
	private int  id;
	/**
	 * Every String field from here down starts as an empty string and is reset to one by
	 * fromJson() when its key is missing. After construction or parsing none is null; only a
	 * setter can make one null.
	 */
	private String uid;
	private String owern;
	private String ownernums;
	private String buyYear;
	private String make;
	private String brand;
	private String model;
	private String plan;
	private String palnYear;
	private String planMke;
	private String planBrand;
	private String planModel;
	/**
	 * The numbered make, brand, model and type fields are separate keys; nothing in this class
	 * ties make2 to brand2 or requires the slots to be filled in order.
	 */
	private String make2;
	private String make3;
	private String brand2;
	private String brand3;
	private String model2;
	private String model3;
	private String type1;
	private String type2;
	private String type3;
	
	private String planType1;
	private String planType2;
	private String planType3;
	
	private String updatetime;
	private String q1;

	private String q2;

	private String q3;

	private String q31;

	private String q3a;

	private String q31a;

	private String q3b;

	private String q31b;

	private String q4;

	private String q5;

	private String q51;
	
	/**
	 * Runs initialize() after super() so a new object already holds the values fromJson(null)
	 * would give this class's fields: id -1 and empty strings.
	 */
	public AutoResultProtocol() {
		super();
		initialize();
	}
	
	/**
	 * Assigns every field declared in this class, so a reset drops all earlier values. The
	 * q-fields are listed in a different order than their declarations, so check the whole list
	 * when adding a field. A field left out here would start as null and would keep its old value
	 * through a reset.
	 */
	@Override
	public void initialize() {
		this.id=-1;
		this.uid="";
		this.owern="";
		this.ownernums="";
		this.buyYear="";
		this.make="";
		this.brand="";
		this.model="";
		this.plan="";
		this.palnYear="";
		this.planMke="";
		this.planBrand="";
		this.planModel="";
		this.make2="";
		this.make3="";
		this.brand2="";
		this.brand3="";
		this.model2="";
		this.model3="";
		this.type1="";
		this.type2="";
		this.type3="";
		this.planType1="";
		this.planType2="";
		this.planType3="";
		this.updatetime="";
		this.q3 = "";

		this.q31 = "";

		this.q51 = "";

		this.q3a = "";

		this.q3b = "";

		this.q31a = "";

		this.q31b = "";

		this.q4 = "";

		this.q1 = "";

		this.q2 = "";

		this.q5 = "";
		
	}
	
	@Override
	public void fromJson(JSONObject resultJson) {
		// A null argument resets this class's fields and returns before super.fromJson() is
		// reached.
		if (resultJson == null) {
			this.initialize();
			return;
		}
		// Base keys are read first. The blocks after this run in an order unrelated to the
		// declarations, which has no effect because each block touches only its own field.
		super.fromJson(resultJson);
		
		// id alone is read with getInt. For {"id": 7} it becomes 7; for {} the has() check fails
		// and it becomes -1. If getInt throws a JSONException, the catch also sets -1 and prints
		// the trace, and parsing continues with the next key.
		try {
			if(resultJson.has("id")){
				this.id=resultJson.getInt("id");
			}else{
				this.id=-1;
			}
		} catch (JSONException e) {
			this.id=-1;
			e.printStackTrace();
		}
		
		
		// Every string key below follows this shape: has() avoids the exception a missing key
		// would raise, and the value from getString passes through Util.getIsNull before it is
		// stored. A JSONException blanks the field and prints a trace instead of aborting the
		// parse. For example, {"make": "A"} with no "brand" key leaves make holding the
		// Util.getIsNull result and brand as an empty string.
		try {
			  if (resultJson.has("buyYear")) {
					this.buyYear = Util.getIsNull(resultJson.getString("buyYear"));
				} else {
					this.buyYear = "";
				}
			} catch (JSONException e) {
				this.buyYear = "";
				e.printStackTrace();
			}
		
		
		try {
			  if (resultJson.has("make")) {
					this.make = Util.getIsNull(resultJson.getString("make"));
				} else {
					this.make = "";
				}
			} catch (JSONException e) {
				this.make = "";
				e.printStackTrace();
			}
		
		try {
			  if (resultJson.has("plan")) {
					this.plan = Util.getIsNull(resultJson.getString("plan"));
				} else {
					this.plan = "";
				}
			} catch (JSONException e) {
				this.plan = "";
				e.printStackTrace();
			}
		
		try {
			  if (resultJson.has("palnYear")) {
					this.palnYear = Util.getIsNull(resultJson.getString("palnYear"));
				} else {
					this.palnYear = "";
				}
			} catch (JSONException e) {
				this.palnYear = "";
				e.printStackTrace();
			}
		
		try {
			  if (resultJson.has("planMke")) {
					this.planMke = Util.getIsNull(resultJson.getString("planMke"));
				} else {
					this.planMke = "";
				}
			} catch (JSONException e) {
				this.planMke = "";
				e.printStackTrace();
			}
		try {
			  if (resultJson.has("uid")) {
					this.uid = Util.getIsNull(resultJson.getString("uid"));
				} else {
					this.uid = "";
				}
			} catch (JSONException e) {
				this.uid = "";
				e.printStackTrace();
			}
		try {
			  if (resultJson.has("owern")) {
					this.owern = Util.getIsNull(resultJson.getString("owern"));
				} else {
					this.owern = "";
				}
			} catch (JSONException e) {
				this.owern = "";
				e.printStackTrace();
			}
		try {
			  if (resultJson.has("ownernums")) {
					this.ownernums = Util.getIsNull(resultJson.getString("ownernums"));
				} else {
					this.ownernums = "";
				}
			} catch (JSONException e) {
				this.ownernums = "";
				e.printStackTrace();
			}
		try {
			  if (resultJson.has("brand")) {
					this.brand = Util.getIsNull(resultJson.getString("brand"));
				} else {
					this.brand = "";
				}
			} catch (JSONException e) {
				this.brand = "";
				e.printStackTrace();
			}
		
		
		try {
			  if (resultJson.has("planBrand")) {
					this.planBrand = Util.getIsNull(resultJson.getString("planBrand"));
				} else {
					this.planBrand = "";
				}
			} catch (JSONException e) {
				this.planBrand = "";
				e.printStackTrace();
			}
		
		try {
			  if (resultJson.has("planModel")) {
					this.planModel = Util.getIsNull(resultJson.getString("planModel"));
				} else {
					this.planModel = "";
				}
			} catch (JSONException e) {
				this.planModel = "";
				e.printStackTrace();
			}
		
		try {
			  if (resultJson.has("make2")) {
					this.make2 = Util.getIsNull(resultJson.getString("make2"));
				} else {
					this.make2 = "";
				}
			} catch (JSONException e) {
				this.make2 = "";
				e.printStackTrace();
			}
		try {
			  if (resultJson.has("model")) {
					this.model = Util.getIsNull(resultJson.getString("model"));
				} else {
					this.model = "";
				}
			} catch (JSONException e) {
				this.model = "";
				e.printStackTrace();
			}
		try {
			  if (resultJson.has("make3")) {
					this.make3 = Util.getIsNull(resultJson.getString("make3"));
				} else {
					this.make3 = "";
				}
			} catch (JSONException e) {
				this.make3 = "";
				e.printStackTrace();
			}
		try {
			  if (resultJson.has("model3")) {
					this.model3 = Util.getIsNull(resultJson.getString("model3"));
				} else {
					this.model3 = "";
				}
			} catch (JSONException e) {
				this.model3 = "";
				e.printStackTrace();
			}
		
		// type1 and the three planType keys are read one after another, but each falls back to an
		// empty string on its own, so one bad value does not blank its neighbours.
		try {
			  if (resultJson.has("type1")) {
					this.type1 = Util.getIsNull(resultJson.getString("type1"));
				} else {
					this.type1 = "";
				}
			} catch (JSONException e) {
				this.type1 = "";
				e.printStackTrace();
			}
		try {
			  if (resultJson.has("planType1")) {
					this.planType1 = Util.getIsNull(resultJson.getString("planType1"));
				} else {
					this.planType1 = "";
				}
			} catch (JSONException e) {
				this.planType1 = "";
				e.printStackTrace();
			}
		try {
			  if (resultJson.has("planType2")) {
					this.planType2 = Util.getIsNull(resultJson.getString("planType2"));
				} else {
					this.planType2 = "";
				}
			} catch (JSONException e) {
				this.planType2 = "";
				e.printStackTrace();
			}
		try {
			  if (resultJson.has("planType3")) {
					this.planType3 = Util.getIsNull(resultJson.getString("planType3"));
				} else {
					this.planType3 = "";
				}
			} catch (JSONException e) {
				this.planType3 = "";
				e.printStackTrace();
			}
		try {
			  if (resultJson.has("brand2")) {
					this.brand2 = Util.getIsNull(resultJson.getString("brand2"));
				} else {
					this.brand2 = "";
				}
			} catch (JSONException e) {
				this.brand2 = "";
				e.printStackTrace();
			}
		try {
			  if (resultJson.has("brand3")) {
					this.brand3 = Util.getIsNull(resultJson.getString("brand3"));
				} else {
					this.brand3 = "";
				}
			} catch (JSONException e) {
				this.brand3 = "";
				e.printStackTrace();
			}
		
		try {
			  if (resultJson.has("model2")) {
					this.model2 = Util.getIsNull(resultJson.getString("model2"));
				} else {
					this.model2 = "";
				}
			} catch (JSONException e) {
				this.model2 = "";
				e.printStackTrace();
			}

		try {
			  if (resultJson.has("type2")) {
					this.type2 = Util.getIsNull(resultJson.getString("type2"));
				} else {
					this.type2 = "";
				}
			} catch (JSONException e) {
				this.type2 = "";
				e.printStackTrace();
			}

		// updatetime is stored as whatever string the JSON holds; no date parsing or format check
		// happens here.
		try {
			  if (resultJson.has("updatetime")) {
					this.updatetime = Util.getIsNull(resultJson.getString("updatetime"));
				} else {
					this.updatetime = "";
				}
			} catch (JSONException e) {
				this.updatetime = "";
				e.printStackTrace();
			}

		try {
			  if (resultJson.has("type3")) {
					this.type3 = Util.getIsNull(resultJson.getString("type3"));
				} else {
					this.type3 = "";
				}
			} catch (JSONException e) {
				this.type3 = "";
				e.printStackTrace();
			}


		// The q-keys use the same per-key pattern. Their order here differs from both the
		// declarations and toJson(), which does not change the result.
		try {
		  if (resultJson.has("q3")) {
				this.q3 = Util.getIsNull(resultJson.getString("q3"));
			} else {
				this.q3 = "";
			}
		} catch (JSONException e) {
			this.q3 = "";
			e.printStackTrace();
		}


		try {
		  if (resultJson.has("q31")) {
				this.q31 = Util.getIsNull(resultJson.getString("q31"));
			} else {
				this.q31 = "";
			}
		} catch (JSONException e) {
			this.q31 = "";
			e.printStackTrace();
		}
		
		try {
		  if (resultJson.has("q3a")) {
				this.q3a = Util.getIsNull(resultJson.getString("q3a"));
			} else {
				this.q3a = "";
			}
		} catch (JSONException e) {
			this.q3a = "";
			e.printStackTrace();
		}

		try {
		  if (resultJson.has("q1")) {
				this.q1 = Util.getIsNull(resultJson.getString("q1"));
			} else {
				this.q1 = "";
			}
		} catch (JSONException e) {
			this.q1= "";
			e.printStackTrace();
		}

		try {
		  if (resultJson.has("q2")) {
				this.q2 = Util.getIsNull(resultJson.getString("q2"));
			} else {
				this.q2 = "";
			}
		} catch (JSONException e) {
			this.q2= "";
			e.printStackTrace();
		}

		try {
		  if (resultJson.has("q51")) {
				this.q51 = Util.getIsNull(resultJson.getString("q51"));
			} else {
				this.q51= "";
			}
		} catch (JSONException e) {
			this.q51= "";
			e.printStackTrace();
		}

		try {
		  if (resultJson.has("q3b")) {
				this.q3b = Util.getIsNull(resultJson.getString("q3b"));
			} else {
				this.q3b= "";
			}
		} catch (JSONException e) {
			this.q3b= "";
			e.printStackTrace();
		}

		try {
		  if (resultJson.has("q31b")) {
				this.q31b = Util.getIsNull(resultJson.getString("q31b"));
			} else {
				this.q31b= "";
			}
		} catch (JSONException e) {
			this.q31b= "";
			e.printStackTrace();
		}


		try {
		  if (resultJson.has("q31a")) {
				this.q31a = Util.getIsNull(resultJson.getString("q31a"));
			} else {
				this.q31a= "";
			}
		} catch (JSONException e) {
			this.q31a= "";
			e.printStackTrace();
		}

		try {
		  if (resultJson.has("q4")) {
				this.q4 = Util.getIsNull(resultJson.getString("q4"));
			} else {
				this.q4= "";
			}
		} catch (JSONException e) {
			this.q4= "";
			e.printStackTrace();
		}


		// This is the last key read. Every field is assigned on every branch above, so once
		// fromJson() returns, none holds a value from before this call.
		try {
		  if (resultJson.has("q5")) {
				this.q5 = Util.getIsNull(resultJson.getString("q5"));
			} else {
				this.q5= "";
			}
		} catch (JSONException e) {
			this.q5= "";
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject toJson() {
		// Starts from the base object, so the base keys and these share one JSONObject. Each put
		// is wrapped on its own, so a failure leaves only that key out and the rest are still
		// written.
		JSONObject tempJson = super.toJson();
		
		try {
			// id is written as a number, -1 included; every other value written below is a String.
			tempJson.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// A field set to null through a setter is dropped from the output, because org.json's
			// put with a null value removes the key instead of storing it.
			tempJson.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("owern", owern);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("ownernums", ownernums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("brand", brand);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("planBrand", planBrand);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("planModel", planModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			tempJson.put("buyYear", buyYear);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("make", make);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("plan", plan);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("palnYear", palnYear);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("make2", make2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("planMke", planMke);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("model", model);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("make3", make3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("brand2", brand2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("brand3", brand3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("model2", model2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("type2", type2);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			tempJson.put("updatetime", updatetime);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			tempJson.put("model3", model3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("type1", type1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			tempJson.put("planType1", planType1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("planType2", planType2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tempJson.put("planType3", planType3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			tempJson.put("type3", type3);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			tempJson.put("q1", q1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			tempJson.put("q2", q2);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		try {
			tempJson.put("q51", q51);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		try {
			tempJson.put("q3b", q3b);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		try {
			tempJson.put("q31b", q31b);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			tempJson.put("q3", q3);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		try {
			tempJson.put("q31", q31);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		try {
			tempJson.put("q3a", q3a);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		try {
			tempJson.put("q4", q4);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		try {
			tempJson.put("q5", q5);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		try {
			tempJson.put("q31a", q31a);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the object that super.toJson() produced, now carrying all thirty-seven keys of
		// this class, the same set fromJson() reads.
		return tempJson;
	}

	/**
	 * Returns -1 until an id has been parsed or set.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Accepts any int, -1 included; toJson() writes it as given and does not treat -1 specially.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Setters store the argument unchanged with no null check, so passing null here gives up the
	 * non-null state that initialize() and fromJson() keep.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getOwern() {
		return owern;
	}

	public void setOwern(String owern) {
		this.owern = owern;
	}

	public String getOwnernums() {
		return ownernums;
	}

	public void setOwnernums(String ownernums) {
		this.ownernums = ownernums;
	}

	public String getBuyYear() {
		return buyYear;
	}

	public void setBuyYear(String buyYear) {
		this.buyYear = buyYear;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public String getPalnYear() {
		return palnYear;
	}

	public void setPalnYear(String palnYear) {
		this.palnYear = palnYear;
	}

	public String getPlanMke() {
		return planMke;
	}

	public void setPlanMke(String planMke) {
		this.planMke = planMke;
	}

	public String getPlanBrand() {
		return planBrand;
	}

	public void setPlanBrand(String planBrand) {
		this.planBrand = planBrand;
	}

	public String getPlanModel() {
		return planModel;
	}

	public void setPlanModel(String planModel) {
		this.planModel = planModel;
	}

	public String getMake2() {
		return make2;
	}

	public void setMake2(String make2) {
		this.make2 = make2;
	}

	public String getMake3() {
		return make3;
	}

	public void setMake3(String make3) {
		this.make3 = make3;
	}

	public String getBrand2() {
		return brand2;
	}

	public void setBrand2(String brand2) {
		this.brand2 = brand2;
	}

	public String getBrand3() {
		return brand3;
	}

	public void setBrand3(String brand3) {
		this.brand3 = brand3;
	}

	public String getModel2() {
		return model2;
	}

	public void setModel2(String model2) {
		this.model2 = model2;
	}

	public String getModel3() {
		return model3;
	}

	public void setModel3(String model3) {
		this.model3 = model3;
	}

	public String getType1() {
		return type1;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public String getType3() {
		return type3;
	}

	public void setType3(String type3) {
		this.type3 = type3;
	}

	public String getPlanType1() {
		return planType1;
	}

	public void setPlanType1(String planType1) {
		this.planType1 = planType1;
	}

	public String getPlanType2() {
		return planType2;
	}

	public void setPlanType2(String planType2) {
		this.planType2 = planType2;
	}

	public String getPlanType3() {
		return planType3;
	}

	public void setPlanType3(String planType3) {
		this.planType3 = planType3;
	}

	/**
	 * Returns the raw string from the last fromJson() or setter call, or an empty string if the
	 * key was absent.
	 */
	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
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

	public String getQ31() {
		return q31;
	}

	public void setQ31(String q31) {
		this.q31 = q31;
	}

	public String getQ3a() {
		return q3a;
	}

	public void setQ3a(String q3a) {
		this.q3a = q3a;
	}

	public String getQ31a() {
		return q31a;
	}

	public void setQ31a(String q31a) {
		this.q31a = q31a;
	}

	public String getQ3b() {
		return q3b;
	}

	public void setQ3b(String q3b) {
		this.q3b = q3b;
	}

	public String getQ31b() {
		return q31b;
	}

	public void setQ31b(String q31b) {
		this.q31b = q31b;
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

	public String getQ51() {
		return q51;
	}

	/**
	 * A value set here reaches JSON only on the next toJson() call. The next fromJson() overwrites
	 * it with the parsed value or an empty string.
	 */
	public void setQ51(String q51) {
		this.q51 = q51;
	}
}
