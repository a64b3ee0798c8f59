/*
 * Declares only fixed string keys and no behaviour. Every field in an interface is implicitly
 * public, static and final, so these are compile-time constants that javac copies into each class
 * that uses them, and a changed value needs those classes rebuilt too.
 */
package com.qq.ac.android.core.constant;

public interface JsCallbackConstant2 {
    /**
     * The constant carries its string value, not its name: EVENT_LOGIN holds "isLogin". String
     * equality is case-sensitive, so "islogin" would not match.
     */
    String EVENT_APP_LOGIN = "appLogin";
    String EVENT_LOGIN = "isLogin";
    String EVENT_SET_APP_SHARE_INFO = "setShareInfo";
    String EVENT_APP_SHARE = "appShare";

    String EVENT_COMIC_READ = "goReadActivity";
    String EVENT_COLLECT_COMIC = "collectComic";
    String EVENT_CANCEL_COMIC_COLLECTED = "cancelComicCollected";
    String EVENT_IS_COMIC_COLLECTED = "isComicCollected";

    String EVENT_GOCOMICDETAIL = "goComicDetail";
    String EVENT_SET_COMIC_HISTORY = "setReadHistory";
    String EVENT_GET_READ_HISTORY = "getReadHistory";
    String EVENT_COMICUPDATETIME = "goComicUpdateTime";

    /**
     * Name and value differ here as well: EVENT_GETDQ carries "payDq" and EVENT_GETVIP carries
     * "payVip".
     */
    String EVENT_GETDQ = "payDq";
    String EVENT_GETVIP = "payVip";
    String EVENT_MIDAS_VIP = "goMidasVIP";
    String EVENT_MIDAS_VIP_LIST = "goMidasVIPList";
    String EVENT_MIDAS_DQ = "goMidasDq";

    String EVENT_GO_GROUND = "goGround";
    String EVENT_GO_SIGNIN = "goSignin";
    String EVENT_GO_HOME = "goHomePage";
    String EVENT_GO_LIVE = "goLive";
    String EVENT_GO_ANIMATION_LIST = "goAnimationList";
    String EVENT_GO_LEAGUE = "goLeague";
    String EVENT_HISTORY = "goHistory";

    String EVENT_HAS_READHISTORY = "hasReadhistory";
    String EVENT_HAS_FAVORITE = "hasFavorite";
    String EVENT_HAS_SIGNIN = "hasSignin";
    String EVENT_HAS_REPLY = "hasReply";
    String EVENT_HAS_TOPIC = "hasTopic";
    String EVENT_HAS_ANIMATIONHISTORY = "hasAnimationHistory";

    String EVENT_TOPIC_PUBLISH = "goTopicPublish";
    String EVENT_TOPIC_DETAIL = "goTopicDetail";
    String EVENT_DO_REPLY = "doReply";

    /**
     * These two values use snake_case, unlike the camelCase keys above, so each must be written
     * exactly as shown wherever it is compared.
     */
    String EVENT_READ_BAG_PAGE = "read_bag_page";
    String EVENT_READ_BAG_PURCHASE = "read_bag_purchase";

    String EVENT_VISITOR_CENTER = "goVisitorCenter";
    String EVENT_USER_CENTER = "goUserCenter";

    /**
     * Several values from here on include an "event_" prefix inside the string itself, apart from
     * the EVENT_ in the constant name.
     */
    String EVENT_ORIENTATION = "event_orientation";
    String APP_RELOGIN = "app_relogin";
    String EVENT_EDITOR = "event_editor";
    String EVENT_TOPBAR_STATE = "event_topBarState";
    String EVENT_CHECK_KEY_BACK = "event_check_key_back";
    // 通用事件
    // 当前web页finish
    String WEB_FINISH = "web_finish";
    // 当前web打开一个新的web
    String WEB_OPEN_NEWONE = "web_open_newone";
    // 设备信息
    String DEVICE_INFO = "device_info";
    //登录成功用户信息改变时通知webView
    String EVENT_USER_ACCOUNT_CHANGE = "refreshUserCenter";

    /**
     * The value spells "NetWork" with a capital W, and that exact casing is part of the key.
     */
    String APP_NETWORK_STATE = "getAppNetWorkState";

    //app->解除网页分享积分限制
    String EVENT_USER_SHARE_TASK = "userShareTask";
    //app->解除网页阅读积分限制
    String EVENT_USER_VIEW_TASK = "userViewTask";
}
