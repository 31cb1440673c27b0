package com.norrebex.protocol.login;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果（getUserLogin 201404、getSaveMy 201457），也是本地 user 表的一行。
 * Fields are public as well as having accessors, so callers (and the DB) may bypass the setters.
 * sta 0 means the login failed; ret then holds the message to show.
 */
public class LoginResultProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;

	public int sta; // 0 登录失败
	public String ret; // 失败时的提示或 "error"
	public String tip;
	public int id; // 用户ID
	public String username; // "0" 表示资料未填写
	public String email;
	public String pwd; // 本地保存的密码，只存在数据库里
	public String nickname;
	public String head_url;
	public String user_head;
	public String pluid;
	public int points; // 活跃点/积分
	public int fnums; // 关注数
	public int frinum; // 好友数
	public int leavemember; // 等级 1-6
	public String alipyAccount;
	public String sex; // "0" 未设置 "1" 男 "2" 女
	public String idcard;
	public String mobile;
	public String birthday;
	public String province;
	public String provincename;
	public String city;
	public String cityname;
	public String education;
	public String eduname;
	public String occupation;
	public String occname;
	public String industry;
	public String indname;
	public String companyScale;
	public String comname;
	public String personalIncome;
	public String pincomename;
	public String familyIncome;
	public String fincomename;
	public UserProtocol userInfo;

	public LoginResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		sta = 0;
		ret = "";
		tip = "";
		id = -1;
		username = "";
		email = "";
		pwd = "";
		nickname = "";
		head_url = "";
		user_head = "";
		pluid = "";
		points = 0;
		fnums = 0;
		frinum = 0;
		leavemember = 0;
		alipyAccount = "";
		sex = "";
		idcard = "";
		mobile = "";
		birthday = "";
		province = "";
		provincename = "";
		city = "";
		cityname = "";
		education = "";
		eduname = "";
		occupation = "";
		occname = "";
		industry = "";
		indname = "";
		companyScale = "";
		comname = "";
		personalIncome = "";
		pincomename = "";
		familyIncome = "";
		fincomename = "";
		userInfo = new UserProtocol();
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
				if (json.has("sta")) {
					sta = json.getInt("sta");
				} else {
					sta = 0;
				}
			} catch (JSONException e) {
				sta = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("ret")) {
					ret = Util.getIsNull(json.getString("ret"));
				} else {
					ret = "";
				}
			} catch (JSONException e) {
				ret = "";
				e.printStackTrace();
			}
			try {
				if (json.has("tip")) {
					tip = Util.getIsNull(json.getString("tip"));
				} else {
					tip = "";
				}
			} catch (JSONException e) {
				tip = "";
				e.printStackTrace();
			}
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
				if (json.has("username")) {
					username = Util.getIsNull(json.getString("username"));
				} else {
					username = "";
				}
			} catch (JSONException e) {
				username = "";
				e.printStackTrace();
			}
			try {
				if (json.has("email")) {
					email = Util.getIsNull(json.getString("email"));
				} else {
					email = "";
				}
			} catch (JSONException e) {
				email = "";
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
				if (json.has("head_url")) {
					head_url = Util.getIsNull(json.getString("head_url"));
				} else {
					head_url = "";
				}
			} catch (JSONException e) {
				head_url = "";
				e.printStackTrace();
			}
			try {
				if (json.has("user_head")) {
					user_head = Util.getIsNull(json.getString("user_head"));
				} else {
					user_head = "";
				}
			} catch (JSONException e) {
				user_head = "";
				e.printStackTrace();
			}
			try {
				if (json.has("pluid")) {
					pluid = Util.getIsNull(json.getString("pluid"));
				} else {
					pluid = "";
				}
			} catch (JSONException e) {
				pluid = "";
				e.printStackTrace();
			}
			try {
				if (json.has("points")) {
					points = json.getInt("points");
				} else {
					points = 0;
				}
			} catch (JSONException e) {
				points = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("fnums")) {
					fnums = json.getInt("fnums");
				} else {
					fnums = 0;
				}
			} catch (JSONException e) {
				fnums = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("frinum")) {
					frinum = json.getInt("frinum");
				} else {
					frinum = 0;
				}
			} catch (JSONException e) {
				frinum = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("leavemember")) {
					leavemember = json.getInt("leavemember");
				} else {
					leavemember = 0;
				}
			} catch (JSONException e) {
				leavemember = 0;
				e.printStackTrace();
			}
			try {
				if (json.has("alipyAccount")) {
					alipyAccount = Util.getIsNull(json.getString("alipyAccount"));
				} else {
					alipyAccount = "";
				}
			} catch (JSONException e) {
				alipyAccount = "";
				e.printStackTrace();
			}
			try {
				if (json.has("sex")) {
					sex = Util.getIsNull(json.getString("sex"));
				} else {
					sex = "";
				}
			} catch (JSONException e) {
				sex = "";
				e.printStackTrace();
			}
			try {
				if (json.has("idcard")) {
					idcard = Util.getIsNull(json.getString("idcard"));
				} else {
					idcard = "";
				}
			} catch (JSONException e) {
				idcard = "";
				e.printStackTrace();
			}
			try {
				if (json.has("mobile")) {
					mobile = Util.getIsNull(json.getString("mobile"));
				} else {
					mobile = "";
				}
			} catch (JSONException e) {
				mobile = "";
				e.printStackTrace();
			}
			try {
				if (json.has("birthday")) {
					birthday = Util.getIsNull(json.getString("birthday"));
				} else {
					birthday = "";
				}
			} catch (JSONException e) {
				birthday = "";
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
				if (json.has("provincename")) {
					provincename = Util.getIsNull(json.getString("provincename"));
				} else {
					provincename = "";
				}
			} catch (JSONException e) {
				provincename = "";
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
				if (json.has("cityname")) {
					cityname = Util.getIsNull(json.getString("cityname"));
				} else {
					cityname = "";
				}
			} catch (JSONException e) {
				cityname = "";
				e.printStackTrace();
			}
			try {
				if (json.has("education")) {
					education = Util.getIsNull(json.getString("education"));
				} else {
					education = "";
				}
			} catch (JSONException e) {
				education = "";
				e.printStackTrace();
			}
			try {
				if (json.has("eduname")) {
					eduname = Util.getIsNull(json.getString("eduname"));
				} else {
					eduname = "";
				}
			} catch (JSONException e) {
				eduname = "";
				e.printStackTrace();
			}
			try {
				if (json.has("occupation")) {
					occupation = Util.getIsNull(json.getString("occupation"));
				} else {
					occupation = "";
				}
			} catch (JSONException e) {
				occupation = "";
				e.printStackTrace();
			}
			try {
				if (json.has("occname")) {
					occname = Util.getIsNull(json.getString("occname"));
				} else {
					occname = "";
				}
			} catch (JSONException e) {
				occname = "";
				e.printStackTrace();
			}
			try {
				if (json.has("industry")) {
					industry = Util.getIsNull(json.getString("industry"));
				} else {
					industry = "";
				}
			} catch (JSONException e) {
				industry = "";
				e.printStackTrace();
			}
			try {
				if (json.has("indname")) {
					indname = Util.getIsNull(json.getString("indname"));
				} else {
					indname = "";
				}
			} catch (JSONException e) {
				indname = "";
				e.printStackTrace();
			}
			try {
				if (json.has("companyScale")) {
					companyScale = Util.getIsNull(json.getString("companyScale"));
				} else {
					companyScale = "";
				}
			} catch (JSONException e) {
				companyScale = "";
				e.printStackTrace();
			}
			try {
				if (json.has("comname")) {
					comname = Util.getIsNull(json.getString("comname"));
				} else {
					comname = "";
				}
			} catch (JSONException e) {
				comname = "";
				e.printStackTrace();
			}
			try {
				if (json.has("personalIncome")) {
					personalIncome = Util.getIsNull(json.getString("personalIncome"));
				} else {
					personalIncome = "";
				}
			} catch (JSONException e) {
				personalIncome = "";
				e.printStackTrace();
			}
			try {
				if (json.has("pincomename")) {
					pincomename = Util.getIsNull(json.getString("pincomename"));
				} else {
					pincomename = "";
				}
			} catch (JSONException e) {
				pincomename = "";
				e.printStackTrace();
			}
			try {
				if (json.has("familyIncome")) {
					familyIncome = Util.getIsNull(json.getString("familyIncome"));
				} else {
					familyIncome = "";
				}
			} catch (JSONException e) {
				familyIncome = "";
				e.printStackTrace();
			}
			try {
				if (json.has("fincomename")) {
					fincomename = Util.getIsNull(json.getString("fincomename"));
				} else {
					fincomename = "";
				}
			} catch (JSONException e) {
				fincomename = "";
				e.printStackTrace();
			}
			if (json.has("userInfo")) {
				try {
					userInfo.fromJson(json.getJSONObject("userInfo"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				userInfo.initialize();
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
			json.put("sta", sta);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("ret", ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("tip", tip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("username", username);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("head_url", head_url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_head", user_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("pluid", pluid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("points", points);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("fnums", fnums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("frinum", frinum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("leavemember", leavemember);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("alipyAccount", alipyAccount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sex", sex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("idcard", idcard);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("mobile", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("birthday", birthday);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("province", province);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("provincename", provincename);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("city", city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("cityname", cityname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("education", education);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("eduname", eduname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("occupation", occupation);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("occname", occname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("industry", industry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("indname", indname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("companyScale", companyScale);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("comname", comname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("personalIncome", personalIncome);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("pincomename", pincomename);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("familyIncome", familyIncome);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("fincomename", fincomename);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("userInfo", userInfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getSta() {
		return sta;
	}

	public String getRet() {
		return ret;
	}

	public String getTip() {
		return tip;
	}

	public int getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}

	public String getPwd() {
		return pwd;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHead_url() {
		return head_url;
	}

	public String getPluid() {
		return pluid;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getFrinum() {
		return frinum;
	}

	public String getAlipyAccount() {
		return alipyAccount;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getMobile() {
		return mobile;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getEducation() {
		return education;
	}

	public String getEduname() {
		return eduname;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getOccname() {
		return occname;
	}

	public String getIndustry() {
		return industry;
	}

	public String getIndname() {
		return indname;
	}

	public String getCompanyScale() {
		return companyScale;
	}

	public String getComname() {
		return comname;
	}

	public String getPersonalIncome() {
		return personalIncome;
	}

	public String getPincomename() {
		return pincomename;
	}

	public String getFamilyIncome() {
		return familyIncome;
	}

	public String getFincomename() {
		return fincomename;
	}

	public UserProtocol getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserProtocol userInfo) {
		this.userInfo = userInfo;
	}
}
