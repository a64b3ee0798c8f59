/*
 * Renders a splash page on the shared splash engine from EngineManager and reports, through a
 * one-shot callback, whether a bitmap of it could be captured. onAttach takes the engine and
 * channel, and onCreate then asks the Dart side to open url. The bitmap is delivered when the
 * Flutter UI is displayed, or OUT_TIME ms after onResume if that comes first. Losing the UI or
 * pausing reports (false, null) instead. Each path nulls callback, so only the first one to run
 * reports.
 */
package com.tencent.trouter.container.splash

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.tencent.trouter.channel.RouterChannel
import com.tencent.trouter.container.base.BaseFlutterFragment
import com.tencent.trouter.engine.EngineManager
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine

class SplashFragment(
    private val url: String,
    private val params: Map<*, *>?,
    private val quality: Int,
    private var callback: ((Boolean, Bitmap?)->Unit)?
) : BaseFlutterFragment() {
    private companion object {
        private const val TAG = "SplashFragment"

        private const val OUT_TIME = 300L
        /**
         * Lazily bound to the looper of the first thread that reads it and shared by all
         * instances; myLooper()!! throws if that thread has no looper.
         */
        private val handler by lazy {
            Handler(Looper.myLooper()!!)
        }
    }

    private var engine: FlutterEngine? = null
    private var routerChannel: RouterChannel? = null

    private fun invokeMethod(name: String, params: Map<*, *>? = this.params) {
        routerChannel?.invokeMethod(name, hashMapOf<String, Any?>().apply {
            this["url"] = this@SplashFragment.url
            this["params"] = params
            // Built from hashCode, so openPage and removePage from the same instance name the same
            // page.
            this["uniqueId"] = "splash_${this@SplashFragment.hashCode()}"
        })
    }

    override fun getRenderMode(): RenderMode {
        return RenderMode.texture
    }

    override fun onAttach(context: Context) {
        EngineManager.getSplashEngine().apply {
            this@SplashFragment.engine = this.engine
            routerChannel = this.channel
        }
        // Engine and channel are set before super.onAttach, so provideFlutterEngine already
        // returns the splash engine during the base attach.
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        invokeMethod("openPage")
    }

    override fun onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed()
        // Posted rather than run inline; the success flag is simply whether getSplashBitmap
        // returned a non-null bitmap.
        handler.post {
            callback?.let {
                getSplashBitmap(quality).also { bitmap ->
                    it(bitmap != null, bitmap)
                }
            }
            callback = null
        }

    }

    override fun onFlutterUiNoLongerDisplayed() {
        super.onFlutterUiNoLongerDisplayed()

        Log.d(TAG, "onFlutterUiNoLongerDisplayed: ")

        callback?.let {
            it(false, null)
        }
        callback = null
    }

    override fun onPause() {
        super.onPause()

        Log.d(TAG, "onPause: ")

        // Closes the Dart page and reports any still-pending capture as a failure.
        invokeMethod("removePage")
        callback?.let {
            it(false, null)
        }
        callback = null
    }

    override fun onResume() {
        super.onResume()
        // The delayed runnable is never cancelled; once another path has nulled callback, it does
        // nothing.
        handler.postDelayed({
            callback?.let {
                getSplashBitmap(quality).also { bitmap ->
                    Log.e(TAG, "loadSplashBitmap time out: $bitmap")

                    it(bitmap != null, bitmap)
                }
            }
            callback = null
        }, OUT_TIME)
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        return engine
    }

    override fun shouldDestroyEngineWithHost(): Boolean {
        // The splash engine is shared through EngineManager, so it must outlive this fragment.
        return false
    }
}
