/*
 * Links each API service to its relative URI path, the request class that describes its
 * parameters, and the response class its result is read into. When the class is initialized, a
 * static block copies all constants into an immutable map keyed by request class. A caller holding
 * a request object can then use getApiServiceMeta to find its endpoint and the response type it
 * should expect. Several constants may share a response class, but each request class may appear
 * only once.
 */
package com.qq.ac.android.api;

import com.google.common.collect.ImmutableMap;
import com.qq.ac.android.share.HotShareRequest;
import com.qq.ac.android.share.HotShareResponse;
import com.qq.ac.android.share.MetaCountRequest;
import com.qq.ac.android.share.MetaCountResponse;
import com.qq.ac.android.share.MetaReportRequest;
import com.qq.ac.android.share.MetaReportResponse;
import com.qq.ac.android.share.MetaRequest;
import com.qq.ac.android.share.MetaResponse;
import com.qq.ac.android.share.PackCountRequest;
import com.qq.ac.android.share.PackCountResponse;
import com.qq.ac.android.share.PackReportRequest;
import com.qq.ac.android.share.PackReportResponse;
import com.qq.ac.android.share.PackRequest;
import com.qq.ac.android.share.PackResponse;
import com.qq.ac.android.share.PoiCountRequest;
import com.qq.ac.android.share.PoiCountResponse;

import java.util.Map;

/**
 * Enum representing all services (defined by request/response type) with their
 * corresponding URIs.
 * 
 */
public enum ApiServiceMeta {

  /**
   * Each constant gives the relative path, then the request class, then the response class; the
   * request class is the key that getApiServiceMeta looks up.
   */
  COMIC_DISCOVERY("Poi/descoverChannelList", ComicDiscoveryRequest.class, ComicDiscoveryResponse.class),
  UPLOAD_USERBEHAVIOR_READ("Stats/recordReadStats", UserBehaviorReadRequest.class, UserBehaviorReadResponse.class),
  UPLOAD_USERBEHAVIOR_DOWNLOAD("Stats/recordDownloadStats", UserBehaviorDownloadRequest.class, UserBehaviorDownloadResponse.class),
  UPLOAD_USERBEHAVIOR_FAVORITE("Stats/recordCollStats", UserBehaviorFavoriteRequest.class, UserBehaviorFavoriteResponse.class),
  GET_COMIC_ComicCategoryList("Classify/comicClassifyDetail", ComicClassifyDetailRequest.class, ComicClassifyDetailResponse.class),  
  GET_BROADCAST("Index/homeNotice", HomeNoticeRequest.class, HomeNoticeResponse.class),
  GET_GUESS_COMIC("Advert/getRecommendComic", GuessRequest.class, GuessResponse.class),
  GET_NOTIFICATION_CLICK_COUNT("Present/msgClick", NotificationClickRequest.class, NotificationClickResponse.class),
  GET_EVENT_ABSORB("Event/absorb", EventAbsorbRequest.class, EventAbsorbResponse.class),
  GET_HOME_TOPIC_LIST_TOPIC("Topic/comicHomeTopicList", HomeComicTopicDetailRequest.class, HomeComicTopicDetailResponse.class),
  GET_HOME_TOPIC_LIST_INDEX("Index/homeTopicList", HomeTopicListRequest.class, HomeTopicListResponse.class),
  GET_HOME_COMIC_LIST("Index/homeComicListFlexible", HomeComicListRequest.class, HomeComicListResponse.class),
  GET_BALANCE("User/getBalance", GetBalanceRequest.class, GetBalanceResponse.class),
  GET_NEW_ID("Support/IdMap", MappingIdRequest.class, MappingIdResponse.class),
  GET_BOUGHT_COMIC("Buy/getBoughtComicList", PaidChapterRequest.class, PaidChapterResponse.class),
  Buy_CHAPTER("Buy/buyChapter", BuyChapterRequest.class, BuyChapterResponse.class),
  Buy_COMIC("Buy/buyComic", BuyComicRequest.class, BuyComicResponse.class),
  GET_COMIC_SEARCH("Index/searchPoolList", ComicSearchRequest.class, ComicSearchResponse.class),
  GET_COMIC_TOPIC("Index/specialTopicList", ComicTopicRequest.class, ComicTopicResponse.class),
  GET_COMIC_CLASS("Classify/comicClassifyList", ComicClassRequest.class, ComicClassResponse.class),
  GET_COMIC_CLASS_V2("Classify/comicClassifyListV2", ComicClassRequestV2.class, ComicClassResponseV2.class),
  GET_RENT("Rent/getRentComics", RentRequestForGet.class, RentResponseForGet.class),
  POST_RENT("Rent/postComicRentInfo", RentRequestForPost.class, RentResponseForPost.class),
  SPLASH_UPDATE("Support/bootScreen", CheckUpdateRequestForSplash.class, CheckUpdateResponseForSplash.class),
  COMIC_BOOK("Comic/bookDetail", ComicBookRequest.class, ComicBookResponse.class),
  RECOMMEND_COMIC("Index/commendComicList", RecommendComicRequest.class, RecommendComicResponse.class),
  UPDATE_COMIC("Index/updateList", UpdateComicRequest.class, UpdateComicResponse.class),
  COMIC_CATEGORY("Classify/categoryList", ComicCategoryRequest.class, ComicCategoryResponse.class),
  SEARCH_KEY_WORD("Search/searchWordList", SearchKeyWordRequest.class, SearchKeyWordResponse.class),
  KEY_WORD("Search/relatedWordList", KeyWordRequest.class, KeyWordResponse.class),
  SEARCH_RESULT("Search/comicSearchList", SearchResultRequest.class, SearchResultResponse.class),
  COMIC_DETAIL("Comic/chapterPictureList", ComicDetailRequest.class, ComicDetailResponse.class),
  COMIC_CHAPTER("Comic/comicChapterList", ComicChapterRequest.class, ComicChapterResponse.class),
  POPULARITY_TOP("Rank/popularityList", PopularityRequest.class, PopularityResponse.class),
  MONTH_RANK_TOP("Rank/monthRankingList", MonthRankRequest.class, MonthRankResponse.class),
  FEEDBACK("Support/feedback", FeedbackRequest.class, FeedbackResponse.class),
  CHECK_APP_UPDATE("Version/checkUpdate", CheckUpdateRequest.class, CheckUpdateResponse.class),
  CHECK_COMIC_UPDATE("Update/updateList", CheckComicUpdateRequest.class, CheckComicUpdateResponse.class),
  CHECK_COMIC_MESSAGE("Present/msgList", CheckComicMessagesRequest.class, CheckComicMessagesResponse.class),
  COMMENT_LIST("Comment/commentList", CommentListRequest.class, CommentListResponse.class),
  COMMENT_ADD("Comment/addComment", CommentAddRequest.class, CommentAddResponse.class),
  /**
   * Both weibo share constants read into ShareWeiboResponse; only the request class has to be
   * unique across constants.
   */
  SHARE_QQ_WEIBO("Comic/shareTxWeibo", ShareQqWeiboRequest.class, ShareWeiboResponse.class),
  SHARE_SINA_WEIBO("Comic/shareSinaWeibo", ShareSinaWeiboRequest.class, ShareWeiboResponse.class),
  USER_QQIMAGE("User/getUserImage", UserQQImageRequest.class, UserQQImageResponse.class),
  //玩命分享相关
  PACK_REPORT("Poi/packReport",PackReportRequest.class,PackReportResponse.class),
  POI_LIST("Poi/poiList",HotShareRequest.class, HotShareResponse.class),//话题列表
  POI_PACK_LIST("Poi/poiPackList",PackRequest.class,PackResponse.class),//礼包列表
  POI_COUNT("Poi/poiPgv",PoiCountRequest.class,PoiCountResponse.class),//点击话题上报
  PACK_COUNT("Poi/packPgv",PackCountRequest.class,PackCountResponse.class),//点击礼包上报
  META_REPORT("Poi/metaReport",MetaReportRequest.class,MetaReportResponse.class),//显示话题上报
  POI_META_LIST("Poi/poiMetaList",MetaRequest.class,MetaResponse.class),//话题礼包同时上报
  META_COUNT("Poi/metaPgv",MetaCountRequest.class,MetaCountResponse.class),//显示话题第一个礼包上报
  ;
  private final String uri;
  private final Class<? extends ApiRequest> requestType;
  private final Class<? extends ApiResponse> responseType;
  /**
   * Index from request class to constant. It is filled once by the static block below and is an
   * ImmutableMap, so nothing can change it afterwards.
   */
  private static final Map<Class<? extends ApiRequest>, ApiServiceMeta> metas;
  static {
    ImmutableMap.Builder<Class<? extends ApiRequest>, ApiServiceMeta> builder = ImmutableMap.builder();
    for (ApiServiceMeta meta : values()) {
      // ImmutableMap.Builder rejects repeated keys when build() runs, so listing a request class
      // twice makes this initializer throw and leaves the enum unusable.
      builder.put(meta.requestType, meta);
    }
    metas = builder.build();
  }

  /** 按请求类型查找对应的meta */
  public static ApiServiceMeta getApiServiceMeta(Class<? extends ApiRequest> requestType) {
    return metas.get(requestType);
  }

  private ApiServiceMeta(String uri, Class<? extends ApiRequest> requestType, Class<? extends ApiResponse> responseType) {
    this.uri = uri;
    this.requestType = requestType;
    this.responseType = responseType;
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
