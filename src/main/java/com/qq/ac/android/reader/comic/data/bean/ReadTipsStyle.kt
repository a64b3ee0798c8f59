/*
 * Names the integer style codes that choose how reading tips are shown; two constants share the
 * code -2.
 */
package com.qq.ac.android.reader.comic.data.bean

/**
 *VIP卡信息UI显示状态
 */
enum class ReadTipsStyle (val style: Int){
    TOAST(-1),
    USE_READING_COUPONS(-2),
    NORMAL(1),
    V_CLUB(2),
    BLACK_CARD_LIMIT(3),
    LIMIT_V_CLUB(-2),
    LIMIT_V_CLUB_EXPIRE_TIME(4), //黑卡白卡过期计时
    VIP_AD_FREE_REMINDER(5), //黑卡白卡去广告提示
    LIMIT_CARD_FREE_TIPS(6), // 限免卡免费提示
    LIMIT_CARD_LATEST_LOCKED(7), // 限免卡 限免至最新章节
}
