/*
 * Wraps a purchase status code and classifies it: 0 or 1 unpaid, 2 paid, 3 distributed, and any
 * other value matches none.
 */
package com.qq.ac.android.signin.bean

import java.io.Serializable

data class UserPlusPurchaseStatus(var status:Int): Serializable{

    /**
     * 是否已支付
     */
    fun isPayed():Boolean{
        return status == 2
    }

    /**
     * 是否未支付
     */
    fun isNoPay():Boolean{
        return status == 0 ||
                status == 1
    }

    /**
     * 是否已发货
     */
    fun isDistributed():Boolean{
        return status == 3
    }
}
