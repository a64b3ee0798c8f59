package com.qq.ac.android.evrovik.bean

import com.qq.ac.android.bean.EvroVikTicketItem
import com.qq.ac.android.bean.RedPacket
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * Defaults leave a chapter unbuyable, free and ad-free until these fields are set from the
 * response.
 */
class BaseEvroVik {
    var readyState = 0 //可买状态:0：不可买；1：可以买，2：准预售
    var waitTimeText = "" //如果是准预售  倒计时文字
    var enoughState = 0 //金币或者抵金券是否充足:0:不充足，1:充足,1:代表够金币或者抵金券
    var payEvent: DynamicViewData? = null //支付事件
    var dqCount = 0 //多抢抵金券数量
    var ydCount = 0 //月抵金券数量
    var collTicket: MutableList<EvroVikTicketItem>? = null //收藏奖励抵金券列表
    var borrowTicket: MutableList<EvroVikTicketItem>? = null //借阅奖励抵金券列表
    var collTicketCount = 0 //收藏总数
    var borrowTicketCount = 0 //借阅总数
    var chapterType = 0 //章节收费类型：0：免费章节。1：正常章节。2：可借阅章节。
    var borrowTicketState = 0  //借阅本章抵金券可用性 0：不可用。1：可用。
    var firstPayState = 0 //1：首次付费  0：非首次付费
    /**
     * Test -1 separately; a plain positive-count check reads unlimited ads as no ads.
     */
    var adRemainCount = 0 //广告剩余数, 0 代表无广告, -1 代表无限广告
    var redPacket: RedPacket? = null  //红包数据
}
