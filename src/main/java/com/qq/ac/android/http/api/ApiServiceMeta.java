/*
 * Pairs each server endpoint with the request class that calls it and the response class its reply
 * belongs to. Each constant holds a relative URI, a request type and a response type. A static
 * table keyed by request class is filled once when the enum loads, and getApiServiceMeta uses it
 * to find the endpoint and response type for a request. One URI, Search/searchWordList, is shared
 * by GET_RECOMMEND_SEARCH and SEARCH_KEY_WORD. They stay apart because lookup goes by request
 * class, not by URI.
 */
package com.qq.ac.android.http.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器接口属性表
 */
public enum ApiServiceMeta {
	FOR_MONTHLY_TICKET("User/voteMonthTicket", VoteMonthTicketRequest.class, VoteMonthTicketResponse.class),
	GET_MONTHLY_TICKET("User/getMonthTicketInfo", GetMonthTicketRequest.class, GetMonthTicketResponse.class),
	COMIC_DISCOVERY("Poi/descoverChannelList", ComicDiscoveryRequest.class, ComicDiscoveryResponse.class),
	GET_COMIC_ComicCategoryList("Classify/comicClassifyDetail",ComicClassifyDetailRequest.class, ComicClassifyDetailResponse.class),
	GET_GUESS_COMIC("Advert/getRecommendComic", GuessRequest.class, GuessResponse.class),
	GET_GUESS_U_LIKE("Home/guessYouLike", GuessULikeRequest.class, GuessULikeResponse.class),
	GET_NOTIFICATION_CLICK_COUNT("Present/msgClick", NotificationClickRequest.class, NotificationClickResponse.class),
	GET_HOME_COMIC_LIST("Index/homeComicListFlexible",HomeComicListRequest.class,HomeComicListResponse.class),
	GET_BALANCE("User/getAccountInfo",GetBalanceRequest.class,GetBalanceResponse.class),
	GET_BOUGHT_COMIC("Buy/getBoughtComicList",PaidChapterRequest.class,PaidChapterResponse.class),
	Buy_CHAPTER("Buy/buyChapter",BuyChapterRequest.class,BuyChapterResponse.class),
	Buy_COMIC("Buy/buyComic",BuyComicRequest.class,BuyComicResponse.class),
	GET_RECOMMEND_SEARCH("Search/searchWordList",SearchRecommendRequest.class, SearchRecommendResponse.class),
	GET_COMIC_TOPIC("Index/specialTopicList",ComicTopicRequest.class,ComicTopicResponse.class),
	GET_COMIC_CLASS_V2("Classify/comicClassifyListV2",ComicClassRequest.class, ComicClassResponse.class),
	COMIC_BOOK("Comic/bookDetail",ComicBookRequest.class,ComicBookResponse.class),
	RECOMMEND_COMIC("Index/commendComicList",RecommendComicRequest.class, RecommendComicResponse.class),
    GET_HOME_TOPIC_LIST_INDEX("Index/homeTopicList", HomeTopicListRequest.class, HomeTopicListResponse.class),
    GET_HOME_TOPIC_LIST_TOPIC("Topic/comicHomeTopicList", HomeComicTopicDetailRequest.class, HomeComicTopicDetailResponse.class),
	HOME_BANNER_LIST("Home/bannerComicList",HomeBannerComicListRequest.class, HomeBannerComicListResponse.class),
    UPDATE_COMIC("Index/updateList",UpdateComicRequest.class, UpdateComicResponse.class),
	COMIC_CATEGORY("Classify/categoryList",ComicCategoryRequest.class ,ComicCategoryResponse.class),
    SEARCH_KEY_WORD("Search/searchWordList", SearchKeyWordRequest.class, SearchKeyWordResponse.class),
	KEY_WORD("Search/relatedWordList",KeyWordRequest.class ,KeyWordResponse.class),
	SEARCH_RESULT("Search/comicSearchList",SearchResultRequest.class ,SearchResultResponse.class),
	/**
	 * The URI, not the constant name, decides the endpoint: COMIC_DETAIL sends ComicDetailRequest
	 * to Comic/chapterPictureList, and COMIC_CHAPTER sends ComicChapterRequest to
	 * Comic/comicDetail.
	 */
	COMIC_DETAIL("Comic/chapterPictureList",ComicDetailRequest.class ,ComicDetailResponse.class),
	COMIC_CHAPTER("Comic/comicDetail",ComicChapterRequest.class ,ComicChapterResponse.class),
	MONTH_RANK_TOP("Rank/monthRankingList",MonthRankRequest.class ,MonthRankResponse.class),
    FEEDBACK("Support/feedback", FeedbackRequest.class, FeedbackResponse.class),
    GETDATA_FROM_CLOUD("User/getCloudShelf", GetCloudRequest.class, GetCloudResponse.class),
    SETDATA_TO_CLOUD("User/setCloudShelf", SetCloudRequest.class, SetCloudResponse.class),
    DIFF_CLOUD("User/diffCloudShelf", DiffCloudRequest.class, DiffCloudResponse.class),
    SYNC_CLOUD("User/rsyncCloudShelf", SyncCloudRequest.class, SyncCloudResponse.class),
    CHECK_APP_UPDATE("Version/checkUpdate", CheckAppUpdateRequest.class, CheckAppUpdateResponse.class),
    CHECK_COMIC_UPDATE("Update/updateList", CheckComicUpdateRequest.class, CheckComicUpdateResponse.class),
    CHECK_SPLASH_UPDATE("Support/bootScreen", CheckSplashUpdateRequest.class, CheckSplashUpdateResponse.class),
    COMMENT_LIST("Comment/commentList", CommentListRequest.class, CommentListResponse.class),
    COMMENT_ADD("Comment/addComment", CommentAddRequest.class, CommentAddResponse.class),
    USER_VIP("User/getVipInfo", UserVIPRequest.class, UserVIPResponse.class),
    COMIC_RANK("Rank/rankList", ComicRankRequest.class, ComicRankResponse.class),
    RANK_LIST("Rank/rankDetail", RankListRequest.class, RankListResponse.class),
    SUBJECT_DETAIL("Topic/specialTopicActivity", SubjectDetailRequest.class, SubjectDetailResponse.class),
    SUBJECT_LIST("Topic/specialTopicActivityList", SubjectListRequest.class, SubjectListResponse.class),
    HOMEPAGE_DETAIL("Home/homePageDetail",HomepageDetailRequest.class, HomepageDetailResponse.class),
    XG_UPDATE("Stats/recordComicAction",XGUpdateRequest.class, XGUpdateResponse.class),
    ;

    /**
     * Keyed by request class. Every constant lists a different request class, so no put overwrites
     * another. A new constant that reuses a request class would replace the earlier entry.
     */
    private static final Map<Class<? extends ApiRequest>, ApiServiceMeta> metas =
            new HashMap<Class<? extends ApiRequest>, ApiServiceMeta>();

    static {
        // This runs after all constants are built, because enum constants are created before the
        // rest of the static initializers, so values() is complete here.
        for (ApiServiceMeta meta : ApiServiceMeta.values()) {
            metas.put(meta.requestType, meta);
        }
    }

    /**
     * Matches the exact class only, because Class equality is identity: a subclass of a listed
     * request, or any class no constant names, gives null. For example, passing
     * CommentAddRequest.class returns COMMENT_ADD.
     */
    public static ApiServiceMeta getApiServiceMeta(Class<? extends ApiRequest> reqType) {
        return metas.get(reqType);
    }
    
	/**
	 * Holds only the path part, such as User/voteMonthTicket, with no host or query.
	 */
	private final String uri;
	private final Class<? extends ApiRequest> requestType;
	private final Class<? extends ApiResponse> responseType;

	/**
	 * Enum constructors are private by rule, so the constants listed above are the only instances.
	 */
	private ApiServiceMeta(String uri, Class<? extends ApiRequest> reqType,
			Class<? extends ApiResponse> resType) {
		this.uri = uri;
		this.requestType = reqType;
		this.responseType = resType;
	}

	public Class<? extends ApiRequest> getRequestType() {
		return requestType;
	}

	public Class<? extends ApiResponse> getResponseType() {
		return responseType;
	}
	
	public String getUri() {
		return uri;
	}
}
