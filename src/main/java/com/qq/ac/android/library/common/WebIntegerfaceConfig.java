/*
 * Holds the string keys for events passed between web pages and the app. They cover login and
 * state queries, navigation jumps, sharing, history, payment and window control. Each constant is
 * only the literal that callers send or compare against.
 */
package com.qq.ac.android.library.common;

public class WebIntegerfaceConfig {
	/** 事件key*/
	public static final String EVENT_LOGIN = "isLogin";
	/**
	 * appLogin is a separate key from isLogin above; the two literals differ.
	 */
	public static final String EVENT_APP_LOGIN = "appLogin";
	public static final String EVENT_IS_COMIC_COLLECTED = "isComicCollected";//是否已经收藏
	
	/** 跳转事件*/
	public static final String EVENT_GETVIP = "payVip";
	/**
	 * Its value is payDq; the Midas recharge key goMidasDq further down is a different string.
	 */
	public static final String EVENT_GETDQ = "payDq";
	
	public static final String EVENT_GOCOMICDETAIL = "goComicDetail";//漫画详情
	
	public static final String EVENT_USER_CENTER = "goUserCenter";//个人中心
	public static final String EVENT_VISITOR_CENTER = "goVisitorCenter";//游客中心
	
	public static final String EVENT_HISTORY = "goHistory";//历史记录
	
	/**
	 * Casing in the values is irregular, for example hasReadhistory with a lowercase h, so copy
	 * the literals exactly.
	 */
	public static final String EVENT_HAS_READHISTORY = "hasReadhistory";//是否有阅读历史
	public static final String EVENT_HAS_FAVORITE = "hasFavorite";//是否有收藏
	
	public static final String EVENT_HAS_SIGNIN = "hasSignin";//是否签到
	public static final String EVENT_GO_SIGNIN = "goSignin";
	
	public static final String EVENT_HAS_REPLY = "hasReply";//回复提醒
	public static final String EVENT_DO_REPLY = "doReply";
	
	public static final String EVENT_HAS_TOPIC = "hasTopic";//话题提醒
	
	public static final String EVENT_GET_READ_HISTORY = "getReadHistory";//获取最近阅读
	
	public static final String EVENT_COLLECT_COMIC = "collectComic";//收藏漫画
	public static final String EVENT_APP_SHARE = "appShare";//分享
	public static final String EVENT_SET_APP_SHARE_INFO = "setShareInfo";//设置分享
	/**
	 * The value is setReadHistory, even though the constant name says COMIC_HISTORY.
	 */
	public static final String EVENT_SET_COMIC_HISTORY = "setReadHistory";
	
	/**
	 * The name says COMIC_READ, but the value is goReadActivity.
	 */
	public static final String EVENT_COMIC_READ = "goReadActivity";
	
	public static final String EVENT_HAS_ANIMATIONHISTORY = "hasAnimationHistory";
	public static final String EVENT_GO_ANIMATION_LIST = "goAnimationList";
	public static final String EVENT_GO_GROUND = "goGround";
	public static final String EVENT_GO_HOME = "goHomePage";
	
	public static final String EVENT_USER_VIEW_TASK = "userViewTask";
	public static final String EVENT_USER_SHARE_TASK = "userShareTask";
	
	public static final String EVENT_COMICUPDATETIME = "goComicUpdateTime";
	
	public static final String EVENT_GO_LEAGUE = "goLeague";
	public static final String EVENT_TOPIC_DETAIL = "goTopicDetail";
	
	public static final String EVENT_CANCEL_COMIC_COLLECTED = "cancelComicCollected";//取消收藏
	/**
	 * The name suggests an account change, but the value sent or matched is refreshUserCenter.
	 */
	public static final String EVENT_USER_ACCOUNT_CHANGE = "refreshUserCenter";
	
	/**
	 * Snake_case value, unlike the camelCase keys above.
	 */
	public static final String EVENT_READ_BAG_PURCHASE = "read_bag_purchase";

    /**
     * The value carries an event_ prefix, the same style the orientation and editor keys below
     * use.
     */
    public static final String EVENT_TOPBAR_STATE = "event_topBarState";

	public static final String WEB_FINISH = "web_finish";
	public static final String WEB_OPEN_NEWONE = "web_open_newone";
	/**
	 * This is the only key in this group with a camelCase value, getAppNetWorkState, spelled with
	 * a capital W.
	 */
	public static final String APP_NETWORK_STATE = "getAppNetWorkState";
	public static final String APP_RELOGIN = "app_relogin";
	public static final String EVENT_CHECK_KEY_BACK = "event_check_key_back";


	/**返回当前是横竖屏**/
	public static final String EVENT_ORIENTATION = "event_orientation";
	/**翻页显示编辑模式**/
	public static final String EVENT_EDITOR = "event_editor";

	/**设备信息**/
	public static final String DEVICE_INFO = "device_info";

	/**阅读券接口**/
	public static final String EVENT_READ_BAG_PAGE = "read_bag_page";

	/**midas 充漫点**/
	public static final String EVENT_MIDAS_DQ = "goMidasDq";
	/**midas 充VIP**/
	public static final String EVENT_MIDAS_VIP = "goMidasVIP";
	/**midas VIP列表页**/
	public static final String EVENT_MIDAS_VIP_LIST = "goMidasVIPList";
}
