/*
 * Starts a coin payment by running restriction and permission checks, then opening a
 * PaymentConfirmDialog and forwarding its result to a PayResultListener. getChargeWithDiscount
 * packs its arguments into a string map and hands it to getCharge, which reads the same keys back,
 * so both must agree on the key names dq, h5Pf, form and discountType. getCharge stops early on a
 * null activity, a restriction or a permission hit; otherwise it creates a payment ID, builds a
 * report key from it and shows the dialog.
 */
package com.ac.pay

import android.app.Activity
import app.log.LogsManager
import app.payment.PayResultListener
import app.report2.ReportFacade
import com.ac.pay.ui.PaymentConfirmDialog
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.manager.PayPermissionManager
import com.qq.ac.android.midas.MidasModel
import com.qq.ac.android.midas.PayRestrictionManager
import com.qq.ac.android.utils.StringUtils

object ACPay {

    /**
     * 打开支付确认弹窗
     *
     * @param activity     activity
     * @param callback     支付回调
     * @param dq           默认直购点数配置
     * @param h5Pf         h5的pfKey
     * @param form         来源，h5Pf为空时用于生成pf
     * @param discountType 场景标识，为空时使用默认值
     * @param payPermissionType 支付权限校验类型
     */
    fun getChargeWithDiscount(
        activity: Activity?,
        callback: PayResultListener?,
        dq: String?,
        h5Pf: String?,
        form: String?,
        discountType: String?,
        payPermissionType: Int
    ) {
        LogsManager.debug("ACPay", "call getCharge with discountType")
        val map = HashMap<String, String>()
        map["dq"] = dq ?: ""
        map["h5Pf"] = h5Pf ?: ""
        map["form"] = form ?: ""
        map["payPermissionType"] = "$payPermissionType"
        // A null discountType falls back to the app version code as a string, while an empty
        // string is kept as it is.
        map["discountType"] = if (discountType == null) ReportFacade.getAppVersionCode().toString() else discountType
        getCharge(activity, callback, map, payPermissionType)
    }

    fun getCharge(activity: Activity?, callback: PayResultListener?, map: Map<String, String?>, payPermissionType: Int) {
        if (activity == null) {
            LogsManager.debug("ACPay", "getCharge activity is null return")
            return
        }

        // Check payment restriction
        if (PayRestrictionManager.interceptPayment(activity, map["h5Pf"])) {
            LogsManager.debug("ACPay", "payment intercepted before PaymentConfirmDialog, h5Pf=" + map["h5Pf"])
            // Return a -1 (failure) response with the denial message
            callback?.onPayResponse(
                MidasPayResponse().build(
                    -1,
                    PayRestrictionManager.getProhibitionTip(map["h5Pf"])
                )
            )
            return
        }

        // Check permission before proceeding
        if (PayPermissionManager.checkPermission(activity, payPermissionType)) {
            // A true result from checkPermission ends the flow before any payment ID is generated
            // or any dialog is shown.
            return
        }

        val dq = map["dq"]
        val h5Pf = map["h5Pf"]
        val form = map["form"]
        // Callers of getCharge whose map has no discountType entry get the same app-version
        // fallback that getChargeWithDiscount applies.
        val discountType = if (map["discountType"] == null) ReportFacade.getAppVersionCode().toString() else map["discountType"]!!

        LogsManager.debug("ACPay", "call getCharge  with params map+dq=$dq h5Pf=$h5Pf,form=$form")

        // 生成支付订单 ID
        val token = MidasModel.generatePaymentId()

        // 生成统计 key
        val pf = if (StringUtils.isBlank(h5Pf)) {
            // With h5Pf null or blank, the form value becomes the source part of the report key,
            // e.g. h5Pf "" and form "a" give buildReportKey("a", token, discountType).
            MidasModel.buildReportKey(form, token, discountType)
        } else {
            MidasModel.buildReportKey(h5Pf, token, discountType)
        }

        // 将字符串转换为整数
        val q = StringUtils.toIntOrZero(dq)

        // 显示支付确认弹窗
        val dialog = PaymentConfirmDialog(
            activity = activity,
            pf = pf,
            token = token,
            price = q
        )

        dialog.show { code, msg ->
            LogsManager.debug("ACPay", "getCharge pay callback code=" + code + ",msg=" + msg)
            // 将用户取消（-2）转换为 2
            var finalCode = code
            // Only -2 is remapped, so the listener sees 2 for a cancel, while 0, -1 and any other
            // code pass through unchanged.
            if (finalCode == -2) {
                finalCode = 2
            }

            // 回调给外部
            callback?.onPayResponse(MidasPayResponse().build(finalCode, msg))
        }
    }
}
