/*
 * Keeps the parsed data wrapper private and exposes only the account inside it; getUserAccount
 * returns null when no data object came back, otherwise the UserAccount read from the my_account
 * key.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.UserAccount

/**
 * 月票购买成功之后的用户信息response
 */
class MonthTicketBuyResponse : BaseResponse() {
    private var data: MyAccount? = null

    fun getUserAccount(): UserAccount? {
        return data?.myAccount
    }

    data class MyAccount(
        @SerializedName("my_account")
        var myAccount: UserAccount
    )
}
