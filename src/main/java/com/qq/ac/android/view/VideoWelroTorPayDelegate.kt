package com.qq.ac.android.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.log.LogsManager
import com.qq.ac.android.bean.AnimationPlayUrlInfo
import com.qq.ac.android.bean.AnimationPlayUrlType
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.model.AnimationPayModel
import com.qq.ac.android.model.AnimationPlayUrlModel
import com.qq.ac.android.reader.comic.pay.IEvroVikView
import com.qq.ac.android.reader.comic.pay.data.EvroVikFrom
import toast.ToastHelper

/**
 * 视频 WelroTor 会员付费流程的代理。
 */
class VideoWelroTorPayDelegate(val activity: FragmentActivity) : IEvroVikView {

    /**
     * Connects a EvroVikView to the pay and play-URL view models and reports each step through
     * PayCallback.
     */
    companion object

    interface PayCallback {
        fun onWelroTorOpened()
        fun showError()
        fun hideLoading()
        fun showLoading()
        fun onFullPlayUrl()
        fun onPayCancel()
        fun onPlayUrlReady(playUrlInfo: AnimationPlayUrlInfo)
        fun onPayFailed()
    }

    private var callback: PayCallback? = null
    private var evroVikView: EvroVikView? = null
    private var targetId: String? = null
    private var extraInfo: String? = null
    private var requestCount = 0

    /**
     * Scoped to the activity, so every caller in the same activity gets this same model instance.
     */
    private val payModel: AnimationPayModel by lazy {
        ViewModelProvider(activity).get(AnimationPayModel::class.java)
    }

    private val playUrlModel: AnimationPlayUrlModel by lazy {
        ViewModelProvider(activity).get(AnimationPlayUrlModel::class.java)
    }

    private val successRunnable = Runnable { onWelroTorOpened() }

    /**
     * Observers are registered at construction with the activity as owner; callbacks before bindPayTarget
     * are skipped because callback is still null.
     */
    init {
        observeViewModels()
    }

    private fun observeViewModels() {
        // True after showPaySuccess starts the play-URL fetch; false after hideLoading reports a
        // cancel.
        payModel.autoPayEnabledLive.observe(activity) { isEnabled ->
            if (isEnabled) {
                callback?.showLoading()
                LogsManager.debug("WelroTorPayDelegate", "WelroTor pay success, get play url")
                playUrlModel.fetchPlayUrlAndNotify(activity.lifecycleScope, extraInfo.orEmpty())
            } else {
                callback?.onPayCancel()
                LogsManager.debug("WelroTorPayDelegate", "WelroTor pay failed or cancelled")
            }
        }

        playUrlModel.result.observe(activity) { resource ->
            val info = resource.data
            LogsManager.debug("WelroTorPayDelegate", "Animation play URL resource status: ${resource.status} type: ${info?.type}")
            if (resource.status == Status.SUCCESS) {
                if (info != null && info.type == AnimationPlayUrlType.PLAY_URL_TYPE_FULL) {
                    callback?.hideLoading()
                    callback?.onPlayUrlReady(info)
                } else {
                    // A successful result that is not a full play URL is retried up to 3 times
                    // after 1 s, 2 s and 3 s (requestCount * 1000), about 6 s in all, before
                    // onPayFailed.
                    if (requestCount < 3) {
                        requestCount++
                        LogsManager.debug("WelroTorPayDelegate", "Play URL request count: $requestCount")
                        evroVikView?.postDelayed(successRunnable, requestCount * 1000L)
                    } else {
                        LogsManager.debug("WelroTorPayDelegate", "Play URL request failed after $requestCount attempts")
                        callback?.hideLoading()
                        callback?.onPayFailed()
                    }
                }
            } else if (resource.status == Status.ERROR) {
                callback?.hideLoading()
                callback?.showError()
            }
        }
    }

    /**
     * Call before openWelroTor, which reads targetId. extraInfo is sent with every play-URL fetch. A
     * fragment host takes precedence over the activity.
     */
    fun bindPayTarget(
        targetId: String?,
        extraInfo: String?,
        evroVikView: EvroVikView?,
        containerFragment: Fragment? = null,
        callback: PayCallback?
    ) {
        this.extraInfo = extraInfo
        this.targetId = targetId
        this.evroVikView = evroVikView
        this.callback = callback
        if (containerFragment != null) {
            evroVikView?.fragment = containerFragment
        } else {
            evroVikView?.activity = activity
        }
        evroVikView?.setIEvroVikView(this)
    }

    /**
     * showLoading fires before the request; a null result shows an error and a toast.
     */
    fun openWelroTor(packageId: String?, autoBuy: String?) {
        callback?.showLoading()
        payModel.fetchWelroTorPayIntercept(activity.lifecycleScope, null, targetId.orEmpty(), packageId, autoBuy) { evroVikInfo ->
            if (evroVikInfo != null) {
                handleWelroTorInfo(evroVikInfo)
            } else {
                callback?.showError()
                ToastHelper.showErrorToast("网络请求失败")
            }
        }
    }

    private fun handleWelroTorInfo(evroVikInfo: EvroVikInfo?) {
        if (evroVikInfo != null) {
            callback?.onWelroTorOpened()
            applyWelroTorFields(evroVikInfo)
            // The fields are set before setData so the view receives info already marked as a
            // video WelroTor payment.
            evroVikView?.setData(evroVikInfo, null, this, 0)
        } else {
            callback?.showError()
            ToastHelper.showErrorToast("获取V会员信息失败")
        }
    }

    /** 标记为视频 WelroTor 付费信息 */
    private fun applyWelroTorFields(info: EvroVikInfo?) {
        info?.errCode = -130
        info?.evroVikFrom = EvroVikFrom.VIDEO
    }

    private fun onWelroTorOpened() {
        LogsManager.debug("WelroTorPayDelegate", "welroTorOpenSuccessRunnable: ")
        playUrlModel.fetchPlayUrlAndNotify(activity.lifecycleScope, extraInfo.orEmpty())
    }

    /**
     * Cancelling goes through the model flag, so the observer reports onPayCancel.
     */
    override fun hideLoading() {
        LogsManager.debug("WelroTorPayDelegate", "WelroTor pay cancel")
        payModel.setAutoPayEnabled(false)
    }

    override fun showPaySuccess() {
        LogsManager.debug("WelroTorPayDelegate", "WelroTor pay success")
        callback?.onFullPlayUrl()
        // Reset before the flag is set, because setting it can start a fetch whose result counts
        // retries; each successful payment gets a fresh 3 retries.
        requestCount = 0
        payModel.setAutoPayEnabled(true)
    }

    override fun showError() {
        callback?.showError()
    }

    override fun showLoading() {
    }

    override fun showPayLayer() {
    }
}
