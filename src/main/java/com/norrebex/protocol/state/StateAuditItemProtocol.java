/*
 * Holds one circle invitation record and converts it to and from a JSON object. The group id, the
 * flags, the inviter id and the read mark are kept as strings defaulting to "", while id, uid and
 * the two times are numbers defaulting to -1. initialize gives a new instance these defaults plus
 * new nested user and groupInfo objects. fromJson reads each of the thirteen keys in its own try
 * block, and toJson writes the same keys back on top of the base class output.
 */
package com.norrebex.protocol.state;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子邀请实体类
 */
public class StateAuditItemProtocol extends BaseProtocol {

	/** 圈子ID*/
	private  String gid;
	/** 用户是否为圈子成员*/
	private String isuser;
	/** 被邀请人加入圈子是否需要验证*/
	private String isinvite;
	/** 用户是否为圈子创建者或管理员*/
	private String isadmin;
	/** 邀请圈子信息*/
	private  MicroCliquesResultProtocol groupInfo;
	/** 邀请哪条验证信息*/
	private int id;
	/** 邀请时间*/
	private String time;
	/** 邀请验证时间*/
	private long jointime;
	/** 邀请人ID*/
	private  String inviteUid;
	/** 是否已读*/
	private String isread;
	/** 邀请人信息*/
	private StateAuditUserItemProtocol user;
	/** 被验证的用户ID*/
	private int uid;
	/** 邀请验证的更新时间*/
	private long updatetime;
	
	public StateAuditItemProtocol(){
		initialize();
	}
	@Override
	public void initialize() {
		// Strings start empty and numbers at -1, so an unset string field is spotted by being
		// empty, not by -1. user and groupInfo are new instances, so references taken earlier from
		// getUser or getGroupInfo stop following this record.
		id = -1;
		gid = "";
		isuser = "";
		isinvite = "";
		jointime = -1;
		isadmin = "";
		inviteUid = "";
		isread = "";
		user = new StateAuditUserItemProtocol();
		groupInfo = new MicroCliquesResultProtocol();
		updatetime = -1;
		uid = -1;
		time = "";
	}

	/**
	 * A null argument resets everything through initialize. Otherwise super.fromJson runs first,
	 * then each key is handled alone. String fields go through getString and then Util.getIsNull,
	 * and number fields through getInt or getLong, so "id":"x" throws, is logged, and leaves id at
	 * -1. A missing key sets the default instead of keeping an earlier value.
	 */
	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			
				                   //id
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
					inviteUid = Util.getIsNull(json.getString("inviteUid"));
				} else {
					inviteUid = "";
				}
			} catch (JSONException e) {
				inviteUid = "";
				e.printStackTrace();
			}
			//isread
				try {
					if (json.has("isread")) {
						isread = Util.getIsNull(json.getString("isread"));
					} else {
						isread = "";
					}
				} catch (JSONException e) {
					isread = "";
					e.printStackTrace();
				}
			//user
			if (json.has("user")) {
				JSONObject userObject;
				try {
					userObject = json.getJSONObject("user");
					user.fromJson(userObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				user.initialize();
			}
			//groupInfo
			if (json.has("groupInfo")) {
				JSONObject groupInfoObject;
				try {
					groupInfoObject = json.getJSONObject("groupInfo");
					groupInfo.fromJson(groupInfoObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				groupInfo.initialize();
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
					gid = Util.getIsNull(json.getString("gid"));
				} else {
					gid = "";
				}
			} catch (JSONException e) {
				gid = "";
				e.printStackTrace();
			}
			//isuser
			try {
				if (json.has("isuser")) {
					isuser = Util.getIsNull(json.getString("isuser"));
				} else {
					isuser = "";
				}
			} catch (JSONException e) {
				isuser = "";
				e.printStackTrace();
			}
			 //isinvite
			try {
				if (json.has("isinvite")) {
					isinvite = Util.getIsNull(json.getString("isinvite"));
				} else {
					isinvite = "";
				}
			} catch (JSONException e) {
				isinvite = "";
				e.printStackTrace();
			}
			 //isadmin
			try {
				if (json.has("isadmin")) {
					isadmin = Util.getIsNull(json.getString("isadmin"));
				} else {
					isadmin = "";
				}
			} catch (JSONException e) {
				isadmin = "";
				e.printStackTrace();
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
	 * Starts from super.toJson and writes each field as stored, strings as strings and -1 for
	 * unset numbers. Each put sits in its own try block, so one failing key is logged without
	 * stopping the rest.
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
			// The nested protocol objects are put through their own toJson().
			json.put("user", user != null ? user.toJson() : null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// When user or groupInfo is null, put receives a null value, which org.json's
			// JSONObject.put treats as removing the key. That key is then left out of the result,
			// not written as JSON null.
			json.put("groupInfo", groupInfo != null ? groupInfo.toJson() : null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("uid", uid);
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
	
	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getIsuser() {
		return isuser;
	}

	public void setIsuser(String isuser) {
		this.isuser = isuser;
	}

	public String getIsinvite() {
		return isinvite;
	}

	public void setIsinvite(String isinvite) {
		this.isinvite = isinvite;
	}

	public String getIsadmin() {
		return isadmin;
	}

	public void setIsadmin(String isadmin) {
		this.isadmin = isadmin;
	}

	public String getInviteUid() {
		return inviteUid;
	}

	public void setInviteUid(String inviteUid) {
		this.inviteUid = inviteUid;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	/**
	 * Returns the live nested object, which fromJson later refills in place, so a caller holding
	 * it sees the next record's user.
	 */
	public StateAuditUserItemProtocol getUser() {
		return user;
	}
	public void setUser(StateAuditUserItemProtocol user) {
		this.user = user;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public MicroCliquesResultProtocol getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(MicroCliquesResultProtocol groupInfo) {
		this.groupInfo = groupInfo;
	}

	
}
