/*
 * Carries ten string fields, each keyed in JSON by its own field name, and copies them between a
 * JSON object and the instance. The constructor calls initialize, which sets every field to the
 * empty string. fromJson replaces each field from its key, or resets it to "" when the key is
 * absent or unreadable. toJson adds all ten keys to the object returned by the base class.
 */
package com.norrebex.protocol.collect;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏协议-CSS
 * 
 */
public class CopyOfCSSResultProtocol extends BaseProtocol {

	private String q3;
	private String q31;
	private String q51;
	private String q3a;
	private String q3b;

	private String q31b;
	private String q4;
	private String q1;
	private String q2;
	private String q5;

	/**
	 * Because initialize runs here, no getter-free read of a field on a new object meets null.
	 */
	public CopyOfCSSResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		q3 = "";
		q31 = "";
		q51 = "";
		q3a = "";
		q3b = "";
		q31b = "";
		q4 = "";
		q1 = "";
		q2 = "";
		q5 = "";
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		// A null argument only resets the fields to ""; super.fromJson is not called in that case.
		if (jsonObject == null) {
			initialize();
		} else {
			super.fromJson(jsonObject);

			// Each key sits in its own try block, so a JSONException on one key empties only that
			// field and the rest are still read. The read order differs from toJson's write order,
			// which has no effect because the keys are independent.
			try {
				if (jsonObject.has("q3")) {
					q3 = Util.getIsNull(jsonObject.getString("q3"));
				} else {
					q3 = "";
				}

			} catch (JSONException e) {
				q3 = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("q31")) {
					q31 = Util.getIsNull(jsonObject.getString("q31"));
				} else {
					q31 = "";
				}

			} catch (JSONException e) {
				q31 = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("q3a")) {
					q3a = Util.getIsNull(jsonObject.getString("q3a"));
				} else {
					q3a = "";
				}

			} catch (JSONException e) {
				q3a = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("q1")) {
					q1 = Util.getIsNull(jsonObject.getString("q1"));
				} else {
					q1 = "";
				}

			} catch (JSONException e) {
				q1 = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("q2")) {
					q2 = Util.getIsNull(jsonObject.getString("q2"));
				} else {
					q2 = "";
				}

			} catch (JSONException e) {
				q2 = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("q51")) {
					q51 = Util.getIsNull(jsonObject.getString("q51"));
				} else {
					q51 = "";
				}

			} catch (JSONException e) {
				q51 = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("q3b")) {
					q3b = Util.getIsNull(jsonObject.getString("q3b"));
				} else {
					q3b = "";
				}

			} catch (JSONException e) {
				q3b = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("q31b")) {
					q31b = Util.getIsNull(jsonObject.getString("q31b"));
				} else {
					q31b = "";
				}

			} catch (JSONException e) {
				q31b = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("q4")) {
					q4 = Util.getIsNull(jsonObject.getString("q4"));
				} else {
					q4 = "";
				}

			} catch (JSONException e) {
				q4 = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("q5")) {
					q5 = Util.getIsNull(jsonObject.getString("q5"));
				} else {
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

		// Keys are added on top of the base object. Each put is guarded on its own, so one failure
		// does not drop the remaining keys.
		JSONObject jsonObject = super.toJson();

		try {
			jsonObject.put("q1", q1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			jsonObject.put("q2", q2);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			jsonObject.put("q51", q51);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			jsonObject.put("q3b", q3b);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("q31b", q31b);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("q3", q3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("q31", q31);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("q3a", q3a);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("q4", q4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("q5", q5);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// All ten keys are present in the result, so feeding it back to fromJson restores every
		// field.
		return jsonObject;
	}

}
