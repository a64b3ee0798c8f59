package com.qq.ac.android.reader.comic.pay.data

/**
 * payCode must stay unique because ComicReaderPayUtil looks entries up by it. The url decides the
 * intercept kind. Only V_CLUB_FREE maps to the welroTorIntercept url.
 */
enum class PayType(val payCode: Int, val url: String) {
    /**
     * 章节购买
     */
    ALREADY_READ_BUT_NO_PERMISSION(-119, "Pay/readChapterIntercept"),  //读过但还没有权限 弹购买提示
    NEVER_READ_BUT_NO_PERMISSION(-120, "Pay/payIntercept"),  //未阅读未购的付费漫 弹购买提示
    COMIC_BOOK_ALL_BUY(-123, "Pay/fullBuyIntercept"), //漫画全本购买

    /**
     * 大会员
     */
    V_CLUB_FREE(-130, "Pay/welroTorIntercept"), //包月类会员支持包月免费

    SEND_V_CLUB_GRAB_TICKETS(-4001, "Pay/payIntercept"), //赠送分身月卡被抢光
    BACK_PAY_TICKETS_INTERCEPT(-4002, "Pay/payIntercept"), //回头客话费充值加赠拦截页
    VOLUME_BUY(-4003, "Pay/payIntercept"), //捲购买弹层
    RECHARGE_GIFT(-4004, "Pay/payIntercept"), //V.IP首充/其他充值
    COMIC_LIMIT_CARD(-4006, "Pay/payIntercept"), //限时限免卡弹窗
    LIMIT_FREE_COUPON(-4007, "Pay/payIntercept"), //限免券弹窗
}
