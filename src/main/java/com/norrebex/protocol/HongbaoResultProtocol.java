/*
 * Adds a total, a nickname and a uid to BaseProtocol and converts them to and from JSON. The
 * constructor calls initialize, which sets the fields to zero, zero and empty. toJson adds the
 * three keys to the object the superclass builds. fromJson reads each key on its own and falls
 * back to that default when the key is missing or has the wrong type.
 */
package com.norrebex.protocol;

import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class HongbaoResultProtocol extends BaseProtocol
{

	
	
	private int total;
	private String nickname;
	private int uid;
	

	
	public HongbaoResultProtocol()
	{
		super();
		initialize();
	}
	@Override
	public void initialize()
	{
		this.total = 0;
		this.nickname = "";
		this.uid = 0;
		
	}
	
	
	@Override
	public JSONObject toJson() {
		JSONObject obj= super.toJson();
		try {
			// Each put has its own try, so a failure on one key still lets the others be written.
			obj.put("total", total);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	@Override
	public void fromJson(JSONObject jsonObj)
	{
		// A null object resets the fields and skips the superclass parse entirely.
		if (jsonObj == null)
		{
			initialize();
			return;
		}
		super.fromJson(jsonObj);
		try {
			if (jsonObj.has("total"))
			{
				
				this.total = jsonObj.getInt("total");
			}
			else
			{
				this.total = 0;
			}
		} catch (JSONException e) {
			this.total = 0;
			e.printStackTrace();
		}
		try {
			if (jsonObj.has("uid"))
			{
				
				this.uid = jsonObj.getInt("uid");
			}
			else
			{
				this.uid = 0;
			}
		} catch (JSONException e) {
			this.uid = 0;
			e.printStackTrace();
		}
		try {
			if (jsonObj.has("nickname"))
			{
				
				// The raw string is passed through Util.getIsNull before it is stored.
				this.nickname = Util.getIsNull(jsonObj.getString("nickname"));
			}
			else
			{
				this.nickname = "";
			}
		} catch (JSONException e) {
			this.nickname = "";
			e.printStackTrace();
		}
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	
	
	
}
