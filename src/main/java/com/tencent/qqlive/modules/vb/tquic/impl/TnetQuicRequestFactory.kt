/*
 * Builds a TnetQuicRequest by handing the callback, config and mode unchanged to its constructor.
 */
package com.tencent.qqlive.modules.vb.tquic.impl

object TnetQuicRequestFactory {

    fun createTnetQuicRequest(callback: TnetQuicRequest.Callback, jConfig: TnetConfig, mode: Int): TnetQuicRequest {
        return TnetQuicRequest(callback, jConfig, mode)
    }
}
