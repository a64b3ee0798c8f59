/*
 * Shared string and int constants that name broadcast actions, intent extra keys and numeric
 * codes, so that a sender and its receiver match on the same value. Because they are interface
 * fields, they are implicitly public static final. As compile-time constants, their values are
 * copied into each class that uses them, so changing a value means every user must be recompiled.
 * Most action names share the com.qq.ac.intent.action prefix, and most extra keys are plain
 * strings equal to their own field name.
 */
package com.qq.ac.android.constant;

public interface IntentExtra {

    /**
     * Actions are matched by their exact string, so the value, not the field name, is what must
     * stay stable; two actions given the same string could not be told apart.
     */
    String ACTION_USER_ACCOUNT_CHANGE = "com.qq.ac.intent.action.ACTION_USER_ACCOUNT_CHANGE";
    String ACTION_INDEX_CLICK = "com.qq.ac.intent.action.ACTION_INDEX_CLICK";
    String ACTION_HISTORY_REFRESH = "com.qq.ac.intent.action.ACTION_HISTORY_REFRESH";
    String ACTION_SHELF_CLICK = "com.qq.ac.intent.action.ACTION_SHELF_CLICK";
    String ACTION_GROUND_REFRESH = "com.qq.ac.intent.action.ACTION_GROUND_REFRESH";
    String ACTION_USER_JOIN_LEAGUE = "com.qq.ac.intent.action.ACTION_USER_JOIN_LEAGUE";
    String ACTION_SHELF_REFRESH = "com.qq.ac.intent.action.ACTION_SHELF_REFRESH";
    String ACTION_SWAP_TOP = "com.qq.ac.intent.action.ACTION_SWAP_TOP";
    String ACTION_SWAP_ANIMATOR = "com.qq.ac.intent.action.ACTION_SWAP_ANIMATOR";
    String ACTION_SWAP_LIGHT = "com.qq.ac.intent.action.ACTION_SWAP_LIGHT";
    String ACTION_SWAP_CLASS = "com.qq.ac.intent.action.ACTION_SWAP_CLASS";
    //ComicShop VIP专区
    String ACTION_SWAP_VIP = "com.qq.ac.intent.action.ACTION_SWAP_VIP";
    //Center点击事件
    String ACTION_CENTER_CLICK = "com.qq.ac.intent.action.ACTION_CENTER_CLICK";

    /**
     * The pay action, success and fail values are bare strings without the package prefix used by
     * the broadcast actions above.
     */
    String AC_QQ_COMIC_PAY_ACTION = "AC_QQ_COMIC_PAY_ACTION";
    String AC_QQ_COMIC_PAY_FAIL = "AC_QQ_COMIC_PAY_FAIL";
    String AC_QQ_COMIC_PAY_SUCCESS = "AC_QQ_COMIC_PAY_SUCCESS";
    String AC_QQ_COMIC_PAY_ACTION_TYPE = "AC_QQ_COMIC_PAY_ACTION_TYPE";
    String AC_QQ_COMIC_PAY_ERROR_CODE = "AC_QQ_COMIC_PAY_ERROR_CODE";

    /**
     * Each value here equals its field name, so a hand-typed literal elsewhere with any difference
     * in spelling or case would not match.
     */
    String GO_USER_CENTER = "GO_USER_CENTER";
    String GO_DOWNLOAD_MANAGER = "GO_DOWNLOAD_MANAGER";
    String GO_MAIN_VIP = "GO_MAIN_VIP";
    String GO_HISTORY = "GO_HISTORY";
    String GO_GROUND = "GO_GROUND";
    String GO_LIVE = "GO_LIVE";
    String GO_PRPR = "GO_PRPR";

    //自定义通知栏
    String ACTION_DOWNLOAD_START = "com.qq.ac.intent.action.ACTION_DOWNLOAD_START";
    String ACTION_DOWNLOAD_PROGRESS = "com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS";
    String ACTION_DOWNLOAD_FAILED = "com.qq.ac.intent.action.ACTION_DOWNLOAD_FAILED";
    String ACTION_DOWNLOAD_SUCCESS = "com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS";

    String ALBUM_PIC_STATE_CHANGE = "com.qq.ac.intent.action.ALBUM_PIC_STATE_CHANGE";

    /**
     * The values end in ACTION_BOOKSHELF_EDIT and ACTION_BOOKSHELF_CANCEL even though the field
     * names drop the ACTION_ part, so compare against the constant rather than a string rebuilt
     * from the field name.
     */
    String BOOKSHELF_STATE_EDIT = "com.qq.ac.intent.action.ACTION_BOOKSHELF_EDIT";
    String BOOKSHELF_STATE_CALCEL = "com.qq.ac.intent.action.ACTION_BOOKSHELF_CANCEL";


    //会员更新、做任务、签到广播
    String ACTION_USER_LOGIN = "com.qq.ac.intent.action.ACTION_USER_LOGIN";
    String ACTION_USER_SIGNIN = "com.qq.ac.intent.action.ACTION_USER_SIGNIN";
    String ACTION_RYSN_HISTORY = "com.qq.ac.intent.action.ACTION_RYSN_HISTORY";
    /**
     * Unlike its neighbours, this value starts with com.qq.comac, so a receiver has to register
     * this exact string rather than assume the common prefix.
     */
    String ACTION_SHARE_TASK = "com.qq.comac.intent.action.ACTION_SHARE_TASK";



    String DQ_ACTION_TYPE = "DQ_ACTION_TYPE";
    String DQ_RESULT_CODE = "DQ_RESULT_CODE";
    String VIP_RESULT_CODE = "VIP_RESULT_CODE";
    String READ_BAG_RESULT_CODE = "READ_BAG_RESULT_CODE";
    /**
     * These three codes are consecutive and distinct, 10001 to 10003, so one handler can tell them
     * apart; a new code should take 10004 or another unused value.
     */
    int RESULT_FORM_VIPPAYACTIVITY = 10001;
    int RESULT_FORM_DQPAYACTIVITY = 10002;
    int RESULT_FORM_PURCHASEREADBAGACTIVITY = 10003;
    String PAY_AUTO_CANCEL = "PAY_AUTO_CANCEL";
    String PAY_SHOW_BANNER = "PAY_SHOW_BANNER";
    String STR_GIF_NUM = "STR_GIF_NUM";
    String STR_GIF_WIDTH = "STR_GIF_WIDTH";
    String STR_GIF_HEIGHT = "STR_GIF_HEIGHT";
    String STR_GIF_NAME = "STR_GIF_NAME";
    String STR_SHOW_GIF = "STR_SHOW_GIF";
    String IS_HIDE_SHAREBTN = "IS_HIDE_SHAREBTN";
    String IS_HIDE_ACTIONBAR = "IS_HIDE_ACTIONBAR";
    String BOOLEAN_CONTAIN_QQ_LOGIN = "BOOLEAN_CONTAIN_QQ_LOGIN";
    String BOOLEAN_CONTAIN_WEIXIN_LOGIN = "BOOLEAN_CONTAIN_WEIXIN_LOGIN";
    String REPORT_SOURCE = "REPORT_SOURCE";
    String REPORT_SOURCE_TOPIC = "REPORT_SOURCE_TOPIC";
    String STR_NAVI_TITLE_CHOOSE = "STR_NAVI_TITLE_CHOOSE";
    String STR_NAVI_TITLE_HOVER = "STR_NAVI_TITLE_HOVER";
    String STR_STATUS_BAR = "STR_STATUS_BAR";
    String STR_BOTTOM_ICON_H = "STR_BOTTOM_ICON_H";

    //社区评论页面跳转传参
    String INFO_TOPIC = "INFO_TOPIC";
    String BOOL_IS_SHOW_TOPIC_BTN = "BOOL_IS_SHOW_TOPIC_BTN";
    String BOOL_IS_SECOND_REPLY = "BOOL_IS_SECOND_REPLY";

    //发送微博
    String STR_TO_NICK_ID = "STR_TO_NICK_ID";
    String STR_TO_UIN_ID = "STR_TO_UIN_ID";
    String PAGE_SEND_WEIBO = "PAGE_SEND_WEIBO";

    /**
     * The comment type values are ints, 1 and 2, while the INT_COMMENT_TYPE key itself is a String
     * despite its INT_ prefix.
     */
    int INT_COMMENT_TYPE_TOPIC = 1;
    int INT_COMMENT_TYPE_PRPR = 2;
    String INT_COMMENT_TYPE = "INT_COMMENT_TYPE";

    /**
     * This block, the bookshelf delete identifiers and LOGOUT_TIPS share the range 0 to 32 with no
     * value repeated. The free numbers in that range are 1, 3, 4, 7 to 11, 16, 17 and 19, so a new
     * identifier should take one of these, or 33 or above, to stay unique.
     */
    int INT_IDENTIFIER_DOWNLOAD_NEW_VERSION = 0;
    int INT_IDENTIFIER_MONTH_TICKET = 2;
    int INT_IDENTIFIER_PURCHASE_RECHARGE = 5;
    int INT_IDENTIFIER_PURCHASE_RETRY = 6;
    int INT_IDENTIFIER_CLEAN_CACHE = 13;
    int INT_IDENTIFIER_STORAGE_PATH = 12;
    int INT_IDENTIFIER_PREPARE_DOWNLOAD = 14;
    int INT_IDENTIFIER_DOWNLOAD_NEW_VERSION_NOT_AVAILABLE = 15;
    int INT_IDENTIFIER_COMMENT_ADD_CANCEL = 23;
    int INT_IDENTIFIER_USER_CENTER_TOPIC = 24;
    int INT_IDENTIFIER_USER_CENTER_COMMENT= 25;
    int INT_IDENTIFIER_USER_COLLECTION_PRIVACY = 26;
    int INT_IDENTIFIER_USER_TOPIC_PRIVACY = 27;
    int INT_IDENTIFIER_PRPR_NO_WIFI = 28;
    int INT_IDENTIFIER_UNVALID_STUTAS_COMIC = 30;
    int INT_IDENTIFIER_VOTE_PERIOD= 31;
    int INT_IDENTIFIER_WATERMASK_TYPE = 32;
    /**
     * This has the value 18 and sits among the identifiers without IDENTIFIER in its name; it
     * still counts toward the same unique range.
     */
    int INT_DOWNLOAD_CHAPTER_NOT_FOUND = 18;
    String RESULT_MSG = "RESULT_MSG";

    String AUTHOR_FLAG = "AUTHOR_FLAG";
    String USER_FLAG = "USER_FLAG";
    /**
     * The comic kinds are numbered out of declaration order: normal is 1, strip is 2 and search
     * key is 3.
     */
    int INT_COMIC_NORMAL = 1;
    int INT_COMIC_SEARCH_KEY = 3;
    int INT_COMIC_STRIP = 2;
    String STR_LASTREAD_BG = "STR_LASTREAD_BG";

    int INT_IDENTIFIER_BOOKSHELF_FAV_DELETE = 20;
    int INT_IDENTIFIER_BOOKSHELF_HISTORY_DELETE = 21;
    int INT_IDENTIFIER_BOOKSHELF_DOWNLOAD_DELETE = 22;

    /**
     * Its value, 29, fills the gap between 28 and 30 in the identifier numbers above.
     */
    int LOGOUT_TIPS = 29;

    String AUTHOR_NAME = "AUTHOR_NAME";

    String WEIBO_SHARE_IMAGE_PATH = "WEIBO_SHARE_IMAGE_PATH";
    String WEIBO_SHARE_CONTENT = "WEIBO_SHARE_CONTENT";
    String WEIBO_SHARE_HAS_IMG = "WEIBO_SHARE_HAS_IMG";
    String BOOL_XG = "BOOL_XG";

    String STR_MSG_USER_VIP = "STR_MSG_USER_VIP";
    String STR_MSG_PRPR_ID = "STR_MSG_PRPR_ID";
    String STR_MSG_PARENT_ID = "STR_MSG_PARENT_ID";
    String STR_MSG_PRPR_TITLE = "STR_MSG_PRPR_TITLE";
    String STR_MSG_COMIC_TYPE = "STR_MSG_COMIC_TYPE";
    String STR_MSG_COMIC_ID = "STR_MSG_COMIC_ID";
    String STR_MSG_TOPIC_ID = "STR_MSG_TOPIC_ID";

    String STR_MSG_REGULAR = "STR_MSG_REGULAR";
    String STR_MSG_SCROLL_DIRECTION = "STR_MSG_SCROLL_DIRECTION";
    String STR_MSG_IMAGE_LIST = "STR_MSG_IMAGE_LIST";
    String STR_MSG_CHAPTER_ID = "STR_MSG_CHAPTER_ID";
    String STR_MSG_COMIC_TITLE_ID = "STR_MSG_COMIC_TITLE_ID";
    String STR_MSG_CHAPTER_SEQ_NO = "STR_MSG_CHAPTER_SEQ_NO";
    String STR_MSG_IS_CHAPTERLIST_COMPLETE = "STR_MSG_IS_CHAPTERLIST_COMPLETE";
    String STR_MSG_TRACE_ID = "STR_MSG_TRACE_ID";
    String STR_MSG_FROM = "STR_MSG_FROM";
    String STR_MSG_APK_MD5 = "STR_MSG_APK_MD5";
    String STR_MSG_APK_SIZE = "STR_MSG_APK_SIZE";
    String STR_MSG_NEW_VERSION_URL = "STR_MSG_NEW_VERSION_URL";
    String STR_MSG_NEW_VERSION = "STR_MSG_NEW_VERSION";
    String STR_MSG_TOPIC_PIC = "STR_MSG_TOPIC_PIC";
    String STR_MSG_TOPIC_CONTENT = "STR_MSG_TOPIC_CONTENT";
    String STR_MSG_TOPIC_AUTHOR_UIN = "STR_MSG_TOPIC_AUTHOR_UIN";
    String STR_MSG_TOPIC_AUTHOR = "STR_MSG_TOPIC_AUTHOR";
    String STR_MSG_TOPIC_TITLE = "STR_MSG_TOPIC_TITLE";
    String STR_MSG_TOPIC_TYPE = "STR_MSG_TOPIC_TYPE";
    /**
     * Keys starting with BOOL_, INT_ or OBJ_ are still String names like every other key here.
     */
    String BOOL_MSG_IS_OFFLINE = "BOOL_MSG_IS_OFFLINE";
    String INT_MSG_IMAGE_INDEX = "INT_MSG_IMAGE_INDEX";
    String STR_MSG_EVENT_URL = "STR_MSG_EVENT_URL";
    String STR_MSG_EVENT_TITLE = "STR_MSG_EVENT_TITLE";
    String STR_MSG_COMMENT_ID = "STR_MSG_COMMENT_ID";
    String STR_MSG_ANIMATION_ID = "STR_MSG_ANIMATION_ID";
    String STR_MSG_CARTOON_ID = "STR_MSG_CARTOON_ID";
    String STR_MSG_LEAGUE_ID = "STR_MSG_LEAGUE_ID";
    String OBJ_MSG_COMIC_BOOK = "OBJ_MSG_COMIC_BOOK";
    String NOW_ROOM_ID = "NOW_ROOM_ID";
    String NOW_USER_AGENT = "NOW_USER_AGENT";
    String STR_MESSAGE_TEXT = "STR_MESSAGE_TEXT";
    String STR_MESSAGE_BG = "STR_MESSAGE_BG";
    String STR_MSG_MTA_EVENT = "STR_MSG_MTA_EVENT";
    /**
     * STR_LEAGUE_EXTRA_TYPE and LEAGUE_TYPE are two separate keys with different strings, so the
     * code that puts a value and the code that reads it must use the same one.
     */
    String STR_LEAGUE_EXTRA_TYPE = "STR_LEAGUE_EXTRA_TYPE";
    String LEAGUE_TYPE_MY = "LEAGUE_TYPE_MY";
    String LEAGUE_TYPE_ALL = "LEAGUE_TYPE_ALL";
    String LEAGUE_TYPE = "LEAGUE_TYPE";

    String REPORT_PRPR_ID = "REPORT_PRPR_ID";
    String REPORT_COMMENT_ID = "REPORT_COMMENT_ID";
    String REPORT_TOPIC_ID = "REPORT_TOPIC_ID";
    String STR_COMIC_NAME = "STR_COMIC_NAME";
    /**
     * Report type codes 1 to 3 reuse the small numbers of the comment and comic type codes, so
     * they are distinct only within their own group.
     */
    int REPORT_TYPE_AD = 1;
    int REPORT_TYPE_SEXY = 2;
    int REPORT_TYPE_OTHER = 3;

    String STR_FROM_TOP = "STR_FROM_TOP";


}
