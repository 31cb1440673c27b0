/*
 * Carries one record of points, cash amounts, application, confirm and pay times, a status code,
 * auditor and payer names, and frozen or temporary points, and converts it to and from JSON on top
 * of BaseProtocol's keys. Most fields are ints, paytime and mark are longs, and four fields are
 * strings. toJson adds one key per field after the base keys. fromJson parses the base first, then
 * reads each key, falling back to 0 or an empty string when the key is missing or cannot be read.
 * Each key is handled in its own try block, so one failure is logged and the rest still load.
 */
package com.norrebex.protocol.integration;

import com.norrebex.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分判断json解析类
 */
public class PointsBanksProtocol extends BaseProtocol {
	private int id;
	private int uid;
	private int applytime; // 上次申请时间
	private int points; // 积分
	private int applycount; // 可兑换钱数
	private int applyCash; // 已经申请的兑换钱数
	/**
	 * An int code; this class never interprets its values.
	 */
	private int statuse; // 申请兑换状态
	private int confirmtime; // 兑换时间
	private int paycash; // 兑现钱数
	private String auditor; // 审核管理员
	private String payuser; // 兑现管理员
	/**
	 * Unlike applytime and confirmtime, this is held as a long and read with getLong, so a value
	 * beyond the int range survives a round trip.
	 */
	private long paytime; // 兑现时间
	private int updmsg;
    
	private  int exchangeAble;  //可兑换积分
	private int temporary;  //临时冻结积分
	private int freeze;  //冻结积分
	private  int freezenew;  //新增的冻结积分
	
	private int money;  //已申请的总金额
	/**
	 * A long here, while IntegrationProtocol holds mark as an int; it is read with getLong and
	 * written as a long.
	 */
	private long  mark;  //标记
	/**
	 * Neither temporary_status nor remark is set by initialize, so both are null on a new object
	 * until fromJson or a setter assigns them.
	 */
	private String  temporary_status;
		
	private int temporaryE;    //新增临时积分
	private String  remark;
	
	/**
	 * Calling initialize starts the fields it covers at 0 or an empty string.
	 */
	public PointsBanksProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		this.applytime = 0;
		this.points = 0;
		this.applycount = 0;
		this.applyCash = 0;
		this.uid = 0;
		this.statuse = 0;
		this.confirmtime = 0;
		this.paycash = 0;
		this.auditor = "";
		this.payuser = "";
		this.id = 0;
		this.paytime = 0;
	}

	@Override
	public JSONObject toJson() {
		// Base keys are added first; a key put below overrides any base key of the same name.
		JSONObject json = super.toJson();

		// Each put is wrapped on its own, so a JSONException prints a trace and the remaining keys
		// are still written; the caller never sees it.
		try {
			json.put("applytime", this.applytime);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("points", this.points);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("applycount", this.applycount);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("applyCash", this.applyCash);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("uid", this.uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("statuse", this.statuse);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("confirmtime", this.confirmtime);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("paycash", this.paycash);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// auditor and payuser go out as strings; after initialize or a non-null fromJson they hold
		// at least an empty string.
		try {
			json.put("auditor", this.auditor);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("payuser", this.payuser);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("id", this.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// paytime is put as a long, so a value past the int range is written in full.
		try {
			json.put("paytime", this.paytime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("freeze", this.freeze);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("temporary", this.temporary);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("updmsg", this.updmsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	
		try {
			json.put("exchangeAble", this.exchangeAble);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("uid", this.uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("temporaryE", this.temporaryE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			json.put("freezenew", this.freezenew);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("money", this.money);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("temporary_status", this.temporary_status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("remark", this.remark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("id", this.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("mark", this.mark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Returns the object from super.toJson with these keys added.
		return json;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		// On null, super.fromJson is skipped and only initialize runs, so the fields it does not
		// cover are left as they were.
		if (jsonObject == null) {
			initialize();
		} else {
			super.fromJson(jsonObject);

			try {
				// A present value that getInt cannot convert, such as a non-numeric string or a
				// JSON null, throws. The catch sets 0 and prints a trace, and parsing then goes on
				// with the next key.
				if (jsonObject.has("applytime"))
					this.applytime = jsonObject.getInt("applytime");
				else
					this.applytime = 0;

			} catch (JSONException e) {
				this.applytime = 0;
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("points"))
					this.points = jsonObject.getInt("points");
				else
					this.points = 0;

			} catch (JSONException e) {
				this.points = 0;
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("applycount"))
					this.applycount = jsonObject.getInt("applycount");
				else
					this.applycount = 0;

			} catch (JSONException e) {
				this.applycount = 0;
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("applyCash"))
					this.applyCash = jsonObject.getInt("applyCash");
				else
					this.applyCash = 0;

			} catch (JSONException e) {
				this.applyCash = 0;
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("uid"))
					this.uid = jsonObject.getInt("uid");
				else
					this.uid = 0;

			} catch (JSONException e) {
				this.uid = 0;
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("statuse"))
					this.statuse = jsonObject.getInt("statuse");
				else
					this.statuse = 0;

			} catch (JSONException e) {
				this.statuse = 0;
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("confirmtime"))
					this.confirmtime = jsonObject.getInt("confirmtime");
				else
					this.confirmtime = 0;

			} catch (JSONException e) {
				this.confirmtime = 0;
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("paycash"))
					this.paycash = jsonObject.getInt("paycash");
				else
					this.paycash = 0;

			} catch (JSONException e) {
				this.paycash = 0;
				e.printStackTrace();
			}

			// Either the string read here or the empty string from the else or catch branch ends
			// up in the field, so after this block auditor is never null; payuser below follows
			// the same rule.
			try {
				if (jsonObject.has("auditor"))
					this.auditor = jsonObject.getString("auditor");
				else
					this.auditor = "";

			} catch (JSONException e) {
				this.auditor = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("payuser"))
					this.payuser = jsonObject.getString("payuser");
				else
					this.payuser = "";

			} catch (JSONException e) {
				this.payuser = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("id"))
					this.id = jsonObject.getInt("id");
				else
					this.id = 0;

			} catch (JSONException e) {
				this.id = 0;
				e.printStackTrace();
			}

			try {
				// Read with getLong to match the long field, while applytime and confirmtime above
				// use getInt and stay 32-bit.
				if (jsonObject.has("paytime"))
					this.paytime = jsonObject.getLong("paytime");
				else
					this.paytime = 0;

			} catch (JSONException e) {
				this.paytime = 0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("freeze"))
					this.freeze = jsonObject.getInt("freeze");
				else
					this.freeze = 0;

			} catch (JSONException e) {
				this.freeze = 0;
				e.printStackTrace();
			}

			
			try {
				if (jsonObject.has("temporary"))
					this.temporary = jsonObject.getInt("temporary");
				else
					this.temporary = 0;

			} catch (JSONException e) {
				this.temporary = 0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("updmsg"))
					this.updmsg = jsonObject.getInt("updmsg");
				else
					this.updmsg = 0;

			} catch (JSONException e) {
				this.updmsg = 0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("exchangeAble"))
					this.exchangeAble = jsonObject.getInt("exchangeAble");
				else
					this.exchangeAble =0;
			} catch (JSONException e) {
				this.exchangeAble =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("uid"))
					this.uid = jsonObject.getInt("uid");
				else
					this.uid =0;
			} catch (JSONException e) {
				this.uid =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("temporaryE"))
					this.temporaryE = jsonObject.getInt("temporaryE");
				else
					this.temporaryE =0;
			} catch (JSONException e) {
				this.temporaryE =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("freezenew"))
					this.freezenew = jsonObject.getInt("freezenew");
				else
					this.freezenew =0;
			} catch (JSONException e) {
				this.freezenew =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("money"))
					this.money = jsonObject.getInt("money");
				else
					this.money =0;
			} catch (JSONException e) {
				this.money =0;
				e.printStackTrace();
			}
			
			// A missing or unreadable key gives an empty string, so after a non-null fromJson this
			// field and remark are set even though initialize leaves them null.
			try {
				if (jsonObject.has("temporary_status"))
					this.temporary_status = jsonObject.getString("temporary_status");
				else
					this.temporary_status ="";
			} catch (JSONException e) {
				this.temporary_status ="";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("remark"))
					this.remark = jsonObject.getString("remark");
				else
					this.remark ="";
			} catch (JSONException e) {
				this.remark ="";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("id"))
					this.id = jsonObject.getInt("id");
				else
					this.id =0;
			} catch (JSONException e) {
				this.id =0;
				e.printStackTrace();
			}
			
			try {
				// getLong matches the long field; a missing key gives 0.
				if (jsonObject.has("mark"))
					this.mark = jsonObject.getLong("mark");
				else
					this.mark = 0;
			} catch (JSONException e) {
				this.mark = 0;
				e.printStackTrace();
			}
		}
	}

	/**
	 * The accessors below read and write fields directly, with no checks or conversion.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getApplycount() {
		return applycount;
	}

	public void setApplycount(int applycount) {
		this.applycount = applycount;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getApplyCash() {
		return applyCash;
	}

	public void setApplyCash(int applyCash) {
		this.applyCash = applyCash;
	}

	public int getStatuse() {
		return statuse;
	}

	public void setStatuse(int statuse) {
		this.statuse = statuse;
	}

	public int getApplytime() {
		return applytime;
	}

	public void setApplytime(int applytime) {
		this.applytime = applytime;
	}

	public int getConfirmtime() {
		return confirmtime;
	}

	public void setConfirmtime(int confirmtime) {
		this.confirmtime = confirmtime;
	}

	public int getPaycash() {
		return paycash;
	}

	public void setPaycash(int paycash) {
		this.paycash = paycash;
	}

	/**
	 * Returns a long, while the other time fields here are ints.
	 */
	public long getPaytime() {
		return paytime;
	}

	public void setPaytime(long paytime) {
		this.paytime = paytime;
	}

	public String getAuditor() {
		return auditor;
	}

	public void setAuditor(String auditor) {
		this.auditor = auditor;
	}

	public String getPayuser() {
		return payuser;
	}

	public void setPayuser(String payuser) {
		this.payuser = payuser;
	}

	public int getUpdmsg() {
		return updmsg;
	}

	public void setUpdmsg(int updmsg) {
		this.updmsg = updmsg;
	}

	public int getTemporary() {
		return temporary;
	}

	public void setTemporary(int temporary) {
		this.temporary = temporary;
	}
	public int getExchangeAble() {
		return exchangeAble;
	}

	public void setExchangeAble(int exchangeAble) {
		this.exchangeAble = exchangeAble;
	}
	
	public int getTemporaryE() {
		return temporaryE;
	}

	public void setTemporaryE(int temporaryE) {
		this.temporaryE = temporaryE;
	}

	public int getFreeze() {
		return freeze;
	}

	public void setFreeze(int freeze) {
		this.freeze = freeze;
	}
	public int getFreezenew() {
		return freezenew;
	}

	public void setFreezenew(int freezenew) {
		this.freezenew = freezenew;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public long getMark() {
		return mark;
	}

	public void setMark(long mark) {
		this.mark = mark;
	}

	/**
	 * Returns null on a new object until fromJson with a non-null input, or the setter, assigns
	 * it.
	 */
	public String getTemporary_status() {
		return temporary_status;
	}

	public void setTemporary_status(String temporary_status) {
		this.temporary_status = temporary_status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	
}
