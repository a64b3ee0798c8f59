/*
 * Carries price, tip and state strings for a full-buy payment intercept as a PayIntercept subtype;
 * only deduction_tips is declared non-null.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.PayIntercept

data class FullBuyInterceptData(
    var total_read_tips:String?,
    var pay_price:String?,
    var deduction_tips:String,
    var original_price_tips:String?,
    var saving_tips:String?,
    var first_pay_state:String?,
    var coin_enough_state:String?,
    var recharge_price:String?,
    var rp_state:String?
):PayIntercept()
