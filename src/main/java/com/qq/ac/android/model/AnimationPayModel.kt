/*
 * Holds the payment state for one animation screen. fetchPayIntercept stores the intercept result
 * in LiveData and skips the request when the last successful result has the same three ids.
 * Auto-pay flags live in a companion map keyed by animation id, so every instance shares them.
 * setCurrentAnimationId must be called first, otherwise setAutoPay does nothing and
 * isCurrentAutoPay returns false. Permission and purchase requests only hand their result to the
 * caller's callback.
 */
package com.qq.ac.android.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.animation.AnimationPayApi
import app.log.LogsManager
import app.resource3.Resource
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.view.activity.videodetail.pay.bean.PayIntercept
import kotlinx.coroutines.CoroutineScope

class AnimationPayModel : ViewModel() {
    /**
     * Only fetchPayIntercept's callbacks write this; it also serves as the cache that the next
     * fetchPayIntercept checks.
     */
    private val interceptData = MutableLiveData<Resource<PayIntercept>>()
    val interceptLive: LiveData<Resource<PayIntercept>> = interceptData
    /**
     * Written only by fetchWelroTorPayIntercept, with the same success or error split it uses for
     * the callback.
     */
    private val evroVikInfoData = MutableLiveData<Resource<EvroVikInfo>>()

    /**
     * UI flag set only through setAutoPayEnabled; it is separate from autoPayStates and autoPay.
     */
    private val autoPayEnabled = MutableLiveData<Boolean>()

    val autoPayEnabledLive: LiveData<Boolean> = autoPayEnabled
    
    private val payDialogVisible = MutableLiveData<Boolean>()
    val payDialogVisibleLive: LiveData<Boolean> = payDialogVisible
    
    /**
     * Key into the shared autoPayStates map; while it is null, setAutoPay is a no-op.
     */
    private var currentAnimationId: String? = null
    
    // 当前动画自动购买状态
    fun isCurrentAutoPay(): Boolean {
        val id = currentAnimationId ?: return false
        // An id that has never been set reads as false.
        return autoPayStates[id] ?: false
    }

    companion object {
        // 使用 companion object 实现真正的全局共享
        private val autoPayStates = mutableMapOf<String, Boolean>()
        
        /**
         * Holds whatever value the last setAutoPay call wrote, from any instance and for any id.
         * Example: setAutoPay(true) for "A", then setAutoPay(false) for "B", makes isAutoPay()
         * false even though the entry for "A" is still true.
         */
        private var autoPay = false
        private val logTag = "AnimationPayModel"

        // 清除所有自动购买状态
        @JvmStatic
        fun clearAllAutoPay() {
            // Because the map is in the companion, this clears the states seen by every
            // AnimationPayModel instance.
            autoPayStates.clear()   // 清除所有动画的自动购买状态
            autoPay = false         // 重置全局自动购买状态
            LogsManager.debug(logTag, "clearAutoPay: all autoPay states cleared")
        }
    }

    fun setPayDialogVisible(visible: Boolean) {
        payDialogVisible.value = visible
    }
    
    fun setCurrentAnimationId(animationId: String?) {
        currentAnimationId = animationId
        LogsManager.debug(logTag, "setCurrentAnimationId: $animationId")
    }
    
    fun isAutoPay(): Boolean {
        return autoPay
    }
    
    fun setAutoPay(enable: Boolean) {
        // The map entry and the global flag are updated together, and only when an animation id is
        // set.
        currentAnimationId?.let { id ->
            autoPayStates[id] = enable
            autoPay = enable
            LogsManager.debug(logTag, "setAutoPay: $id -> $enable")
        }
    }
    
    fun setAutoPayEnabled(enabled: Boolean) {
        autoPayEnabled.value = enabled
    }

    fun fetchPayIntercept(
        scope: CoroutineScope,
        animationId: String,
        seasonId: String,
        videoId: String,
        forceRefresh: Boolean
    ) {
        val current = interceptLive.value?.data
        // The request is skipped only when it is not forced, the last result succeeded, and all
        // three ids match. Error results never match, because their status is not SUCCESS, so a
        // failed load is retried on the next call.
        if (!forceRefresh && interceptLive.value?.status == Status.SUCCESS &&
            current?.animId == animationId && current?.seasonId == seasonId && current?.videoId == videoId
        ) {
            return
        }

        RetrofitExecutor
            .doRequest(
                scope,
                AnimationPayApi::class.java,
                { api ->
                    api.payIntercept(animationId, seasonId, videoId)
                },
                object : ResponseCallback<PayIntercept> {
                    override fun onSuccess(response: Response<PayIntercept>) {
                        if (response.data != null) {
                            // The requested ids are written onto the response so the cache check
                            // above can compare against them next time.
                            response.data?.animId = animationId
                            response.data?.seasonId = seasonId
                            response.data?.videoId = videoId
                            interceptData.value = Resource.success(response.data)
                        } else {
                            // A response with null data is treated as an error, with a placeholder
                            // that still carries the requested ids.
                            interceptData.value = Resource.error(
                                data = PayIntercept(-1, null, null).apply {
                                    this.animId = animationId
                                    this.seasonId = seasonId
                                    this.videoId = videoId
                                }
                            )
                        }
                    }

                    // The throwable is not passed into the Resource here, unlike the failure path
                    // in fetchWelroTorPayIntercept.
                    override fun onFailed(e: Response<PayIntercept>?, t: Throwable?) {
                        interceptData.value = Resource.error(
                            data = PayIntercept(-1, null, null).apply {
                                this.animId = animationId
                                this.seasonId = seasonId
                                this.videoId = videoId
                            }
                        )
                    }
                }
            )
    }

    /**
     * Nothing is cached; each call sends a request, and the result reaches only the callback.
     */
    fun fetchPermissionInfo(
        scope: CoroutineScope,
        animationId: String,
        seasonId: String,
        videoId: String,
        callback: ResponseCallback<AnimationInfo.PermissionInfo>
    ) {
        RetrofitExecutor
            .doRequest(
                scope,
                AnimationPayApi::class.java,
                { api ->
                    api.getAnimationPermission(animationId, seasonId, videoId)
                },
                callback
            )
    }


    fun fetchWelroTorPayIntercept(
        scope: CoroutineScope,
        comicId: String?,
        animationId: String?,
        refer: String?,
        modId: String?,
        callback: ((EvroVikInfo?) -> Unit)?
    ) {
        RetrofitExecutor
            .doRequest(
                scope,
                AnimationPayApi::class.java,
                { api -> 
                    api.welroTorIntercept(
                        comicId, animationId, refer, modId
                    )
                },
                object : ResponseCallback<EvroVikInfo> {
                    // The LiveData and the optional callback are both updated. The callback gets
                    // null on empty data or on failure, so callers cannot tell those two cases
                    // apart.
                    override fun onSuccess(response: Response<EvroVikInfo>) {
                        if (response.data != null) {
                            evroVikInfoData.value = Resource.success(response.data)
                            callback?.invoke(response.data)
                        } else {
                            evroVikInfoData.value = Resource.error(
                                data = EvroVikInfo()
                            )
                            callback?.invoke(null)
                        }
                    }

                    override fun onFailed(e: Response<EvroVikInfo>?, t: Throwable?) {
                        evroVikInfoData.value = Resource.error(
                            t,
                            EvroVikInfo()
                        )
                        callback?.invoke(null)
                    }
                }
            )
    }

    /**
     * This call leaves interceptData unchanged, so a later fetchPayIntercept with the same ids
     * needs forceRefresh set to true to load a new result.
     */
    fun buyAnimation(
        scope: CoroutineScope,
        animationId: String,
        seasonId: String,
        videoId: String,
        planType: String,
        callback: ResponseCallback<Any>
    ) {
        RetrofitExecutor
            .doRequest(
                scope,
                AnimationPayApi::class.java,
                { api -> 
                    api.buyAnimation(
                        animationId, seasonId, videoId, planType
                    )
                },
                callback
            )
    }
}
