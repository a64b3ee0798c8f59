/*
 * Forwards app-info queries to a single AppInfoProvider that is registered through setNetwork, and
 * exposes them as static accessors. Each public name reads a provider member with a different
 * name: for example, isWifi returns isVerified and getMaxRetryCount returns getVersionCode.
 */
package app.appinfo

import okhttp3.OkHttpClient

object NetworkManager {

    /**
     * This field is lateinit, so any accessor called before setNetwork throws
     * UninitializedPropertyAccessException. Calling setNetwork again replaces the provider.
     */
    private lateinit var iNetWork: AppInfoProvider

    fun setNetwork(network: AppInfoProvider) {
        iNetWork = network
    }

    fun release() {
        iNetWork.onDataReady()
    }

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        return iNetWork.isSupportLogin
    }

    val cookieJar: OkHttpClient?
        get() = iNetWork.getCookie()

    @JvmStatic
    val sessionId: String?
        get() = iNetWork.getAppId()

    @JvmStatic
    val loginExpireCodes: MutableList<Int>
        get() = iNetWork.tagIds

    @JvmStatic
    val loginRefreshUrlList: MutableList<String?>
        get() = iNetWork.permissions

    @JvmStatic
    fun getMaxRetryCount(): Int {
        return iNetWork.getVersionCode()
    }

    @JvmStatic
    fun getConnectionType(): Int {
        return iNetWork.getChannelId()
    }

    @JvmStatic
    fun getAppVersionName(): String? {
        return iNetWork.getVersionName()
    }

    @JvmStatic
    fun isWifi(): Boolean {
        return iNetWork.isVerified()
    }

    @JvmStatic
    fun isProxyEnabled(): Boolean {
        return iNetWork.isDebugMode()
    }
}
