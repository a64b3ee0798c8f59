/*
 * Holds what every container record shares: an id, url, params and the back-key flag. It also
 * builds the payload sent over the subclass's channel.
 */
package com.tencent.trouter.container.record

import com.tencent.trouter.channel.RouterChannel

import java.util.HashMap

abstract class Record {

    var disableBackKey = false

    val uniqueId = genUniqueId(this)

    var params: Map<*, *>? = null

    var url = ""

    abstract val routerChanel: RouterChannel?

    private fun genUniqueId(any: Any): String {
        // The id is the millisecond time plus this object's hash code, in the form
        // <millis>-<hash>.
        return "${System.currentTimeMillis()}-${any.hashCode()}"
    }

    /**
     * Params default to this.params as it is at call time. With no channel, nothing is sent.
     */
    fun invokeMethod(method: String, params: Map<*, *>? = this.params) {
        val data = HashMap<String, Any?>()
        data["url"] = this.url
        data["params"] = params
        data["uniqueId"] = this.uniqueId
        this.routerChanel?.invokeMethod(method, data)
    }

    fun recordPage() {
        val info = HashMap<String, Any?>()
        info["url"] = this.url
        info["params"] = this.params
        info["uniqueId"] = this.uniqueId
        this.routerChanel?.recordPage(info)
    }
}
