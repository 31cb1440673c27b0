/*
 * Carries one user entry of a list result and maps it to and from a JSONObject on top of the base
 * protocol's fields. The constructor runs initialize, which resets base state and then the ten
 * serialized fields. toJson writes those ten keys after the base output, and fromJson reads them
 * back, each key in its own try so that one bad value does not block the rest.
 */
package com.norrebex.protocol.friends;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListResultProtocol extends BaseProtocol{
	private int user_id;
	private String nickname;
	private String user_head;
	private String PLUID;
	private String orderstr;
	private long createtime;
	private int juli;
	private String head_img;
	private int friflg;
	private String sortLetters;
	private int gender;
	
	
	public UserListResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		user_id = 0;
		PLUID = "";
		nickname = "";
		user_head = "";
		head_img = "";
		orderstr = "";
		createtime = 0;
		juli=0;
		// friflg starts at 3, the same value fromJson uses when the key is absent or unreadable,
		// so a fresh object and one parsed from an empty JSONObject agree on it.
		friflg=3;
		gender=0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		// Every key gets its own try block, so a JSONException on one put is printed and skipped
		// while the later keys are still added.
		try {
			json.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("PLUID", PLUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("gender", gender);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("juli", juli);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("orderstr", orderstr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("user_head", user_head);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			json.put("head_img", head_img);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// createtime is a long here, and fromJson reads it back with getLong, so the value
			// round-trips.
			json.put("createtime", createtime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("friflg", friflg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		// Null input resets every serialized field via initialize instead of leaving values from
		// an earlier parse.
		if (json == null) {
			initialize();        	
        } else {
        	// The base class parses its own keys first. The keys below are then read
        	// independently, each falling back to its default when absent or when getInt or
        	// getString throws.
        	super.fromJson(json);
        	// Unlike initialize, which sets 0, a missing or unparsable user_id becomes -1 here;
        	// for example {} yields user_id -1, while a new instance holds 0.
        	try {
    			if (json.has("user_id")) {
    				user_id = json.getInt("user_id");
    			} else {
    				user_id = -1;
    			}
    		} catch (JSONException e) {
    			user_id = -1;
    			e.printStackTrace();
    		}
        	// String fields are passed through Util.getIsNull before being stored, and absence or
        	// a read error stores the empty string.
        	try {
    			if (json.has("PLUID")) {
    				PLUID = Util.getIsNull(json.getString("PLUID"));
    			} else {
    				PLUID = "";
    			}
    		} catch (JSONException e) {
    			PLUID="";
    			e.printStackTrace();
    		}
        	try {
    			if (json.has("orderstr")) {
    				orderstr = Util.getIsNull(json.getString("orderstr"));
    			} else {
    				orderstr = "";
    			}
    		} catch (JSONException e) {
    			orderstr="";
    			e.printStackTrace();
    		}
        	try {
    			if (json.has("nickname")) {
    				nickname = Util.getIsNull(json.getString("nickname"));
    			} else {
    				nickname = "";
    			}
    		} catch (JSONException e) {
    			nickname="";
    			e.printStackTrace();
    		}
        	// getInt accepts a number or a numeric string; a value like "far" throws, and juli
        	// drops to 0.
        	try {
    			if (json.has("juli")) {
    				juli = json.getInt("juli");
    			} else {
    				juli = 0;
    			}
    		} catch (JSONException e) {
    			juli=0;
    			e.printStackTrace();
    		}
        	try {
    			if (json.has("user_head")) {
    				user_head = Util.getIsNull(json.getString("user_head"));
    			} else {
    				user_head = "";
    			}
    		} catch (JSONException e) {
    			user_head="";
    			e.printStackTrace();
    		}
        	try {
    			if (json.has("head_img")) {
    				head_img = Util.getIsNull(json.getString("head_img"));
    			} else {
    				head_img = "";
    			}
    		} catch (JSONException e) {
    			head_img="";
    			e.printStackTrace();
    		}
        	try {
    			if (json.has("createtime")) {
    				// Read as a long, so a timestamp beyond the int range is kept whole.
    				// An unreadable value fails here and leaves createtime at 0.
    				createtime = json.getLong("createtime");
    			} else {
    				createtime = 0;
    			}
    		} catch (JSONException e) {
    			createtime=0;
    			e.printStackTrace();
    		}
        	
        	try {
    			if (json.has("gender")) {
    				gender = json.getInt("gender");
    			} else {
    				gender = 0;
    			}
    		} catch (JSONException e) {
    			gender=0;
    			e.printStackTrace();
    		}
        	try {
    			if (json.has("friflg")) {
    				friflg = json.getInt("friflg");
    			} else {
    				friflg = 3;
    			}
    		} catch (JSONException e) {
    			friflg=3;
    			e.printStackTrace();
    		}
        }
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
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

	public String getPLUID() {
		return PLUID;
	}

	public void setPLUID(String pLUID) {
		PLUID = pLUID;
	}

	public String getOrderstr() {
		return orderstr;
	}

	public void setOrderstr(String orderstr) {
		this.orderstr = orderstr;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public int getJuli() {
		return juli;
	}

	public void setJuli(int juli) {
		this.juli = juli;
	}
	
	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getFriflg() {
		return friflg;
	}

	public void setFriflg(int friflg) {
		this.friflg = friflg;
	}

	/**
	 * sortLetters is returned as last set and is null if setSortLetters was never called, since
	 * neither initialize nor fromJson assigns it and toJson does not write it.
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
}
