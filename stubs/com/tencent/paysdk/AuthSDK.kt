package com.tencent.paysdk

import android.content.Context
import com.tencent.paysdk.api.IAuthTask
import com.tencent.paysdk.api.IAuthTaskProvider
import com.tencent.paysdk.api.ITVKLifecycleObserver
import com.tencent.paysdk.api.IVideoAuthJsApiDelegate
import com.tencent.paysdk.api.IVideoAuthSDK
import com.tencent.paysdk.api.IVideoAuthWebView
import com.tencent.paysdk.api.VideoPayListener
import com.tencent.paysdk.util.LoginNotifyHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the video payment SDK's entry point (outside code, not served by any registry;
 * called members only). It keeps the host's configuration and pay-finish listeners, and passes the
 * host's login changes on to LoginNotifyHelper's listeners. Its
 * authorisation server is not here: no sign-in cookies exist, and every auth task reports a
 * failed authorisation, so no video counts as paid and no payment finishes.
 */
object AuthSDK {
    private var sdk: IVideoAuthSDK? = null
    private val payFinishListeners = CopyOnWriteArrayList<VideoPayListener>()

    @JvmStatic
    fun init(sdk: IVideoAuthSDK) {
        this.sdk = sdk
    }

    @JvmStatic
    fun get(): IVideoAuthSDK = sdk ?: throw IllegalStateException("AuthSDK.init has not been called")

    @JvmStatic
    fun getContext(): Context = get().getContext()

    /** The SDK's sign-in cookies; none without its server. */
    @JvmStatic
    fun getCookies(): List<String> = emptyList()

    fun addPayFinishListener(listener: VideoPayListener?) {
        if (listener != null) payFinishListeners.addIfAbsent(listener)
    }

    fun removePayFinishListener(listener: VideoPayListener?) {
        payFinishListeners.remove(listener)
    }

    @JvmStatic
    fun onLogin() {
        LoginNotifyHelper.notifyLoginSuc()
    }

    @JvmStatic
    fun onLogout() {
        LoginNotifyHelper.notifyLoginOut()
    }

    @JvmStatic
    fun onLoginFailed() {
        LoginNotifyHelper.notifyLoginFailed()
    }

    /** The host's web view, made through its delegate (null when the host makes none). */
    @JvmStatic
    fun createWebView(context: Context, delegate: IVideoAuthJsApiDelegate?): IVideoAuthWebView? =
        get().webviewDelegater().createWebView(context)

    @JvmStatic
    fun newVideoAuth(provider: IAuthTaskProvider): IAuthTask = UnauthorisedTask(provider)

    private class UnauthorisedTask(val provider: IAuthTaskProvider) : IAuthTask {
        private val sourceParams = HashMap<String, String>()

        override fun setSourceParams(params: Map<String, String>) {
            sourceParams.putAll(params)
        }

        override fun setToastVisibility(visible: Boolean) {}

        override fun clear() {
            sourceParams.clear()
        }

        override val tvkLifecycleObserver: ITVKLifecycleObserver = object : ITVKLifecycleObserver {
            override fun onPlayerShow() {}
            override fun onPlayerHide() {}
        }

        override fun startVideoAuth(callback: IAuthTask.IVideoAuth?) {
            callback?.onFailed(null)
        }

        override fun startDefinitionAuth(definition: String, callback: IAuthTask.IDefinitionSwitch) {
            callback.onFailed("video authorisation service unavailable")
        }

        override fun startPlay() {}

        override fun startTryPlay() {}

        override fun onPanelwebBack() {}

        override fun finishTryPlay() {}
    }
}
