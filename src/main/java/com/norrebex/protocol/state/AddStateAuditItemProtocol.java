/*
 * Holds one circle verification record, with its ids and flags kept as ints, and converts it to
 * and from a JSON object. The constructor calls initialize, which sets every number to -1, the
 * time to an empty string and creates new nested user and group objects. fromJson overwrites each
 * field from the key of the same name, each key in its own try block, so a bad value resets only
 * that field. toJson writes the same fourteen keys back on top of what the base class puts in, and
 * the nested objects go through their own fromJson and toJson.
 */
package com.norrebex.protocol.state;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子验证实体类
 */
public class AddStateAuditItemProtocol extends BaseProtocol{

	/** 圈子ID*/
	private  int gid;
	/** 用户是否为圈子成员*/
	private int isuser;
	/** 被邀请人加入圈子是否需要验证*/
	private int isinvite;
	/** 用户是否为圈子创建者或管理员*/
	private int isadmin;
	/** 圈子信息*/
	private MicroCliquesResultProtocol group;
	/** 邀请哪条验证信息*/
	private int id;
	/**
	 * Text read from the "time" key through Util.getIsNull; empty when the key is absent or
	 * getString fails on it.
	 */
	private String time;
	/** 邀请验证时间*/
	private long   jointime;
	/** 邀请人ID*/
	private int inviteUid;
	/** 是否已读*/
	private int isread;
	/** 邀请用户信息*/
	private StateAuditUserItemProtocol inviteuser;
	/** 被验证的用户ID*/
	private int uid;
	/** 邀请更新时间*/
	private long updatetime;
	/** 圈子创建人id*/
	private int creatUid;
	
	/**
	 * Runs initialize so a new instance has its defaults and non-null nested objects before any
	 * fromJson call.
	 */
	public AddStateAuditItemProtocol(){
		initialize();
	}
	@Override
	public void initialize() {
		id = -1;
		gid = -1;
		isuser = -1;
		isinvite = -1;
		jointime = -1;
		isadmin = -1;
		inviteUid = -1;
		isread = -1;
		inviteuser = new StateAuditUserItemProtocol();
		updatetime = -1;
		uid = -1;
		creatUid = -1;
		group = new MicroCliquesResultProtocol();
		time = "";
	}

	/**
	 * A null argument resets the whole record through initialize. Otherwise super.fromJson runs
	 * first, then each key is read on its own. A present, parseable key sets the field and an
	 * absent key sets the default. A JSONException, for example "gid":"abc" which getInt cannot
	 * parse, prints the stack trace and also sets the default, leaving the other fields untouched.
	 */
	@Override
	public void fromJson(JSONObject json) {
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
			//creatUid
			try {
				if (json.has("creatUid")) {
					creatUid = json.getInt("creatUid");
				} else {
					creatUid = -1;
				}
			} catch (JSONException e) {
				creatUid = -1;
				e.printStackTrace();
			}
			  //jointime
			try {
				if (json.has("jointime")) {
					jointime = json.getLong("jointime");
				} else {
					jointime = -1;
				}
			} catch (JSONException e) {
				jointime = -1;
				e.printStackTrace();
			}
			 //inviteUid
			try {
				if (json.has("inviteUid")) {
					inviteUid = json.getInt("inviteUid");
				} else {
					inviteUid = -1;
				}
			} catch (JSONException e) {
				inviteUid = -1;
				e.printStackTrace();
			}
			 //isread
			try {
				if (json.has("isread")) {
					isread = json.getInt("isread");
				} else {
					isread = -1;
				}
			} catch (JSONException e) {
				isread = -1;
				e.printStackTrace();
			}
			       //inviteuser
			if (json.has("inviteuser")) {
				JSONObject inviteuserObject;
				try {
					inviteuserObject = json.getJSONObject("inviteuser");
					inviteuser.fromJson(inviteuserObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A missing key clears the existing nested user to its defaults, so any caller
				// holding that reference sees it emptied.
				inviteuser.initialize();
			}
			    //uid
			try {
				if (json.has("uid")) {
					uid = json.getInt("uid");
				} else {
					uid = -1;
				}
			} catch (JSONException e) {
				uid = -1;
				e.printStackTrace();
			}
			 //updatetime
			try {
				if (json.has("updatetime")) {
					updatetime = json.getLong("updatetime");
				} else {
					updatetime = -1;
				}
			} catch (JSONException e) {
				updatetime = -1;
				e.printStackTrace();
			}
			 //gid
			try {
				if (json.has("gid")) {
					gid = json.getInt("gid");
				} else {
					gid = -1;
				}
			} catch (JSONException e) {
				gid = -1;
				e.printStackTrace();
			}
			//isuser
			try {
				if (json.has("isuser")) {
					isuser = json.getInt("isuser");
				} else {
					isuser = -1;
				}
			} catch (JSONException e) {
				isuser = -1;
				e.printStackTrace();
			}
			 //isinvite
			try {
				if (json.has("isinvite")) {
					isinvite = json.getInt("isinvite");
				} else {
					isinvite = -1;
				}
			} catch (JSONException e) {
				isinvite = -1;
				e.printStackTrace();
			}
			 //isadmin
			try {
				if (json.has("isadmin")) {
					isadmin = json.getInt("isadmin");
				} else {
					isadmin = -1;
				}
			} catch (JSONException e) {
				isadmin = -1;
				e.printStackTrace();
			}
			    //group
			if (json.has("group")) {
				JSONObject groupObject;
				try {
					groupObject = json.getJSONObject("group");
					group.fromJson(groupObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				group.initialize();
			}
			//time
			try {
				if (json.has("time")) {
					time = Util.getIsNull(json.getString("time"));
				} else {
					time = "";
				}
			} catch (JSONException e) {
				time = "";
				e.printStackTrace();
			}

		}		
	}

	/**
	 * Builds on the object from super.toJson and adds every field, -1 and empty values included,
	 * with nested objects written by their own toJson. Each put has its own try block, so a
	 * failing key is logged and skipped while the rest are still written.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("gid", gid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("isuser", isuser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("isinvite", isinvite);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("isadmin", isadmin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// The result of group.toJson() is stored as a nested JSON object.
			json.put("group", group.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("time", time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("jointime", jointime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("inviteUid", inviteUid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("isread", isread);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// As with group, the nested protocol object is converted with its own toJson().
			json.put("inviteuser", inviteuser.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("creatUid", creatUid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("updatetime", updatetime);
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
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	/**
	 * Returns the live nested object, so changes made through it alter this record and what toJson
	 * writes.
	 */
	public StateAuditUserItemProtocol getInviteuser() {
		return inviteuser;
	}
	/**
	 * fromJson and toJson call inviteuser's methods without a null check, so this expects a
	 * non-null value.
	 */
	public void setInviteuser(StateAuditUserItemProtocol inviteuser) {
		this.inviteuser = inviteuser;
	}
	public long getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}
	public long getJointime() {
		return jointime;
	}
	public void setJointime(long jointime) {
		this.jointime = jointime;
	}
	public int getCreatUid() {
		return creatUid;
	}
	public void setCreatUid(int creatUid) {
		this.creatUid = creatUid;
	}
	public int getGid() {
		return gid;
	}
	public void setGid(int gid) {
		this.gid = gid;
	}
	public int getIsuser() {
		return isuser;
	}
	public void setIsuser(int isuser) {
		this.isuser = isuser;
	}
	public int getIsinvite() {
		return isinvite;
	}
	public void setIsinvite(int isinvite) {
		this.isinvite = isinvite;
	}
	public int getIsadmin() {
		return isadmin;
	}
	public void setIsadmin(int isadmin) {
		this.isadmin = isadmin;
	}
	public int getInviteUid() {
		return inviteUid;
	}
	public void setInviteUid(int inviteUid) {
		this.inviteUid = inviteUid;
	}
	public int getIsread() {
		return isread;
	}
	public void setIsread(int isread) {
		this.isread = isread;
	}
	public MicroCliquesResultProtocol getGroup() {
		return group;
	}
	public void setGroup(MicroCliquesResultProtocol group) {
		this.group = group;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
}
