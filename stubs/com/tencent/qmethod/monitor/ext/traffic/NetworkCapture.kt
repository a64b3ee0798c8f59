// Stand-in for the privacy monitor SDK's network capture switches (outside code, not served): no
// traffic is captured here.
package com.tencent.qmethod.monitor.ext.traffic

object NetworkCapture {
    @JvmStatic
    var isEnableDataTrace = false

    @JvmStatic
    var isStrictMode = false

    @JvmStatic
    var isEnableLog = false

    @JvmStatic
    var isEnableKeyCheck = false
}
