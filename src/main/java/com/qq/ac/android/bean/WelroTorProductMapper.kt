/*
 * Maps Midas product ids to fixed V-membership products and picks continuous-subscription products
 * by login type and day count, all from immutable tables. getProduct is the single lookup behind
 * isSupportYwPay, and getPayAmountFen then picks the production or test amount from the product it
 * returns. For continuous subscriptions, callers turn a month count into days with
 * getContinuousDays and pass the days to getContinuousProduct; both steps use the same 31 and 93
 * day keys. parsePriceFenFromProductId reads the amount back out of a daily-format product id.
 */
package com.qq.ac.android.bean

/**
 * 米大师产品ID到V会产品映射表
 */
object WelroTorProductMapper {

    /**
     * 获取所有支持的米大师产品ID
     */
    fun getAllSupportedMidasProductIds(): Set<String> {
        // Returns the key view of the read-only table, which holds nine Midas ids; each one maps
        // to a product whose priceFen equals the amount segment of its productId.
        return midasToWelroTorProductMap.keys
    }

    // key: 米大师环境的 productId
    private val midasToWelroTorProductMap: Map<String, WelroTorProduct> = mapOf(
        "txdm_vvip" to WelroTorProduct(
            productName = "V会员1个月",
            productId = "TM001.month.2500.31.0.daily",
            productType = "0",
            ver = 2,
            testAmountFen = 1,   // 生产环境不使用
            days = 31,
            priceFen = 2500               // 单位：分，25元 = 2500分
        ),
        "txdm_vvip_3" to WelroTorProduct(
            productName = "V会员3个月",
            productId = "TM001.month.6800.93.0.daily",
            productType = "0",
            ver = 2,
            testAmountFen = 2,
            days = 93,
            priceFen = 6800
        ),
        "txdm_vvip_6" to WelroTorProduct(
            productName = "V会员6个月",
            productId = "TM001.month.11800.186.0.daily",
            productType = "0",
            ver = 2,
            testAmountFen = 3,
            days = 186,
            priceFen = 11800
        ),
        "txdm_vvip_12" to WelroTorProduct(
            productName = "V会员12个月",
            productId = "TM001.month.18800.372.0.daily",
            productType = "0",
            ver = 2,
            testAmountFen = 4,
            days = 372,
            priceFen = 18800
        ),
        "txdm_vvip_6_p98" to WelroTorProduct(
            productName = "V会员6个月（特价98元）",
            productId = "TM001.month.9800.186.0.daily",
            productType = "0",
            ver = 2,
            testAmountFen = 5,
            days = 186,
            priceFen = 9800
        ),
        "txdm_vvip_12_p158" to WelroTorProduct(
            productName = "V会员12个月（特价158元）",
            productId = "TM001.month.15800.372.0.daily",
            productType = "0",
            ver = 2,
            testAmountFen = 6,
            days = 372,
            priceFen = 15800
        ),
        "txdm_vvip_p18" to WelroTorProduct(
            productName = "V会员1个月（特价18元）",
            productId = "TM001.month.1800.31.0.daily",
            productType = "0",
            ver = 2,
            testAmountFen = 7,
            days = 31,
            priceFen = 1800
        ),
        "txdm_vvip_12_p138" to WelroTorProduct(
            productName = "V会员12个月（特价138元）",
            productId = "TM001.month.13800.372.0.daily",
            productType = "0",
            ver = 2,
            testAmountFen = 8,
            days = 372,
            priceFen = 13800
        ),
        "txdm_vvip_12_p168" to WelroTorProduct(
            productName = "V会员12个月（特价168元）",
            productId = "TM001.month.16800.372.0.daily",
            productType = "0",
            ver = 2,
            testAmountFen = 9,
            days = 372,
            priceFen = 16800
        ),
    )

    /**
     * Only this exact value selects the WeChat table in getContinuousProduct; every other login
     * type, including unknown ones, falls through to the QQ table.
     */
    private const val LOGIN_TYPE_WECHAT = 2

    /**
     * Only 1 and 3 months are mapped, so any other month count has no continuous product.
     */
    private val continuousDaysByMonth = mapOf(
        1 to 31,   // 1个月 -> 31天
        3 to 93    // 3个月 -> 93天
    )

    fun getContinuousDays(payItemMonths: Int?): Int? {
        // Null months stay null, and unmapped months also give null; for example 3 gives 93, while
        // 6 gives null.
        return payItemMonths?.let { continuousDaysByMonth[it] }
    }

    // 连续包月产品（QQ 登录），key: 天数
    private val qqContinuousProducts = mapOf(
        31 to WelroTorContinuousProduct(
            "TM001.qq.month.1800.31.0.continuous",
            "0",
            2,
            31,
            1800,
            5
        ),
        93 to WelroTorContinuousProduct(
            "TM001.qq.month.5000.93.0.continuous",
            "0",
            2,
            93,
            5000,
            6
        )
    )

    // 连续包月产品（微信登录），key: 天数
    private val wechatContinuousProducts = mapOf(
        31 to WelroTorContinuousProduct(
            "TM001.wx.month.1800.31.0.continuous",
            "0",
            2,
            31,
            1800,
            5
        ),
        93 to WelroTorContinuousProduct(
            "TM001.wx.month.5000.93.0.continuous",
            "0",
            2,
            93,
            5000,
            6
        )
    )

    /**
     * 根据天数与登录方式获取连续包月产品
     *
     * @param loginType 登录类型（2=微信，其余按 QQ 处理）
     * @param days 天数，由 payItemMonths 转换（1个月=31，3个月=93）
     */
    fun getContinuousProduct(loginType: Int, days: Int): WelroTorContinuousProduct? {
        // For example, loginType 2 with days 93 gives the wx 5000-fen product, and loginType 1
        // with the same days gives the qq product.
        val map = if (loginType == LOGIN_TYPE_WECHAT) wechatContinuousProducts else qqContinuousProducts
        // Days other than 31 or 93 give null, so passing a raw month count such as 3 instead of
        // the value from getContinuousDays finds nothing.
        return map[days]
    }

    /**
     * 从月付 productId 解析价格（分）
     * 格式: TM001.month.{amountFen}.{days}.0.daily，如 TM001.month.13800.372.0.daily -> 13800
     */
    fun parsePriceFenFromProductId(productId: String): Int {
        return try {
            // Example: "TM001.month.13800.372.0.daily" splits into six parts, and index 2 is
            // "13800".
            val parts = productId.split(".")
            // Fewer than three parts or a non-numeric third part gives 0; continuous ids such as
            // "TM001.qq.month.1800..." have "month" at index 2, so they also give 0.
            if (parts.size >= 3) parts[2].toIntOrNull() ?: 0 else 0
        } catch (_: Exception) {
            0
        }
    }
    
    /**
     * 根据米大师产品ID获取V会产品信息
     * @param midasProductId 米大师环境的产品ID（如: "txdm_vvip"）
     * @return WelroTorProduct 或 null(如果不存在)
     */
    fun getProduct(midasProductId: String?): WelroTorProduct? {
        // Null and empty ids both return null before the table is touched.
        if (midasProductId.isNullOrEmpty()) {
            return null
        }
        // The key must match exactly, including case; unknown ids give null.
        return midasToWelroTorProductMap[midasProductId]
    }
    
    /**
     * 判断产品是否支持 Yw 支付
     * @param midasProductId 米大师环境的产品ID
     * @return true - 支持, false - 不支持
     */
    fun isSupportYwPay(midasProductId: String?): Boolean {
        // True only for the nine mapped Midas ids; null, empty or unknown ids give false.
        return getProduct(midasProductId) != null
    }
    
    /**
     * 获取支付金额
     * @param product V会产品信息
     * @param isProd true - 生产环境(使用priceFen), false - 测试环境(使用testAmountFen)
     * @return 支付金额(单位：分)
     */
    fun getPayAmountFen(product: WelroTorProduct, isProd: Boolean): Int {
        // Example: for txdm_vvip, production returns 2500 fen, while any other environment returns
        // testAmountFen, which is 1.
        return if (isProd) product.priceFen else product.testAmountFen
    }
}
