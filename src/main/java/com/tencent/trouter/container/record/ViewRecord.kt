/*
 * A record for a page with no lifecycle owner. Nothing here calls its four methods, so the host
 * drives them in the order create, appear, disappear, destroy to keep ContainerManager's registry
 * and stack in step.
 */
package com.tencent.trouter.container.record

import com.tencent.trouter.channel.RouterChannel

class ViewRecord(url: String?, params: Map<*, *>?, routerChannel: RouterChannel) : Record() {

    private var state = STATE_UNKNOWN

    val routerChannel = routerChannel

    override val routerChanel: RouterChannel?
        get() = this.routerChannel

    init {
        // A null url is stored as an empty string.
        this.url = url ?: ""
        this.params = params
    }

    fun didInitPageContainer() {
        invokeMethod("didInitPageContainer")
        recordPage()
        ContainerManager.record(this)
        state = STATE_CREATED
    }

    fun onAppear() {
        invokeMethod("didShowPageContainer")
        ContainerManager.pushContainer(this)
        state = STATE_APPEAR
    }

    fun onDisappear() {
        invokeMethod("didDisappearPageContainer")
        ContainerManager.popContainer(this)
        state = STATE_DISAPPEAR
    }

    fun onDestroy() {
        ContainerManager.removeRecord(this)
        // Unlike the activity and fragment records there is no state check here, so each call
        // sends willDeallocPageContainer again.
        invokeMethod("willDeallocPageContainer")
        state = STATE_DESTROYED
    }

    companion object {
        private const val STATE_UNKNOWN = 0
        private const val STATE_CREATED = 1
        private const val STATE_APPEAR = 2
        private const val STATE_DISAPPEAR = 3
        private const val STATE_DESTROYED = 4
    }
}
