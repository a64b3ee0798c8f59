/*
 * Hosts a dynamic view on the "xijing-mosaic" engine and stops a new one from overlapping a
 * previous engine of this kind. A companion counter, shared by all instances, rises in
 * createDynamicView and falls in handlerDestroyEngine. The shared isPreEngineDestroyed item
 * carries a true from the destroy path to a waiting handlerWaitPreDestroy, and detaching from the
 * window sets off that destroy.
 */
package com.tencent.ams.dynamicwidget.xjpage

import android.annotation.SuppressLint
import android.content.Context
import com.tencent.ams.dsdk.core.DKCustomAbilityProvider
import com.tencent.ams.dsdk.event.DKMethodHandler
import com.tencent.ams.dynamicwidget.BaseDynamicView
import com.tencent.ams.dynamicwidget.DWConfig
import com.tencent.ams.dynamicwidget.DWEventCenter
import com.tencent.ams.dynamicwidget.data.AdInfo
import com.tencent.ams.dynamicwidget.utils.BlockingItem
import com.tencent.ams.dynamicwidget.utils.Log
import com.tencent.ams.dynamicwidget.utils.ThreadUtil

@SuppressLint("ViewConstructor")
internal open class XJPageView(
    context: Context,
    val adInfo: AdInfo,
    methodHandler: DKMethodHandler? = null,
    abilityProvider: DKCustomAbilityProvider? = null,
    eventListener: DWEventCenter.EventListener? = null
) : BaseDynamicView(
    context = context,
    adInfo = adInfo,
    methodHandler = methodHandler,
    abilityProvider = abilityProvider,
    eventListener = eventListener,
    instanceHelper = XJPageEngineHelper,
    engineName = ENGINE_NAME,
    tag = "XJPageView"
) {

    companion object {
        private const val ENGINE_NAME = "xijing-mosaic"
        /**
         * Shared by every instance and read only in handlerWaitPreDestroy, to decide whether an
         * engine of this kind is still alive.
         */
        private var runningEngineCount = 0
        val isPreEngineDestroyed = BlockingItem<Boolean>()
    }

    override fun createDynamicView() {
        runningEngineCount++
        isPreEngineDestroyed.put(null)
        super.createDynamicView()
    }

    final override fun deleteTemplateSync(templateId: String?): Boolean {
        return XJPageTemplateManager.deleteTemplate(templateId)
    }

    override fun handlerDestroyEngine() {
        super.handlerDestroyEngine()
        // Put after the base destroy returns, so a waiter is released only once teardown has run.
        isPreEngineDestroyed.put(true)
        runningEngineCount--
    }

    @Suppress("DEPRECATION")
    override fun handlerWaitPreDestroy(): Boolean {
        // 这里不同于普通创建，只有创建曦镜view时，根据是否有前一个曦镜引擎在运行中来判断是否需要等待
        if (runningEngineCount <= 0) {
            Log.i(TAG, "[$hashCode] no engine running")
            return false
        }
        val ts = System.currentTimeMillis()
        // Waits off the calling thread for up to DWConfig.destroyDelay, and the result reaches the
        // view only through mHandler messages, so returning true below only means the wait has
        // begun.
        ThreadUtil.runImmediateTask {
            val result = try {
                isPreEngineDestroyed.tryTake(DWConfig.destroyDelay)
            } catch (throwable: Exception) {
                null
            }
            // Only true sends message 1002; null, false or a thrown exception all send 1001.
            when (result) {
                true -> {
                    Log.i(TAG, "[$hashCode] pre engine is destroyed, recreate view, cost:${System.currentTimeMillis() - ts}ms")
                    mHandler.sendEmptyMessage(1002)
                }

                else -> {
                    Log.w(TAG, "[$hashCode] pre engine is not destroyed, render timeout, cost:${System.currentTimeMillis() - ts}ms")
                    mHandler.sendEmptyMessage(1001)
                }
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        Log.i(TAG, "onDetachedFromWindow")
        destroyEngine()
        super.onDetachedFromWindow()
    }
}
