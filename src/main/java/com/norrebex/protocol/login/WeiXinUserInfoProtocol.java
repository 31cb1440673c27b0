package com.norrebex.protocol.login;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信用户信息（sns/userinfo），微博登录时由 LoginActivity 逐项填写。
 */
public class WeiXinUserInfoProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	private String openid; // 普通用户的标识
	private String nickname;
	private int sex; // 1 男 2 女
	private String province;
	private String city;
	private String country;
	private String headimgurl;
	private String unionid; // 用户统一标识

	public WeiXinUserInfoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		openid = "";
		nickname = "";
		sex = 0;
		province = "";
		city = "";
		country = "";
		headimgurl = "";
		unionid = "";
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
				if (json.has("openid")) {
					openid = Util.getIsNull(json.getString("openid"));
				} else {
					openid = "";
				}
			} catch (JSONException e) {
				openid = "";
				e.printStackTrace();
			}
			try {
				if (json.has("nickname")) {
					nickname = Util.getIsNull(json.getString("nickname"));
				} else {
					nickname = "";
				}
			} catch (JSONException e) {
				nickname = "";
				e.printStackTrace();
			}
			try {
				if (json.has("sex")) {
					sex = json.getInt("sex");
				} else {
					sex = 0;
				}
			} catch (JSONException e) {
				sex = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("province")) {
					province = Util.getIsNull(json.getString("province"));
				} else {
					province = "";
				}
			} catch (JSONException e) {
				province = "";
				e.printStackTrace();
			}
			try {
				if (json.has("city")) {
					city = Util.getIsNull(json.getString("city"));
				} else {
					city = "";
				}
			} catch (JSONException e) {
				city = "";
				e.printStackTrace();
			}
			try {
				if (json.has("country")) {
					country = Util.getIsNull(json.getString("country"));
				} else {
					country = "";
				}
			} catch (JSONException e) {
				country = "";
				e.printStackTrace();
			}
			try {
				if (json.has("headimgurl")) {
					headimgurl = Util.getIsNull(json.getString("headimgurl"));
				} else {
					headimgurl = "";
				}
			} catch (JSONException e) {
				headimgurl = "";
				e.printStackTrace();
			}
			try {
				if (json.has("unionid")) {
					unionid = Util.getIsNull(json.getString("unionid"));
				} else {
					unionid = "";
				}
			} catch (JSONException e) {
				unionid = "";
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
			json.put("openid", openid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sex", sex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("province", province);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("city", city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("country", country);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("headimgurl", headimgurl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("unionid", unionid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getOpenid() {
		return openid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getSex() {
		return sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
}
