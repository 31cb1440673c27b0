/*
 * Sends requests over HTTP and turns each reply into a protocol callback. Requests go through
 * hocuHttpPost, which posts on a background thread and hands the parsed reply back through
 * doReceDataO or doReceDataA. Those route it, via doProtocol or doProtocolA, to the
 * DiaoYanClientHttpEvent given at construction as an id plus either a JSONObject or a JSONArray,
 * with the other null. While the heartbeated flag is set, each received reply also zeroes the
 * poster's connectID and calls doHeartbeat. Listener callbacks therefore run on the poster's
 * worker thread, not on the thread that sent the request.
 */
package com.norrebex.rp;

import com.norrebex.protocol.DiaoYanConProtocol;
import com.norrebex.rp.socket.DiaoYanHttpPost;
import com.norrebex.rp.socket.DiaoYanHttpPostEvent;
import com.norrebex.util.Util;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaoYanClientHttp implements DiaoYanHttpPostEvent {
	
	/**
	 * Shared by every request this client sends, and it calls back into this instance for each
	 * reply; because each request runs on its own thread, replies arrive in whatever order those
	 * threads finish.
	 */
	public DiaoYanHttpPost				hocuHttpPost	= new DiaoYanHttpPost(this);
	private DiaoYanClientHttpEvent		httpEvent;
	
	/**
	 * Set by startHeartbeat and cleared by stopHeartbeat; both receive callbacks check it after
	 * dispatching a reply.
	 */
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
		// Guards against repeat starts: a second call while already set does not trigger another
		// immediate doHeartbeat.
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
		
			// Both keys are required. A missing ID or data, or data that does not parse as the
			// type its case expects, throws JSONException, which is only printed, so the listener
			// is never called for that reply.
			int protocolID = object.getInt("ID");
			String returnData = object.getString("data");
			
			switch (protocolID)
			{
			// --------------------------返回是对象------------------------------------------------------------------------
			case DiaoYanConProtocol.conLoginResult:
			case DiaoYanConProtocol.conVoteInfoResult:
			case DiaoYanConProtocol.conSurveyResult:
			case DiaoYanConProtocol.conSurveyInfoResult:
			case DiaoYanConProtocol.conStateInfoResult:
			case DiaoYanConProtocol.conStateBroadCastResult:
			case DiaoYanConProtocol.conStateMany:
			case DiaoYanConProtocol.conMemberInfo:
			case DiaoYanConProtocol.conIntegration:
			case DiaoYanConProtocol.conFavorvote:
			case DiaoYanConProtocol.conSavevotecanyu:
			case DiaoYanConProtocol.conSavevote:
			case DiaoYanConProtocol.conSavevotecomment:
			case DiaoYanConProtocol.conSystemMessage:
			case DiaoYanConProtocol.conSaveMessage:
			case DiaoYanConProtocol.conSaveBroadCast:
			case DiaoYanConProtocol.conCommentMicroblogging:
			case DiaoYanConProtocol.conDingMicroblogging:
			case DiaoYanConProtocol.conWeiBo:
			case DiaoYanConProtocol.conAddJoingroup:
			case DiaoYanConProtocol.conInviteJoingroup:
			case DiaoYanConProtocol.conDissolveJoingroup:
			case DiaoYanConProtocol.conDeleteJoingroup:
			case DiaoYanConProtocol.conSaveupdgroup:
			case DiaoYanConProtocol.conSavegroup:
			case DiaoYanConProtocol.conAddFriend:
			case DiaoYanConProtocol.conAddBlack:
			case DiaoYanConProtocol.conGroupaudit:
			case DiaoYanConProtocol.conGroupjoin:
			case DiaoYanConProtocol.conDuiHuanRules:
			case DiaoYanConProtocol.conNewUser:
			case DiaoYanConProtocol.conSaveMy:
			case DiaoYanConProtocol.conValueAdded:
			case DiaoYanConProtocol.conIsValueAdded:
			case DiaoYanConProtocol.conSaveRecive:
			case DiaoYanConProtocol.conPrivacy:
			case DiaoYanConProtocol.conBackBook:
			case DiaoYanConProtocol.conInfoShouCang:
			case DiaoYanConProtocol.conAuto:
			case DiaoYanConProtocol.conFinancial:
			case DiaoYanConProtocol.conElectronics:
			case DiaoYanConProtocol.conPhysicians:
			case DiaoYanConProtocol.conHealthcare:
			case DiaoYanConProtocol.conBusiness:
			case DiaoYanConProtocol.conMotherbaby:
			case DiaoYanConProtocol.conGame:
			case DiaoYanConProtocol.conInternet:
			case DiaoYanConProtocol.conTravel:
			case DiaoYanConProtocol.conFooddrink:
			case DiaoYanConProtocol.conRemark:
			case DiaoYanConProtocol.conDelfavor:
			case DiaoYanConProtocol.conDelmymessages:
			case DiaoYanConProtocol.conSaveUserInfo:
			case DiaoYanConProtocol.conDotuihuiCard:
			case DiaoYanConProtocol.conWeichatLoginCard:
			case DiaoYanConProtocol.conBindWeichatCard:
			case DiaoYanConProtocol.conVesion:
			case DiaoYanConProtocol.conDeleteWeiBo:
			case DiaoYanConProtocol.conPushMessage:
			case DiaoYanConProtocol.conDelVotefavor:
			case DiaoYanConProtocol.conPersonalBusinessCard:
			case DiaoYanConProtocol.conStateBusinessCard:
			case DiaoYanConProtocol.conBasicAccountCard:
			case DiaoYanConProtocol.conSendupdmailCard:
			case DiaoYanConProtocol.conDeleteVoteCard:
				// These ids carry a JSON object in their data string, and protocolA stays null.
				protocol = new JSONObject(returnData);
				break;
			
			// --------------------------返回是数组------------------------------------------------------------------------
			case DiaoYanConProtocol.conVoteListResult:
			case DiaoYanConProtocol.contheMissionResult:
			case DiaoYanConProtocol.conPhotoResult:
			case DiaoYanConProtocol.conCliquesResultprivate:
			case DiaoYanConProtocol.conBroadCastResult:
			case DiaoYanConProtocol.conMemberBroadCast:
			case DiaoYanConProtocol.conUnreadSystemMessage:
			case DiaoYanConProtocol.conReadSystemMessage:
			case DiaoYanConProtocol.conStatesMessage:
			case DiaoYanConProtocol.conAddState:
			case DiaoYanConProtocol.conStateAudit:
			case DiaoYanConProtocol.conVotecomment:
			case DiaoYanConProtocol.conVoteresult:
			case DiaoYanConProtocol.conMessageInfo:
			case DiaoYanConProtocol.conCollectList:
			case DiaoYanConProtocol.conMentionList:
			case DiaoYanConProtocol.conCommentList:
			case DiaoYanConProtocol.conDingList:
			case DiaoYanConProtocol.conFriendRequest:
			case DiaoYanConProtocol.conFriendSpeech:
			case DiaoYanConProtocol.conFriendAddState:
			case DiaoYanConProtocol.conCliquesResultOther:
			case 2014572:
			case DiaoYanConProtocol.conBannerImgCard:
			case DiaoYanConProtocol.conDiseaseResult:
			case DiaoYanConProtocol.conCitys:
			case DiaoYanConProtocol.conValuesO:
			case DiaoYanConProtocol.conValuesT:
			case DiaoYanConProtocol.conInformation:
			case DiaoYanConProtocol.conHongbaoTopCard:
			case DiaoYanConProtocol.conMessagePush:
			case DiaoYanConProtocol.conGroupMessagePush:
			case DiaoYanConProtocol.conFriendlist01:
			case DiaoYanConProtocol.conFriendlist02:
			case DiaoYanConProtocol.conFriendlist03:
			case DiaoYanConProtocol.conFriendlist04:
			case DiaoYanConProtocol.conFriendlist05:
			case DiaoYanConProtocol.conFriendlist06:
			case DiaoYanConProtocol.conBannerCard:
			case DiaoYanConProtocol.conNeighborshiprListCard:
			case DiaoYanConProtocol.conNewFriendCard:
				// These ids carry a JSON array in their data string, and protocol stays null.
				protocolA = new JSONArray(returnData);
				break;
			// Unlisted ids still reach the listener, with both protocol and protocolA null.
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
		// A bare array reply has no ID, so the id is inferred from its text. Any occurrence of
		// level, whether in a key or a value, reports it as conCitys, and everything else is
		// reported as conInformation; the object argument is always null here.
		if (containsAny(array.toString(), "level"))
		{
			httpEvent.doProtocol(DiaoYanConProtocol.conCitys, protocol, array);
		}
		else
		{
			httpEvent.doProtocol(DiaoYanConProtocol.conInformation, protocol, array);
		}
	}
	/**
	 * Tests for the whole searchChars substring, case-sensitively, by comparing lengths before and
	 * after removing every occurrence. For example, str abc-level with searchChars level shrinks
	 * from 9 to 4 characters, so the result is true.
	 */
	public static boolean containsAny(String str , String searchChars) {  
		return str.length() != str.replace(searchChars, "").length();  
	} 
	public void sendProtocol(Map<String, String> parmas , String protocol_str)
	{
		Util.SystemOut("http://" + host  + protocol_str + parmas.toString());
		hocuHttpPost.doPostHttp("http://" + host  + protocol_str, parmas);
	}
	/**
	 * Unlike sendProtocol, protocol_str must already be a full URL, because host is not applied.
	 */
	public void sendProtocolApple(Map<String, String> parmas , String protocol_str)
	{
		Util.SystemOut(protocol_str + parmas.toString());
		hocuHttpPost.doPostHttp(protocol_str , parmas);
	}
	/**
	 * Same as sendProtocolApple: protocol_str is used unchanged as the URL.
	 */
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
		// The heartbeat follow-up runs only after the reply has been dispatched, so the listener
		// always sees the reply first.
		if (heartbeated)
		{
			hocuHttpPost.connectID = 0;
			// Exceptions from doHeartbeat are printed here so they do not escape into the poster's
			// worker thread.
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
		// Same follow-up as doReceDataO, run after the array has been routed by doProtocolA.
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
