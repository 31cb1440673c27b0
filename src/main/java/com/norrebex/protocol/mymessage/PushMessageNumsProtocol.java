package com.norrebex.protocol.mymessage;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送中的各项未读数与版本信息（PushMessageProtocol 的 pushnums）
 */
public class PushMessageNumsProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private int message_num; // 消息
	private int shenhe_num; // 审核
	private int yaoqing_num; // 邀请
	private int bangpai_num; // 帮派
	private int friend_num; // 好友请求
	private int norrebex_nums; // 调研邦
	private String lastcontent; // 调研邦最新内容
	private int v_no; // 最新版本号
	private String url; // 新版本下载地址
	private PushMessageMyNumProtocol my_num;

	public PushMessageNumsProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		message_num = 0;
		shenhe_num = 0;
		yaoqing_num = 0;
		bangpai_num = 0;
		friend_num = 0;
		norrebex_nums = 0;
		lastcontent = "";
		v_no = 0;
		url = "";
		my_num = new PushMessageMyNumProtocol();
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
				if (json.has("message_num")) {
					message_num = json.getInt("message_num");
				} else {
					message_num = 0;
				}
			} catch (JSONException e) {
				message_num = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("shenhe_num")) {
					shenhe_num = json.getInt("shenhe_num");
				} else {
					shenhe_num = 0;
				}
			} catch (JSONException e) {
				shenhe_num = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("yaoqing_num")) {
					yaoqing_num = json.getInt("yaoqing_num");
				} else {
					yaoqing_num = 0;
				}
			} catch (JSONException e) {
				yaoqing_num = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("bangpai_num")) {
					bangpai_num = json.getInt("bangpai_num");
				} else {
					bangpai_num = 0;
				}
			} catch (JSONException e) {
				bangpai_num = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("friend_num")) {
					friend_num = json.getInt("friend_num");
				} else {
					friend_num = 0;
				}
			} catch (JSONException e) {
				friend_num = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("norrebex_nums")) {
					norrebex_nums = json.getInt("norrebex_nums");
				} else {
					norrebex_nums = 0;
				}
			} catch (JSONException e) {
				norrebex_nums = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("lastcontent")) {
					lastcontent = Util.getIsNull(json.getString("lastcontent"));
				} else {
					lastcontent = "";
				}
			} catch (JSONException e) {
				lastcontent = "";
				e.printStackTrace();
			}
			try {
				if (json.has("v_no")) {
					v_no = json.getInt("v_no");
				} else {
					v_no = 0;
				}
			} catch (JSONException e) {
				v_no = 0;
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
			if (json.has("my_num")) {
				try {
					my_num.fromJson(json.getJSONObject("my_num"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				my_num.initialize();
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
			json.put("message_num", message_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("shenhe_num", shenhe_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("yaoqing_num", yaoqing_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("bangpai_num", bangpai_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("friend_num", friend_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("norrebex_nums", norrebex_nums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("lastcontent", lastcontent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("v_no", v_no);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("my_num", my_num.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getMessage_num() {
		return message_num;
	}

	public int getShenhe_num() {
		return shenhe_num;
	}

	public int getYaoqing_num() {
		return yaoqing_num;
	}

	public int getBangpai_num() {
		return bangpai_num;
	}

	public int getFriend_num() {
		return friend_num;
	}

	public int getNorrebex_nums() {
		return norrebex_nums;
	}

	public String getLastcontent() {
		return lastcontent;
	}

	public int getV_no() {
		return v_no;
	}

	public String getUrl() {
		return url;
	}

	public PushMessageMyNumProtocol getMy_num() {
		return my_num;
	}
}
