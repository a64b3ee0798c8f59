/*
 * Callback contract, restricted to library scope, reporting a pay-state check as succeeded, failed
 * or needing payment, each with optional result info.
 */
package com.tencent.paysdk.vipauth

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface IPayVipAuthListener<PayItem,Response> {
    fun onCheckPayStateSuc(resultInfo: ResultInfo<PayItem, Response>?)
    fun onCheckPayStateFail(resultInfo: ResultInfo<PayItem, Response>?)
    fun onCheckPayStateShouldPay(resultInfo: ResultInfo<PayItem, Response>?)
}
