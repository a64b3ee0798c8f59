/*
 * Holds month-ticket pre-buy data: the purchase menu, the user's account and a recharge button
 * type. The getters read through the nullable data and fall back to zero, or to the NONE pay type,
 * when it is missing.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ComicMonthTicketPreBuyMenuCell
import com.qq.ac.android.bean.UserAccount
import com.qq.ac.android.evrovik.dq.DqPayType

data class GetMonthTicketInfoResponse(var data: ComicMonthTicketPreBuyInfo?) : BaseResponse() {
    fun getCanVoteCount(): Int{
        return data?.myAccount?.getCanVoteCount() ?: 0
    }

    fun getDQCount(): Int {
        return data?.myAccount?.dqCount ?: 0
    }

    fun getMTCount(): Int {
        return data?.myAccount?.getMtCount() ?: 0
    }

    /**
     * Falls back to DqPayType.NONE's value only when data is null; when the key is absent, the
     * declared default is zero.
     */
    fun getRechargeButtonType(): Int {
        return data?.rechargeButtonType ?: DqPayType.NONE.value
    }

    fun getTicketInfoList(): ArrayList<ComicMonthTicketPreBuyMenuCell>? {
        return data?.mtBuyMenu
    }

    data class ComicMonthTicketPreBuyInfo(
            @SerializedName("mt_buy_menu")
            var mtBuyMenu: ArrayList<ComicMonthTicketPreBuyMenuCell>,
            @SerializedName("my_account")
            var myAccount: UserAccount,
            @SerializedName("recharge_button_type")
            var rechargeButtonType: Int = 0
    )

}
