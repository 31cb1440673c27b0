package com.norrebex.protocol.valueadded;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data holder for the physicians value-added answers (getAddSelected ft=physicians, 2014558).
 * Number fields use -1 and text fields use "" to mean "not set".
 */
public class PhysiciansResultProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private int workLong; // 从业医生年数
	private String register; // 注册执业
	private String place; // 执业地点
	private int department; // 执业科室
	private String position; // 执业职称
	private String patients; // 管理的病人数目
	private String rxPer; // 开处方药的比例
	private String rxReper; // 推荐品牌占的比例
	private String q1;
	private String q2;
	private String q3;
	private String q4;
	private String q5;
	private String q6;
	private String q7;
	private String q8;

	public PhysiciansResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		workLong = -1;
		register = "";
		place = "";
		department = -1;
		position = "";
		patients = "";
		rxPer = "";
		rxReper = "";
		q1 = "";
		q2 = "";
		q3 = "";
		q4 = "";
		q5 = "";
		q6 = "";
		q7 = "";
		q8 = "";
	}

	/**
	 * json to protocol
	 */
	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			try {
				if (json.has("workLong")) {
					workLong = json.getInt("workLong");
				} else {
					workLong = -1;
				}
			} catch (JSONException e) {
				workLong = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("register")) {
					register = Util.getIsNull(json.getString("register"));
				} else {
					register = "";
				}
			} catch (JSONException e) {
				register = "";
				e.printStackTrace();
			}
			try {
				if (json.has("place")) {
					place = Util.getIsNull(json.getString("place"));
				} else {
					place = "";
				}
			} catch (JSONException e) {
				place = "";
				e.printStackTrace();
			}
			try {
				if (json.has("department")) {
					department = json.getInt("department");
				} else {
					department = -1;
				}
			} catch (JSONException e) {
				department = -1;
				e.printStackTrace();
			}
			try {
				if (json.has("position")) {
					position = Util.getIsNull(json.getString("position"));
				} else {
					position = "";
				}
			} catch (JSONException e) {
				position = "";
				e.printStackTrace();
			}
			try {
				if (json.has("patients")) {
					patients = Util.getIsNull(json.getString("patients"));
				} else {
					patients = "";
				}
			} catch (JSONException e) {
				patients = "";
				e.printStackTrace();
			}
			try {
				if (json.has("rxPer")) {
					rxPer = Util.getIsNull(json.getString("rxPer"));
				} else {
					rxPer = "";
				}
			} catch (JSONException e) {
				rxPer = "";
				e.printStackTrace();
			}
			try {
				if (json.has("rxReper")) {
					rxReper = Util.getIsNull(json.getString("rxReper"));
				} else {
					rxReper = "";
				}
			} catch (JSONException e) {
				rxReper = "";
				e.printStackTrace();
			}
			try {
				if (json.has("q1")) {
					q1 = Util.getIsNull(json.getString("q1"));
				} else {
					q1 = "";
				}
			} catch (JSONException e) {
				q1 = "";
				e.printStackTrace();
			}
			try {
				if (json.has("q2")) {
					q2 = Util.getIsNull(json.getString("q2"));
				} else {
					q2 = "";
				}
			} catch (JSONException e) {
				q2 = "";
				e.printStackTrace();
			}
			try {
				if (json.has("q3")) {
					q3 = Util.getIsNull(json.getString("q3"));
				} else {
					q3 = "";
				}
			} catch (JSONException e) {
				q3 = "";
				e.printStackTrace();
			}
			try {
				if (json.has("q4")) {
					q4 = Util.getIsNull(json.getString("q4"));
				} else {
					q4 = "";
				}
			} catch (JSONException e) {
				q4 = "";
				e.printStackTrace();
			}
			try {
				if (json.has("q5")) {
					q5 = Util.getIsNull(json.getString("q5"));
				} else {
					q5 = "";
				}
			} catch (JSONException e) {
				q5 = "";
				e.printStackTrace();
			}
			try {
				if (json.has("q6")) {
					q6 = Util.getIsNull(json.getString("q6"));
				} else {
					q6 = "";
				}
			} catch (JSONException e) {
				q6 = "";
				e.printStackTrace();
			}
			try {
				if (json.has("q7")) {
					q7 = Util.getIsNull(json.getString("q7"));
				} else {
					q7 = "";
				}
			} catch (JSONException e) {
				q7 = "";
				e.printStackTrace();
			}
			try {
				if (json.has("q8")) {
					q8 = Util.getIsNull(json.getString("q8"));
				} else {
					q8 = "";
				}
			} catch (JSONException e) {
				q8 = "";
				e.printStackTrace();
			}
		}
	}

	/**
	 * protocol to json
	 */
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("workLong", workLong);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("register", register);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("place", place);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("department", department);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("position", position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("patients", patients);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("rxPer", rxPer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("rxReper", rxReper);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("q1", q1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("q2", q2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("q3", q3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("q4", q4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("q5", q5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("q6", q6);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("q7", q7);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("q8", q8);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getWorkLong() {
		return workLong;
	}

	public String getRegister() {
		return register;
	}

	public String getPlace() {
		return place;
	}

	public int getDepartment() {
		return department;
	}

	public String getPosition() {
		return position;
	}

	public String getPatients() {
		return patients;
	}

	public String getRxPer() {
		return rxPer;
	}

	public String getRxReper() {
		return rxReper;
	}

	public String getQ1() {
		return q1;
	}

	public String getQ2() {
		return q2;
	}

	public String getQ3() {
		return q3;
	}

	public String getQ4() {
		return q4;
	}

	public String getQ5() {
		return q5;
	}

	public String getQ6() {
		return q6;
	}

	public String getQ7() {
		return q7;
	}

	public String getQ8() {
		return q8;
	}
}
