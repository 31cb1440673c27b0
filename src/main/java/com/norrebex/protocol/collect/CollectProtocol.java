/*
 * Holds one record of eighteen fields (strings, integers and an array of image entries) and copies
 * it between a JSON object and the instance, falling back to a default value instead of failing.
 * The constructor calls initialize, so a new instance starts with empty strings, -1 for integers
 * and an empty image array. fromJson then overwrites each field from the key of the same name.
 * toJson takes the base class's object and adds all eighteen keys. Each element of imgarr is read
 * and written through BroadCastImageResultProtocol's own fromJson and toJson.
 */
package com.norrebex.protocol.collect;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.protocol.microcliques.BroadCastImageResultProtocol;
import com.norrebex.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏协议
 *
 */
public class CollectProtocol extends BaseProtocol{

	private String posttime;
	private String user_name;
	private String content_body;
	private String type;
	private int content_id;
	private int attime;
	private int retid;
	private int replyid;
	private int replytimes;
	private int zftimes;
	private String nickname;
	private String user_auth;
	private int user_id;
	/**
	 * initialize and the parse paths of fromJson always store an array here, never null; only
	 * setImgarr can put null in, and toJson copes with that.
	 */
	private BroadCastImageResultProtocol[] imgarr;
	private String sendtime;
	private String city;
	private String live_city;
	private String user_head;//头像
	
	
	
	
	
	
	
	
	
	
	/**
	 * Calling initialize here means getters on a fresh object return "" or -1, not null or Java's
	 * default 0.
	 */
	public CollectProtocol(){
		initialize();
	}

	@Override
	public void initialize() {
		// -1 marks an integer the input did not supply and "" a missing string; fromJson uses the
		// same values for absent or malformed keys, so callers can test for them.
		posttime = "";
		user_name = "";
		content_body = "";
		type = "";
		content_id = -1;
		attime = -1;
		retid = -1;
		replyid = -1;
		replytimes = -1;
		zftimes = -1;
		nickname = "";
		user_auth = "";
		user_id = -1;
		imgarr = new BroadCastImageResultProtocol[0];
		sendtime = "";
		city = "";
		live_city = "";
		user_head = "";
	}

	
	@Override
	public void fromJson(JSONObject jsonObject) {
		// A null object resets every field to its default and skips super.fromJson, so no earlier
		// values survive.
		if (jsonObject == null) {
			initialize();
		} else {
			super.fromJson(jsonObject);
			
			// Each key is read in its own try block, so one bad value affects only its own field.
			// For example, getInt on the string "abc" throws JSONException, which leaves just that
			// integer at -1 while the other keys are still read.
			try {
				if (jsonObject.has("posttime")) {
					posttime = Util.getIsNull(jsonObject.getString("posttime"));
				} else {
					posttime = "";
				}
				
			} catch (JSONException e) {
				posttime = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("content_id")) {
					content_id = jsonObject.getInt("content_id");
				} else {
					content_id = -1;
				}
				
			} catch (JSONException e) {
				content_id = -1;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("attime")) {
					attime = jsonObject.getInt("attime");
				} else {
					attime = -1;
				}
				
			} catch (JSONException e) {
				attime = -1;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("retid")) {
					retid = jsonObject.getInt("retid");
				} else {
					retid = -1;
				}
				
			} catch (JSONException e) {
				retid = -1;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("user_name")) {
					user_name = Util.getIsNull(jsonObject.getString("user_name"));
				} else {
					user_name = "";
				}
				
			} catch (JSONException e) {
				user_name = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("type")) {
					type = Util.getIsNull(jsonObject.getString("type"));
				} else {
					type = "";
				}
				
			} catch (JSONException e) {
				type = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("replyid")) {
					replyid = jsonObject.getInt("replyid");
				} else {
					replyid = -1;
				}
			
			} catch (JSONException e) {
				replyid = -1;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("replytimes")) {
					replytimes = jsonObject.getInt("replytimes");
				} else {
					replytimes = -1;
				}
				
			} catch (JSONException e) {
				replytimes = -1;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("zftimes")) {
					zftimes = jsonObject.getInt("zftimes");
				} else {
					zftimes = -1;
				}
				
			} catch (JSONException e) {
				zftimes = -1;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("content_body")) {
					content_body = Util.getIsNull(jsonObject.getString("content_body"));
				} else {
					content_body = "";
				}
				
			} catch (JSONException e) {
				content_body = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("nickname")) {
					nickname = Util.getIsNull(jsonObject.getString("nickname"));
				} else {
					nickname = "";
				}
		
			} catch (JSONException e) {
				nickname = "";
				e.printStackTrace();
			}
				
			try {
				if (jsonObject.has("user_id")) {
					user_id = jsonObject.getInt("user_id");
				} else {
					user_id = -1;
				}
				
			} catch (JSONException e) {
				user_id = -1;
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("user_head")) {
					user_head = Util.getIsNull(jsonObject.getString("user_head"));
				} else {
					user_head = "";
				}
				
			} catch (JSONException e) {
				user_head = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("user_auth")) {
					user_auth = Util.getIsNull(jsonObject.getString("user_auth"));
				} else {
					user_auth = "";
				}
		
			} catch (JSONException e) {
				user_auth = "";
				e.printStackTrace();
			}
			try {
				// Unlike every other key, an absent imgarr is not reset, so the array keeps
				// whatever it held before this call.
				if (jsonObject.has("imgarr")) {
					// The value is taken as a string and parsed again with new JSONArray. An empty
					// string gives a zero-length array. Text holding two objects gives a
					// two-element array, each element filled by its own fromJson.
					String result_json = Util.getIsNull(jsonObject.getString("imgarr"));
					if (result_json.length() > 0 ) {
						JSONArray array = new JSONArray(result_json);
						if (array != null) {
							imgarr = new BroadCastImageResultProtocol[array.length()];
							for (int i = 0; i < array.length(); i++) {
								imgarr[i] = new BroadCastImageResultProtocol();
								imgarr[i].fromJson(array.getJSONObject(i));
							}
						}
					} else {
						imgarr = new BroadCastImageResultProtocol[0];							
					}
				}
			} catch (JSONException e) {
				// A failure partway through the loop, such as a non-object element, replaces the
				// partly filled array assigned above with an empty one.
				imgarr = new BroadCastImageResultProtocol[0];
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("sendtime")) {
					sendtime = Util.getIsNull(jsonObject.getString("sendtime"));
				} else {
					sendtime = "";
				}
			
			} catch (JSONException e) {
				sendtime = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("city")) {
					city = Util.getIsNull(jsonObject.getString("city"));
				} else {
					city = "";
				}			
			
			} catch (JSONException e) {
				city = "";
				e.printStackTrace();
			}
			
			try {
				if (jsonObject.has("live_city")) {
					live_city = Util.getIsNull(jsonObject.getString("live_city"));
				} else {
					live_city = "";
				}
			
			} catch (JSONException e) {
				live_city = "";
				e.printStackTrace();
			}
			
			
		}
	}
	
	
	@Override
	public JSONObject toJson() {
		
		// Keys are added on top of whatever the base class returns. A failed put is printed and
		// skipped, so the later keys are still written.
		JSONObject jsonObject = super.toJson();
		
		try {
			jsonObject.put("user_name", user_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("attime", attime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("replyid", replyid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("replytimes", replytimes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("posttime", posttime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("content_id", content_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("zftimes", zftimes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("retid", retid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("content_body", content_body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

		
		
		
		try {
			jsonObject.put("user_head", user_head);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("user_auth", user_auth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Each image is written as a JSON object inside a JSON array.
			JSONArray array = new JSONArray();
			// A null imgarr, possible only through setImgarr, still produces an "imgarr" key
			// holding an empty array.
			if (imgarr != null) {
				for (int i = 0; i < imgarr.length; i++) {
					array.put(imgarr[i].toJson());
				}
			}
			jsonObject.put("imgarr", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("sendtime", sendtime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		try {
			jsonObject.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("city", city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObject.put("live_city", live_city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		// The result holds every field, so passing it back to fromJson restores the same values,
		// apart from any changes made by Util.getIsNull.
		return jsonObject;
	}

	public int getContent_id() {
		return content_id;
	}

	public void setContent_id(int content_id) {
		this.content_id = content_id;
	}

	public int getAttime() {
		return attime;
	}

	public void setAttime(int attime) {
		this.attime = attime;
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

	public int getRetid() {
		return retid;
	}

	public void setRetid(int retid) {
		this.retid = retid;
	}

	public int getReplyid() {
		return replyid;
	}

	public void setReplyid(int replyid) {
		this.replyid = replyid;
	}

	public int getReplytimes() {
		return replytimes;
	}

	public void setReplytimes(int replytimes) {
		this.replytimes = replytimes;
	}

	public int getZftimes() {
		return zftimes;
	}

	public void setZftimes(int zftimes) {
		this.zftimes = zftimes;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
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

	public String getUser_auth() {
		return user_auth;
	}

	public void setUser_auth(String user_auth) {
		this.user_auth = user_auth;
	}

	public String getLive_city() {
		return live_city;
	}

	public void setLive_city(String live_city) {
		this.live_city = live_city;
	}

	/**
	 * The stored array itself is returned, so changes the caller makes to its elements show up in
	 * this object and in later toJson output.
	 */
	public BroadCastImageResultProtocol[] getImgarr() {
		return imgarr;
	}

	/**
	 * The reference is stored as given; a null here is later written by toJson as an empty array.
	 */
	public void setImgarr(BroadCastImageResultProtocol[] imgarr) {
		this.imgarr = imgarr;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}


	
	
	
}
