/*
 * Static registry pairing each request class with the server URI it targets and the class its JSON
 * reply is parsed into. The table is filled once in the static initializer and never changed
 * afterwards. ApiClient looks entries up by the exact runtime class of the request it is sending,
 * joins the URI to its base address and hands the response type to Gson. Each entry is immutable
 * once built.
 */
package com.qq.ac.android.http.api;

import java.util.HashMap;
import java.util.Map;

public class ApiConfig {

	/**
	 * Keys are exact Class objects, so a subclass of a registered request finds no entry of its
	 * own, and registering a class twice keeps only the later entry.
	 */
	private static final Map<Class<? extends ApiRequest>, ApiConfig> configList =
		new HashMap<Class<? extends ApiRequest>, ApiConfig>();

	static {
		// URIs are relative to ApiClient's base address and take no leading slash, since parameter
		// segments begin with one. A URI may serve several request types: SearchRecommendRequest
		// and SearchKeyWordRequest both map to Search/searchWordList, each parsed into its own
		// response class.
		configList.put(
			VoteMonthTicketRequest.class,
			new ApiConfig("User/voteMonthTicket", VoteMonthTicketResponse.class));
		configList.put(
			GetMonthTicketRequest.class,
			new ApiConfig("User/getMonthTicketInfo", GetMonthTicketResponse.class));
		configList.put(
			ComicClassifyDetailRequest.class,
			new ApiConfig("Classify/comicClassifyDetail", ComicClassifyDetailResponse.class));
		// The map keeps no order, so where an entry sits in this block has no effect on lookup.
		configList.put(
				GuessRequest.class,
				new ApiConfig("Advert/getRecommendComic", GuessResponse.class));
		configList.put(
				HomeComicListRequest.class,
				new ApiConfig("Index/homeComicListFlexible", HomeComicListResponse.class));
		// 用户帐号余额信息
		configList.put(
			GetBalanceRequest.class,
			new ApiConfig("User/getAccountInfo", GetBalanceResponse.class));
		// 已购章节
		configList.put(
			PaidChapterRequest.class,
			new ApiConfig("Buy/getBoughtComicList", PaidChapterResponse.class));
		// 购买章节
		configList.put(
			BuyChapterRequest.class,
			new ApiConfig("Buy/buyChapter", BuyChapterResponse.class));
		// 购买漫画
		configList.put(
			BuyComicRequest.class,
			new ApiConfig("Buy/buyComic", BuyComicResponse.class));
		// 热词搜索
		configList.put(
			SearchRecommendRequest.class,
			new ApiConfig("Search/searchWordList", SearchRecommendResponse.class));
		// 漫画分类信息
		configList.put(
			ComicClassRequest.class,
			new ApiConfig("Classify/comicClassifyListV2", ComicClassResponse.class));
		// 获取漫画详情
		configList.put(
			ComicBookRequest.class,
			new ApiConfig("Comic/bookDetail", ComicBookResponse.class));
		// 推荐漫画
		configList.put(
			RecommendComicRequest.class,
			new ApiConfig("Index/commendComicList", RecommendComicResponse.class));
		// 书城 banner 位信息
		configList.put(
			HomeBannerComicListRequest.class,
			new ApiConfig("Home/bannerComicList", HomeBannerComicListResponse.class));
		// 漫画更新数据
		configList.put(
			UpdateComicRequest.class,
			new ApiConfig("Index/updateList", UpdateComicResponse.class));
		// 漫画分类条件
		configList.put(
			ComicCategoryRequest.class,
			new ApiConfig("Classify/categoryList", ComicCategoryResponse.class));
		// 获取搜索推荐关键词
		configList.put(
			SearchKeyWordRequest.class,
			new ApiConfig("Search/searchWordList", SearchKeyWordResponse.class));
		// 获取相关关键词
		configList.put(
			KeyWordRequest.class,
			new ApiConfig("Search/relatedWordList", KeyWordResponse.class));
		// 搜索结果列表
		configList.put(
			SearchResultRequest.class,
			new ApiConfig("Search/comicSearchList", SearchResultResponse.class));
		// 获取阅读章节的图片详情
		configList.put(
			ComicDetailRequest.class,
			new ApiConfig("Comic/chapterPictureListV2", ComicDetailResponse.class));
		// 月排行榜
		configList.put(
			MonthRankRequest.class,
			new ApiConfig("Rank/monthRankingList", MonthRankResponse.class));
		// 意见反馈
		configList.put(
			FeedbackRequest.class,
			new ApiConfig("Support/feedback", FeedbackResponse.class));
		// 我的反馈
		configList.put(
			MyFeedbackRequest.class,
			new ApiConfig("Support/getFeedBackByImei", MyFeedbackResponse.class));
		// 用户帮助
		configList.put(
			FeedbackHelperRequest.class,
			new ApiConfig("Support/getUserHelp", FeedbackHelperResponse.class));
		// 获取云漫画列表
		configList.put(
			GetCloudRequest.class,
			new ApiConfig("User/getCloudShelf", GetCloudResponse.class));
		// 增加云漫画项
		configList.put(
			SetCloudRequest.class,
			new ApiConfig("User/setCloudShelf", SetCloudResponse.class));
		// 比较云漫画更新的项
		configList.put(
			DiffCloudRequest.class,
			new ApiConfig("User/diffCloudShelf", DiffCloudResponse.class));
		// 同步云漫画更新的项
		configList.put(
			SyncCloudRequest.class,
			new ApiConfig("User/rsyncCloudShelf", SyncCloudResponse.class));
		// 检查APP更新
		configList.put(
			CheckAppUpdateRequest.class,
			new ApiConfig("Version/checkUpdate", CheckAppUpdateResponse.class));
		// 检查漫画更新
		configList.put(
			CheckComicUpdateRequest.class,
			new ApiConfig("Update/updateList", CheckComicUpdateResponse.class));
		// 检查闪屏更新
		configList.put(
			CheckSplashUpdateRequest.class,
			new ApiConfig("Support/bootScreen", CheckSplashUpdateResponse.class));
		// 评论列表
		configList.put(
			CommentListRequest.class,
			new ApiConfig("Comment/commentList", CommentListResponse.class));
		// 发表评论
		configList.put(
			CommentAddRequest.class,
			new ApiConfig("Comment/addComment", CommentAddResponse.class));
		// 用户VIP等级信息
		configList.put(
			UserVIPRequest.class,
			new ApiConfig("User/getVipInfo", UserVIPResponse.class));
		// 漫画榜单
		configList.put(
			ComicRankRequest.class,
			new ApiConfig("Rank/rankList", ComicRankResponse.class));
		// Rank/rankDetail pairs with RankListRequest, while Rank/rankList above serves
		// ComicRankRequest.
		configList.put(
				RankListRequest.class,
				new ApiConfig("Rank/rankDetail", RankListResponse.class));
		configList.put(
				HomepageDetailRequest.class,
				new ApiConfig("Home/homePageDetail",HomepageDetailResponse.class));
		// The comic update fragment's listener casts replies to ComicUpdateTimeListResponse,
		// matching this entry.
		configList.put(
				ComicUpdateTimecListRequest.class,
				new ApiConfig("Update/updateTimeLine", ComicUpdateTimeListResponse.class));
		configList.put(
				AutoBuyFlagRequest.class,
				new ApiConfig("Buy/setAutoBuyFlag",AutoBuyFlagResponse.class));
		// 漫画动画
		configList.put(
			AnimationListRequest.class,
			new ApiConfig("Cartoon/cartoonList", AnimationListResponse.class));
		// AnimationRequest uses cache type 0, so each lookup of this entry leads to a network
		// call.
		configList.put(
			AnimationRequest.class,
			new ApiConfig("Cartoon/cartoonDetail", AnimationResponse.class));
		// 书籍详情v2版本
		configList.put(
			ComicInfoRequest.class,
			new ApiConfig("Comic/ComicDetailV2", ComicInfoResponse.class));
		// 获取书籍用户评分
		configList.put(
			GetSolriNiaRequest.class,
			new ApiConfig("User/getGrade", GetSolriNiaResponse.class));
		// 添加书籍评分
		configList.put(
			AddSolriNiaRequest.class,
			new ApiConfig("User/addGrade", AddSolriNiaResponse.class));
		// 漫画章节列表
		configList.put(
			ComicChapterListRequest.class,
			new ApiConfig("Comic/comicChapterListV2", ComicChapterListResponse.class));
		// VIP 授权设置
		configList.put(
			SetVipAuthRequest.class,
			new ApiConfig("Login/setVipAuth", SetVipAuthResponse.class));
	}

	/**
	 * Returns null for a class with no entry.
	 */
	public static ApiConfig getApiConfig(Class<? extends ApiRequest> requestType) {
		return configList.get(requestType);
	}

	/**
	 * Path fragment appended to the server base address before the request's own parameter
	 * segments.
	 */
	private final String uri;
	/**
	 * Class that Gson fills from the reply body; ApiClient casts the result to the caller's
	 * response type.
	 */
	private final Class<? extends ApiResponse> responseType;

	/**
	 * Private, so entries can only be created inside this registry.
	 */
	private ApiConfig(String uri, Class<? extends ApiResponse> responseType) {
		this.uri = uri;
		this.responseType = responseType;
	}

	public Class<? extends ApiResponse> getResponseType() {
		return responseType;
	}

	public String getUri() {
		return uri;
	}
}
