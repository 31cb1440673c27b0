/*
 * Holds one user's points balances and request tallies as plain ints, and moves them to and from a
 * flat JSON object built on top of BaseProtocol's own keys. toJson takes the base object first and
 * adds one key per field, named exactly like the field. fromJson calls the base parser first and
 * then reads the same keys back. Every put and every read sits in its own try block, so one bad
 * key is logged and skipped while the rest still go through. A missing or unreadable key becomes
 * 0, and a null input resets every field to 0 through initialize.
 */
package com.norrebex.protocol.integration;

import com.norrebex.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegrationProtocol extends BaseProtocol{

	/**
	 * Every field from here down is written and read under a literal key string equal to its name,
	 * so renaming a field does not change the JSON key; the strings in toJson and fromJson must be
	 * edited as well.
	 */
	private int total; //历史总积分
	private int commission;//可用积分
	private int freeze;//冻结积分
	private int nowpoints;//当前积分
	private int exchanged;//已兑换积分
	private int applying;//申请积分
	private int rejectmoney;//拒绝兑换积分
	private int applymoney;//正在兑换积分
	private int reject;  //已拒绝金额
	private int survey;//等待审核
	private int login;//等待支付
	private int money;  //已支付金额
	/**
	 * Held in 32 bits and read with getInt like the counters; nothing in this class reads a long.
	 */
	private int updatetime;
	/**
	 * id and uid travel like the counters, with 0 standing for a missing or unreadable key.
	 */
	private int id;
    private int uid;
    private int marking;
    private int bagnum;
    
    /**
     * Keys are case-sensitive, so the JSON must spell this one exchangeAble with a capital A for
     * it to be read.
     */
    private  int exchangeAble;  //可兑换积分
	private int temporary;  //临时冻结积分
	private int freezenew;    //新增冻结积分  
	private int mark;    
	
	/**
	 * Calling initialize gives a new object the same all-zero state that fromJson(null) produces.
	 */
	public IntegrationProtocol(){
		initialize();
	}
	@Override
	public void initialize() {
		this.commission = 0;
		this.applying = 0;
		this.total = 0;
		this.freeze = 0;
		this.nowpoints = 0;
		this.exchanged = 0;
		this.rejectmoney = 0;
		this.applymoney = 0;
		this.reject  = 0;   
		this.survey  = 0; 
		this.login   = 0;
		this.money   = 0;
		this.updatetime  = 0; 
		this.id      = 0;
		this.uid     = 0;
		this.marking = 0;
		this.bagnum  = 0;
		this.exchangeAble = 0;
		this.temporary  =0;
		this.freezenew = 0;
		this.mark = 0;
		
	}

	@Override
	public JSONObject toJson() {
		
	// The base keys go in first; a key of the same name put below replaces the base value, since a
	// JSONObject keeps one value per key.
	JSONObject json = super.toJson();
		
		// Each put has its own try, so a JSONException prints a trace and the next put still runs.
		// The caller never sees the exception and gets back the object with whatever keys
		// succeeded.
		try {
			json.put("commission", this.commission);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("applying", this.applying);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("bagnum", this.bagnum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("total", this.total);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("freeze", this.freeze);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("nowpoints", this.nowpoints);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("exchanged", this.exchanged);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("rejectmoney", this.rejectmoney);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("applymoney", this.applymoney);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("reject", this.reject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("survey", this.survey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("login", this.login);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("money", this.money);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("updatetime", this.updatetime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("id", this.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("uid", this.uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			json.put("exchangeAble", this.exchangeAble);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("temporary", this.temporary);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("freezenew", this.freezenew);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			json.put("mark", this.mark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		try {
			json.put("marking", this.marking);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the same object super.toJson built, now carrying these keys as well.
		return json;
	
	}
	@Override
	public void fromJson(JSONObject jsonObject) {
		// On null, super.fromJson is skipped and only initialize runs.
		if (jsonObject == null) {
			initialize();
		}else {
			// Base keys are parsed before any field below is read.
			super.fromJson(jsonObject);
			try {
				// has separates a missing key, which quietly gives 0, from a present one that
				// getInt must convert. A number like 12.9 gives 12 and a numeric string like "12"
				// gives 12. A non-numeric string or a JSON null throws, and the catch then sets 0
				// and prints a trace.
				if (jsonObject.has("commission"))
				this.commission = jsonObject.getInt("commission");
				else
					this.commission = 0;
			} catch (JSONException e) {
				this.commission = 0;
				e.printStackTrace();
			}
			
            try {
				if (jsonObject.has("bagnum"))
				this.bagnum = jsonObject.getInt("bagnum");
				else
					this.bagnum = 0;
			} catch (JSONException e) {
				this.bagnum = 0;
				e.printStackTrace();
			}
			
			
			try {
				if (jsonObject.has("applying"))
				this.applying = jsonObject.getInt("applying");
				else
					this.applying = 0;
			} catch (JSONException e) {
				this.applying = 0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("total"))
				this.total = jsonObject.getInt("total");
				else
					this.total = 0;
			} catch (JSONException e) {
				this.total =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("freeze"))
				this.freeze = jsonObject.getInt("freeze");
				else
					this.freeze = 0;
			} catch (JSONException e) {
				this.freeze =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("nowpoints"))
				this.nowpoints = jsonObject.getInt("nowpoints");
				else
					this.nowpoints =0;
			} catch (JSONException e) {
				this.nowpoints =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("exchanged"))
				this.exchanged = jsonObject.getInt("exchanged");
				else
					this.exchanged =0;
			} catch (JSONException e) {
				this.exchanged =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("rejectmoney"))
				this.rejectmoney = jsonObject.getInt("rejectmoney");
				else
					this.rejectmoney =0;
			} catch (JSONException e) {
				this.rejectmoney =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("applymoney"))
				this.applymoney = jsonObject.getInt("applymoney");
				else
					this.applymoney =0;
			} catch (JSONException e) {
				this.applymoney =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("reject"))
				this.reject = jsonObject.getInt("reject");
				else
					this.reject =0;
			} catch (JSONException e) {
				this.reject =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("survey"))
				this.survey = jsonObject.getInt("survey");
				else
					this.survey =0;
			} catch (JSONException e) {
				this.survey =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("login"))
				this.login = jsonObject.getInt("login");
				else
					this.login =0;
			} catch (JSONException e) {
				this.login =0;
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
			
			try {
				if (jsonObject.has("updatetime"))
				this.updatetime = jsonObject.getInt("updatetime");
				else
					this.updatetime =0;
			} catch (JSONException e) {
				this.updatetime =0;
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
				if (jsonObject.has("uid"))
				this.uid = jsonObject.getInt("uid");
				else
					this.uid =0;
			} catch (JSONException e) {
				this.uid =0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("marking"))
				this.marking = jsonObject.getInt("marking");
				else
					this.marking =0;
			} catch (JSONException e) {
				this.marking =0;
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
				if (jsonObject.has("temporary"))
				this.temporary = jsonObject.getInt("temporary");
				else
					this.temporary =0;
			} catch (JSONException e) {
				this.temporary =0;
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
				if (jsonObject.has("mark"))
				this.mark = jsonObject.getInt("mark");
				else
					this.mark =0;
			} catch (JSONException e) {
				this.mark =0;
				e.printStackTrace();
			}

		}
	}
	/**
	 * The getters and setters below read and write the fields directly with no range checks, so a
	 * negative value set here goes out unchanged in toJson.
	 */
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getFreeze() {
		return freeze;
	}
	public void setFreeze(int freeze) {
		this.freeze = freeze;
	}
	public int getNowpoints() {
		return nowpoints;
	}
	public void setNowpoints(int nowpoints) {
		this.nowpoints = nowpoints;
	}
	public int getExchanged() {
		return exchanged;
	}
	public void setExchanged(int exchanged) {
		this.exchanged = exchanged;
	}
	public int getApplying() {
		return applying;
	}
	public void setApplying(int applying) {
		this.applying = applying;
	}
	public int getCommission() {
		return commission;
	}
	public void setCommission(int commission) {
		this.commission = commission;
	}
	public int getReject() {
		return reject;
	}
	public void setReject(int reject) {
		this.reject = reject;
	}
	public int getSurvey() {
		return survey;
	}
	public void setSurvey(int survey) {
		this.survey = survey;
	}
	public int getLogin() {
		return login;
	}
	public void setLogin(int login) {
		this.login = login;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getApplymoney() {
		return applymoney;
	}
	public void setApplymoney(int applymoney) {
		this.applymoney = applymoney;
	}
	public int getRejectmoney() {
		return rejectmoney;
	}
	public void setRejectmoney(int rejectmoney) {
		this.rejectmoney = rejectmoney;
	}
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
	public int getMarking() {
		return marking;
	}
	public void setMarking(int marking) {
		this.marking = marking;
	}
	public int getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(int updatetime) {
		this.updatetime = updatetime;
	}
	public int getBagnum() {
		return bagnum;
	}
	public void setBagnum(int bagnum) {
		this.bagnum = bagnum;
	}
	
	
	public int getExchangeAble() {
		return exchangeAble;
	}
	public void setExchangeAble(int exchangeAble) {
		this.exchangeAble = exchangeAble;
	}
	public int getTemporary() {
		return temporary;
	}
	public void setTemporary(int temporary) {
		this.temporary = temporary;
	}
	public int getFreezenew() {
		return freezenew;
	}
	public void setFreezenew(int freezenew) {
		this.freezenew = freezenew;
	}
	public int getMark() {
		return mark;
	}
	public void setMark(int mark) {
		this.mark = mark;
	}
	
	
}
