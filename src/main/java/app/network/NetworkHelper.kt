package app.network

import okhttp3.w_2

object NetworkHelper {
    /**
     * Every getter throws until init sets the provider. Calling init again replaces it.
     */
    private lateinit var iNetWork: NetworkProvider

    @JvmStatic
    val isNetworkAvailable: Boolean
        get() = iNetWork.isNetworkAvailable

    @JvmStatic
    val networkOperator: String?
        get() = iNetWork.networkOperator

    @JvmStatic
    val loginExpireCodes: List<Int>
        get() = iNetWork.loginExpireCodes

    @JvmStatic
    val loginRefreshUrls: List<String>
        get() = iNetWork.loginRefreshUrlList

    val httpClient: w_2?
        get() = iNetWork.httpClient

    @JvmStatic
    val requestTimeout: Int
        get() = iNetWork.requestTimeout

    @JvmStatic
    val networkStatus: Int
        get() = iNetWork.networkStatus

    @JvmStatic
    val versionName: String?
        get() = iNetWork.versionName

    @JvmStatic
    val isWifiConnected: Boolean
        get() = iNetWork.isWifiConnected

    @JvmStatic
    val isMobileConnected: Boolean
        get() = iNetWork.isMobileConnected

    fun init(network: NetworkProvider) {
        iNetWork = network
    }

    fun reset(){
        // Only the provider resets; this holder keeps the same provider.
        iNetWork.reset()
    }
}
