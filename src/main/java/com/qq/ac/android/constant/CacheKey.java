/*
 * Names the String keys under which settings and cached data are stored. Fields of an interface
 * are implicitly public static final, so each key is a compile-time constant copied into the
 * classes that use it, and changing a value needs those classes rebuilt. The value is what gets
 * stored, not the field name, so a field can be renamed freely, but changing a value loses entries
 * saved under the old text. All values here are distinct, and a new key must not reuse one, or two
 * settings would overwrite the same entry.
 */
package com.qq.ac.android.constant;

/**
 * sharePrefenence存放Key
 */
public interface CacheKey {
    String MESSAGE_COUNT = "MESSAGE_COUNT";
    String GO_LIVE = "GO_LIVE";
    String SPEED_CAPTURE = "SPEED_CAPTURE";//速度测试
    /**
     * The stored value "sdCardPath" differs from the field name; lookups go by the value.
     */
    String USER_STORAGE_PATH = "sdCardPath";// 用户下载路径

    /**
     * Stored as "LAST_SPLASH_UPDATE", shorter than the field name.
     */
    String LAST_SPLASH_UPDATE_CHECK_TIME = "LAST_SPLASH_UPDATE";// 闪屏最后一次检查更新的时间
    String LAST_APP_UPDATE_CHECK_TIME = "LAST_UPDATE_CHECK_TIME";// 最后一次检查更新的时间
    String LAST_WX_LOGIN_TIME = "LAST_WX_LOGIN_TIME";// 最后微信登陆的时间
    String LAST_QQ_LOGIN_TIME = "LAST_QQ_LOGIN_TIME";// 最后QQ登陆的时间
    String LOGIN_TYPE = "LOGIN_TYPE";
    String LAST_GET_USER_INFO_TIME = "LAST_GET_USER_INFO_TIME";//最后一次获取用户信息的时间


    /**
     * The value keeps the spelling ACOUNT; correcting it would point at a different entry than
     * data already saved.
     */
    String USER_ACOUNT = "USER_ACOUNT";

    String SPLASH_DATA = "SPLASH_DATA";
    String SPLASH_MP4_PLAYED = "SPLASH_MP4_PLAYED";
    String LAST_SPLASH_URL = "LAST_SPLASH_URL";

    String LOGIN_BEAN = "LOGIN_BEAN";// 当前登录的用户

    String RECOMMEND_DATA = "RECOMMEND_DATA";
    String TOPIC_DETAIL = "TOPIC_DETAIL";
    /**
     * Stored as "CARTOON_UPDATE_LIST", not under the field name.
     */
    String CARTOON_LIST = "CARTOON_UPDATE_LIST";// 漫画分类
    String SIGN_DATA ="SIGN_DATA";
    String SEARCH_RANK_DATA = "SEARCH_RANK_DATA";// 热门搜索
    String CLASSFY_DATA = "CLASSFY_DATA";// 分类数据
    String TASK_CONF_CACHE = "TASK_CONF_CACHE";
    String VIP_DATA = "VIP_DATA";
    String MY_LEAGUE_LIST = "MY_LEAGUE_LIST";// 我的漫画联盟




    String NEW_USER_COVER_URL = "NEW_USER_COVER_URL";

    /**
     * These five keys differ only in their final digit, so each numbered page keeps its own cached
     * entry.
     */
    String GROUND_PAGE_1 = "GROUND_PAGE_1";// 我的动态
    String GROUND_PAGE_2 = "GROUND_PAGE_2";// 官方动态
    String GROUND_PAGE_3 = "GROUND_PAGE_3";// 关注动态
    String GROUND_PAGE_4 = "GROUND_PAGE_4";// 话题详情
    String GROUND_PAGE_5 = "GROUND_PAGE_5";// 玩吐槽
    String PRPR_PAGE_1 = "PRPR_PAGE_1";
    String SCREEN_CHANGE_SAVE_URL = "SCREEN_CHANGE_SAVE_URL";
    String SIGN_DESC_H5_URL = "SIGN_DESC_H5_URL";
    String SIGN_DESC_H5_TITLE = "SIGN_DESC_H5_TITLE";
    String AUTHOR_COMICS_H5_TITLE = "AUTHOR_COMICS_H5_TITLE";
    String AUTHOR_COMICS_H5_URL = "AUTHOR_COMICS_H5_URL";
    String AUTHOR_INCOME_H5_TITLE = "AUTHOR_INCOME_H5_TITLE";
    String AUTHOR_INCOME_H5_URL = "AUTHOR_INCOME_H5_URL";
    String LEVEL_PRIZE = "LEVEL_PRIZE";// 会员奖品数据
    /**
     * These three values are lower case; keys match case-sensitively, so the upper-case spelling
     * would name a different entry.
     */
    String LAST_SHOW_SIGN_TIME = "last_show_sign_time";
    String LAST_SHOW_NEW_USER_TIME = "last_show_new_user_time";
    String LAST_SHOW_ACTIVITY_TIME = "last_show_activity_time";
    String LAST_TASK_VIEW_TIME = "LAST_TASK_VIEW_TIME";
    String VIP_TOP = "VIP_TOP";
    /**
     * Unlike the rest, these two values end in an underscore; keep it if code appends text to
     * them.
     */
    String CHAPTER_LIST = "CHAPTER_LIST_";
    String COMIC_DETAIL = "COMIC_DETAIL_";
    /**
     * The value spells FAVE while the field name says FAV.
     */
    String MTA_FAV_COMIC_REPORT = "MTA_FAVE_COMIC_REPORT";// 收藏漫画里被访问到的列表
    String NEW_USER_CHECK = "NEW_USER_CHECK";
    String IS_SHOW_DANMU = "IS_SHOW_DANMU";
    String BOOLEAN__PROXY_INT = "BOOLEAN__PROXY_INT";
    String USER_CURRENT_EXP = "USER_CURRENT_EXP";// 积分相关
    String LAST_VERTICAL_READING_STATE = "LAST_VERTICAL_READING_STATE";
    String USER_CURRENT_LEVEL_START_EXP = "USER_CURRENT_LEVEL_START_EXP";
    String USER_NEXT_LEVEL_EXP = "USER_NEXT_LEVEL_EXP";
    String USER_NEXT_LEVEL_NEED = "USER_NEXT_LEVEL_NEED";
    String USER_DB_COUNT = "USER_DB_COUNT";
    String USER_DB_H5_URL = "USER_DB_H5_URL";// 用户段位URL
    String USER_DB_H5_TITLE = "USER_DB_H5_TITLE";
    String USER_DB_H5_INTRO = "USER_DB_H5_INTRO";
    String USER_YD_H5_URL = "USER_YD_H5_URL";// 用户阅豆URL
    String USER_YD_H5_TITLE = "USER_YD_H5_TITLE";
    String USER_YD_H5_INTRO = "USER_YD_H5_INTRO";
    // 日漫
    String READ_STATE_VERTICAL_JAPAN = "READ_STATE_VERTICAL_JAPAN";
    String READ_STATE_ROLL_HORIZONTAL = "READ_STATE_ROLL_HORIZONTAL";
    String READ_STATE_VERTICAL_NORMAL = "READ_STATE_VERTICAL_NORMAL";
    String READ_STATE_ROLL = "READ_STATE_ROLL";
    String READING_STATE = "READING_STATE";
    // 横版阅读模式
    String ORIENTATION_HORIZONTAL = "ORIENTATION_HORIZONTAL";
    String ORIENTATION_VERTICAL = "ORIENTATION_VERTICAL";
    String ORIENTATION = "ORIENTATION";
    /**
     * Stored under the REQUEST_ spelling, not GET_.
     */
    String GET_CLOUD_SHELF_BOOK_TIME = "REQUEST_CLOUD_SHELF_BOOK_TIME";// 访问云书架时间
    String NEW_USER_TITLE = "NEW_USER_TITLE";// 新用户标题
    String NEW_USER_H5_URL = "NEW_USER_H5_URL";// 新用户H5地址
    String NEW_USER_H5_TITLE = "NEW_USER_H5_TITLE";// 新用户H5标题
    String NEW_USER_H5_PIC = "NEW_USER_H5_PIC";// 新用户H5图片地址
    String CRASH_LOG_KEY = "CRASH_LOG_KEY";
    String DAREN_USER_GUIDE = "DAREN_USER_GUIDE";// 达人特殊的用户指引
    String STR_DANMU_COLOR_TYPE = "STR_DANMU_COLOR_TYPE";
    String STR_DANMU_SIZE_TYPE = "STR_DANMU_SIZE_TYPE";
    String STR_MSG_CONTENT = "STR_MSG_CONTENT";

    // 横竖屏键盘高度
    String STR_VERTICAL_KEYBOARD_HEIGHT = "STR_VERTICAL_KEYBOARD_HEIGHT";
    String STR_HORIZONTAL_KEYBOARD_HEIGHT = "STR_HORIZONTAL_KEYBOARD_HEIGHT";

    //系统亮度是否可修改
    String STR_IS_UES_SYSTEM_BRIGHT = "STR_IS_UES_SYSTEM_BRIGHT";
    //屏幕是否自动关闭
    String STR_IS_SCREEN_AUTO_CLOSE = "STR_IS_SCREEN_AUTO_CLOSE";
    // 是否使用夜间模式
    String STR_IS_UES_NIGHT_BRIGHT = "STR_IS_UES_NIGHT_BRIGHT";
    //夜间模式亮度
    String STR_NIGHT_BRIGHT = "STR_NIGHT_BRIGHT";
    //正常亮度
    String STR_NORMAL_BRIGHT = "STR_NORMAL_BRIGHT";

    // 阅读器评论/弹幕引导
    String STR_READING_COMMENT_POINT = "STR_READING_COMMENT_POINT";

    /**
     * 本地附加信息相关
     */
    //反馈-自己
    String JSON_FEEDBACK_MY = "JSON_FEEDBACK";
    //反馈-解决方案
    String JSON_FEEDBACK_QA = "JSON_FEEDBACK_SOLUTION";


    /**
     * 搜索
     */
    String SEARCH_HISTORY_LIST = "searchHistoryList";

    /**
     * 分享视频过滤链接
     */
    String COMIC_WHITE_LIST = "COMIC_WHITE_LIST";
    String COMIC_WHITE_LIST_TIME = "COMIC_WHITE_LIST_TIME";

    /***
     * 分享
     */
    String H5_TOKEN_WHITELIST = "H5_TOKEN_WHITELIST";

    //红包上次显示日期
    public static final String RED_PACKET_LAST_SHOW_TIME = "RED_PACKET_LAST_SHOW_TIME";
    //喵点数量
    public static final String MIAO_COUNT = "MIAO_COUNT";

    /**
     * The explicit public static final adds nothing here, since interface fields already carry
     * those modifiers.
     */
    public static final String NEW_USER_RECOMMEND_BEGIN_TIME = "NEW_USER_RECOMMEND_BEGIN_TIME";

    String NEW_USER_BEGIN_TIME = "NEW_USER_BEGIN_TIME";

}
