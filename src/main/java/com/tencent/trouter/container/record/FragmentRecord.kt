/*
 * Mirrors ActivityRecord for a fragment, but counts it as visible only while it is added and not
 * hidden, because a resumed fragment can still be hidden. Hide and show changes come in through
 * onHidden and push or pop the record the same way resume and pause do. Finishing is judged by the
 * host activity. The state counter again limits willDeallocPageContainer to a single call.
 */
package com.tencent.trouter.container.record

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.tencent.trouter.channel.RouterChannel
import com.tencent.trouter.container.TRouterFragment

class FragmentRecord(fragment: TRouterFragment) : Record(), LifecycleObserver {

    private var state = STATE_UNKNOWN

    var fragment = fragment

    override val routerChanel: RouterChannel?
        get() = this.fragment.routerChannel

    init {
        this.url = fragment.url
        this.params = fragment.params
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun didInitPageContainer() {
        invokeMethod("didInitPageContainer")
        recordPage()
        ContainerManager.record(this)
        state = STATE_CREATED
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppear() {
        // A hidden or detached fragment is not pushed, so the stack top stays the container that
        // is actually shown.
        if (fragment.isAdded && !fragment.isHidden) {
            invokeMethod("didShowPageContainer")
            ContainerManager.pushContainer(this)
            state = STATE_APPEAR
        }
    }

    fun onBackPressed() {
        invokeMethod("onBackPressed")
    }

    fun onHidden(hidden: Boolean) {
        if (hidden) {
            invokeMethod("didDisappearPageContainer")
            state = STATE_DISAPPEAR
            ContainerManager.popContainer(this)
        } else {
            invokeMethod("didShowPageContainer")
            ContainerManager.pushContainer(this)
            state = STATE_APPEAR
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onDisappear() {
        if (fragment.isAdded && !fragment.isHidden) {
            invokeMethod("didDisappearPageContainer")
            state = STATE_DISAPPEAR
            ContainerManager.popContainer(this)
        }
        // The fragment may have no host activity at this point; the early dealloc is then skipped
        // and onDestroy sends it instead.
        val ctxActivity = fragment.activity
        if (ctxActivity != null && ctxActivity.isFinishing && fragment.removeWhenFinish) {
            invokeMethod("willDeallocPageContainer")
            state = STATE_DESTROYED
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        ContainerManager.removeRecord(this)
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
