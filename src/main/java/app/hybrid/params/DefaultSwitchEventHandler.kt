/*
 * Fallback hybrid event dispatcher that answers every event name, payload and params set with
 * JsBridge's getUnfoundParams result.
 */
package app.hybrid.params

import com.ac.android.library.common.hybride.JsBridge
import com.alibaba.fastjson.JSONObject

open class DefaultSwitchEventHandler : JsBridge(), HybridEventDispatcher {
    override fun switchEvent(eventName: String?, jsonObject: JSONObject?, hybridParams: HybridParams): JSONObject? {
        return getUnfoundParams()
    }
}
