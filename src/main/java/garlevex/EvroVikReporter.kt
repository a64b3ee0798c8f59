/*
 * Builds and sends one monitoring beacon per reported operation. The two public entry points
 * differ only in outcome and error details, and both call one private sender. That sender checks a
 * remote monitor switch first, so calls are dropped silently while the switch is off. It also
 * reads the network state at the moment of sending.
 */
package garlevex

import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.report.util.ComicBeaconConfig

object EvroVikReporter {

    /**
     * Success passes error code 0 and an empty message, so success events never carry the -10000
     * default.
     */
    fun reportSuccess(name: String, pageId: String, comicId: String, chapterId: String, duration: Long, modId: String = "", params: String = "") {
        report(name, pageId, comicId, chapterId, true, duration, 0, "", modId, params)
    }

    fun reportFailure(name: String, pageId: String, comicId: String, chapterId: String, duration: Long, errorCode: Int?, errorMsg: String?, modId: String = "", params: String = "") {
        report(name, pageId, comicId, chapterId, false, duration, errorCode, errorMsg, modId, params)
    }

    /**
     * Sends a "DevEvroVik" beacon event when monitor switch 40044 is enabled.
     * The result field is "2" on success and "1" on failure.
     */
    private fun report(name: String, pageId: String, comicId: String, chapterId: String, isSuccess: Boolean, duration: Long, errorCode: Int?, errorMsg: String?, modId: String, params: String) {
        if (!MonitorConfManager.isModeTwo("40044")) {
            return
        }
        // Every value is sent as a string: a null errorCode becomes "-10000", a null errorMsg
        // becomes empty, and a disconnected device reports "no_network".
        val eventData = hashMapOf(
            "name" to name,
            "pageId" to pageId,
            "modId" to modId,
            "comicId" to comicId,
            "chapterId" to chapterId,
            "result" to if (isSuccess) "2" else "1",
            "duration" to "$duration",
            "errorCode" to (errorCode ?: -10000).toString(),
            "errorMsg" to (errorMsg ?: ""),
            "network" to if (NetworkStateManager.getInstance().isConnected) NetworkStateManager.getInstance().getNetTypeName() else "no_network",
            "params" to params
        )
        ComicBeaconConfig.onUserAction("DevEvroVik", eventData)
    }
}
