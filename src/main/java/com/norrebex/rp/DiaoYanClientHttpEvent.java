/*
 * Listener receiving each dispatched reply as protocol id plus parsed object or array.
 */
package com.norrebex.rp;

import org.json.JSONArray;
import org.json.JSONObject;

public interface DiaoYanClientHttpEvent {
	
	//	 执行协议
	public void doProtocol(int id , JSONObject object , JSONArray array);
	
}
