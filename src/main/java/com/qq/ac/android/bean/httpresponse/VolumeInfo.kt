/*
 * Holds one volume's data, mapped by Gson, and turns it into a single purchase-state code.
 * getPayState starts from BUY_UNKNOWN and asks the login service whether the user is logged in. A
 * logged-in user goes through getLoginPayState, which checks canBuy and, for buyable volumes,
 * hands off to getCanBuyState to check bought and phone binding. A logged-out user goes through
 * getUnLoginPayState, which only looks at hasChargedChapter.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.export.ILoginService

import java.io.Serializable

import locator.ServiceLocator

data class VolumeInfo(
    // 分卷id
    @SerializedName("volume_id")
    var volumeId: String?,
    // 分卷顺序
    @SerializedName("volume_seq")
    var volumeSeq: Int,
    // 分卷名
    var title: String?,
    // 分卷封面
    @SerializedName("volume_cover")
    var volumeCover: String?,
    // 分卷起始章索引
    @SerializedName("chapter_seq_start")
    var chapterSeqStart: Int,
    // 分卷结束章索引
    @SerializedName("chapter_seq_end")
    var chapterSeqEnd: Int,
    // 是否可售卖
    @SerializedName("can_buy")
    var canBuy: Int?,
    // 整卷是否包含付费章节 1不包含 2包含
    @SerializedName("has_charged_chapter")
    var hasChargedChapter: Int?,
    // 是否已经购买过该卷，1未购买。2已购买。
    var bought: Int?,
    // 折扣提示
    @SerializedName("discount_tips")
    var discountTips: String? = ""
) : Serializable {
    companion object {
        // 未知情况
        val BUY_UNKNOWN = -1
        // 1：分卷不能购买
        val BUY_NOT = 1
        // 2: 分卷全部购买
        val BUY_ALL = 2
        // 3: 走普通购买逻辑
        val BUY_WITH_NORMAL = 3
        // 4: 走Vclub购买逻辑
        val BUY_WITH_WELROTOR = 4
        /**
         * Raw server values for canBuy and bought, kept apart from the BUY_* codes that
         * getPayState returns.
         */
        private val CAN_BUY_NOT = 1
        private val CAN_BUY = 2
        private val HAS_BOUGHT = 2
        private val HAS_NOT_BOUGHT = 1
        private var HAS_CHARGED_CHAPTER = 2
    }

    private fun getCanBuyState(state: Int): Int {
        var result = state
        // A null bought counts as not bought. Example: bought=1 on a phone-bound account gives
        // BUY_WITH_WELROTOR (4), otherwise BUY_WITH_NORMAL (3); any other bought value keeps the
        // incoming state.
        if (bought == HAS_BOUGHT) {
            result = BUY_ALL
        } else if (bought == HAS_NOT_BOUGHT || bought == null) {
            val service = ServiceLocator.getService(ILoginService::class.java)!!
            result = if (service.isPhoneBound()) {
                BUY_WITH_WELROTOR
            } else {
                BUY_WITH_NORMAL
            }
        }
        return result
    }

    private fun getLoginPayState(state: Int): Int {
        var result = state
        // A null canBuy, or any value other than 1 or 2, leaves the incoming state, so a logged-in
        // user can still get BUY_UNKNOWN.
        if (canBuy == CAN_BUY_NOT) {
            result = BUY_NOT
        } else if (canBuy == CAN_BUY) {
            result = getCanBuyState(result)
        }
        return result
    }

    private fun getUnLoginPayState(state: Int): Int {
        // canBuy and bought are ignored here, so any hasChargedChapter other than 2 returns the
        // caller's BUY_UNKNOWN.
        return if (hasChargedChapter == HAS_CHARGED_CHAPTER) {
            BUY_WITH_NORMAL
        } else {
            state
        }
    }

    // 购买状态 见上面的枚举
    fun getPayState(): Int {
        var payState = BUY_UNKNOWN
        // The !! throws if no ILoginService is registered, here and in getCanBuyState.
        val service = ServiceLocator.getService(ILoginService::class.java)!!
        payState = if (service.isLogin()) {
            getLoginPayState(payState)
        } else {
            getUnLoginPayState(payState)
        }
        return payState
    }
}
