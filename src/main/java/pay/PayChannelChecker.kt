/*
 * Reports whether a payment channel can be used by checking that its SDK class can be loaded.
 */
package pay

/**
 * [描述]: 支付渠道依赖检测工具类
 */
object PayChannelChecker {

    private fun isClassPresent(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Unknown channel names give false, and "wechat_qr" needs no SDK class, so it is always true.
     */
    fun isChannelSupported(channelType: String): Boolean {
        return when (channelType) {
            "alipay" -> isClassPresent("com.alipay.sdk.app.PayTask")
            "wechat" -> isClassPresent("com.tencent.mm.opensdk.openapi.IWXAPI")
            "wechat_qr" -> true
            else -> false
        }
    }
}
