/*
 * Defines the int codes that tag each request and result type sent to and received from the
 * server, grouped roughly by feature: login, votes and surveys, states, messages, microblogs,
 * groups, friends, topic categories and points. Every field is implicitly public static final, so
 * the explicit modifiers on the last block change nothing. No two codes in the interface share a
 * value.
 */
package com.norrebex.protocol;

/**
 * 接收与发送的协议号
 */
public interface DiaoYanConProtocol{

	// ////////////////////////send//////////////////////////
	// con Login Result
	int conLoginResult = 201404;

	/**
	 * From 201404 upward the codes step by one, with 201415 left unused between conStateMany and
	 * conBroadCastResult.
	 */
	int conVoteListResult = 201405;

	int conVoteInfoResult = 201406;

	int conSurveyResult = 201407;

	int conSurveyInfoResult = 201408;

	int contheMissionResult = 201409;

	int conPhotoResult = 201410;

	int conCliquesResultprivate = 201411;

	/**
	 * Seven digits rather than six, so it lies outside the 2014xx run of its neighbours; a code
	 * cannot be worked out from its place in this list.
	 */
	int conCliquesResultOther = 2014571;

	int conStateInfoResult = 201412;

	int conStateBroadCastResult  = 201413;

	int conStateMany  = 201414;

	int conBroadCastResult = 201416;

	int conMemberInfo = 201417;

	int conMemberBroadCast = 201418;

	int conUnreadSystemMessage = 201419;

	int conReadSystemMessage = 201420;

	int conStatesMessage = 201421;

	int conAddState = 201422;

	int conStateAudit = 201423;

	int conIntegration = 201424;

	int conVotecomment = 201425;

	int conFavorvote = 201426;

	int conSavevotecanyu = 201427;

	int conVoteresult = 201428;

	int conSavevote = 201429;

	int conSavevotecomment = 201430;

	int conSystemMessage = 201431;
	
	/////////消息///////////

	int conMessageInfo = 201432;

	int conSaveMessage = 201433;

	int conSaveBroadCast = 201434;

	int conCommentMicroblogging = 201435;

	int conDingMicroblogging = 201436;
	///////微博/////////////
	int conWeiBo = 201437;
	int conUPHead = 201438;
	//////////群组////////////
	int  conAddJoingroup = 201439;
	
	int  conInviteJoingroup  = 201440;
	
	int  conDissolveJoingroup = 201441;
	
	int  conDeleteJoingroup = 201442;
	
	int  conSaveupdgroup = 201443;
	
	int  conSavegroup = 201444;
	
	int  conAddFriend= 201445;
	
	int  conAddBlack= 201446;
	
	int  conGroupaudit = 201447;
	
	int  conGroupjoin = 201448;
	
	
	
	int  conCollectList = 201449;
	
	int  conMentionList = 201450;
	
	int  conCommentList = 201451;
	
	int  conDingList  = 201452;
	int conDelfavor = 2014688;  //删除收藏
	int conDelmymessages = 2014689;
	int conSaveUserInfo = 2014690; // 修改用户信息
	int conDotuihuiCard = 2014691;
	int conBannerImgCard = 2014692; //轮播图片列表*
	/**
	 * Equals the banner list code above with a trailing 1, which keeps the two distinct.
	 */
	int conBannerCard = 20146921; //轮播点击统计
	int conWeichatLoginCard = 2014693;
	int conBindWeichatCard = 2014694;
	int conGroupMessagePush = 20141002;  //群消息推送|*
	int conMessagePush = 20141001; //新通知推送|*
	int conPushMessage = 2014888; //通知公告列表*
	int conPersonalBusinessCard = 20147890; //个人商家信息*
	int conStateBusinessCard = 20147891; //发表状态商家信息*
	int conNewFriendCard = 20151106; //方好友请求验证*
	int conNeighborshiprListCard = 20150525; //周边*
	int conBasicAccountCard = 20150722; //积分信息账单*
	int conSendupdmailCard = 20150723; //验证码设置*
	int conDeleteVoteCard = 20151027; //删除发表的状态*
	

	/**
	 * Belongs numerically to the 201453 to 201464 points and friends block at the end, not after
	 * 201452.
	 */
	int conBackBook = 201463;

		
	/**
	 * Equals conDelfavor's code with a trailing 1, so it does not clash with that code.
	 */
	int conDelVotefavor = 20146881;
	
	
	int conAuto = 2014555;//自动登录

		/**
		 * Three digits after 2014, like 2014570 and 2014571, unlike the six-digit codes above.
		 */
		int conFriendRequest = 2014223;//好友请求

		int conFriendAddState = 2014570;//好友参与发表+待定
	
	/**
	 * Six consecutive codes, 20141501 to 20141506, one per posting category named in the comments.
	 */
	int conFriendlist01 = 20141501;//  发表经验
	
	int conFriendlist02 = 20141502;//  购买建议
	int conFriendlist03 = 20141503;//  选购问题
	int conFriendlist04 = 20141504;//  SNS问答
	int conFriendlist05 = 20141505;//  顿问
	int conFriendlist06 = 20141506;//  信息
	
	
	/** 健康*房产/职业/运动/美容/健身/护理 */	
	int conPhysicians = 2014558;

	/** 财经*金融/股票/基金/保险/证券/彩票 */
	int conFinancial = 2014556;

	/** 医护*儿科/肝胆/癌症/心理/美容/护理 */
	int conHealthcare = 2014559;

	/**
	 * The topic-category codes around here use 2014555 to 2014565 but are declared out of numeric
	 * order; the value, not the order, identifies each category.
	 */
	int conBusiness = 2014560;

	/** 母婴*母婴,婚恋 */
	int conMotherbaby = 2014561;

	/** 家电*手机/电脑/数码/汽车/摄影/家电 */
	int conElectronics = 2014557;

	/** 旅游*旅游 */
	int conTravel = 2014564;

	/** 游戏*计算机/网络/游戏 */
	int conGame = 2014562;
	//餐饮
		int conFooddrink = 2014565;
	int  conInternet = 2014563;
		/**
		 * The next four codes are consecutive, 2014996 to 2014999.
		 */
		int conCitys = 2014996;

		int conValuesO = 2014997;

		int conValuesT = 2014998;

		int conInformation = 2014999;
		
	 int  conDeleteWeiBo = 2014801;
	 
	 int conVesion = 2014777;
	
	 int conRemark = 2014567;

	 int conFriendSpeech = 2014568;
	 
	 //寻医大全 
	 
	 int conDiseaseResult = 2014900;
	 //nickname、uid、total
	 
	 int conHongbaoTopCard = 2015408;
	 
	    //积分兑换规则 
		public static final int conDuiHuanRules = 201454;
		//我的好友
		public static final int conMyFriendList = 201453;
		
		
		//新的用户
		public static final int conNewUser = 201455;
		
		
		//积分	保存积分
		public static final int conSaveMy = 201457;
		
		
		//积分	增值积分
		public static final int conValueAdded = 201459;
		
		//积分	增值积分
		public static final int conIsValueAdded = 201460;
		
		//积分（红包）
		public static final int conSaveRecive = 201461;
	
		
		//个人隐私
		public static final int conPrivacy = 201462;
		
		//收藏名单
		public static final int conInfoShouCang = 201464;

	
		
	
}
