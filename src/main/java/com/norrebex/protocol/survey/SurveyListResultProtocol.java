/*
 * Holds two lists of SurveyResultProtocol, read from the keys "p1" and "p2". fromJson reads each
 * key as a string, parses it as a JSON array, and builds one element per entry through that
 * element's own fromJson. toJson turns the lists back into JSON arrays of the elements' toJson
 * output.
 */
package com.norrebex.protocol.survey;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷调查列表
 *
 */
public class SurveyListResultProtocol extends BaseProtocol {

	/**
	 * initialize sets both lists to empty arrays; only a setter can store null here.
	 */
	private SurveyResultProtocol[] p1;
	private SurveyResultProtocol[] p2;

	public SurveyListResultProtocol() {
		initialize();
	}

	public void initialize() {
		p1 = new SurveyResultProtocol[0];
		p2 = new SurveyResultProtocol[0];
	}

	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);

			// When "p1" is absent the list keeps whatever it held before, while an empty string
			// resets it to an empty array; text such as "[{},{}]" gives a list of length 2.
			try {
				if (json.has("p1")) {
					String str = Util.getIsNull( json.getString("p1"));
					if (str.length() > 0) {
						JSONArray arr = new JSONArray(str);
						if (arr != null) {
							p1 = new SurveyResultProtocol[arr.length()];
							for (int i = 0; i < arr.length(); i++) {
								p1[i] = new SurveyResultProtocol();
								p1[i].fromJson(arr.getJSONObject(i));
							}
						}
					} else {
						p1 = new SurveyResultProtocol[0];
					}
				}
			} catch (JSONException e) {
				// A parse error or an entry that getJSONObject rejects replaces the whole list
				// with an empty array, dropping elements already built.
				p1 = new SurveyResultProtocol[0];
				e.printStackTrace();
			}

			try {
				if (json.has("p2")) {
					String str = Util.getIsNull( json.getString("p2"));
					if (str.length() > 0) {
						JSONArray arr = new JSONArray(str);
						if (arr != null) {
							p2 = new SurveyResultProtocol[arr.length()];
							for (int i = 0; i < arr.length(); i++) {
								p2[i] = new SurveyResultProtocol();
								p2[i].fromJson(arr.getJSONObject(i));
							}
						}
					} else {
						p2 = new SurveyResultProtocol[0];
					}
				}
			} catch (JSONException e) {
				p2 = new SurveyResultProtocol[0];
				e.printStackTrace();
			}

		}
	}

	/**
	 * Each list is put as a JSON array of the elements' own JSON form.
	 */
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("p1", toJsonArray(p1));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("p2", toJsonArray(p2));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * A null list returns null, and putting null removes the key; a null element becomes
	 * JSONObject.NULL, so positions hold, e.g. {a, null} gives a two-entry array.
	 */
	private static JSONArray toJsonArray(SurveyResultProtocol[] list) {
		if (list == null) {
			return null;
		}
		JSONArray arr = new JSONArray();
		for (SurveyResultProtocol item : list) {
			arr.put(item == null ? JSONObject.NULL : item.toJson());
		}
		return arr;
	}

	public SurveyResultProtocol[] getP1() {
		return p1;
	}

	public void setP1(SurveyResultProtocol[] p1) {
		this.p1 = p1;
	}

	public SurveyResultProtocol[] getP2() {
		return p2;
	}

	public void setP2(SurveyResultProtocol[] p2) {
		this.p2 = p2;
	}

}
