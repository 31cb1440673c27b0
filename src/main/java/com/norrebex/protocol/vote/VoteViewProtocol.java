/*
 * Models the full detail of a vote: its title, type and counters, the question it belongs to, the
 * list of options and the options picked earlier. fromJson reads the scalar keys one at a time. It
 * turns the "voteopions" and "selected" arrays into arrays of VoteOpionsProtocol and
 * VoteSelectidProtocol, making a new instance per element and calling its fromJson. toJson
 * reverses this with each element's toJson. Each key is guarded separately, so a bad value only
 * resets its own field to the default that initialize uses.
 */
package com.norrebex.protocol.vote;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取投票详情
 *
 */
public class VoteViewProtocol extends BaseProtocol {

	private int id;
	private String vote_title;
	/**
	 * fromJson falls back to 0, the single-choice case, when this key is missing or not an int.
	 */
	private int vote_type; // 1单题多选 0单题单选
	/**
	 * Kept as a string, unlike jointimes, so it is read with getString and defaults to an empty
	 * string rather than 0.
	 */
	private String votetimes; // 投票次数
	private String replynums; // 留言数

	private String question_id;
	private int question_no;
	private String type;

	private int qnums; // 该投票总共有几题
	/**
	 * Filled by fromJson from the "voteopions" array, one VoteOpionsProtocol per element, in the
	 * same order.
	 */
	private VoteOpionsProtocol[] voteopions;
	private int jointimes; // 投票人次
	private VoteSelectidProtocol[] selected; // 该投票选择了什么之前的数据

	public VoteViewProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		id = -1;
		vote_title = "";
		type = "";
		qnums = 0;
		question_no = 0;
		replynums = "";
		vote_title = "";
		vote_type = 0;
		jointimes = 0;
		// Zero-length arrays let toJson loop over both lists and write [] without a null check.
		selected = new VoteSelectidProtocol[0];
		votetimes = "";
		question_id = "";

		voteopions = new VoteOpionsProtocol[0];
	}

	/**
	 * json to protocol
	 */
	@Override
	public void fromJson(JSONObject json) {
		// Null input resets every field, including both arrays, and skips the base fromJson.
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
				if (json.has("vote_title")) {
					vote_title = Util.getIsNull(json.getString("vote_title"));
				} else {
					vote_title = "";
				}
			} catch (JSONException e) {
				vote_title = "";
				e.printStackTrace();
			}
			try {
				if (json.has("type")) {
					type = Util.getIsNull(json.getString("type"));
				} else {
					type = "";
				}
			} catch (JSONException e) {
				type = "";
				e.printStackTrace();
			}
			try {
				if (json.has("qnums")) {
					qnums = json.getInt("qnums");
				} else {
					qnums = 0;
				}
			} catch (JSONException e) {
				qnums = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("selected")) {
					// If any element is not a JSON object, getJSONObject throws inside the loop.
					// The catch then replaces the whole array, including elements already parsed,
					// with an empty one; for example, [{...},5] yields zero entries, not one.
					JSONArray selecteds = json.getJSONArray("selected");

					if (null != selecteds) {
						// Sized from the JSON length, so index i in this array matches index i in
						// the JSON list.
						selected = new VoteSelectidProtocol[selecteds.length()];
						for (int i = 0; i < selecteds.length(); i++) {
							selected[i] = new VoteSelectidProtocol();
							selected[i].fromJson(selecteds.getJSONObject(i));
						}
					}
				} else {
					selected = new VoteSelectidProtocol[0];
				}
			} catch (JSONException e) {
				selected = new VoteSelectidProtocol[0];
				e.printStackTrace();
			}
			try {
				if (json.has("jointimes")) {
					jointimes = json.getInt("jointimes");
				} else {
					jointimes = 0;
				}
			} catch (JSONException e) {
				jointimes = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("replynums")) {
					replynums = Util.getIsNull(json.getString("replynums"));
				} else {
					replynums = "";
				}
			} catch (JSONException e) {
				replynums = "";
				e.printStackTrace();
			}
			try {
				if (json.has("vote_title")) {
					vote_title = Util.getIsNull(json.getString("vote_title"));
				} else {
					vote_title = "";
				}
			} catch (JSONException e) {
				vote_title = "";
				e.printStackTrace();
			}
			try {
				if (json.has("vote_type")) {
					vote_type = json.getInt("vote_type");
				} else {
					vote_type = 0;
				}
			} catch (JSONException e) {
				vote_type = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("votetimes")) {
					votetimes = Util.getIsNull(json.getString("votetimes"));
				} else {
					votetimes = "";
				}
			} catch (JSONException e) {
				votetimes = "";
				e.printStackTrace();
			}
			try {
				if (json.has("question_id")) {
					question_id = Util
							.getIsNull(json.getString("question_id"));
				} else {
					question_id = "";
				}
			} catch (JSONException e) {
				question_id = "";
				e.printStackTrace();
			}
			try {
				if (json.has("question_no")) {
					question_no = json.getInt("question_no");
				} else {
					question_no = 0;
				}
			} catch (JSONException e) {
				question_no = 0;
				e.printStackTrace();
			}

			try {
				// Follows the same pattern as selected. Each element's own fromJson applies the -1
				// and empty defaults, and one non-object element empties the whole array.
				if (json.has("voteopions")) {
					JSONArray voteopionss = json.getJSONArray("voteopions");

					if (null != voteopionss) {
						voteopions = new VoteOpionsProtocol[voteopionss.length()];
						for (int i = 0; i < voteopionss.length(); i++) {
							voteopions[i] = new VoteOpionsProtocol();
							voteopions[i]
									.fromJson(voteopionss.getJSONObject(i));
						}
					}
				} else {
					voteopions = new VoteOpionsProtocol[0];
				}
			} catch (JSONException e) {
				voteopions = new VoteOpionsProtocol[0];
				e.printStackTrace();
			}

		}
	}

	/**
	 * protocol to json
	 */
	@Override
	public JSONObject toJson() {
		// Starts from the base object and adds this class's keys; each put is guarded, so a
		// failure skips only that key.
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("jointimes", jointimes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Rebuilds the list from each stored element's toJson, so the key is written as []
			// even when there are no elements.
			JSONArray selecteds = new JSONArray();
			for (int i = 0; i < selected.length; i++) {
				selecteds.put(selected[i].toJson());
			}
			json.put("selected", selecteds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("vote_title", vote_title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("qnums", qnums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("replynums", replynums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("vote_title", vote_title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("vote_type", vote_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("votetimes", votetimes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("question_id", question_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("question_no", question_no);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Options are written in array order, the same order fromJson read them in, so a round
			// trip keeps each option's position.
			JSONArray voteopionss = new JSONArray();
			for (int i = 0; i < voteopions.length; i++) {
				voteopionss.put(voteopions[i].toJson());
			}
			json.put("voteopions", voteopionss);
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

	public String getVote_title() {
		return vote_title;
	}

	public void setVote_title(String vote_title) {
		this.vote_title = vote_title;
	}

	public int getVote_type() {
		return vote_type;
	}

	public void setVote_type(int vote_type) {
		this.vote_type = vote_type;
	}

	public String getVotetimes() {
		return votetimes;
	}

	public void setVotetimes(String votetimes) {
		this.votetimes = votetimes;
	}

	public String getReplynums() {
		return replynums;
	}

	public void setReplynums(String replynums) {
		this.replynums = replynums;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public int getQuestion_no() {
		return question_no;
	}

	public void setQuestion_no(int question_no) {
		this.question_no = question_no;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public VoteOpionsProtocol[] getVoteopions() {
		return voteopions;
	}

	public void setVoteopions(VoteOpionsProtocol[] voteopions) {
		this.voteopions = voteopions;
	}

	public int getQnums() {
		return qnums;
	}

	public void setQnums(int qnums) {
		this.qnums = qnums;
	}

	public int getJointimes() {
		return jointimes;
	}

	public void setJointimes(int jointimes) {
		this.jointimes = jointimes;
	}

	/**
	 * Returns the stored array itself, so changes made to its elements show up in later toJson
	 * output.
	 */
	public VoteSelectidProtocol[] getSelected() {
		return selected;
	}

	public void setSelected(VoteSelectidProtocol[] selected) {
		this.selected = selected;
	}
}
