package app.hybrid.params

import com.alibaba.fastjson.JSONObject

/**
 * A hybrid page's bridge module: answers one event that the page's script sends to it.
 */
interface HybridEventDispatcher {
    fun switchEvent(eventName: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject?
}
