package com.qq.ac.android.bean

import java.util.Locale

/**
 * 连续包计划：根据 payMap 中的 payItem + loginType + isProd，算出扣费方案。
 *
 * 纯函数 — 仅做数据映射。
 *
 * 优先级：
 *   1. 先按 payItem 解出 days，再按 (loginType, days) 取 product；任一缺失 → null。
 *   2. offer 非 null → 其 days 必须与解出的 days 一致，否则 null；一致时用促销档的价格、标题与 ext。
 *   3. 无 offer → 用 product 的续费价（isProd 走正式价，else 走测试价）。
 */
object WelroTorContinuousPlanner {

    /**
     * Locale.US keeps a dot as the decimal separator: 1500 fen gives "15.00".
     */
    private fun formatYuan(fen: Int): String = "%.2f".format(Locale.US, fen / 100.0)

    fun plan(
        payMap: Map<String, String>,
        loginType: Int,
        isProd: Boolean,
        offer: WelroTorActivityOffer?,
    ): WelroTorContinuousPlan? {
        val days = resolveDays(payMap) ?: return null
        val product = WelroTorProductMapper.getContinuousProduct(loginType, days) ?: return null

        // An offer for a different period returns null instead of falling back to the renewal
        // price.
        if (offer != null && offer.days != days) return null

        val fen = offer?.amountFen() ?: product.payFen(isProd)
        val amount = offer?.amount ?: formatYuan(fen)
        // Only 93 days gets the quarterly label; any other days value is labelled monthly.
        val label = offer?.title ?: if (days == 93) "连续包季" else "连续包月"
        return WelroTorContinuousPlan(
            product = product,
            productName = label,
            amountFen = fen,
            amount = amount,
            ext = offer?.toOrderExt(),
        )
    }

    fun resolveDays(payMap: Map<String, String>): Int? =
        WelroTorProductMapper.getContinuousDays(payMap["payItem"]?.toIntOrNull())
}
