package app.miniprogram

import android.app.Activity
import android.util.Log

/**
 * Stand-in for the QQ mini-program starter (the mini-program engine is not here): initPlugin hands
 * on to the plugin starter's stand-in, startMiniApp logs the app id and path and opens nothing.
 */
object QQMiniAppStartManager {

    fun initPlugin(activity: Activity) {
        PluginInitializer.init(activity)
    }

    fun startMiniApp(activity: Activity, appId: String?, url: String?) {
        Log.i("QQMiniAppStartManager", "startMiniApp: no mini-program engine, appId=$appId url=$url")
    }
}
