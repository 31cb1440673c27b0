/*
 * Holds the fields of a topic entry and converts them to and from a JSONObject, adding its own
 * keys to those BaseProtocol handles through the super calls. initialize sets the defaults (-1 for
 * uid, 0 for Qid and Pnum, empty strings for text), and fromJson returns to those same defaults
 * for any key that is absent or unreadable. toJson writes every field under the key it was read
 * from.
 */
package com.norrebex.protocol.survey;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题参与参数实体类
 *
 */
public class ProjectDuoBoResultProtocol extends BaseProtocol {

	/**
	 * Keeps -1 when the "uid" key is absent or not readable as an int.
	 */
	private int uid;
	private String Pcountry;
	private int Qid;
	private String P;
	private String Title;
	private String Content;
	/**
	 * Qid and Pnum both hold 0 when the key is missing and when getInt rejects the value.
	 */
	private int Pnum;

	public ProjectDuoBoResultProtocol() {
		initialize();
	}

	public void initialize() {
		uid = -1;
		Pcountry = "";
		Qid = 0;
		Pnum = 0;
		P = "";
		Title = "";
		Content = "";
	}

	/**
	 * Null input resets all fields without calling super.fromJson. Each key is read in its own
	 * try, so for {"uid":"x","Qid":5} getInt fails on "x" and uid becomes -1, while Qid is still
	 * read as 5, Pnum stays 0 and P, Pcountry, Title and Content become "".
	 */
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);

			try {
				if (json.has("uid")) {
					uid = json.getInt("uid");
				} else {
					uid = -1;
				}
			} catch (JSONException e) {
				uid = -1;
				e.printStackTrace();
			}

			try {
				if (json.has("P")) {
					// Text values go through Util.getIsNull before they are stored.
					P = Util.getIsNull(json.getString("P"));
				} else {
					P = "";
				}
			} catch (JSONException e) {
				P = "";
				e.printStackTrace();
			}

			try {
				if (json.has("Qid")) {
					Qid = json.getInt("Qid");
				} else {
					Qid = 0;
				}
			} catch (JSONException e) {
				Qid = 0;
				e.printStackTrace();
			}

			try {
				if (json.has("Pnum")) {
					Pnum = json.getInt("Pnum");
				} else {
					Pnum = 0;
				}
			} catch (JSONException e) {
				Pnum = 0;
				e.printStackTrace();
			}

			try {
				if (json.has("Pcountry")) {
					Pcountry = Util.getIsNull(json.getString("Pcountry"));
				} else {
					Pcountry = "";
				}
			} catch (JSONException e) {
				Pcountry = "";
				e.printStackTrace();
			}

			try {
				if (json.has("Title")) {
					Title = Util.getIsNull(json.getString("Title"));
				} else {
					Title = "";
				}
			} catch (JSONException e) {
				Title = "";
				e.printStackTrace();
			}

			try {
				if (json.has("Content")) {
					Content = Util.getIsNull(json.getString("Content"));
				} else {
					Content = "";
				}
			} catch (JSONException e) {
				Content = "";
				e.printStackTrace();
			}

		}
	}

	/**
	 * Puts the seven keys onto the base object from super.toJson; a failed put is printed and the
	 * rest still run.
	 */
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("Pcountry", Pcountry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("Qid", Qid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("P", P);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("Title", Title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("Content", Content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("Pnum", Pnum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getUid() {
		return this.uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getPcountry() {
		return this.Pcountry;
	}

	/**
	 * No check is made; a null stored here makes toJson's put drop the "Pcountry" key from the
	 * output.
	 */
	public void setPcountry(String Pcountry) {
		this.Pcountry = Pcountry;
	}

	public int getQid() {
		return this.Qid;
	}

	public void setQid(int Qid) {
		this.Qid = Qid;
	}

	public String getP() {
		return this.P;
	}

	public void setP(String P) {
		this.P = P;
	}

	public String getTitle() {
		return this.Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getContent() {
		return this.Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public int getPnum() {
		return this.Pnum;
	}

	public void setPnum(int Pnum) {
		this.Pnum = Pnum;
	}

}
