/*
 * Callbacks DiaoYanHttpPost invokes with a parsed JSON object or array reply, plus doHeartbeat.
 */
package com.norrebex.rp.socket;

import org.json.JSONArray;
import org.json.JSONObject;

public interface DiaoYanHttpPostEvent {
	
	public void doReceDataO(JSONObject jsonObject);
	
	public void doReceDataA(JSONArray jsonArray);
	
	public void doHeartbeat();
}
