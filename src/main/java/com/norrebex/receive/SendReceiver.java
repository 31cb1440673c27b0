/*
 * Forwards results from the app's network or protocol layer to its screens as in-app broadcasts.
 * Each public method wraps its payload in an Intent under a fixed action string and fixed extra
 * keys, which any registered receiver must match exactly to get the data. All methods share one
 * piece of state, the activity held by the ManageConfig singleton: it supplies both the package
 * name and the Context that sends the Intent. When that activity is null, every method quietly
 * drops its broadcast. The class keeps no state of its own, so calls may come in any order and
 * need no setup beyond that activity being set.
 */
package com.norrebex.receive;

import android.content.Intent;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.HongbaoResultProtocol;
import com.norrebex.protocol.collect.CollectProtocol;
import com.norrebex.protocol.collect.CommentResultProtocol;
import com.norrebex.protocol.friends.GroupList;
import com.norrebex.protocol.friends.UserInfoResultProtocol;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.protocol.information.CityResultProtocol;
import com.norrebex.protocol.information.CitysProtocol;
import com.norrebex.protocol.information.DiseaseProtocol;
import com.norrebex.protocol.information.InformationProtocol;
import com.norrebex.protocol.integration.DuiHuanRulerProtocol;
import com.norrebex.protocol.integration.IntegrationProtocol;
import com.norrebex.protocol.login.BannerImgProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.login.NewUserProtocol;
import com.norrebex.protocol.microcliques.DingSuccessProtocol;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;
import com.norrebex.protocol.microcliques.PhotoResultProtocol;
import com.norrebex.protocol.microcliques.StateBroadCastResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoGroupinfoResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoResultProtocol;
import com.norrebex.protocol.microcliques.StateManyResultProtocol;
import com.norrebex.protocol.microcliques.WeiBoContentInfoProtocol;
import com.norrebex.protocol.microcliques.WeiBoInfoProtocol;
import com.norrebex.protocol.mymessage.MyMessageInfoProtocol;
import com.norrebex.protocol.mymessage.MyMessageItemProtocol;
import com.norrebex.protocol.mymessage.PushMessageProtocol;
import com.norrebex.protocol.state.AddStateAuditItemProtocol;
import com.norrebex.protocol.state.StateAuditItemProtocol;
import com.norrebex.protocol.survey.SurveyInfoResultProtocol;
import com.norrebex.protocol.survey.SurveyListResultProtocol;
import com.norrebex.protocol.system.PrivacyResultProtocol;
import com.norrebex.protocol.systemmessage.SystemMessageItemProtocol;
import com.norrebex.protocol.themission.TheMissionResultProtocol;
import com.norrebex.protocol.upload.HeadImageProtocol;
import com.norrebex.protocol.valueadded.AutoResultProtocol;
import com.norrebex.protocol.valueadded.BusinessResultProtocol;
import com.norrebex.protocol.valueadded.ElectronicsResultProtocol;
import com.norrebex.protocol.valueadded.FinancialResultProtocol;
import com.norrebex.protocol.valueadded.FooddrinkResultProtocol;
import com.norrebex.protocol.valueadded.GameResultProtocol;
import com.norrebex.protocol.valueadded.HealthcareResultProtocol;
import com.norrebex.protocol.valueadded.InternetResultProtocol;
import com.norrebex.protocol.valueadded.MotherbabyResultProtocol;
import com.norrebex.protocol.valueadded.PhysiciansResultProtocol;
import com.norrebex.protocol.valueadded.TravelResultProtocol;
import com.norrebex.protocol.valueadded.ValueAddedResultProtocol;
import com.norrebex.protocol.version.VersionResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.protocol.vote.VoteInfoProtocol;
import com.norrebex.protocol.vote.VoteItemResultProtocol;
import com.norrebex.protocol.vote.VoteParticipateProtocol;
import com.norrebex.protocol.vote.VoteReplayProtocol;
import com.norrebex.protocol.vote.VoteViewProtocol;

import java.util.ArrayList;

/**
 * Holds only static methods. The action string and extra keys in each method form a contract with
 * the receivers elsewhere in the app, so renaming a key or action here silently breaks that
 * receiver without any compile error. Some actions and keys are shared between methods, and the
 * comments below point these out where they occur.
 */
public class SendReceiver {
	/** Sent to this app only, so no other installed app receives the data. */
	private static void sendBroadcast(Intent intent) {
		// The package name comes from the current activity, which turns the implicit Intent into
		// one scoped to that package. It must be set before the send, because a package set
		// afterwards has no effect on an Intent already dispatched.
		intent.setPackage(ManageConfig.getInstance().activity.getPackageName());
		// Context.sendBroadcast is asynchronous and returns before any receiver runs. The
		// broadcast is not sticky, so a receiver registered after this call never sees the
		// payload.
		ManageConfig.getInstance().activity.sendBroadcast(intent);
	}

	/**
	 * Carries a plain String under "wxlogin". A receiver reading it with getStringExtra gets null
	 * if the caller passed null.
	 */
	public static void broadcastWXLoginResult(String wxlogin) {
		Intent intent = new Intent();
		intent.putExtra("wxlogin", wxlogin);
		intent.setAction("com.norrebex.wxlogin");
		// This guard repeats in every method below. With no activity, the Intent is built and then
		// discarded, and the caller gets no sign that nothing was delivered.
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The LoginResultProtocol goes through putExtra, so its type must be Serializable or
	 * Parcelable for this overload to compile. Receivers read it back under "loginresult" and cast
	 * it to that type.
	 */
	public static void broadcastLoginResult(LoginResultProtocol loginresult) {
		Intent intent = new Intent();
		intent.putExtra("loginresult", loginresult);
		intent.setAction("com.norrebex.login");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The action is "com.norrebex.updatalogin" even though the method is named for a save result.
	 * The receiver reads "error" with getIntExtra and its own default, so a missing extra and a
	 * real 0 can only be told apart through that default.
	 */
	public static void broadcastSaveOkResult(int error, String tip) {
		Intent intent = new Intent();
		intent.putExtra("error", error);
		intent.putExtra("tip", tip);
		intent.setAction("com.norrebex.updatalogin");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * An ArrayList is passed to putExtra through the Serializable overload, because ArrayList
	 * implements Serializable. Every VoteItemResultProtocol inside must serialize when the Intent
	 * is marshalled for delivery.
	 */
	public static void broadcastVoteListResult(
			ArrayList<VoteItemResultProtocol> votelistresult) {
		Intent intent = new Intent();
		// A null list is stored as a null extra, so the receiver must handle getSerializableExtra
		// returning null as well as an empty list.
		intent.putExtra("votelistresult", votelistresult);
		intent.setAction("com.norrebex.votelist");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastVoteInfoResult(VoteInfoProtocol voteinforesult) {
		Intent intent = new Intent();
		intent.putExtra("voteinforesult", voteinforesult);
		intent.setAction("com.norrebex.voteinfo");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Sends a single SurveyListResultProtocol, not a list. The survey list arrives already wrapped
	 * in that protocol object.
	 */
	public static void broadcastSurveyResult(
			SurveyListResultProtocol surveyresult) {
		Intent intent = new Intent();
		intent.putExtra("surveyresult", surveyresult);
		intent.setAction("com.norrebex.survey");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastSurveyInfoResult(
			SurveyInfoResultProtocol surveyinforesult) {
		Intent intent = new Intent();
		intent.putExtra("surveyinforesult", surveyinforesult);
		intent.setAction("com.norrebex.surveyinfo");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The extra key "themissionresult" differs from the parameter name. Receivers must use the
	 * key, not the variable name.
	 */
	public static void broadcastTheMissionResult(
			ArrayList<TheMissionResultProtocol> itemlist) {
		Intent intent = new Intent();
		intent.putExtra("themissionresult", itemlist);
		intent.setAction("com.norrebex.themission");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastPhotoResult(
			ArrayList<PhotoResultProtocol> itemlist) {
		Intent intent = new Intent();
		intent.putExtra("photoresult", itemlist);
		intent.setAction("com.norrebex.photo");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * broadcastOtherCliquesResult, broadcastStateFactionResult and broadcastprivaterCliquesResult
	 * all carry lists of MicroCliquesResultProtocol. Only the action and key separate them:
	 * othercliques, statefaction and privatecliques.
	 */
	public static void broadcastOtherCliquesResult(
			ArrayList<MicroCliquesResultProtocol> othercliquesresult) {
		Intent intent = new Intent();
		intent.putExtra("othercliquesresult", othercliquesresult);
		intent.setAction("com.norrebex.othercliques");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastStateFactionResult(
			ArrayList<MicroCliquesResultProtocol> statefactionresult) {
		Intent intent = new Intent();
		intent.putExtra("statefactionresult", statefactionresult);
		intent.setAction("com.norrebex.statefaction");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The method name has an extra "r", but the action and key are "privatecliques". Receivers
	 * depend only on those strings.
	 */
	public static void broadcastprivaterCliquesResult(
			ArrayList<MicroCliquesResultProtocol> privatecliquesresult) {
		Intent intent = new Intent();
		intent.putExtra("privatecliquesresult", privatecliquesresult);
		intent.setAction("com.norrebex.privatecliques");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastStateInfoResult(
			StateInfoResultProtocol statedetails) {
		Intent intent = new Intent();
		intent.putExtra("statedetails", statedetails);
		intent.setAction("com.norrebex.statedetails");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The payload is a single StateBroadCastResultProtocol. The per-item content lists go out
	 * separately through broadcastContentBroadCastResult.
	 */
	public static void broadcastStateBroadCastResult(
			StateBroadCastResultProtocol statebroadcastresult) {
		Intent intent = new Intent();
		intent.putExtra("statebroadcastresult", statebroadcastresult);
		intent.setAction("com.norrebex.statebroadcast");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The same element type, StateInfoContentResultProtocol, is also sent under userbroadcast,
	 * groupmessagepush and friendspeech. A receiver has to register for the specific action to
	 * know which feed the list belongs to.
	 */
	public static void broadcastContentBroadCastResult(
			ArrayList<StateInfoContentResultProtocol> contentbroadcastresult) {
		Intent intent = new Intent();
		intent.putExtra("contentbroadcastresult", contentbroadcastresult);
		intent.setAction("com.norrebex.contentbroadcast");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastStateManyResult(
			StateManyResultProtocol statemanyresult) {
		Intent intent = new Intent();
		intent.putExtra("statemanyresult", statemanyresult);
		intent.setAction("com.norrebex.statemany");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The six numbered user-list methods and broadcastUserListResult999 all use the key
	 * "userlistresult". They differ only in the action suffix, so each screen can register for one
	 * suffix. For example, a receiver on "com.norrebex.microfriend3" only gets lists sent through
	 * broadcastUserListResult3.
	 */
	public static void broadcastUserListResult1(
			ArrayList<UserListResultProtocol> userlistresult) {
		Intent intent = new Intent();
		intent.putExtra("userlistresult", userlistresult);
		intent.setAction("com.norrebex.microfriend1");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastUserListResult2(
			ArrayList<UserListResultProtocol> userlistresult) {
		Intent intent = new Intent();
		intent.putExtra("userlistresult", userlistresult);
		intent.setAction("com.norrebex.microfriend2");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastUserListResult3(
			ArrayList<UserListResultProtocol> userlistresult) {
		Intent intent = new Intent();
		intent.putExtra("userlistresult", userlistresult);
		intent.setAction("com.norrebex.microfriend3");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastUserListResult4(
			ArrayList<UserListResultProtocol> userlistresult) {
		Intent intent = new Intent();
		intent.putExtra("userlistresult", userlistresult);
		intent.setAction("com.norrebex.microfriend4");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastUserListResult5(
			ArrayList<UserListResultProtocol> userlistresult) {
		Intent intent = new Intent();
		intent.putExtra("userlistresult", userlistresult);
		intent.setAction("com.norrebex.microfriend5");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastUserListResult6(
			ArrayList<UserListResultProtocol> userlistresult) {
		Intent intent = new Intent();
		intent.putExtra("userlistresult", userlistresult);
		intent.setAction("com.norrebex.microfriend6");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Same element type as the numbered user lists, but under its own key "friendaddstate", not
	 * "userlistresult".
	 */
	public static void broadcastFriendAddState(
			ArrayList<UserListResultProtocol> userlistresult) {
		Intent intent = new Intent();
		intent.putExtra("friendaddstate", userlistresult);
		intent.setAction("com.norrebex.friendaddstate");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The same UserInfoResultProtocol type is also sent by broadcastPersonalBusiness under a
	 * different action and key, "personalbusiness".
	 */
	public static void broadcastUserInfoResult(
			UserInfoResultProtocol userinforesult) {
		Intent intent = new Intent();
		intent.putExtra("userinforesult", userinforesult);
		intent.setAction("com.norrebex.userinfo");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastUserBroadCastResult(
			ArrayList<StateInfoContentResultProtocol> userbroadcastresult) {
		Intent intent = new Intent();
		intent.putExtra("userbroadcastresult", userbroadcastresult);
		intent.setAction("com.norrebex.userbroadcast");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The key "groupmessagepush" matches the action suffix, not the parameter name
	 * "groupmessagepushresult".
	 */
	public static void broadcastGroupMessagePushResult(
			ArrayList<StateInfoContentResultProtocol> groupmessagepushresult) {
		Intent intent = new Intent();
		intent.putExtra("groupmessagepush", groupmessagepushresult);
		intent.setAction("com.norrebex.groupmessagepush");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Sends the whole system message list under "systemmessageresult". A single item goes through
	 * broadcastSysteMessageInfoResult, which uses a different key, "systemmessage".
	 */
	public static void broadcastSystemMessageResult(
			ArrayList<SystemMessageItemProtocol> systemmessageresult) {
		Intent intent = new Intent();
		intent.putExtra("systemmessageresult", systemmessageresult);
		intent.setAction("com.norrebex.systemmessage");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastMymessageResult(
			ArrayList<MyMessageItemProtocol> mymessageresult) {
		Intent intent = new Intent();
		intent.putExtra("mymessageresult", mymessageresult);
		intent.setAction("com.norrebex.mymessage");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Two audit flows use separate element types: StateAuditItemProtocol here and
	 * AddStateAuditItemProtocol in broadcastAddStateInviteResult. A receiver must cast to the type
	 * that matches its action.
	 */
	public static void broadcastStateAuditResult(
			ArrayList<StateAuditItemProtocol> stateauditresult) {
		Intent intent = new Intent();
		intent.putExtra("stateauditresult", stateauditresult);
		intent.setAction("com.norrebex.stateaudit");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastAddStateInviteResult(
			ArrayList<AddStateAuditItemProtocol> addstateinvite) {
		Intent intent = new Intent();
		intent.putExtra("addstateinvite", addstateinvite);
		intent.setAction("com.norrebex.addstateinvite");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastIntegrationResult(IntegrationProtocol integration) {
		Intent intent = new Intent();
		intent.putExtra("integration", integration);
		intent.setAction("com.norrebex.integration");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * VoteFavorvoteProtocol is the payload type for many unrelated results below, including
	 * savemessage, jiongroup, adddel, black, remark and the delete actions. Its meaning is given
	 * only by the action and key it is sent under.
	 */
	public static void broadcastVotefavorvoteResult(
			VoteFavorvoteProtocol votefavorvote) {
		Intent intent = new Intent();
		intent.putExtra("votefavorvote", votefavorvote);
		intent.setAction("com.norrebex.votefavorvote");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The action "com.norrebex.voteinfotext" is also used by broadcastVoteInfoTextResult, which
	 * puts a VoteParticipateProtocol under "voteparticipate". A receiver for this action must
	 * check which of the two keys is present before casting.
	 */
	public static void broadcastvoteInfotextResult(
			ArrayList<VoteReplayProtocol> voteinfotext) {
		Intent intent = new Intent();
		intent.putExtra("voteinfotext", voteinfotext);
		intent.setAction("com.norrebex.voteinfotext");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastvoteViewResult(
			ArrayList<VoteViewProtocol> voteview) {
		Intent intent = new Intent();
		intent.putExtra("voteview", voteview);
		intent.setAction("com.norrebex.voteview");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The key "voteparticipate" is reused by broadcastVoteInfoTextResult and
	 * broadcastSavemessageResult with different actions. The action, not the key, decides which
	 * type is inside.
	 */
	public static void broadcastvoteParticipateResult(
			VoteParticipateProtocol voteparticipate) {
		Intent intent = new Intent();
		intent.putExtra("voteparticipate", voteparticipate);
		intent.setAction("com.norrebex.voteparticipate");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The key "castvotequestione" and the action suffix "writecastvotequestione" differ, so a
	 * receiver needs both exact strings.
	 */
	public static void broadcastWriteCastVotequestioneResult(
			VoteItemResultProtocol castvotequestione) {
		Intent intent = new Intent();
		intent.putExtra("castvotequestione", castvotequestione);
		intent.setAction("com.norrebex.writecastvotequestione");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Differs from broadcastvoteInfotextResult only by letter case in the name. It shares that
	 * method's action but uses the key "voteparticipate" and a single object. So one receiver gets
	 * both, and a lookup of "voteinfotext" returns null for this one.
	 */
	public static void broadcastVoteInfoTextResult(
			VoteParticipateProtocol voteparticipate) {
		Intent intent = new Intent();
		intent.putExtra("voteparticipate", voteparticipate);
		intent.setAction("com.norrebex.voteinfotext");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The action is "com.norrebex.messageinfo" but the key is "mymessageinfo". Receivers must use
	 * the key exactly.
	 */
	public static void broadcastMessageinfoResult(
			ArrayList<MyMessageInfoProtocol> messageinfo) {
		Intent intent = new Intent();
		intent.putExtra("mymessageinfo", messageinfo);
		intent.setAction("com.norrebex.messageinfo");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Same element type as broadcastMessageinfoResult, separated only by the "messagepush" action
	 * and key.
	 */
	public static void broadcastMessagePushResult(
			ArrayList<MyMessageInfoProtocol> messagepush) {
		Intent intent = new Intent();
		intent.putExtra("messagepush", messagepush);
		intent.setAction("com.norrebex.messagepush");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Puts a VoteFavorvoteProtocol under the key "voteparticipate", which other methods use for
	 * VoteParticipateProtocol. A savemessage receiver that cast to VoteParticipateProtocol would
	 * hit ClassCastException.
	 */
	public static void broadcastSavemessageResult(
			VoteFavorvoteProtocol voteparticipate) {
		Intent intent = new Intent();
		intent.putExtra("voteparticipate", voteparticipate);
		intent.setAction("com.norrebex.savemessage");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Sends one SystemMessageItemProtocol under "systemmessage" with the action
	 * "systemmessageinfo". Compare broadcastSystemMessageResult, which sends a list under another
	 * key.
	 */
	public static void broadcastSysteMessageInfoResult(
			SystemMessageItemProtocol systemmessageresult) {
		Intent intent = new Intent();
		intent.putExtra("systemmessage", systemmessageresult);
		intent.setAction("com.norrebex.systemmessageinfo");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The key is "sendbroad" while the action ends in "sendbroadcast". The payload is one content
	 * item, not a list.
	 */
	public static void broadcastSendBroadResult(
			StateInfoContentResultProtocol statecontent) {
		Intent intent = new Intent();
		intent.putExtra("sendbroad", statecontent);
		intent.setAction("com.norrebex.sendbroadcast");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Reuses VoteParticipateProtocol for a comment result. Receivers cast by the
	 * "commentmicroblogging" key, whatever the type's name suggests.
	 */
	public static void broadcastCommentMicrobloggingResult(
			VoteParticipateProtocol commentmicroblogging) {
		Intent intent = new Intent();
		intent.putExtra("commentmicroblogging", commentmicroblogging);
		intent.setAction("com.norrebex.commentmicroblogging");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The action "dingbroadcast" and the key "dingmicroblogging" are not built from the same word,
	 * so each must be matched on its own.
	 */
	public static void broadcastDingMicrobloggingResult(
			DingSuccessProtocol dingsuccess) {
		Intent intent = new Intent();
		intent.putExtra("dingmicroblogging", dingsuccess);
		intent.setAction("com.norrebex.dingbroadcast");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastWeiBoContentInfoResult(
			WeiBoContentInfoProtocol weibocontentinfo) {
		Intent intent = new Intent();
		intent.putExtra("weibocontentinfo", weibocontentinfo);
		intent.setAction("com.norrebex.weibocontentinfo");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * broadcastheadImageResult, broadcastStateheadResult and broadcastWeiBoImageResult all send
	 * HeadImageProtocol. They differ only in action and key, which are headimage, statehead and
	 * weiboimage.
	 */
	public static void broadcastheadImageResult(HeadImageProtocol headImage) {
		Intent intent = new Intent();
		intent.putExtra("headimage", headImage);
		intent.setAction("com.norrebex.headimage");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastStateheadResult(HeadImageProtocol headImage) {
		Intent intent = new Intent();
		intent.putExtra("statehead", headImage);
		intent.setAction("com.norrebex.statehead");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastWeiBoImageResult(HeadImageProtocol weiboImage) {
		Intent intent = new Intent();
		intent.putExtra("weiboimage", weiboImage);
		intent.setAction("com.norrebex.weiboimage");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Alongside the result it adds an int "returntype", which the caller passes through unchanged.
	 * The receiver reads it with getIntExtra and a default of its own choosing.
	 */
	public static void broadcastJiongroupResult(VoteFavorvoteProtocol jiongroup,
			int returntype) {
		Intent intent = new Intent();
		intent.putExtra("jiongroup", jiongroup);
		intent.putExtra("returntype", returntype);
		intent.setAction("com.norrebex.jiongroup");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastCreaterstateResult(
			VoteFavorvoteProtocol createrstate) {
		Intent intent = new Intent();
		intent.putExtra("createrstate", createrstate);
		intent.setAction("com.norrebex.createrstate");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Sends no extras, only a signal. The action string ends with a space, and action matching is
	 * exact, so a receiver's IntentFilter must include that trailing space to match.
	 */
	public static void broadcastCreaterStateRefreshResult() {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.createrstaterefresh ");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Shares the action "com.norrebex.refresh" with broadcastRefreshResult, which sends no extras.
	 * A receiver on this action gets both and should treat the gid, type and groupname defaults as
	 * meaning the plain refresh.
	 */
	public static void broadcastReceiveRefresh(int gid, String groupname,
			int type) {
		Intent intent = new Intent();
		intent.putExtra("gid", gid);
		intent.putExtra("type", type);
		intent.putExtra("groupname", groupname);
		intent.setAction("com.norrebex.refresh");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * broadcastAddDelResult and broadcastBlackResult take a parameter with the same name. They
	 * differ only in action and key, adddel versus black.
	 */
	public static void broadcastAddDelResult(VoteFavorvoteProtocol adddel) {
		Intent intent = new Intent();
		intent.putExtra("adddel", adddel);
		intent.setAction("com.norrebex.adddel");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastBlackResult(VoteFavorvoteProtocol adddel) {
		Intent intent = new Intent();
		intent.putExtra("black", adddel);
		intent.setAction("com.norrebex.black");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Group audit and group join results use separate actions, so a screen can listen for one
	 * without getting the other.
	 */
	public static void broadcastGroupauditResult(VoteFavorvoteProtocol audit) {
		Intent intent = new Intent();
		intent.putExtra("groupaudit", audit);
		intent.setAction("com.norrebex.groupaudit");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastGroupjoinResult(VoteFavorvoteProtocol join) {
		Intent intent = new Intent();
		intent.putExtra("groupjoin", join);
		intent.setAction("com.norrebex.groupjoin");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * broadcastCollectListResult and broadcastMentionListResult both carry CollectProtocol lists,
	 * split only by the collectlist and mentionlist actions and keys.
	 */
	public static void broadcastCollectListResult(
			ArrayList<CollectProtocol> collectlist) {
		Intent intent = new Intent();
		intent.putExtra("collectlist", collectlist);
		intent.setAction("com.norrebex.collectlist");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	public static void broadcastMentionListResult(
			ArrayList<CollectProtocol> collectlist) {
		Intent intent = new Intent();
		intent.putExtra("mentionlist", collectlist);
		intent.setAction("com.norrebex.mentionlist");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	/**
	 * The method name has a stray "t", but the action and key are plain "friendspeech". Only those
	 * strings matter to receivers.
	 */
	public static void broadcastfriendspeechtResult(
			ArrayList<StateInfoContentResultProtocol> contentbroadcastresult) {
		Intent intent = new Intent();
		intent.putExtra("friendspeech", contentbroadcastresult);
		intent.setAction("com.norrebex.friendspeech");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastCommentListResult(
			ArrayList<CommentResultProtocol> commentlist) {
		Intent intent = new Intent();
		intent.putExtra("commentlist", commentlist);
		intent.setAction("com.norrebex.commentlist");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	public static void broadcastDingListResult(
			ArrayList<WeiBoInfoProtocol> dinglist) {
		Intent intent = new Intent();
		intent.putExtra("dinglist", dinglist);
		intent.setAction("com.norrebex.dinglist");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	/**
	 * The action ends in "duihuanruler" while the key is "duihuanrules". Each differs from the
	 * other by one letter.
	 */
	public static void broadcastDuiHuanRulesResult(
			DuiHuanRulerProtocol duihuanrules) {
		Intent intent = new Intent();
		intent.putExtra("duihuanrules", duihuanrules);
		intent.setAction("com.norrebex.duihuanruler");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastNewUserResult(NewUserProtocol newuser) {
		Intent intent = new Intent();
		intent.putExtra("newuser", newuser);
		intent.setAction("com.norrebex.newuser");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The key "information" does not match the action suffix "eduall". Receivers must register for
	 * "com.norrebex.eduall" and read "information".
	 */
	public static void broadcastInformationRulesResult(
			ArrayList<InformationProtocol> informations) {
		Intent intent = new Intent();
		intent.putExtra("information", informations);
		intent.setAction("com.norrebex.eduall");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	public static void broadcastDiseaseResult(ArrayList<DiseaseProtocol> disease) {
		Intent intent = new Intent();
		intent.putExtra("disease", disease);
		intent.setAction("com.norrebex.disease");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	/**
	 * Shares the action "com.norrebex.cityall" and the key "citys" with broadcastDepartmentResult.
	 * The list holds CitysProtocol here but GroupList there, so a single receiver gets both and
	 * has to tell the element type apart before casting.
	 */
	public static void broadcastCitysRulesResult(
			ArrayList<CitysProtocol> citysProtocols) {
		Intent intent = new Intent();
		intent.putExtra("citys", citysProtocols);
		intent.setAction("com.norrebex.cityall");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	/**
	 * Both care methods send CityResultProtocol lists. Here the key is "careso" with the action
	 * "careallo"; in broadcastCareTRulesResult the key is "carest" with the action "careallt". Key
	 * and action are spelled differently in each pair.
	 */
	public static void broadcastCareORulesResult(
			ArrayList<CityResultProtocol> citysProtocols) {
		Intent intent = new Intent();
		intent.putExtra("careso", citysProtocols);
		intent.setAction("com.norrebex.careallo");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	public static void broadcastCareTRulesResult(
			ArrayList<CityResultProtocol> citysProtocols) {
		Intent intent = new Intent();
		intent.putExtra("carest", citysProtocols);
		intent.setAction("com.norrebex.careallt");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	/**
	 * Sends a VoteFavorvoteProtocol under "valueadded". This is separate from both "isvalueadded"
	 * and the "valueaddedinformation" family below.
	 */
	public static void broadcastvalueAddedResult(
			VoteFavorvoteProtocol valueadded) {
		Intent intent = new Intent();
		intent.putExtra("valueadded", valueadded);
		intent.setAction("com.norrebex.valueadded");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	/**
	 * The payload is a ValueAddedResultProtocol, a different type from the VoteFavorvoteProtocol
	 * sent under the similar "valueadded" action.
	 */
	public static void broadcastIsValueAddedResult(
			ValueAddedResultProtocol isvalueadded) {
		Intent intent = new Intent();
		intent.putExtra("isvalueadded", isvalueadded);
		intent.setAction("com.norrebex.isvalueadded");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	/**
	 * Sends a single PrivacyResultProtocol under "privacy". As with the other single-object
	 * methods, the type must work with a putExtra overload.
	 */
	public static void broadcastprivacyResult(PrivacyResultProtocol privacy) {
		Intent intent = new Intent();
		intent.putExtra("privacy", privacy);
		intent.setAction("com.norrebex.privacy");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	public static void broadcastbackbookResult(VoteFavorvoteProtocol backbook) {
		Intent intent = new Intent();
		intent.putExtra("backbook", backbook);
		intent.setAction("com.norrebex.backbook");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	/**
	 * The key and the action suffix are both spelled "saverecive", and receivers must match that
	 * spelling exactly.
	 */
	public static void broadcastsaveReciveResult(
			VoteFavorvoteProtocol saverecive) {
		Intent intent = new Intent();
		intent.putExtra("saverecive", saverecive);
		intent.setAction("com.norrebex.saverecive");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	/**
	 * Uses the same action and key as broadcastCitysRulesResult but carries GroupList elements. A
	 * receiver that casts each element to CitysProtocol would throw ClassCastException for this
	 * list.
	 */
	public static void broadcastDepartmentResult(
			ArrayList<GroupList> citysProtocols) {
		Intent intent = new Intent();
		intent.putExtra("citys", citysProtocols);
		intent.setAction("com.norrebex.cityall");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	/**
	 * Sends one PushMessageProtocol under "pushmessage". The list-based "messagepush" action above
	 * is a different broadcast.
	 */
	public static void broadcastpushMessageResult(PushMessageProtocol pushmsg) {
		Intent intent = new Intent();
		intent.putExtra("pushmessage", pushmsg);
		intent.setAction("com.norrebex.pushmessage");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);

	}

	/**
	 * Has the same action as broadcastReceiveRefresh but carries no extras. A receiver reading
	 * "gid" or "type" here gets the default it passes to getIntExtra.
	 */
	public static void broadcastRefreshResult() {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.refresh");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The extra is set before the activity check, so exchange.toString() runs on every call. A
	 * null exchange throws NullPointerException even when nothing would be sent. On a String,
	 * toString returns the same String.
	 */
	public static void broadcastRedeem(String exchange) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.redeem");
		intent.putExtra("redeem", exchange.toString());
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Here the action is set before the extra, unlike most methods above. The order does not
	 * matter, since both are only stored on the Intent until it is sent.
	 */
	public static void broadcastVersion(VersionResultProtocol version) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.version");
		intent.putExtra("version", version);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * A signal-only broadcast with no extras. Receivers react to the action alone.
	 */
	public static void broadcastNetWork() {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.network");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The eleven value-added methods share the action "valueaddedinformation" and the key
	 * "valueaddedinformation". Each puts a different protocol class under that key, and only the
	 * int "type" tells them apart: 1 auto, 2 financial, 3 electronics, 4 physicians, 5 healthcare,
	 * 6 business, 7 motherbaby, 8 game, 9 internet, 10 travel, 11 fooddrink. A receiver must
	 * switch on "type" before casting.
	 */
	public static void broadcastauto(AutoResultProtocol auto) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.valueaddedinformation");
		intent.putExtra("valueaddedinformation", auto);
		// Type 1 marks the payload as an AutoResultProtocol. Changing the number without changing
		// the receiver's switch makes it cast to the wrong class.
		intent.putExtra("type", 1);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastfinancial(
			FinancialResultProtocol valueaddedinformation) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.valueaddedinformation");
		intent.putExtra("valueaddedinformation", valueaddedinformation);
		// Type 2 pairs with FinancialResultProtocol in the receiver's switch on "type".
		intent.putExtra("type", 2);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastelectronics(
			ElectronicsResultProtocol valueaddedinformation) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.valueaddedinformation");
		intent.putExtra("valueaddedinformation", valueaddedinformation);
		// Type 3 pairs with ElectronicsResultProtocol. For example, a receiver reading type 3
		// casts the "valueaddedinformation" extra to that class.
		intent.putExtra("type", 3);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastphysicians(
			PhysiciansResultProtocol valueaddedinformation) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.valueaddedinformation");
		intent.putExtra("valueaddedinformation", valueaddedinformation);
		// Type 4 pairs with PhysiciansResultProtocol.
		intent.putExtra("type", 4);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcasthealthcare(
			HealthcareResultProtocol valueaddedinformation) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.valueaddedinformation");
		intent.putExtra("valueaddedinformation", valueaddedinformation);
		// Type 5 pairs with HealthcareResultProtocol.
		intent.putExtra("type", 5);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastbusiness(
			BusinessResultProtocol valueaddedinformation) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.valueaddedinformation");
		intent.putExtra("valueaddedinformation", valueaddedinformation);
		// Type 6 pairs with BusinessResultProtocol.
		intent.putExtra("type", 6);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastmotherbaby(
			MotherbabyResultProtocol valueaddedinformation) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.valueaddedinformation");
		intent.putExtra("valueaddedinformation", valueaddedinformation);
		// Type 7 pairs with MotherbabyResultProtocol.
		intent.putExtra("type", 7);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastgame(GameResultProtocol valueaddedinformation) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.valueaddedinformation");
		intent.putExtra("valueaddedinformation", valueaddedinformation);
		// Type 8 pairs with GameResultProtocol.
		intent.putExtra("type", 8);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastinternet(
			InternetResultProtocol valueaddedinformation) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.valueaddedinformation");
		intent.putExtra("valueaddedinformation", valueaddedinformation);
		// Type 9 pairs with InternetResultProtocol.
		intent.putExtra("type", 9);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcasttravel(
			TravelResultProtocol valueaddedinformation) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.valueaddedinformation");
		intent.putExtra("valueaddedinformation", valueaddedinformation);
		// Type 10 pairs with TravelResultProtocol. Any new category must take a number not already
		// used here.
		intent.putExtra("type", 10);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastfooddrink(
			FooddrinkResultProtocol valueaddedinformation) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.valueaddedinformation");
		intent.putExtra("valueaddedinformation", valueaddedinformation);
		// Type 11 pairs with FooddrinkResultProtocol, the highest number currently used.
		intent.putExtra("type", 11);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * This method and the ones after it send a VoteFavorvoteProtocol result for a single action.
	 * The key always matches the action suffix except in broadcastDelfavor, broadcastDelVote and
	 * broadcastBasicAccount.
	 */
	public static void broadcastRemark(VoteFavorvoteProtocol remark) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.remark");
		intent.putExtra("remark", remark);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastinfosc(VoteFavorvoteProtocol infosc) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.infosc");
		intent.putExtra("infosc", infosc);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastdeleteweibo(VoteFavorvoteProtocol deleteweibo) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.deleteweibo");
		intent.putExtra("deleteweibo", deleteweibo);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The action is "deletedelfavor" but the key is "deletefavor". A receiver reading "delfavor"
	 * or "deletedelfavor" gets null.
	 */
	public static void broadcastDelfavor(VoteFavorvoteProtocol delfavor) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.deletedelfavor");
		intent.putExtra("deletefavor", delfavor);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastDelmymsg(VoteFavorvoteProtocol delmymsg) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.delmymsg");
		intent.putExtra("delmymsg", delmymsg);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastSaveuserinfo(VoteFavorvoteProtocol saveuserinfo) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.saveuserinfo");
		intent.putExtra("saveuserinfo", saveuserinfo);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The action and key are both "friendrequest", singular, even though the method sends a list
	 * of requests.
	 */
	public static void broadcastFriendRequests(
			ArrayList<UserListResultProtocol> friendRequests) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.friendrequest");
		intent.putExtra("friendrequest", friendRequests);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * broadcastBendiVersion and broadcastMysurveynum are signal-only broadcasts with no extras.
	 * Receivers must fetch whatever data they need themselves.
	 */
	public static void broadcastBendiVersion() {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.bendiversion");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastMysurveynum() {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.mysurveynum");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The action is "deletevotefavor" and the key is "delvotefavor". This is separate from
	 * "com.norrebex.deletevote", which broadcastDeletevoteCard sends.
	 */
	public static void broadcastDelVote(VoteFavorvoteProtocol delvotefavor) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.deletevotefavor");
		intent.putExtra("delvotefavor", delvotefavor);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastStateGroupinfo(
			StateInfoGroupinfoResultProtocol stategroupinfo) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.stategroupinfo");
		intent.putExtra("stategroupinfo", stategroupinfo);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Reuses UserInfoResultProtocol under "personalbusiness". The type matches "userinfo", but
	 * receivers for one action never see the other.
	 */
	public static void broadcastPersonalBusiness(UserInfoResultProtocol userInfo) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.personalbusiness");
		intent.putExtra("personalbusiness", userInfo);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * broadcastBannerImgList and broadcastBannerList both use the key "bannerimg". Only the
	 * action, bannerimg versus banner, says which list it is.
	 */
	public static void broadcastBannerImgList(
			ArrayList<BannerImgProtocol> bannerImgRequest) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.bannerimg");
		intent.putExtra("bannerimg", bannerImgRequest);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastBannerList(
			ArrayList<BannerImgProtocol> bannerImgRequest) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.banner");
		intent.putExtra("bannerimg", bannerImgRequest);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastHongbaoTopList(
			ArrayList<HongbaoResultProtocol> hongbaoResult) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.hongbaotop");
		intent.putExtra("hongbaotop", hongbaoResult);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Sends points details as a raw String, not a protocol object. Any parsing is left to the
	 * receiver.
	 */
	public static void broadcastPointsDetails(String pointsDetailsResult) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.pointsinfo");
		intent.putExtra("pointsinfo", pointsDetailsResult);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastDotuihui(VoteFavorvoteProtocol dotuihui) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.dotuihui");
		intent.putExtra("dotuihui", dotuihui);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	public static void broadcastBinDing(VoteFavorvoteProtocol binDing) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.binding");
		intent.putExtra("binding", binDing);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * The action and key are spelled "bindingweichat" and must be matched exactly as written.
	 */
	public static void broadcastBinDingWeichat(VoteFavorvoteProtocol binDingWeichat) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.bindingweichat");
		intent.putExtra("bindingweichat", binDingWeichat);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}

	/**
	 * Same key as the numbered user-list methods, under the action suffix "microfriend999". Only
	 * receivers registered for that exact action get it.
	 */
	public static void broadcastUserListResult999(
			ArrayList<UserListResultProtocol> userlistresult) {
		Intent intent = new Intent();
		intent.putExtra("userlistresult", userlistresult);
		intent.setAction("com.norrebex.microfriend999");
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}
	
	public static void broadcastBasicAccount(VoteFavorvoteProtocol basicaccount) {
		Intent intent = new Intent();
		// The action uses a capital A in "basicAccount" while the key is lowercase "basicaccount".
		// Action matching is case-sensitive, so the filter must use the capital letter.
		intent.setAction("com.norrebex.basicAccount");
		intent.putExtra("basicaccount", basicaccount);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}
	
	public static void broadcastSendupdmailCard(VoteFavorvoteProtocol sendupdmail) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.sendupdmail");
		intent.putExtra("sendupdmail", sendupdmail);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}
	
	/**
	 * Sent under "deletevote", which is a separate action from the "deletevotefavor" sent by
	 * broadcastDelVote.
	 */
	public static void broadcastDeletevoteCard(VoteFavorvoteProtocol deletevote) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.deletevote");
		intent.putExtra("deletevote", deletevote);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}
	
	/**
	 * Sends a user list under its own "newfriend20" action and key rather than the shared
	 * "userlistresult" key.
	 */
	public static void broadcastNewfriend20Card(ArrayList<UserListResultProtocol> userlistresult) {
		Intent intent = new Intent();
		intent.setAction("com.norrebex.newfriend20");
		intent.putExtra("newfriend20", userlistresult);
		if (ManageConfig.getInstance().activity != null)
			sendBroadcast(intent);
	}
	
}
