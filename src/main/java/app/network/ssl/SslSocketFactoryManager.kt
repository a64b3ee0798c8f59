/*
 * Decides whether a custom SSL socket factory goes onto OkHttp client builders. onConfFetchSuccess
 * turns the flag on only for configuration fetched from the network, then resets NetworkManager
 * and calls d_2.f. applySslSocketFactory installs the factory only while that flag and monitor
 * mode 40074 both hold.
 */
package app.network.ssl

import com.bumptech.glide.load.data.d_2
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.network.NetworkManager
import events.ConfFetchEvent
import logging.Logger
import okhttp3.w_2
import sslfactory.CustomSslSocketFactory

object SslSocketFactoryManager {

    /**
     * Starts false, so builders are left unchanged until a fetch from the network arrives.
     */
    private var sslCheckEnabled = false

    private val isSslCheckOpen: Boolean
        get() = sslCheckEnabled && MonitorConfManager.isModeTwo("40074")

    fun onConfFetchSuccess(event: ConfFetchEvent) {
        // A later fetch served from cache turns the flag back off.
        sslCheckEnabled = event.isFromNetwork()
        if (!sslCheckEnabled) {
            Logger.info("SSLSocketFactory", "ConfFetchSuccess from cache return")
            return
        }
        NetworkManager.getInstance().reset()
        d_2.f()
        Logger.info("SSLSocketFactory", "ConfFetchSuccess resetClient")
    }

    /**
     * 给builder设置sslSocketFactory
     */
    fun applySslSocketFactory(builder: w_2.a_2): w_2.a_2 {
        if (!isSslCheckOpen) {
            Logger.info("SSLSocketFactory", "isEventFromNetWork $sslCheckEnabled isSSLCheckOpen false")
            return builder
        }

        builder.U(CustomSslSocketFactory())
        Logger.info("SSLSocketFactory", "sslSocketFactory success")
        return builder
    }
}
