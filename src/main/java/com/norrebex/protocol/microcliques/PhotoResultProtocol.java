/*
 * Maps one JSON object onto twenty-one flat fields and back: fromJson reads each key on its own,
 * toJson writes all of them, and the getters and setters expose each field. Both directions first
 * go through BaseProtocol, so base-class keys are handled before these. Numeric fields use -1 and
 * String fields use "" for a key that is absent or unreadable. initialize puts every field into
 * that state, so a new instance, or one given fromJson(null), holds placeholders rather than
 * nulls.
 */
package com.norrebex.protocol.microcliques;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoResultProtocol extends BaseProtocol {
	
	/**
	 * content_id, user_auth, zftimes and ding_nums are int and are read with getInt, while retid,
	 * filetype and user_id are long and read with getLong, so changing a field's type also means
	 * changing its read call in fromJson.
	 */
	private int content_id ;
	private String content_body ;
	private String posttime ;
	private String type ;
	private String replyid ;
	private String replytimes ;
	private String img_url ;
	private String img_url_big ;
	private String id ;
	
	private String user_name ;//用户名
	private String nickname ;
	private String user_head ;
	private int user_auth;
	private String group_head ;
	private String live_city ;
	private String groupName ;
	
	private long retid ;
	private long filetype ;
	
	private int zftimes ;
	private int ding_nums ;
	private long user_id ;

	/**
	 * Calling initialize here leaves every String as "" and every number as -1 right after
	 * construction, so any getter can be read before fromJson has run.
	 */
	public PhotoResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		content_body = "";
		replytimes ="";
		user_auth = -1;
		live_city = "";
		groupName = "";
		id = "";
		group_head = "";
		img_url = "";
		content_id = -1;
		filetype = -1;
		retid = -1;
		replyid = "";
		zftimes = -1;
		ding_nums = -1;
		user_id = -1;
		user_name = "";
		nickname = "";
		user_head = "";
		type = "";
		posttime = "";
		img_url_big = "";
	}

	@Override
	public void fromJson(JSONObject j) {
		// A null object only runs this class's initialize and skips super.fromJson, so base-class
		// state is left as it was.
		if (j == null) {
			initialize();
		} else {
			super.fromJson(j);
			try {
				// Each key sits in its own try block, so one bad value resets only that field. For
				// example, {"content_id":"abc","user_id":7} gives content_id -1 through the
				// JSONException path, while user_id still becomes 7. A missing key and an
				// unreadable value both end as -1, so callers can't tell them apart.
				if (j.has("content_id")) {
					content_id = j.getInt("content_id");
				} else {
					content_id = -1;
				}
			} catch (JSONException e) {
				content_id = -1;
				e.printStackTrace();
			}
			
			try {
				if (j.has("filetype")) {
					// getLong keeps the full 64-bit range, and org.json truncates a fractional
					// number, so 3.9 is stored as 3.
					filetype = j.getLong("filetype");
				} else {
					filetype = -1;
				}
			} catch (JSONException e) {
				filetype = -1;
				e.printStackTrace();
			}
			
			try {
				if (j.has("retid")) {
					retid = j.getLong("retid");
				} else {
					retid = -1;
				}
			} catch (JSONException e) {
				retid = -1;
				e.printStackTrace();
			}
			
			try {
				if (j.has("img_url_big")) {
					// String values pass through Util.getIsNull before being stored. A missing key
					// or a failed read falls back to "" rather than null.
					img_url_big = Util.getIsNull(j.getString("img_url_big"));
				} else {
					img_url_big = "";
				}
			} catch (JSONException e) {
				img_url_big = "";
				e.printStackTrace();
			}
			
			try {
				if (j.has("zftimes")) {
					zftimes = j.getInt("zftimes");
				} else {
					zftimes = -1;
				}
			} catch (JSONException e) {
				zftimes = -1;
				e.printStackTrace();
			}
			
			try {
				if (j.has("ding_nums")) {
					ding_nums = j.getInt("ding_nums");
				} else {
					ding_nums = -1;
				}
			} catch (JSONException e) {
				ding_nums = -1;
				e.printStackTrace();
			}
			
			try {
				if (j.has("user_id")) {
					user_id = j.getLong("user_id");
				} else {
					user_id = -1;
				}
			} catch (JSONException e) {
				user_id = -1;
				e.printStackTrace();
			}
			
			try {
				if (j.has("content_body")) {
					content_body = Util.getIsNull(j.getString("content_body"));
				} else {
					content_body = "";
				}
			} catch (JSONException e) {
				content_body = "";
				e.printStackTrace();
			}
			
			try {
				if (j.has("posttime")) {
					posttime = Util.getIsNull(j.getString("posttime"));
				} else {
					posttime = "";
				}
			} catch (JSONException e) {
				posttime = "";
				e.printStackTrace();
			}

			try {
				if (j.has("type")) {
					type = Util.getIsNull(j.getString("type"));
				} else {
					type = "";
				}
			} catch (JSONException e) {
				type = "";
				e.printStackTrace();
			}
			
			try {
				if (j.has("replyid")) {
					replyid = Util.getIsNull(j.getString("replyid"));
				} else {
					replyid = "";
				}
			} catch (JSONException e) {
				replyid = "";
				e.printStackTrace();
			}
			
			try {
				if (j.has("user_name")) {
					user_name = Util.getIsNull(j.getString("user_name"));
				} else {
					user_name = "";
				}
			} catch (JSONException e) {
				user_name = "";
				e.printStackTrace();
			}
			
			try {
				if (j.has("nickname")) {
					nickname = Util.getIsNull(j.getString("nickname"));
				} else {
					nickname = "";
				}
			} catch (JSONException e) {
				nickname = "";
				e.printStackTrace();
			}
			
			try {
				if (j.has("user_head")) {
					user_head = Util.getIsNull(j.getString("user_head"));
				} else {
					user_head = "";
				}
			} catch (JSONException e) {
				user_head = "";
				e.printStackTrace();
			}
			
			try {
				if (j.has("replytimes")) {
					replytimes = Util.getIsNull(j.getString("replytimes"));
				} else {
					replytimes = "";
				}
			} catch (JSONException e) {
				replytimes = "";
				e.printStackTrace();
			}
			
			try {
				if (j.has("user_auth")) {
					user_auth = j.getInt("user_auth");
				} else {
					user_auth = -1;
				}
			} catch (JSONException e) {
				user_auth = -1;
				e.printStackTrace();
			}
			
			try {
				if (j.has("group_head")) {
					group_head = Util.getIsNull(j.getString("group_head"));
				} else {
					group_head = "";
				}
			} catch (JSONException e) {
				group_head = "";
				e.printStackTrace();
			}
			
			try {
				if (j.has("img_url")) {
					img_url = Util.getIsNull(j.getString("img_url"));
				} else {
					img_url = "";
				}
			} catch (JSONException e) {
				img_url = "";
				e.printStackTrace();
			}
			try {
				if (j.has("live_city")) {
					live_city = Util.getIsNull(j.getString("live_city"));
				} else {
					live_city = "";
				}
			} catch (JSONException e) {
				live_city = "";
				e.printStackTrace();
			}
			
			try {
				if (j.has("groupName")) {
					groupName = Util.getIsNull(j.getString("groupName"));
				} else {
					groupName = "";
				}
			} catch (JSONException e) {
				groupName = "";
				e.printStackTrace();
			}
			
			try {
				if (j.has("id")) {
					id = Util.getIsNull(j.getString("id"));
				} else {
					id = "";
				}
			} catch (JSONException e) {
				id = "";
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Writes every field, including the -1 and "" placeholders. A round trip through fromJson then
	 * toJson therefore turns an absent key into a present one holding its placeholder. The key
	 * names match those read in fromJson.
	 */
	@Override
	public JSONObject toJson() {
		// Starts from the base class's object so these keys sit alongside whatever BaseProtocol
		// writes. A key of the same name here would replace the base value, because put
		// overwrites.
		JSONObject j = super.toJson();

		try {
			j.put("content_id", content_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// org.json's put removes the key when given null, so a String field set to null
			// through its setter is left out of the output rather than written as JSON null.
			j.put("content_body", content_body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("posttime", posttime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("replyid", replyid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("user_name", user_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("filetype", filetype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("retid", retid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("zftimes", zftimes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("ding_nums", ding_nums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("user_head", user_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			j.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("replytimes", replytimes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("user_auth", user_auth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("live_city", live_city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("groupName", groupName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("group_head", group_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("img_url", img_url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			j.put("img_url_big", img_url_big);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return j;
	}

	public int getContent_id() {
		return content_id;
	}

	/**
	 * Setters store values without checks. A caller can set -1 here, which then looks the same as
	 * the unset placeholder to anyone reading the field or its JSON.
	 */
	public void setContent_id(int content_id) {
		this.content_id = content_id;
	}

	public String getContent_body() {
		return content_body;
	}

	public void setContent_body(String content_body) {
		this.content_body = content_body;
	}

	public String getPosttime() {
		return posttime;
	}

	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getFiletype() {
		return filetype;
	}

	public void setFiletype(long filetype) {
		this.filetype = filetype;
	}

	public long getRetid() {
		return retid;
	}

	public void setRetid(long retid) {
		this.retid = retid;
	}

	public String getReplyid() {
		return replyid;
	}

	public void setReplyid(String replyid) {
		this.replyid = replyid;
	}

	public String getReplytimes() {
		return replytimes;
	}

	public void setReplytimes(String replytimes) {
		this.replytimes = replytimes;
	}

	public int getZftimes() {
		return zftimes;
	}

	public void setZftimes(int zftimes) {
		this.zftimes = zftimes;
	}

	public int getDing_nums() {
		return ding_nums;
	}

	public void setDing_nums(int ding_nums) {
		this.ding_nums = ding_nums;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUser_head() {
		return user_head;
	}

	public void setUser_head(String user_head) {
		this.user_head = user_head;
	}

	public int getUser_auth() {
		return user_auth;
	}

	public void setUser_auth(int user_auth) {
		this.user_auth = user_auth;
	}

	public String getLive_city() {
		return live_city;
	}

	public void setLive_city(String live_city) {
		this.live_city = live_city;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroup_head() {
		return group_head;
	}

	public void setGroup_head(String group_head) {
		this.group_head = group_head;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getImg_url_big() {
		return img_url_big;
	}

	public void setImg_url_big(String img_url_big) {
		this.img_url_big = img_url_big;
	}
}
