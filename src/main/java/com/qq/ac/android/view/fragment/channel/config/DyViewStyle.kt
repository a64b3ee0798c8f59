package com.qq.ac.android.view.fragment.channel.config

/**
 * DyView 实际样式
 */
enum class DyViewStyle {
    // 展示默认 HorizontalGridFrameLayout
    DY_DEFAULT,

    // 完全不展示
    DY_DISPLAY_NONE,

    // 2*2方形
    PUBLIC_HOME_2R2C_SQUARE,

    // 2*2竖向
    PUBLIC_HOME_2R2C_VERTICAL,

    // 2*3竖向
    PUBLIC_HOME_2R3C_VERTICAL,

    // 2*1竖向
    PUBLIC_HOME_2R1C_VERTICAL,

    // 2*1+3
    PUBLIC_HOME_2R1D3C_DEFAULT,

    // 大横幅
    PUBLIC_HOME_2R2C_HORIZONTAL,

    // 单横幅
    PUBLIC_HOME_2R1C_HORIZONTAL,

    // 大纵幅
    PUBLIC_HOME_5R1C_FULL,

    // 广告 全屏
    PUBLIC_AD_1R1C_W100_BIG,

    // 广告 窄屏
    PUBLIC_AD_1R1C_W100_SMALL,

    // banner 全屏
    PUBLIC_BANNER_1RNC_DEFAULT,

    // banner 卡片
    PUBLIC_BANNER_1RNC_V_CARD,

    // 全宽大图
    PUBLIC_HOME_1R1C_W100_BIG_PIC,

    // 列表N行 1列
    PUBLIC_HOME_NR1C_W100_SMALL_PIC_LIST,

    // 多图卡片
    PUBLIC_HOME_1RNC_CARD,

    // 滑入式轮播
    PUBLIC_BANNER_1RNC_LOSE_IN,

    // banner 二维码
    PUBLIC_BANNER_1RNC_LITE,

    // 广告 n 图轮播
    PUBLIC_AD_1RNC_W80_CAN_SCROLL,

    // 轮播卡片 40宽度
    PUBLIC_HOME_1RNC_W40_CAN_SCROLL,

    // 轮播卡片 40宽度 二维码
    PUBLIC_HOME_1RNC_W40_CAN_SCROLL_LITE,

    // 排行榜 横版5
    PUBLIC_HOME_5R1C_RANK,

    // 全屏视频
    PUBLIC_HOME_1R1C_W100_VIDEO,

    // 新全屏视频
    PUBLIC_HOME_1R1C_W100_NEW_VIDEO,

    // 混合排布
    PUBLIC_HOME_2R1C_MIXED_COMIC_NOVEL,

    // 2*2方形左右打通
    PUBLIC_HOME_2R2C_SQUARE_EXTEND,

    // 2*2横屏
    PUBLIC_HOME_2R2C_HORIZONTAL_FULL,

    // 轮播卡片 33宽度
    PUBLIC_HOME_1RNC_W33_CAN_SCROLL,

    // 轮播卡片 25宽度
    PUBLIC_HOME_1RNC_W25_CAN_SCROLL,

    // 单坑轮播不带状态
    PUBLIC_HOME_1RNC_W16_DEFAULT,

    // 福利pag动画坑
    PUBLIC_HOME_NR1C_COMIC_REWARD,

    // 卡片全屏滑入
    PUBLIC_HOME_1RNC_W100_CAN_SLIDE_HAS_BG,

    // 榜单PUBLIC_HOME_5R1C_FULL
    PUBLIC_HOME_RANK,

    // 1行3张卡片
    PUBLIC_HOME_1R3C_CARD,

    // 限免 1*3 带背景
    PUBLIC_HOME_LIMIT_CARD,

    // 限免 1*3 已领取带背景
    PUBLIC_HOME_LIMIT_CARD_RECEIVED,

    // 漫画三列卡片 带背景
    PUBLIC_HOME_THREE_COMIC_LIMIT_CARD,

    // 分类
    PUBLIC_HOME_CLASSIFY,

    // 榜单全屏 3列X5行
    PUBLIC_HOME_3R1C_FULL,

    // 视频 1*2全宽带比例滚图
    PUBLIC_HOME_1R1C_W100_SCROLL_PIC,

    // 视频中心用户信息
    PUBLIC_HOME_TVK_USER_INFO,

    // 2R2C带底
    PUBLIC_HOME_2R2C_SQUARE_HAS_BG,

    // 2R3C带底
    PUBLIC_HOME_2R3C_VERTICAL_HAS_BG,

    // 1RNC_BANNER 带底
    PUBLIC_BANNER_1RNC_HAS_BG,

    // 大图带底
    PUBLIC_HOME_BIG_PIC_HAS_BG,

    // 轮播卡片 40宽度 二维码 带底
    PUBLIC_HOME_1_RNC_W_40_CAN_SCROLL_LITE_HAS_BG,

    // V店首页特权列表
    PUBLIC_HOME_V_CLUB_PRIVILEGE,

    // 预约
    PUBLIC_WORK_RESERVE,

    // v店今日赠送
    PUBLIC_V_CLUB_TODAY_GIFT,

    // v店信息
    PUBLIC_V_CLUB_INFO,

    // v店tab
    PUBLIC_V_CLUB_TAB,

    // 任务栏
    PUBLIC_TASK_INFO,

    // v店广告
    PUBLIC_V_CLUB_AD,

    // feeds流默认样式
    PUBLIC_FEEDS_1R1C_DEFAULT,

    // feeds流运营样式
    PUBLIC_FEEDS_1R1C_EVENT,

    // 视频feeds流排行样式
    PUBLIC_FEEDS_1R3C_RANK,

    // 小说feeds流书籍样式
    PUBLIC_FEEDS_1R3C_BOOK,

    // 签到头图下方栏
    SIGN_HOME_2R43C_DEFAULT,

    // 新用户签到挽留
    NEW_USER_SIGNED_IN,

    // v店意见反馈
    V_CLUB_FEEDBACK,


    // 一次性限免卡片
    PUBLIC_HOME_2R3C_VERTICAL_DISCOUNT,

    // 一次性限免 开包强提醒页面
    PUBLIC_HOME_1R2C_RECHARGE_GIFT,

    // 小说
    VERTICAL_NOVEL_ITEM_HAS_BG,

    // 游戏 2列
    GAME_ICON_2R3C_HAS_BG,

    // v店装扮卡
    WELROTOR_DECORATION_SLIDE,

    // v店天赐轮播
    WELROTOR_1NRC_CAN_SLIDE,

    // 新/回流用户天赐
    NEW_OR_RETURN_USER_LIMIT_TIME,

    // 小banner
    PUBLIC_BANNER_1_RNC_SMALL,

    // N行三列纵向动画样式
    PUBLIC_HOME_NR3C_VERTICAL_ANIMATION,

    // N行二列纵向动画样式
    PUBLIC_HOME_2R2C_SQUARE_ANIMATION,

    // N行二列纵向动画样式
    PUBLIC_HOME_NR2C_VERTICAL_ANIMATION,

    // V_CLUB_2R1D3C_DEFAULT
    PUBLIC_HOME_2R1D3C_VCLUB,

    // V_CLUB_1RNC_W100_NEW_VIDEO
    PUBLIC_HOME_NR3C_VERTICAL_ANIMATION_WELROTOR,

    // V_CLUB_1RNC_W100_NEW_VIDEO
    PUBLIC_HOME_NR3C_VERTICAL_COMIC,
}
