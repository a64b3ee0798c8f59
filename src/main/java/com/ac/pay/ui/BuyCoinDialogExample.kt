/*
 * Example activity that reads a coin amount from an input field, validates it and opens a
 * PaymentConfirmDialog with a fixed token and pf key, then reports the result code through toasts.
 * Unlike ACPay.getCharge, it skips the restriction and permission checks and shows the dialog's
 * raw codes, including -2, without remapping them.
 */
package com.ac.pay.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.viewid.LayoutIds
import app.viewid.ViewIds
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

/**
 * 支付弹窗使用示例 Activity
 */
class BuyCoinDialogExample : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_buy_coin_example)

        val buyButton = findViewById<Button>(ViewIds.buy_button)
        buyButton.setOnClickListener {
            showBuyCoinDialog()
        }
    }

    override fun onUserInteraction() {
        // Each user interaction is reported to SilentCallMonitor before the default Activity
        // handling runs.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    private fun showBuyCoinDialog() {
        // 1. 获取用户输入的点券数量
        val coinAmountInput = findViewById<EditText>(ViewIds.coin_amount_input)
        // Trimming first means input made only of spaces counts as empty.
        val coinAmountStr = coinAmountInput.text.toString().trim()

        if (coinAmountStr.isEmpty()) {
            Toast.makeText(this, "请输入点券数量", Toast.LENGTH_SHORT).show()
            return
        }

        // Text that is not an integer, including values beyond Int range such as 3000000000, shows
        // a toast and aborts.
        val q = try {
            coinAmountStr.toInt()
        } catch (e: NumberFormatException) {
            Toast.makeText(this, "点券数量必须是数字", Toast.LENGTH_SHORT).show()
            return
        }

        // Zero and negative amounts are rejected, so the dialog only ever receives a positive
        // price.
        if (q <= 0) {
            Toast.makeText(this, "点券数量必须大于0", Toast.LENGTH_SHORT).show()
            return
        }

        // 2. 示例订单信息
        val token = "445038199_1761733827"
        // The pf key embeds the token string, so the two values must be changed together.
        val pfkey = "huyu_m_qq-10003-android-12.13.8_old-WebPage.default.my_coin_ticket~$token~10"

        // 3. 创建并显示支付弹窗
        val dialog = PaymentConfirmDialog(
            activity = this,
            pf = pfkey,
            token = token,
            price = q
        )

        dialog.show { code, msg ->
            when (code) {
                0 -> {
                    // 支付成功
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
                }
                -1 -> {
                    // 支付失败
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show()
                }
                -2 -> {
                    // 用户取消
                    Toast.makeText(this, "已取消支付", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    // 未知结果
                    Toast.makeText(this, "支付结果未知", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
