/*
 * Holds one group's record as flat string and int fields and converts it to and from a JSON
 * object. The constructor calls initialize, which sets every string field to "" and every int
 * field to 0, so a fresh object has no null fields. fromJson resets everything on null input.
 * Otherwise it lets the base class read the same object first, then reads each of the seventeen
 * keys in its own try block, so a missing or unreadable key falls back to its default without
 * disturbing the others. toJson starts from the base class's object and adds the same seventeen
 * keys.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class StateInfoGroupinfoResultProtocol extends BaseProtocol{
	
	private String category;
	private String groupName;
	private int id;
	private String info;
	private String group_head;
	private int types;
	private String groupTags;
	private int updatetime;
	private int creatUid;
	/**
	 * Stored and written as a String, unlike the int fields, and read through getString and
	 * Util.getIsNull rather than getInt.
	 */
	private String member_nums;
	private String content_nums;
	private String isrecommend;
	private int  jointype;
	private int  isjoin;
	private int member_limit;
	private String PLGID;
	private int member_true;
	
	public StateInfoGroupinfoResultProtocol() {
		initialize();
	}

	/**
	 * The defaults here match the fallbacks used in fromJson, so a fresh object, a fromJson(null)
	 * call and a parent container's initialize call on an absent "groupinfo" key all leave the
	 * same state.
	 */
	@Override
	public void initialize() {
		this.info="";
		this.group_head="";
		this.types=0;
		this.groupTags="";
		this.updatetime=0;
		this.creatUid=0;
		this.member_nums="";
		this.content_nums="";
		this.isrecommend="";
		this.category="";
		this.id=0;
		this.groupName="";
		jointype=0;
		member_limit=0;
		PLGID="";
		member_true=0;
		isjoin=0;
	}
	
	@Override
	public void fromJson(JSONObject jsonObject) {
		// A null object clears any values from an earlier fromJson call instead of keeping them,
		// so a reused instance never mixes old and new data.
		if (null == jsonObject) {
			initialize();
		} else {
			// The base class reads its part of the same JSON object before any group key is read
			// here.
			super.fromJson(jsonObject);
			
			try {
				// Every key below follows this pattern: present gives the read value, absent gives
				// the default, and a JSONException gives the default plus a printed stack trace.
				// Each key has its own try block, so for {"groupName":"A","id":"x"} groupName
				// becomes "A" while the failed getInt leaves id at 0.
				if (jsonObject.has("info")) {
					this.info = Util.getIsNull(jsonObject.getString("info"));
				} else {
					this.info="";
				}
			} catch (JSONException e) {
				this.info="";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("group_head")) {
					this.group_head = Util.getIsNull(jsonObject.getString("group_head"));
				} else {			
					this.group_head="";
				}
			} catch (JSONException e) {
				this.group_head="";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("groupTags")) {
					this.groupTags = Util.getIsNull(jsonObject.getString("groupTags"));
				} else {			
					this.groupTags="";
				}
			} catch (JSONException e) {
				this.groupTags="";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("updatetime")) {
					// Int keys are read with getInt, so a value that cannot be read as a number
					// ends in the catch and stores 0.
					this.updatetime = jsonObject.getInt("updatetime");
				} else {			
					this.updatetime=0;
				}
			} catch (JSONException e) {
				this.updatetime=0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("isjoin")) {
					this.isjoin = jsonObject.getInt("isjoin");
				} else {			
					this.isjoin=0;
				}
			} catch (JSONException e) {
				this.isjoin=0;
				e.printStackTrace();
			}
			
			
			
			try {
				if (jsonObject.has("member_true")) {
					this.member_true = jsonObject.getInt("member_true");
				} else {			
					this.member_true=0;
				}
			} catch (JSONException e) {
				this.member_true=0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("creatUid")) {
					this.creatUid = jsonObject.getInt("creatUid");
				} else {			
					this.creatUid=0;
				}
			} catch (JSONException e) {
				this.creatUid=0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("category")) {
					this.category = Util.getIsNull(jsonObject.getString("category"));
				} else {			
					this.category="";
				}
			} catch (JSONException e) {
				this.category="";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("groupName")) {
					this.groupName = Util.getIsNull(jsonObject.getString("groupName"));
				} else {			
					this.groupName="";
				}
			} catch (JSONException e) {
				this.groupName="";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("id")) {
					this.id = jsonObject.getInt("id");
				} else {			
					this.id=0;
				}
			} catch (JSONException e) {
				this.id=0;
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("types")) {
					this.types = jsonObject.getInt("types");
				} else {			
					this.types=0;
				}
			} catch (JSONException e) {
				this.types=0;
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("member_nums")) {
					this.member_nums = Util.getIsNull(jsonObject.getString("member_nums"));
				} else {			
					this.member_nums="";
				}
			} catch (JSONException e) {
				this.member_nums="";
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("content_nums")) {
					this.content_nums = Util.getIsNull(jsonObject.getString("content_nums"));
				} else {			
					this.content_nums="";
				}
			} catch (JSONException e) {
				this.content_nums="";
				e.printStackTrace();
			}
			
			
			try {
				if (jsonObject.has("isrecommend")) {
					this.isrecommend = Util.getIsNull(jsonObject.getString("isrecommend"));
				} else {			
					this.isrecommend="";
				}
			} catch (JSONException e) {
				this.isrecommend="";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("jointype")) {
					this.jointype = jsonObject.getInt("jointype");
				} else {			
					this.jointype=0;
				}
			} catch (JSONException e) {
				this.jointype=0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("member_limit")) {
					this.member_limit = jsonObject.getInt("member_limit");
				} else {			
					this.member_limit=0;
				}
			} catch (JSONException e) {
				this.member_limit=0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("PLGID")) {
					this.PLGID = Util.getIsNull(jsonObject.getString("PLGID"));
				} else {			
					this.PLGID="";
				}
			} catch (JSONException e) {
				this.PLGID="";
				e.printStackTrace();
			}
		}

	}
	
	@Override
	public JSONObject toJson() {
		// The group keys are added to the object the base class returns, so both sets of keys end
		// up in one JSON object under the same names that fromJson reads.
		JSONObject jsonObject = super.toJson();
		try {
			// Each put has its own try block, so one failing key does not stop the rest from being
			// written. With org.json, putting a null value removes the key, so a string field set
			// to null through its setter is left out of the output.
			jsonObject.put("category", category);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("groupName", groupName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("member_true", member_true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("types", types);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("member_nums", member_nums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("content_nums", content_nums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("info", info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("group_head", group_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("groupTags", groupTags);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("updatetime", updatetime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("isrecommend", isrecommend);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("creatUid", creatUid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("jointype", jointype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("isjoin", isjoin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("member_limit", member_limit);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("PLGID", PLGID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	public String getCategory() {
		return category;
	}

	/**
	 * Setters store the value as given, with none of the Util.getIsNull handling that fromJson
	 * applies.
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getGroup_head() {
		return group_head;
	}

	public void setGroup_head(String group_head) {
		this.group_head = group_head;
	}

	public int getTypes() {
		return types;
	}

	public void setTypes(int types) {
		this.types = types;
	}
	
	public int getJointype() {
		return jointype;
	}

	public void setJointype(int jointype) {
		this.jointype = jointype;
	}

	public String getGroupTags() {
		return groupTags;
	}

	public void setGroupTags(String groupTags) {
		this.groupTags = groupTags;
	}

	public int getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(int updatetime) {
		this.updatetime = updatetime;
	}

	public int getCreatUid() {
		return creatUid;
	}

	public void setCreatUid(int creatUid) {
		this.creatUid = creatUid;
	}

	public String getMember_nums() {
		return member_nums;
	}

	public void setMember_nums(String member_nums) {
		this.member_nums = member_nums;
	}

	public String getContent_nums() {
		return content_nums;
	}

	public void setContent_nums(String content_nums) {
		this.content_nums = content_nums;
	}

	public String getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(String isrecommend) {
		this.isrecommend = isrecommend;
	}

	public String getPLGID() {
		return PLGID;
	}

	public void setPLGID(String pLGID) {
		// The parameter is named pLGID, so the field is assigned without this.
		PLGID = pLGID;
	}

	public int getMember_limit() {
		return member_limit;
	}

	public void setMember_limit(int member_limit) {
		this.member_limit = member_limit;
	}

	public int getMember_true() {
		return member_true;
	}

	public void setMember_true(int member_true) {
		this.member_true = member_true;
	}

	public int getIsjoin() {
		return isjoin;
	}

	public void setIsjoin(int isjoin) {
		this.isjoin = isjoin;
	}

	
	
	
	
	 
}
