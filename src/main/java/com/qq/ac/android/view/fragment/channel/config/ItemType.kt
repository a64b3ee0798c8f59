package com.qq.ac.android.view.fragment.channel.config

/**
 * 抽象类型
 */
enum class ItemType {

    // 不展示
    NONE,

    // 小分割线
    DIVIDE,

    // 标题
    TITLE,

    // 资源位功能按钮
    OPERATE_BUTTON,

    // 播放
    VIDEO_AUTO_PLAY,

    // 播放无背景
    VIDEO_AUTO_PLAY_NEW,

    // 2 方形
    TWO_SQUARE,

    // 2 混合漫画
    TWO_MIXED_COMIC_NOVEL,

    // 时间卡片
    UPDATE_DATE_CARD,

    // 2 纵向
    TWO_VERTICAL,

    // 3 纵向
    THREE_VERTICAL,

    // 1 纵向 右textview
    ONE_VERTICAL_WITH_RIGHT_TEXT,

    // 小说1类型，左图右文字，等比4:3
    ONE_VERTICAL_WITH_RIGHT_TEXT_2,

    // 横向大图
    ONE_HORIZON_BIG,

    // 横向小图
    ONE_HORIZON_SMALL,

    // 小满铺图
    ONE_SMALL_PIC,

    // 横向2行1列
    ONE_HORIZON_2R1C,

    // 方形右textview
    ONE_SQUARE_WITH_RIGHT_TEXT,

    // 2 横向
    TWO_HORIZON,

    // 大banner
    BIG_PIC,

    // banner 通用
    BANNER_DEFAULT,

    // 卡片式banner
    BANNER_HOME_CARD,

    // 滑入式banner
    BANNER_LOSE_IN,

    // 二维码banner
    BANNER_LITE,

    // 首页卡片10宽度banner
    BANNER_HOME_W100_CAN_SLIDE_HAS_BG,

    // 3图卡片*
    BANNER_HOME_1RNC_V_CARD,

    // 广告轮播
    SCROLL_W80,

    // 轮播
    SCROLL_W40,

    // 二维码轮播
    SCROLL_W40_LITE,

    // 三分之一轮播
    SCROLL_W33,

    // 四分之一轮播
    SCROLL_W25,

    // banner 全屏
    SCROLL_W16,

    // 福利项目栏
    COMIC_REWARD_PAG,

    // 榜单模块
    HOME_RANK,

    // 限免展示
    LIMIT_FREE,

    // 限免展示 带bg
    LIMIT_CARD,

    // 限免展示 已领取 带bg
    LIMIT_CARD_RECEIVED,

    // 限免展示 已领取 带bg
    COMIC_LIMIT_CARD_RECEIVED,

    // 分类模块
    HOME_CLASSIFY,

    // 榜单及分类
    RANK_AND_CLASSIFY,

    // 滚动图片(等比例)
    SCROLL_PIC,

    // 特殊的榜单title
    SPECIAL_RANK_HEADER,

    // 方形等比排行项目
    SQUARE_PIC_RANK_CARD,

    // 视频中心的用户信息
    TVK_USER_INFO,

    // 漫画2x2现实样式
    BG_2R2C_SQUARE,

    // 漫画2x2动画样式
    BG_2R2C_ANIMATION,

    // 漫画2x3现实样式
    BG_2R3C_VERTICAL,

    // 首页滚动banner
    BG_1RNC_BANNER,

    // 大图带底,2R1C
    BG_BIG_PIC,

    // 2R3C游戏坑位
    BG_2R3C_GAME,

    // 带bg,二维码滚动
    BG_SCROLL_W40_LITE,

    // v店首页的特权卡片
    BG_V_CLUB_PRIVILEGE,

    // 书籍批量预约模块
    WORK_RESERVE,

    // v店今日赠送
    V_CLUB_TODAY_GIFT,

    // v店信息
    V_CLUB_INFO,

    // v店tab
    V_CLUB_TAB,

    // v店广告
    V_CLUB_AD,

    // v店任务
    TASK_INFO,

    // feeds流1x1
    FEEDS_1R1C_DEFAULT,

    // feeds流活动
    FEEDS_1R1C_EVENT,

    // feeds流1:3视频排行
    FEEDS_1R3C_RANK,

    // feeds流1:2书籍展示
    FEEDS_1R3C_BOOK,

    // 签到头图下方栏
    SIGN_HOME_2R43C_DEFAULT,

    // 新用户签到挽留
    NEW_USER_SIGNED_IN,

    // v店意见反馈
    V_CLUB_FEEDBACK,

    // 一次性限免 申领支付
    DISCOUNT_BUTTON,

    // 一次性限免 开包强提醒页面
    RECHARGE_GIFT,

    // 小说1类型，左图右文字，等比4:3
    VERTICAL_NOVEL_ITEM_HAS_BG,

    // v店轮播模块
    WELROTOR_DECORATION_SLIDE,

    // v店天赐轮播
    WELROTOR_UNION_SLIDE,

    // 新/回流用户天赐
    NEW_OR_RETURN_USER_LIMIT_TIME,

    // 小banner
    BANNER_DEFAULT_SMALL,

    // N行三列纵向动画样式
    PUBLIC_HOME_NR3C_VERTICAL_ANIMATION,

    // N行二列纵向动画样式
    PUBLIC_HOME_NR2C_VERTICAL_ANIMATION,

    // 2R1D3C
    PUBLIC_HOME_2R1D3C_VCLUB,

    // V_CLUB_1RNC_W100_NEW_VIDEO
    PUBLIC_HOME_NR3C_VERTICAL_ANIMATION_WELROTOR,

    // V_CLUB_1RNC_W100_NEW_VIDEO
    PUBLIC_HOME_NR3C_VERTICAL_COMIC,

    /**
     * This is the last constant, so its ordinal is the highest. Any entry inserted above it raises
     * that ordinal.
     */
    CHANNEL_END_REFRESH
}
