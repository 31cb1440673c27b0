/*
 * Describes one choice in a vote: its ids, text, letter label, style string, how many times it was
 * picked and its percentage. VoteViewProtocol builds an array of these by calling fromJson on each
 * element of its voteopions list, and calls toJson on each one when writing back. Integer fields
 * use -1 to mean unset, except vote_id, which uses 0. String fields default to empty strings.
 * fromJson restores these same defaults whenever a key is missing or unreadable.
 */
package com.norrebex.protocol.vote;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取投票选项
 *
 */
public class VoteOpionsProtocol extends BaseProtocol {

	private int id;
	private int vote_id;
	private String optionbody; //内容
	/**
	 * A value of -1 after parsing means no count was read, which keeps this case apart from an
	 * option that was chosen zero times.
	 */
	private int optiontimes; //投此项的次数
	private String no; //ABCD
	private String css;
	/**
	 * Stored as received from JSON and not computed from optiontimes here; -1 means the value is
	 * absent.
	 */
	private int percent; //百分比

	public VoteOpionsProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		id = -1;
		vote_id = 0;
		optionbody = "";
		optiontimes = -1;
		no = "";
		css = "";
		percent = -1;
	}

	/**
	 * json to protocol
	 */
	@Override
	public void fromJson(JSONObject json) {
		// A null object resets all seven fields. Otherwise each key is tried on its own:
		// {"id":5,"percent":"x"} gives id 5, percent -1 and defaults for the rest.
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			try {
				if (json.has("id")) {
					id = json.getInt("id");
				} else {
					id = -1;
				}
			} catch (JSONException e) {
				id = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("vote_id")) {
					vote_id = json.getInt("vote_id");
				} else {
					vote_id = 0;
				}
			} catch (JSONException e) {
				vote_id = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("optionbody")) {
					optionbody = Util.getIsNull(json.getString("optionbody"));
				} else {
					optionbody = "";
				}
			} catch (JSONException e) {
				optionbody = "";
				e.printStackTrace();
			}
			try {
				if (json.has("optiontimes")) {
					optiontimes = json.getInt("optiontimes");
				} else {
					optiontimes = -1;
				}
			} catch (JSONException e) {
				optiontimes = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("no")) {
					no = Util.getIsNull(json.getString("no"));
				} else {
					no = "";
				}
			} catch (JSONException e) {
				no = "";
				e.printStackTrace();
			}
			try {
				if (json.has("css")) {
					css = Util.getIsNull(json.getString("css"));
				} else {
					css = "";
				}
			} catch (JSONException e) {
				css = "";
				e.printStackTrace();
			}
			try {
				if (json.has("percent")) {
					percent = json.getInt("percent");
				} else {
					percent = -1;
				}
			} catch (JSONException e) {
				percent = -1;
				e.printStackTrace();
			}
		}
	}

	/**
	 * protocol to json
	 */
	@Override
	public JSONObject toJson() {
		// Writes all seven keys, defaults included, so an option that is parsed and then written
		// keeps its -1 values instead of dropping those keys.
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("vote_id", vote_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("optionbody", optionbody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("optiontimes", optiontimes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("no", no);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("css", css);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("percent", percent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVote_id() {
		return vote_id;
	}

	public void setVote_id(int vote_id) {
		this.vote_id = vote_id;
	}

	public String getOptionbody() {
		return optionbody;
	}

	public void setOptionbody(String optionbody) {
		this.optionbody = optionbody;
	}

	public int getOptiontimes() {
		return optiontimes;
	}

	public void setOptiontimes(int optiontimes) {
		this.optiontimes = optiontimes;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getCss() {
		return css;
	}

	public void setCss(String css) {
		this.css = css;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

}
