/*
 * Event names exchanged with JavaScript in H5 pages. The string value, not the field name, is what
 * script sends or expects, so EVENT_LOGIN is matched as isLogin. The values mix snake_case and
 * camelCase and must be copied exactly.
 */
package com.qq.ac.android.constant;

public interface JsCallbackConstant {

    /**
     * JS有调用
     */
    String WEB_FINISH = "web_finish";
    /**
     * These values are snake_case except event_topBarState and getAppNetWorkState, and case
     * matters when matching.
     */
    String WEB_OPEN_NEWONE = "web_open_newone";
    String DEVICE_INFO = "device_info";
    String EVENT_TOPBAR_STATE = "event_topBarState";
    String APP_NETWORK_STATE = "getAppNetWorkState";
    String APP_RELOGIN = "app_relogin";
    String EVENT_ORIENTATION = "event_orientation";

    /**
     * H5专用
     */
    String EVENT_SET_COMIC_HISTORY = "setReadHistory";
    String EVENT_CANCEL_COMIC_COLLECTED = "cancelComicCollected";
    String EVENT_IS_COMIC_COLLECTED = "isComicCollected";
    String EVENT_COLLECT_COMIC = "collectComic";
    String EVENT_GET_READ_HISTORY = "getReadHistory";
    /**
     * These three stay in snake_case while the names around them are camelCase.
     */
    String EVENT_CHECK_KEY_BACK = "event_check_key_back";
    String EVENT_READ_BAG_PURCHASE = "read_bag_purchase";
    String EVENT_READ_BAG_PAGE = "read_bag_page";

    String EVENT_LOGIN = "isLogin";
    String EVENT_USER_ACCOUNT_CHANGE = "refreshUserCenter";
    String EVENT_APP_LOGIN = "appLogin";
    String EVENT_USER_VIEW_TASK = "userViewTask";
    String EVENT_USER_SHARE_TASK = "userShareTask";
    String EVENT_GETVIP = "payVip";
    String EVENT_GETDQ = "payDq";
    String EVENT_MIDAS_DQ = "goMidasDq";
    String EVENT_MIDAS_VIP = "goMidasVIP";
    String EVENT_MIDAS_VIP_LIST = "goMidasVIPList";
    String EVENT_HAS_SIGNIN = "hasSignin";
    String EVENT_HAS_READHISTORY = "hasReadhistory";
    String EVENT_HAS_FAVORITE = "hasFavorite";
    String EVENT_HAS_REPLY = "hasReply";
    String EVENT_HAS_TOPIC = "hasTopic";
    String EVENT_DO_REPLY = "doReply";
    String EVENT_SET_APP_SHARE_INFO = "setShareInfo";
    String EVENT_APP_SHARE = "appShare";
    String EVENT_COMICUPDATETIME = "goComicUpdateTime";
    String EVENT_COMIC_READ = "goReadActivity";
    String EVENT_GOCOMICDETAIL = "goComicDetail";
    String EVENT_TOPIC_DETAIL = "goTopicDetail";
    String EVENT_HISTORY = "goHistory";
    String EVENT_HAS_ANIMATIONHISTORY = "hasAnimationHistory";
    String EVENT_GO_HOME = "goHomePage";
    String EVENT_GO_GROUND = "goGround";
    String EVENT_GO_LIVE = "goLive";
    String EVENT_GO_SIGNIN = "goSignin";
    String EVENT_GO_LEAGUE = "goLeague";
    String EVENT_GO_ANIMATION_LIST = "goAnimationList";
    String EVENT_VISITOR_CENTER = "goVisitorCenter";
    String EVENT_USER_CENTER = "goUserCenter";
    /**
     * This value keeps the event_ snake_case form, unlike most of this block.
     */
    String EVENT_EDITOR = "event_editor";




}
