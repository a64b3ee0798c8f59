/*
 * Bridges an activity's lifecycle to router channel calls and to ContainerManager's bookkeeping.
 * Create registers the record and its page, resume pushes it as the top container, pause pops it,
 * and destroy unregisters it. Each of these steps also sends the matching page-container method
 * over the activity's channel. The private state counter makes sure willDeallocPageContainer is
 * sent only once, whether the activity finishes at pause or later at destroy.
 */
package com.tencent.trouter.container.record

import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.tencent.trouter.channel.RouterChannel
import com.tencent.trouter.container.TRouterActivity
import com.tencent.trouter.utils.TRouterUtils

class ActivityRecord(activity: TRouterActivity) : Record(), LifecycleObserver {

    private var state = STATE_UNKNOWN

    var activity = activity

    override val routerChanel: RouterChannel?
        get() = this.activity.routerChannel

    init {
        this.url = activity.url
        this.params = activity.params
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun didInitPageContainer() {
        invokeMethod("didInitPageContainer")
        ContainerManager.record(this)
        recordPage()
        state = STATE_CREATED
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onAppear() {
        invokeMethod("didShowPageContainer")
        ContainerManager.pushContainer(this)
        state = STATE_APPEAR
    }

    fun onBackPressed() {
        invokeMethod("onBackPressed")
    }

    fun onContainerResult(requestCode: Int, resultCode: Int, result: MutableMap<String, Any?>) {
        ContainerManager.setContainerResult(this, requestCode, resultCode, result)
    }

    /**
     * Replaces the stored params with the ones from the new intent and resends
     * didInitPageContainer with them. The record keeps its uniqueId and is not registered again.
     */
    fun onNewIntent(intent: Intent) {
        params = TRouterUtils.getParamsFromIntent(intent)
        invokeMethod("didInitPageContainer", params)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onDisappear() {
        invokeMethod("didDisappearPageContainer")
        state = STATE_DISAPPEAR
        // A finishing activity with removeWhenFinish gets its dealloc call here at pause; setting
        // STATE_DESTROYED makes onDestroy skip a second call.
        if (activity.isFinishing && activity.removeWhenFinish) {
            invokeMethod("willDeallocPageContainer")
            state = STATE_DESTROYED
        }
        // This pops only when this record is the stack top; otherwise the stack is left unchanged.
        ContainerManager.popContainer(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        ContainerManager.removeRecord(this)
        // This check sends willDeallocPageContainer here only when pause did not already send it.
        if (state < STATE_DESTROYED) {
            invokeMethod("willDeallocPageContainer")
            state = STATE_DESTROYED
        }
    }

    companion object {
        private const val STATE_UNKNOWN = 0
        private const val STATE_CREATED = 1
        private const val STATE_APPEAR = 2
        private const val STATE_DISAPPEAR = 3
        private const val STATE_DESTROYED = 4
    }
}
