/*
 * Turns app requests into calls on a DiaoYanClientHttp, and turns that object's parsed replies
 * back into typed results that other components receive through SendReceiver broadcasts. Each
 * public request method forwards the caller's parameter map unchanged. Most send it with a server
 * action name through sendProtocol; a few send it to an absolute endpoint through
 * sendProtocolApple or sendProtocolPushMess. Replies arrive in doProtocol as a protocol ID plus a
 * JSON object or array. A single switch picks the matching result class, fills it with fromJson
 * and hands it to a private handler, and most handlers only broadcast it. The login and
 * profile-save handlers also write the shared "loginFile" preferences, and the login, profile-save
 * and group-list handlers write the DB singleton on a new thread, so doProtocol does not wait for
 * storage.
 */
package com.norrebex.rp;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrebex.db.DB;
import com.norrebex.protocol.DiaoYanConProtocol;
import com.norrebex.protocol.HongbaoResultProtocol;
import com.norrebex.protocol.collect.CollectProtocol;
import com.norrebex.protocol.collect.CommentResultProtocol;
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
import com.norrebex.receive.SendReceiver;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no record of outstanding requests. A request method returns once its map has been handed
 * to http, and doProtocol later receives only a protocol ID and parsed JSON. Nothing here ties a
 * reply back to the call that caused it, so two requests of the same kind produce broadcasts that
 * carry no marker of which call caused them.
 */
public class RPClient implements DiaoYanClientHttpEvent {

    public static final String TAG = RPClient.class.getSimpleName();

    /**
     * One transport per client, built in the constructor with this object as its
     * DiaoYanClientHttpEvent. Every request method sends through it, and because it is public and
     * non-final, outside code can reach or replace it.
     */
    public DiaoYanClientHttp http;

    protected RPClientEvent event;

    /**
     * Opens the "loginFile" preferences and the DB singleton, both on the calling thread and on
     * the worker threads that the login and group-list handlers start. It stays referenced for as
     * long as any of those threads runs.
     */
    private Context context;

    public int cityId = -1;

    /**
     * Both arguments are stored without checks. A null context is only noticed when a login,
     * profile-save or group-list reply first touches preferences or the DB.
     */
    public RPClient(RPClientEvent event, Context context) {
        http = new DiaoYanClientHttp(this);
        this.event = event;
        this.context = context;
    }

    /**
     * One of three requests sent with sendProtocolApple to a complete endpoint on the points host
     * instead of an action name; getPointslist and getPointsExchangelist are the other two. Each
     * endpoint is written out in full, so a host change has to be made in all three places.
     */
    public void getApply(Map<String, String> parmas) {
        http.sendProtocolApple(parmas, "http://bank.points-host.example/Apply/applying");
    }

   /**
    * Polling for new messages uses sendProtocolPushMess with a complete endpoint on the push host.
    * getNewGroupchat uses the same host and transport and differs only in the last path segment.
    */
   public void getNewmessages(Map<String, String> parmas) {
        http.sendProtocolPushMess(parmas, "http://www.push-host.example/AppPush/getNewMessages/");
    }

    public void getNewGroupchat(Map<String, String> parmas) {
        http.sendProtocolPushMess(parmas, "http://www.push-host.example/AppPush/getNewGroupchat/");
    }

    /**
     * Most requests below take this form: the caller's map goes out with a fixed action name and
     * nothing here validates it. The reply reaches doProtocol later under a protocol ID this class
     * never sets, so every required field must already be in the map.
     */
    public void login(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getUserLogin");
    }

    /**
     * Sends the action "getUserRegister". As with login, the method name and the action wording
     * differ, so trace the request by searching for the string rather than the method.
     */
    public void Userregister(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getUserRegister");
    }

    /**
     * The vote requests from here through getSavevotecomment send action names that match their
     * method names apart from letter case. The exceptions are getVoteList, which sends
     * "getListVote", and getVoteInfo, which sends "getVoteOne".
     */
    public void getVoteList(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getListVote");
    }

    public void getVoteInfo(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getVoteOne");
    }

    public void getVotecommentlist(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getVoteCommentList");
    }

    public void getFavorvote(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getFavorVote");
    }

    public void getSavevotecanyu(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getSaveVotecanyu");
    }

    public void getVoteresult(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getVoteresult");
    }

    public void getSavevote(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getSaveVote");
    }

    public void getSavevotecomment(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getSaveVotecomment");
    }

    /**
     * Survey list and detail send "getListProject" and "getProjectOne", which share no words with
     * the method names. Trace these requests by the action string, not by the method.
     */
    public void getSurveyList(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getListProject");
    }

    public void getSurveyInfo(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getProjectOne");
    }

    /**
     * Sends "getSurveyFriend" even though the method is named for missions; the string is what
     * actually goes out with the map.
     */
    public void getTheMission(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getSurveyFriend");
    }

    public void getPhoto(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getListPhoto");
    }

    /**
     * Sends "getListGroup" with the caller's map. Any paging or filter keys must already be in
     * that map, because no defaults are added here.
     */
    public void getListgroup(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getListGroup");
    }

    public void getGroupone(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getGroupOne");
    }

    /**
     * Sends "getGroupChat" although the method name says BroadCast. getListcontentBroadCast and
     * getListUserBroadCast below likewise send "getListContent" and "getMychatList".
     */
    public void getGroupBroadCast(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getGroupChat");
    }

    public void getListcontentBroadCast(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getListContent");
    }

    public void getGroupuser(Map<String, String> parmas) {
        http.sendProtocol(parmas, "getGroupUser");
    }

    /**
     * The friend and user-space requests add nothing to the map. The six numbered friend-list
     * replies in doProtocol are told apart only by their protocol IDs.
     */
    public void getFriendList( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getListFriend");
    }

    public void getUserspace( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getUserSpace");
    }

    public void getListUserBroadCast( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getMychatList");
    }

    /**
     * Message list, detail and save requests send "getListMess", "getMessageInfo" and
     * "getSaveMessage". Deleting messages is a separate request, getDelmymessages, with its own
     * action.
     */
    public void getListMess( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getListMess");
    }

    public void getMessageinfo( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getMessageInfo");
    }

    public void getSavemessage( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getSaveMessage");
    }

    /**
     * Sends "getSaveChat"; message text and target identifiers have to be supplied in the map,
     * because none are added here.
     */
    public void getSavechat( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getSaveChat");
    }

    public void getSavedingnums( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getSavedingnums");
    }

    public void getContentone( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getContentOne");
    }

    /**
     * Uses the same map-based call as the text requests, so whatever form the image takes, it has
     * to fit in a String value of the map.
     */
    public void getSaveuploadimg( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getSaveUploadImg");
    }

    /**
     * Reads points through the action table, unlike getPointslist and getPointsExchangelist, which
     * address the points host directly.
     */
    public void getUserpoints( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getUserpoints");
    }


    /**
     * Sends "joinGroup", one of the action names without a "get" prefix. The group-membership
     * replies in doProtocol share one handler and are told apart only by protocol ID.
     */
    public void getJoingroup( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "joinGroup");
    }

    public void getSaveupdgroup( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getSaveupdGroup");
    }

    public void getSaveGroup( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getSaveGroup");
    }

    public void getDofriend( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getDoFriend");
    }

    /**
     * Sends "getsaveBlacklist", with a lower-case s after "get", unlike the other save actions;
     * the string is passed exactly as written.
     */
    public void getSaveblacklist( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getsaveBlacklist");
    }

    public void getGroupaudit( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getGroupAudit");
    }

    public void getGroupjoin( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "getGroupJoin");
    }
    /**
     * Sends "getDataContent". This method and getSelectdata take all selection criteria from the
     * map.
     */
    public void getDatacontent( Map<String, String>  parmas){
        http.sendProtocol(parmas, "getDataContent");
    }
    public void getSelectdata( Map<String, String>  parmas){
        http.sendProtocol(parmas, "getSelectData");
    }
    /**
     * Sends "getSaveMy". A reply under conSaveMy is handled by updataLogin, which rewrites the
     * stored login details unless the server answers "error".
     */
    public void getSavemy( Map<String, String>  parmas){
        http.sendProtocol(parmas, "getSaveMy");
    }

    /**
     * Sends "saveAddvalue", while getUseraddvalue sends "getUserAddvalue". The value-added
     * category replies in doProtocol each arrive as their own result class.
     */
    public void getSaveaddvalue( Map<String, String>  parmas){
        http.sendProtocol(parmas, "saveAddvalue");
    }

    public void getUseraddvalue( Map<String, String>  parmas){
        http.sendProtocol(parmas, "getUserAddvalue");
    }

    public void getSaveguestbook( Map<String, String>  parmas){
        http.sendProtocol(parmas, "getSaveGuestbook");
    }

    /**
     * Sends "getReciveStatus", and getSaverecive sends "getSaveRecive" with the same spelling.
     * Both strings are passed exactly as written.
     */
    public void getRecivestatus( Map<String, String>  parmas){
        http.sendProtocol(parmas, "getReciveStatus");
    }

    public void getSaverecive( Map<String, String>  parmas){
        http.sendProtocol(parmas, "getSaveRecive");
    }

    /**
     * Sends "norrebexPush" through the normal action table, not through sendProtocolPushMess,
     * which getNewmessages and getNewGroupchat use.
     */
    public void getPushMessage( Map<String, String>  parmas){
        http.sendProtocol(parmas, "norrebexPush");
    }

    /**
     * The action string is spelled "vesion" and goes out exactly so. This class does no mapping
     * that could correct or alias an action name, so editing it here changes what the server
     * receives.
     */
    public void getVersion( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "vesion");
    }

    public void getAddselected( Map<String, String>  parmas){
        http.sendProtocol(parmas, "getAddSelected");
    }

    /**
     * Sends "friendRemark"; every field comes from the map, and no user id or login data is added
     * here.
     */
    public void getFriendremark( Map<String, String>  parmas){
        http.sendProtocol(parmas, "friendRemark");
    }

    public void getSaveuserinfo( Map<String, String>  parmas){
        http.sendProtocol(parmas, "saveUserInfo");
    }

    public void getSavefavouchat( Map<String, String>  parmas){
        http.sendProtocol(parmas, "savefavouchat");
    }

    /**
     * The deletion requests from here send action names that start in lower case ("delChatByuser",
     * "delmymessages", "delfavor"). Each is a separate server action, not a variant of one.
     */
    public void getDelchatbyuser( Map<String, String>  parmas) {
        http.sendProtocol(parmas, "delChatByuser");
    }

    public void getDelmymessages( Map<String, String>  parmas){
        http.sendProtocol(parmas, "delmymessages");
    }

    public void getDelfavor( Map<String, String>  parmas){
        http.sendProtocol(parmas, "delfavor");
    }

    public void getGroupinvite( Map<String, String>  parmas){
        http.sendProtocol(parmas, "groupInvite");
    }

    /**
     * Sends "delFavorVote", a different action from the "delvote" that getDeletevote sends. The
     * two methods are not interchangeable despite their similar names.
     */
    public void getDelVote( Map<String, String>  parmas){
        http.sendProtocol(parmas, "delFavorVote");
    }

    /**
     * Sends "TwoDimensionalCode", with a capital first letter, exactly as written.
     */
    public void getTwodimensionalcode( Map<String, String>  parmas){
        http.sendProtocol(parmas, "TwoDimensionalCode");
    }

    /**
     * Sends "BannerImglist". Banner replies appear under two IDs in doProtocol, conBannerImgCard
     * and conBannerCard, which parse the same class but reach different broadcasts.
     */
    public void getBannerImglist( Map<String, String>  parmas){
        http.sendProtocol(parmas, "BannerImglist");
    }

    public void getHongbaoToplist( Map<String, String>  parmas){
        http.sendProtocol(parmas, "hongbaoTop");
    }

    /**
     * Addresses the points host through a longer path than getApply and getPointsExchangelist use
     * on the same host. Each endpoint is fixed here, not built from shared parts.
     */
    public void getPointslist(Map<String, String> parmas) {
        http.sendProtocolApple(parmas, "http://bank.points-host.example/index.php/PointMod/pointsList");
    }

    public void getDotuihui( Map<String, String>  parmas){
        http.sendProtocol(parmas, "dotuihuiApi");
    }

    /**
     * Sends "weichatLogin". The method name ends in an extra "i" that the action string does not
     * have.
     */
    public void getWeichatLogini( Map<String, String>  parmas){
        http.sendProtocol(parmas, "weichatLogin");
    }

    public void getBindWeichat( Map<String, String>  parmas){
        http.sendProtocol(parmas, "bindWeichat");
    }

    /**
     * Sends "updateUserLocation". Location values come only from the map; this class adds nothing
     * to it.
     */
    public void getUpdateuserlocation( Map<String, String>  parmas){
        http.sendProtocol(parmas, "updateUserLocation");
    }

    /**
     * Sends "appDIRRLS" exactly as given; the method name does not appear in the action string.
     */
    public void getStatisticsNum( Map<String, String>  parmas){
        http.sendProtocol(parmas, "appDIRRLS");
    }

    public void getSaveAccount( Map<String, String>  parmas){
        http.sendProtocol(parmas, "saveAccount");
    }

    public void getSendupdmail( Map<String, String>  parmas){
        http.sendProtocol(parmas, "sendUpdmail");
    }

    public void getDeletevote( Map<String, String>  parmas){
        http.sendProtocol(parmas, "delvote");
    }

    /**
     * Sends "getNewFriend20", with the suffix the method name leaves out. Replies under
     * conNewFriendCard reach a handler carrying the same 20 suffix.
     */
    public void getNewFriend( Map<String, String>  parmas){
        http.sendProtocol(parmas, "getNewFriend20");
    }

    /**
     * The third points-host request, sent with sendProtocolApple like getApply and getPointslist.
     */
    public void getPointsExchangelist(Map<String, String> parmas) {
        http.sendProtocolApple(parmas, "http://bank.points-host.example/Apply/exchangeList");
    }

    /**
     * Receives one protocol ID with the reply already split into json and jsonArray. Object-shaped
     * branches read only json and list-shaped branches read only jsonArray; the other argument is
     * ignored. Every branch builds fresh result objects, calls fromJson and hands them to exactly
     * one handler.
     */
    @Override
    public void doProtocol(int protocolID, JSONObject json, JSONArray jsonArray) {

        // Case labels are compile-time constants from DiaoYanConProtocol plus one integer literal.
        // Java rejects duplicate labels in a switch, so each ID reaches exactly one branch, and
        // several IDs share a branch only through stacked labels.
        switch (protocolID) {
            // Parsed as a single object. loginResult both broadcasts it and persists parts of it,
            // unlike most branches, which only broadcast.
            case DiaoYanConProtocol.conLoginResult:
                LoginResultProtocol loginResultProtocol = new LoginResultProtocol();
                loginResultProtocol.fromJson(json);
                loginResult(loginResultProtocol);
                break;
            // Worked example for every list branch below. For an array of three objects, three
            // VoteItemResultProtocol instances are filled and added in array order, so list index
            // i matches array index i. If element 1 is not an object, getJSONObject throws after
            // element 0 was added and the catch prints the trace. voteListResult is then never
            // called, so listeners get no broadcast rather than a partial list.
            case DiaoYanConProtocol.conVoteListResult:
                ArrayList<VoteItemResultProtocol> voteItemResultProtocols = new ArrayList<VoteItemResultProtocol>();
                try {
                    // The length check only skips the loop. An empty array still reaches
                    // voteListResult, so listeners receive an empty list instead of no broadcast.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            VoteItemResultProtocol voteItemResultProtocol = new VoteItemResultProtocol();
                            voteItemResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            voteItemResultProtocols.add(voteItemResultProtocol);
                        }
                    }
                    voteListResult(voteItemResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Single-object reply; jsonArray is not consulted here, whatever it holds.
            case DiaoYanConProtocol.conVoteInfoResult:
                VoteInfoProtocol voteInfoProtocol = new VoteInfoProtocol();
                voteInfoProtocol.fromJson(json);
                voteInfoResult(voteInfoProtocol);
                break;
            // The survey list comes from one object, unlike the vote list, so any list inside it
            // is read by SurveyListResultProtocol.fromJson rather than by a loop here.
            case DiaoYanConProtocol.conSurveyResult:
                SurveyListResultProtocol surveyListResultProtocol = new SurveyListResultProtocol();
                surveyListResultProtocol.fromJson(json);
                surveyResult(surveyListResultProtocol);
                break;
            case DiaoYanConProtocol.conSurveyInfoResult:
                SurveyInfoResultProtocol surveyInfoResultProtocol = new SurveyInfoResultProtocol();
                surveyInfoResultProtocol.fromJson(json);
                surveyInfoResult(surveyInfoResultProtocol);
                break;
            // Mission list follows the list pattern: order is preserved, and one malformed element
            // cancels the whole theMissionResult broadcast.
            case DiaoYanConProtocol.contheMissionResult:
                ArrayList<TheMissionResultProtocol> theMissionResultProtocols = new ArrayList<TheMissionResultProtocol>();
                try {
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            TheMissionResultProtocol theMissionResultProtocol = new TheMissionResultProtocol();
                            theMissionResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            theMissionResultProtocols.add(theMissionResultProtocol);
                        }
                    }
                    theMissionResult(theMissionResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Photo list follows the same pattern. The handler name starts with a capital letter
            // but is an ordinary private method of this class.
            case DiaoYanConProtocol.conPhotoResult:
                ArrayList<PhotoResultProtocol> photoResultProtocols = new ArrayList<PhotoResultProtocol>();
                try {
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            PhotoResultProtocol photoResultProtocol = new PhotoResultProtocol();
                            photoResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            photoResultProtocols.add(photoResultProtocol);
                        }
                    }
                    PhotoResult(photoResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // This branch and the conCliquesResultOther branch parse MicroCliquesResultProtocol
            // lists with the same loop. If the element format changes, both branches must change
            // together.
            case DiaoYanConProtocol.conCliquesResultprivate:
            // The literal ID shares the same parse; only the routing after the loop differs. That
            // list goes out through broadcastStateFactionResult, and neither preferences nor the
            // DB are touched for it.
            case 2014572:
                try {
                    // Unlike most list branches, the list is created inside the try. It is only
                    // used there, so the behaviour is the same.
                    ArrayList<MicroCliquesResultProtocol> microCliquesResultProtocols = new ArrayList<MicroCliquesResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            MicroCliquesResultProtocol microCliquesResultProtocol = new MicroCliquesResultProtocol();
                            microCliquesResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            microCliquesResultProtocols.add(microCliquesResultProtocol);
                        }
                    }
                    // protocolID is passed on so the DB rows written in privateCliquesResult can
                    // be told apart from the ones written by otherCliquesResult (2014571). A user's
                    // created groups (2014572) are someone's list, not the viewer's: sent, not cached.
                    if (protocolID == 2014572) SendReceiver.broadcastStateFactionResult(microCliquesResultProtocols);
                    else privateCliquesResult(microCliquesResultProtocols,protocolID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case DiaoYanConProtocol.conStateInfoResult:
                StateInfoResultProtocol stateInfoResultProtocol = new StateInfoResultProtocol();
                stateInfoResultProtocol.fromJson(json);
                stateInfoResult(stateInfoResultProtocol);
                break;
            // Single-object state broadcast reply. It is not the same as conBroadCastResult, which
            // carries a list of content items.
            case DiaoYanConProtocol.conStateBroadCastResult:
                StateBroadCastResultProtocol stateBroadCastResultProtocol = new StateBroadCastResultProtocol();
                stateBroadCastResultProtocol.fromJson(json);
                stateBroadCastResult(stateBroadCastResultProtocol);
                break;


            // Overload resolution on the argument's static type picks
            // contentBroadCastResult(StateManyResultProtocol), which uses
            // broadcastStateManyResult. The conBroadCastResult branch calls the list overload of
            // the same name, which uses a different broadcast.
            case DiaoYanConProtocol.conStateMany:

                StateManyResultProtocol stateManyResultProtocol = new StateManyResultProtocol();
                stateManyResultProtocol.fromJson(json);
                contentBroadCastResult(stateManyResultProtocol);
                break;

            // List of StateInfoContentResultProtocol. The member, friend-speech and group-push
            // branches parse the same element class, each with its own broadcast.
            case DiaoYanConProtocol.conBroadCastResult:
                try {
                    ArrayList<StateInfoContentResultProtocol> stateInfoContentResultProtocols = new ArrayList<StateInfoContentResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            StateInfoContentResultProtocol stateInfoContentResultProtocol = new StateInfoContentResultProtocol();
                            stateInfoContentResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            stateInfoContentResultProtocols.add(stateInfoContentResultProtocol);
                        }
                    }
                    contentBroadCastResult(stateInfoContentResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Single UserInfoResultProtocol. conPersonalBusinessCard parses the same class but
            // goes out through broadcastPersonalBusiness instead.
            case DiaoYanConProtocol.conMemberInfo:
                UserInfoResultProtocol userInfoResultProtocol = new UserInfoResultProtocol();
                userInfoResultProtocol.fromJson(json);
                userInfoResult(userInfoResultProtocol);
                break;
            // Parses the same element class as conBroadCastResult but goes out through
            // broadcastUserBroadCastResult, so receivers of one list never see the other.
            case DiaoYanConProtocol.conMemberBroadCast:
                try {
                    ArrayList<StateInfoContentResultProtocol> stateInfoContentResultProtocols = new ArrayList<StateInfoContentResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            StateInfoContentResultProtocol stateInfoContentResultProtocol = new StateInfoContentResultProtocol();
                            stateInfoContentResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            stateInfoContentResultProtocols.add(stateInfoContentResultProtocol);
                        }
                    }
                    UserBroadCastResult(stateInfoContentResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Unread and read system messages share one parse and one broadcast, and the ID is not
            // passed on. A receiver cannot tell from the broadcast which of the two replies
            // produced the list.
            case  DiaoYanConProtocol.conUnreadSystemMessage:
            case  DiaoYanConProtocol.conReadSystemMessage:
                try {
                    ArrayList<SystemMessageItemProtocol> systemMessageItemProtocols = new ArrayList<SystemMessageItemProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            SystemMessageItemProtocol systemMessageItemProtocol = new SystemMessageItemProtocol();
                            systemMessageItemProtocol.fromJson(jsonArray.getJSONObject(i));
                            systemMessageItemProtocols.add(systemMessageItemProtocol);
                        }
                    }
                    SystemMessageResult(systemMessageItemProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // List of MyMessageItemProtocol. It is distinct from conMessageInfo, which parses
            // MyMessageInfoProtocol.
            case  DiaoYanConProtocol.conStatesMessage:
                try {
                    ArrayList<MyMessageItemProtocol> myMessageItemProtocols = new ArrayList<MyMessageItemProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            MyMessageItemProtocol messageItemProtocol = new MyMessageItemProtocol();
                            messageItemProtocol.fromJson(jsonArray.getJSONObject(i));
                            myMessageItemProtocols.add(messageItemProtocol);
                        }
                    }
                    MyMessageResult(myMessageItemProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Parsed as AddStateAuditItemProtocol and sent through broadcastAddStateInviteResult,
            // whose name differs from the handler's.
            case  DiaoYanConProtocol.conAddState:
                try {
                    ArrayList<AddStateAuditItemProtocol> addStateAuditItemProtocols = new ArrayList<AddStateAuditItemProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            AddStateAuditItemProtocol addStateAuditItemProtocol = new AddStateAuditItemProtocol();
                            addStateAuditItemProtocol.fromJson(jsonArray.getJSONObject(i));
                            addStateAuditItemProtocols.add(addStateAuditItemProtocol);
                        }
                    }
                    StateAddStateResult(addStateAuditItemProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // List of StateAuditItemProtocol. conGroupaudit below is a separate single-object
            // reply with its own broadcast.
            case  DiaoYanConProtocol.conStateAudit:
                try {
                    ArrayList<StateAuditItemProtocol> stateAuditItemProtocols = new ArrayList<StateAuditItemProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            StateAuditItemProtocol stateAuditItemProtocol = new StateAuditItemProtocol();
                            stateAuditItemProtocol.fromJson(jsonArray.getJSONObject(i));
                            stateAuditItemProtocols.add(stateAuditItemProtocol);
                        }
                    }
                    StateAuditResult(stateAuditItemProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case DiaoYanConProtocol.conIntegration:
                IntegrationProtocol integrationProtocol = new IntegrationProtocol();
                integrationProtocol.fromJson(json);
                integrationResult(integrationProtocol);
                break;

            // The comment list goes out through broadcastvoteInfotextResult, while
            // conSavevotecomment uses broadcastVoteInfoTextResult. The two SendReceiver methods
            // differ only in letter case, so check the exact name when wiring a receiver.
            case  DiaoYanConProtocol.conVotecomment:
                try {
                    ArrayList<VoteReplayProtocol> voteReplayProtocols = new ArrayList<VoteReplayProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            VoteReplayProtocol voteReplayProtocol = new VoteReplayProtocol();
                            voteReplayProtocol.fromJson(jsonArray.getJSONObject(i));
                            voteReplayProtocols.add(voteReplayProtocol);
                        }
                    }
                    VoteReplayResult(voteReplayProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // VoteFavorvoteProtocol is reused as the result class for many unrelated save, delete
            // and bind replies below. Changing its fromJson affects all of them.
            case  DiaoYanConProtocol.conFavorvote:

                VoteFavorvoteProtocol voteFavorvoteProtocol = new VoteFavorvoteProtocol();
                voteFavorvoteProtocol.fromJson(json);
                votefavorvoteResult(voteFavorvoteProtocol);
                break;

            // VoteParticipateProtocol is also used by conSavevotecomment and
            // conCommentMicroblogging, so these three replies share one parser.
            case DiaoYanConProtocol.conSavevotecanyu:
                VoteParticipateProtocol participateProtocol = new VoteParticipateProtocol();
                participateProtocol.fromJson(json);
                voteParticipateResult(participateProtocol);
                break;

            case  DiaoYanConProtocol.conVoteresult:
                try {
                    ArrayList<VoteViewProtocol> voteViewProtocols = new ArrayList<VoteViewProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            VoteViewProtocol voteViewProtocol = new VoteViewProtocol();
                            voteViewProtocol.fromJson(jsonArray.getJSONObject(i));
                            voteViewProtocols.add(voteViewProtocol);
                        }
                    }
                    voteViewResult(voteViewProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // A saved vote comes back as one VoteItemResultProtocol, the same class used for each
            // element of the vote list.
            case  DiaoYanConProtocol.conSavevote:

                VoteItemResultProtocol voteItemResultProtocol = new VoteItemResultProtocol();
                voteItemResultProtocol.fromJson(json);
                WriteCastVotequestioneResult(voteItemResultProtocol);
                break;

            case  DiaoYanConProtocol.conSavevotecomment:
                VoteParticipateProtocol pate=new VoteParticipateProtocol();
                pate.fromJson(json);
                VoteInfoTextResult(pate);
                break;
            // Single-object form of the item class used by the unread and read system-message
            // lists, sent through its own broadcast.
            case  DiaoYanConProtocol.conSystemMessage:
                SystemMessageItemProtocol systemMessageItemProtocol = new SystemMessageItemProtocol();
                systemMessageItemProtocol.fromJson(json);
                SystemMessageInfoResult(systemMessageItemProtocol);
                break;
            // Parses MyMessageInfoProtocol items, the same class as conMessagePush. The local name
            // voteViewProtocol holds a message item, not a vote view.
            case  DiaoYanConProtocol.conMessageInfo:
                try {
                    ArrayList<MyMessageInfoProtocol> messageInfoProtocols = new ArrayList<MyMessageInfoProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            MyMessageInfoProtocol voteViewProtocol = new MyMessageInfoProtocol();
                            voteViewProtocol.fromJson(jsonArray.getJSONObject(i));
                            messageInfoProtocols.add(voteViewProtocol);
                        }
                    }
                    MessageinfoResult(messageInfoProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case  DiaoYanConProtocol.conSaveMessage:
                VoteFavorvoteProtocol message = new VoteFavorvoteProtocol();
                message.fromJson(json);
                SavemessageResult(message);
                break;
            // A single StateInfoContentResultProtocol for one sent item, whereas the content lists
            // use arrays of the same class.
            case  DiaoYanConProtocol.conSaveBroadCast:
                StateInfoContentResultProtocol systemMessageItemProtocol3 = new StateInfoContentResultProtocol();
                systemMessageItemProtocol3.fromJson(json);
                SendBroadResult(systemMessageItemProtocol3);
                break;
            case DiaoYanConProtocol.conCommentMicroblogging:
                VoteParticipateProtocol commentMicroblogging = new VoteParticipateProtocol();
                commentMicroblogging.fromJson(json);
                commentMicrobloggingResult(commentMicroblogging);
                break;
            case DiaoYanConProtocol.conDingMicroblogging:
                DingSuccessProtocol dingSuccessProtocol = new DingSuccessProtocol();
                dingSuccessProtocol.fromJson(json);
                dingMicrobloggingResult(dingSuccessProtocol);
                break;
            // Single WeiBoContentInfoProtocol. conDingList later parses a list of
            // WeiBoInfoProtocol, which is a different class.
            case DiaoYanConProtocol.conWeiBo:
                WeiBoContentInfoProtocol weiBoContentInfoProtocol=new WeiBoContentInfoProtocol();
                weiBoContentInfoProtocol.fromJson(json);
                WeiBoContentInfo(weiBoContentInfoProtocol);
                break;
            // Five group-membership IDs share one parse and one broadcast. protocolID goes along
            // as returntype, and it is the only thing in the broadcast that tells the add, invite,
            // dissolve, delete and update replies apart.
            case DiaoYanConProtocol.conAddJoingroup:
            case DiaoYanConProtocol.conInviteJoingroup:
            case DiaoYanConProtocol.conDissolveJoingroup:
            case DiaoYanConProtocol.conDeleteJoingroup:
            case DiaoYanConProtocol.conSaveupdgroup:
                VoteFavorvoteProtocol joingroupProtocol = new VoteFavorvoteProtocol();
                joingroupProtocol.fromJson(json);
                jiongroup(joingroupProtocol,protocolID);
                break;
            // The group-creation reply goes through broadcastCreaterstateResult, not the shared
            // membership broadcast, so its receivers get no returntype.
            case DiaoYanConProtocol.conSavegroup:
                VoteFavorvoteProtocol createrstate = new VoteFavorvoteProtocol();
                createrstate.fromJson(json);
                Createrstate(createrstate);
                break;
            case DiaoYanConProtocol.conAddFriend:
                VoteFavorvoteProtocol adddel = new VoteFavorvoteProtocol();
                adddel.fromJson(json);
                AddDel(adddel);
                break;
            // The blacklist reply has its own broadcast, separate from the conAddFriend reply
            // handled by AddDel.
            case DiaoYanConProtocol.conAddBlack:
                VoteFavorvoteProtocol black = new VoteFavorvoteProtocol();
                black.fromJson(json);
                Black(black);
                break;
            case DiaoYanConProtocol.conGroupaudit:
                VoteFavorvoteProtocol groupaudit = new VoteFavorvoteProtocol();
                groupaudit.fromJson(json);
                Groupaudit(groupaudit);
                break;
            case DiaoYanConProtocol.conGroupjoin:
                VoteFavorvoteProtocol groupjoin = new VoteFavorvoteProtocol();
                groupjoin.fromJson(json);
                Groupjoin(groupjoin);
                break;
            // Collected items and mentions both parse CollectProtocol lists. Only the handler and
            // the broadcast differ between this branch and conMentionList.
            case DiaoYanConProtocol.conCollectList:
                try {
                    ArrayList<CollectProtocol> collectProtocols = new ArrayList<CollectProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            CollectProtocol collectProtocol = new CollectProtocol();
                            collectProtocol.fromJson(jsonArray.getJSONObject(i));
                            collectProtocols.add(collectProtocol);
                        }
                    }
                    collectList(collectProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case DiaoYanConProtocol.conMentionList:
                try {
                    ArrayList<CollectProtocol> collectProtocols = new ArrayList<CollectProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            CollectProtocol collectProtocol = new CollectProtocol();
                            collectProtocol.fromJson(jsonArray.getJSONObject(i));
                            collectProtocols.add(collectProtocol);
                        }
                    }
                    mentionList(collectProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case DiaoYanConProtocol.conCommentList:
                try {
                    ArrayList<CommentResultProtocol> commentResultProtocols = new ArrayList<CommentResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            CommentResultProtocol commentResultProtocol = new CommentResultProtocol();
                            commentResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            commentResultProtocols.add(commentResultProtocol);
                        }
                    }
                    commentList(commentResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Parses WeiBoInfoProtocol list items. An empty array still produces a broadcast of an
            // empty list.
            case DiaoYanConProtocol.conDingList:
                try {
                    ArrayList<WeiBoInfoProtocol> weiBoInfoProtocols = new ArrayList<WeiBoInfoProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            WeiBoInfoProtocol weiBoInfoProtocol = new WeiBoInfoProtocol();
                            weiBoInfoProtocol.fromJson(jsonArray.getJSONObject(i));
                            weiBoInfoProtocols.add(weiBoInfoProtocol);
                        }
                    }
                    dingList(weiBoInfoProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case DiaoYanConProtocol.conDuiHuanRules:
                DuiHuanRulerProtocol duiHuanContent = new DuiHuanRulerProtocol();
                duiHuanContent.fromJson(json);
                duiHuanContent(duiHuanContent);
                break;
            case DiaoYanConProtocol.conNewUser:
                NewUserProtocol userProtocol=new NewUserProtocol();
                userProtocol.fromJson(json);
                newUser(userProtocol);
                break;
            // The profile-save reply reuses LoginResultProtocol, so updataLogin can rewrite the
            // same preference keys that loginResult writes.
            case DiaoYanConProtocol.conSaveMy:
                LoginResultProtocol updataLoginProtocol = new LoginResultProtocol();
                updataLoginProtocol.fromJson(json);
                updataLogin(updataLoginProtocol);
                break;
            // Friend speech items reuse StateInfoContentResultProtocol and go out through
            // broadcastfriendspeechtResult, spelled as it is in SendReceiver.
            case DiaoYanConProtocol.conFriendSpeech:
                try {
                    ArrayList<StateInfoContentResultProtocol> friendspeechs = new ArrayList<StateInfoContentResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            StateInfoContentResultProtocol friendspeech = new StateInfoContentResultProtocol();
                            friendspeech.fromJson(jsonArray.getJSONObject(i));
                            friendspeechs.add(friendspeech);
                        }
                    }
                    friendspeechList(friendspeechs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // UserListResultProtocol lists are parsed by this branch, conFriendRequest, the six
            // numbered friend lists, conNeighborshiprListCard and conNewFriendCard. Each of them
            // reaches a different broadcast.
            case DiaoYanConProtocol.conFriendAddState:
                try {
                    ArrayList<UserListResultProtocol> userListResultProtocols = new ArrayList<UserListResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            UserListResultProtocol userListResultProtocol = new UserListResultProtocol();
                            userListResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            userListResultProtocols.add(userListResultProtocol);
                        }
                    }
                    friendAddState(userListResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Unlike the constant case of the private branch, this one always caches.
            // otherCliquesResult broadcasts the list and then writes it to the DB with this
            // protocolID.
            case DiaoYanConProtocol.conCliquesResultOther:
                try {
                    ArrayList<MicroCliquesResultProtocol> microCliquesResultProtocols = new ArrayList<MicroCliquesResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            MicroCliquesResultProtocol microCliquesResultProtocol = new MicroCliquesResultProtocol();
                            microCliquesResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            microCliquesResultProtocols.add(microCliquesResultProtocol);
                        }
                    }
                    otherCliquesResult(microCliquesResultProtocols,protocolID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case DiaoYanConProtocol.conValueAdded:
                VoteFavorvoteProtocol voteFavorvote = new VoteFavorvoteProtocol();
                voteFavorvote.fromJson(json);
                valueAdded(voteFavorvote);
                break;
            // conValueAdded returns a plain VoteFavorvoteProtocol, while this branch returns a
            // ValueAddedResultProtocol; they use different result classes and different
            // broadcasts.
            case DiaoYanConProtocol.conIsValueAdded:
                ValueAddedResultProtocol valueAddedResultProtocol = new ValueAddedResultProtocol();
                valueAddedResultProtocol.fromJson(json);
                IsValueAdded(valueAddedResultProtocol);
                break;
            case DiaoYanConProtocol.conSaveRecive:
                VoteFavorvoteProtocol favorvoteProtocol1 = new VoteFavorvoteProtocol();
                favorvoteProtocol1.fromJson(json);
                SaveRecive(favorvoteProtocol1);
                break;
            case DiaoYanConProtocol.conPrivacy:
                PrivacyResultProtocol privacyResultProtocol = new PrivacyResultProtocol();
                privacyResultProtocol.fromJson(json);
                privacy(privacyResultProtocol);
                break;
            case DiaoYanConProtocol.conBackBook:
                VoteFavorvoteProtocol backBook = new VoteFavorvoteProtocol();
                backBook.fromJson(json);
                backbook(backBook);
                break;
            case DiaoYanConProtocol.conInfoShouCang:
                VoteFavorvoteProtocol infosc = new VoteFavorvoteProtocol();
                infosc.fromJson(json);
                infoShouCang(infosc);
                break;
            // Friend requests are parsed like the friend lists but go out through
            // broadcastFriendRequests.
            case DiaoYanConProtocol.conFriendRequest:
                try {
                    ArrayList<UserListResultProtocol> friendRequests = new ArrayList<UserListResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            UserListResultProtocol userListResultProtocol = new UserListResultProtocol();
                            userListResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            friendRequests.add(userListResultProtocol);
                        }
                    }
                    friendRequest(friendRequests);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case DiaoYanConProtocol.conDelfavor:
                VoteFavorvoteProtocol delfavor = new VoteFavorvoteProtocol();
                delfavor.fromJson(json);
                delfavor(delfavor);
                break;
            case DiaoYanConProtocol.conDelmymessages:
                VoteFavorvoteProtocol delmymessages = new VoteFavorvoteProtocol();
                delmymessages.fromJson(json);
                delmymsg(delmymessages);
                break;
            case DiaoYanConProtocol.conSaveUserInfo:
                VoteFavorvoteProtocol saveuserinfo = new VoteFavorvoteProtocol();
                saveuserinfo.fromJson(json);
                saveuserinfo(saveuserinfo);
                break;
            case DiaoYanConProtocol.conDotuihuiCard:
                VoteFavorvoteProtocol dotuihuiCard = new VoteFavorvoteProtocol();
                dotuihuiCard.fromJson(json);
                dotuihuiCard(dotuihuiCard);
                break;
            // Pushed messages parse the same class as conMessageInfo but reach
            // broadcastMessagePushResult, so receivers of the detail list do not see pushes.
            case DiaoYanConProtocol.conMessagePush:
                try {
                    ArrayList<MyMessageInfoProtocol> messageInfoProtocols = new ArrayList<MyMessageInfoProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            MyMessageInfoProtocol voteViewProtocol = new MyMessageInfoProtocol();
                            voteViewProtocol.fromJson(jsonArray.getJSONObject(i));
                            messageInfoProtocols.add(voteViewProtocol);
                        }
                    }
                    messagePush(messageInfoProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Group pushes reuse StateInfoContentResultProtocol and reach
            // broadcastGroupMessagePushResult.
            case DiaoYanConProtocol.conGroupMessagePush:
                try {
                    ArrayList<StateInfoContentResultProtocol> stateInfoContentResultProtocols = new ArrayList<StateInfoContentResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            StateInfoContentResultProtocol stateInfoContentResultProtocol = new StateInfoContentResultProtocol();
                            stateInfoContentResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            stateInfoContentResultProtocols.add(stateInfoContentResultProtocol);
                        }
                    }
                    GroupMessagePush(stateInfoContentResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The six numbered friend-list IDs parse identically and differ only in which numbered
            // handler and broadcast they reach. The lists carry no ID, so a receiver must listen
            // on the number that matches its request; for example, a reply under conFriendlist03
            // reaches only broadcastUserListResult3.
            case DiaoYanConProtocol.conFriendlist01:
                try {
                    ArrayList<UserListResultProtocol> userListResultProtocols = new ArrayList<UserListResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            UserListResultProtocol userListResultProtocol = new UserListResultProtocol();
                            userListResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            userListResultProtocols.add(userListResultProtocol);
                        }
                    }
                    userListResult1(userListResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case DiaoYanConProtocol.conFriendlist02:
                try {
                    ArrayList<UserListResultProtocol> userListResultProtocols = new ArrayList<UserListResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            UserListResultProtocol userListResultProtocol = new UserListResultProtocol();
                            userListResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            userListResultProtocols.add(userListResultProtocol);
                        }
                    }
                    userListResult2(userListResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case DiaoYanConProtocol.conFriendlist03:
                try {
                    ArrayList<UserListResultProtocol> userListResultProtocols = new ArrayList<UserListResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            UserListResultProtocol userListResultProtocol = new UserListResultProtocol();
                            userListResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            userListResultProtocols.add(userListResultProtocol);
                        }
                    }
                    userListResult3(userListResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case DiaoYanConProtocol.conFriendlist04:
                try {
                    ArrayList<UserListResultProtocol> userListResultProtocols = new ArrayList<UserListResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            UserListResultProtocol userListResultProtocol = new UserListResultProtocol();
                            userListResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            userListResultProtocols.add(userListResultProtocol);
                        }
                    }
                    userListResult4(userListResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case DiaoYanConProtocol.conFriendlist05:
                try {
                    ArrayList<UserListResultProtocol> userListResultProtocols = new ArrayList<UserListResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            UserListResultProtocol userListResultProtocol = new UserListResultProtocol();
                            userListResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            userListResultProtocols.add(userListResultProtocol);
                        }
                    }
                    userListResult5(userListResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Last of the numbered lists. Each number is wired separately, so a seventh list would
            // need its own constant, case, handler and SendReceiver broadcast.
            case DiaoYanConProtocol.conFriendlist06:
                try {
                    ArrayList<UserListResultProtocol> userListResultProtocols = new ArrayList<UserListResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            UserListResultProtocol userListResultProtocol = new UserListResultProtocol();
                            userListResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            userListResultProtocols.add(userListResultProtocol);
                        }
                    }
                    userListResult6(userListResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Each value-added category from here to conFooddrink is a single object with its own
            // result class, handler and broadcast. None of them share a parser, so a format change
            // in one category does not touch the others.
            case DiaoYanConProtocol.conAuto:
                AutoResultProtocol autoResultProtocol = new AutoResultProtocol();
                autoResultProtocol.fromJson(json);
                auto(autoResultProtocol);
                break;

            case DiaoYanConProtocol.conFinancial:
                FinancialResultProtocol financialResultProtocol = new FinancialResultProtocol();
                financialResultProtocol.fromJson(json);
                financial(financialResultProtocol);
                break;

            case DiaoYanConProtocol.conElectronics:
                ElectronicsResultProtocol electronicsResultProtocol = new ElectronicsResultProtocol();
                electronicsResultProtocol.fromJson(json);
                electronics(electronicsResultProtocol);
                break;

            case DiaoYanConProtocol.conPhysicians:
                PhysiciansResultProtocol physiciansResultProtocol = new PhysiciansResultProtocol();
                physiciansResultProtocol.fromJson(json);
                physicians(physiciansResultProtocol);
                break;

            case DiaoYanConProtocol.conHealthcare:
                HealthcareResultProtocol healthcareResultProtocol = new HealthcareResultProtocol();
                healthcareResultProtocol.fromJson(json);
                healthcare(healthcareResultProtocol);
                break;

            case DiaoYanConProtocol.conBusiness:
                BusinessResultProtocol businessResultProtocol = new BusinessResultProtocol();
                businessResultProtocol.fromJson(json);
                business(businessResultProtocol);
                break;

            case DiaoYanConProtocol.conMotherbaby:
                MotherbabyResultProtocol motherbabyResultProtocol = new MotherbabyResultProtocol();
                motherbabyResultProtocol.fromJson(json);
                motherbaby(motherbabyResultProtocol);
                break;

            case DiaoYanConProtocol.conGame:
                GameResultProtocol gameResultProtocol = new GameResultProtocol();
                gameResultProtocol.fromJson(json);
                game(gameResultProtocol);
                break;

            case DiaoYanConProtocol.conInternet:
                InternetResultProtocol internetResultProtocol = new InternetResultProtocol();
                internetResultProtocol.fromJson(json);
                internet(internetResultProtocol);
                break;

            case DiaoYanConProtocol.conTravel:
                TravelResultProtocol travelResultProtocol = new TravelResultProtocol();
                travelResultProtocol.fromJson(json);
                travel(travelResultProtocol);
                break;

            case DiaoYanConProtocol.conFooddrink:
                FooddrinkResultProtocol fooddrinkResultProtocol = new FooddrinkResultProtocol();
                fooddrinkResultProtocol.fromJson(json);
                fooddrink(fooddrinkResultProtocol);
                break;

            case DiaoYanConProtocol.conRemark:
                VoteFavorvoteProtocol remark = new VoteFavorvoteProtocol();
                remark.fromJson(json);
                remark(remark);
                break;

            // Push message details arrive here as one PushMessageProtocol object, unlike the lists
            // delivered under conMessagePush.
            case DiaoYanConProtocol.conPushMessage:
                PushMessageProtocol pushMessageProtocol = new PushMessageProtocol();
                pushMessageProtocol.fromJson(json);
                pushMessage(pushMessageProtocol);
                break;

            // The version reply is broadcast without checks. Comparing it with the installed
            // version is not done here, so it falls to the receivers.
            case DiaoYanConProtocol.conVesion:
                VersionResultProtocol versionResultProtocol = new VersionResultProtocol();
                versionResultProtocol.fromJson(json);
                version(versionResultProtocol);
                break;

            case DiaoYanConProtocol.conDeleteWeiBo:
                VoteFavorvoteProtocol deleteweibo = new VoteFavorvoteProtocol();
                deleteweibo.fromJson(json);
                deleteweibo(deleteweibo);
                break;

            // The city list is parsed as CitysProtocol. conValuesO and conValuesT below parse
            // CityResultProtocol, which is a different class.
            case DiaoYanConProtocol.conCitys:
                try {
                    ArrayList<CitysProtocol> cityProtocols = new ArrayList<CitysProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            CitysProtocol citysProtocol = new CitysProtocol();
                            citysProtocol.fromJson(jsonArray.getJSONObject(i));
                            cityProtocols.add(citysProtocol);
                        }
                    }
                    cityAll(cityProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // conValuesO and conValuesT parse identical CityResultProtocol lists. They differ only
            // in handler, careAllO or careAllT, and therefore in broadcast.
            case DiaoYanConProtocol.conValuesO:
                try {
                    ArrayList<CityResultProtocol> cityResultProtocols = new ArrayList<CityResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            CityResultProtocol cityResultProtocol = new CityResultProtocol();
                            cityResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            cityResultProtocols.add(cityResultProtocol);
                        }
                    }
                    careAllO(cityResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case DiaoYanConProtocol.conValuesT:
                try {
                    ArrayList<CityResultProtocol> cityResultProtocols = new ArrayList<CityResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            CityResultProtocol cityResultProtocol = new CityResultProtocol();
                            cityResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            cityResultProtocols.add(cityResultProtocol);
                        }
                    }
                    careAllT(cityResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Information items are parsed as InformationProtocol and sent by eduAll through
            // broadcastInformationRulesResult.
            case DiaoYanConProtocol.conInformation:
                try {
                    ArrayList<InformationProtocol> informationProtocols = new ArrayList<InformationProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            InformationProtocol informationProtocol = new InformationProtocol();
                            informationProtocol.fromJson(jsonArray.getJSONObject(i));
                            informationProtocols.add(informationProtocol);
                        }
                    }
                    eduAll(informationProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case DiaoYanConProtocol.conDiseaseResult:
                try {
                    ArrayList<DiseaseProtocol> diseaseProtocols = new ArrayList<DiseaseProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            DiseaseProtocol diseaseProtocol = new DiseaseProtocol();
                            diseaseProtocol.fromJson(jsonArray.getJSONObject(i));
                            diseaseProtocols.add(diseaseProtocol);
                        }
                    }
                    Disease(diseaseProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case DiaoYanConProtocol.conHongbaoTopCard:
                try {
                    ArrayList<HongbaoResultProtocol> hongbaoRequests = new ArrayList<HongbaoResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            HongbaoResultProtocol hongbaoRequest = new HongbaoResultProtocol();
                            hongbaoRequest.fromJson(jsonArray.getJSONObject(i));
                            hongbaoRequests.add(hongbaoRequest);
                        }
                    }
                    HongbaoTop(hongbaoRequests);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // conBannerImgCard and conBannerCard parse the same BannerImgProtocol lists. The first
            // reaches broadcastBannerImgList and the second reaches broadcastBannerList.
            case DiaoYanConProtocol.conBannerImgCard:
                try {
                    ArrayList<BannerImgProtocol> bannerImgRequests = new ArrayList<BannerImgProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            BannerImgProtocol bannerImgRequestsProtocol = new BannerImgProtocol();
                            bannerImgRequestsProtocol.fromJson(jsonArray.getJSONObject(i));
                            bannerImgRequests.add(bannerImgRequestsProtocol);
                        }
                    }
                    bannerImgList(bannerImgRequests);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // conWeichatLoginCard and conBindWeichatCard both return VoteFavorvoteProtocol. They
            // go out through broadcastBinDing and broadcastBinDingWeichat respectively.
            case DiaoYanConProtocol.conWeichatLoginCard:
                VoteFavorvoteProtocol binDing = new VoteFavorvoteProtocol();
                binDing.fromJson(json);
                BinDing(binDing);
                break;
            case DiaoYanConProtocol.conBindWeichatCard:
                VoteFavorvoteProtocol binDingWeichat = new VoteFavorvoteProtocol();
                binDingWeichat.fromJson(json);
                BinDingWeichat(binDingWeichat);
                break;
            case DiaoYanConProtocol.conBannerCard:
                try {
                    ArrayList<BannerImgProtocol> bannerImgRequests = new ArrayList<BannerImgProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            BannerImgProtocol bannerImgRequestsProtocol = new BannerImgProtocol();
                            bannerImgRequestsProtocol.fromJson(jsonArray.getJSONObject(i));
                            bannerImgRequests.add(bannerImgRequestsProtocol);
                        }
                    }
                    bannerList(bannerImgRequests);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case DiaoYanConProtocol.conStateBusinessCard:
                StateInfoGroupinfoResultProtocol stateInfoGroupinfo = new StateInfoGroupinfoResultProtocol();
                stateInfoGroupinfo.fromJson(json);
                stateInfoGroupinfo(stateInfoGroupinfo);
                break;
            // Parses UserInfoResultProtocol like conMemberInfo but reaches
            // broadcastPersonalBusiness.
            case DiaoYanConProtocol.conPersonalBusinessCard:
                UserInfoResultProtocol userInfo = new UserInfoResultProtocol();
                userInfo.fromJson(json);
                personalBusiness(userInfo);
                break;

            case DiaoYanConProtocol.conDelVotefavor:
                VoteFavorvoteProtocol delvote = new VoteFavorvoteProtocol();
                delvote.fromJson(json);
                delVotefavor(delvote);
                break;
            // Parsed like the numbered friend lists and broadcast by userListResult999 through
            // broadcastUserListResult999.
            case DiaoYanConProtocol.conNeighborshiprListCard:
                try {
                    ArrayList<UserListResultProtocol> userListResultProtocols = new ArrayList<UserListResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            UserListResultProtocol userListResultProtocol = new UserListResultProtocol();
                            userListResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            userListResultProtocols.add(userListResultProtocol);
                        }
                    }
                    userListResult999(userListResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case DiaoYanConProtocol.conBasicAccountCard:
                VoteFavorvoteProtocol basicAccount = new VoteFavorvoteProtocol();
                basicAccount.fromJson(json);
                BasicAccount(basicAccount);
                break;
            case DiaoYanConProtocol.conSendupdmailCard:
                VoteFavorvoteProtocol sendupdmailCard = new VoteFavorvoteProtocol();
                sendupdmailCard.fromJson(json);

                SendupdmailCard(sendupdmailCard);
                break;
            case DiaoYanConProtocol.conDeleteVoteCard:
                VoteFavorvoteProtocol deletevote = new VoteFavorvoteProtocol();
                deletevote.fromJson(json);
                DeleteVoteCard(deletevote);
                break;
            // Last list branch. UserListResultProtocol items reach Newfriend20Card.
            case DiaoYanConProtocol.conNewFriendCard:
                try {
                    ArrayList<UserListResultProtocol> userListResultProtocols = new ArrayList<UserListResultProtocol>();
                    if(jsonArray.length() > 0) {
                        for(int i=0; i<jsonArray.length(); i++) {
                            UserListResultProtocol userListResultProtocol = new UserListResultProtocol();
                            userListResultProtocol.fromJson(jsonArray.getJSONObject(i));
                            userListResultProtocols.add(userListResultProtocol);
                        }
                    }
                    Newfriend20Card(userListResultProtocols);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Unknown IDs are dropped with no log line and no broadcast, so a missing case shows
            // up only as a listener that never fires.
            default:
                break;
        }
    }

    /**
     * Runs in a fixed order. It broadcasts the login reply, then writes nickname, username and
     * head URL to "loginFile", then stores the user in the DB on a new thread, but only when
     * getSta() is non-zero. Receivers of the broadcast may therefore read preferences or the DB
     * before either has been updated.
     */
    private void loginResult(final LoginResultProtocol loginResult) {
        SendReceiver.broadcastLoginResult(loginResult);
        SharedPreferences sp = context.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        // The nickname comes from the nested user info, not from a top-level field, so
        // getUserInfo() must be non-null for the preference write to go ahead.
        spe.putString("nickname", loginResult.getUserInfo().getNickname());
        // Choosing the username: a username of "" or "0" stores the email instead. Any other
        // value, say "abc", stores getUserInfo().getUser_name(), not the top-level username
        // itself.
        if (loginResult.getUsername().length() == 0 || "0".equals(loginResult.getUsername())) {
            spe.putString("username", loginResult.getEmail());
        } else {
            spe.putString("username", loginResult.getUserInfo().getUser_name());
        }
        spe.putString("head_url", loginResult.getHead_url());
        // commit writes synchronously, so the values are stored before the DB thread starts; its
        // boolean success result is ignored.
        spe.commit();
         // A zero getSta() leaves the DB untouched, although the preferences above have already
         // been overwritten.
         if (loginResult.getSta() != 0) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Insert and then update run in that order on one thread, so the update always
                // follows the insert. The second argument to inserUser is an empty string.
                DB.getInstance(context).inserUser(loginResult, "");
                // The where clause is built by concatenation. For id 42 it reads " _user_id  =
                // 42", with the spacing shown.
                String where = " _user_id  = " + loginResult.getId();
                DB.getInstance(context).updataUser(loginResult, where);
            }
        }).start();
     }
    }

    /**
     * Handles the profile-save reply. If getRet() is "error", it sends a failure broadcast with
     * getTip() and stores nothing. Any other value updates preferences, starts a DB update and
     * then sends a success broadcast with an empty message.
     */
    private void updataLogin(final LoginResultProtocol loginResult) {

        if ("error".equals(loginResult.getRet())) {
            SendReceiver.broadcastSaveOkResult(0, loginResult.getTip());
        } else {
            SharedPreferences sp = context.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("nickname", loginResult.getUserInfo().getNickname());
            // Unlike loginResult, only "0" switches to the email here; an empty username stores
            // getUserInfo().getUser_name().
            if ("0".equals(loginResult.getUsername())) {
                spe.putString("username", loginResult.getEmail());
            } else {
                spe.putString("username", loginResult.getUserInfo().getUser_name());
            }
            spe.putString("head_url", loginResult.getHead_url());
            spe.commit();

            // Only updataUser runs, keyed on _user_id; no insert is attempted on this path.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String where = " _user_id  = " + loginResult.getId();
                    DB.getInstance(context).updataUser(loginResult, where);
                }
            }).start();
            // The success broadcast follows the synchronous commit, so receivers see the new
            // preferences, but the DB update thread may still be running.
            SendReceiver.broadcastSaveOkResult(1, "");
        }
    }

    /**
     * This and the many handlers below are one-line forwarders to SendReceiver. All delivery logic
     * lives there, and the forwarders hold no state.
     */
    private void voteListResult(ArrayList<VoteItemResultProtocol> votevoteItemResultProtocols) {
        SendReceiver.broadcastVoteListResult(votevoteItemResultProtocols);
    }

    private void voteInfoResult(VoteInfoProtocol votevoteInfoProtocol) {
        SendReceiver.broadcastVoteInfoResult(votevoteInfoProtocol);
    }

    private void surveyResult(SurveyListResultProtocol surveysurveyListResultProtocol) {
        SendReceiver.broadcastSurveyResult(surveysurveyListResultProtocol);
    }
    private void surveyInfoResult(SurveyInfoResultProtocol surveySurveyInfoResultProtocol){
        SendReceiver.broadcastSurveyInfoResult(surveySurveyInfoResultProtocol);
    }
    private void theMissionResult(ArrayList<TheMissionResultProtocol> themissionTheMissionResultProtocols) {
        SendReceiver.broadcastTheMissionResult(themissionTheMissionResultProtocols);
    }
    private void PhotoResult(ArrayList<PhotoResultProtocol> photomicroCliquesResultProtocols) {
        SendReceiver.broadcastPhotoResult(photomicroCliquesResultProtocols);
    }
    /**
     * Broadcasts first and caches second. The list is written on a worker thread together with the
     * logged-in user id and protocolID.
     */
    private void otherCliquesResult(final ArrayList<MicroCliquesResultProtocol> microCliquesResultProtocols , final int protocolID) {
        SendReceiver.broadcastOtherCliquesResult(microCliquesResultProtocols);
        SharedPreferences sp=context.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
        // The id is read once on the calling thread and captured as final, so a later login change
        // does not alter the owner of this write. If no "userid" is stored, 0 is used.
        final int loginid=sp.getInt("userid", 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DB.getInstance(context).inserStateList(microCliquesResultProtocols,loginid,protocolID);
            }
        }).start();
    }
    /**
     * Same steps as otherCliquesResult except for the broadcast method. Any change to the caching
     * steps has to be made in both.
     */
    private void privateCliquesResult(final ArrayList<MicroCliquesResultProtocol> microCliquesResultProtocols,final int protocolID) {
        SendReceiver.broadcastprivaterCliquesResult(microCliquesResultProtocols);
        SharedPreferences sp=context.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
        final int loginid=sp.getInt("userid", 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DB.getInstance(context).inserStateList(microCliquesResultProtocols,loginid,protocolID);
            }
        }).start();
    }
    private void stateInfoResult(StateInfoResultProtocol microCliquesstateInfoResultProtocol){
        SendReceiver.broadcastStateInfoResult(microCliquesstateInfoResultProtocol);
    }

    private void stateBroadCastResult(StateBroadCastResultProtocol microCliquesstateBroadCastResultProtocol){
        SendReceiver.broadcastStateBroadCastResult(microCliquesstateBroadCastResultProtocol);
    }
    /**
     * Two overloads share this name, and which one runs depends on the argument's static type; see
     * conStateMany and conBroadCastResult in doProtocol.
     */
    private void contentBroadCastResult(ArrayList<StateInfoContentResultProtocol> microCliquesstateinfocontentResultProtocols){
        SendReceiver.broadcastContentBroadCastResult(microCliquesstateinfocontentResultProtocols);
    }

    private void contentBroadCastResult(StateManyResultProtocol microCliquesstateinfocontentResultProtocols){
        SendReceiver.broadcastStateManyResult(microCliquesstateinfocontentResultProtocols);
    }
    /**
     * The six numbered forwarders map one-to-one onto broadcastUserListResult1 through
     * broadcastUserListResult6.
     */
    private void userListResult1(ArrayList<UserListResultProtocol> microCliquesuserListResultProtocols){
        SendReceiver.broadcastUserListResult1(microCliquesuserListResultProtocols);
    }

    private void userListResult2(ArrayList<UserListResultProtocol> microCliquesuserListResultProtocols){
        SendReceiver.broadcastUserListResult2(microCliquesuserListResultProtocols);
    }

    private void userListResult3(ArrayList<UserListResultProtocol> microCliquesuserListResultProtocols){
        SendReceiver.broadcastUserListResult3(microCliquesuserListResultProtocols);
    }

    private void userListResult4(ArrayList<UserListResultProtocol> microCliquesuserListResultProtocols){
        SendReceiver.broadcastUserListResult4(microCliquesuserListResultProtocols);
    }

    private void userListResult5(ArrayList<UserListResultProtocol> microCliquesuserListResultProtocols){
        SendReceiver.broadcastUserListResult5(microCliquesuserListResultProtocols);
    }

    private void userListResult6(ArrayList<UserListResultProtocol> microCliquesuserListResultProtocols){
        SendReceiver.broadcastUserListResult6(microCliquesuserListResultProtocols);
    }

    private void friendAddState(ArrayList<UserListResultProtocol> userListResultProtocols) {
        SendReceiver.broadcastFriendAddState(userListResultProtocols);
    }

    private void userInfoResult(UserInfoResultProtocol userUserInfoResultProtocol){
        SendReceiver.broadcastUserInfoResult(userUserInfoResultProtocol);
    }

    private void UserBroadCastResult(ArrayList<StateInfoContentResultProtocol> userstateinfocontentresultprotocols){
        SendReceiver.broadcastUserBroadCastResult(userstateinfocontentresultprotocols);
    }
    private void GroupMessagePush(ArrayList<StateInfoContentResultProtocol> userstateinfocontentresultprotocols){
        SendReceiver.broadcastGroupMessagePushResult(userstateinfocontentresultprotocols);
    }

    private void SystemMessageResult(ArrayList<SystemMessageItemProtocol> userSystemMessageItemProtocols){
        SendReceiver.broadcastSystemMessageResult(userSystemMessageItemProtocols);
    }

    private void MyMessageResult(final ArrayList<MyMessageItemProtocol> userMyMessageItemProtocols){
        SendReceiver.broadcastMymessageResult(userMyMessageItemProtocols);

    }

    private void StateAuditResult(ArrayList<StateAuditItemProtocol> userStateAuditItemProtocols){
        SendReceiver.broadcastStateAuditResult(userStateAuditItemProtocols);

    }

    private void StateAddStateResult(ArrayList<AddStateAuditItemProtocol> userAddStateAuditItemProtocols){
        SendReceiver.broadcastAddStateInviteResult(userAddStateAuditItemProtocols);

    }

    private void integrationResult(IntegrationProtocol userIntegrationProtocol){
        SendReceiver.broadcastIntegrationResult(userIntegrationProtocol);
    }

    private void votefavorvoteResult(VoteFavorvoteProtocol voteVoteFavorvoteProtocol){
        SendReceiver.broadcastVotefavorvoteResult(voteVoteFavorvoteProtocol);
    }


    private void voteParticipateResult(VoteParticipateProtocol voteParticipateProtocol){
        SendReceiver.broadcastvoteParticipateResult(voteParticipateProtocol);
    }

    /**
     * Forwards the vote comment list to broadcastvoteInfotextResult, the lower-case variant;
     * VoteInfoTextResult below uses broadcastVoteInfoTextResult.
     */
    private void VoteReplayResult(ArrayList<VoteReplayProtocol> userVoteReplayProtocol){
        SendReceiver.broadcastvoteInfotextResult(userVoteReplayProtocol);
    }
    private void voteViewResult(ArrayList<VoteViewProtocol> voteViewProtocols) {

        SendReceiver.broadcastvoteViewResult(voteViewProtocols);
    }

    private void WriteCastVotequestioneResult(VoteItemResultProtocol voteItemResultProtocol){
        SendReceiver.broadcastWriteCastVotequestioneResult(voteItemResultProtocol);
    }

    private void VoteInfoTextResult(VoteParticipateProtocol votevoteParticipateProtocol){
        SendReceiver.broadcastVoteInfoTextResult(votevoteParticipateProtocol);

    }

    private void MessageinfoResult(ArrayList<MyMessageInfoProtocol> userMessageInfoProtocols){
        SendReceiver.broadcastMessageinfoResult(userMessageInfoProtocols);
    }
    private void messagePush(ArrayList<MyMessageInfoProtocol> userMessageInfoProtocols){
        SendReceiver.broadcastMessagePushResult(userMessageInfoProtocols);
    }

    private void SavemessageResult(VoteFavorvoteProtocol votesavemessageProtocol){
        SendReceiver.broadcastSavemessageResult(votesavemessageProtocol);
    }

    private void SystemMessageInfoResult(SystemMessageItemProtocol systemMessageItemProtocol){
        SendReceiver.broadcastSysteMessageInfoResult(systemMessageItemProtocol);
    }


    private void SendBroadResult(StateInfoContentResultProtocol systemMessageItemProtocol){
        SendReceiver.broadcastSendBroadResult(systemMessageItemProtocol);
    }

    private void commentMicrobloggingResult(VoteParticipateProtocol voteParticipateProtocol){

        SendReceiver.broadcastCommentMicrobloggingResult(voteParticipateProtocol);
    }

    private void dingMicrobloggingResult(DingSuccessProtocol dingSuccessProtocol){
        SendReceiver.broadcastDingMicrobloggingResult(dingSuccessProtocol);

    }

    private void WeiBoContentInfo(WeiBoContentInfoProtocol weiBoContentInfoProtocol){
        SendReceiver.broadcastWeiBoContentInfoResult(weiBoContentInfoProtocol);

    }

    /**
     * returntype receives the raw protocolID, so renumbering those constants changes what
     * receivers see here.
     */
    private void jiongroup(VoteFavorvoteProtocol voteFavorvoteProtocol, int returntype){
        SendReceiver.broadcastJiongroupResult(voteFavorvoteProtocol, returntype);
    }


    private void Createrstate(VoteFavorvoteProtocol voteFavorvoteProtocol){
        SendReceiver.broadcastCreaterstateResult(voteFavorvoteProtocol);
    }

    private void AddDel(VoteFavorvoteProtocol voteFavorvoteProtocol){
        SendReceiver.broadcastAddDelResult(voteFavorvoteProtocol);
    }

    private void Black(VoteFavorvoteProtocol voteFavorvoteProtocol){
        SendReceiver.broadcastBlackResult(voteFavorvoteProtocol);
    }

    private void Groupaudit(VoteFavorvoteProtocol voteFavorvoteProtocol){
        SendReceiver.broadcastGroupauditResult(voteFavorvoteProtocol);
    }


    private void Groupjoin(VoteFavorvoteProtocol voteFavorvoteProtocol){
        SendReceiver.broadcastGroupjoinResult(voteFavorvoteProtocol);
    }

    private void collectList(ArrayList<CollectProtocol> collectProtocols){
        SendReceiver.broadcastCollectListResult(collectProtocols);
    }

    private void mentionList(ArrayList<CollectProtocol> collectProtocols){
        SendReceiver.broadcastMentionListResult(collectProtocols);
    }

    private void friendspeechList(ArrayList<StateInfoContentResultProtocol> friendspeechs){
        SendReceiver.broadcastfriendspeechtResult(friendspeechs);
    }

    private void commentList(ArrayList<CommentResultProtocol> commentResultProtocols){
        SendReceiver.broadcastCommentListResult(commentResultProtocols);
    }

    private void dingList(ArrayList<WeiBoInfoProtocol> weiBoInfoProtocols){
        SendReceiver.broadcastDingListResult(weiBoInfoProtocols);
    }
    private void duiHuanContent(DuiHuanRulerProtocol duihuan){
        SendReceiver.broadcastDuiHuanRulesResult(duihuan);
    }
    private void newUser(NewUserProtocol duihuan){
        SendReceiver.broadcastNewUserResult(duihuan);
    }

    private void cityAll(ArrayList<CitysProtocol> citysProtocols){
        SendReceiver.broadcastCitysRulesResult(citysProtocols);
    }

    /**
     * careAllT and careAllO forward to different broadcasts despite identical parameter types.
     * Swapping their calls in doProtocol would route each list to the other's listeners.
     */
    private void careAllT(ArrayList<CityResultProtocol> cityResultProtocols){
        SendReceiver.broadcastCareTRulesResult(cityResultProtocols);
    }

    private void careAllO(ArrayList<CityResultProtocol> cityResultProtocols){
        SendReceiver.broadcastCareORulesResult(cityResultProtocols);
    }

    private void eduAll(ArrayList<InformationProtocol> informationProtocols){
        SendReceiver.broadcastInformationRulesResult(informationProtocols);
    }

    private void Disease(ArrayList<DiseaseProtocol> diseaseProtocols){
        SendReceiver.broadcastDiseaseResult(diseaseProtocols);
    }

    private void valueAdded(VoteFavorvoteProtocol voteFavorvote){
        SendReceiver.broadcastvalueAddedResult(voteFavorvote);
    }

    private void IsValueAdded(ValueAddedResultProtocol voteFavorvote){
        SendReceiver.broadcastIsValueAddedResult(voteFavorvote);
    }

    private void privacy(PrivacyResultProtocol privacyResultProtocol){
        SendReceiver.broadcastprivacyResult(privacyResultProtocol);
    }

    private void backbook(VoteFavorvoteProtocol backbook){
        SendReceiver.broadcastbackbookResult(backbook);
    }

    private void SaveRecive(VoteFavorvoteProtocol voteFavorvote){
        SendReceiver.broadcastsaveReciveResult(voteFavorvote);
    }

    private void pushMessage(PushMessageProtocol pushMessageProtocol){
        SendReceiver.broadcastpushMessageResult(pushMessageProtocol);
    }

    private void version(VersionResultProtocol versionResultProtocol){
        SendReceiver.broadcastVersion(versionResultProtocol);
    }

    private void auto(AutoResultProtocol autoResultProtocol){
        SendReceiver.broadcastauto(autoResultProtocol);
    }

    private void financial(FinancialResultProtocol financialResultProtocol){
        SendReceiver.broadcastfinancial(financialResultProtocol);
    }

    private void electronics(ElectronicsResultProtocol electronicsResultProtocol){
        SendReceiver.broadcastelectronics(electronicsResultProtocol);
    }

    private void physicians(PhysiciansResultProtocol physiciansResultProtocol){
        SendReceiver.broadcastphysicians(physiciansResultProtocol);
    }

    private void healthcare(HealthcareResultProtocol healthcareResultProtocol){
        SendReceiver.broadcasthealthcare(healthcareResultProtocol);
    }

    private void business(BusinessResultProtocol businessResultProtocol){
        SendReceiver.broadcastbusiness(businessResultProtocol);
    }

    private void motherbaby(MotherbabyResultProtocol motherbabyResultProtocol){
        SendReceiver.broadcastmotherbaby(motherbabyResultProtocol);
    }

    private void game(GameResultProtocol gameResultProtocol){
        SendReceiver.broadcastgame(gameResultProtocol);
    }

    private void internet(InternetResultProtocol internetResultProtocol){
        SendReceiver.broadcastinternet(internetResultProtocol);
    }

    private void travel(TravelResultProtocol travelResultProtocol){
        SendReceiver.broadcasttravel(travelResultProtocol);
    }

    private void fooddrink(FooddrinkResultProtocol fooddrinkResultProtocol){
        SendReceiver.broadcastfooddrink(fooddrinkResultProtocol);
    }

    private void remark(VoteFavorvoteProtocol remark){
        SendReceiver.broadcastRemark(remark);
    }

    private void infoShouCang(VoteFavorvoteProtocol infoWrite) {
        SendReceiver.broadcastinfosc(infoWrite);
    }
    private void deleteweibo(VoteFavorvoteProtocol infoWrite) {
        SendReceiver.broadcastdeleteweibo(infoWrite);
    }
    private void delfavor(VoteFavorvoteProtocol delfavor) {
        SendReceiver.broadcastDelfavor(delfavor);
    }

    private void saveuserinfo(VoteFavorvoteProtocol saveuserinfo) {
        SendReceiver.broadcastSaveuserinfo(saveuserinfo);
    }

    private void delmymsg(VoteFavorvoteProtocol delmymsg) {
        SendReceiver.broadcastDelmymsg(delmymsg);
    }

    private void friendRequest(ArrayList<UserListResultProtocol> userListResultProtocols) {
        SendReceiver.broadcastFriendRequests(userListResultProtocols);
    }
   private void delVotefavor(VoteFavorvoteProtocol delvotefavorite) {
        SendReceiver.broadcastDelVote(delvotefavorite);
    }
    private void stateInfoGroupinfo(StateInfoGroupinfoResultProtocol infoGroupinfoResultProtocol){
        SendReceiver.broadcastStateGroupinfo(infoGroupinfoResultProtocol);
    }

    private void personalBusiness(UserInfoResultProtocol userInfoResultProtocol){
        SendReceiver.broadcastPersonalBusiness(userInfoResultProtocol);
    }

    private void bannerImgList(ArrayList<BannerImgProtocol> bannerImgProtocols){
        SendReceiver.broadcastBannerImgList(bannerImgProtocols);
    }

    private void bannerList(ArrayList<BannerImgProtocol> bannerImgProtocols){
        SendReceiver.broadcastBannerList(bannerImgProtocols);
    }
    private void HongbaoTop(ArrayList<HongbaoResultProtocol> userhongbaoresult){
        SendReceiver.broadcastHongbaoTopList(userhongbaoresult);
    }
    private void dotuihuiCard(VoteFavorvoteProtocol dotuihuiCard){
        SendReceiver.broadcastDotuihui(dotuihuiCard);
    }
    private void BinDing(VoteFavorvoteProtocol BinDing){
        SendReceiver.broadcastBinDing(BinDing);
    }
    private void BinDingWeichat(VoteFavorvoteProtocol BinDingWeichat){
        SendReceiver.broadcastBinDingWeichat(BinDingWeichat);
    }
    private void userListResult999(ArrayList<UserListResultProtocol> userListResultProtocols999){
        SendReceiver.broadcastUserListResult999(userListResultProtocols999);
    }
    private void BasicAccount(VoteFavorvoteProtocol BasicAccount){
        SendReceiver.broadcastBasicAccount(BasicAccount);
    }

    private void SendupdmailCard(VoteFavorvoteProtocol sendupdmailCard) {
        SendReceiver.broadcastSendupdmailCard(sendupdmailCard);
    }
    private void DeleteVoteCard(VoteFavorvoteProtocol deletevoteCard) {
        SendReceiver.broadcastDeletevoteCard(deletevoteCard);
    }
    /**
     * Final forwarder. Like the others it adds no filtering, so an empty list is broadcast as
     * empty.
     */
    private void Newfriend20Card(ArrayList<UserListResultProtocol> userListResultProtocols20){
        SendReceiver.broadcastNewfriend20Card(userListResultProtocols20);
    }

}
