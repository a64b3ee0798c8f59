/*
 * Starts TRouter with this package's engine listener and native router. It also defines the
 * parameter type that the native router decodes from Flutter's open requests.
 */
package com.qq.ac.android.flutter

import android.app.Application
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.tencent.trouter.TRouter
import io.flutter.Log
import java.io.Serializable

object TRouterManager {


    fun initRouter(application: Application) {
        // Only debug builds change the Flutter log level.
        if (FrameworkApplication.isDebug) {
            Log.setLogLevel(0)
        }
        TRouter.delayInit(application, TRouterEngineListener(), true)
        TRouter.setPageNativeRouter(TRouterNativeRouter())
    }

    /**
     * openPageByUrl's map is converted into this type through JSON, and either field may be null.
     */
    data class TRouterParams(
        val actionParams: ActionParams?,
        val extParams: Map<String, Any?>?,
    ) : Serializable


}
