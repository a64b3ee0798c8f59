/*
 * Holds the pay-gate data for one comic chapter and turns it into two results: a cached
 * layout-state string from checkChapterState and a lazily fixed number from interceptType. Both
 * results come from ordered priority chains over errCode, evroVikFrom, login state, chapterType
 * and the borrow and collection ticket counts, and both fall back to the private
 * getUnRead/getReadied helpers. interceptType reads layoutState, so checkChapterState should run
 * first, and neither result changes once it has been computed. isRechargeGiftInfo also reads a
 * per-day show counter in EasySharedPreferences and may reset it.
 */
package com.qq.ac.android.bean

import android.text.TextUtils
import app.log.LogsManager
import com.google.gson.annotations.SerializedName
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.pay.data.LimitCardInfo
import com.qq.ac.android.reader.comic.pay.data.EvroVikFrom
import com.qq.ac.android.reader.comic.pay.data.EvroVikPackageBuyInfo
import com.qq.ac.android.reader.comic.pay.data.EvroVikVolumeInfo
import com.qq.ac.android.reader.comic.pay.data.EvroVikWholeBuyInfo
import com.qq.ac.android.reader.comic.pay.data.RechargeGiftInfo
import com.qq.ac.android.reader.comic.pay.data.WelroTorPrivilegeInfo
import com.qq.ac.android.evrovik.discountcard.data.WelroTorDiscountItem
import com.qq.ac.android.library.util.StringUtil
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * Pay-gate state for one chapter. It combines server fields decoded through the SerializedName
 * keys with locally set fields: errCode, evroVikFrom and the isNotUse* flags. Most getters derive
 * a layout string or an intercept type from errCode, chapterType and the ticket counts.
 */
class EvroVikInfo : PayPermission() {
    /**
     * Only state 2 allows borrowing; state 1 means tickets exist but the rules block them, so this
     * returns false for it just as it does for 0.
     */
    fun canUseBorrowTicket() = (borrowTicketState == 2)

    /**
     * Value 2 drives hasDiscountCard and value 3 drives hasSurpriseGift; any other value makes
     * both false.
     */
    @SerializedName("can_receive_gift_type")
    var canReceiveGiftType = 0//领取礼品类型，2-可领取折扣卡，3-可领取惊喜礼物

    @SerializedName("gift_id")
    var giftId: String? = null
        private set

    @SerializedName("can_receive_discount_card")
    private var canReceiveDiscountCard = 0

    @SerializedName("discount_card_list")
    var welroTorDiscountList: List<WelroTorDiscountItem>? = null
        private set

    @SerializedName("v_club_ad")
    private var welroTorAd: DynamicViewData?= null   //v卡会员广告位

    @SerializedName("transform_tip_text")
    var welroTorTransTime: String ?= null  //VIP剩余转化时长

    @SerializedName("enough_state")
    var enoughState = 0

    @SerializedName("first_pay_state")
    var firstPayState = 0 //首充标识 0非首充，2 ：首充

    var isEvroVikCollectionBuyOne: Boolean = false//是否是按章补差

    @SerializedName("gift_ticket_type")
    var giftTicketType = 0      //赠送礼包券类型

    @SerializedName("gift_ticket_num")
    var giftTicketNum = 0      //赠送礼包券数量

    @SerializedName("gift_ticket_valid_day")
    var giftTicketValidDay = 0      //赠送礼包券有效期

    @SerializedName("limit_free_card_info")
    var limitCardInfo: LimitCardInfo? = null //限免卡

    @SerializedName("red_packet")
    var redPacket: RedPacket? = null

    /**
     * The default 2 makes isSupportYdPay return true while no other value has been set.
     */
    @SerializedName("is_support_yd_pay")
    var supportDyPayState = 2   //是否支持阅点，1：不支持 2：支持

    @SerializedName("limitation_state")
    private var limitWelroTorState = 0     // 是否限制免章卡，2：限制

    @SerializedName("recharge_button_type")
    var rechargeButtonType = 0

    @SerializedName("pay_type")
    var payType = 0 //支付类型，6：VIP免费

    @SerializedName("surprise_gift_info")
    var surpriseGiftInfo: SurpriseGiftInfo? = null

    @SerializedName("retention_gift_type")
    var retentionGiftType = -1// -1 无

    @SerializedName("retention_gift_gear")
    var retentionGiftGear: GearConfigInfo? = null// 留存档位

    var desc = "" //描述

    var tips = ""

    var novelId = ""

    var isLastChapter: Boolean = false

    /**
     * Plain local flags with no server key; openLiteState defaults to true, so isLiteState depends
     * on liteState alone until a caller clears it.
     */
    var dqPaying: Boolean = false

    var openLiteState: Boolean = true

    @SerializedName("recharge_price")
    var rechargePrice = 0 //充值金额

    @SerializedName("button_text")
    var buttonText = "" //按钮文字

    @SerializedName("ready_state")
    var readyState: Int = 0 //当前购买的借阅券，是否处于CD冷却中。0 无掉券，2 已掉券冷却中

    @SerializedName("dq_count")
    var dqCount: Int = 0//借阅券掉落数量（冷却结束后新掉落的 借阅券数量），为 0 则表示无掉落的券待领取

    @SerializedName("yd_count")
    var ydCount: Int = 0 //用户持有的阅点数量

    @SerializedName("yd_tips")
    var ydTips: String? = null //阅点弹窗话术

    @SerializedName("ad_remain_count")
    var adRemainCount = 0  // 广告免章的剩余个数

    @SerializedName("chapter_type")
    var chapterType = 0

    @SerializedName("lite_state")
    var liteState = 0//极速模式, 1 普通模式 2 极速模式

    @SerializedName("ad_no_limit_state")
    var adNoLimitState = 1//广告免章 1 有限制 2 不限制

    @SerializedName("ad_can_buy_ticket_state")
    var adCanBuyTicketState = 1 // 广告是否可以购买券， 1 不可以，2 可以

    @SerializedName("min_discount_tips")
    var minDiscountTips: String? = null  // 最小值折扣权益、限免商品

    @SerializedName("volume_info")
    var evroVikVolumeInfo: EvroVikVolumeInfo? = null

    @SerializedName("whole_buy_info")
    var wholeBuyInfo: EvroVikWholeBuyInfo? = null

    @SerializedName("package_buy_info")
    var packageBuyInfoList: List<EvroVikPackageBuyInfo>? = null

    @SerializedName("is_v_club")
    var isWelroTorInt: Int = 0

    @SerializedName("lite_intro_pic")
    var liteIntroPic: String ?= null  // 极速模式介绍图

    @SerializedName("v_club_privilege_info")
    var welroTorPrivilegeInfo: WelroTorPrivilegeInfo? = null

    @SerializedName("gear_config_list")
    var gearConfigList: List<GearConfigInfo>? = null

    @SerializedName("user_read_data")
    var userReadData: UserReadData? = null

    @SerializedName("borrow_ticket")
    var borrowTicket: List<EvroVikTicketItem>? = null //可用全部借阅券详情

    @SerializedName("borrow_ticket_state")
    var borrowTicketState: Int = 0 //是否可用借阅券，0：无可用借阅券， 1：有可用借阅券，但是因为规则不足不能使用，2：有可用的借阅券

    @SerializedName("borrow_ticket_count")
    var borrowTicketCount: Int = 0  //全部借阅券的总数量

    @SerializedName("borrow_extra_info")
    var borrowExtraInfo: TicketExtraInfo? = null

    @SerializedName("coll_ticket")
    var collTicket: List<EvroVikTicketItem>? = null //用户累积的总章券详情

    @SerializedName("coll_ticket_count")
    var collTicketCount = 0//用户累积的总章券数

    @SerializedName("coll_extra_info")
    var collExtraInfo: TicketExtraInfo? = null

    @SerializedName("volume_extra_info")
    var volumeExtraInfo: TicketExtraInfo? = null

    var pictureList: List<Picture>? = null     //弹窗图集合

    var chapterId: String? = null
    var comicId: String? = null
    var sourceId: String? = null

    @SerializedName("pay_event")
    var payEvent: DynamicViewData? = null//入场券兑换活动


    @SerializedName("total_read_tips")
    var totalReadTips: String = "" //累计阅读次数文案

    @SerializedName("wait_time_text")
    var waitTimeText: String = "" //等待的文字

    @SerializedName("pay_price")
    var payPrice: String = "" //权益文案

    @SerializedName("deduction_tips")
    var deductionTips: String = "" //权益文案

    @SerializedName("original_price_tips")
    var originalPriceTips: String = ""

    @SerializedName("saving_tips")
    var savingTips: String = "" //权益文案

    val isFromDramaComicLink: Boolean //是否是跳来的漫剧
        get() = evroVikFrom == EvroVikFrom.DRAMA_COMIC_LINK


    /**
     * layoutState is computed only while it is empty, so later changes to errCode or the counts
     * have no effect unless a caller clears it. The order of the chain sets priority: V-club free,
     * then drama links, detail-page purchases, full buy, login, and so on. Example: logged in,
     * opened from the reader, errCode -119, chapterType 3, both counts 0, readyState 2, no
     * privilege cards. The first ten checks fail, isAlreadyRead matches, and
     * getWaitNoTicketLayoutState returns ALREADY_READ_WAIT_AND_BUY.
     */
    fun checkChapterState(): String {
        if (TextUtils.isEmpty(layoutState)) {
            layoutState = if (isWelroTorFree && LoginManager.isLoggedIn()) {
                WELROTOR_BUY
            } else if (isWelroTorFree && !LoginManager.isLoggedIn()) {
                WELROTOR_LOGIN
            } else if (isFromDramaComicLink) {
                // A drama-comic link skips every errCode-based case after the V-club check and
                // goes straight to the unread layout for the chapter type.
                getUnReadLayoutStateByType()
            } else if (isDetailWholeBuy || isDetailVolumeBuy || isDetailPackageBuy) {
                UN_READ_BUY_TICKET
            } else if (isFullBuy) {
                FULL_BUY
            } else if (!LoginManager.isLoggedIn()) {
                // Login is checked only here. Every case above it, such as a full buy or a
                // detail-page purchase, gets its layout even when the user is logged out.
                NORMAL_LOGIN
            } else if (isBackPay) {
                BACK_PAY
            } else if (isWelroTorGrabTickets) {
                V_CLUB_GRAB_TICKETS
            } else if (isComicLimitCard) {
                COMIC_LIMIT_CARD
            } else if (isWelroTorPrivilege) {
                V_CLUB_PRIVILEGE
            } else if (isLimitFreeCoupon()) {
                LIMIT_FREE_COUPON
            } else if (isAlreadyRead) {
                getReadiedLayoutStateByType()
            } else if (isRechargeGiftInfo) {
                getRechargeGiftType()
            } else {
                getUnReadLayoutStateByType()
            }
            LogsManager.debug(TAG, "checkChapterState: $layoutState")
        }
        return layoutState
    }

    val adType: Int
        get() = if (adRemainCount == 0) {
            0
        } else {
            1
        }

    val buySource: String
        get() = if (isFromH5()) {
            "2"
        } else {
            "1"
        }

    fun getEvent(): DySubViewActionBase? {
        // get(0) throws on an empty children list, so call hasEvent first. A null payEvent or a
        // null children list gives null.
        return payEvent?.children?.get(0)
    }

    val eventPic: String
        get() = payEvent?.children?.get(0)?.view?.pic ?: ""

    val minDiscountMsg: String
        get() = minDiscountTips ?: ""

    val readState: Int
        get() = if (isAlreadyRead) {
            1
        } else {
            0
        }

    fun getRefuseLimitCardState(): String {
        // A null privilege info counts as 0 remaining. Any remaining V-club card wins before
        // chapterType is checked.
        return if ((welroTorPrivilegeInfo?.remainNum ?: 0) > 0) {
            V_CLUB_PRIVILEGE
        } else if (chapterType == EvroVikInfo.CHAPTER_TYPE_AD_LOCK) {
            if (isAdNoLimit()) {
                UN_READ_AD_FREE
            } else {
                getADUnReadLayoutStateByTicket()
            }
        } else {
            UN_READ_BUY_TICKET
        }
    }

    val ticketState: Int
        get() {
            // Encodes which ticket kinds the user holds: 1 none, 2 collection only, 3 borrow only,
            // 4 both. Example: borrow 0 and coll 5 gives 2; borrow 1 and coll 0 falls through to
            // 3.
            return if (borrowTicketCount == 0 && collTicketCount == 0) {
                1
            } else if (collTicketCount != 0 && borrowTicketCount != 0) {
                4
            } else if (collTicketCount != 0) {
                2
            } else {
                3
            }
        }

    val unReadPopType: Int
        get() {
            // Detail-page purchases come first. isEvroVikCollectionBuyOne then returns the plain
            // value 2, which takes priority over package, whole or volume buys opened from the
            // reader.
            return if (isDetailPackageBuy) {
                INTERCEPT_TYPE_PACKAGE_BUY
            } else if (isDetailWholeBuy) {
                INTERCEPT_TYPE_WHOLE_BUY
            }  else if (isDetailVolumeBuy) {
                INTERCEPT_TYPE_VOLUME
            } else if (isEvroVikCollectionBuyOne) {
                2
            } else if (isPackageBuy()) {
                INTERCEPT_TYPE_PACKAGE_BUY
            } else if (isWholeBuy) {
                INTERCEPT_TYPE_WHOLE_BUY
            } else if (isVolumeBuy) {
                INTERCEPT_TYPE_VOLUME
            } else {
                2
            }
        }

    /**
     * Needs at least one child in welroTorAd, since get(0) on an empty list throws.
     */
    fun getWelroTorAd(): DySubViewActionBase? {
        return welroTorAd?.children?.get(0)
    }


    fun hasDiscountCard(): Boolean {
        return canReceiveGiftType == 2
    }

    fun hasEvent(): Boolean {
        // Checks for a non-empty children list, which getEvent and eventPic need before they call
        // get(0).
        return payEvent?.children != null && payEvent?.children?.size != 0
    }

    fun hasGearConfigList(): Boolean {
        return gearConfigList != null && gearConfigList?.size != 0
    }

    fun hasRedPacket(): Boolean {
        return redPacket != null
    }

    fun hasSurpriseGift(): Boolean {
        return canReceiveGiftType == 3
    }

    fun isAdCanBuyTicket(): Boolean {
        return adCanBuyTicketState == 2
    }

    fun isAdNoLimit(): Boolean {
        return adNoLimitState == 2
    }

    val isAlreadyRead: Boolean
        get() = errCode == -119

    val isBackPay: Boolean
        get() = errCode == -4002

    fun isCanReceiveDiscountCard(): Boolean {
        return canReceiveDiscountCard == 2
    }

    val isComicLimitCard: Boolean
        get() = errCode == -4006 && !isNotUseComicLimitCard && isUnReadAndNoTicket

    val isDetailPackageBuy: Boolean
        get() = isPackageBuy() && evroVikFrom == EvroVikFrom.COMIC_DETAIL_PACKAGE

    val isDetailVolumeBuy: Boolean
        get() = evroVikFrom == EvroVikFrom.COMIC_DETAIL_VOLUME && evroVikVolumeInfo != null

    val isDetailWholeBuy: Boolean
        get() = evroVikFrom == EvroVikFrom.COMIC_DETAIL_WHOLE && wholeBuyInfo != null

    val isEnoughPay: Boolean
        get() = enoughState == 2

    fun isFirstPay(): Boolean {
       return firstPayState == 2
    }

    fun isFromComicDetail(): Boolean {
        return evroVikFrom == EvroVikFrom.COMIC_DETAIL_VOLUME || evroVikFrom == EvroVikFrom.COMIC_DETAIL_WHOLE
                || evroVikFrom == EvroVikFrom.COMIC_DETAIL_PACKAGE
    }

    fun isFromH5(): Boolean {
        // The identity check works the same as equality for enum constants.
        return evroVikFrom === EvroVikFrom.H5
    }

    fun isFromVideo(): Boolean {
        return evroVikFrom === EvroVikFrom.VIDEO
    }

    val isFullBuy: Boolean
        get() = errCode == -123

    val isHideCollectionBuyOne: Boolean
        get() = isFromComicDetail() || isFromH5()

    val isHideTopBubble: Boolean
        get() = isFromComicDetail() || isFromH5()

    fun isLimitFreeCoupon(): Boolean {
        // Even with errCode -4007, any remaining V-club privilege card (a null info counts as 0)
        // suppresses the coupon, so the privilege path wins.
        return errCode == -4007 && !isNotUseFreeCoupon && (welroTorPrivilegeInfo?.remainNum ?: 0) <= 0
    }

    fun isLimitWelroTor(): Boolean {
        return limitWelroTorState == 2
    }

    fun isLiteState(): Boolean {
        // Needs both the server flag (2 = lite) and the local openLiteState switch.
        return liteState == 2 && openLiteState
    }

    fun isOnlyBuyTicket(): Boolean {
        return isFromH5()
    }

    fun isPackageBuy(): Boolean {
        // A null or empty list gives false, and so does any already-read chapter.
        return packageBuyInfoList?.isNotEmpty() == true && !isAlreadyRead
    }

    val isRechargeGiftInfo: Boolean
        get() {
            // 展示次数按天计，跨天后清零
            if (!StringUtil.isToday(EasySharedPreferences.get(RECHARGE_GIFT_SHOW_LAST_TIME, 0L))) {
                EasySharedPreferences.put(RECHARGE_GIFT_SHOW_COUNT, 0)
            }
            val isShowCountLessThanMaxForOneDay =
                EasySharedPreferences.get(RECHARGE_GIFT_SHOW_COUNT, 0) < RECHARGE_GIFT_MAX_SHOW_COUNT_ONE_DAY
            return errCode == -4004 && isShowCountLessThanMaxForOneDay
        }

    fun isRetentionGift(): Boolean {
        return retentionGiftType > 0
    }

    fun isShowCloseButton(): Boolean {
        return isFromH5()
    }

    fun isSupportYdPay(): Boolean {
        return supportDyPayState == 2
    }

    val isUnReadAndNoTicket: Boolean
        get() {
            // Already-read chapters count as no ticket unless their layout lets them pay with
            // collection or borrow tickets. Unread chapters count as no ticket unless they show
            // the borrow-and-collection layout.
            return if (isAlreadyRead) {
                when (getReadiedLayoutStateByType()) {
                    ALREADY_READ_COLL, ALREADY_READ_BORROW_AND_COLL, ALREADY_READ_WAIT_AND_COLL, ALREADY_READ_BORROW_AND_BUY -> false
                    else -> true
                }
            } else {
                getUnReadLayoutStateByType() != UN_READ_BORROW_AND_COLL
            }
        }

    val isUseTicket: Boolean
        get() = layoutState == UN_READ_BORROW_AND_COLL || layoutState == ALREADY_READ_COLL || layoutState == ALREADY_READ_BORROW_AND_BUY || layoutState == ALREADY_READ_BORROW_AND_COLL

    fun isWelroTor(): Boolean {
        return isWelroTorInt == 2
    }

    val isWelroTorGrabTickets: Boolean
        get() = errCode == -4001

    /**
     * isDetailVolumeBuy already requires evroVikVolumeInfo, so this is true exactly when
     * evroVikVolumeInfo is non-null.
     */
    val isVolumeBuy: Boolean
        get() = isDetailVolumeBuy ||evroVikVolumeInfo != null

    val isWholeBuy: Boolean
        get() = wholeBuyInfo != null

    /**
     * Cache for checkChapterState. An empty string means it has not been computed yet.
     */
    var layoutState = ""
    var isNotUseComicLimitCard: Boolean = false

    /**
     * Set by the caller before the state getters run. The default reader source makes every
     * detail, H5, video and drama check false.
     */
    var evroVikFrom: EvroVikFrom =
        EvroVikFrom.COMIC_READER //阅读付费来源

    /**
     * lazy computes this on first access and then freezes it, so set errCode, evroVikFrom and the
     * opt-out flags, and call checkChapterState, before reading it.
     */
    val interceptType: Int by lazy {
        computeInterceptType()
    }

    private fun computeInterceptType(): Int {
        // A drama-comic link returns CHAPTER_TYPE_MUST_BUY (1) as the intercept value whenever it
        // is not a V-club free chapter.
        if (isFromDramaComicLink) {
            return if (isWelroTorFree) {
                getWelroTorFreeInterceptType()
            } else {
                CHAPTER_TYPE_MUST_BUY
            }
        }
        if (isDetailPackageBuy) {
            return INTERCEPT_TYPE_PACKAGE_BUY
        }
        if (isDetailWholeBuy) {
            return INTERCEPT_TYPE_WHOLE_BUY
        }
        if (isDetailVolumeBuy) {
            return INTERCEPT_TYPE_VOLUME
        }
        return when {
            isWelroTorGrabTickets -> {
                INTERCEPT_TYPE_V_CLUB_GRAB_TICKETS
            }

            isBackPay -> {
                INTERCEPT_TYPE_BACK_PAY
            }

            isFullBuy -> {
                INTERCEPT_TYPE_FULL_BUY
            }

            isWelroTorFree -> {
                getWelroTorFreeInterceptType()
            }

            // This is the only branch that depends on layoutState. If checkChapterState has not
            // run, layoutState is empty and this branch is skipped.
            layoutState == UN_READ_BUY_TICKET -> {
                getReadBuyInterceptType()
            }

            isWelroTorPrivilege -> {
                INTERCEPT_TYPE_V_CLUB_PRIVILEGE
            }

            isRechargeGiftInfo -> {
                // A null rechargeGiftInfo falls back to the generic receive-gift type 12.
                rechargeGiftInfo?.getRechargeGiftInterceptType() ?: INTERCEPT_TYPE_RECEIVE_GIFT
            }

            isComicLimitCard -> {
                INTERCEPT_TYPE_COMIC_LIMIT_CARD
            }

            isLimitFreeCoupon() -> {
                INTERCEPT_TYPE_LIMIT_FREE_COUPON
            }

            isAdNoLimit() -> {
                INTERCEPT_TYPE_AD_FREE
            }

            else -> {
                // With no special case, the chapter type number itself (1, 2 or 3) is returned as
                // the intercept type.
                chapterType
            }
        }
    }

    private fun getReadBuyInterceptType(): Int {
        return when {
            // Splitting one chapter off a collection overrides any package, whole or volume
            // purchase and keeps the chapter type.
            isEvroVikCollectionBuyOne -> {
                chapterType
            }
            isPackageBuy() -> {
                INTERCEPT_TYPE_PACKAGE_BUY
            }
            isWholeBuy -> {
                INTERCEPT_TYPE_WHOLE_BUY
            }
            isVolumeBuy -> {
                INTERCEPT_TYPE_VOLUME
            }
            else -> {
                chapterType
            }
        }
    }


    @SerializedName("recharge_gift_info")
    var rechargeGiftInfo: RechargeGiftInfo? = null

    /**
     * Local opt-out switches. isNotUseFreeCoupon turns off isLimitFreeCoupon, and
     * isNotUseWelroTorPrivilege turns off isWelroTorPrivilege and the RECHARGE_GIFT layout.
     */
    var isNotUseFreeCoupon: Boolean = false

    var errCode = 0

    var isNotUseWelroTorPrivilege: Boolean = false

    private val isWelroTorFree: Boolean
        get() = errCode == -130


    //是否触发V卡免章拦截
    private val isWelroTorPrivilege: Boolean
        get() {
            LogsManager.debug(
                TAG,
                "isWelroTorPrivilege: isNotUseWelroTorPrivilege=$isNotUseWelroTorPrivilege remainNum=${welroTorPrivilegeInfo?.remainNum} chapterType=$chapterType errCode=$errCode borrowTicketCount=$borrowTicketCount collTicketCount=$collTicketCount ready_state=$readyState"
            )
            // Repeats the check in isUnReadAndNoTicket, so privilege cards are offered only when
            // the ticket layout gives no ticket option. Example: 2 cards left, unread, chapterType
            // 1, borrow 1 gives UN_READ_BORROW_AND_COLL, so the result is false and tickets take
            // precedence.
            if (isNotUseWelroTorPrivilege) {
                return false
            }
            if ((welroTorPrivilegeInfo?.remainNum ?: 0) <= 0) {
                return false
            }
            return if (isAlreadyRead) {
                when (getReadiedLayoutStateByType()) {
                    ALREADY_READ_COLL, ALREADY_READ_BORROW_AND_COLL, ALREADY_READ_WAIT_AND_COLL, ALREADY_READ_BORROW_AND_BUY -> false
                    else -> true
                }
            } else {
                getUnReadLayoutStateByType() != UN_READ_BORROW_AND_COLL
            }
        }

    private fun getWelroTorFreeInterceptType(): Int {
        // Lite mode takes priority over payType. With lite mode off, payType 6 gives type 5 and
        // any other value gives type 6.
        return if (isLiteState()) {
            INTERCEPT_TYPE_V_CLUB_EXP
        } else if (payType == 6) {
            INTERCEPT_TYPE_V_CLUB_FREE
        } else {
            INTERCEPT_TYPE_V_CLUB_ADVANCE
        }
    }

    private fun getADUnReadLayoutStateByTicket(): String {
        return if (borrowTicketCount == 0 && collTicketCount == 0) {
            // With no tickets, the remaining ad count decides: 0 gives WAIT_AD and any other count
            // gives the ad-or-buy layout.
            if (adRemainCount == 0) WAIT_AD else UN_READ_AD_AND_BUY
        } else {
            UN_READ_BORROW_AND_COLL
        }
    }

    private fun getADReadiedLayoutStateByTicket(): String {
        return if (borrowTicketCount == 0 && collTicketCount == 0) {
            if (adRemainCount == 0) WAIT_AD else ALREADY_READ_AD_AND_BUY
        } else {
            // Reached only when at least one ticket count is non-zero.
            getReadiedLayoutStateByTicket()
        }
    }

    private fun getUnReadLayoutStateByType(): String{
        return when (chapterType) {
            CHAPTER_TYPE_MUST_BUY -> {
                // Unread must-buy and wait-lock chapters share one rule: any ticket gives the
                // borrow-and-collection layout. With no ticket, must-buy shows the buy layout and
                // wait-lock shows the cooldown layout.
                if (borrowTicketCount == 0 && collTicketCount == 0) {
                    UN_READ_BUY_TICKET
                } else {
                    UN_READ_BORROW_AND_COLL
                }
            }
            CHAPTER_TYPE_AD_LOCK -> {
                if (isAdNoLimit()) {
                    UN_READ_AD_FREE
                } else {
                    getADUnReadLayoutStateByTicket()
                }
            }
            CHAPTER_TYPE_WAIT_LOCK -> {
                if (borrowTicketCount == 0 && collTicketCount == 0) {
                    UN_READ_CDING
                } else {
                    UN_READ_BORROW_AND_COLL
                }
            }
            else -> {
                UN_READ_BUY_TICKET
            }
        }
    }

    private fun getReadiedLayoutStateByType(): String {
        return when (chapterType) {
            CHAPTER_TYPE_MUST_BUY -> {
                if (borrowTicketCount == 0 && collTicketCount == 0) {
                    ALREADY_READ_BUY
                } else {
                    getReadiedLayoutStateByTicket()
                }
            }
            CHAPTER_TYPE_AD_LOCK -> {
                if (isAdNoLimit()) {
                    ALREADY_READ_AD_FREE
                } else {
                    getADReadiedLayoutStateByTicket()
                }
            }
            CHAPTER_TYPE_WAIT_LOCK -> {
                if (borrowTicketCount == 0 && collTicketCount == 0) {
                    // Without tickets, the wait-lock layout depends on readyState. With tickets, a
                    // cooldown still wins over the plain ticket layout.
                    getWaitNoTicketLayoutState()
                } else {
                    getHasTicketLayoutState()
                }
            }
            else -> {
                ALREADY_READ_BUY
            }
        }
    }

    private fun getRechargeGiftType(): String {
        val state = getUnReadLayoutStateByType()
        LogsManager.debug(
            TAG,
            "getRechargeGiftType: state=$state isNotUseWelroTorPrivilege=$isNotUseWelroTorPrivilege"
        )
        // The recharge gift replaces only the plain buy-ticket layout. Any ticket, ad or cooldown
        // layout passes through unchanged.
        return if (state == UN_READ_BUY_TICKET) {
            if (!isNotUseWelroTorPrivilege) RECHARGE_GIFT else UN_READ_BUY_TICKET
        } else {
            state
        }
    }

    private fun getReadiedLayoutStateByTicket(): String {
        // Every caller reaches this only after at least one count is non-zero, so a zero borrow
        // count here implies collection tickets exist. Example: borrow 0 and coll 3 gives
        // ALREADY_READ_COLL.
        return if (borrowTicketCount == 0) {
            ALREADY_READ_COLL
        } else if (collTicketCount == 0) {
            ALREADY_READ_BORROW_AND_BUY
        } else {
            ALREADY_READ_BORROW_AND_COLL
        }
    }

    private fun getHasTicketLayoutState(): String {
        return if (readyState == READY_STATE_HAS_CD) {
            // During cooldown, collection tickets choose the wait-and-collection layout; otherwise
            // the result is wait-and-buy.
            if (collTicketCount != 0) ALREADY_READ_WAIT_AND_COLL else ALREADY_READ_WAIT_AND_BUY
        } else {
            getReadiedLayoutStateByTicket()
        }
    }


    private fun getWaitNoTicketLayoutState(): String {
        // Compares against the same value as READY_STATE_HAS_CD.
        return if (readyState == 2) ALREADY_READ_WAIT_AND_BUY else ALREADY_READ_BUY
    }

    companion object {
        /**
         * Each layout string equals its constant name, so the debug logs print the state by name.
         */
        private const val TAG = "EvroVikInfo"
        const val CHAPTER_TYPE_MUST_BUY = 1
        const val CHAPTER_TYPE_AD_LOCK = 2
        const val CHAPTER_TYPE_WAIT_LOCK = 3
        const val READY_STATE_HAS_CD = 2
        const val NORMAL_LOGIN = "NORMAL_LOGIN"
        const val WELROTOR_LOGIN = "WELROTOR_LOGIN"
        const val WELROTOR_BUY = "WELROTOR_BUY"
        const val ALREADY_READ_COLL = "ALREADY_READ_COLL"
        const val FULL_BUY = "FULL_BUY"
        const val BACK_PAY = "BACK_PAY"
        const val V_CLUB_GRAB_TICKETS = "V_CLUB_GRAB_TICKETS"
        const val V_CLUB_PRIVILEGE = "V_CLUB_PRIVILEGE"
        const val COMIC_LIMIT_CARD = "COMIC_LIMIT_CARD"
        const val LIMIT_FREE_COUPON = "LIMIT_FREE_COUPON"
        const val UN_READ_AD_FREE = "UN_READ_AD_FREE"
        const val UN_READ_BORROW_AND_COLL = "UN_READ_BORROW_AND_COLL"
        const val UN_READ_BUY_TICKET = "UN_READ_BUY_TICKET"
        const val UN_READ_CDING = "UN_READ_CDING"
        const val WAIT_AD = "WAIT_AD"
        const val ALREADY_READ_AD_FREE = "ALREADY_READ_AD_FREE"
        const val ALREADY_READ_BUY = "ALREADY_READ_BUY"
        const val ALREADY_READ_AD_AND_BUY = "ALREADY_READ_AD_AND_BUY"
        const val ALREADY_READ_WAIT_AND_COLL = "ALREADY_READ_WAIT_AND_COLL"
        const val ALREADY_READ_WAIT_AND_BUY = "ALREADY_READ_WAIT_AND_BUY"
        const val ALREADY_READ_BORROW_AND_COLL = "ALREADY_READ_BORROW_AND_COLL"
        const val ALREADY_READ_BORROW_AND_BUY = "ALREADY_READ_BORROW_AND_BUY"
        const val UN_READ_AD_AND_BUY = "UN_READ_AD_AND_BUY"
        const val RECHARGE_GIFT = "RECHARGE_GIFT"

        const val INTERCEPT_TYPE_BACK_PAY: Int = 7 //向后继续
        const val INTERCEPT_TYPE_COMIC_LIMIT_CARD: Int = 14 //限免卡

        const val INTERCEPT_TYPE_WHOLE_BUY: Int = 13 //整本购买
        const val INTERCEPT_TYPE_AD_FREE: Int = 10 //广告免章
        const val INTERCEPT_TYPE_VOLUME: Int = 9 //分卷连续购买
        const val INTERCEPT_TYPE_V_CLUB_GRAB_TICKETS: Int = 8 //v卡会员抢券

        const val INTERCEPT_TYPE_RECEIVE_GIFT_SIX: Int = 15 //可领取短剧余额6元弹窗
        const val INTERCEPT_TYPE_RECEIVE_GIFT_TWELVE: Int = 16 //可领取短剧余额12元弹窗
        const val INTERCEPT_TYPE_RECEIVE_GIFT_EXP_ONE: Int = 17 //满1元充值及红包过期弹窗。仅可填充1元
        const val INTERCEPT_TYPE_RECEIVE_GIFT_EXP_SIX: Int = 18 //满6元充值及红包过期弹窗。仅可填充6元
        const val INTERCEPT_TYPE_RECEIVE_GIFT_EXP_TWELVE: Int = 19 //满12元充值及红包过期弹窗。仅可填充12元

        /**
         * 免费卡拦截（先说明，后交换）
         */
        const val INTERCEPT_TYPE_V_CLUB_FREE: Int = 5

        /**
         * 免费卡拦截（先交换，后说明）
         */
        const val INTERCEPT_TYPE_V_CLUB_ADVANCE: Int = 6

        /**
         * VClub会员极速购买章节
         */
        const val INTERCEPT_TYPE_V_CLUB_EXP: Int = 20

        /**
         * 整本购买
         */
        const val INTERCEPT_TYPE_FULL_BUY: Int = 4

        /**
         * 全部章节整本打包一起购买
         */
        const val INTERCEPT_TYPE_PACKAGE_BUY: Int = 21

        /**
         * 唤醒礼包
         */
        const val INTERCEPT_TYPE_RECEIVE_GIFT: Int = 12

        /**
         * Vclub专属免章卡
         */
        const val INTERCEPT_TYPE_V_CLUB_PRIVILEGE: Int = 11

        /**
         * 限免券
         */
        const val INTERCEPT_TYPE_LIMIT_FREE_COUPON = 22

        /**
         * These are keys in EasySharedPreferences; isRechargeGiftInfo compares the stored count
         * with RECHARGE_GIFT_MAX_SHOW_COUNT_ONE_DAY.
         */
        const val RECHARGE_GIFT_SHOW_COUNT = "RECHARGE_GIFT_SHOW_COUNT" // 唤醒礼包弹窗展示次数，每天最多展示3次
        const val RECHARGE_GIFT_SHOW_LAST_TIME = "RECHARGE_GIFT_SHOW_LAST_TIME" // 唤醒礼包弹窗展示最后一次时间
        const val RECHARGE_GIFT_PF_PREFIX = "lock_low_pay_intercept" // 唤醒礼包收银台prefix

        /**
         * The stored count must stay below this value for the recharge gift to count; a count of 3
         * or more blocks it until the next day's reset.
         */
        const val RECHARGE_GIFT_MAX_SHOW_COUNT_ONE_DAY = 3

        const val GIFT_TYPE_JIEYUE = 1
        const val GIFT_TYPE_YONGJIU = 2

    }

}
