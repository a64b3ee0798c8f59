/*
 * Decides whether OkHttp builders get a TrustedHostnameVerifier. The flag starts false, so
 * applySsl adds nothing until onConfFetched receives network-sourced config. NetworkManager and
 * d_2 are reset only after the flag is set.
 */
package app.network.ssl

import app.log.LogsManager
import app.monitor2.MonitorConfEvent
import ssltrust.TrustedHostnameVerifier
import com.bumptech.glide.load.data.d_2
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.network.NetworkManager
import okhttp3.OkHttpClient

/**
 * sslSocket工厂类，用于创建https请求client
 */
object SslSocketFactoryHelper {
    private var sslCheckEnabled = false

    /**
     * Needs both network-sourced config and monitor mode two for key 40074; if either is missing,
     * builders are left untouched.
     */
    private val isSslCheckOpen: Boolean
        get() = sslCheckEnabled && MonitorConfManager.isModeTwo("40074")

    fun onConfFetched(event: MonitorConfEvent) {
        sslCheckEnabled = event.isFromNetwork
        // Config served from cache clears the flag and skips the reset.
        if (!sslCheckEnabled) {
            LogsManager.debug("SSLSocketFactory", "ConfFetchSuccess from cache return")
            return
        }
        NetworkManager.getInstance().reset()
        d_2.f()
        LogsManager.debug("SSLSocketFactory", "ConfFetchSuccess resetClient")
    }

    fun applySsl(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        if (isSslCheckOpen) {
            builder.hostnameVerifier(TrustedHostnameVerifier())
            LogsManager.debug("SSLSocketFactory", "sslSocketFactory success")
        } else {
            LogsManager.debug("SSLSocketFactory", "isEventFromNetWork $sslCheckEnabled isSSLCheckOpen false")
        }
        return builder
    }
}
