/*
 * Carries the intercept payload of a gift tier, pay items and balance; checkNearbyIndex yields an
 * index that getPayCount reads back, while the balance getters default to 0.
 */
package com.qq.ac.android.evrovik.dq.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.PayPermission
import java.io.Serializable

class DqInterceptData(
    @SerializedName("gift_info")
    var giftInfo: DqRechargeGift?,
    @SerializedName("dq_pay_items")
    var dqPayItemList: List<DqRechargeItemInfo> = emptyList(),
    @SerializedName("user_balance")
    var userBalance: UserBalance?,
    var tips: String?
) : PayPermission(), Serializable {

    /**
     * Returns the first item whose count reaches the target, else the last index; e.g. counts 60,
     * 300, 680 with target 200 give 1, and target 1000 gives 2.
     */
    fun checkNearbyIndex(count: Int): Int {
        if (dqPayItemList.isNullOrEmpty() || count == 0) {
            return 0
        }
        dqPayItemList.forEach {
            try {
                if (it.count >= count) {
                    return dqPayItemList.indexOf(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return dqPayItemList.size - 1
    }

    fun getDqCount(): Int {
        return userBalance?.dqCount ?: 0
    }

    fun getPayCount(selectIndex: Int): Int {
        return dqPayItemList[selectIndex].count
    }

    fun getYdCount(): Int {
        return userBalance?.ydCount ?: 0
    }
}
