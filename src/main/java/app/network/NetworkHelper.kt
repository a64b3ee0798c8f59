/*
 * Forwards each static getter to the current AppInfoProvider at call time, so no value is cached;
 * the getter names differ from the provider members they read, for example isNetworkAvailable
 * returns isSupportLogin.
 */
package app.network

import app.appinfo.AppInfoProvider
import app.appinfo.NetworkManager
import okhttp3.OkHttpClient

object NetworkHelper {
    /**
     * Every getter throws until setNetwork sets the provider. Calling setNetwork again replaces it.
     */
    private lateinit var iNetWork: AppInfoProvider

    @JvmStatic
    val isNetworkAvailable: Boolean
        get() = iNetWork.isSupportLogin

    @JvmStatic
    val networkOperator: String?
        get() = iNetWork.appId

    @JvmStatic
    val loginExpireCodes: List<Int>
        get() = iNetWork.tagIds

    @JvmStatic
    val loginRefreshUrls: List<String>
        get() = iNetWork.permissions

    val httpClient: OkHttpClient?
        get() = iNetWork.cookie

    @JvmStatic
    val requestTimeout: Int
        get() = iNetWork.versionCode

    @JvmStatic
    val networkStatus: Int
        get() = iNetWork.channelId

    @JvmStatic
    val versionName: String?
        get() = iNetWork.versionName

    @JvmStatic
    val isWifiConnected: Boolean
        get() = iNetWork.isVerified

    @JvmStatic
    val isMobileConnected: Boolean
        get() = iNetWork.isDebugMode

    /**
     * The provider also backs app.appinfo.NetworkManager, which the Retrofit setup reads.
     */
    fun setNetwork(network: AppInfoProvider) {
        iNetWork = network
        NetworkManager.setNetwork(network)
    }

    fun reset(){
        // reset only forwards to the provider's onDataReady and throws the same way before
        // setNetwork.
        iNetWork.onDataReady()
    }
}
