/*
 * Describes one group returned by the server: its identifiers, name, avatar and tags, creator,
 * kind and category, and the viewer's join and read flags. It also holds the join rule, member
 * limit and counts, post count, description, last update time and address text. fromJson copies
 * each key into its field separately, falling back to a default when the key is absent or
 * unreadable. toJson writes every field back under the same key, so a parsed object can be
 * serialised again. The constructor runs initialize to set starting values, and these do not all
 * match the fallbacks fromJson uses.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroCliquesResultProtocol extends BaseProtocol {
	
	private int id;
	private String group_head;
	private String groupName;  
	private String groupTags;// 标签
	/**
	 * Kept as a string under the upper-case key PLGID; JSON keys are case-sensitive, so a plgid
	 * key in the input would be ignored.
	 */
	private String PLGID; // 群组id

	/**
	 * Read from and written to the key creatUid with exactly this spelling.
	 */
	private int creatUid;
	private int types; // types为2时,为xxx部落,  types为1时,为xxx 社区
	private int category;  // 1多人成团 2自动成团

	private int isjoin; // 登录用户是否是 该部落(社区)的管理员  1是 0否
	private int isread; // 登录用户是否浏览过该部落(社区)   1浏览过 0没有
	private int isrecommend; // 是否推荐   1是 0否
	private int jointype; // 验证类型: 1允许任何人加入，2需要组长验证，3组长拒绝所有申请。
	private int member_limit; // 最大人数限制
	private int member_true; // 部落(社区)的已申请成功的人数
	/**
	 * member_nums and content_nums arrive and stay as strings, so they need parsing before any
	 * arithmetic, whereas member_limit and member_true are read as ints.
	 */
	private String member_nums; // 部落(社区)的人数
	private String content_nums; // 部落(社区)的帖子数目
	private String content;  // 部落(社区)的简介
	
	/**
	 * Stored as a long and read with getLong, so a value such as 5000000000 that exceeds the int
	 * range is kept intact.
	 */
	private long updatetime;  //最后一次成团时间
	private String info;  //部落(社区)地址

	public MicroCliquesResultProtocol() {
		super();
		initialize();
	}

	@Override
	public void initialize() {
		// category, jointype, member_limit, member_true, updatetime and isrecommend start at -1.
		// The id, creator, type and flag fields start at 0, and the text fields start empty.
		this.id = 0;
		this.group_head = "";
		this.groupName = "";
		this.isjoin = 0;
		this.isread = 0;
		this.member_nums = "";
		this.content_nums = "";
		this.content = "";
		this.creatUid = 0;
		this.types = 0;
		this.PLGID = "";
		this.category = -1;
		this.jointype = -1;
		this.member_limit = -1;
		this.member_true = -1;
		this.updatetime = -1;
		this.isrecommend = -1;
		this.groupTags = "";
		this.info = "";
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			initialize();
		} else {
			// The base class parses its own keys first. Each field below has its own try, so one
			// bad value resets only that field.
			super.fromJson(jsonObject);
			try {
				if (jsonObject.has("id")) {
					this.id = jsonObject.getInt("id");
				} else {
					this.id = 0;
				}
			} catch (JSONException e) {
				this.id = 0;
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("types")) {
					this.types = jsonObject.getInt("types");
				} else {
					this.types = 0;
				}
			} catch (JSONException e) {
				this.types = 0;
				e.printStackTrace();
			}
			
			try {
				// A missing or unreadable member_limit becomes 0 here, although initialize sets
				// -1, so code that tests for -1 will not catch the absent case after parsing.
				// member_true and updatetime behave the same way.
				if (jsonObject.has("member_limit")) {
					this.member_limit = jsonObject.getInt("member_limit");
				} else {
					this.member_limit = 0;
				}
			} catch (JSONException e) {
				this.member_limit = 0;
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("member_true")) {
					this.member_true = jsonObject.getInt("member_true");
				} else {
					this.member_true = 0;
				}
			} catch (JSONException e) {
				this.member_true = 0;
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("updatetime")) {
					this.updatetime = jsonObject.getLong("updatetime");
				} else {
					this.updatetime = 0;
				}
			} catch (JSONException e) {
				this.updatetime = 0;
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("creatUid")) {
					this.creatUid = jsonObject.getInt("creatUid");
				} else {
					this.creatUid = 0;
				}
			} catch (JSONException e) {
				this.creatUid = 0;
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("isjoin")) {
					this.isjoin = jsonObject.getInt("isjoin");
				} else {
					this.isjoin = 0;
				}
			} catch (JSONException e) {
				this.isjoin = 0;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("isread")) {
					this.isread = jsonObject.getInt("isread");
				} else {
					this.isread = 0;
				}
			} catch (JSONException e) {
				this.isread = 0;
				e.printStackTrace();
			}
			try {
				// Key spelling varies: groupName and creatUid are camel case, while group_head,
				// member_nums and content_nums use underscores, and each must match the incoming
				// JSON exactly.
				if (jsonObject.has("groupName")) {
					this.groupName = Util.getIsNull(jsonObject
							.getString("groupName"));
				} else {
					this.groupName = "";
				}
			} catch (JSONException e) {
				this.groupName = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("group_head")) {
					this.group_head = Util.getIsNull(jsonObject
							.getString("group_head"));
				} else {
					this.group_head = "";
				}
			} catch (JSONException e) {
				this.group_head = "";
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("member_nums")) {
					this.member_nums = Util.getIsNull(jsonObject
							.getString("member_nums"));
				} else {
					this.member_nums = "";
				}
			} catch (JSONException e) {
				this.member_nums = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("content_nums")) {
					this.content_nums = Util.getIsNull(jsonObject
							.getString("content_nums"));
				} else {
					this.content_nums = "";
				}
			} catch (JSONException e) {
				this.content_nums = "";
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("content")) {
					this.content = Util.getIsNull(jsonObject
							.getString("content"));
				} else {
					this.content = "";
				}
			} catch (JSONException e) {
				this.content = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("category")) {
					// category, jointype and isrecommend keep -1 as their fallback, matching
					// initialize, so for these three fields -1 means the value was not provided.
					this.category = jsonObject.getInt("category");
				} else {
					this.category = -1;
				}
			} catch (JSONException e) {
				this.category = -1;
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("jointype")) {
					this.jointype = jsonObject.getInt("jointype");
				} else {
					this.jointype = -1;
				}
			} catch (JSONException e) {
				this.jointype = -1;
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("isrecommend")) {
					this.isrecommend = jsonObject.getInt("isrecommend");
				} else {
					this.isrecommend = -1;
				}
			} catch (JSONException e) {
				this.isrecommend = -1;
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("PLGID")) {
					this.PLGID = Util.getIsNull(jsonObject.getString("PLGID"));
				} else {
					this.PLGID = "";
				}
			} catch (JSONException e) {
				this.PLGID = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("groupTags")) {
					this.groupTags = Util.getIsNull(jsonObject.getString("groupTags"));
				} else {
					this.groupTags = "";
				}
			} catch (JSONException e) {
				this.groupTags = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("info")) {
					// Unlike the other text fields, info is stored exactly as getString returns
					// it, without passing through Util.getIsNull.
					this.info = jsonObject.getString("info");
				} else {
					this.info = "";
				}
			} catch (JSONException e) {
				this.info = "";
				e.printStackTrace();
			}
		}
	}

	@Override
	public JSONObject toJson() {
		// Every field is written, defaults included, so an object that parsed nothing still
		// produces all nineteen of its keys with 0, -1 or empty strings, besides whatever the base
		// class adds.
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			jsonObject.put("creatUid", creatUid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("member_limit", member_limit);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("member_true", member_true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("updatetime", updatetime);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			jsonObject.put("group_head", group_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("PLGID", PLGID);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			jsonObject.put("groupName", groupName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			jsonObject.put("isjoin", isjoin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("isread", isread);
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
			jsonObject.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			jsonObject.put("types", types);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			jsonObject.put("category", category);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("isrecommend", isrecommend);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("jointype", jointype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("groupTags", groupTags);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("info", info);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns whatever integer fromJson read; the field comment lists 1 and 0, but any other
	 * number from the JSON is stored as is, and a missing key gives 0.
	 */
	public int getIsjoin() {
		return isjoin;
	}

	public void setIsjoin(int isjoin) {
		this.isjoin = isjoin;
	}
	
	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroup_head() {
		return group_head;
	}

	public void setGroup_head(String group_head) {
		this.group_head = group_head;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCreatUid() {
		return creatUid;
	}

	public void setCreatUid(int creatUid) {
		this.creatUid = creatUid;
	}

	/**
	 * A missing types key gives 0, which is neither of the two values the field comment describes,
	 * so callers should not assume one of them.
	 */
	public int getTypes() {
		return types;
	}

	public void setTypes(int types) {
		this.types = types;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(int isrecommend) {
		this.isrecommend = isrecommend;
	}

	public int getJointype() {
		return jointype;
	}

	public void setJointype(int jointype) {
		this.jointype = jointype;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getGroupTags() {
		return groupTags;
	}

	public void setGroupTags(String groupTags) {
		this.groupTags = groupTags;
	}

	public String getPLGID() {
		return PLGID;
	}

	public void setPLGID(String pLGID) {
		// The parameter is pLGID and the field is PLGID; the assignment needs no this because the
		// names differ in case.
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

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

}
