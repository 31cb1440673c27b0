package com.norrebex.rp;

import com.norrebex.rp.socket.DiaoYanHttpPost;
import com.norrebex.rp.socket.DiaoYanHttpPostEvent;
import com.norrebex.util.Util;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaoYanClientHttp implements DiaoYanHttpPostEvent {
	
	public DiaoYanHttpPost				hocuHttpPost	= new DiaoYanHttpPost(this);
	private DiaoYanClientHttpEvent		httpEvent;
	
	private boolean						heartbeated		= false;
	private boolean 					haveSendHeartbeat = false;
	
	private String host = "www.survey-api.example/AppApi/";
	
	public DiaoYanClientHttp(DiaoYanClientHttpEvent httpEvent)
	{
		this.httpEvent = httpEvent;
	}
	
	public void sendData(String data)
	{
	}
	public void startHeartbeat()
	{
		if (! heartbeated)
		{
			heartbeated = true;
			doHeartbeat();	// 要立即心跳
		}
	}
	public void stopHeartbeat()
	{
		heartbeated = false;
	}
	
	public void doProtocol(JSONObject object)
	{
		try
		{
			JSONObject protocol = null;
			JSONArray protocolA = null;
		
			int protocolID = object.getInt("ID");
			String returnData = object.getString("data");
			
			switch (protocolID)
			{
			// --------------------------返回是对象------------------------------------------------------------------------
			case 201404:
			case 201406:
			case 201407:
			case 201408:
			case 201412:
			case 201413:
			case 201414:
			case 201417:
			case 201424:
			case 201426:
			case 201427:
			case 201429:
			case 201430:
			case 201431:
			case 201433:
			case 201434:
			case 201435:
			case 201436:
			case 201437:
			case 201439:
			case 201440:
			case 201441:
			case 201442:
			case 201443:
			case 201444:
			case 201445:
			case 201446:
			case 201447:
			case 201448:
			case 201454:
			case 201455:
			case 201457:
			case 201459:
			case 201460:
			case 201461:
			case 201462:
			case 201463:
			case 201464:
			case 2014555:
			case 2014556:
			case 2014557:
			case 2014558:
			case 2014559:
			case 2014560:
			case 2014561:
			case 2014562:
			case 2014563:
			case 2014564:
			case 2014565:
			case 2014567:
			case 2014688:
			case 2014689:
			case 2014690:
			case 2014691:
			case 2014693:
			case 2014694:
			case 2014777:
			case 2014801:
			case 2014888:
			case 20146881:
			case 20147890:
			case 20147891:
			case 20150722:
			case 20150723:
			case 20151027:
				protocol = new JSONObject(returnData);
				break;
			
			// --------------------------返回是数组------------------------------------------------------------------------
			case 201405:
			case 201409:
			case 201410:
			case 201411:
			case 201416:
			case 201418:
			case 201419:
			case 201420:
			case 201421:
			case 201422:
			case 201423:
			case 201425:
			case 201428:
			case 201432:
			case 201449:
			case 201450:
			case 201451:
			case 201452:
			case 2014223:
			case 2014568:
			case 2014570:
			case 2014571:
			case 2014572:
			case 2014692:
			case 2014900:
			case 2014996:
			case 2014997:
			case 2014998:
			case 2014999:
			case 2015408:
			case 20141001:
			case 20141002:
			case 20141501:
			case 20141502:
			case 20141503:
			case 20141504:
			case 20141505:
			case 20141506:
			case 20146921:
			case 20150525:
			case 20151106:
				protocolA = new JSONArray(returnData);
				break;
			default:
				break;
			}
			
			httpEvent.doProtocol(protocolID, protocol, protocolA);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	public void doProtocolA(JSONArray array)
	{
		JSONObject protocol = null;
		if (containsAny(array.toString(), "level"))
		{
			httpEvent.doProtocol(2014996, protocol, array);
		}
		else
		{
			httpEvent.doProtocol(2014999, protocol, array);
		}
	}
	public static boolean containsAny(String str , String searchChars) {  
		return str.length() != str.replace(searchChars, "").length();  
	} 
	public void sendProtocol(Map<String, String> parmas , String protocol_str)
	{
		Util.SystemOut("http://" + host  + protocol_str + parmas.toString());
		hocuHttpPost.doPostHttp("http://" + host  + protocol_str, parmas);
	}
	public void sendProtocolApple(Map<String, String> parmas , String protocol_str)
	{
		Util.SystemOut(protocol_str + parmas.toString());
		hocuHttpPost.doPostHttp(protocol_str , parmas);
	}
	public void sendProtocolPushMess(Map<String, String> parmas , String protocol_str)
	{
		Util.SystemOut(protocol_str + parmas.toString());
		hocuHttpPost.doPostHttp(protocol_str , parmas);
	}

	@Override
	public void doHeartbeat() {
		haveSendHeartbeat = true;
		haveSendHeartbeat = false;
	}

	@Override
	public void doReceDataO( JSONObject jsonObject) {
		doProtocol(jsonObject);
		if (heartbeated)
		{
			hocuHttpPost.connectID = 0;
			try 
			{
				doHeartbeat();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	@Override
	public void doReceDataA( JSONArray array) {
		doProtocolA(array);
		if (heartbeated)
		{
			hocuHttpPost.connectID = 0;
			try 
			{
				doHeartbeat();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
}
