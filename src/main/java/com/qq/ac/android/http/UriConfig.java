/*
 * Holds relative endpoint paths, mostly in the form "Controller/action", in the shape that
 * RequestHelper.getRequestUrl appends after the server base and version segment. Every field is a
 * compile-time String constant, so there is no state and no order of use. Two fields hold full
 * URLs instead, and one holds a bare action with no controller part.
 */
package com.qq.ac.android.http;

/**
 * A path is appended verbatim after "<version>/", so it must not begin with a slash; with pair
 * id→5 comicDetailRequest becomes "<base><version>/Comic/comicDetail/id/5".
 */
public class UriConfig {
    //首页推荐
    public static final String getRecommendIntelligentRequest = "Home/getHomeRecommend";
    //首页banner
    public static final String bannerComicListRequest = "Home/bannerComicList";
    //首页banner智能推荐
    public static final String getBannerIntelligentRequest = "Home/getBannerInfo";
    //分类接口列表
    public static final String comicClassifyRequest = "Classify/comicClassifyList";
    //分类接口详情
    public static final String comicClassifyDetailRequest = "Classify/comicClassifyDetail";
    //动画列表及详情
    public static final String cartoonListRequest = "Cartoon/cartoonList";
    /**
     * Shares the Cartoon controller with cartoonListRequest; only the action segment differs.
     */
    public static final String cartoonDetailRequest = "Cartoon/cartoonDetail";
    //获取首页漫画列表
    public static final String homeComicListRequest = "Home/homeComicListMore";
    //获取排行榜
    public static final String rankDetailRequest = "Rank/rankDetail";
    //首页详情
    public static final String homePageDetailRequest = "Home/homePageDetail";
    //获取漫画详细信息
    public static final String comicDetailRequest = "Comic/comicDetail";
    //获取专题列表
    public static final String groundListRequest = "Ground/topicList";
    //Light白名单列表
    public static final String whiteListRequest = "Light/whiteList";
    //条漫列表
    public static final String stripComicListRequest = "Light/pageDetail";
    //条漫章节点赞
    public static final String stripComicAddGoodRequest = "Light/addChapterLike";

    //Top频道详情
    public static final String topDetailRequest = "Top/pageDetail";

    //会员频道列表
    public static final String vipListRequest = "Vip/listMore";
    //会员频道详情接口
    public static final String vipChannelRequest = "Vip/pageDetail";
    //漫画更新时间线
    public static final String updateTimeLineRequest = "Comic/updateTimeLine";
    //会员频道榜单详情
    public static final String vipRankListRequest = "Vip/rankMore";
    //新用户首页详情
    public static final String homePageDetailForNewUserRequest = "Home/homePageDetailForNewUser";
    //近期热点接口
    public static final String hotTopicListRequest = "League/getPinkTopic";
    //最新上传接口
    public static final String newTopicListRequest = "League/getNewTopic";
    //首页顶部导航配置
    public static final String getTabInfoRequest = "Home/getTopNavConf";

    //搜索相关
    public static final String comicSerachRankRequst = "Search/searchRankList";
    /**
     * Only the string values reach the URL, so field-name spellings such as comicSerachRankRequst
     * can be renamed freely, while editing a value changes which endpoint is called.
     */
    public static final String comicSearchRequest = "Search/comicSearchList";
    public static final String searchkeyWordRequest = "Search/relatedWordList";

    //Prpr列表及详情、评论、回复、点赞
    public static final String getPrprListRequest = "Prpr/getPrPrList";
    /**
     * Parameters for these Prpr paths would go through getRequestUrl's pair map, where each entry
     * adds two segments, key then value.
     */
    public static final String prprDetailRequest = "Prpr/getPrPrDetail";
    public static final String prprCommentListRequest = "Prpr/commentList";
    public static final String prprCommentDetailRequest = "Prpr/getCommentDetail";
    public static final String prprReplyListReqeust = "Prpr/replyList";
    public static final String prprAddCommentRequest = "Prpr/addComment";
    public static final String prprAddReplyRequest = "Prpr/addReply";
    public static final String prprAddGoodRequest = "Prpr/addGoods";

    //Dq支付信息及奖励
    public static final String getDqPayInfoRequest = "Vip/getDqPayInfo";
    /**
     * Uses the Vip controller, like vipListRequest and getVipPayInfoRequest, though it sits in its
     * own group.
     */
    public static final String getDqPayPrizeRequest = "Vip/getDqPayPrize";


    //用户信息相关
    public static final String getAccountRequest = "User/getAccount";
    /**
     * Like every relative path here, these User paths resolve under the version segment, which is
     * shortened on overseas channel builds when getRequestUrl strips ".100".
     */
    public static final String getUserInfoRequest = "User/getUserInfo";
    public static final String setVipRequest = "User/setVipAuth";
    public static final String getLoginMsgFromWX = "User/wechatInfo";
    public static final String refreshWXLoginMsg = "User/refreshAccessToken";
    public static final String getMonthTicketRequest = "User/getMonthTicketInfo";
    public static final String voteMonthTicketRequest = "User/voteMonthTicket";
    public static final String userInfoRequest = "User/getHostHomePage";
    public static final String visitUserInfoRequest = "User/getGuestHomePage";
    public static final String visitorTopicRequest = "User/getTopic";
    public static final String visitorCommentRequest = "User/getComment";
    public static final String getGradeRequest = "User/getGrade";

    /**
     * Sits among the User entries but uses the League controller, the same one as the league paths
     * further down.
     */
    public static final String isWatchRequest = "League/isWatch";

    //客户端检测更新
    public static final String checkUpdateRequest = "Support/checkVersion";
    //获取启动图
    public static final String checkSplashUpdateRequest = "Support/bootScreen";
    /**
     * Support controller, like the update, splash and patch checks around it.
     */
    public static final String checkNewRequest = "Support/checkNew";
    //检测补丁
    public static final String checkPatchRequest = "Support/checkPatch";
    /**
     * Its action starts with an upper-case letter ("AppSkin"), unlike most actions here, and is
     * sent exactly as written.
     */
    public static final String checkSkinRequest = "Support/AppSkin";
    //用户帮助
    public static final String getUserHelpRequest = "Support/getUserHelp";
    //消息
    public static final String sysMessageListRequest = "Msg/getSysMsg";

    /**
     * Msg controller, shared with sysMessageListRequest and noticeRequest.
     */
    public static final String cmtMessgeListRequest = "Msg/getCommentMsg";

    public static final String noticeRequest = "Msg/checkNotify";
    /**
     * User controller; pairs with getUserLookList below, which differs only in the action.
     */
    public static final String addUserLook = "User/addUserLook";

    public static final String getUserLookList = "User/getUserLookList";

    //获取用户漫画信息
    public static final String getUserComicInfoRequest = "Comic/getUserComicInfo";
    /**
     * Uses the Community controller although it sits under the Comic comment.
     */
    public static final String getRegularMsgRequest = "Community/getRegularMsg";

    //收藏，获取阅读记录相关
    public static final String getReadHistoryRequest = "Bookshelf/getReadHistory";
    /**
     * The read-history and collection paths all use the Bookshelf controller; a new entry here
     * should keep the "Bookshelf/" prefix.
     */
    public static final String addReadHistoryRequest = "Bookshelf/addReadHistory";
    public static final String delReadHistoryRequest = "Bookshelf/delReadHistory";
    public static final String rsyncReadHistoryRequest = "Bookshelf/rsyncReadHistory";
    public static final String addCollectionRequest = "Bookshelf/addCollection";
    public static final String delCollectionRequest = "Bookshelf/delCollection";
    /**
     * Same controller as getCloudShelfRequest and setCloudShelfRequest; only the action differs.
     */
    public static final String getCloudShelfForPush = "Bookshelf/getCloudShelfForPush";
    public static final String getCloudShelfRequest = "Bookshelf/getCloudShelf";
    public static final String setCloudShelfRequest = "Bookshelf/setCloudShelf";

    //**********************    用户反馈上报接口Start ***************
    public static final String feedbackRequest = "Support/feedback";
    /**
     * The block between the Start and End markers mixes the Support, User and Task controllers.
     */
    public static final String getFeedBackRequest = "Support/getFeedBackByImei";
    public static final String setUserPrivacyRequest = "User/setPrivacyFlag";
    public static final String getSignRequest = "Task/getSignInData";
    public static final String setSignRequest = "Task/setSignIn";
    public static final String reportRequest = "Support/reportTopic";
    //*********************    用户反馈上报接口End ****************

    //乐章相关
    public static final String leagueDetailRequest = "League/getLeagueDetail";
    /**
     * The League paths differ only in their action segments.
     */
    public static final String myLeagueRequest = "League/myLeague";
    public static final String myJoinLeagueRequest = "League/myJoinLeague";
    public static final String watchLeagueRequest = "League/watchLeague";
    public static final String leagueUserListRequest = "League/getLeagueUserList";
    public static final String listLeagueRequest = "League/moreLeague";
    /**
     * Support controller, though listed with the League paths.
     */
    public static final String logCrashRequest = "Support/commonReport";

    /**
     * A full URL, not a relative path: passing it through getRequestUrl would put the server base
     * and version in front of it, giving a string with two schemes.
     */
    public static final String speedCaptureRequest = "http://android.comic.example/Monitor/speedCapture";

    //上传话题
    public static final String topicUploadRequest = "Community/addTopic";
    /**
     * Holds only an action with no controller part, so getRequestUrl would build
     * "<base><version>/uploadPic".
     */
    public static final String topicUploadPic = "uploadPic";
    //获取用户话题图片列表
    public static final String getDarePrprListRequest = "User/getTopicPictureByUin";
    //权限校验
    public static final String rightCheck = "Community/rightCheck";
    //拍照上传 check 权限
    public static final String checkImgUploadRight = "User/checkImageUploadRight";
    //获取奖品
    public static final String getPrizesRequest = "Buy/getPrize";

    //话题置顶 加精 点赞 删除
    public static final String topTopic = "Community/topTopic";
    /**
     * Community controller, like topTopic and addTopicGoodRequest.
     */
    public static final String pinkTopic = "Community/pinkTopic";
    public static final String addTopicGoodRequest = "Community/addTopicGood";
    /**
     * Same value as delTopic further down; the two are separate constants, so editing one leaves
     * the other unchanged.
     */
    public static final String topicDeleteRequest = "Community/delTopic";
    //话题列表
    public static final String topicInfoListRequest = "Community/topicList";
    //用户投票
    public static final String addVoteRequest = "Community/addUserVote";


    //话题评论相关
    public static final String topicDetailRequest = "Community/getTopicDetail";
    public static final String topicDetailCommentRequest = "Community/commentList";
    public static final String addCommentRequest = "Community/addComment";
    public static final String addReplyRequest = "Community/addReply";
    public static final String getReplyRequest = "Community/replyList";
    /**
     * Same value as delComment further down; they are independent constants, so editing one leaves
     * the other unchanged.
     */
    public static final String commentDeleteRequest = "Community/delComment";
    /**
     * Single-item counterpart of reportPgvCountBatch below; both use the Comic controller.
     */
    public static final String reportPgvCount = "Comic/setPgvCount";
    //批量上报PGV接口
    public static final String reportPgvCountBatch = "Comic/setPgvCountBatch";
    /**
     * Comic controller, listed with the PGV report paths.
     */
    public static final String reportRecommendClick = "Comic/reportRecommendClick";

    //弹幕发送及获取
    public static final String addDanmuMsgRequest = "Community/sendDanmuListMsg";
    public static final String getDanmuListMsgRequest = "Community/getDanmuListMsg";

    //详情页章节列表接口
    public static final String chapterListForDetailRequest = "Comic/comicChapterList";
    //阅读页章节列表接口
    public static final String chapterListForReadRequest = "Comic/chapterList";
    //章节列表接口(下载)
    public static final String chapterListForDownloadRequest = "Comic/downloadChapterList";
    //章节图片列表接口
    public static final String chapterPictureListRequest = "Comic/chapterPictureList";

    //漫画详情智能推荐
    public static final String getComicDetailIntelligentRequest = "Comic/getCyreVik";
    /**
     * Same action as getComicDetailIntelligentRequest; only the controller segment differs (Top
     * instead of Comic).
     */
    public static final String getTopIntelligentRequest = "Top/getCyreVik";
    //测速上报
    public static final String speedReportRequest = "http://android.comic.example/Monitor/speedReport";
    //终阅读 猜你喜欢
    public static final String guessRequest = "Comic/getChapterRecommend";

    //任务中心等级功能
    public static final String getTaskInfoRequest = "Task/getGrowInfo";
    /**
     * Its value is the Task controller's getTaskConf action, like the other task paths beside it.
     */
    public static final String getUrlConfig = "Task/getTaskConf";
    public static final String postTaskRequest = "Task/postTaskComplete";
    public static final String getLevelPrize = "Task/getLevelPrize";

    //评论详情
    public static final String getReplyDetailRequest = "Community/getCommentDetail";


    /**
     * User controller; same controller as getGradeRequest above, differing only in the action.
     */
    public static final String addGradeRequest = "User/addGrade";

    //直播列表
    public static final String getLiveListRequest = "Live/getLiveList";

    //购买及竞猜
    public static final String getPurchaseInfoRequest = "Buy/getPurchaseInfoWithReadBag";
    /**
     * Uses the Buy controller like getPurchaseInfoRequest, while bettingGuess on the next line
     * uses Guess, the same controller as getGuessTopicRequest.
     */
    public static final String buyComicBookRequest = "Buy/buyComicBookWithReadBag";
    public static final String bettingGuess = "Guess/guessOrder";
    //已购漫画列表
    public static final String getBoughtComicListRequest = "Buy/getBoughtComicList";

    //阅读包及会员支付信息
    public static final String getReadBagId = "Buy/buyReadBag";
    /**
     * The group spans controllers: getReadBagId uses Buy, this one User, and getVipPayInfoRequest
     * Vip.
     */
    public static final String getReadBagMsg = "User/getReadBagMsg";
    public static final String getVipPayInfoRequest = "Vip/getVipPayInfo";

    //获得猜的详情
    public static final String getGuessTopicRequest = "Guess/getGuess";

    //获取隐私设置
    public static final String getUserPrivacyRequest = "User/getPrivacyFlag";
    /**
     * Task controller, shared with getTaskInfoRequest and getLevelPrize.
     */
    public static final String getUserLevelPacket = "Task/getUserLevelPacket";

    //自动购买功能相关接口
    public static final String getAutoBuyComicList = "Buy/getAutoBuyComicList";
    /**
     * Buy controller like getAutoBuyComicList; its action is delAutoBuy.
     */
    public static final String cancelAutoBuyComic = "Buy/delAutoBuy";

    //删除评论、话题
    public static final String delComment = "Community/delComment";
    /**
     * Same value as topicDeleteRequest, and delComment above matches commentDeleteRequest; both
     * path pairs reach the same endpoint.
     */
    public static final String delTopic="Community/delTopic";

    //推送权限设置
    public static final String setPushRequest = "Support/setPushPermission";
}
