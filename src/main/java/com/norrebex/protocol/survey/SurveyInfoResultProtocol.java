/*
 * Holds the details of one survey and converts them to and from a JSONObject, on top of the fields
 * BaseProtocol handles through the super calls. initialize sets id to -1 and every text field to
 * an empty string. fromJson falls back to those same values for each key that is absent or
 * unreadable, and toJson writes all eight fields back under the keys they were read from.
 */
package com.norrebex.protocol.survey;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷的详细信息
 *
 */

public class SurveyInfoResultProtocol extends BaseProtocol {
	/**
	 * -1 when the "id" key is absent or its value can't be read as an int.
	 */
	private int id;
	private String starttime;
	/**
	 * Held as a string rather than a number, so toJson writes it back as a JSON string; callers
	 * needing a numeric value must parse it themselves.
	 */
	private String points;
	private String title;
	private String info;
	private String PNO;
	private String img;
	private String url;

	public SurveyInfoResultProtocol() {
		initialize();
	}

	public void initialize() {
		id = -1;
		info = "";
		title = "";
		starttime = "";
		points = "";
		PNO = "";
		img = "";
		url = "";
	}

	/**
	 * Null input resets every field and skips super.fromJson. Otherwise each key has its own try,
	 * so for {"id":7,"title":"A"} id becomes 7, title goes through Util.getIsNull, and starttime,
	 * points, info, PNO, img and url, all absent, become "".
	 */
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);

			try {
				if (json.has("id")) {
					// A value getInt can't read as an int throws JSONException, which the catch
					// turns into -1.
					id = json.getInt("id");
				} else {
					id = -1;
				}
			} catch (JSONException e) {
				id = -1;
				e.printStackTrace();
			}

			try {
				if (json.has("starttime")) {
					starttime = Util.getIsNull(json.getString("starttime"));
				} else {
					starttime = "";
				}
			} catch (JSONException e) {
				starttime = "";
				e.printStackTrace();
			}
			try {
				if (json.has("points")) {
					points = Util.getIsNull(json.getString("points"));
				} else {
					points = "";
				}
			} catch (JSONException e) {
				points = "";
				e.printStackTrace();
			}
			try {
				if (json.has("title")) {
					title = Util.getIsNull(json.getString("title"));
				} else {
					title = "";
				}
			} catch (JSONException e) {
				title = "";
				e.printStackTrace();
			}

			try {
				if (json.has("info")) {
					info = Util.getIsNull(json.getString("info"));
				} else {
					info = "";
				}
			} catch (JSONException e) {
				info = "";
				e.printStackTrace();
			}

			try {
				if (json.has("PNO")) {
					PNO = Util.getIsNull(json.getString("PNO"));
				} else {
					PNO = "";
				}
			} catch (JSONException e) {
				PNO = "";
				e.printStackTrace();
			}

			try {
				if (json.has("img")) {
					img = Util.getIsNull(json.getString("img"));
				} else {
					img = "";
				}
			} catch (JSONException e) {
				img = "";
				e.printStackTrace();
			}

			try {
				if (json.has("url")) {
					url = Util.getIsNull(json.getString("url"));
				} else {
					url = "";
				}
			} catch (JSONException e) {
				url = "";
				e.printStackTrace();
			}

		}
	}

	/**
	 * Adds the eight keys to the object super.toJson returns, each in its own try, so one failed
	 * put leaves the other keys written.
	 */
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("info", info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("starttime", starttime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("points", points);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("PNO", PNO);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("img", img);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getId(){
		return id;
	}
	public void setId(int id) {
		this.id=id;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime=starttime;
	}
	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points=points;
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title=title;
	}
	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info=info;
	}

	public String getPNO(){
		return PNO;
	}
	public void setPNO(String pno) {
		this.PNO=pno;
	}
	
	public String getImg(){
		return img;
	}
	public void setImg(String img) {
		this.img=img;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Stores the value unchecked; a null here makes toJson's put remove the "url" key instead of
	 * writing it.
	 */
	public void setUrl(String url) {
		this.url=url;
	}
}
