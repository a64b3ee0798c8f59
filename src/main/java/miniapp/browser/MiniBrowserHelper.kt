/*
 * Opens a mini-app browser page, preferring the host's customized proxy when one is registered and
 * otherwise launching the SDK fragment directly; it returns the proxy's result, true after a
 * direct launch, and false when there is neither proxy nor context.
 */
package miniapp.browser

import android.content.Context
import android.content.Intent
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.core.proxy.QQCustomizedProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.ui.MiniFragmentLauncher

object MiniBrowserHelper {
    private const val TAG = "MiniBrowserHelper"
    @JvmStatic
    fun startBrowserActivity(context: Context?, intent: Intent?, fragmentType: MiniFragmentLauncher.FragmentType): Boolean {
        var ret = false
        val customizedProxy = ProxyManager.get(QQCustomizedProxy::class.java)
        if (customizedProxy != null) {
            ret = customizedProxy.startBrowserActivity(context, intent)
        } else if (context == null) {
            QMLog.e(TAG, "startBrowserActivity not in qq and context is null")
        } else {
            // Without a proxy, a missing intent is replaced by an empty one, and the
            // window-feature extra is always added before the fragment starts.
            var targetIntent = intent
            targetIntent = if (targetIntent == null) Intent() else targetIntent
            targetIntent!!.putExtra("public_fragment_window_feature", 1)
            MiniFragmentLauncher.start(context, targetIntent, fragmentType)
            ret = true
        }
        return ret
    }
}
